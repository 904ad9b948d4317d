/*
 * Wraps an arbitrary payload object and a message in a Throwable, so the payload can travel down
 * an error path and be read back with get.
 */
package com.eldatro.imsdk.api;

public class LMSimpleThrowable extends Throwable {
    public Object obj;

    public LMSimpleThrowable(String msg, Object obj) {
        super(msg);
        this.obj = obj;
    }

    /**
     * Payload comes first and message second, the reverse of the constructor.
     */
    public static <T> LMSimpleThrowable create(T obj, String msg) {
        return new LMSimpleThrowable(msg, obj);
    }

    public static <T> T get(Throwable throwable) {
        if (null == throwable) {
            return null;
        }
        if (!(throwable instanceof LMSimpleThrowable)) {
            return null;
        }

        // The cast is unchecked, so a wrong T fails only when the caller uses the value; null and
        // other Throwables give null.
        return (T) ((LMSimpleThrowable) throwable).obj;
    }

    @Override
    public String toString() {
        if (null == obj) {
            return "RxSimpleThrowable.obj is null.";
        }
        return "RxSimpleThrowable, obj class: " + obj.getClass().getName() + ", obj.toString: " + obj.toString();
    }
}

/*
 * Reflection helpers that look up a method or field by name on an object's runtime class and then
 * on each superclass in turn, stopping before Object, so members declared on Object itself are
 * never found. The find methods return the first declaration that matches. invokeMethod and the
 * field getters and setters also call setAccessible, so non-public members can be used. Failures
 * are swallowed: callers get null or nothing back, with at most a stack trace or an error log.
 */
package com.zennorel.business.view.keyboard;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 提供反射操作的一些接口
 *
 */
public class ReflectionUtils {


    /**
     * 通过类的名称(name)以及参数类型(parameterTypes)来获取类的方法
     *
     * @param self           类的实例
     * @param name           类的方法名称
     * @param parameterTypes 类的方法参数类型数组
     * @return Method 类的方法
     */
    public static Method findMethod(Object self, String name,
                                    Class<?>... parameterTypes) {
        // self must be non-null here. getDeclaredMethod needs exact parameter types, so int.class
        // and Integer.class do not match each other.
        Class<?> cl = self.getClass();
        while (cl != Object.class) {
            try {
                // Subclass declarations win: an override found lower in the hierarchy is returned
                // before the method it overrides.
                return cl.getDeclaredMethod(name, parameterTypes);
            } catch (Exception e) {
                // 未在当前类声明，继续查找父类
            }
            cl = cl.getSuperclass();
        }
        return null;
    }

    /**
     * 调用类的方法(invoke)的实现
     *
     * @param self           需要调用方法的类的实例
     * @param name           调用的方法的名称
     * @param parameterTypes 调用方法的参数类型数组
     * @param args           调用的方法的具体参数值
     * @return Object 调用方法所返回的值
     */
    public static Object invokeMethod(Object self, String name, Class<?>[] parameterTypes, Object[] args) {
        Method method = findMethod(self, name, parameterTypes);
        if (method != null) {
            method.setAccessible(true);//加了这句话就是可以通过反射调用protected方法
            try {
                // A null return can mean a void or null-returning method, a missing method, or a
                // failed call. args must match parameterTypes in count and order.
                return method.invoke(self, args);//对于无参的方法，第二个参数为null
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取类的参数(field)的实现
     *
     * @param self 需要调用获取参数方法的类的实例
     * @param name 调用的参数的名称
     * @return Field 类的参数
     */
    public static Field findField(Object self, String name) {
        // Same upward walk as findMethod; self must be non-null, and a field hidden by a subclass
        // field of the same name is never reached.
        Class<?> cl = self.getClass();
        while (cl != Object.class) {
            try {
                return cl.getDeclaredField(name);
            } catch (Exception e) {
                // 未在当前类声明，继续查找父类
            }
            cl = cl.getSuperclass();
        }
        return null;
    }

    /**
     * 获取类的参数(field)的值
     *
     * @param self 需要调用获取参数方法的类的实例
     * @param name 调用的参数的名称
     * @return Object 类的参数的值
     */
    public static Object getFieldValue(Object self, String name) {
        // A null self or an empty name returns null with no log.
        if (self != null && !TextUtils.isEmpty(name)) {
            Class<?> cl = self.getClass();
            while (cl != Object.class) {
                try {
                    Field field = cl.getDeclaredField(name);
                    field.setAccessible(true);//加了这句话就是可以通过反射获取protected字段
                    // Any exception here, including a failed get on a field that was found, is
                    // caught, and the search carries on to the superclass, ending in the not-found
                    // log.
                    return field.get(self);
                } catch (Exception e) {
                    // 未在当前类声明，继续查找父类
                }
                cl = cl.getSuperclass();
            }
            Log.e("reflect","get field " + name + " not found in " + self.getClass().getName());
        }
        return null;
    }

    /**
     * 设置类的参数(field)的值
     *
     * @param self 需要调用设置参数方法的类的实例
     * @param name 需要设置的参数的名称
     * @param value 需要设置的参数的值
     */
    public static void setFieldValue(Object self, String name, Object value) {
        // A null self or an empty name makes this a silent no-op.
        if (self != null && !TextUtils.isEmpty(name)) {
            Class<?> cl = self.getClass();
            while (cl != Object.class) {
                try {
                    Field field = cl.getDeclaredField(name);
                    field.setAccessible(true);//加了这句话就是可以通过反射设置protected字段的值
                    // A value of the wrong type makes set throw. That is caught like a missing
                    // field, so the search continues upward and ends in the not-found log.
                    field.set(self, value);
                    return;
                } catch (Exception e) {
                    // 未在当前类声明，继续查找父类
                }
                cl = cl.getSuperclass();
            }
            Log.e("reflect","set field " + name + " not found in " + self.getClass().getName());
        }
    }
}

/*
 * Generic listener with a single method that receives the changed data of type T.
 */
package com.eldatro.imsdk.callback;

public interface LMDataChangeListener<T> {

    void onDataChange(T data);
}

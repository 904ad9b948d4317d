/*
 * Callback that reports either a whole string or one character entered for a target.
 */
package com.zennorel.business.view.codeinput.callback;

/**
 * @PackageName com.zennorel.business.view.codeinput.callback
 */
public interface CodeInputCallback<T> {

    void onStringInput(T target, String string);
    void onCharInput(T target, Character ch);
}

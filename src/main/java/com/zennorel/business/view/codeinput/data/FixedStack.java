/*
 * Stack that ignores any push once its size reaches maxSize.
 */
package com.zennorel.business.view.codeinput.data;

import java.util.Stack;

/**
 * 固定大小的Stack
 *
 * @PackageName com.zennorel.business.view.codeinput.data
 */
public class FixedStack<T> extends Stack<T> {

    // 栈的最大值
    int maxSize = 0;

    @Override
    public T push(T object) {
        // Returns the argument even when it is dropped; with the default maxSize of 0, every push
        // is dropped.
        return (maxSize > size()) ? super.push(object) : object;// 无法添加，数据溢出
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}

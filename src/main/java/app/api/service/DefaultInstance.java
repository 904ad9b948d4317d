/*
 * Exposes one eagerly created, shared FileUploader subclass instance as a constant.
 */
package app.api.service;

/**
 * 单例子类
 */
public final class DefaultInstance extends FileUploader {

    public static final DefaultInstance instance = new DefaultInstance();
}

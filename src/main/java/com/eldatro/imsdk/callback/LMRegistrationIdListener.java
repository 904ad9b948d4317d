/*
 * Receives either the registration id string or a failure code with its message.
 */
package com.eldatro.imsdk.callback;

/**
 * 注册ID获取结果监听
 */
public interface LMRegistrationIdListener {


    void onRegistrationIdSuccess(String registrationId);

    void onRegistrationIdFail(int onError, String message);
}

/*
 * Adds the same fingerprint-login helpers to an MVP fragment. The manager is built lazily from the
 * hosting activity, and the fragment receives the results. startIdentify authenticates only when
 * the manager reports support. The per-uid enabled flags go through the manager, and the result
 * callbacks do nothing unless a subclass overrides them.
 */
package com.zennorel.business.mvp

import com.zennorel.business.biometric.BiometricPromptManager

/**
 * 指纹支持的父类Fragment。
 *
 * 依赖框架层[BaseMvpFragment]
 */
abstract class BaseBiometricFragment<V : BaseMvpView, T : BaseMvpPresenter<V>> : BaseMvpFragment<V, T>(),
    BiometricPromptManager.OnBiometricIdentifyCallback {

    private val managerDelegate = lazy {
        // activity is read on the first getManager call. A call made before the fragment is
        // attached therefore passes a null activity.
        BiometricPromptManager.from(activity)
    }

    fun getManager(): BiometricPromptManager {
        return managerDelegate.value;
    }

    fun startIdentify() {
        if (getManager().isSupported()) {
            getManager().authenticate(this);
        }
    }

    fun verifyUid(uid: String): Boolean {
        return getManager().isEnabled(uid);
    }

    fun enableBiometric(uid: String) {
        getManager().setEnabled(uid, true);
    }

    /**
     * 关闭当前uid的指纹登录
     */
    fun disableBiometric(uid: String) {
        getManager().setEnabled(uid, false);
    }

    override fun onSucceeded() {

    }

    override fun onFailed() {

    }

    override fun onCancel() {

    }

    override fun onUsePassword() {

    }

    override fun onError(code: Int, message: String?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

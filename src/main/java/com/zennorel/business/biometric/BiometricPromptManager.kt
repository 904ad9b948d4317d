/*
 * Wraps the platform biometric prompt and a private preferences file for one activity. isSupported
 * decides whether to offer the prompt, authenticate turns each platform outcome into one callback
 * call, and isEnabled/setEnabled keep the per-user flag. With a null activity every check is false
 * and every call does nothing.
 */
package com.zennorel.business.biometric

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import com.zennorel.business.R

/**
 * Fingerprint (biometric) sign-in: asks the system's biometric prompt (Android 10 and later) and
 * reports the outcome; remembers per user id whether the user switched biometric sign-in on.
 */
class BiometricPromptManager private constructor(private val activity: Activity?) {

    /**
     * Each callback runs on the activity's main thread, since the prompt is given the activity's
     * main executor.
     */
    interface OnBiometricIdentifyCallback {
        fun onSucceeded()
        fun onFailed()
        fun onCancel()
        fun onUsePassword()
        fun onError(code: Int, message: String?)
    }

    /**
     * Null when the activity is null, so the flag then reads false and writes are dropped.
     */
    private val prefs = activity?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** True when the device can authenticate the user with an enrolled biometric. */
    fun isSupported(): Boolean {
        // BiometricManager first appears in Android 10 (API 29), so older devices report no
        // support.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val manager = activity.getSystemService(BiometricManager::class.java) ?: return false
        @Suppress("DEPRECATION")
        return manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun authenticate(callback: OnBiometricIdentifyCallback) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        val executor = activity.mainExecutor
        val prompt = BiometricPrompt.Builder(activity)
            .setTitle(activity.getString(R.string.business_biometric_title))
            .setNegativeButton(activity.getString(R.string.business_biometric_use_password), executor,
                DialogInterface.OnClickListener { _, _ -> callback.onUsePassword() })
            .build()
        prompt.authenticate(CancellationSignal(), executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                callback.onSucceeded()
            }

            // One unrecognised finger; the prompt stays open, so several failures can come before
            // a success or an error.
            override fun onAuthenticationFailed() {
                callback.onFailed()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                // Cancelling by the system or the user maps to onCancel; every other error goes to
                // onError with the platform's code and text.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    callback.onCancel()
                } else {
                    callback.onError(errorCode, errString?.toString())
                }
            }
        })
    }

    /**
     * The user id itself is the key, so an id never set reads false.
     */
    fun isEnabled(uid: String): Boolean = prefs?.getBoolean(uid, false) ?: false

    fun setEnabled(uid: String, enabled: Boolean) {
        prefs?.edit()?.putBoolean(uid, enabled)?.apply()
    }

    companion object {
        private const val PREFS = "biometric_sign_in"

        @JvmStatic
        fun from(activity: Activity?): BiometricPromptManager = BiometricPromptManager(activity)
    }
}

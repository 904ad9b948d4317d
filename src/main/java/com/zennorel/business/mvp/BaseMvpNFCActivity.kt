/*
 * Base activity that, when the device has an NFC adapter that is switched on, registers itself as
 * the NDEF push-message callback and answers each push with one text/plain MIME record built from
 * the subclass's getNdefText(). The lifecycle overrides only chain to super, and @CallSuper
 * requires subclasses that override them to do the same.
 */
package com.zennorel.business.mvp

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.NfcEvent
import android.os.Build
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.RequiresApi

/**
 * Activity for MVP
 *
 */
abstract class BaseMvpNFCActivity<V : BaseMvpView, T : BaseMvpPresenter<V>> : BaseMvpActivity<V, T>(),
    NfcAdapter.CreateNdefMessageCallback {
    /**
     * The adapter is looked up on first read of mAdapter and cached; it is null on devices without
     * NFC.
     */
    private val mAdapterLazy = lazy { NfcAdapter.getDefaultAdapter(this) }
    val mAdapter: NfcAdapter? by mAdapterLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens only if an adapter exists and is enabled at creation, so turning
        // NFC on later does not register the callback for this instance.
        mAdapter?.takeIf { it.isEnabled }?.setNdefPushMessageCallback(this, this)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
    }

    @CallSuper
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun createNdefMessage(event: NfcEvent?): NdefMessage {
        // The text is encoded with Kotlin's default UTF-8 charset before being wrapped as the
        // record payload.
        val msg = getNdefText()
            .toByteArray()
        val ndefRecord = NdefRecord.createMime("text/plain", msg)
        return NdefMessage(ndefRecord)
    }

    abstract fun getNdefText(): String

    @CallSuper
    override fun onPause() {
        super.onPause()
    }


    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
    }

}

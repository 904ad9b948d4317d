/*
 * Each call looks up resId in the fragment's current view and casts it to AudioRecordButton. A
 * missing view or id, or another type, throws.
 */
package com.zennorel.chat.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.zennorel.chat.widget.record.manager.AudioRecordButton
import kotlin.jvm.functions.Function0

class LmChatFragmentBtnRecordBind(private val fragment: Fragment, private val resId: Int) : Function0<AudioRecordButton> {
    override fun invoke(): AudioRecordButton = fragment.view?.findViewById<View>(resId) as AudioRecordButton
}

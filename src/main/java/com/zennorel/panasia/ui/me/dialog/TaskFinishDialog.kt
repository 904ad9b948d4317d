/*
 * Task-completion dialog fragment that shows a reward count, a task title and a sentence about the
 * all-tasks bonus. Its two buttons are handed off to a TaskFinishDialogClickListener. show()
 * stores the four values in the arguments bundle and shows the fragment, and initViews reads them
 * back to fill the dialog_task_finish layout. Unlike TaskFinishActivityDialog, its own click
 * handlers neither close it nor open anything; the listener decides what a tap does.
 */
package com.zennorel.panasia.ui.me.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zennorel.panasia.R
import com.zennorel.panasia.base.BaseDialogFragment

/**
 * Description 任务完成的dialog
 */
class TaskFinishDialog : BaseDialogFragment() {
    private var fanPanNumberView: TextView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var confirmButton: TextView? = null
    private var goDrawButton: TextView? = null

    private var clickListener: TaskFinishDialogClickListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_task_finish

    override fun initViews(view: View?) {
        fanPanNumberView = view?.findViewById(R.id.tv_fan_pan_number)
        titleView = view?.findViewById(R.id.tv_task_finish_title)
        contentView = view?.findViewById(R.id.tv_task_finish_content)
        confirmButton = view?.findViewById(R.id.tv_cancel)
        goDrawButton = view?.findViewById(R.id.tv_go_draw)

        val arg = arguments
        arg?.let {
            if (it.containsKey(KEY_FAN_PAN_NUMBER)) {
                val fanPanNumberString = it.getString(KEY_FAN_PAN_NUMBER)
                // Shown as "+", then the number, then " 泛票"; e.g. "5" gives "+5 泛票".
                fanPanNumberView?.text = "+" + fanPanNumberString + " 泛票"
            }
            if (it.containsKey(KEY_TASK_TITLE)) {
                val titleString = it.getString(KEY_TASK_TITLE)
                titleView?.text = titleString
            }
            // The bonus sentence is built only when both keys exist. show() always writes both
            // keys; if either is missing, the layout's own text stays.
            if (it.containsKey(KEY_ALL_FINISH_DRAW_NUMBER) && it.containsKey(
                    KEY_ALL_FINISH_GOLD_NUMBER)) {
                val goldNumber = it.getString(KEY_ALL_FINISH_GOLD_NUMBER)
                val drawNumber = it.getInt(KEY_ALL_FINISH_DRAW_NUMBER)
                val spannableStringAllFinishContent =
                    SpannableStringBuilder("今日已完成所有任务额外获得" + goldNumber + " 泛票" + "和" + drawNumber + "次抽奖机会")
                // The spans color the two numbers. Start 13 is the prefix length, so goldNumber
                // "100" covers 13..16, and drawNumber 2 covers 20..21 after the three characters
                // of " 泛票" plus "和". EXCLUSIVE_INCLUSIVE means text inserted at a span's end would
                // take the color, but text inserted at its start would not.
                spannableStringAllFinishContent.setSpan(ForegroundColorSpan(Color.parseColor("#ff4439")),
                    13,
                    ("今日已完成所有任务额外获得$goldNumber").length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spannableStringAllFinishContent.setSpan(ForegroundColorSpan(Color.parseColor("#ff4439")),
                    ("今日已完成所有任务额外获得" + goldNumber + " 泛票" + "和").length,
                    ("今日已完成所有任务额外获得" + goldNumber + " 泛票" + "和" + drawNumber).length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                contentView?.text = spannableStringAllFinishContent
            }

        }
        // The handlers only forward to the listener, which is read at tap time, so a listener set
        // after show() returns is still used; with no listener, taps do nothing.
        confirmButton!!.setOnClickListener {
            clickListener?.onConfirmClick()
        }
        goDrawButton!!.setOnClickListener {
            clickListener?.onGoDrawClick()
        }
    }


    fun setClickListener(clickListener: TaskFinishDialogClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * The base class's updateWindowSize runs on every start, after super.onStart.
     */
    override fun onStart() {
        super.onStart()
        updateWindowSize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "task_finish_dialog"
        private const val KEY_FAN_PAN_NUMBER = "fan_pan_number"
        private const val KEY_TASK_TITLE = "task_title"
        private const val KEY_ALL_FINISH_GOLD_NUMBER = "all_finish_gold_number"
        private const val KEY_ALL_FINISH_DRAW_NUMBER = "all_finish_draw_number"
        /**
         * Returns the shown instance so the caller can attach a listener with setClickListener.
         */
        fun show(
            fragmentManager: FragmentManager,
            fanPanNumber: String,
            taskTitle: String,
            goldNumber: String,
            allFinishDrawNumber: Int,
        ): TaskFinishDialog {
            val dialogFragment = TaskFinishDialog()
            val bundle = Bundle()
            bundle.putString(KEY_FAN_PAN_NUMBER, fanPanNumber)
            bundle.putString(KEY_TASK_TITLE, taskTitle)
            bundle.putString(KEY_ALL_FINISH_GOLD_NUMBER, goldNumber)
            bundle.putInt(KEY_ALL_FINISH_DRAW_NUMBER, allFinishDrawNumber)
            dialogFragment.arguments = bundle
            dialogFragment.show(fragmentManager, TAG)
            return dialogFragment
        }
    }
}

/*
 * Confirmation dialog fragment that shows a title and either a left/right button pair or a single
 * bottom button. show() packs all texts and the one-or-two-button flag into the arguments bundle
 * and shows the fragment. initViews later reads that bundle to fill the views and to choose which
 * button row is visible. Taps go to whichever listener was set: DoubleDialogEnsureClickListener
 * for the pair and OnlyDialogEnsureClickListener for the bottom button. The click handlers read
 * the listener fields at tap time, so a listener set on the instance that show() returns still
 * takes effect.
 */
package com.zennorel.panasia.ui.me.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.zennorel.panasia.R
import com.zennorel.panasia.base.BaseDialogFragment

class EnsureDialog : BaseDialogFragment() {
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private var titleView: TextView? = null
    private var bottomButton: TextView? = null
    private var doubleButtonRoot: LinearLayout? = null
    private var doubleClickListener: DoubleDialogEnsureClickListener? = null
    private var onlyClickListener: OnlyDialogEnsureClickListener? = null

    override fun getLayoutId(): Int = R.layout.layout_dialog_ensure

    override fun initViews(view: View?) {
        leftButton = view?.findViewById(R.id.tv_cancel)
        rightButton = view?.findViewById(R.id.tv_ensure)
        titleView = view?.findViewById(R.id.tv_title)
        bottomButton = view?.findViewById(R.id.tv_goToBindMobile)
        doubleButtonRoot = view?.findViewById(R.id.ll_double_root)
        val arg = arguments
        arg?.let {
            // A missing flag falls back to false, so the two-button row shows by default; exactly
            // one of the two rows is made visible.
            val isShowOnlyOne = it.getBoolean(KEY_IS_SHOW_ONLY_ONE, false)
            if (isShowOnlyOne) {
                doubleButtonRoot?.visibility = View.GONE
                bottomButton?.visibility = View.VISIBLE
            } else {
                doubleButtonRoot?.visibility = View.VISIBLE
                bottomButton?.visibility = View.GONE
            }
            // The title is set whenever its key is present, even when empty; show() always writes
            // this key, so its default empty title blanks the layout's title text.
            if (it.containsKey(KEY_TITLE)) {
                val titleString = it.getString(KEY_TITLE)
                titleView!!.text = titleString
            }
            if (it.containsKey(KEY_LEFT)) {
                val leftValue = it.getString(KEY_LEFT)
                // Button texts replace the layout's text only when non-empty, so show()'s default
                // empty strings keep the layout's own labels.
                if (!TextUtils.isEmpty(leftValue)) {
                    leftButton!!.text = leftValue
                }
            }
            if (it.containsKey(KEY_BOTTOM)) {
                val bottomValue = it.getString(KEY_BOTTOM)
                if (!TextUtils.isEmpty(bottomValue)) {
                    bottomButton!!.text = bottomValue
                }
            }
            if (it.containsKey(KEY_RIGHT)) {
                val rightValue = it.getString(KEY_RIGHT)
                if (!TextUtils.isEmpty(rightValue)) {
                    rightButton!!.text = rightValue
                }
            }
        }
        // These handlers only call the listener and do not dismiss the dialog themselves; with no
        // listener set, a tap does nothing here.
        leftButton!!.setOnClickListener {
            doubleClickListener?.onLeftClick()
        }
        rightButton!!.setOnClickListener {
            doubleClickListener?.onRightClick()
        }
        bottomButton!!.setOnClickListener {
            onlyClickListener?.onOnlyClick()
        }
    }

    fun setDoubleClickListener(listener: DoubleDialogEnsureClickListener?) {
        this.doubleClickListener = listener
    }

    fun setOnlyClickListener(listener: OnlyDialogEnsureClickListener?) {
        this.onlyClickListener = listener
    }

    override fun onStart() {
        super.onStart()
        updateWindowSize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "ensure"
        private const val KEY_TITLE = "title"
        private const val KEY_LEFT = "left"
        private const val KEY_RIGHT = "right"
        private const val KEY_BOTTOM = "bottom"
        private const val KEY_IS_SHOW_ONLY_ONE = "isShowOnlyOne"
        /**
         * Every key is always written, so the containsKey checks in initViews are true for dialogs
         * created here.
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String = "",
            bottomLeft: String = "",
            bottomRight: String = "",
            bottom:String="",
            isShowOnlyOne:Boolean=false
        ): EnsureDialog {
            val dialogFragment = EnsureDialog()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_LEFT, bottomLeft)
            bundle.putString(KEY_RIGHT, bottomRight)
            bundle.putString(KEY_BOTTOM,bottom)
            bundle.putBoolean(KEY_IS_SHOW_ONLY_ONE, isShowOnlyOne)
            dialogFragment.arguments = bundle
            dialogFragment.show(fragmentManager, TAG)
            return dialogFragment
        }
    }
}

/*
 * Shows a bottom-anchored, full-width dialog with one non-cyclic wheel listing the labels of
 * items, and passes the chosen label/value pair to the confirm callback. items must be filled
 * before the dialog is created, because onCreateDialog builds the wheel adapter from a snapshot of
 * the labels. Cancel, a tap outside and OK all dismiss the dialog; only OK reports a selection.
 */
package com.zennorel.panasia.view

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zennorel.panasia.R
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import kotlinx.android.synthetic.main.dialog_bottom_layout.view.*

/**
 * 带标题单列数据选择器
 */
class BottomDialog<T> : DialogFragment() {
    private var onConfirm: ((Pair<String, T>) -> Unit)? = null
    var title = ""
    val items = ArrayList<Pair<String, T>>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_bottom_layout, null, false)

        val wv = view.wv
        wv.isCyclic = false
        // The wheel shows only each pair's first element, and its row index lines up with items,
        // so items[currentItem] on OK returns the matching pair; e.g. items [("A",1),("B",2)] with
        // the wheel on row 1 gives ("B",2).
        wv.adapter = ArrayWheelAdapter(items.map { it.first })

        view.cancel.setOnClickListener {
            // The local val below is not declared yet, so dialog here resolves to the fragment's
            // dialog property, which holds the Dialog this method returns.
            dialog!!.dismiss()
        }

        view.ok.setOnClickListener {
            dialog!!.dismiss()
            // The dialog is dismissed before the callback runs, and the index is used directly, so
            // items must be non-empty when OK is pressed.
            onConfirm?.invoke(items[view.wv.currentItem])
        }
        val dialog = Dialog(requireContext())
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        setupWindow(dialog)
        dialog.show()
        return dialog
    }

    // 底部弹出、全宽、透明背景
    private fun setupWindow(dialog: Dialog) {
        dialog.window?.let {
            it.setWindowAnimations(R.style.alert_anim)
            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            val attributes = it.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            it.attributes = attributes
        }
    }

    fun setOnConfirm(onConfirm: ((Pair<String, T>) -> Unit)?) {
        this.onConfirm = onConfirm
    }

    fun getOnConfirm(): ((Pair<String, T>) -> Unit)? {
        return onConfirm
    }


    private var viewCache: HashMap<Int, View>? = null


    fun findCachedView(id:Int):View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view:View? = viewCache!![id]

        if (view == null) {
            // A miss returns null without being stored, so a later call searches again.
            view = this.view?.findViewById(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped here so that references from a destroyed view hierarchy are not
        // returned after it is rebuilt.
        clearViewCache()
    }
}

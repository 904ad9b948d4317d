/*
 * Shows a bottom-anchored single-wheel picker over ChannelModel items and returns the selected
 * model itself, rather than a label pair, to the confirm callback. The wheel is kept in a field
 * that callers can read or replace through getWheelView and setWheelView. The OK handler reads the
 * selection from that field. items and isCyclic are read once in onCreateDialog, so they must be
 * set before the dialog is created; the callback is looked up only when OK is pressed.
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
import com.zennorel.panasia.ui.city.mvp.model.ChannelModel
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import kotlinx.android.synthetic.main.dialog_bottom_layout.view.*

/**
 * 带标题单列数据选择器
 */
class BottomNewDialog<T : ChannelModel> : DialogFragment() {
    private var onConfirm: ((T) -> Unit)? = null

    private var wheelView : WheelView?=null

    var title = ""
    val items = ArrayList<T>()
    // Defaults to true, so the wheel wraps from the last entry to the first unless this is cleared
    // before creation.
    var isCyclic = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_layout, null, false)

        wheelView = view.findViewById(R.id.wv)
        wheelView?.isCyclic = isCyclic
        // The models go to the adapter as they are, so wheel row n is items[n] and OK can return
        // that element directly.
        wheelView?.adapter = ArrayWheelAdapter(items)


        view.cancel.setOnClickListener {
            dialog!!.dismiss()
        }

        view.ok.setOnClickListener {
            dialog!!.dismiss()
            // The index comes from the stored field, so a wheel installed through setWheelView is
            // the one consulted; e.g. with that wheel on row 3, items[3] is passed to the
            // callback.
            onConfirm?.invoke(items[wheelView?.currentItem!!])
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

    fun setOnConfirm(onConfirm: ((T) -> Unit)?) {
        this.onConfirm = onConfirm
    }

    fun getOnConfirm(): ((T) -> Unit)? {
        return onConfirm
    }

    fun getWheelView(): WheelView? {
        return wheelView
    }

    // Replacing the wheel changes only where OK reads the index; the adapter and cyclic setting
    // applied in onCreateDialog stay on the wheel that was inflated there.
    fun setWheelView(wheelView: WheelView?) {
        this.wheelView = wheelView
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]

        if (view == null) {
            // A miss returns null without touching the map; found views are kept until
            // onDestroyView clears it.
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
        clearViewCache()
    }
}

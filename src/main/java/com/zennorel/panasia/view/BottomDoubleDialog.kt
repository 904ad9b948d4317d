/*
 * Shows a bottom-anchored two-wheel picker in which the second wheel lists the sub-items of the
 * selected first-wheel entry, and hands the chosen parent and child to the confirm callback. items
 * must be filled before onCreateDialog, because the first adapter and the initial second column
 * are built there. One adapter instance serves the second wheel for the dialog's whole life.
 * Selecting a new parent refills that adapter and reattaches it, or detaches it when the parent
 * has no sub-items.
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
import com.zennorel.panasia.view.test.ListWheelAdapter
import com.zennorel.panasia.view.test.BaseWheel2Model
import com.contrarywind.interfaces.IPickerViewData
import com.contrarywind.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.dialog_bottom_double.view.*

/**
 * 带标题双列数据选择器
 */
class BottomDoubleDialog<T : BaseWheel2Model<C>, C : IPickerViewData> : DialogFragment() {
    private var onConfirm: ((Pair<T, C>) -> Unit)? = null
    /**
     * title
     */
    var title = ""
    /**
     * 集合
     */
    val items = ArrayList<T>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_double, null, false)
        val wheelView = view.wv
        val wheelView2 = view.wv2
        val adapter = ListWheelAdapter(items)
        wheelView.adapter = adapter
        // Seeds the second column from the parent at the first wheel's current position, so items
        // needs at least one entry here; e.g. items [A(a1,a2), B(b1)] starts the second wheel with
        // a1 and a2.
        val adapterDevice = ListWheelAdapter(adapter.getItems()[wheelView.currentItem].getItems())
        wheelView2.adapter = adapterDevice

        wheelView.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // Refills the same adapter object instead of creating a new one; in the example
                // above, choosing B replaces a1 and a2 with b1.
                adapterDevice.setItems(items[index].getItems())
                if (adapterDevice.getItems().isNullOrEmpty()) {
                    // With no sub-items the second wheel has no adapter, so it shows nothing and
                    // OK finds no child to report.
                    wheelView2.adapter = null
                } else {
                    // Reattaching here restores the second wheel after an earlier parent left it
                    // without an adapter.
                    wheelView2.adapter = adapterDevice
                }
            }
        }

        view.cancel.setOnClickListener {
            dialog!!.dismiss()
        }

        view.ok.setOnClickListener {
            dialog!!.dismiss()
            // This reads the sub-list of the current first-column entry at the second wheel's
            // position. If that sub-list has no entry there, onConfirm is not called.
            val entry = items[wheelView.currentItem]
            val sub = entry.getItems()?.getOrNull(wheelView2.currentItem)
            if (sub != null) {
                onConfirm?.invoke(Pair(entry, sub))
            }
        }
        // The click listeners above use the fragment's dialog property, not this local; the
        // fragment keeps the Dialog returned here in that property.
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


    /**
     * setOnConfirm 选择的数据回调
     */
    fun setOnConfirm(onConfirm: ((Pair<T, C>) -> Unit)?) {
        this.onConfirm = onConfirm
    }

    /**
     * getOnConfirm 选择的数据回调
     */
    fun getOnConfirm(): ((Pair<T, C>) -> Unit)? {
        return onConfirm
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * findCachedView 从缓存中获取View
     */
    fun findCachedView(id:Int):View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view:View? = viewCache!![id]

        if (view == null) {
            // A miss returns null and is not stored, so the next call searches again;
            // onDestroyView empties the map so views from a torn-down hierarchy are not handed
            // out.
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

/*
 * Shows a bottom-anchored two-wheel picker in which choosing a first-wheel entry fills the second
 * wheel from a tail of secondItems. On OK it reports the first pair and an optional second pair.
 * firstItems and secondItems are inputs that must be filled before onCreateDialog. linkedItems is
 * working state: the selection listener rebuilds it and the OK handler reads it, so it tracks what
 * the second wheel shows. Until the first wheel fires a selection, the second wheel has no
 * adapter, and OK reports null for the second value.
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
import com.contrarywind.listener.OnItemSelectedListener
import kotlinx.android.synthetic.main.dialog_bottom_two_wheel_layout.view.*

/**
 * 带标题双列关联数据选择器
 */
class BottomLinkedWheelDialog<T, E> : DialogFragment() {
    private var onConfirm: ((Pair<String, T>, Pair<String, E>?) -> Unit)? = null
    var title = ""
    val firstItems = ArrayList<Pair<String, T>>()
    val secondItems = ArrayList<Pair<String, E>>()
    // Rebuilt on each first-wheel selection; its indexes are the second wheel's rows.
    val linkedItems = ArrayList<Pair<String, E>>()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_two_wheel_layout, null, false)

        val wheel2 = view.wv2
        wheel2.isCyclic = false

        val wheel1 = view.wv1
        wheel1.isCyclic = false
        wheel1.adapter = ArrayWheelAdapter(firstItems.map { it.first })

        wheel1.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                linkedItems.clear()
                // Only interior first-column positions get a second column; the first and last
                // indexes, and any index at or past secondItems.size, leave it empty. Example:
                // with 5 first items and 5 second items, index 2 yields second items 2 to 4 (three
                // rows), while index 0 or 4 yields none.
                if (index > 0 && index < firstItems.size - 1 && index < secondItems.size) {
                    linkedItems.addAll(secondItems.subList(index, secondItems.size))
                }
                // A new adapter is built on every selection, even for an empty list, so the second
                // wheel never keeps showing the previous entries.
                wheel2.adapter = ArrayWheelAdapter(linkedItems.map { it.first })
                wheel2.requestLayout()
            }
        }

        view.cancel.setOnClickListener {
            dialog!!.dismiss()
        }

        view.ok.setOnClickListener {
            dialog!!.dismiss()
            // The second argument is null while no adapter has been set or linkedItems is empty;
            // otherwise it is the linked pair at the second wheel's current row.
            onConfirm?.invoke(
                    firstItems[view.wv1.currentItem],
                    if (wheel2.adapter == null || linkedItems.size == 0) null else linkedItems[wheel2.currentItem]
            )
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

    fun setOnConfirm(onConfirm: ((Pair<String, T>, Pair<String, E>?) -> Unit)?) {
        this.onConfirm = onConfirm
    }

    fun getOnConfirm(): ((Pair<String, T>, Pair<String, E>?) -> Unit)? {
        return onConfirm
    }

    private var viewCache: HashMap<Int, View>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]

        if (view == null) {
            // Misses return null and are not cached; found views stay until onDestroyView clears
            // the map.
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

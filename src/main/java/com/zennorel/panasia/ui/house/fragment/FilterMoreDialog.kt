/*
 * Shows a full-screen dialog of several filter groups and returns the chosen items. newInstance
 * stores the group list in the arguments bundle, and setListener attaches the callback.
 * onViewCreated reads the list back into a FilterMoreAdapter and wires two buttons. The revert
 * button clears the selections and closes; the confirm button passes the adapter's selected map to
 * the listener and closes.
 */
package com.zennorel.panasia.ui.house.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseUnMvpDialogFragment
import com.zennorel.business.view.RoundedButton
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.adapter.FilterMoreAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel

class FilterMoreDialog : BaseUnMvpDialogFragment() {
    companion object {
        /**
         * Bundle key used by both newInstance and onViewCreated; the two must match or the list
         * reads back as null.
         */
        const val modelArgKey = "DoorModelDialog_model"
        fun newInstance(filterTypeListModel: ArrayList<FilterTypeListModel>): FilterMoreDialog {
            val dialog = FilterMoreDialog()
            val args = Bundle()
            args.putParcelableArrayList(modelArgKey, filterTypeListModel)
            dialog.arguments = args
            return dialog
        }
    }

    private var listener: SelectFilterMoreListener? = null
    private var adapter: FilterMoreAdapter? = null

    interface SelectFilterMoreListener {
        fun onSelect(selectItems: HashMap<String, FilterTypeModel>)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_filter_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getParcelableArrayList<FilterTypeListModel>(modelArgKey)

        val rvDecorateList = view.findViewById<RecyclerView>(R.id.rv_decorate_list)
        rvDecorateList.layoutManager = LinearLayoutManager(context)
        // Without arguments the adapter stays null, so the confirm button does nothing and the
        // revert button only dismisses.
        if (data != null) {
            adapter = FilterMoreAdapter(context, data.toMutableList())
            rvDecorateList.adapter = adapter
        }

        // Revert closes without notifying the listener.
        view.findViewById<RoundedButton>(R.id.rb_revert).setOnClickListener {
            adapter?.clearSelections()
            dismiss()
        }
        view.findViewById<RoundedButton>(R.id.rb_sure).setOnClickListener {
            adapter?.let {
                listener?.onSelect(it.getSelectedItems())
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is created.
        val innerBuilder = Dialog(activity!!, R.style.customDialog)
        innerBuilder.setCancelable(true)
        val window = innerBuilder.window
        if (window != null) {
            // Touches that no child view consumes, such as those on the padded top strip, reach
            // this listener and close the dialog; returning false leaves the event unconsumed.
            window.decorView.setOnTouchListener { v, _ ->
                dismiss()
                false
            }
            window.setWindowAnimations(R.style.alert_anim)
            //设置坐标
            window.decorView.setPadding(0, resources.getDimensionPixelSize(R.dimen.actionBarSize), 0, 0)
            // Together with the top padding of one action-bar height, the transparent background
            // leaves the strip above the content see-through.
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        return innerBuilder
    }

    fun setListener(listener: SelectFilterMoreListener): FilterMoreDialog {
        this.listener = listener
        return this
    }

}

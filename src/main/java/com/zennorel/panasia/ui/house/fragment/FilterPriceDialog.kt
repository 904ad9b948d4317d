/*
 * Shows a single-choice list of price options from one filter group and reports the tapped option
 * to a listener. newInstance stores the group in the arguments. onViewCreated reads it back,
 * builds a FilterPriceAdapter over its children, restores the preselected index into
 * selectedPosition, then attaches the adapter. A tap moves the isSelect flag from the old row to
 * the new one, calls the listener and closes the dialog. The window setup is the same full-screen
 * layout, padded below the action bar, that the other filter dialog uses.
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
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.adapter.FilterPriceAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel

class FilterPriceDialog : BaseUnMvpDialogFragment() {

    companion object {
        const val modelArgKey = "FilterPriceDialog_model"
        fun newInstance(filterTypeListModel: FilterTypeListModel): FilterPriceDialog {
            val dialog = FilterPriceDialog()
            val args = Bundle()
            args.putParcelable(modelArgKey, filterTypeListModel)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Index of the row whose isSelect is true, or -1 when none is; the click handler uses it to
     * clear the old row.
     */
    private var selectedPosition = -1

    private var listener: SelectFilterPriceListener? = null
    private var adapter: FilterPriceAdapter? = null

    interface SelectFilterPriceListener {
        fun onSelect(position: Int, filterTypeModel: FilterTypeModel, priceMax: String, priceMin: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_house_choose_price, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the dialog was not built through newInstance.
        val data = arguments?.getParcelable<FilterTypeListModel>(modelArgKey)!!
        val rvList = view.findViewById<RecyclerView>(R.id.rv_price_list)
        rvList.layoutManager = LinearLayoutManager(context)
        adapter = FilterPriceAdapter(context, data.children)
        // Example: with selectedPosition 2, tapping row 0 clears row 2, marks row 0, and sends (0,
        // row 0, "", "") to the listener; tapping the already selected row leaves it selected.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (selectedPosition >= 0) {
                val previousFilterTypeModel = adapter.data[selectedPosition] as FilterTypeModel
                previousFilterTypeModel.isSelect = false
                adapter.notifyItemChanged(selectedPosition)
            }
            val filterTypeModel = adapter.data[position] as FilterTypeModel
            filterTypeModel.isSelect = true
            adapter.notifyItemChanged(position)
            selectedPosition = position
            val typeModel = adapter.data[selectedPosition] as FilterTypeModel
            // Both price strings are always passed empty from this path.
            listener?.onSelect(selectedPosition, typeModel, "", "")
            dismiss()
        }
        // Must run before any tap so the first tap can clear a row that arrived preselected.
        findSelectedPosition(data.children)
        rvList.adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val innerBuilder = Dialog(requireActivity(), R.style.customDialog)
        innerBuilder.setCancelable(true)
        val window = innerBuilder.window
        if (window != null) {
            window.decorView.setOnTouchListener { v, _ ->
                dismiss()
                false
            }
            window.setWindowAnimations(R.style.alert_anim)
            //设置坐标
            window.decorView.setPadding(0, resources.getDimensionPixelSize(R.dimen.actionBarSize), 0, 0)
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
        return innerBuilder
    }

    /**
     * When several models are flagged the last one wins, e.g. flags at 1 and 3 give
     * selectedPosition 3; with none it stays -1.
     */
    private fun findSelectedPosition(list: List<FilterTypeModel>) {
        list.forEachIndexed { index, model ->
            if (model.isSelect) {
                selectedPosition = index
            }
        }
    }

    fun setListener(listener: SelectFilterPriceListener): FilterPriceDialog {
        this.listener = listener
        return this
    }

}

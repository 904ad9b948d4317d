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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.business.mvp.BaseUnMvpDialogFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel

/**
 * Single-choice list of one filter's options (DoorModelDialog, FilterHouseTypeDialog); a tap marks the option, reports it
 * through [onSelected] and closes the dialog (laid out like FilterPriceDialog).
 */
abstract class SingleChoiceFilterDialog : BaseUnMvpDialogFragment() {

    companion object {
        const val modelArgKey = "SingleChoiceFilterDialog_model"
    }

    protected fun putModel(filterTypeListModel: FilterTypeListModel) {
        arguments = Bundle().apply { putParcelable(modelArgKey, filterTypeListModel) }
    }

    protected abstract fun createAdapter(options: MutableList<FilterTypeModel>): BaseQuickAdapter<FilterTypeModel, BaseViewHolder>

    protected abstract fun onSelected(position: Int, option: FilterTypeModel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_house_choose_price, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getParcelable<FilterTypeListModel>(modelArgKey)!!
        val rvList = view.findViewById<RecyclerView>(R.id.rv_price_list)
        rvList.layoutManager = LinearLayoutManager(context)
        val adapter = createAdapter(data.children.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEachIndexed { index, model -> model.isSelect = index == position }
            adapter.notifyDataSetChanged()
            onSelected(position, adapter.data[position])
            dismiss()
        }
        rvList.adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.customDialog)
        dialog.setCancelable(true)
        dialog.window?.apply {
            decorView.setOnTouchListener { _, _ ->
                dismiss()
                false
            }
            setWindowAnimations(R.style.alert_anim)
            decorView.setPadding(0, resources.getDimensionPixelSize(R.dimen.actionBarSize), 0, 0)
            decorView.setBackgroundColor(Color.TRANSPARENT)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
        }
        return dialog
    }
}

package com.zennorel.panasia.ui.house.fragment

import com.zennorel.panasia.ui.house.adapter.FilterDoorAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel

/** Single-choice list of door models (rooms or rent type). */
class DoorModelDialog : SingleChoiceFilterDialog() {

    companion object {
        fun newInstance(filterTypeListModel: FilterTypeListModel) = DoorModelDialog().apply { putModel(filterTypeListModel) }
    }

    interface SelectDoorModelListener {
        fun onModelSelected(position: Int, doorType: FilterTypeModel)
    }

    private var listener: SelectDoorModelListener? = null

    override fun createAdapter(options: MutableList<FilterTypeModel>) = FilterDoorAdapter(requireContext(), options)

    override fun onSelected(position: Int, option: FilterTypeModel) {
        listener?.onModelSelected(position, option)
    }

    fun withListener(listener: SelectDoorModelListener): DoorModelDialog {
        this.listener = listener
        return this
    }
}

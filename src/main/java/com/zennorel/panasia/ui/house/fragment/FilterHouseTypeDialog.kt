package com.zennorel.panasia.ui.house.fragment

import com.zennorel.panasia.ui.house.adapter.FilterHouseTypeAdapter
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.FilterTypeModel

/** Single-choice list of house types. */
class FilterHouseTypeDialog : SingleChoiceFilterDialog() {

    companion object {
        fun newInstance(filterTypeListModel: FilterTypeListModel) = FilterHouseTypeDialog().apply { putModel(filterTypeListModel) }
    }

    interface SelectHouseTypeListener {
        fun onHouseTypeSelected(position: Int, houseType: FilterTypeModel)
    }

    private var listener: SelectHouseTypeListener? = null

    override fun createAdapter(options: MutableList<FilterTypeModel>) = FilterHouseTypeAdapter(requireContext(), options)

    override fun onSelected(position: Int, option: FilterTypeModel) {
        listener?.onHouseTypeSelected(position, option)
    }

    fun withListener(listener: SelectHouseTypeListener): FilterHouseTypeDialog {
        this.listener = listener
        return this
    }
}

/*
 * A data class, so entries with the same name are equal; the picker shows each one by that name.
 */
package com.zennorel.panasia.view.test

import com.contrarywind.interfaces.IPickerViewData

/**
 * Leaf entry; the wheel shows name as its text.
 */
data class ChildWheelModel(val name: String) : IPickerViewData {

    override fun getPickerViewText() = name
}

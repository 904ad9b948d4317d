/*
 * Shown in the picker by name; its child entries come from BaseWheel2Model.
 */
package com.zennorel.panasia.view.test

/**
 * Equality and hashing use only name; the inherited child list is ignored.
 */
data class ParentWheelModel(val name: String) : BaseWheel2Model<ChildWheelModel>() {

    override fun getPickerViewText() = name
}

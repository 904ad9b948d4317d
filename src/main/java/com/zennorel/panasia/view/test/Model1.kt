package com.zennorel.panasia.view.test

/**
 * Equality and hashing use only name; the inherited child list is ignored.
 */
data class Model1(val name: String) : BaseWheel2Model<Model2>() {

    override fun getPickerViewText() = name
}

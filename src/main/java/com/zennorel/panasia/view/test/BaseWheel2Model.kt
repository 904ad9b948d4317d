/*
 * Abstract picker-data entry that also holds a list of child picker entries; setItems swaps in the
 * given list, and getItems returns that same list.
 */
package com.zennorel.panasia.view.test

import com.contrarywind.interfaces.IPickerViewData

abstract class BaseWheel2Model<T: IPickerViewData>:IPickerViewData {
    private var items:ArrayList<T> = arrayListOf()

    fun getItems():ArrayList<T>{
        return items
    }

    fun setItems(items: ArrayList<T>) {
        this.items = items
    }
}

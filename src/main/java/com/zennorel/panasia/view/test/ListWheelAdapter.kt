/*
 * Implements WheelAdapter over a replaceable list: the wheel reads count, items and positions
 * through the overrides, while setItems and replaceItems both swap the whole list reference.
 * indexOf follows List.indexOf, so it gives -1 for an absent item and the first position for a
 * duplicate.
 */
package com.zennorel.panasia.view.test

import com.contrarywind.adapter.WheelAdapter

/**
 * Adapter over a plain list; the list is held by reference, so changes made through it by the
 * caller show up in the wheel without a call here.
 */
class ListWheelAdapter<T>(items : List<T>):WheelAdapter<T> {
    private var items = items
    fun getItems(): List<T> {
        return items
    }

    fun setItems(items: List<T>) {
        this.items = items
    }

    fun replaceItems(datas : List<T>){
        this.items = datas
    }
    override fun getItem(index: Int): T? {
        // Out-of-range indexes, including negatives and any index into an empty list, yield null
        // instead of throwing.
        return if (index >= 0 && index < items.size) {
            items[index]
        } else {
            null
        }
    }

    override fun getItemsCount(): Int {
        return items.size
    }

    override fun indexOf(o: T): Int {
        return items.indexOf(o)
    }
}

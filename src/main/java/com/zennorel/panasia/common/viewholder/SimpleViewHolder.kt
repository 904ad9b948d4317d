/*
 * Wraps a RecyclerView row, finding child views by id and setting TextView text; itemIndex starts
 * at -1 until assigned.
 */
package com.zennorel.panasia.common.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

open class SimpleViewHolder(itemVIew: View) : RecyclerView.ViewHolder(itemVIew) {
    var itemIndex = -1

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }
}

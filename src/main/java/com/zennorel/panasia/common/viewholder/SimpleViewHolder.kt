package com.zennorel.panasia.common.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class SimpleViewHolder(itemVIew: View) : RecyclerView.ViewHolder(itemVIew) {
    /**
     * -1 marks a holder not yet bound to any item index.
     */
    var itemIndex = -1

    /** A view of this row by its id. */
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
}

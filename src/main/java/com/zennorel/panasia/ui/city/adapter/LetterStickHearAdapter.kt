/*
 * Shows one letter as a header item placed by vlayout's StickyLayoutHelper, which pins the item
 * while the list scrolls. The letter is fixed at construction and written into the text view on
 * every bind.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder

class LetterStickHearAdapter(val context: Context, val letter: String) : SimpleVLayoutAdapter(context, 1, StickyLayoutHelper()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is cast to SimpleViewHolder, so any other holder class would throw
        // ClassCastException.
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)

        val textView = holder.itemView.findViewById<TextView>(R.id.tv_letter)
        // The text is set on every bind, so a recycled header never shows the previous adapter's
        // letter.
        textView.text = letter
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from a resource integer, so headers from several instances of this
        // adapter can share recycled holders.
        return context.resources.getInteger(R.integer.car_holder_view_type4)
    }


    override fun getLayoutResId(): Int {

        return R.layout.adapter_letter_stick_header_layout
    }
}

/*
 * Supplies a single header row to a vlayout list. It shows a title on the left with an optional
 * divider drawable, and an optional clickable text on the right. The item count of 1 and the
 * LinearLayoutHelper are fixed in the constructor.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.setLeftDrawable

class LocalServiceHeaderAdapter(
    val context: Context,
    var title: String,
    val rightText: String? = null,
    val showDivider: Boolean = true,
    val rightClickListener: (() -> Unit)? = null
) :
    SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int = R.layout.adapter_local_service_header_layout

    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        super.bindPage(holder, i)

        holder.itemView.findViewById<TextView>(R.id.tv_left).also {
            it.text = title
            // When showDivider is true, the title gets shape_text_divider as its left drawable.
            // Otherwise the left drawable is cleared, so no earlier drawable stays on the view.
            if (showDivider) {
                it.setLeftDrawable(R.drawable.shape_text_divider)
            } else {
                it.setLeftDrawable(null)
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tv_right).also {
            // A null or blank rightText hides the right view and returns before any click listener
            // is set.
            if (rightText == null || rightText.isBlank()) {
                it.gone()
                return@also
            }
            it.visible()
            it.text = rightText
            it.setOnClickListener {
                this.rightClickListener?.invoke()
            }
        }
    }
}

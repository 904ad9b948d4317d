/*
 * Renders a single header row in a vlayout list: a left title with an optional divider drawable
 * and an optional clickable right label. Both the generic RecyclerView bind and the page bind go
 * through bindPage, so the same setup runs whichever one is called.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.setLeftDrawable

class TitleHeaderAdapter(
        val context: Context,
        var title: String,
        val rightText: String? = null,
        val showDivider: Boolean = true,
        val onRightClick: (() -> Unit)? = null
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes the base adapter always creates SimpleViewHolder instances.
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        // The base binding runs first. The title and right-label setup below is then applied on
        // top of it.
        super.bindPage(holder, position)

        //LEFT
        holder.itemView.findViewById<TextView>(R.id.tv_left).apply {
            // title is a var, so changing it takes effect on the next bind.
            text = title
            if (showDivider) {
                setLeftDrawable(R.drawable.shape_text_divider)
            } else {
                // Passing null clears the divider drawable from a reused view.
                setLeftDrawable(null)
            }
        }

        //right
        holder.itemView.findViewById<TextView>(R.id.tv_right).apply {
            // A null, empty or whitespace-only rightText hides the label entirely, so onRightClick
            // can never fire in that case.
            if (!rightText.isNullOrBlank()) {
                show()
                text = rightText
                // The click is attached only when the label is shown. If onRightClick is null, a
                // tap does nothing.
                setOnClickListener {
                    onRightClick?.invoke()
                }
            } else {
                hide()
            }

        }

    }

    /**
     * Each header row is inflated from this layout resource.
     */
    override fun getLayoutResId() = R.layout.adapter_title_header_layout
}

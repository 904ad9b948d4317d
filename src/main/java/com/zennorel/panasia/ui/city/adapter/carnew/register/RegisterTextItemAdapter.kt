/*
 * Shows one read-only row in a vlayout list, made of a title and a content string, with the
 * content drawn in textColor (by default the main text color resource). Binding just pushes these
 * constructor values into tv_main and text_content. Since title is a var, a new value shows up on
 * the next bind.
 */
package com.zennorel.panasia.ui.city.adapter.carnew.register

import android.content.Context
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getColor

class RegisterTextItemAdapter(
    context: Context,
    var title : String,
    val content : String,
    val textColor: Int  = getColor(R.color.main_text_color)
) : SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {


    val adapterContext: Context = context

    /**
     * Relies on the holder created for this adapter's layout being a SimpleViewHolder; all of the
     * binding happens in bindPage.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder,position)
    }


    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.getView<TextView>(R.id.tv_main).apply {
            text = title
        }
        holder.getView<TextView>(R.id.text_content).apply{
            // Qualified so that `content` resolves to the adapter's property inside the TextView
            // receiver scope.
            text = this@RegisterTextItemAdapter.content
            setTextColor(textColor)
        }
    }

    /**
     * The view type comes from the self_media_holder_view_type6 integer resource.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterContext.resources.getInteger(
            R.integer.self_media_holder_view_type6
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_register_text_item_layout
    }

}

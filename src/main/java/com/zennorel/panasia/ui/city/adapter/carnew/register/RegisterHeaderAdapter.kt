/*
 * Renders one avatar header row for a registration form and doubles as a validation step that
 * shows a toast and fails while avatar is null. The first string of the avatar pair is loaded by
 * Glide as a circular image, and onAvarClick fires on each tap of that image. The row height is
 * scaleByConfig(90) on every bind.
 */
package com.zennorel.panasia.ui.city.adapter.carnew.register

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.adapter.secondhand.sell.SimpleCheckContentAdapter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class RegisterHeaderAdapter(
    val context: Context,
    var avatar: Pair<String,Uri?>?=null,
    val onAvarClick:()->Unit
) : SimpleCheckContentAdapter(
    context,
    1,
    SingleLayoutHelper()
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder,position)
    }

    /**
     * Only the presence of the pair is checked; the string and Uri inside it are not inspected.
     */
    override fun validate(): Boolean {
        if(avatar == null){
            ToastUtils.showLong(getString4(R.string.self_media_panasia_select_avar))
            return  false
        }
        return true
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.layoutParams.height = scaleByConfig(90)
        val iv_header = holder.itemView. findViewById<ImageView>(R.id.iv_header)
        // Nothing is loaded when avatar is null, and only the string half of the pair reaches
        // Glide; the Uri is not used here.
        avatar?.let {
            Glide.with(iv_header.context).load(it.first).apply(RequestOptions().circleCrop()).into(iv_header)
        }

        // Set again on every bind, so the view always calls this adapter's onAvarClick.
        iv_header.setOnClickListener {
            onAvarClick.invoke()
        }
    }

    override fun getItemViewType(position: Int)=context.resources.getInteger(R.integer.self_media_holder_view_type2)

    override fun getLayoutResId()=R.layout.adapter_register_header_layout
}

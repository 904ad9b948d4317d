/*
 * Binds the picture section of the sell form: a take-photo label, shown only while images is
 * empty, and a horizontal list that SecondhandSellPicItemAdapter builds from the image names. Both
 * the label and the item adapter call onTakePic. images belongs to the caller and is changed here:
 * a placeholder entry is inserted at the front, and entries the item adapter deletes are removed.
 */
package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import android.content.Context
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.blankj.utilcode.util.ToastUtils

class SecondhandSellPicAdapter(val context: Context, val images: MutableList<Pair<String, Uri?>>, val onTakePic: () -> Unit) : SimpleCheckContentAdapter(context, 1, LinearLayoutHelper()) {

    override fun getItemViewType(position: Int) = context.resources.getInteger(R.integer.car_publish_holder_view_type4)

    override fun getLayoutResId() = R.layout.adapter_second_hand_sell_pic_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val takePicTv = holder.itemView.findViewById<TextView>(R.id.tv_take)
        val imgRv = holder.itemView.findViewById<RecyclerView>(R.id.rv_img)
        if (images.isEmpty()) { takePicTv.visible() } else { takePicTv.gone() }
        // A horizontal layout manager lets the pictures scroll sideways inside the single row. It
        // is rebuilt, together with the item adapter, on every bind.
        imgRv.layoutManager = LinearLayoutManager(imgRv.context, LinearLayoutManager.HORIZONTAL, false)
        // Prepend the default icon entry once when there are images
        if (images.isNotEmpty() && "icon_default" != images[0].first) { images.add(0, "icon_default" to null) }
        // The item adapter gets a copy of the names, so later changes to images need a rebind to
        // show; a picture deleted there is removed from images as well.
        imgRv.adapter = SecondhandSellPicItemAdapter(images.map { it.first }.toMutableList(), { images.removeAt(it) }) {
            onTakePic()
        }
        takePicTv.setOnClickListener {
            onTakePic()
        }
    }

    /**
     * After a bind, images[0] is the "icon_default" placeholder whenever any picture exists, so a
     * size of 1 means there is no real picture. For example, one photo gives a size of 2 and
     * passes.
     */
    override fun validate() =
        if (images.size == 1 || images.isEmpty()) {
            ToastUtils.showLong(getString4(R.string.self_media_panasia_select_img))
            false
        } else {
            true
        }
}

/*
 * Lays out the hot entries as vlayout rows, one per list element, with the count fixed to
 * list.size when the adapter is built. Each bind fills the image, title, two category labels and
 * description from list[i]. It also wires a row click that reports the position and the entry's id
 * through onItemClick.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.LocalMainListModel
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class LocalServiceHotListAdapter(
    val context: Context,
    val list: List<LocalMainListModel.Hot>,
    val onItemClick: (Int, String) -> Unit
) : SimpleVLayoutAdapter(context, list.size, LinearLayoutHelper()) {

    override fun getLayoutResId(): Int = R.layout.adapter_local_service_hot_adapter

    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        super.bindPage(holder, i)
        // i indexes list directly, so it must stay below the count given to the base class.
        val hot = list[i]

        // The image uses the shared placeholder and a corner radius of scaleByConfig(4).
        holder.itemView.findViewById<ImageView>(R.id.iv_hot).also {
            hot.img.loadGlideUrl(
                it,
                placeholder = R.drawable.ic_default_img_new,
                cornerRadiusDp = scaleByConfig(4)
            )
        }

        holder.itemView.findViewById<TextView>(R.id.tv_hot_title).also {
            it.text = hot.title
        }

        holder.itemView.findViewById<TextView>(R.id.tv_type1).also {
            it.text = hot.master_category
        }

        holder.itemView.findViewById<TextView>(R.id.tv_type2).also {
            it.text = hot.sub_category
        }

        holder.itemView.findViewById<TextView>(R.id.tv_hot_content).also {
            it.text = hot.describe
        }

        // Ignore repeated clicks within 500 ms
        holder.itemView.run {
            // The callback captures i and hot.id from this bind, so a click reports the entry that
            // was shown when the row was bound.
            RxView.clicks(this)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer { onItemClick.invoke(i, hot.id) })
        }
    }
}

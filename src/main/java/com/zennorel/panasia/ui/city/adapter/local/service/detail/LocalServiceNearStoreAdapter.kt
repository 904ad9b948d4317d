/*
 * Lays out nearby stores as a two-column vlayout grid. Each cell shows a store title and photo,
 * and on tap it reports its position and id through onItemClick.
 */
package com.zennorel.panasia.ui.city.adapter.local.service.detail

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.city.mvp.model.LocalNearStoreModel

class LocalServiceNearStoreAdapter(
    val context: Context,
    val models: List<LocalNearStoreModel.LocalServiceNearStoreModel>,
    val onItemClick: (position: Int, goodsId: String) -> Unit
) : SimpleVLayoutAdapter(
    context,
    models.size,
    GridLayoutHelper(2, 2, scaleByConfig(15), scaleByConfig(15)).also { layoutHelper ->
        layoutHelper.setWeights(floatArrayOf(50F, 50F))
        /**
         * The margins are given in left, top, right, bottom order, each 15 scaled units, around
         * the whole grid section.
         */
        layoutHelper.setMargin(
            scaleByConfig(15),
            scaleByConfig(15),
            scaleByConfig(15),
            scaleByConfig(15)
        )
    }
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val itemView = holder.itemView
        val model = models[position]
        itemView.findViewById<TextView>(R.id.tv_name).text = model.title
        model.img.loadGlideUrl(
            itemView.findViewById<ImageView>(R.id.iv_photo)
        )
        itemView.setOnClickListener {
            // The position is the one captured when the cell was bound. The callback therefore
            // gets that index plus the store's id, for example 3 for the fourth store.
            onItemClick(position, model.id)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.edu_holder_view_type5)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_local_service_near_store_layout
    }
}

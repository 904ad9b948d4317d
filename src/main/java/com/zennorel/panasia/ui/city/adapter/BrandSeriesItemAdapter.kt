/*
 * Renders brand series rows in a single-column vlayout section, each showing the name, the first
 * series image and the price. A tap either reports the chosen series back and closes the host
 * screen in select mode, or opens NewCarDetailActivity for that series. The item count handed to
 * SimpleVLayoutAdapter is models.size at construction time.
 */
package com.zennorel.panasia.ui.city.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.event.BrandSeriesSelectEvent
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel

class BrandSeriesItemAdapter(
    val context: Context,
    val models: MutableList<BrandSeriesListModel.Brand>,
    val selectMode: Boolean = false
) : SimpleVLayoutAdapter(context, models.size, LinearLayoutHelper()) {

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val view = holder.itemView.findViewById<TextView>(R.id.tv_brand)
        view.text = models[position].name

        // Only the first image is used, and an empty series_img list loads nothing.
        models[position].series_img.getOrNull(0)?.also {
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_brand))
        }

        holder.itemView.findViewById<TextView>(R.id.tv_price).text = models[position].price

        holder.itemView.setOnClickListener {
            // Select mode posts a BrandSeriesSelectEvent with the clicked series, then finishes
            // the context only when it is an Activity.
            if (selectMode) {
                postEvent(
                    BrandSeriesSelectEvent(
                        models[holder.itemIndex]
                    )
                )
                (context as? Activity)?.finish()
            } else {
                // The series id travels inside a nested Bundle stored under the activity_bundle
                // extra.
                val bundle = Bundle()
                bundle.putInt("series_id", models[holder.itemIndex].id)
                val intent = Intent(context, NewCarDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.adapter_brand_series_item_layout
}

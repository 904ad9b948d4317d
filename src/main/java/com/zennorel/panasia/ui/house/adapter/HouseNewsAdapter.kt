/*
 * Feeds a vlayout DelegateAdapter with one linear section of news rows, choosing for each item
 * between a one-picture row and a three-picture row. getItemViewType picks the row type from the
 * picture count, onCreateViewHolder inflates the matching layout, and bindItemView sends the
 * holder to the matching bind method. onBindViewHolderWithOffset stores the bound position in the
 * holder's itemIndex. The click listeners read it back through resolvePosition to find the tapped
 * item in datas, then open HouseNewsDetailActivity with that item's fields in a bundle.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.house.activity.HouseNewsDetailActivity
import com.zennorel.panasia.ui.house.model.HouseNewsListModel
import com.zennorel.panasia.utils.DateUtils

/**
 * datas is a public var, and getItemCount, getItemViewType and the click listeners all read
 * whatever list it holds at the moment they run.
 */
class HouseNewsAdapter(val context: Context, var datas: MutableList<HouseNewsListModel>) : DelegateAdapter.Adapter<SimpleViewHolder>() {

    /**
     * Both view types are read once from integer resources at construction. They must differ,
     * because onCreateViewHolder inflates the three-picture layout for any type other than
     * oneImageViewType.
     */
    val oneImageViewType = context.resources.getInteger(R.integer.city_house_holder_view_type2)
    val threeImageViewType = context.resources.getInteger(R.integer.city_house_holder_view_type3)

    /**
     * A fresh LinearLayoutHelper stacks every row of this section in a single column.
     */
    override fun onCreateLayoutHelper(): LinearLayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(LayoutInflater.from(context).inflate(
                if (viewType == oneImageViewType) R.layout.adapter_city_car_one_pic_news_list_layout else R.layout.adapter_city_car_three_pic_news_list_layout, parent, false))
    }


    override fun onBindViewHolder(holder: SimpleViewHolder,position: Int) {
       bindItemView(holder,position)
    }

    /**
     * Records the position vlayout binds with, so resolvePosition can use it instead of
     * adapterPosition.
     */
    override fun onBindViewHolderWithOffset(holder: SimpleViewHolder?, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)

        holder?.itemIndex = position
    }

    override fun getItemCount(): Int {
        return datas.size
    }


    private fun bindItemView(holder:SimpleViewHolder, position:Int){

        // Each bind resets the row to full width and content height as VirtualLayoutManager layout
        // params.
        holder.itemView.layoutParams = VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT))


        // The when has no else branch, but getItemViewType only ever returns these two types, so
        // every row is bound.
        when(getItemViewType(position)){
            oneImageViewType ->
                bindOneImageItem(holder,datas[position])
            threeImageViewType ->
                bindThreeImageItem(holder,datas[position])
        }
    }


    private fun bindThreeImageItem(holder: SimpleViewHolder, news: HouseNewsListModel) {

        holder.itemView.findViewById<TextView>(R.id.tv_news_title).text = news.title
        holder.itemView.findViewById<TextView>(R.id.tv_news_origin).text = news.source
        // create_time is multiplied by a Long 1000 before formatting, so 1500 becomes 1,500,000,
        // and the Long operand keeps a large value from overflowing Int.
        holder.itemView.findViewById<TextView>(R.id.tv_news_date).text = DateUtils.formatDate(news.create_time * 1000L)
        holder.itemView.findViewById<TextView>(R.id.tv_news_read_count).text = getStringFormatInt(R.string.news_read, news.reading)
        (news.picture.getOrNull(0))?.let {
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_news1), R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4))
        }


        (news.picture.getOrNull(1))?.let {
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_news2), R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4))
        }


        (news.picture.getOrNull(2))?.let {
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_news3), R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4))
        } ?: holder.itemView.findViewById<ImageView>(R.id.iv_news3).setImageResource(R.drawable.shape_default_bg)

        holder.itemView.setOnClickListener {
            // Utils.isFastClick(1000) gates repeated taps so a double tap does not open the detail screen
            // twice.
            if (!Utils.isFastClick(1000)) {
                // Each field is read from datas at tap time through resolvePosition, not from the
                // news bound here, so the bundle holds whatever item sits at that position when
                // tapped. The image URL falls back to an empty string when the item has no
                // picture.
                context.startActivity(Intent(context,
                        HouseNewsDetailActivity::class.java).putExtra("activity_bundle",
                        Bundle().apply {
                            putString("id_news", datas[resolvePosition(holder)].id)
                            putString("source_url", datas[resolvePosition(holder)].source_url)
                            putString("source", datas[resolvePosition(holder)].source)
                            putString("news_title", datas[resolvePosition(holder)].title)
                            putString("extra_news_subtitle", datas[resolvePosition(holder)].subtitle)
                            putString("extra_news_image_url", datas[resolvePosition(holder)].picture.getOrNull(0)?:"")
                            putString("news_date", DateUtils.formatDate(datas[resolvePosition(holder)].create_time * 1000L))
                        }))

            }
        }
    }

    private fun bindOneImageItem(holder: SimpleViewHolder, news: HouseNewsListModel) {

        holder.itemView.findViewById<TextView>(R.id.tv_news_title).text = news.title
        holder.itemView.findViewById<TextView>(R.id.tv_news_origin).text = news.source
        holder.itemView.findViewById<TextView>(R.id.tv_news_date).text = DateUtils.formatDate(news.create_time * 1000L)
        holder.itemView.findViewById<TextView>(R.id.tv_news_read_count).text = getStringFormatInt(R.string.news_read, news.reading)
        (news.picture.getOrNull(0))?.let {
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_new), R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4))
        } ?: holder.itemView.findViewById<ImageView>(R.id.iv_new).setImageResource(R.drawable.shape_default_bg)

        holder.itemView.setOnClickListener {
            if (!Utils.isFastClick(1000)) {
                context.startActivity(Intent(context,
                        HouseNewsDetailActivity::class.java).putExtra("activity_bundle",
                        Bundle().apply {
                            putString("id_news", datas[resolvePosition(holder)].id)
                            putString("source_url", datas[resolvePosition(holder)].source_url)
                            putString("source", datas[resolvePosition(holder)].source)
                            putString("news_title", datas[resolvePosition(holder)].title)
                            putString("extra_news_subtitle", datas[resolvePosition(holder)].subtitle)
                            putString("extra_news_image_url", datas[resolvePosition(holder)].picture.getOrNull(0)?:"")
                            putString("news_date", DateUtils.formatDate(datas[resolvePosition(holder)].create_time * 1000L))
                        }))

            }
        }
    }





    /**
     * Two or more pictures give the three-picture row. Zero or one picture gives the
     * single-picture row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas[position].picture.size > 1) threeImageViewType else oneImageViewType
    }



    /**
     * An itemIndex of -1 means no offset position was recorded, and the holder's adapterPosition
     * is used instead.
     */
    private fun resolvePosition(holder: SimpleViewHolder): Int {
        return if (holder.itemIndex == -1) holder.adapterPosition else holder.itemIndex
    }
}

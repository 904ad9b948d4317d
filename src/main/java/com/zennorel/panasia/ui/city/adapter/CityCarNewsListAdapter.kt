/*
 * Binds a list of car news items into a vlayout DelegateAdapter section laid out as a single
 * linear list. getItemViewType picks one of two resource-defined view types from how many cover
 * images an item has, createNewsViewHolder inflates the matching layout, and bindViewHolder routes
 * to the binder that fills that layout's views. Every row gets a click listener that packs the
 * item's fields into a Bundle and opens CarNewsDetailActivity. The offset bind stores the row's
 * index on the SimpleViewHolder, and the click listener prefers that index over the holder's
 * layout position when reading from news.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList
import com.zennorel.panasia.utils.DateUtils

/**
 * The news list is held by reference and read again at bind and click time, so callers that change
 * it must notify the adapter for getItemCount and the stored indexes to stay in step.
 */
class CityCarNewsListAdapter(val context: Context, val news: MutableList<CarNewsList.News>)
    : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both types are read once from integer resources at construction; getItemViewType gives any
     * item with zero or one cover the one-image type, while createNewsViewHolder inflates the
     * three-picture layout for every type except the one-image type.
     */
    val oneImageViewType: Int = context.resources.getInteger(R.integer.city_channel_holder_view_type8)
    val multiImageViewType: Int = context.resources.getInteger(R.integer.city_channel_holder_view_type9)
    /**
     * DelegateAdapter places this section's rows with this helper, and a new LinearLayoutHelper
     * stacks them one per line.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = createLayoutHelper()

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder?, position: Int, offsetTotal: Int) {
        this.bindOffsetViewHolder(holder as SimpleViewHolder, position, offsetTotal)
    }

    fun createLayoutHelper(): LinearLayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindViewHolder(holder as SimpleViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createNewsViewHolder(parent!!, viewType)
    }

    fun createNewsViewHolder(parent: ViewGroup, i: Int): SimpleViewHolder {

        // The one-image type inflates the one-picture layout; any other type, in practice the
        // multi-image type, inflates the three-picture layout holding iv_news1 to iv_news3.
        val itemView = LayoutInflater.from(context).inflate(
                if (i == oneImageViewType)
                     R.layout.adapter_city_car_one_pic_news_list_layout
                else
                    R.layout.adapter_city_car_three_pic_news_list_layout
                , parent, false)
        return SimpleViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return news.size
    }
    fun bindViewHolder(holder: SimpleViewHolder, i: Int) {
            // A one-image row is filled by bindThreePicNews, which writes the single iv_new view
            // of the one-picture layout, and a multi-image row by bindOnePicNews, which writes
            // iv_news1 to iv_news3 of the three-picture layout.
            if (getItemViewType(i) == oneImageViewType) {
                bindThreePicNews(holder, news[i])
            } else {
                bindOnePicNews(holder, news[i])
            }
    }

    override fun getItemViewType(position: Int): Int {
        // More than one cover selects the multi-image type, and zero or one selects the one-image
        // type; for example two covers give multiImageViewType, so the row uses the three-picture
        // layout and iv_news3 shows the placeholder.
        return if (news[position].cover_img.size>1) { multiImageViewType } else { oneImageViewType }
    }
    /**
     * Stores i on the holder so the click listeners index news by this section's own position
     * instead of falling back to layoutPosition.
     */
    protected fun bindOffsetViewHolder(holder: SimpleViewHolder, i: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, i, offsetTotal)
        holder.itemIndex = i
    }

    private fun bindOnePicNews(holder: SimpleViewHolder, news: CarNewsList.News) {


        holder.itemView.findViewById<TextView>(R.id.tv_news_title).text = news.title
        holder.itemView.findViewById<TextView>(R.id.tv_news_origin).text = news.source
        // create_time is multiplied by 1000 before formatting, so it is taken as seconds: 1000
        // becomes 1,000,000 milliseconds.
        holder.itemView.findViewById<TextView>(R.id.tv_news_date).text = DateUtils.formatDate(news.create_time * 1000L)
        holder.itemView.findViewById<TextView>(R.id.tv_news_read_count).text =
                getStringFormat(R.string.news_read, news.browse_total_str)

        // Each slot loads only if that cover image exists; a missing third image shows the
        // placeholder.
        news.cover_img.getOrNull(0)?.let {

            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_news1),
                        placeholder = R.drawable.ic_default_img_new,
                            cornerRadiusDp = scaleByConfig(4))
                }
        news.cover_img.getOrNull(1)?.let {

            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_news2),
                        placeholder = R.drawable.ic_default_img_new,
                    cornerRadiusDp = scaleByConfig(4))
        }
        news.cover_img.getOrNull(2)?.let {
            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_news3),
                    placeholder = R.drawable.ic_default_img_new,
                    cornerRadiusDp = scaleByConfig(4))
        } ?: holder.itemView.findViewById<ImageView>(R.id.iv_news3).setImageResource(R.drawable.ic_default_img_new)

        // setOnClickListener keeps a single listener, so each bind replaces the earlier one; the
        // listener reads news at click time rather than the news parameter.
        holder.itemView.setOnClickListener {

            val itemIndex: Int
            // An itemIndex of -1 means no offset bind has stored one, so the holder's current
            // layoutPosition serves as the index.
            if (holder.itemIndex == -1) {
                itemIndex = holder.layoutPosition
            } else {
                itemIndex = holder.itemIndex
            }

            // The detail screen opens only when Utils.isFastDoubleClick(1000L) returns false; a
            // click it reports as too quick does nothing.
            if (!Utils.isFastDoubleClick(1000L)) {
                context.startActivity(
                        Bundle().apply {
                            putString("id_news", this@CityCarNewsListAdapter.news[itemIndex].id)
                            putString("source_url", this@CityCarNewsListAdapter.news[itemIndex].source_url)
                            putString("source", this@CityCarNewsListAdapter.news[itemIndex].source)
                            putString("news_title", this@CityCarNewsListAdapter.news[itemIndex].title)
                            putString("extra_news_subtitle", this@CityCarNewsListAdapter.news[itemIndex].subtitle)
                            // Without a cover the image URL key gets an empty string, so the key
                            // is present in every Bundle.
                            putString("extra_news_image_url",
                                    this@CityCarNewsListAdapter.news[itemIndex].cover_img.getOrNull(0) ?: "")
                            putString("news_date",
                                    DateUtils.formatDate(
                                            this@CityCarNewsListAdapter.news[itemIndex]
                                                    .create_time * 1000L))
                            putString("extra_news_copy_url", this@CityCarNewsListAdapter.news[itemIndex].copy_url)
                        }.let {
                            Intent(context, CarNewsDetailActivity::class.java)
                                    .putExtra("activity_bundle", it)
                        }
                )
            }
        }

    }

    /**
     * Fills the one-picture layout used for items with zero or one cover; it sets the same text
     * fields and puts the same Bundle keys as bindOnePicNews, only in a different order.
     */
    private fun bindThreePicNews(holder: SimpleViewHolder, news: CarNewsList.News) {


        holder.itemView.findViewById<TextView>(R.id.tv_news_title).text = news.title
        holder.itemView.findViewById<TextView>(R.id.tv_news_origin).text = news.source
        holder.itemView.findViewById<TextView>(R.id.tv_news_date).text = DateUtils.formatDate(news.create_time * 1000L)
        holder.itemView.findViewById<TextView>(R.id.tv_news_read_count).text =
                getStringFormat(R.string.news_read, news.browse_total_str)

        // This layout shows only the first cover image, or the placeholder without one.
        news.cover_img.getOrNull(0)?.let {

            it.loadGlideUrl(holder.itemView.findViewById<ImageView>(R.id.iv_new),
                    placeholder = R.drawable.ic_default_img_new,
                    cornerRadiusDp = scaleByConfig(4))
        } ?: holder.itemView.findViewById<ImageView>(R.id.iv_new).setImageResource(R.drawable.ic_default_img_new)


        // Same index choice and debounce as the multi-image listener, so CarNewsDetailActivity
        // gets identical keys from either row type.
        holder.itemView.setOnClickListener {

            val itemIndex: Int
            if (holder.itemIndex == -1) {
                itemIndex = holder.layoutPosition
            } else {
                itemIndex = holder.itemIndex
            }

            if (!Utils.isFastDoubleClick(1000L)) {
                context.startActivity(
                        Bundle().apply {
                            putString("id_news", this@CityCarNewsListAdapter.news[itemIndex].id)
                            putString("news_title", this@CityCarNewsListAdapter.news[itemIndex].title)
                            putString("source_url", this@CityCarNewsListAdapter.news[itemIndex].source_url)
                            putString("source", this@CityCarNewsListAdapter.news[itemIndex].source)

                            putString("extra_news_subtitle", this@CityCarNewsListAdapter.news[itemIndex].subtitle)
                            putString("extra_news_image_url",
                                    this@CityCarNewsListAdapter.news[itemIndex].cover_img.getOrNull(0) ?: "")
                            putString("news_date", DateUtils.formatDate(
                                    this@CityCarNewsListAdapter.news[itemIndex]
                                            .create_time * 1000L))
                            putString("extra_news_copy_url", this@CityCarNewsListAdapter.news[itemIndex].copy_url)
                        }.let {
                            Intent(context, CarNewsDetailActivity::class.java)
                                    .putExtra("activity_bundle", it)
                        }
                )
            }
        }

    }
}

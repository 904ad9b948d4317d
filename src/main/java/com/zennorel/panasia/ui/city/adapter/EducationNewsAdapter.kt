/*
 * Shows education news items as one vlayout section, with one of three row layouts per item.
 * getItemViewType picks a type from the number of covers and the video URL, createItemHolder
 * inflates the matching layout, and bindItem dispatches on the same type to one of three binders.
 * vlayout also calls onBindViewHolderWithOffset, which stores the local position in the holder's
 * itemIndex. Click handlers later read that index back through getAdapterIndex to look the item up
 * in datas again. Picture rows open EducationNewsDetailActivity with the item's fields in a
 * Bundle, while the video row plays in an embedded JZVideoPlayerStandard.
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

import cn.jzvd.JZVideoPlayerStandard

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel
import com.zennorel.panasia.utils.DateUtils
import com.blankj.utilcode.util.LogUtils

class EducationNewsAdapter(val context: Context, var datas: List<EducationNewsModel.News>) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row type ids are read from integer resources once, when the adapter is built.
     * getItemViewType returns them, and createItemHolder and bindItem compare against them, so the
     * three values must differ.
     */
    val viewTypeOnePic = context.resources.getInteger(R.integer.city_education_holder_view_type2)

    val viewTypeThreePic = context.resources.getInteger(R.integer.city_education_holder_view_type3)

    val viewTypeVideo = context.resources.getInteger(R.integer.city_education_holder_view_type5)

    /**
     * Every item sits in one vertical linear section built by createLayoutHelper.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return createLayoutHelper()
    }

    /**
     * DelegateAdapter passes the position inside this adapter and the section's offset in the
     * whole list. bindPageRange keeps the local position for the click handlers.
     */
    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
        (holder as SimpleViewHolder).bindPageRange(position, offsetTotal)
    }

    // Several covers pick the three-picture layout, a video URL the video layout, anything else the single picture layout.
    override fun getItemViewType(position: Int): Int {
        return when {
            // This test runs before the video URL check, so an item with two covers and a video
            // URL still gets the three-picture row. With exactly two covers, the third image slot
            // shows the placeholder.
            datas[position].cover_img.size > 1 -> viewTypeThreePic
            datas[position].video_url.isNotBlank() -> viewTypeVideo
            else -> viewTypeOnePic
        }
    }

    /**
     * The cast holds because createItemHolder only ever returns a SimpleViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SimpleViewHolder).bindItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun createLayoutHelper(): LinearLayoutHelper {
        return LinearLayoutHelper()
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        // Any type other than the single-picture or video id, including the three-picture id,
        // inflates the three-picture layout.
        val layout = when {
            viewType == viewTypeOnePic -> {
                R.layout.adapter_city_car_one_pic_news_list_layout
            }
            viewType == viewTypeVideo -> {
                R.layout.adapter_education_news_video_adapter
            }
            else -> {
                R.layout.adapter_city_car_three_pic_news_list_layout
            }
        }
        return SimpleViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    protected fun SimpleViewHolder.bindPageRange(position: Int, offsetTotal: Int) {
        // Lets vlayout do its own offset handling first, then caches the local position, which
        // getAdapterIndex reads back.
        super@EducationNewsAdapter.onBindViewHolderWithOffset(this, position, offsetTotal)
        itemIndex = position
    }

    fun SimpleViewHolder.bindItem(position: Int) {
        // Sets full width and content height in vlayout's LayoutParams type, replacing the params
        // the inflated layout came with.
        itemView.layoutParams = VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        when {
            // Recomputes the view type so the binder matches the layout that createItemHolder
            // inflated for this position.
            getItemViewType(position) == viewTypeOnePic -> {
                bindOnePicNews(datas[position])
            }
            getItemViewType(position) == viewTypeThreePic -> {
                bindThreePicNews(datas[position])
            }
            else -> {
                bindVideoNews(datas[position])
            }
        }
    }

    private fun SimpleViewHolder.bindVideoNews(news: EducationNewsModel.News) {
        itemView.findViewById<TextView>(R.id.tv_news_title).text = news.title
        itemView.findViewById<TextView>(R.id.tv_new_src).text = news.source
        // create_time is treated as seconds and multiplied by 1000 before formatting, so 90
        // becomes 90000.
        itemView.findViewById<TextView>(R.id.tv_new_time).text = DateUtils.formatDate(news.create_time * 1000L)
        itemView.findViewById<TextView>(R.id.tv_read_num).text = getStringFormat(R.string.news_read, news.browse_total_str)

        val jz = itemView.findViewById<JZVideoPlayerStandard>(R.id.jz_education_video_player)
        // The first cover, if there is one, becomes the player's thumbnail. With no covers the
        // thumbnail is not touched.
        news.cover_img.getOrNull(0)?.loadGlideUrl(jz.thumbImageView)
        jz.setUp(news.video_url, 0, news.title)
    }

    private fun SimpleViewHolder.bindThreePicNews(news: EducationNewsModel.News) {
        itemView.findViewById<TextView>(R.id.tv_news_title).text = news.title
        itemView.findViewById<TextView>(R.id.tv_new_src).text = news.source
        itemView.findViewById<TextView>(R.id.tv_new_time).text = DateUtils.formatDate(news.create_time * 1000L)
        itemView.findViewById<TextView>(R.id.tv_read_num).text = getStringFormat(R.string.news_read, news.browse_total_str)
        // Each image slot loads the cover at the same index, with a placeholder and corners
        // rounded by scaleByConfig(4).
        news.cover_img.getOrNull(0)?.loadGlideUrl(itemView.findViewById(R.id.iv_news1), placeholder = R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4))
        news.cover_img.getOrNull(1)?.loadGlideUrl(itemView.findViewById(R.id.iv_news2), placeholder = R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4))
        // When there is no third cover, as with exactly two, the elvis branch sets the placeholder
        // on the third slot directly.
        news.cover_img.getOrNull(2)?.loadGlideUrl(itemView.findViewById(R.id.iv_news3), placeholder = R.drawable.shape_default_bg, cornerRadiusDp = scaleByConfig(4))
            ?: itemView.findViewById<ImageView>(R.id.iv_news3).setImageResource(R.drawable.shape_default_bg)
        itemView.setOnClickListener {
            // Ignores the click whenever Utils.isFastClick(1000) returns true.
            if (Utils.isFastClick(1000)) {
                return@setOnClickListener
            }
            context.apply {
                val bundle = Bundle().apply {
                    // Fields are read from datas at getAdapterIndex when the click happens, not
                    // from the news bound earlier, so they follow the holder's current index.
                    putString("id_news", datas[this@bindThreePicNews.getAdapterIndex()].id)
                    putString("source_url", datas[this@bindThreePicNews.getAdapterIndex()].source_url)
                    putString("source", datas[this@bindThreePicNews.getAdapterIndex()].source)
                    putString("news_title", datas[this@bindThreePicNews.getAdapterIndex()].title)
                    putString("extra_news_subtitle", datas[this@bindThreePicNews.getAdapterIndex()].subtitle)
                    // Indexing [0] relies on this row being chosen only for items with more than
                    // one cover.
                    putString("extra_news_image_url", datas[this@bindThreePicNews.getAdapterIndex()].cover_img[0] as String? ?: "")
                    putString("news_date", DateUtils.formatDate(datas[this@bindThreePicNews.getAdapterIndex()].create_time * 1000L))
                    putString("extra_news_copy_url", datas[this@bindThreePicNews.getAdapterIndex()].copy_url)
                }
                // Inside context.apply, this is the adapter's context, which builds the Intent and
                // starts the activity. The Bundle travels under the activity_bundle extra.
                val intent = Intent(this, EducationNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                startActivity(intent)
            }
        }
    }

    // Uses the stored item index, falling back to the adapter position when none was set.
    private fun SimpleViewHolder.getAdapterIndex(): Int {
        return if (itemIndex == -1) {
            adapterPosition
        } else {
            itemIndex
        }
    }

    private fun SimpleViewHolder.bindOnePicNews(news: EducationNewsModel.News) {
        itemView.findViewById<TextView>(R.id.tv_news_title).text = news.title
        itemView.findViewById<TextView>(R.id.tv_new_src).text = news.source
        itemView.findViewById<TextView>(R.id.tv_new_time).text = DateUtils.formatDate(news.create_time * 1000L)
        itemView.findViewById<TextView>(R.id.tv_read_num).text = getStringFormat(R.string.news_read, news.browse_total_str)
        // The single image slot shows the first cover with rounded corners, or the placeholder set
        // directly when the item has no covers.
        news.cover_img.getOrNull(0)?.loadGlideUrl(itemView.findViewById(R.id.iv_new), cornerRadiusDp = scaleByConfig(4), placeholder = R.drawable.shape_default_bg)
            ?: itemView.findViewById<ImageView>(R.id.iv_new).setImageResource(R.drawable.shape_default_bg)
        itemView.setOnClickListener {
            if (Utils.isFastClick(1000)) {
                return@setOnClickListener
            }
            context.apply {
                val bundle = Bundle().apply {
                    putString("id_news", this@EducationNewsAdapter.datas[getAdapterIndex()].id)
                    putString("source_url", this@EducationNewsAdapter.datas[getAdapterIndex()].source_url)
                    putString("source", this@EducationNewsAdapter.datas[getAdapterIndex()].source)
                    putString("news_title", this@EducationNewsAdapter.datas[getAdapterIndex()].title)
                    putString("extra_news_subtitle", this@EducationNewsAdapter.datas[getAdapterIndex()].subtitle)
                    // Unlike the three-picture row, a missing first cover yields an empty string
                    // here.
                    putString("extra_news_image_url", this@EducationNewsAdapter.datas[getAdapterIndex()].cover_img.getOrNull(0) ?: "")
                    putString("news_date", DateUtils.formatDate(this@EducationNewsAdapter.datas[getAdapterIndex()].create_time * 1000L))
                    putString("extra_news_copy_url", this@EducationNewsAdapter.datas[getAdapterIndex()].copy_url)
                }
                // Debug log of the cover URL and copy URL handed to the detail screen.
                LogUtils.d("red_walll_education", "----------__adapter__>>>>>imageUrl:${this@EducationNewsAdapter.datas[getAdapterIndex()].cover_img.getOrNull(0)}------->copyUrl:${this@EducationNewsAdapter.datas[getAdapterIndex()].copy_url}")
                val intent = Intent(this, EducationNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                startActivity(intent)
            }
        }
    }
}

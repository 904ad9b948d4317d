/*
 * Lists recommended news items as one linear section of a vlayout DelegateAdapter, each row
 * showing title, date, read count and the first cover image. The offset hook stores each item's
 * local index in holder.itemIndex. The click listener set while binding reads that index to pick
 * the item, opens a screen chosen by its type and marks the item read. Both view types inflate the
 * same row layout.
 */
package com.zennorel.panasia.ui.pag.adapter

import android.content.Context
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
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.utils.DateUtils

class HelpNewsRecomListAdapter(val context: Context, val datas: List<NewsListBean>) :
    DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val MAX_SPAN_SIZE = 2
    }

    /**
     * These resource integers supply the two view type ids, and getItemViewType picks between them
     * by whether the item's video string is empty.
     */
    val plainViewType = context.resources.getInteger(R.integer.city_channel_holder_view_type8)
    val videoViewType = context.resources.getInteger(R.integer.city_education_holder_view_type5)

    override fun onCreateLayoutHelper(): LayoutHelper {
        return createLayoutHelper()
    }

    fun createLayoutHelper(): LinearLayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPosition(holder as SimpleViewHolder, position)
    }

    fun bindPosition(holder: SimpleViewHolder, position: Int) {
        bindNewsItem(holder, datas[position])
    }

    /**
     * position here is the index inside this sub-adapter. It is stored in holder.itemIndex after
     * the superclass hook, so the click handler can index datas even though layoutPosition counts
     * the rows of every section.
     */
    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
        bindPageRange(holder as SimpleViewHolder, position, offsetTotal)
    }

    protected fun bindPageRange(holder: SimpleViewHolder, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        holder.itemIndex = position
    }

    private fun bindNewsItem(holder: SimpleViewHolder, bean: NewsListBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_news_title).text = bean.title
        // issue_time is multiplied by 1000L, treating it as seconds and handing milliseconds to
        // DateUtils.formatDate. The Long literal keeps the product in Long.
        holder.itemView.findViewById<TextView>(R.id.tv_news_date).text =
            DateUtils.formatDate(bean.issue_time * 1000L)
        holder.itemView.findViewById<TextView>(R.id.tv_read_count).text = bean.browse_total_str
        val simple = holder.itemView.findViewById<ImageView>(R.id.iv_simple)

        // Only the first cover is loaded, and a null or empty list skips the load.
        bean.cover_img?.let {
            it.getOrNull(0)?.apply {
                loadGlideUrl(
                    simple,
                    placeholder = R.drawable.ic_default_img_new,
                    cornerRadiusDp = 4,
                )
            }
        }

        holder.itemView.setOnClickListener {
            // The position is read at click time, and while itemIndex is still -1 it falls back to
            // layoutPosition.
            val pos = if (holder.itemIndex == -1) holder.layoutPosition else holder.itemIndex
            val data = datas[pos]
            // Types 1 to 4 open the article, video, subject and atlas screens. Any other type
            // opens nothing but is still marked read below.
            when (data.type) {
                1 -> {
                    // 普通文章新闻
                    NewsDetailActivityV2.startWithNewsBean(holder.itemView.context, data)
                }
                2 -> {
                    // 视频
                    NewsVideoActivity.start(holder.itemView.context, data)
                }
                3 -> {
                    // 专题
                    NewsSubjectActivity.start(holder.itemView.context, data)
                }
                4 -> {
                    // 图集
                    NewsAtlasActivity.launch(holder.itemView.context, data)
                }
            }
            // The item is marked read only once and its row is rebound. Later clicks on an item
            // already marked read skip the notify.
            if (data.read != 1) {
                data.read = 1
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    fun createSimpleViewHolder(parent: ViewGroup, position: Int): SimpleViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_news_detail_recomm, parent, false)
        return SimpleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (!datas[position].video.isNullOrEmpty()) {
            plainViewType
        } else {
            videoViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createSimpleViewHolder(parent, viewType)
    }
}

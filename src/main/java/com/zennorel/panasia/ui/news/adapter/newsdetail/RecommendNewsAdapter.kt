/*
 * Shows a vertical list of recommended news rows backed by news_list. bindPage fills each row's
 * title, date, source, view count, read colour, cover and type-specific badges. A click opens the
 * screen that matches item.type. appendNews grows the same list that getItemCount reads, so the
 * count the list sees stays in step with the data.
 */
package com.zennorel.panasia.ui.news.adapter.newsdetail

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news.ext.formatNewsDate
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.item_news_detail_recomm.view.*
import java.util.concurrent.TimeUnit

/**
 * The base count is taken once from news_list.size, but getItemCount below returns the live size,
 * so appended items are counted.
 */
class RecommendNewsAdapter(val activity: Activity,
                            val news_list: MutableList<NewsListBean> = mutableListOf()) :
        SimpleVLayoutAdapter(activity, news_list.size, LinearLayoutHelper()){

    /**
     * Title colours for read and unread rows are resolved once per adapter; both are var, so a new
     * value shows on the next bind.
     */
    var readTextColor = UIUtil.getColorRes(R.color.text_grey)
    var unreadTextColor = UIUtil.getColorRes(R.color.black)

    override fun getItemCount(): Int = news_list.size

    override fun getLayoutResId(): Int = R.layout.item_news_detail_recomm

    /**
     * Every new position is reported as inserted; with three items appended to five, positions 5
     * to 7 are signalled.
     */
    fun appendNews(news : List<NewsListBean>) {
        news_list.addAll(news)
        notifyItemRangeInserted(news_list.size - news.size, news.size)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        with(holder.itemView) {
            val item = news_list[position]
            tv_title.text = item.title
            tv_news_date.text = item.formatNewsDate()
            tv_publisher.text = item.source
            tv_read.text = item.browse_total_str

            // Only read equal to 1 uses the read colour; any other value, including 0, uses the
            // unread colour.
            tv_title.setTextColor(if (item.read == 1) readTextColor else unreadTextColor)

            // Only the first cover URL is loaded, with 4 dp corners; a null or empty cover_img
            // list starts no load for this row.
            item.cover_img?.takeIf {
                it.isNotEmpty()
            }?.let {
                val url = it[0]
                url.loadGlideUrl(iv_simple, cornerRadiusDp = 4)
            }

            val ivPlay = holder.itemView.findViewById<View>(R.id.iv_play)
            val tvMulti = holder.itemView.findViewById<TextView>(R.id.tv_multi);
            val tvDuration = holder.itemView.findViewById<TextView>(R.id.tv_duration);

            // Type 2 shows the play icon and type 4 the image count, while types 1 and 3 hide all
            // three badges; any other type leaves them as this recycled row last had them.
            when(item.type){
                2 -> {
                    ivPlay.showView()
                    tvMulti.hideView()
                    // The duration label is shown only when video_time is non-empty; null or empty
                    // hides it.
                    if (!TextUtils.isEmpty(item.video_time)) {
                        tvDuration.showView()
                        tvDuration.text = item.video_time
                    } else {
                        tvDuration.hideView()
                    }
                }

                4 -> {
                    ivPlay.hideView()
                    tvMulti.showView()
                    tvDuration.hideView()
                    // The atlas size fills multi_num, so three images format the string with 3; a
                    // null atlas gives 0.
                    tvMulti.text = R.string.multi_num.getStringFormatInt(item.atlas?.size ?: 0)
                }
                1, 3 -> {
                    ivPlay.hideView()
                    tvMulti.hideView()
                    tvDuration.hideView()
                }
            }

            // Clicks that come within 500 ms of each other collapse into one, handled on the main
            // thread. The handler reads news_list at the position captured at bind time and starts
            // the screen for that type; other types start nothing, and errors are printed.
            RxView.clicks(llt_recomm).debounce(500,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                val item =  news_list[position]
                when(item.type){
                    1 -> NewsDetailActivityV2.startWithNewsBean(activity, item);
                    2 -> NewsVideoActivity.start(activity,item)
                    4 -> NewsAtlasActivity.launch(activity,item)
                    3 -> NewsSubjectActivity.start(activity,item)
                }
                item.read
                // Asks the list to rebind this row after the screen is started.
                notifyItemChanged(position)
            }, { it.printStackTrace() })
        }
    }

}

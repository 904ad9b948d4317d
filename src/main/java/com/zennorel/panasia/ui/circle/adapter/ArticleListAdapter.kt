/*
 * Shows ArticleModel rows inside a vlayout DelegateAdapter as a plain linear list backed by the
 * articles list. The row layout is picked from the number of cover images, but both view types are
 * filled by the same fillArticleView routine. That routine sets the title, status, time, footer
 * counts and cover grid, and wires throttled click and long-click listeners. The rest of the class
 * keeps pull-up loading state in three flags and a LoadMoreView. getLoadMoreVisibility reads that
 * state, and it decides whether the load-more calls notify the footer slot, which sits at position
 * articles.size. replaceData, appendArticles and removeArticle change the list and then send the
 * matching notify calls.
 */
package com.zennorel.panasia.ui.circle.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.CircleImageModel
import com.zennorel.panasia.ui.circle.model.DynamicFooterModel
import com.zennorel.panasia.ui.circle.view.DynamicBaseContentView
import com.zennorel.panasia.ui.circle.view.DynamicFooterView
import com.zennorel.panasia.ui.circle.view.ExpandableTextView
import com.zennorel.panasia.ui.circle.view.LinearLayoutGridView
import com.zennorel.panasia.ui.news.ext.formatCreateTime
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * fromType is only compared against "from_article_history", which hides the footer and the divider
 * in each row.
 */
class ArticleListAdapter(val context: Context, val fromType: String = "") : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Positions index straight into this list, so each change must be followed by a notify call
     * before the next bind.
     */
    val articles = mutableListOf<ArticleModel>()
    var itemClickListener: OnItemClickListener? = null
    var itemLongClickListener: OnLongItemClickListener? = null


    /**上拉加载开关*/
    private var loadMoreEnabled = false

    /**上拉加载进行中标记*/
    private var loading = false

    /**上拉加载可用标记*/
    private var loadMoreReady = false

    /**上拉加载预览布局*/
    private var loadMoreView: LoadMoreView = SimpleLoadMoreView()

    /**上拉加载接口*/
    private var loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener? = null

    /**创建布局管理器*/
    override fun onCreateLayoutHelper(): LayoutHelper? {
        return newLinearHelper()
    }

    fun newLinearHelper(): LinearLayoutHelper {
        return LinearLayoutHelper()
    }

    /**
     * onCreateViewHolder and onBindViewHolder compare view types against these values, and any
     * type other than singleViewType falls through to the three-image layout and the article
     * branch.
     */
    val singleViewType = context.resources.getInteger(R.integer.city_channel_holder_view_type8)
    val multiViewType = context.resources.getInteger(R.integer.city_channel_holder_view_type9)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
                LayoutInflater.from(context)
                        .inflate(
                                when (viewType) {
                                    singleViewType -> R.layout.item_article_one_layout
                                    else -> R.layout.item_article_three_layout
                                },
                                parent,
                                false
                        )
        return SimpleViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Both branches end in fillArticleView, so the view type only changes which layout was
        // inflated.
        when (getItemViewType(position)) {
            singleViewType -> bindSingleItem(holder, articles[position], position)
            else -> bindArticleItem(holder, articles[position], position)
        }
    }

    private fun bindArticleItem(holder: RecyclerView.ViewHolder, article: ArticleModel, position: Int) {
        fillArticleView(article, holder, position)

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: ArticleModel)
    }

    interface OnLongItemClickListener {
        fun onItemLongClick(position: Int, item: ArticleModel)

    }

    fun setItemClickListenerChecked(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setItemLongClickListenerChecked(listener: OnLongItemClickListener) {
        itemLongClickListener = listener
    }

    private fun fillArticleView(item: ArticleModel, holder: RecyclerView.ViewHolder, position: Int) {
        val statusTv = holder.itemView.findViewById<TextView>(R.id.tv_status)
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.title
        // The status value indexes the article_status string array, with null mapped to 0, so
        // status must be a valid index into that array.
        holder.itemView.findViewById<TextView>(R.id.tv_status).text =
                R.array.article_status.getStringArray2()[articles[position].status ?: 0]
        holder.itemView.findViewById<TextView>(R.id.tv_create_time).text = item.createTime.formatCreateTime()

        val multiImageView = holder.itemView.findViewById<LinearLayoutGridView>(R.id.multi_image)
        val footerView = holder.itemView.findViewById<DynamicFooterView>(R.id.footer_view)
        val dynamicContentView = holder.itemView.findViewById<ExpandableTextView>(R.id.rl_content_layout)
        dynamicContentView.setAnimating(true)


        // Status 2 gets color_ff4439 and status 1 gets colorPrimary, while 0, null and any other
        // value fall back to gray.
        if (articles[position].status == 2) {
            statusTv.setTextColor(R.color.color_ff4439.getColor())
        } else if (articles[position].status == 1) {
            statusTv.setTextColor(R.color.colorPrimary.getColor())
        } else {
            statusTv.setTextColor(Color.GRAY)
        }

        // Clicks are throttled to 500 ms
        RxView.clicks(holder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
            // The position is captured when the row is bound, but the article is read from the
            // list at click time.
            itemClickListener?.onItemClick(position, articles[position])
        })
        RxView.longClicks(holder.itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
            itemLongClickListener?.onItemLongClick(position, articles[position])
        })

        // The comment and share totals are parsed with toInt(), so a non-numeric string throws
        // NumberFormatException here, while the browse total is passed on as a string; the title
        // fills both text arguments.
        footerView.bind(DynamicFooterModel(item.id,
                item.title, item.title, comment_count = item.commentTotalStr.toInt(),
                share_total = item.shareTotalStr.toInt(), browse_total = item.browseTotalStr))

        // TextUtils.isEmpty treats null like an empty title, so the expandable content view is
        // hidden in both cases.
        if (!TextUtils.isEmpty(item.title)) {
            dynamicContentView.setVisibility(View.VISIBLE)
        } else {
            dynamicContentView.setVisibility(View.GONE)
        }

        // Each cover URL becomes one CircleImageModel; for example, three URLs give three models
        // in the grid, and an empty list hides the grid entirely.
        if (item.coverImg.isNotEmpty()) {
            multiImageView.show()
            val images = mutableListOf<CircleImageModel>()
            item.coverImg.forEach {
                images += CircleImageModel(url = it)
            }
            multiImageView.setImageModels(images, position, DynamicBaseContentView.normalMode)     //显示图片


            multiImageView.setFeedId(item.id)

        } else {
            multiImageView.hide()
        }


        // INVISIBLE keeps the divider's space in the layout, while the footer is removed with
        // GONE.
        if (fromType == "from_article_history") {
            val footerSW = holder.itemView.findViewById<DynamicFooterView>(R.id.footer_view)
            footerSW.visibility = View.GONE

            val line = holder.itemView.findViewById<View>(R.id.line)
            line.visibility = View.INVISIBLE
        }


    }

    private fun bindSingleItem(holder: RecyclerView.ViewHolder, article: ArticleModel, position: Int) {
        fillArticleView(article, holder, position)


    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // More than one cover image selects the multi layout, so zero or one image, for
            // example a single URL, gets the single layout.
            articles[position].coverImg.size > 1 -> multiViewType
            else -> singleViewType
        }
    }

    /**
     * 替换数据并刷新
     */
    fun replaceData(data: MutableList<ArticleModel>) {
        // The list is cleared before it is refilled, so data must not be the articles list itself
        // or the adapter ends up empty.
        articles.clear()
        articles.addAll(data)

        // The load-more state is reset only when a listener exists: it is marked ready and
        // enabled, any running load is cleared, and the footer goes back to default.
        if (loadMoreListener != null) {
            //标记有效
            loadMoreReady = true
            //自动打开上拉加载
            loadMoreEnabled = true
            //关闭已经触发的上拉加载标记
            loading = false
            //重置上拉加载状态
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT)
        }

        notifyDataSetChanged()
    }

    /**
     * Sets the footer back to the default state after a page has loaded, and does nothing while
     * the footer is hidden.
     */
    fun setLoadMoreIdle() {
        //上拉加载关闭时停止
        if (getLoadMoreVisibility() == View.GONE) return

        //关闭加载中标记
        loading = false
        //标记可用
        loadMoreReady = true
        //修改FooterView
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT)
        //刷新item
        notifyItemChanged(getDataSize())
    }

    private fun getLoadMoreVisibility(): Int {
        // The footer is GONE without a listener or when loading more is disabled; otherwise it is
        // VISIBLE only if it is ready or the end view is not set to hide, and the list is not
        // empty.
        return if (loadMoreListener == null || !loadMoreEnabled) {
            View.GONE
        } else {
            if (loadMoreReady || !loadMoreView.isLoadEndMoreGone()) {
                if (getDataSize() != 0) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }
    }

    /**
     * 获取当前数据数量
     *
     * @return 数据数量
     */
    private fun getDataSize(): Int {
        // This count is also the adapter position of the footer slot, one past the last article.
        return articles.size
    }

    /**
     * 没有数据可加载
     */
    fun showLoadMoreEnd() {
        // Passing false keeps the footer on screen in the END state instead of removing it.
        finishLoadMore(false)
    }

    /**
     * 结束上拉加载
     *
     * @param endGone 是否隐藏表尾`FooterView`
     */
    private fun finishLoadMore(endGone: Boolean) {
        //上拉加载关闭时停止
        if (getLoadMoreVisibility() == View.GONE) return

        //关闭加载中标记
        loading = false
        //关闭可用
        loadMoreReady = false
        //设置可以隐藏`FooterView`
        loadMoreView.setLoadMoreEndGone(endGone)

        // With endGone true, loadMoreReady is false and the end view is gone, so
        // getLoadMoreVisibility then returns GONE and later idle and failure calls return early
        // until replaceData resets the flags.
        if (endGone) {
            //隐藏`FooterView`
            notifyItemRemoved(getDataSize())
        } else {
            //修改FooterView
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END)
            //刷新item
            notifyItemChanged(getDataSize())
        }
    }

    /**
     * 停止上拉加载，同时显示的FooterView会变成`FAIL`样式
     */
    fun showLoadMoreFailed() {
        //上拉加载关闭时停止
        if (getLoadMoreVisibility() == View.GONE) return

        //关闭加载中标记
        loading = false
        //修改FooterView
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL)
        //刷新item
        notifyItemChanged(getDataSize())
    }

    /**
     * 设置上拉加载开关
     */
    fun setLoadMoreEnabled(enabled: Boolean) {
        //获取修改之前开关的可见状态
        val oldVisibility = getLoadMoreVisibility()
        //修改开关
        loadMoreEnabled = enabled
        //获取修改之后开关的可见状态
        val newVisibility = getLoadMoreVisibility()

        // Visibility is computed before and after the switch, so the footer is inserted only on a
        // change from GONE to VISIBLE and removed only on a change from VISIBLE to GONE; an
        // unchanged visibility sends no notify call.
        if (oldVisibility == View.GONE) {
            if (newVisibility == View.VISIBLE) {
                //新增FooterView
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT)
                //插入最后一条
                notifyItemInserted(getDataSize())
            }
        } else {
            if (newVisibility == View.GONE) {
                //删除FooterView
                notifyItemRemoved(getDataSize())
            }
        }
    }


    fun appendArticles(newData: MutableList<ArticleModel>) {
        articles.addAll(newData)

        // The range starts at the old size; for example, 10 existing plus 5 new gives a size of
        // 15, so 5 items are inserted from position 10.
        notifyItemRangeInserted(articles.size - newData.size, newData.size)
        refreshIfSizeMatches(newData.size)
    }

    private fun refreshIfSizeMatches(size: Int) {
        // This matches only when the list was empty before the append, and in that case the whole
        // list is refreshed as well.
        if (articles.size == size) {
            notifyDataSetChanged()
        }
    }

    fun removeArticle(@IntRange(from = 0) index: Int) {
        // removeAt throws for an index outside the list, and the full refresh rebinds every row so
        // the click listeners capture the shifted positions.
        articles.removeAt(index)
        notifyDataSetChanged()
    }


}

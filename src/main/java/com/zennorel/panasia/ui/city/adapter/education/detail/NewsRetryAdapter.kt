/*
 * Adds a single-row vlayout section holding a loading spinner and a retry button. Each bind keeps
 * references to the row's views, which onClick, showRetry and collapse then toggle. A click swaps
 * the button for the spinner and calls mRetryListener, and showRetry swaps them back. collapse
 * sets hidden and rebinds, so the row is given zero height.
 */
package com.zennorel.panasia.ui.city.adapter.education.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.business.view.progress.CircleProgressBar
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.view.StateView

/**
 * 进度条&重试按钮
 */
class NewsRetryAdapter(mContext: Context, val mRetryListener: StateView.OnErrorClickListener) :
    SimpleVLayoutAdapter(mContext, 1, SingleLayoutHelper()), View.OnClickListener {

    /**
     * Both views are null until the first bind, so showRetry and collapse called before then
     * change no views because of the safe calls.
     */
    var retryView: TextView? = null
    var loadingBar: CircleProgressBar? = null
    var hidden: Boolean = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        // Nothing in this class sets hidden back to false, so once collapse runs the row keeps its
        // zero-height layout params on every later bind.
        if (!hidden) {
            super.bindPage(holder, position)

            retryView = holder.itemView.findViewById(R.id.tv_retry)
            retryView?.setOnClickListener(this)
            loadingBar = holder.itemView.findViewById(R.id.pb_loading)
        } else {
            holder.itemView.layoutParams = VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            )
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_news_retry
    }

    /**
     * Only tv_retry registers this listener.
     */
    override fun onClick(v: View) {
        loadingBar?.visible()
        retryView?.gone()
        mRetryListener.onErrorClick()
    }

    fun showRetry() {
        retryView?.visible()
        loadingBar?.gone()
    }

    fun collapse() {
        hidden = true
        loadingBar?.gone()
        retryView?.gone()
        notifyDataSetChanged()
    }


}

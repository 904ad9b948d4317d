/*
 * Renders one header row above a comment list, since the item count is 1 in a SingleLayoutHelper.
 * The row shows a sofa icon and text plus a comment-count label. Its state lives in sofaShown and
 * commentCount, and callers change it through setSofaShownAndRefresh and the count methods. Each
 * of these calls notifyDataSetChanged, so bindPage redraws the header from the new values and
 * keeps the last bound label in commentCountView.
 */
package com.zennorel.panasia.ui.city.adapter.education.detail

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.getString4

class NewsCommentHeaderAdapter(mContext: Context) :
    SimpleVLayoutAdapter(mContext, 1, SingleLayoutHelper()) {

    var sofaShown = false

    var commentCountView: TextView? = null

    var commentCount = 0

    override fun getLayoutResId() = R.layout.adapter_news_comment_header_layout

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires every holder bound here to be a SimpleViewHolder.
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val iv = holder.itemView.findViewById<View>(R.id.iv_sofa)
        val tv = holder.itemView.findViewById<View>(R.id.tv_sofa)
        commentCountView = holder.itemView.findViewById(R.id.tv_all_comment_count)
        if (sofaShown) {
            iv.visible()
            tv.visible()
        } else {
            iv.gone()
            tv.gone()
        }
        // Only a positive count uses the formatted text: a count of 3 fills all_comment_count with
        // 3. A zero count, or a negative one after extra decrements, shows the plain all_comment
        // label.
        commentCount.takeIf { it > 0 }?.let {
            commentCountView?.text = getStringFormatInt(R.string.all_comment_count, it)
        } ?: run {
            commentCountView?.text = getString4(R.string.all_comment)
        }
    }

    fun setSofaShownAndRefresh(sofaShown: Boolean) {
        // When the value is unchanged, no rebind is requested.
        if (this.sofaShown != sofaShown) {
            this.sofaShown = sofaShown
            notifyDataSetChanged()
        }
    }

    fun updateCommentCount(count: Int) {
        this@NewsCommentHeaderAdapter.commentCount = count
        notifyDataSetChanged()
    }

    fun incrementCommentCount() {
        commentCount++
        notifyDataSetChanged()
    }

    fun decrementCommentCount() {
        commentCount--
        notifyDataSetChanged()
    }
}

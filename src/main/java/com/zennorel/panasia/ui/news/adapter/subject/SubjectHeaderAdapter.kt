/*
 * Shows the single header row of a subject page, with title, description and first cover image
 * taken from the given news bean. When the image loader reports a replacement URL, that URL
 * becomes the bean's first cover entry, and the bean is then passed to replaceNewsListBean.
 */
package com.zennorel.panasia.ui.news.adapter.subject

import android.content.Context
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.replaceNewsListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import kotlinx.android.synthetic.main.item_news_subject_head.view.*

class SubjectHeaderAdapter(mContext: Context,
                           val news: NewsListBean): SimpleVLayoutAdapter(mContext, 1, SingleLayoutHelper()) {
    override fun getLayoutResId(): Int = R.layout.item_news_subject_head

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        with(holder.itemView) {
            tv_title.text = news.title
            tv_describe.text = news.describe
            // Only the first cover entry is loaded; a null or empty cover_img shows nothing and
            // registers no callback.
            news.cover_img?.firstOrNull()?.let { url ->
                url.loadGlideUrl(iv_cover, placeholder = R.drawable.ic_default_img_new,callback = { newUrl->
                    if (news.cover_img!!.size > 0) {
                        // A copy of the list is taken with entry 0 swapped for newUrl; for example
                        // [a, b] becomes [newUrl, b], and the other entries keep their order.
                        news.cover_img = news.cover_img!!.toMutableList().also { c -> c[0] = newUrl }
                    }
                    news.replaceNewsListBean()
                })
            }
        }
    }
}

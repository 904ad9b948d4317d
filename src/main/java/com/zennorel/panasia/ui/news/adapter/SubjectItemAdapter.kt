/*
 * Binds special-topic news items into RecyclerView rows with title, formatted time and source.
 */
package com.zennorel.panasia.ui.news.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.SpecNewsBean
import com.zennorel.panasia.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SubjectItemAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_subject_news) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // A null item or one that is not a SpecNewsBean throws here.
        bindSubjectItem(helper, item!! as SpecNewsBean)
    }

    protected fun bindSubjectItem(helper: BaseViewHolder?, item: SpecNewsBean) {
        item?.apply {
            // setText returns the holder, so the three calls chain, and the time is scaled by 1000
            // before formatting (60 becomes 60000 milliseconds).
            helper?.setText(R.id.tv_title, title)
                ?.setText(R.id.tv_time, DateUtils.formatDate(issue_time * 1000L))
                ?.setText(R.id.tv_source, source)
        }
    }
}

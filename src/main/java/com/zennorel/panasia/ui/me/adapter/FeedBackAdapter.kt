/*
 * Binds each feedback entry into a row showing its content, the reply, a relative creation time
 * and a status label. convert casts the untyped list item to FeedBackModel and delegates to
 * bindFeedBack.
 */
package com.zennorel.panasia.ui.me.adapter

import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.business.view.RoundedButton
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.bean.FeedBackModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FeedBackAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_feedback_item) {

    override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindFeedBack(holder, item as FeedBackModel?)
    }

    protected fun bindFeedBack(helper: BaseViewHolder?, item: FeedBackModel?) {
        helper?.setText(R.id.tv_label, item?.content)
            ?.setText(R.id.tv_content, item?.reply)
            ?.setText(R.id.tv_time, if (item != null) DateTimeUtil.formatRelativeTime(item.createTime) else null)
        val tvStatus = helper?.getView<RoundedButton>(R.id.tv_status)
        // Status 0 gets the first label; any other status, and also a null item, falls to the
        // second label.
        if (item?.status == 0) {
            tvStatus?.text = "待处理"
        } else {
            tvStatus?.text = "已回复"
        }
    }
}

/*
 * Shows a history list that mixes date header rows (item type 1) with record rows (item type 0) in
 * one BaseMultiItemQuickAdapter. The init block maps each type to its layout. The two attach hooks
 * pass type 1 to FullSpanUtil so that header rows get full span. bindFanPiao then fills headers
 * with a formatted date, and records with title, time, amount and a color picked from goldType.
 */
package com.zennorel.panasia.ui.me.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.bean.FanPiaoHistoryBean
import com.zennorel.panasia.utils.DateUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil

class FanPiaoListAdapter : BaseMultiItemQuickAdapter<FanPiaoHistoryBean, BaseViewHolder>(null) {

    init {
        addItemType(1, R.layout.item_pan_vote_header)
        addItemType(0, R.layout.adapter_fanpiao_record)
    }

    override fun convert(helper: BaseViewHolder, item: FanPiaoHistoryBean?) {
        bindFanPiao(helper, item!!)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1)
    }

    protected fun bindFanPiao(helper: BaseViewHolder, item: FanPiaoHistoryBean) {
        if (item.itemType == 1) {
            // Header rows use only indexDate. The other fields are read only for records.
            helper.getView<TextView>(R.id.tv_header).text = formatIndexDate(item.indexDate)
        } else {
            helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, DateUtils.formatTimestamp(item.createTime.toLong() * 1000))
                .setText(R.id.tv_deplete, item.goldNumberFormat)
                .setTextColor(
                    R.id.tv_deplete,
                    Color.parseColor(if (item.goldType == 1) "#FF4439" else "#416BA9")
                )
        }
    }

    /**
     * Expects at least eight digits split 4/2/2: 12345678 gives 1234年56月78日. A shorter number
     * makes substring throw.
     */
    private fun formatIndexDate(date: Int): String {
        return StringBuilder()
            .append(date.toString().substring(0, 4)).append('年')
            .append(date.toString().substring(4, 6)).append('月')
            .append(date.toString().substring(6, 8)).append('日').toString()
    }
}

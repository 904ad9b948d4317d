/*
 * Binds a mixed list of PagItemBean rows: section headers, article rows and a channel row holding
 * a horizontal list. The channel row reuses one lazily created PagListMainAdapter, and this class
 * is its click listener, opening PanasiaListActivity for the tapped entry. displayMode chooses
 * plain titles or search highlight spans. updateAdmire changes one row's like count in place and
 * rebinds that row.
 */
package com.zennorel.panasia.ui.pag.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getSearchHighLightSpan
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.pag.activity.PanasiaListActivity
import com.zennorel.panasia.ui.pag.model.PagItemBean
import com.zennorel.panasia.ui.pag.model.PanasiaItemModel
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PagListAdapter(var displayMode: Int = 1) : BaseMultiItemQuickAdapter<PagItemBean, BaseViewHolder>(null),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * One inner adapter instance is shared by every channel row this adapter binds.
     */
    val mAdapter: PagListMainAdapter by lazy {
        PagListMainAdapter()
    }

    init {
        addItemType(PagItemBean.HEADER_TYPE_TAG, R.layout.item_message_header)
        addItemType(PagItemBean.DATA_TYPE_TAG, R.layout.item_pag_list)
        addItemType(PagItemBean.CHANNEL_TYPE_TAG, R.layout.adapter_search_pag_head)
    }

    override fun convert(helper: BaseViewHolder?, item: PagItemBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder?, item: PagItemBean) {
        if (item.isChannel) {
            val recyclerView = helper?.getView<RecyclerView>(R.id.rv_list)
            mAdapter.setOnItemClickListener(this)
            recyclerView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            recyclerView?.adapter = mAdapter
            recyclerView?.setHasFixedSize(true)
            // The old size is read before replaceData so that the range notify after it can tell a
            // first fill from a refill.
            val lastCount = mAdapter.data.size
            mAdapter.replaceData(item.list as MutableList<PanasiaItemModel>)
            if (lastCount > 0) {
                mAdapter.notifyItemRangeInserted(lastCount, item.list.size)
            } else {
                mAdapter.notifyItemRangeInserted(lastCount, mAdapter.data.size)
            }
        } else {
            if (!item.isHeader) {
                helper?.apply {
                    // Article rows use the first cover image, and an empty list loads an empty path.
                    val path = item.cover_img.firstOrNull() ?: ""
                    val sdvPic = getView<ImageView>(R.id.iv_avatar)
                    path.loadGlideUrl(sdvPic, placeholder = R.drawable.ic_default_img_new)
                    if (displayMode == 1) {
                        setText(R.id.tv_title, item.title)
                    } else {
                        setText(R.id.tv_title, item.highlight.getSearchHighLightSpan())
                    }
                    setText(R.id.tv_content, item.describe)
                    // Any "阅读" already in the string is removed before " 阅读" is appended, so
                    // "120阅读" and "120" both become "120 阅读".
                    setText(R.id.tv_read_count, item.browse_total_str.replace("阅读", "") + " 阅读")
                    setText(R.id.tv_comment_count, item.comment_total_str + " 评论")
                    // Counts above 1000 use the preformatted admire_total_str. Counts of 1000 and
                    // below show the raw number, so 1000 gives "1000 赞".
                    if (item.admire_total > 1000) {
                        setText(R.id.tv_praise_count, item.admire_total_str + " 赞")
                    } else {
                        setText(R.id.tv_praise_count, "${item.admire_total} 赞")
                    }
                }
            } else {
                val tvHeader = helper?.getView<TextView>(R.id.tv_header)
                tvHeader?.text = item.title
            }
        }
    }

    // Abbreviates counts of 1000 and more with a k/m/b/t suffix
    fun formatCount(count: Double, iteration: Int): String? {
        if (count < 1e3) {
            return count.toInt().toString()
        }
        val suffixes = charArrayOf('k', 'm', 'b', 't')
        // The count is cut to whole hundreds, then expressed in thousands with one decimal: 12345
        // gives 123 and then 12.3, and 1500 gives 1.5.
        val d: Double = (count.toLong() / 100).toDouble() / 10.0
        val isRound = d * 10 % 10 == 0.0
        // Values of 1000 and above recurse with the next suffix, so 2000000 becomes 2000.0 and
        // then 2.0 with 'm'. A decimal is kept only when it is nonzero and d is at most 9.99, so
        // 1.5 prints "1.5k", 12.3 prints "12k" and 2.0 prints "2m".
        return if (d < 1000) {
            "" + (if (d > 99.9 || isRound || !isRound && d > 9.99) {
                d.toInt() * 10 / 10
            } else {
                d
            }) + suffixes[iteration]
        } else {
            formatCount(d, iteration + 1)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position refers to the inner adapter, so the item is taken from mAdapter. Nothing opens
        // while Utils.isFastClick(1000L) returns true.
        val item = mAdapter.getItem(position) as? PanasiaItemModel
        if (item != null && !Utils.isFastClick(1000L)) {
            PanasiaListActivity.start(mContext, item.id.toString(), item.title)
        }
    }

    fun updateAdmire(circleId: String, isAdmire: Boolean) {
        val pagList: List<PagItemBean> = data
        // Only the first row whose id equals circleId is changed, and no match leaves the list
        // untouched.
        val filterCircles = pagList.filter {
            it.id == circleId
        }
        if (filterCircles.isNotEmpty()) {
            val pos = pagList.indexOf(filterCircles[0])
            if (isAdmire) {
                pagList[pos].admire_total++
                // 点赞
            } else {
                pagList[pos].admire_total--
            }
            // Adding headerLayoutCount turns the data index into the adapter position, because
            // header views come before the data rows.
            notifyItemChanged(pos + headerLayoutCount)
        }
    }
}

/*
 * Drives a one-row "more" footer for a week section, with the same three states and layout as the
 * subject footer. Here the section id is a String, and the page sent to the listener comes from
 * bean.page_no. A click sets the loading state and calls the listener, and onPageLoaded,
 * showLoadMore or showNoMore then set the next state.
 */
package com.zennorel.panasia.ui.news.adapter.subject

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.showView
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.news.model.WeekSectionListModel

class WeekSectionFooterAdapter(mContext: Context,
                               val bean: WeekSectionListModel,
                               val mListener: OnLoadmoreSectionListsner)
    : SimpleVLayoutAdapter(mContext, 1, SingleLayoutHelper()), View.OnClickListener {

    companion object {
        const val STATE_MORE = 1
        const val STATE_LOADING = 2
        const val STATE_END = 3
    }

    /**
     * Holds one of the STATE_ constants; each setter below follows a change with
     * notifyDataSetChanged, so bindPage redraws the row.
     */
    var state: Int = STATE_MORE

    override fun getLayoutResId(): Int = R.layout.item_subject_section_footer

    /**
     * The page number advances only through addPage here, so if a failure is shown with
     * showLoadMore, the retry asks for the same page_no.
     */
    fun onPageLoaded() {
        bean.addPage()
        state = STATE_MORE
        notifyDataSetChanged()
    }

    fun showLoadMore() {
        state = STATE_MORE
        notifyDataSetChanged()
    }

    fun showNoMore() {
        state = STATE_END
        notifyDataSetChanged()
    }

    /**
     * MORE shows the button and wires its click to this adapter, LOADING shows only the spinner,
     * and END sets a zero-height layout on the row instead of changing either view.
     */
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        if (state == STATE_MORE) {
            holder.itemView.findViewById<View>(R.id.tv_more_news).apply {
                showView()
                setOnClickListener(this@WeekSectionFooterAdapter)
            }
            holder.itemView.findViewById<View>(R.id.layout_loading).hideView()
        } else if (state == STATE_LOADING) {
            holder.itemView.findViewById<View>(R.id.tv_more_news).hideView()
            holder.itemView.findViewById<View>(R.id.layout_loading).showView()
        } else if (state == STATE_END) {
            // The row is given full width and height 0, so it stays in the list but takes up no
            // space.
            holder.itemView.layoutParams = VirtualLayoutManager.LayoutParams(
                    VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))    //隐藏view
        }
    }

    /**
     * LOADING is set and drawn before the request starts, so the button is already hidden while
     * the listener runs.
     */
    override fun onClick(v: View) {
        state = STATE_LOADING
        notifyDataSetChanged()
        mListener.onLoadMore(bean.id, bean.page_no)
    }

    /**
     * The caller implements this to fetch the given page of the week section with this id.
     */
    interface OnLoadmoreSectionListsner {
        fun onLoadMore(id: String, pageNo: Int)
    }

}

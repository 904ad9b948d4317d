/*
 * Drives a one-row "more" footer for a subject section through three states. A click sets the
 * loading state and asks the listener for the section's current page. The caller then reports the
 * result: onPageLoaded advances bean's page and restores the button, showLoadMore restores it
 * without advancing, and showNoMore collapses the row.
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
import com.zennorel.panasia.ui.news.model.SpecialSectionListBean

class SubjectSectionFooterAdapter(mContext: Context,
                                  val bean: SpecialSectionListBean,
                                  val mListener: OnLoadmoreSectionListsner)
    : SimpleVLayoutAdapter(mContext, 1, SingleLayoutHelper()), View.OnClickListener {

    companion object {
        const val STATE_MORE = 1
        const val STATE_LOADING = 2
        const val STATE_END = 3
    }

    /**
     * Holds one of the STATE_ constants; every change is followed by notifyDataSetChanged so
     * bindPage redraws the row.
     */
    var state: Int = STATE_MORE

    override fun getLayoutResId(): Int = R.layout.item_subject_section_footer

    /**
     * The page is advanced only here, so a failed load reported through showLoadMore leaves
     * bean.page unchanged and the next click requests the same page again.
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
     * Each state sets only the views it needs: MORE shows the button and hides the spinner,
     * LOADING does the reverse, and END sets a zero-height layout instead of touching either view.
     */
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        if (state == STATE_MORE) {
            holder.itemView.findViewById<View>(R.id.tv_more_news).apply {
                showView()
                setOnClickListener(this@SubjectSectionFooterAdapter)
            }
            holder.itemView.findViewById<View>(R.id.layout_loading).hideView()
        } else if (state == STATE_LOADING) {
            holder.itemView.findViewById<View>(R.id.tv_more_news).hideView()
            holder.itemView.findViewById<View>(R.id.layout_loading).showView()
        } else if (state == STATE_END) {
            // A MATCH_PARENT width with height 0 keeps the row in the list but takes up no space.
            holder.itemView.layoutParams = VirtualLayoutManager.LayoutParams(
                    VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)) //隐藏view
        }
    }

    /**
     * The state switches to LOADING before the request, so the button is hidden at once and
     * further taps do nothing until the caller sets a new state.
     */
    override fun onClick(v: View) {
        state = STATE_LOADING
        notifyDataSetChanged()
        mListener.onLoadMore(bean.id, bean.page)
    }

    /**
     * The caller implements this to fetch the given page of the section with this id.
     */
    interface OnLoadmoreSectionListsner{
        fun onLoadMore(id: Int, page: Int)
    }

}

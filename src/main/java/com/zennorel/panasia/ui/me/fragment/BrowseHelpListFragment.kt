/*
 * Shows a paged list of help items on the shared refresh-list fragment, with the presenter type
 * chosen by the @Presenter annotation. The base class asks for a page through getList, and this
 * class passes it on to the presenter. Items are drawn by PagListAdapter under a pinned-header
 * decoration. Tapping an item opens HelpNewsDetailActivity with that item's id and title.
 */
package com.zennorel.panasia.ui.me.fragment

import android.view.View
import android.widget.ImageView

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.me.contract.BrowseHelpContract
import com.zennorel.panasia.ui.me.contract.impl.BrowseHelpListImpl
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.zennorel.panasia.ui.pag.adapter.PagListAdapter
import com.zennorel.panasia.ui.pag.model.PagItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

@Presenter(BrowseHelpListImpl::class)
class BrowseHelpListFragment :
    BaseRefreshListFragment<PagItemBean, BrowseHelpContract.View, BrowseHelpContract.Presenter>() {


    override fun createAdapter(): BaseQuickAdapter<PagItemBean, BaseViewHolder> {
        return PagListAdapter()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // If the adapter has no item at this position, the click is dropped.
        val item = mAdapter.getItem(position) ?: return
        // Ignore repeated clicks within one second
        if (!Utils.isFastClick(1000)) {
            HelpNewsDetailActivity.start(mContext, item.id, item.title)
        }
    }

    override fun getList(page: Int) {
        mPresenter.getList(page)
    }

    override fun addItem() {
        // Each call to addItemDecoration adds another decoration, so this hook should run only
        // once for a given RecyclerView.
        mRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).create())
    }

    override fun getEmptyView(): View {
        // It is inflated without a parent, so the returned view is not yet attached to any layout.
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)

        val emptyImgIv = emptyView.findViewById<ImageView>(R.id.empty_img)
        emptyImgIv.setImageResource(R.drawable.ic_empty_img)
        // This text id comes from the chat module's R class, not from this app's R.
        val emptyTextTv = emptyView.findViewById<View>(com.zennorel.chat.R.id.empty_text)
        // Only the image is shown when the list is empty.
        emptyTextTv.gone()
        return emptyView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): BrowseHelpListFragment {

            return BrowseHelpListFragment()
        }
    }


}

package com.zennorel.panasia.ui.me.fragment

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.me.activity.FeedBackDetailActivity
import com.zennorel.panasia.ui.me.adapter.FeedBackAdapter
import com.zennorel.panasia.ui.me.bean.FeedBackModel
import com.zennorel.panasia.ui.me.contract.GetFeedBackListContract
import com.zennorel.panasia.ui.me.contract.impl.FeedBackListImpl

/**
 * The member's sent feedback, page by page, each with its status; a row opens its detail with the
 * reply.
 */
@Presenter(FeedBackListImpl::class)
class FeedBackListFragment :
    BaseRefreshListFragment<FeedBackModel, GetFeedBackListContract.View, GetFeedBackListContract.Presenter>(),
    GetFeedBackListContract.View {

    companion object {
        fun newInstance() = FeedBackListFragment()
    }

    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(): BaseQuickAdapter<FeedBackModel, BaseViewHolder> =
        FeedBackAdapter() as BaseQuickAdapter<FeedBackModel, BaseViewHolder>

    override fun getList(page: Int) {
        mPresenter.getList(page)
    }

    override fun getEmptyView(): View {
        val view = View.inflate(activity, R.layout.widget_empty_view, null)
        view.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        return view
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        FeedBackDetailActivity.start(requireActivity(), adapter.getItem(position) as FeedBackModel)
    }
}

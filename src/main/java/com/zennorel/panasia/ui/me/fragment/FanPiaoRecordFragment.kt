package com.zennorel.panasia.ui.me.fragment

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.me.adapter.FanPiaoListAdapter
import com.zennorel.panasia.ui.me.bean.FanPiaoHistoryBean
import com.zennorel.panasia.ui.me.contract.FanPiaoHistoryContract
import com.zennorel.panasia.ui.me.contract.impl.FanPiaoListImpl

/**
 * The points history, grouped under a header per day (the presenter inserts the headers).
 */
@Presenter(FanPiaoListImpl::class)
class FanPiaoRecordFragment :
    BaseRefreshListFragment<FanPiaoHistoryBean, FanPiaoHistoryContract.View, FanPiaoHistoryContract.Presenter>(),
    FanPiaoHistoryContract.View {

    override fun createAdapter(): BaseQuickAdapter<FanPiaoHistoryBean, BaseViewHolder> = FanPiaoListAdapter()

    override fun getList(page: Int) {
        mPresenter.getList(page)
    }

    override fun getEmptyView(): View {
        val view = View.inflate(activity, R.layout.widget_empty_view, null)
        view.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        return view
    }
}

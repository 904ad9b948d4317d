/*
 * Shows a paged, refreshable list of the businesses the user has collected, with
 * CityCollectBusinessListImpl bound as its presenter. getList hands each page request to that
 * presenter. Tapping a row opens the business detail screen. Tapping the row's collect icon asks
 * the presenter to flip that business's collected state. The presenter then reports back through
 * collectSuc or unCollectSuc with the same adapter position, and only then is the row's flag
 * changed and that single row redrawn.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.mvp.model.CollectBusinessModel
import com.zennorel.panasia.ui.me.adapter.CollectBusinessAdapter
import com.zennorel.panasia.ui.me.contract.BusinessCollectContract
import com.zennorel.panasia.ui.me.contract.impl.CityCollectBusinessListImpl
import com.zennorel.panasia.ui.me.utils.CommItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Presenter(CityCollectBusinessListImpl::class)
class CollectBusinessListFragment : BaseRefreshListFragment<CollectBusinessModel, BusinessCollectContract.View, BusinessCollectContract.Presenter>(), BusinessCollectContract.View {

    companion object {
        fun newInstance(): CollectBusinessListFragment {
            return CollectBusinessListFragment()
        }
    }

    override fun createAdapter(): BaseQuickAdapter<CollectBusinessModel, BaseViewHolder> {
        return CollectBusinessAdapter()
    }

    override fun getList(page: Int) {
        mPresenter.getList(page)
    }

    override fun getEmptyView(): View {
        // The empty view is inflated with no parent; its image is swapped for ic_empty_img and its
        // text is hidden.
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)
        val emptyImg = emptyView.findViewById<ImageView>(R.id.empty_img)
        emptyImg.setImageResource(R.drawable.ic_empty_img)
        // This id comes from the chat module's R class, not this app's R.
        emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).gone()
        return emptyView
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The adapter data is untyped here, so the is-check below makes any item that is not a
        // CollectBusinessModel do nothing.
        val item = adapter.data[position]
        if (item is CollectBusinessModel) {
            if (!Utils.isFastClick(1000)) {  // 防快速点击
                BusinessDetailActivityV2.start(requireActivity(), "", item.id, "Collect_Business")
            }
        }
    }

    override fun initView() {
        // Adds vertical dividers between rows in color_fbfbfb with a size of 25, before the base
        // setup in super.initView() runs.
        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context, R.color.color_fbfbfb.getColor(), 25))
        super.initView()
    }
//收藏成功
    override fun collectSuc(position: Int) {
        // Ignores positions past the end, for example when the list has since shrunk: with size 3
        // and position 3, 2 >= 3 is false, so nothing is updated.
        if (mAdapter.data.size - 1 >= position && mAdapter.data[position] is CollectBusinessModel) {
            val toastStr = getString(R.string.star_success_hint)
            Toast.makeText(requireActivity(), toastStr, Toast.LENGTH_SHORT).show()
            (mAdapter.data[position] as CollectBusinessModel).collectStatus = true
            // Only the changed row is rebound, so the icon reflects collectStatus without
            // reloading the list.
            mAdapter.notifyItemChanged(position)
        }
    }
//取消收藏成功
    override fun unCollectSuc(position: Int) {
        if (mAdapter.data.size - 1 >= position && mAdapter.data[position] is CollectBusinessModel) {
            val toastStr: String = getString(R.string.cancel_star_hint)
            Toast.makeText(requireActivity(), toastStr, Toast.LENGTH_SHORT).show()

            (mAdapter.data[position] as CollectBusinessModel).collectStatus = false
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListener()
    }

    private fun initListener(){
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val item = adapter.getItem(position)
                // Every row is assumed to be a CollectBusinessModel; this cast throws if it is
                // not.
                val data = item as CollectBusinessModel
                when (view.id) {
                    R.id.iv_Collect_back -> {
                        // 收藏or取消收藏
                        mPresenter.collectBusiness(!data.collectStatus, data.id, position)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

/*
 * Shows one shop's comments in a list and opens replies or image previews from list items.
 * onCreate sets up the list, the pull-to-refresh and the click handlers, then asks the presenter
 * for the first page. The presenter answers through onGetListSuccess, onGetListEmpty or
 * onGetListFail, and all three end the refresh animation. A pull-to-refresh or an
 * AdmireCommentEvent asks for the same page again, because nothing here changes mPage. Event
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.zennorel.panasia.ui.city.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.event.AdmireCommentEvent
import com.zennorel.panasia.ui.city.adapter.BusinessDetailCommentListAdapter
import com.zennorel.panasia.ui.city.contract.BusinessMoreCommentContract
import com.zennorel.panasia.ui.city.mvp.BusinessMoreCommentImpl
import com.zennorel.panasia.ui.city.mvp.model.BusinessCommentModel
import com.zennorel.panasia.ui.news.widget.PanasiaLifePreviewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_business_detail_more_comment.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList

@LayoutRes(value = R.layout.activity_business_detail_more_comment)
@Presenter(value = BusinessMoreCommentImpl::class)
class BusinessDetailMoreCommentActivity : PanasiaBaseMvpActivity<BusinessMoreCommentContract.View,
    BusinessMoreCommentContract.Presenter>(), BusinessMoreCommentContract.View, OnRefreshListener {

    /**
     * Read from the extra that start puts in. If the extra is missing, getStringExtra gives null.
     */
    val shopId by lazy { intent.getStringExtra("business_detail_id") }

    /**
     * Nothing here changes this value, so every request asks for page 1.
     */
    var mPage = 1

    val mRefreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refresh_layout) }

    val listAdapter by lazy { BusinessDetailCommentListAdapter() }

    /**
     * Defaults to true when the extra is absent, and start never sets it. It is passed on to
     * NewsCommentReplyActivity.startWithFilter.
     */
    val isFromBussiness by lazy { intent.getBooleanExtra("is_from_business", true) }

    companion object {

        fun start(context: Context, shop_id: String) {
            context.startActivity(Intent(context, BusinessDetailMoreCommentActivity::class.java).apply {
                putExtra("business_detail_id", shop_id)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unRegisteEvent in onDestroy, so the subscriber below is registered only
        // between these two calls.
        registeEvent()
        rv_more_comment_list.layoutManager = LinearLayoutManager(this)
        rv_more_comment_list.adapter = listAdapter

        // Only a refresh listener is set, so the list never loads more pages on its own.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)

        iv_back.setOnClickListener {
            if (!this.isFinishing) {
                finish()
            }
        }

        // Passes the comment's id and its current is_admire flag to the presenter.
        listAdapter.admireListener = {

            mPresenter.loadCommentPage(it.id, it.is_admire)
        }

        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as BusinessCommentModel

            // Built on every child click, including root clicks that don't use it. Its order
            // follows item.image, so iv_img1 to iv_img3 open preview indexes 0 to 2.
            val pics = ArrayList<String>()
            item.image.forEach {
                pics.add(it.url)
            }

            when (view.id) {
                R.id.ll_item_root_view -> {
                    NewsCommentReplyActivity.startWithFilter(this, item.id, isFromBussiness)
                }
                R.id.iv_img1 -> {
                    PanasiaLifePreviewActivity.startWithUrls(this, pics, 0)
                }
                R.id.iv_img2 -> {
                    PanasiaLifePreviewActivity.startWithUrls(this, pics, 1)
                }
                R.id.iv_img3 -> {
                    PanasiaLifePreviewActivity.startWithUrls(this, pics, 2)
                }
            }
        }

        rv_more_comment_list.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // A negative dy means the list is scrolling back toward the top, so the end
                    // hint is hidden at once.
                    if (dy < 0) {
                        ll_last_comment.visibility = View.GONE
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    val layoutManager = rv_more_comment_list.layoutManager as LinearLayoutManager

                    // Show the end-of-list hint only when scrolling stops on the last item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                        // With 20 items, a last visible position of 19 shows the hint. With an
                        // empty list, findLastVisibleItemPosition returns NO_POSITION (-1), which
                        // equals 0 - 1, so the hint also shows.
                        if (lastVisibleItemPosition == layoutManager.itemCount - 1) {
                            ll_last_comment.visibility = View.VISIBLE
                        } else {
                            ll_last_comment.visibility = View.GONE
                        }
                    }
                }
            })

        // First load, using the shop id from the intent and page 1.
        mPresenter.getBusinessComments(shopId, mPage)
    }

    /**
     * Leaves the adapter's current rows as they are and only stops the refresh animation.
     */
    override fun onGetListEmpty() {
        mRefreshLayout.finishRefresh()
    }

    override fun onGetListSuccess(commentModel: BaseListBean<BusinessCommentModel>) {

        // setNewData replaces the whole list, so a refresh or an event-driven reload swaps the
        // rows instead of appending them.
        listAdapter.setNewData(commentModel.list)

        // Ends the pull-to-refresh animation once data arrives; the empty and failure callbacks
        // end it as well.
        mRefreshLayout.finishRefresh()

    }

    override fun onGetListFail() {
        mRefreshLayout.finishRefresh()
    }

    /**
     * Reloads the same page, and the result replaces the list through onGetListSuccess.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.getBusinessComments(shopId, mPage)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAdmireEvent(event: AdmireCommentEvent) {
        // Delivered on the main thread. Any AdmireCommentEvent triggers a full reload of the page.
        mPresenter.getBusinessComments(shopId, mPage)
    }

}

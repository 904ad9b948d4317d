/*
 * Shows a paged list of entries loaded by the presenter's getMyComment, with pull-to-refresh,
 * through an MVP presenter that the annotation binds to MyReplyPresenterImpl. A refresh, started
 * on creation or by a type 5004 UpdateDataEvent, resets mPage to 1 and requests that page;
 * scrolling to the end requests the next page. The presenter answers through the four View
 * callbacks, which replace or append the adapter data and set the load-more footer from the
 * model's isHaveData. mPage is the only paging state, shared by all these paths.
 */
package com.zennorel.panasia.ui.qa

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.qa.adapter.MyReplyAdapter
import com.zennorel.panasia.ui.qa.contract.MyReplyContract
import com.zennorel.panasia.ui.qa.contract.impl.MyReplyPresenterImpl
import com.zennorel.panasia.ui.qa.event.UpdateDataEvent
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import com.zennorel.panasia.util.decoration.DividerVLineDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *@description  我的回复
 */
@LayoutRes(R.layout.activity_my_reply)
@Presenter(MyReplyPresenterImpl::class)
class MyReplyActivity : PanasiaBaseMvpActivity<MyReplyContract.View, MyReplyContract.Presenter>(),
    MyReplyContract.View, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycle_view)
    }

    val mRefreshLayout: SmartRefreshLayout by lazy {
        (findViewById<View>(R.id.layout_refresh) as SmartRefreshLayout)
    }
    /*分页页码*/
    var mPage: Int = 1
    val adapter: MyReplyAdapter by lazy {
        MyReplyAdapter()
    }

    /**
     * start MyReplyActivity from context
     * @param context Context
     */
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyReplyActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registeEvent()
        initView()
        initData()
    }

    private fun initData() {
        // With no delay, autoRefresh shows the refresh header and calls onRefresh, so the first
        // load takes the same path as a pull.
        mRefreshLayout.autoRefresh(0)
    }

    private fun initView() {
        setTitle(getString(R.string.my_reply_title))
        // The refresh layout only handles pull-to-refresh; paging comes from the adapter's
        // load-more listener set below.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        //设置分割线
        val padding = scaleToPxInt(16)
        val color = Color.parseColor("#ebebeb")
        // The divider is inset 16 scaled units from the start edge and drawn in #ebebeb.
        val decoration = DividerVLineDecoration(
            startPadding = padding,
            dividerColor = color
        )
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
        adapter.apply {
            setOnLoadMoreListener(this@MyReplyActivity, recyclerView)
            setEmptyView(R.layout.widget_empty_view_new)
            // Opens the detail screen for the tapped item's id; both the item and its id are
            // asserted non-null, so a null in either throws.
            setOnItemClickListener { adapter, view, position ->
                val positionModel = this@MyReplyActivity.adapter.getItem(position)
                val id = positionModel?.id
                QuestionsDetailActivity.start(context, id!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    /**
     * listen "刷新数据" event
     * @param event UpdateDataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDataEvent(event: UpdateDataEvent) {
        // Only type 5004 reloads the list; any other type is ignored here.
        when (event.type) {
            5004 -> {
                mRefreshLayout.autoRefresh(0)
            }
            else -> {

            }
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mPresenter.getMyComment(page = mPage)
        // Re-enabled because an earlier loadMoreEnd may have switched load more off for the
        // previous list.
        adapter.setEnableLoadMore(true)
    }

    override fun onLoadMoreRequested() {
        // The page number is advanced before the request and is rolled back in onLoadmoreFail,
        // so a retry after a failure asks for the same page.
        mPage++
        mPresenter.getMyComment(page = mPage)
    }

    override fun onRefreshSuccess(model: QuestionAnswerModel) {
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
        adapter.setNewData(model.list)

        // isHaveData decides whether another page may follow: loadMoreComplete leaves the footer
        // ready for the next scroll, while loadMoreEnd marks the list finished so no more pages
        // are requested.
        if (model.isHaveData()) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onLoadmoreSuccess(model: QuestionAnswerModel) {
        // Appends the page after the rows already shown instead of replacing them.
        adapter.addData(model.list)
        if (model.isHaveData()) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onRefreshFail() {
        // The previously shown list is left unchanged and mPage stays at 1.
        if (mRefreshLayout.state == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
    }

    override fun onLoadmoreFail() {
        // For example, a failed request for page 3 returns mPage to 2, and loadMoreFail switches
        // the footer to its failed state.
        mPage--
        adapter.loadMoreFail()
    }
}

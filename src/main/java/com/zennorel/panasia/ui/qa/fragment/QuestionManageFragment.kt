/*
 * The fragment itself is the load-more and pull-to-refresh listener and keeps one page counter,
 * mPage: refresh resets it to 1, load-more raises it before asking, and a failed load-more steps
 * it back. Every request uses the signed-in user id from RetrofitClient and Global.pageSize. The
 * presenter answers through separate refresh and load-more callbacks. EventBus registration
 * follows the view, from onViewCreated to onDestroyView.
 */
package com.zennorel.panasia.ui.qa.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.zennorel.panasia.ui.qa.adapter.QuestionManageAdapter
import com.zennorel.panasia.ui.qa.contract.MyQuestionContract
import com.zennorel.panasia.ui.qa.contract.impl.MyQuestionPresenterImpl
import com.zennorel.panasia.ui.qa.event.UpdateDataEvent
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The question manager tab of AskQuestionActivity: the member's own questions with their review
 * status, paged; a tap opens the question. Reloads when a question is asked (UpdateDataEvent 1).
 */
@LayoutRes(R.layout.fragment_question_manage)
@Presenter(MyQuestionPresenterImpl::class)
class QuestionManageFragment : BaseMvpFragment<MyQuestionContract.View, MyQuestionContract.Presenter>(),
    MyQuestionContract.View, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    companion object {
        fun newInstance() = QuestionManageFragment()
    }

    lateinit var recyclerView: RecyclerView
        private set
    lateinit var refreshLayout: SmartRefreshLayout
        private set
    /**
     * Held by the fragment, not the view, so the same adapter and its rows are reused when the
     * view is recreated.
     */
    val adapter: QuestionManageAdapter by lazy { QuestionManageAdapter() }
    var mPage = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.recycle_view)
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.layout_refresh)
        // Paired with unRegisteEvent in onDestroyView, so events are handled only while a view
        // exists.
        registeEvent()
        refreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnLoadMoreListener(this, recyclerView)
        adapter.setEmptyView(R.layout.widget_empty_view_new)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { QuestionsDetailActivity.start(context, it.id) }
        }
        // Calls the listener method directly, so the first page loads every time the view is
        // created without the user pulling.
        onRefresh(refreshLayout)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        mPresenter.getMyQuestionList(RetrofitClient.getUserId(), Global.pageSize, mPage)
    }

    override fun onLoadMoreRequested() {
        // The page advances before the request and onLoadmoreFail steps it back: if page 3 fails,
        // mPage returns to 2 and the next load-more asks for 3 again.
        mPage++
        mPresenter.getMyQuestionList(RetrofitClient.getUserId(), Global.pageSize, mPage)
    }

    override fun onRefreshSuccess(model: QuestionAnswerModel) {
        refreshLayout.finishRefresh()
        // A refresh replaces every row; load-more stays open unless isHaveData reports nothing
        // further.
        adapter.setNewData(model.list)
        if (model.isHaveData()) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    override fun onLoadmoreSuccess(model: QuestionAnswerModel) {
        adapter.addData(model.list)
        if (model.isHaveData()) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

    override fun onRefreshFail() {
        refreshLayout.finishRefresh()
    }

    override fun onLoadmoreFail() {
        mPage--
        adapter.loadMoreFail()
    }

    override fun delQuestionSuccess(id: Int) {
        // The adapter's remove takes a position, so the id handed back here is used as the row
        // position.
        adapter.remove(id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDataEvent(event: UpdateDataEvent) {
        // Delivered on the main thread because it touches views; only type 1 reloads, and it goes
        // through onRefresh, so the list returns to page 1.
        if (event.type == 1) onRefresh(refreshLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unRegisteEvent()
    }
}

/*
 * Shows a member's questions in a pull-to-refresh list, loaded either through the presenter from
 * the network or, in local mode, through the presenter's reload path. newInstance stores the
 * member id and load type in the arguments, and onActivityCreated reads the member id and wires
 * the list. When lazyLoad starts a refresh, onRefresh asks the presenter for data, and the
 * presenter answers through onRefreshSuccess or onRefreshFail. In local mode, a long press asks
 * for confirmation and then deletes the question from the database on an IO thread. Only after
 * that completes is the row removed from the adapter on the main thread.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseLazyMvpFragment
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.bind
import com.zennorel.core.ext.getColorRes
import com.zennorel.panasia.R
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.adapter.QuestionAdapter
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.zennorel.panasia.ui.qa.contract.MyQuestionContract
import com.zennorel.panasia.ui.qa.contract.impl.MyQuestionPresenterImpl
import com.zennorel.panasia.ui.qa.model.QuestionAnswerModel
import com.zennorel.panasia.ui.qa.model.QuestionModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_question_list.*

@LayoutRes(R.layout.fragment_question_list)
@Presenter(MyQuestionPresenterImpl::class)
class MyQuestionListFragment : BaseLazyMvpFragment<MyQuestionContract.View, MyQuestionContract.Presenter>(),
    MyQuestionContract.View, BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    // The views are resolved from the layout through the bind delegate, and the adapter is created
    // on first use, so initView must run before any refresh touches them.
    val mRefreshLayout by bind<SmartRefreshLayout>(R.id.refresh_layout)
    val mRecyclerView by bind<RecyclerView>(R.id.recycler_view)
    val mAdapter by lazy { QuestionAdapter() }

    // Reset to 1 on every refresh and sent as the page number of the network request.
    var mPage = 1

    // Keeps its initial value when the arguments carry no "member_id", because initData falls back
    // to the current value.
    private var memberId = ""


    // Starts a refresh with no delay, which reaches onRefresh through the listener registered in
    // initView.
    override fun lazyLoad() {
        mRefreshLayout.autoRefresh(0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initData has to set memberId before the first refresh reads it in onRefresh.
        initData(savedInstanceState)
        initView()

    }

    fun initData(savedInstanceState: Bundle?) {
        memberId = arguments?.getString("member_id") ?: memberId
    }

    // Read once from the arguments and null when there are none; onRefresh treats null like the
    // network type.
    private val loadType by lazy {
        arguments?.getInt(LOAD_TYPE)
    }

    fun initView() {
        // Pull-up loading on the layout is off, so paging state lives only in the adapter's
        // load-more calls.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        (mRecyclerView).applySimpleLinearLayout(activity!!)
        mRecyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
            .color(getColorRes(R.color.color_f1f0f0)).size(30).build())
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemChildClickListener(this)
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as QuestionModel?
                QuestionsDetailActivity.start(context, item?.id!!)
            }

        })
        // Locally stored questions can be deleted with a long press
        if (loadType == QUESTION_LOCAL_TYPE) {
            mAdapter.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
                override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                    buildAlertFragment {
                        setTitle(getString(R.string.delete_title_hint))
                        setMessage(getString(R.string.delete_content_hint))
                        setNegativeButtonRes()
                        setPositiveButton(getString(R.string.ok)) {
                            // The position is captured when the long press happens and is used
                            // again when the row is removed after deletion.
                            deleteRecord(mAdapter.getItem(position) as QuestionModel, position)
                        }
                        show()
                    }
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not also open the detail screen.
                    return true
                }

            })
        }
    }

    // Runs the DAO delete on the IO scheduler and switches to the main thread before touching the
    // adapter, because adapter changes must happen on the UI thread.
    private fun deleteRecord(model: QuestionModel, position: Int) {
        Observable.create(ObservableOnSubscribe<QuestionModel> { e ->
            with(DatabaseHelper.questionModelDao) {
                this.deleteQuestions(model)
            }
            e.onNext(model)
            e.onComplete()
        })

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<QuestionModel> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: QuestionModel) {

                }

                // With this empty, a failed delete leaves the row in the list.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    // Removes the row only after the database delete has finished without error.
                    mAdapter.remove(position)
                }

            })
    }

    // For example, a load type of 1 requests page 1 with Global.pageSize for memberId, while a
    // load type of 0 (QUESTION_LOCAL_TYPE) calls reload instead.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        if (loadType == null || loadType != QUESTION_LOCAL_TYPE) {
            mPresenter.getMyQuestionList(memberId, Global.pageSize, mPage)
        } else {
            mPresenter.reload()
        }
        mAdapter.setEnableLoadMore(true)
    }

    override fun onRefreshSuccess(result: QuestionAnswerModel) {
        // Ends the refresh animation only if the layout is still refreshing, so a result that
        // arrives after the refresh has already ended does not finish it twice.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
        // Replaces the whole list, dropping any pages that were loaded earlier.
        mAdapter.setNewData(result.list)
        // When isHaveData is true, the adapter may ask for more; otherwise it shows the
        // end-of-list state.
        if (result.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        // The empty hint is visible only when the refreshed list has no items.
        if (result.list.isEmpty()) {
            (empty_text).visibility = View.VISIBLE
        } else {
            (empty_text).visibility = View.GONE
        }
    }

    override fun onLoadmoreSuccess(result: QuestionAnswerModel) {
        // Appends the new page after the existing rows, unlike a refresh, which replaces them.
        mAdapter.addData(result.list)
        if (result.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onRefreshFail() {
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
    }

    override fun onLoadmoreFail() {
        mAdapter.loadMoreFail()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Returns early when the adapter has no item at that position.
        val data = mAdapter.getItem(position) ?: return
        when (view.id) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val LOAD_TYPE = "load_tag"
        const val QUESTION_LOCAL_TYPE = 0
        private const val NETWORK_TYPE = 1
        /**
         * The load tag defaults to NETWORK_TYPE (1); pass QUESTION_LOCAL_TYPE (0) to enable local
         * loading and long-press deletion.
         */
        fun newInstance(memberId: String, loadTag: Int = NETWORK_TYPE): Fragment {
            val bundle = Bundle()
            bundle.putString("member_id", memberId)
            bundle.putInt(LOAD_TYPE, loadTag)
            return MyQuestionListFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun delQuestionSuccess(index: Int) {

    }


}

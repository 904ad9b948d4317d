/*
 * Shows one question with its paged list of answers, fetched by the id taken from the starting
 * intent. onCreate, pull-to-refresh, event-bus updates and a successful adoption all reload page 1
 * through the presenter, and the adapter's load-more listener asks for later pages. Results come
 * back through the contract's view callbacks. Those callbacks either replace the list or append to
 * it, and they toggle the reply button and the adapter's adoption flag. mPage is the shared paging
 * cursor. Error 5004 broadcasts an update event and closes the screen.
 */
package com.zennorel.panasia.ui.qa

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.showView
import com.zennorel.core.error.ApiException
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.circle.view.DecoratedImageView
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.qa.adapter.ReplyListDetailAdapter
import com.zennorel.panasia.ui.qa.contract.QuestionDetailContract
import com.zennorel.panasia.ui.qa.contract.impl.QuestionDetailPresenterImpl
import com.zennorel.panasia.ui.qa.event.UpdateDataEvent
import com.zennorel.panasia.ui.qa.model.AdoptionAnswerResultModel
import com.zennorel.panasia.ui.qa.model.AnswerListBean
import com.zennorel.panasia.ui.qa.model.QuestionReplyModel
import com.zennorel.panasia.util.decoration.DividerVLineDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(R.layout.activity_questions_detail)
@Presenter(QuestionDetailPresenterImpl::class)
class QuestionsDetailActivity : PanasiaBaseMvpActivity<QuestionDetailContract.View,
        QuestionDetailContract.Presenter>(), QuestionDetailContract.View,
    BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {

    /**
     * Resolved lazily on first access, so none of these may be touched before the activity's
     * layout is in place.
     */
    val mRefreshLayout: SmartRefreshLayout by lazy {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh)
    }
    val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    val groupWrite: Group by lazy { findViewById<Group>(R.id.groupReply) }
    val tvWrite: TextView by lazy { findViewById<TextView>(R.id.tv_write) }
    /**
     * Filled by initHeadView from the list header view; the safe calls in onRefreshSuccess skip
     * them while they are still null.
     */
    var tvDesc: AppCompatTextView? = null
    var ivIcon: DecoratedImageView? = null

    val adapter: ReplyListDetailAdapter by lazy { ReplyListDetailAdapter() }

    /**
     * Page last requested: reset to 1 on refresh, raised by load-more, and lowered again on
     * load-more failure. For example, if page 2 fails, mPage drops back to 1 and the next
     * load-more asks for page 2 again.
     */
    var mPage: Int = 1
    var id: String? = null
    var questionReplyModel: QuestionReplyModel? = null

    /**
     * readTime sums the milliseconds the screen spends resumed: resuming at 1000 and pausing at
     * 4000 adds 3000.
     */
    private var logStartTime = -1L
    private var readTime = 0L
    var thisAccount: MemberInfo? = null


    companion object {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, QuestionsDetailActivity::class.java).apply {
                this.putExtra("id", id)
            })
        }
    }

    override fun finish() {

        super.finish()
    }

    override fun onResume() {
        super.onResume()
        // Adoption is recomputed here only on the first resume that finds a logged-in member and
        // an already loaded question; otherwise onRefreshSuccess sets it when data arrives.
        if (null == thisAccount) {
            thisAccount = PanasiaApplication.instance.currentMember
            if (null != thisAccount && null != questionReplyModel) {
                val questionReplyModel = questionReplyModel!!
                adapter.run {//如果这个人发的帖子 是自己的则有权限采纳
                    adoptionEnabled = (
                        questionReplyModel.status != 4 && thisAccount?.nickname == questionReplyModel.nickname
                    )
                    notifyDataSetChanged()
                }
            }
        }
        logStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Adds the span since the last onResume, then clears the start stamp.
        readTime += System.currentTimeMillis() - logStartTime
        logStartTime = 0
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdate(updateDataEvent: UpdateDataEvent) {
        // 5004 is this screen's own notice that the question is gone: reloading would fail again.
        if (updateDataEvent.type != 5004) {
            // Any other update restarts paging at page 1 so the list matches the server again.
            mPage = 1
            mPresenter.getQuestionAnswerList(id!!, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before loading and unregistered in onDestroy, so updates posted while this
        // screen sits in the back stack still reload it.
        registeEvent()
        initView()
        initData()
    }

    private fun initData() {
        id = intent.getStringExtra("id")
        mPresenter.getQuestionAnswerList(id!!)
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        setTitle(getString(R.string.questions_detail_title))
        // throttleFirst drops further taps within 500 ms. The reply screen opens only once
        // questionReplyModel has loaded, because of the safe call.
        RxView.clicks(tvWrite).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
            PanasiaApplication.instance.requireLogin(true) {
                questionReplyModel?.apply {
                    ReplyQuestionActivity.startReply(
                        context,
                        this@QuestionsDetailActivity.id!!, title, head_img
                    )
                }
            }
        })
        // Auto load-more on the refresh layout is off; paging runs through the adapter's listener
        // registered at the end of initView.
        mRefreshLayout.setEnableAutoLoadMore(false)
        mRefreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerVLineDecoration(
                dividerColor = Color.parseColor("#ebebeb"), dividerHeight = scaleByConfig(16)
            )
        )
        recyclerView.adapter = adapter
        // Inflated without a parent and passed to initHeadView before it becomes the adapter
        // header, so tvDesc and ivIcon point at the header's views.
        val emptyView = layoutInflater.inflate(R.layout.adapter_questions_detail_head, null)
        initHeadView(emptyView)
        adapter.addHeaderView(emptyView)
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btnReEdit -> {
                    PanasiaApplication.instance.requireLogin(true) {
                        questionReplyModel?.apply {

                            // Passes the tapped answer so the reply screen can edit it instead of
                            // starting a new one.
                            ReplyQuestionActivity.startReplyWithAnswer(
                                context, this@QuestionsDetailActivity.id!!,
                                this@QuestionsDetailActivity.adapter.getItem(position)!!,
                                title, head_img
                            )
                        }
                    }


                }
                R.id.btnDelAnswer -> {
                    buildAlertContext {
                        setTitle(getString(R.string.delete_title_hint))
                        setMessage(getString(R.string.delete_content_hint))
                        setNegativeButton(getString(R.string.cancel))
                        setPositiveButton(getString(R.string.ok)) {
                            // The row position goes along with the answer id so deleteCommentSuc
                            // can remove that same row.
                            mPresenter.deleteComment(
                                (adapter.data[position] as AnswerListBean).id!!,
                                position
                            )
                        }
                        show()
                    }

                }

                R.id.btn_adoption -> {
                    PanasiaApplication.instance.requireLogin(true) {
                        mPresenter.adoptAnswer(
                            this@QuestionsDetailActivity.adapter.getItem(position)?.id!!
                        )
                    }

                }

            }
        }
        adapter.setOnLoadMoreListener(this, recyclerView)
    }

    private fun initHeadView(emptyView: View?) {
        emptyView!!.apply {
            tvDesc = this.findViewById(R.id.tv_desc)
            ivIcon = this.findViewById(R.id.iv_icon)
        }
    }

    /**
     * Reloads from page 1 so the adopted answer and the new question state are shown.
     */
    override fun adoptionAnswerSuccess(adoptionAnswerResultModel: AdoptionAnswerResultModel) {
        mPage = 1
        mPresenter.getQuestionAnswerList(id!!, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mPresenter.getQuestionAnswerList(id!!, page = mPage)
        // Paging is switched back on because an earlier loadMoreEnd may have stopped it.
        adapter.setEnableLoadMore(true)
    }

    override fun onLoadMoreRequested() {
        mPage++
        mPresenter.getQuestionAnswerList(id!!, page = mPage)
    }


    override fun onRefreshSuccess(questionReplyModel: QuestionReplyModel) {
        // Page-1 loads also come from onCreate, events and adoption without any pull gesture, so
        // the refresh is finished only when one is running.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
        this.questionReplyModel = questionReplyModel
        // Replying is offered only when status is 3 and the current user has not answered yet.
        if (questionReplyModel.status == 3 && !questionReplyModel.is_answer) {//可以回答
            groupWrite.showView()
            tvWrite.showView()
        } else {
            tvWrite.hideView()
            groupWrite.hideView()
        }
        // With no logged-in member the adapter keeps its previous adoption flag.
        val info = PanasiaApplication.instance.currentMember
        info?.apply {
            adapter.adoptionEnabled = (
                questionReplyModel.status != 4 && this.nickname == questionReplyModel.nickname
            )
        }
        //加载你要问的问题
        tvDesc?.text = questionReplyModel.title
        ivIcon?.apply {
            questionReplyModel.head_img.loadGlideUrl(this, R.drawable.me_profile_picture, isCircle = true)
        }
        //回复列表
        adapter.setNewData(questionReplyModel.answer_list)
        // isHaveData decides whether another page may be requested: loadMoreComplete allows it,
        // loadMoreEnd shows the end of the list.
        if (questionReplyModel.isHaveData()) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    /**
     * Appends the next page to the rows already shown rather than replacing them.
     */
    override fun onLoadmoreSuccess(questionReplyModel: QuestionReplyModel) {
        adapter.addData(questionReplyModel.answer_list)//加载更多的时候
        if (questionReplyModel.isHaveData()) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onRefreshFail() {
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh()
        }
    }

    override fun onLoadmoreFail() {
        // Undoes the increment from onLoadMoreRequested, so a retry asks for the same page.
        mPage--
        adapter.loadMoreFail()
    }

    override fun getQuestionAnswerListFail(apiException: ApiException) {
        // Only code 5004 is handled. Other screens receive the event, and the check in
        // onEventUpdate keeps such screens from reloading; this screen then closes.
        if (apiException.code == 5004) {
            postEvent(UpdateDataEvent(5004))
            finish()
        }
    }

    override fun deleteCommentSuc(i: Int) {
        adapter.remove(i)
        // After a delete, the reply button depends only on status being 3; the is_answer check
        // used in onRefreshSuccess is not applied here.
        if (null != questionReplyModel && questionReplyModel!!.status == 3) {
            groupWrite.showView()
            tvWrite.showView()
        } else {
            tvWrite.hideView()
            groupWrite.hideView()
        }
    }

}

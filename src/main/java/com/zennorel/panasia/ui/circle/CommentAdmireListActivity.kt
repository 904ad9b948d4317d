/*
 * Shows a paged list of users who admired a comment. The first page is requested from onCreate,
 * later pages from the adapter's load-more callback, and retries from the error layout; each
 * request goes through admireList with the comment id, message id and current page. The presenter
 * answers through onAdmireListSuccess or onAdmireListFail, which append rows, advance the page,
 * update the footer and title, or show an error. Tapping a row opens that user's comment center
 * with a shared-element transition.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ui.circle.adapter.AdmireListAdapter
import com.zennorel.panasia.ui.circle.contract.CommentAdmireListContract
import com.zennorel.panasia.ui.circle.contract.CommentAdmireListImpl
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.chad.library.adapter.base.BaseQuickAdapter

@LayoutRes(value = R.layout.activity_comment_admire_list)
@Presenter(value = CommentAdmireListImpl::class)
class CommentAdmireListActivity : PanasiaBaseMvpActivity<CommentAdmireListContract.View, CommentAdmireListContract.Presenter>(),
    CommentAdmireListContract.View, BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        const val COMMENT_ID = "comment_id"

        /**
         * messageId defaults to empty, so callers with only a comment id still put both extras.
         */
        fun start(context: Context, commentId: Int, messageId: String = "") {
            context.startActivity(Intent(context, CommentAdmireListActivity::class.java).apply {
                putExtra("message_id", messageId)
                putExtra(COMMENT_ID, commentId)
            })
        }
    }

    val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycle_view)
    }

    val mAdapter by lazy {
        AdmireListAdapter()
    }

    /**
     * Falls back to 0 when the extra is absent; the value is read once, on first use.
     */
    private val mCommentId by lazy { intent.getIntExtra(COMMENT_ID, 0) }
    /**
     * Null only if the activity was started without the message_id extra; start always supplies
     * it.
     */
    private val mMessageId by lazy { intent.getStringExtra("message_id") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
        initView()
    }

    fun initView() {
        mRecyclerView.applySimpleLinearLayout(this)
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mAdapter.onItemChildClickListener = this

    }

    fun initData(savedInstanceState: Bundle?) {
        admireList()
    }

    override fun onLoadMoreRequested() {
        admireList()
    }

    /**
     * Next page to request. It starts at 1 and only moves forward after a successful load, so a
     * failure followed by a retry asks for the same page again.
     */
    var mPage = 1
    override fun onAdmireListSuccess(bean: BaseListBean<AdmireListBean>) {
        mAdapter.addData(bean.list)
        mPage++
        if (bean.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            if (mAdapter.data.isEmpty()) {
                // TODO: 显示空界面
            }
            mAdapter.loadMoreEnd()
        }
        // The title shows the total count: a count of 12 formats lb_admire with 12. A count of
        // zero or less leaves the title unchanged.
        if (bean.count.toInt() > 0) {
            setTitle(R.string.lb_admire.getStringFormatInt(bean.count.toInt()))
        }
    }

    override fun onAdmireListFail() {
        // With nothing loaded yet, the whole screen switches to the error layout; otherwise only
        // the load-more footer shows the failure.
        if (mAdapter.data.isEmpty()) {
            showErrorLayout()
        } else {
            mAdapter.loadMoreFail()
        }

    }

    override fun onCommentDelete() {
        finish()
    }

    override fun onRetryClick() {
        admireList()
    }

    private fun admireList() {
        mPresenter.admireList(mCommentId, mMessageId, mPage)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (view.id) {
            R.id.rl_root -> {
                // Pairs the tapped row view with the transition name transition_view for the scene
                // transition.
                val p = androidx.core.util.Pair<View, String>(view, "transition_view")
                val option = ActivityOptionsCompat.makeSceneTransitionAnimation(this, p)
                val admireBean = mAdapter.getItem(position) as AdmireListBean
                UserCommentCenterActivity.start(this,
                    admireBean,
                    option)
            }

            else -> {}
        }
    }
}

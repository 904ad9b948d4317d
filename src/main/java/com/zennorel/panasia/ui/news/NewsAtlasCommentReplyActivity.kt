/*
 * Shows a news item's title, source and date in a list header above a paged list of its comments,
 * and lets the user post, like, delete and open comments. The presenter performs each request, and
 * its results come back through the contract View callbacks, which update the adapter and the news
 * bean. The comment_count on mNewsBean is the shared state: posting adds one, a removal subtracts
 * one, and updateCommentCount redraws the header and activity title after each change. When the
 * user leaves, that count is returned to the screen that opened this one through start.
 */
package com.zennorel.panasia.ui.news

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.core.util.KeyboardWatcher
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.adapter.NewsCommentReplyAdapter
import com.zennorel.panasia.ui.circle.model.CircleImageModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.widget.dialog.CommentDialogV2
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.news.contract.NewsAtlasCommentContract
import com.zennorel.panasia.ui.news.contract.impl.NewsAtlasCommentImpl
import com.zennorel.panasia.ui.news.ext.formatDate
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Describe:新闻评论页面
 */
class NewsAtlasCommentReplyActivity : PanasiaBaseMvpActivity<NewsAtlasCommentContract.View, NewsAtlasCommentContract.Presenter>(), View.OnClickListener,
        KeyboardWatcher.OnKeyboardToggleListener,
        NewsCommentReplyAdapter.OnCommentClick, CommentDialogV2.OnCommentListener, NewsAtlasCommentContract.View
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    companion object {

        const val REQUEST_CODE = 0x123
        const val EXTRA_COMMENT_COUNT = "extra_comment_count"

        /**
         * Opens the screen for a result under REQUEST_CODE, so the caller gets the updated count
         * under EXTRA_COMMENT_COUNT when onBackPressed finishes this activity.
         */
        fun start(context : Activity, bean : NewsListBean){
            val intent = Intent(context, NewsAtlasCommentReplyActivity::class.java)
            intent.putExtra(Global.extraNewsBean, bean)
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }
    override fun getLayoutResource(): Int {
        return R.layout.activity_news_comment_reply
    }

    // Backing field for mPresenter; the override below reads and writes this same instance.
    protected var presenter: NewsAtlasCommentContract.Presenter = NewsAtlasCommentImpl()
    private val mRecyclerView by lazy {
            findViewById<RecyclerView>(R.id.rv_recycle)
    }

    private val mAdapter by lazy {
            NewsCommentReplyAdapter(this, this)
    }

    private val mCommentDialog by lazy { CommentDialogV2.newInstance() }

    private val mNewsBean by lazy {
        intent.getParcelableExtra<NewsListBean>(Global.extraNewsBean)
    }

    // Inflated once and added to the adapter as a header, so every data position must be offset by
    // headerLayoutCount when notifying the adapter.
    private val mHeaderView by lazy {
        R.layout.item_head_atlas_comment_reply.inflateView(UIUtil.getContext())
    }

    private val mTvAllCommentCount by lazy {
        mHeaderView.findViewById<TextView>(R.id.tv_all_comment_count)
    }

    // Next page to request, starting at 1; it only advances in onCommentListSuccess, so a failed
    // load is retried with the same page number.
    var page = 1

    override var mPresenter: NewsAtlasCommentContract.Presenter
        get() = presenter
        set(value) {
            presenter = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Issues the first page request before the views and listeners are set up; the reply
        // arrives later through onCommentListSuccess.
        loadComments(savedInstanceState)
        initViews()
        bindListeners()
    }

    fun initViews() {
        mRecyclerView.applySimpleLinearLayout(this)
        mRecyclerView.adapter = mAdapter
        mHeaderView.apply {
            //赋值
            val title = findViewById<TextView>(R.id.tv_title)
            val source = findViewById<TextView>(R.id.tv_source)
            val timeTv = findViewById<TextView>(R.id.tv_date)
            title.text = mNewsBean.title
            source.text = mNewsBean.source
            timeTv.text = mNewsBean.formatDate()
        }
        updateCommentCount()
        mAdapter.addHeaderView(mHeaderView)
    }

    // For a count of 3 the header shows the all_comment_count text formatted with 3, and the title
    // is set from eply_count with 3; a count of 0 or less falls back to the plain all_comment and
    // no_reply texts.
    private fun updateCommentCount() {
        if (mNewsBean.comment_count > 0){
            mTvAllCommentCount.text = getStringFormatInt(R.string.all_comment_count,mNewsBean.comment_count)
            title = getStringFormatInt(R.string.eply_count,mNewsBean.comment_count)
        } else {
            mTvAllCommentCount.text = R.string.all_comment.getString4()
            title = R.string.no_reply.getString4()
        }
    }

    fun loadComments(bundle: Bundle?) {
        // Throws if the bean has no newsId, since the id is force-unwrapped.
        presenter.loadCommentsByNews(mNewsBean.newsId!!, page)
    }

    fun bindListeners() {
        this.findViewById<View>(R.id.fl_comment).setOnClickListener(this)
        mCommentDialog.setCommentListener(this)
        KeyboardWatcher.create(this).setOnKeyboardToggleListener(this)
        mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        mAdapter.onItemChildClickListener = this
    }

    override fun admireCommentFinish(position: Int) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            //底部发布评论
            R.id.fl_comment -> {
                // The comment dialog only opens once requireLogin runs the block.
                PanasiaApplication.instance.requireLogin {
                    mCommentDialog.show(supportFragmentManager, CommentDialogV2::class.java.simpleName)
                }

            }
            else -> {
            }
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_comment -> {
                val bean = mAdapter.getItem(position)
                bean?.let {
                    // Previews only the first attached image, cast to CircleImageModel to get its
                    // url.
                    ImgsPreviewActivity.startWithUrl(this, (it.image[0] as CircleImageModel).url)
                }

            }

            R.id.tv_delete -> {

                // The item is looked up again when the user confirms, by the position captured at
                // the time of the tap.
                buildAlertContext {
                    setTitleRes(R.string.dialog_delete_comment_title)
                    setNegativeButtonRes(R.string.common_cancel)
                    setPositiveButtonRes(R.string.common_comfirn) {
                        val bean = mAdapter.getItem(position)
                        if (bean != null) {
                            presenter.deleteComment(bean.id, position)
                        }
                    }
                    show()
                }
            }

            R.id.iv_admire -> {
                val bean = mAdapter.getItem(position)
                // Updates the UI before the server answers: it sends the request, flips the local
                // like state, and redraws the row. If the request fails, admireCommentFail or
                // cancelAdmireCommentFail flips the state back.
                PanasiaApplication.instance.requireLogin {
                    onNetworkConnected(block = {
                        bean?.let { it ->
                            if (it.isAdmire) {
                                presenter.cancelAdmireComment(it.id, position)
                                bean.cancelAdmire()

                            } else {
                                presenter.admireComment(it.id, position)
                                bean.admire()

                            }

                        }
                        mAdapter.notifyItemChanged(mAdapter.headerLayoutCount + position)

                    })
                }
            }

            R.id.iv_avatar -> {
                val bean = mAdapter.getItem(position)
                // The avatar view is the shared element, matched by the transition name
                // transition_view in the opened screen.
                val pair = Pair.create<View, String>(view, "transition_view")
                val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pair)
                //跳转
                bean?.let {
                    UserCommentCenterActivity.startFromNewsComment(this, it, transitionActivityOptions)
                }

            }

            //查看回复详情
            R.id.tv_reply, R.id.tv_all_reply -> {
                val bean = mAdapter.getItem(position)
                bean?.let {
                    NewsCommentReplyActivity.startDetail(this, it)
                }
            }
            else -> {
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Requests whatever page the counter holds; after page 1 loads successfully, this asks for
        // page 2.
        presenter.loadCommentsByNews(mNewsBean.newsId!!, page)
    }

    override fun onCommentSend(text: String, uri: Uri?, is_anonym: String) {
        presenter.addComment(mNewsBean.newsId!!, text, uri, is_anonym)
    }

    override fun admireCommentFail(position: Int) {
        // Undoes the optimistic like done in onItemChildClick.
        mAdapter.getItem(position)?.cancelAdmire()
        mAdapter.notifyItemChanged(mAdapter.headerLayoutCount + position)
    }

    override fun cancelAdmireCommentFail(position: Int) {
        // Restores the like that was removed optimistically when canceling failed.
        mAdapter.getItem(position)?.let {
            it.admire()
            mAdapter.notifyItemChanged(mAdapter.headerLayoutCount + position)
        }
    }

    override fun onCommentSuccess(bean: NewsCommentListBean) {

        // The new comment goes to data index 0, directly below the header, and the dialog is
        // cleared for the next comment.
        mAdapter.addData(0, bean)
        mCommentDialog.reset()
        mNewsBean.comment_count += 1
        updateCommentCount()
    }

    override fun onCommentListSuccess(bean: BaseListBean<NewsCommentListBean>) {
        mAdapter.addData(bean.list)
        // The counter advances even when the page is empty; isHaveData then decides whether
        // load-more stops for good through loadMoreEnd or stays available through
        // loadMoreComplete.
        page++
        if (!bean.isHaveData()) {
            mAdapter.loadMoreEnd()

        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun onCommentDeleteSuccess() {

    }
    override fun onCommentDeleteFail() {

    }
    override fun onCommentCount(position : Int) {
        // Called with the deleted comment's data position; removing it and subtracting one keeps
        // the header and title in step with the list.
        mAdapter.remove(position)
        mNewsBean.comment_count -= 1
        updateCommentCount()
    }

    override fun onCommentFail() {
        // Marks the load-more footer as failed so the user can retry the same page.
        mAdapter.loadMoreFail()
    }

    override fun onKeyboardShown(height: Int) {
        // Passes the keyboard height so the dialog can hide its emoji panel while the keyboard is
        // visible.
        mCommentDialog.hideEmojiPanel(height)
    }

    override fun onKeyboardClosed() {

    }

    override fun accpetLocalPics(obtainResult: List<Uri>, isOrigin: Boolean) {
        // Only the first picked Uri is attached to the comment.
        mCommentDialog.setPhotoUri(obtainResult[0])

    }

    // Returning true sends the toolbar back button through onBackPressed, so it also returns the
    // count.
    override fun onNavigationClick(): Boolean {
        onBackPressed()
        return true
    }

    //保存评论数量
    override fun onBackPressed() {
        // Always reports RESULT_OK with the current count, whether or not comments changed.
        var intent = Intent()
        intent.putExtra(EXTRA_COMMENT_COUNT, mNewsBean.comment_count)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onLoadMoreComment(bean: NewsCommentListBean, count: Int, position: Int) {

    }


}

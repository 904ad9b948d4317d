/*
 * Base screen for a news detail page that shows an article's web content, comments and
 * recommendations in one RecyclerView under a collapsing app bar. onCreate builds the adapter and
 * wires the listeners, so the chainable setters can only be called after it has run. Subclasses
 * push data in through those setters and react through the abstract hooks. The WebView listener
 * turns load errors into the retry state view and opens links in a separate screen. The returnMain
 * flag, read from the launch intent, makes finish() open MainActivity first.
 */
package com.zennorel.panasia.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.circle.h5.WebViewActivity
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.view.StateView
import com.blankj.utilcode.util.LogUtils
import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter
import com.github.nukc.LoadMoreWrapper.LoadMoreWrapper
import com.google.android.material.appbar.AppBarLayout

/**
 * Subclasses must also provide onErrorClick and onLoadMore, because this abstract class registers
 * itself for both but implements neither.
 */
abstract class BaseNewsDetailActivity<V : BaseMvpView, T : BaseMvpPresenter<in V>> :
    PanasiaBaseMvpActivity<V, T>(),
    View.OnClickListener,
    BaseNewsDetailAdapter.NewsOperationListener,
    StateView.OnErrorClickListener,
    LoadMoreAdapter.OnLoadMoreListener {

    /**
     * RETURN_MAIN is the extra key read by the returnMain getter and written in
     * onSaveInstanceState.
     */
    companion object {
        val NORMAL_TEXT_SIZE = 100
        val f_SMALL = 0.88f
        val f_STANDARD = 1f
        val f_LARGE = 1.16f
        val f_HUGE = 1.22f
        val f_XLARGE = 1.3f
        val RETURN_MAIN = "return_main"
        val NEWS_ID = "news_id"
        val IS_PUSH_TAG = "is_push_tag"
        val FROM_CACHE = "from_cache"
    }

    protected lateinit var mAdapter: BaseNewsDetailAdapter
    protected var returnMain = false
        get() {
            // Once the field is true it stays true. While it is false, each read checks the intent
            // again, so an extra of false is re-read on every access.
            if (!field && intent.hasExtra(RETURN_MAIN)) {
                field = intent.getBooleanExtra(RETURN_MAIN, false)
            }
            return field
        }

    /**
     * The state view is created on first use, for example by onLoadError. Its retry clicks go to
     * this activity's onErrorClick.
     */
    protected val stateView by lazy {
        StateView.inject(this).apply {
            setLoadingResource(R.layout.layout_loading)
            setRetryResource(R.layout.layout_net_error)
            setOnErrorClickListener(this@BaseNewsDetailActivity)
        }
    }
    /**
     * This lazy wrapper must not be touched before initView assigns mAdapter, or the lateinit read
     * throws.
     */
    val mLoadMoreWrapper by lazy {
        LoadMoreWrapper
            .with(mAdapter)
            .setListener(this)
    }

    // 新闻详情页WebView配置
    val mWebViewListener = object : WebViewListener() {
        override fun onLoadError() {
            // 显示FailView
            stateView.showRetry()
            // 记录webView出错Log，用于排查解决webView出错问题
            LogUtils.d("LoadFail", "onWebviewLoadFail")
        }

        override fun onProgressComplete() {
            // The order is the parent handling, then unloading(), then the subclass hook. A
            // subclass can therefore rely on the parent step having run.
            super.onProgressComplete()
            unloading()
            onWebViewLoadFinish()
        }

        // Returning true for every URL means the embedded WebView never navigates itself. http and
        // https links open in WebViewActivity, and any other scheme is silently dropped.
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                "http", "https" -> WebViewActivity.start(this@BaseNewsDetailActivity, url, null)
            }
            return true
        }

        override fun onPageLoadStart() {
        }

        override fun onPageLoadFinish() {
        }
    }

    /**
     * SNAP_TO_START brings the target item to the top of the list.
     */
    val mSmoothScroller = object : LinearSmoothScroller(UIUtil.getContext()) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        // Each scroll step takes a fixed 50 whatever its distance dx, so a long jump still
        // finishes quickly.
        override fun calculateTimeForScrolling(dx: Int): Int {
            return 50
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before initListener, and both need the layout's views to exist after
        // super.onCreate.
        initView()
        initListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
        outState.putBoolean(RETURN_MAIN, returnMain)
    }

    override fun finish() {
        // MainActivity is launched before this screen finishes, so the user lands there instead of
        // the previous task state.
        if (returnMain) {
            MainActivity.launch(this)
        }
        super.finish()
    }

    override fun onBackPressed() {
        // Back press uses the same rule as finish(), which launches MainActivity when returnMain is set.
        super.onBackPressed()
    }

    private fun initListener() {
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // f is the collapse fraction. With totalScrollRange 300 px and the scaled 48 equal
                // to 144 px, an offset of -78 gives 78 / 156 = 0.5. The value is clamped at 1 once
                // the bar is past that point.
                var f = Math.abs(verticalOffset) * 1f / (appBarLayout.totalScrollRange - scaleToPxInt(48))
                if (f > 1) {
                    f = 1f
                }
                val llt_head: LinearLayout = findViewById(R.id.llt_head)
                // The header fades out while the source title fades in, so their alphas always sum
                // to 1.
                llt_head.alpha = 1f - f
                val tv_source: TextView = findViewById(R.id.tv_source)
                tv_source.alpha = f
                val rlt_bar: RelativeLayout = findViewById(R.id.rlt_bar)
                // The bar background goes from transparent to opaque white. For example, f 0.5
                // gives alpha (0.5 × 255).toInt() = 127.
                rlt_bar.setBackgroundColor(UIUtil.getColorWithAlpha(resources.getColor(R.color.white), (f * 255).toInt()))
            }
        })
        // All six controls send their clicks to onClick, which dispatches on the view id.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_comment_icon).setOnClickListener(this)
        findViewById<CountTextView>(R.id.tv_comment_count).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_write_comment).setOnClickListener(this)
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@BaseNewsDetailActivity)
            // mAdapter is assigned here. Every setter below and mLoadMoreWrapper depend on this
            // assignment.
            mAdapter = BaseNewsDetailAdapter(this@BaseNewsDetailActivity).apply {
                webViewListener = mWebViewListener
                setOperationListener(this@BaseNewsDetailActivity)
            }
            adapter = mAdapter
            // RecyclerView尺寸不会改变，设置恒定尺寸提升性能
            setHasFixedSize(true)
        }
    }

    /**
     * This hook is called after the page has fully loaded, once unloading() has run.
     */
    abstract fun onWebViewLoadFinish()

    abstract fun onCommentClick()
    abstract fun onMoreClick()
    abstract fun onShareClick()

    override fun getLayoutResource(): Int {
        return R.layout.activity_base_news_detail
    }

    /**
     * Each setter returns this so a subclass can chain the calls.
     */
    fun setWebContent(content: String): BaseNewsDetailActivity<V, T> {
        mAdapter.updateWebContent(content)
        return this
    }

    fun setComments(comments: List<NewsCommentListBean>, commentCount: Int): BaseNewsDetailActivity<V, T> {
        mAdapter.setComments(comments, commentCount)
        return this
    }

    fun setRecommends(recommends: List<NewsListBean>): BaseNewsDetailActivity<V, T> {
        mAdapter.setRecommends(recommends)
        return this
    }

    fun setSourceTitle(title: String): BaseNewsDetailActivity<V, T> {
        // The large source label always shows the app name, and the passed title goes only to the
        // small label.
        findViewById<TextView>(R.id.tv_source).text = getString(R.string.app_name)
        findViewById<TextView>(R.id.tv_source_small).text = title
        return this
    }

    fun setNewsTitle(newsTitle: String): BaseNewsDetailActivity<V, T> {
        findViewById<TextView>(R.id.tv_title).text = newsTitle
        return this
    }

    fun setNewsDate(date: String): BaseNewsDetailActivity<V, T> {
        findViewById<TextView>(R.id.tv_date).text = date
        // The same date text is written to both date views.
        findViewById<TextView>(R.id.tv_date_base).text = date
        return this
    }

    fun setFontSize(size: Int): BaseNewsDetailActivity<V, T> {
        mAdapter.changeFontSize(size)
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // finish() launches MainActivity when returnMain is set.
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_more -> {
                onMoreClick()
            }
            R.id.tv_write_comment -> {
                onCommentClick()
            }
            R.id.iv_comment_icon,
            R.id.tv_comment_count -> {
                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // This branch toggles the view. If the article's first item is at the top, the bar
                // collapses and the list scrolls toward the comments. Otherwise the bar expands
                // and the list scrolls back to item 0.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, true)
                    // 使框架自动根据列表高度计算滚动距离，保证滚动到评论顶部
                    mSmoothScroller.targetPosition = mAdapter.comments.size + 3 + mAdapter.recommends.size
                    layoutManager.startSmoothScroll(mSmoothScroller)
                } else {
                    findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true, true)
                    mSmoothScroller.targetPosition = 0
                    layoutManager.startSmoothScroll(mSmoothScroller)
                }
            }
            R.id.iv_share -> {
                onShareClick()
            }
        }
    }
}

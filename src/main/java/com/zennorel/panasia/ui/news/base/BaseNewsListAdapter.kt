/*
 * Binds a multi-type news feed into RecyclerView rows on top of BaseMultiItemQuickAdapter. Each
 * NewsListBean.itemType is mapped to a layout at construction and to a set of bind steps in
 * bindNewsItem. Most article rows combine a shared text step (title, publisher, time, read color,
 * sticky and ad markers) with an image, album, video or author step. Banner, hot-list, subject,
 * web and recommendation rows set up nested pagers, lists, flippers or a WebView, and some of them
 * reuse the nested adapter a holder already has. Failed image and video loads are reported through
 * OnImageOverdueListener, and refreshed URLs are written back into the bean before
 * replaceNewsListBean is called. Subclasses supply isVideoStyle and isAdCloseable, and callers
 * register listeners for hot items, follow actions, ad clicks and expired images.
 */
package com.zennorel.panasia.ui.news.base

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZVideoPlayerStandard
import cn.jzvd.OnVideoClickListener

import com.awe.floatwindow.FloatWindow
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.setVisibleIf
import com.zennorel.core.commonext.showView
import com.zennorel.core.ext.applyHorizontalLayout
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.ijk.IjkVideoView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.replaceNewsListBean
import com.zennorel.panasia.ext.check
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.HotListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.circle.view.DecoratedImageView
import com.zennorel.panasia.ui.circle.widget.CircleFollowBgRedButton
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news.adapter.BannerNewsAdapter
import com.zennorel.panasia.ui.news.adapter.NewsHotHorizontalListAdapter
import com.zennorel.panasia.ui.news.adapter.SelfMediaRecommendAdapter
import com.zennorel.panasia.ui.news.adapter.SujectItemAdapter
import com.zennorel.panasia.ui.news.ext.formatNewsTime
import com.zennorel.panasia.ui.news.model.FilterBean
import com.zennorel.panasia.ui.news.widget.CanTraImageView
import com.zennorel.panasia.ui.news_v2.activity.UserRecommendActivity
import com.zennorel.panasia.utils.DateUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lzx.starrysky.StarrySky
import com.makeramen.roundedimageview.RoundedImageView
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil
import com.tmall.ultraviewpager.UltraViewPager

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Abstract base adapter that passes null as its initial data. It is also the click listener for
 * the TextViews that bindHotScroll adds to the flipper.
 */
abstract class BaseNewsListAdapter : BaseMultiItemQuickAdapter<NewsListBean, BaseViewHolder>(null), View.OnClickListener {
    fun setTopEnabled(topEnabled: Boolean) {
        this.mTopEnabled = topEnabled
    }

    fun isTopEnabled(): Boolean {
        return this.mTopEnabled
    }

    private var mTopEnabled: Boolean = false
    /**
     * The listeners are read through their getters when an event fires, not when a row is bound,
     * so replacing one also affects rows that are already bound.
     */
    private var mHotItemClickListener: OnHotItemClickListener? = null
    private var mFollowUserListener: OnFollowUserListener? = null
    private var mClickAdListener: OnClickAdListener? = null
    private var mImageOverdueListener: OnImageOverdueListener? = null

    /**
     * Registers one layout per item type. The type values must match those handled in
     * bindNewsItem, because each bind step looks up views by id in the layout registered here.
     */
    init {
        addItemType(998, R.layout.item_message_header)
        addItemType(100, R.layout.item_news_subject)
        addItemType(900, R.layout.item_news_web)
        addItemType(300, R.layout.item_news_simple_photo)
        addItemType(302, R.layout.item_news_simple_photo_three)
        addItemType(400, R.layout.item_news_three_photo)
        addItemType(500, R.layout.item_news_album_photo)
        // isVideoStyle is called during construction, before a subclass's own property
        // initializers run, so an override must not depend on subclass fields.
        if (isVideoStyle()) {
            addItemType(600, R.layout.item_news_video)
        } else {
            addItemType(600, R.layout.item_video_list)
        }

        addItemType(200, R.layout.item_news_hot_list)
        addItemType(201, R.layout.item_hot_text_srcoll)
        addItemType(700, R.layout.item_news_defalut)
        addItemType(101, R.layout.item_news_top_banner)
        // Types 700 and -100 share the default layout. bindNewsItem in this class has no branch
        // for either, so their rows stay as inflated unless a subclass override binds them.
        addItemType(-100, R.layout.item_news_defalut)

        addItemType(800, R.layout.item_big_image)
        addItemType(999, R.layout.item_recommend_follow_list)
    }

    /**
     * The base adapter calls this on each bind. It forwards to the open bindNewsItem, so
     * subclasses can replace the dispatch.
     */
    override fun convert(helper: BaseViewHolder,item: NewsListBean?) {
        bindNewsItem(helper,item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Gives type 998 header rows the full span when the list uses a grid. This hook covers
        // GridLayoutManager, and the onViewAttachedToWindow call below covers staggered grids.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 998)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        FullSpanUtil.onViewAttachedToWindow(holder, this, 998)

    }

    protected open fun bindNewsItem(holder: BaseViewHolder?, bean: NewsListBean?) {
        // A null holder or bean, or a holder whose position is no longer valid, ends the bind with
        // nothing changed. Any exception thrown by a later step is caught and dropped, so the
        // steps after it are skipped and the row keeps what was set so far.
        try {
            if (holder == null || bean == null) { return }
            if (!isItemValid(bean,holder)) {
                return
            }

            when (bean.itemType) {
                100 -> {//专题
                    bindNewsText(holder,bean)
                    bindSubject(holder,bean)

                }
                101 ->{
                    bindBannerList(holder,bean)
                }
                200 -> {
                    bindHotList(holder, bean)

                }
                201 ->{
                    bindHotScroll(holder,bean)
                }
                // Types 300 and 302 use different layouts but the same three steps, so both
                // layouts must supply the ids those steps read.
                300, 302 -> {
                    bindNewsText(holder, bean)
                    bindSimplePhoto(holder, bean)
                    bindUserInfo(holder, bean)
                }
                400 -> {//三张图
                    bindNewsText(holder, bean)
                    bindPhotoGroup(holder, bean)
                    bindUserInfo(holder, bean)
                }
                500 -> {//多图集
                    bindNewsText(holder, bean)
                    bindAlbumPhoto(holder, bean)
                    bindUserInfo(holder, bean)
                }
                600 -> {//视频
                    bindVideo(holder, bean)
                    bindUserInfo(holder, bean)
                }
                // Big-image rows load their cover into a CanTraImageView and then use
                // bindNewsInfo. Unlike bindNewsText, bindNewsInfo does not first check that
                // tv_news_time exists and does not set the browse count.
                800 -> {
                    bindSimplePhoto(holder, bean, true)
                    bindNewsInfo(holder, bean)
                }
                900 -> {
                    bindWebContent(holder, bean)
                }
                998 -> {
                    holder.getView<TextView>(R.id.tv_header).setText(bean.title)
                }
                999 -> {
                    bindSelfMediaList(holder,bean)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Open so subclasses can add checks on the item. The base version accepts a holder only while
     * its adapter position is a real index below itemCount, which rejects holders that are being
     * removed or not yet placed.
     */
    open fun isItemValid(item: NewsListBean, helper: BaseViewHolder): Boolean {
        return (helper.adapterPosition < itemCount && helper.adapterPosition != RecyclerView.NO_POSITION)
    }


    /**
     * Shows a horizontal list of recommended self-media accounts. The nested adapter is created
     * once per holder and after that only has its data replaced, so a recycled holder keeps its
     * layout manager and follow listener.
     */
    private fun bindSelfMediaList(holder: BaseViewHolder, bean: NewsListBean) {
        val rvList = holder.getView<RecyclerView>(R.id.rv_list)
        val tvMore = holder.getView<TextView>(R.id.tv_more_recommend_follow)
        // Clicks on the more link are throttled, so only the first click in each 500 ms window
        // opens UserRecommendActivity.
        RxView.clicks(tvMore).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe {
                    UserRecommendActivity.start(mContext)
                }
        // The more link is shown only when there are more than 15 accounts. If selfmedia_list is
        // null, its visibility is left as it was.
        bean.selfmedia_list?.let { tvMore.setVisibleIf(it.size > 15) }
        if (rvList.adapter == null) {
            rvList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val selfMediaRecommendAdapter = SelfMediaRecommendAdapter()
            selfMediaRecommendAdapter.setOnFollowUserListener(object : SelfMediaRecommendAdapter.OnFollowUserListener{
                override fun onFollowUser(focusState: Int, memberId: String, position: Int, isRecommendAdapter: Boolean) {
                    // The follow event is forwarded with focusState and memberId only. Position is
                    // sent as 0 and the recommend flag as true, so a receiver can tell it did not
                    // come from a feed row.
                    getFollowUserListener()?.onFollowUser(focusState,memberId,0,true)
                }

            })
            rvList.adapter = selfMediaRecommendAdapter
            val selfMediaList  = bean.selfmedia_list?.toMutableList<Any>()
            // One extra SelfmediaInfo, built from empty strings and zeros, is appended after the
            // real accounts, so the inner list has one more item than selfmedia_list. If
            // selfmedia_list is null, no list is built and null is handed to setNewData.
            selfMediaList?.add(NewsListBean.SelfmediaInfo("", 0, 0, "", "", 0, "", ""))
            selfMediaRecommendAdapter.setNewData(selfMediaList)
        }else{
            val adapter = rvList.adapter as SelfMediaRecommendAdapter
            val selfMediaList  = bean.selfmedia_list?.toMutableList<Any>()
            selfMediaList?.add(NewsListBean.SelfmediaInfo("", 0, 0, "", "", 0, "", ""))
            adapter.data.clear()
            adapter.setNewData(selfMediaList)
        }
    }

    /**
     * Embeds a web page in the row. It sizes the container from the server's show_width and
     * show_height, shows an animated hint until the page finishes, and turns the hint into a
     * tap-to-retry control on error. The WebView client, chrome client and settings are applied
     * again on every bind of the holder.
     */
    private fun bindWebContent(holder: BaseViewHolder, bean: NewsListBean) {
        val webView = holder.getView<MyWebView>(R.id.web_view)
        val textHint = holder.getView<TextView>(R.id.tv_hint)
        // Shared by the listener callbacks below. It records that the last load failed, so the
        // next page start restores the loading hint that onLoadError replaced.
        var hasError = false

        // One animator per bind drives the "loading" dots. A load error cancels it, and
        // onProgressComplete cancels it too. The animator of an earlier bind is kept in the
        // hint's tag and cancelled here.
        (textHint.tag as? ValueAnimator)?.cancel()
        val animator = ValueAnimator.ofInt(0,4).setDuration(1000)
        textHint.tag = animator
        val vbContainer = holder.getView<RelativeLayout>(R.id.rl_web_contain)
        val params = vbContainer.layoutParams
        val vbContainerWidth = vbContainer.width
        // Only the first entry of bean.list supplies the size and the URL. If the list is empty,
        // get(0) throws and the catch in bindNewsItem ends the bind.
        val showWidth = bean.list?.get(0)?.show_width
        val showHeight = bean.list?.get(0)?.show_height
        if (null != showWidth && null != showHeight && showWidth > 0 && showHeight > 0) {
            // Keeps the server's aspect ratio at the container's current width. For example, a
            // width of 1080 with show_width 750 and show_height 400 gives a height of 1080 * 400 /
            // 750 = 576. The division is integer division. If the container has not been laid out
            // yet, the height is set once it has been.
            if (vbContainerWidth > 0) {
                params.height = vbContainerWidth * showHeight / showWidth
                vbContainer.layoutParams = params
            } else {
                vbContainer.post {
                    params.height = vbContainer.width * showHeight / showWidth
                    vbContainer.layoutParams = params
                }
            }
        }
        // The dots start before the page is requested, so the hint is animating while the first
        // load is pending.
        startAnimation(textHint,animator)

        val webViewListener = object : WebViewListener() {

            // Runs on every page start but acts only after an error. It removes the retry click,
            // restarts the dots on the same animator, and puts the loading drawable back in place
            // of the error drawable.
            override fun onPageLoadStart() {
                if (hasError) {
                    textHint.setOnClickListener(null)
                    startAnimation(textHint, animator)
                    textHint.setCompoundDrawablesWithIntrinsicBounds(null,
                            getDrawableWithBounds(R.drawable.adapter_web_loading), null, null)
                }
            }

            // A finished load clears the error flag and swaps the hint for the WebView. Stopping
            // the dots is left to onProgressComplete.
            override fun onPageLoadFinish() {
                hasError = false

                webView.showView()
                textHint.hideView()
            }

            override fun onLoadError() {
                hasError = true

                // The animator is cancelled before the text is set. Otherwise its next update
                // would overwrite the failure message with the loading text.
                animator.cancel()
                textHint.setCompoundDrawablesWithIntrinsicBounds(null,
                        getDrawableWithBounds(R.drawable.adapter_web_loading_error), null, null)
                textHint.text = "加载失败，点击重试～"
                // Tapping the hint reloads the page, which triggers onPageLoadStart while hasError
                // is still true.
                textHint.setOnClickListener { webView.reload() }
            }

            // Stops the dot animation when progress completes, then runs the base WebViewListener
            // handling.
            override fun onProgressComplete() {
                animator.cancel()

                super.onProgressComplete()

            }

            // Returning false keeps each navigation inside this WebView instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                return false
            }

        }

        webView.setWebViewClient(webViewListener)

        // Progress updates from the chrome client are forwarded to the same WebViewListener, so
        // one object sees both page events and progress.
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                webViewListener.onProgressChanged(webView,newProgress)
            }

        })

        // Extends the user-agent by appending a marker to the value the WebView currently reports.
        webView.settings?.apply {
            userAgentString = webView.settings?.userAgentString + "#AwesomeNews"
        }
        webView.settings?.apply { setDatabaseEnabled(true) }
        webView.settings?.apply { javaScriptEnabled = true }
        webView.settings?.apply { setDomStorageEnabled(true) }
        webView.settings?.apply { setAppCacheMaxSize(8L * 1024 * 1024) }//设置缓冲大小，8m
        webView.settings?.apply { setAppCachePath(UIUtil.getContext().cacheDir.absolutePath) }
        webView.settings?.apply { allowFileAccess = true }
        webView.settings?.apply { setAppCacheEnabled(true) }
        webView.settings?.apply { textZoom = 100 }
        webView.settings?.apply { defaultTextEncodingName = "UTF-8" }
        webView.settings?.apply { layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN }//适应屏幕
        webView.settings?.apply { blockNetworkImage = false }
        // Together with useWideViewPort on the next line, this zooms the page out to fit the
        // view's width.
        webView.settings?.apply { loadWithOverviewMode = true }//缩放至屏幕的大小
        webView.settings?.apply { useWideViewPort = true }
        webView.settings?.apply { javaScriptCanOpenWindowsAutomatically = true }
        // The first entry's list_url is loaded on every bind of the holder.
        webView.loadUrl(bean.list?.get(0)?.list_url)
    }

    /**
     * Drives the hint text from the animator's value. The animator counts from 0 to 4 over one
     * second, and a repeatCount of -1 repeats it until cancel() is called.
     */
    private fun startAnimation(textHint: TextView, animator: ValueAnimator) {
        val contents = arrayOf("     ", ".    ", ". .  ", ". . .")
        animator.repeatCount = -1
        animator.addUpdateListener { animation ->
            val position = animation.animatedValue as Int
            // There are four frames and five values, so the modulo folds 4 back to frame 0. A
            // value of 2 shows two dots, and a value of 4 shows the blank frame again.
            textHint.text = "加载中" + contents[position % contents.size]
        }
        animator.start()
    }

    /**
     * Text step for big-image rows. It sets the time, publisher, title and read color, then
     * switches between the type 5 ad presentation and the normal one.
     */
    private fun bindNewsInfo(holder: BaseViewHolder, bean: NewsListBean) {
        holder.setText(R.id.tv_news_time, formatNewsTime(bean))
                .setText(R.id.tv_publisher, bean.source)
                .setText(R.id.tv_title, if (TextUtils.isEmpty(bean.highlight_title_spannable)) bean.title else bean.highlight_title_spannable)
                .setTextColor(R.id.tv_title, if (bean.read == 0) mColorUnRead else mColorReaded)

        // BaseViewHolder.setGone with true makes the view visible and with false makes it gone.
        // The sticky label therefore shows only when stickiness is enabled and top is 1.
        if (isStickyEnabled() && bean.top == 1) {
            holder.setGone(R.id.tv_stick, true)
        } else {
            holder.setGone(R.id.tv_stick, false)
        }
        when {
            // Type 5 rows hide the publisher, show the ad tag string in the time field, and make
            // the close icon invisible. setVisible uses INVISIBLE, so the icon keeps its space.
            bean.type == 5 -> {
                // 广告
                val tvTime = holder.getView<TextView>(R.id.tv_news_time)
                val tvPublisher = holder.getView<TextView>(R.id.tv_publisher)
                tvPublisher.visibility = View.GONE
                tvTime.text = mContext.getString(R.string.news_ad_tag_hint)
                holder.setVisible(R.id.iv_ad_close, false)
            }
            else -> {
                when {
                    // For other types, the close icon is shown and routed to the adapter's
                    // item-child click listener only when the subclass allows closing and top is
                    // 0.
                    isAdCloseable() && bean.top == 0 -> holder.setVisible(R.id.iv_ad_close, true).addOnClickListener(R.id.iv_ad_close)
                    else -> holder.setVisible(R.id.iv_ad_close, false)
                }
                val tvPublisher = holder.getView<TextView>(R.id.tv_publisher)
                // The publisher is made visible again because the holder may have been bound
                // earlier to a type 5 row, which hid it.
                tvPublisher.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows author details for self-media items and hides them otherwise. The follow button's
     * listener is set on every bind, so it captures the current bean and holder.
     */
    private fun bindUserInfo(holder: BaseViewHolder, bean: NewsListBean) {
        val tvUname = holder.getView<TextView>(R.id.tv_name)
        val ivImage = holder.getView<DecoratedImageView>(R.id.iv_image)
        val rlStatus = holder.getView<CircleFollowBgRedButton>(R.id.rb_status)
        val tvPlace = holder.getView<TextView>(R.id.tv_place)
        val ctlName = holder.getView<ConstraintLayout>(R.id.ctl_name)
        rlStatus?.setOnClickListener {
            // The follow action runs inside requireLogin and fires only when selfmedia_info and
            // member_id are both present. The current is_focus value is passed as isFollow.
            PanasiaApplication.instance.requireLogin {
                bean.selfmedia_info?.let {
                    val isFollow = it.is_focus
                    val memberId = bean.member_id
                    memberId?.let {
                        // The header count is subtracted so the listener gets an index into data.
                        // For example, adapter position 5 with one header gives 4.
                        val position = holder.adapterPosition- headerLayoutCount
                        getFollowUserListener()?.onFollowUser(isFollow,it,position,false)
                    }
                }
            }
        }
        if (bean.isSelfMedia()) {
            ctlName?.visibility = View.VISIBLE
            tvUname.visibility = View.VISIBLE
            ivImage.visibility = View.VISIBLE
            rlStatus.visibility = View.VISIBLE
            // The place text is filled in below, but the view stays gone.
            tvPlace.visibility = View.GONE
            tvUname.text = bean.selfmedia_info?.media_name
            tvPlace.text = bean.selfmedia_info?.country_name + " " + bean.selfmedia_info?.province_name
            // The callback passed to loadGlideUrl receives a URL, which is written into
            // selfmedia_info before replaceNewsListBean is called on the bean.
            bean.selfmedia_info?.media_head_img?.let {
                it.loadGlideUrl(ivImage, R.drawable.me_profile_picture, isCircle = true) { url ->
                    bean.selfmedia_info?.media_head_img = url
                    bean.replaceNewsListBean()
                }
            }
            // The button is enabled only for an is_focus of 1 or 2. Any other value, including a
            // null selfmedia_info, disables it.
            rlStatus.isEnabled = bean.selfmedia_info?.is_focus == 1 || bean.selfmedia_info?.is_focus == 2
        } else {
            ctlName?.visibility = View.GONE
            tvUname.visibility = View.GONE
            ivImage.visibility = View.GONE
            rlStatus.visibility = View.GONE
            tvPlace.visibility = View.GONE
        }
    }


    /**
     * Shared text step for subject, photo, album and styled video rows. It is public, so
     * subclasses can call it directly.
     */
    fun bindNewsText(helper: BaseViewHolder, news: NewsListBean) {
        val tvTime = helper.getView<TextView>(R.id.tv_news_time)
        // Layouts without tv_news_time skip the whole step, including the title and the read
        // color.
        if (tvTime != null) {
            helper.setText(R.id.tv_publisher, news.source)
                    .setText(R.id.tv_title, if (TextUtils.isEmpty(news.highlight_title_spannable)) news.title else news.highlight_title_spannable)
                    .setTextColor(R.id.tv_title, if (news.read == 0) mColorUnRead else mColorReaded)
                    .setText(R.id.tv_news_browse_total, news.browse_total_str)

            if (isStickyEnabled() && news.top == 1) {
                helper.setGone(R.id.tv_stick, true)
            } else {
                helper.setGone(R.id.tv_stick, false)
            }

            when {
                news.type == 5 -> {
                    // 广告
                    val tvPublisher = helper.getView<TextView>(R.id.tv_publisher)
                    tvPublisher.visibility = View.GONE
                    tvTime.text = mContext.getString(R.string.news_ad_tag_hint)
                    helper.setVisible(R.id.iv_ad_close, false)
                }
                else -> {
                    when {
                        isAdCloseable() && news.top == 0 -> helper.setVisible(R.id.iv_ad_close, true).addOnClickListener(R.id.iv_ad_close)
                        else -> helper.setVisible(R.id.iv_ad_close, false)
                    }
                    // Unlike bindNewsInfo, the time is written only for non-ad rows. In ad rows
                    // the time field holds the ad tag instead.
                    tvTime.text = formatNewsTime(news)
                    val tvPublisher = helper.getView<TextView>(R.id.tv_publisher)
                    tvPublisher.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Subject row. It hides the time and publisher, draws the title in white, and fills a looping
     * pager with the subject's news items, plus an optional cover image. All of it runs only when
     * the layout has tv_news_time.
     */
    private fun bindSubject(holder: BaseViewHolder, bean: NewsListBean) {
        val singleImage = holder.getView<RoundedImageView>(R.id.iv_simple)
        val vpMultiImage = holder.getView<UltraViewPager>(R.id.rv_item)
        val tvTime = holder.getView<TextView>(R.id.tv_news_time)
        if (tvTime != null) {
            tvTime.hideView()
            val tvPublisher = holder.getView<TextView>(R.id.tv_publisher)
            tvPublisher.visibility = View.GONE
            holder.setTextColor(R.id.tv_title, getColor(R.color.white))
            // A new item adapter is built on every bind. Tapping an item opens its detail page
            // when its id is not null.
            val adapter = SujectItemAdapter {
                it.id?.let { NewsDetailActivityV2.start(mContext,it) }
            }
            // One-time pager setup. After the first bind, setAdapter leaves the adapter non-null,
            // so the indicator is not built again for a recycled holder.
            if (vpMultiImage.adapter == null) {
                vpMultiImage.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
                vpMultiImage.initIndicator()
                vpMultiImage.indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                        .setFocusResId(R.drawable.ic_banner_sel)
                        .setNormalResId(R.drawable.ic_banner_nor)
                        .setMargin(0, 0, 0, (scaleToPxInt(8)))
                // A negative page margin of 22% of the screen width makes pages overlap. On a
                // screen 1080 pixels wide that is 237.6, truncated and negated to -237.
                vpMultiImage.viewPager.setPageMargin(-(mContext.resources.displayMetrics.widthPixels * 0.22).toInt())
                // BOTTOM and CENTER_HORIZONTAL share no bits, so adding them gives the same value
                // as OR-ing them.
                vpMultiImage.indicator.setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL)
                vpMultiImage.indicator.build()
                vpMultiImage.setAutoScroll(3000)
                vpMultiImage.setInfiniteLoop(true)
            }
            // The pager gets the new adapter on every bind, replacing the previous one, before the
            // items are filled in.
            vpMultiImage.setAdapter(adapter)
            if (bean.spec_news_list?.isNotEmpty()!!) {
                adapter.updateItems(bean.spec_news_list)
                vpMultiImage.viewPager?.adapter?.notifyDataSetChanged()
                vpMultiImage.showView()
            } else {
                vpMultiImage.hideView()
            }
            if (!bean.cover_img.isNullOrEmpty() && singleImage != null) {
                // The first cover is loaded with isCircle set to true, which in loadImage means 4
                // dp rounded corners, and it writes back to URL slot 0.
                loadImage(singleImage, bean.cover_img!![0], holder, bean, true)
                singleImage.showView()
            }else{
                singleImage?.hideView()
            }
        }
    }



    /**
     * Hot-list row: a horizontal, page-snapping list of hot items. The nested adapter and the snap
     * helper are set up only when the RecyclerView has no adapter, because attaching a second
     * PagerSnapHelper to the same RecyclerView throws.
     */
    private fun bindHotList(holder: BaseViewHolder, bean: NewsListBean) {
        // Rows whose list is null are left untouched.
        bean.list?:return
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        val adapter: NewsHotHorizontalListAdapter? = recyclerView.adapter as NewsHotHorizontalListAdapter?
        if (adapter == null) {
            val pagerSnapHelper = PagerSnapHelper()
            pagerSnapHelper.attachToRecyclerView(recyclerView)

            val voAdapter =  NewsHotHorizontalListAdapter(bean.list!!)
            recyclerView.applyHorizontalLayout(UIUtil.getContext())
            recyclerView.adapter = voAdapter
            // The click handler reads voAdapter.data when the click happens, so it sees lists set
            // later through setNewData. Items whose toNewsBean returns null are ignored.
            voAdapter.setOnItemClickListener { _, _, position ->
                val hotBean = voAdapter.data[position]

                hotBean.toNewsBean()?.let {
                    getHotItemClickListener()?.onHotItemClick(it)
                }
            }
            // The more button is routed to the adapter's item-child click listener, and it is
            // registered only in the first-bind branch.
            holder.addOnClickListener(R.id.tv_more_hot)
        } else {
            adapter.setNewData(bean.list!!)
        }
    }

    /**
     * Banner row: a looping, auto-scrolling pager of banner items. The indicator and scroll setup
     * run once per pager, but a new BannerNewsAdapter with the current list is set on every bind.
     */
    private fun bindBannerList(holder: BaseViewHolder, bean: NewsListBean) {
        bean.list?: return
        val viewPager = holder.getView<UltraViewPager>(R.id.v_pager)
        if (viewPager.adapter == null) {
            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
            viewPager.initIndicator()
            viewPager.indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusResId(R.drawable.ic_banner_sel).setNormalResId(R.drawable.ic_banner_nor)
                    .setMargin(0, 0, 0, (scaleToPxInt(8)))
            viewPager.indicator.setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL)
            viewPager.indicator.build()
            viewPager.setAutoScroll(3000)
            viewPager.setInfiniteLoop(true)
        }
        val adapter = BannerNewsAdapter(bean.list!!){
            // Clicks are ignored while Utils.isFastClick(1000L) returns true. Otherwise the banner
            // row's own newsId is reported to the ad listener, and then the clicked item is
            // converted and opened by type: 1 detail, 2 video, 3 subject, 4 atlas. Any other type,
            // or a null conversion, opens nothing.
            if(! Utils.isFastClick(1000L)) {
                getClickAdListener()?.onClickAd(bean.newsId)
                val item = it.toNewsBean()
                when (item?.type) {
                    1 -> {
                        NewsDetailActivityV2.start(holder.itemView.context, item.newsId)
                    }
                    2 -> {
                        NewsVideoActivity.start(holder.itemView.context, item)
                    }
                    3 -> {
                        NewsSubjectActivity.start(holder.itemView.context, item)
                    }
                    4 -> {
                        NewsAtlasActivity.launch(holder.itemView.context, item)
                    }
                }
            }
        }
        viewPager.setAdapter(adapter)

    }


    /**
     * Single-cover step. With isBigImageType set, it uses a CanTraImageView without the video
     * badge. Otherwise it uses a RoundedImageView and shows the video badge only when
     * include_video is 1. A null or empty cover list starts no load, so the view keeps whatever
     * image it had.
     */
    private fun bindSimplePhoto(holder: BaseViewHolder, bean: NewsListBean, isBigImageType: Boolean = false) {
        if (isBigImageType) {
            val singleImage = holder.getView<CanTraImageView>(R.id.iv_simple)
            if (!bean.cover_img.isNullOrEmpty() && singleImage != null) {
                loadImage(singleImage, bean.cover_img!![0], holder, bean,false,false,0)
            }
        } else {
            val videoTag = holder.getView<ImageView>(R.id.iv_video_tag)
            videoTag.visibility = if (bean.include_video == 1) View.VISIBLE else View.GONE
            val singleImage = holder.getView<RoundedImageView>(R.id.iv_simple)
            if (!bean.cover_img.isNullOrEmpty() && singleImage != null) {
                loadImage(singleImage, bean.cover_img!![0], holder, bean,false,false,0)
            }
        }
    }

    /**
     * Loads url into view through loadGlideUrl, with a listener for failure and success. position
     * is the index in cover_img that a refreshed URL replaces, so each grid cell writes back to
     * its own slot. isCircle selects 4 dp rounded corners, and isGray tints the result grey.
     */
    private fun loadImage(view: ImageView, url: String, holder: BaseViewHolder, bean: NewsListBean,isCircle:Boolean=false,isGray:Boolean=false,position:Int=0) {
        val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // On failure the view shows the loading color. If the holder still maps to an
                // index inside data, the row is reported to the image-overdue listener.
                view.setImageResource(R.color.loading_color)
                LogUtils.d("redwall_Glide", "newsId:" + bean.newsId + "---->>>>>>>>>>onLoadFailed:" + bean.style_num)
                if (holder.adapterPosition > -1 && holder.adapterPosition <= (data.size - 1)) {
                    getImageOverdueListener()?.onImageOverdue(holder.adapterPosition,bean)
                }
                // Returning false lets Glide go on with its own failure handling for the target.
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                if(resource != null){
                    if(isGray){
                        resource.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
                        LogUtils.d("redwall_Glide", "PorterDuff.Mode.SRC_ATOP")
                    }
                    view.setImageDrawable(resource)
                    // Returning true tells Glide the drawable was already set here, so the target
                    // does not set it again. A null resource returns false and leaves the result
                    // to Glide.
                    return true
                }
                return false
            }
        }
        if (isCircle) {
            // The callback copies cover_img into a new mutable list, puts the new URL at position,
            // and passes the bean to replaceNewsListBean.
            url.loadGlideUrl(view, cornerRadiusDp = 4, listener = listener) { newUrl ->
                bean.cover_img = bean.cover_img?.toMutableList()?.also { it[position] = newUrl }
                LogUtils.d("red_wall_refresh_img", "isCircle-new-url" + bean.cover_img?.get(0) + "----url:" + url)
                bean.replaceNewsListBean()
            }
        }else{
            url.loadGlideUrl(view, listener = listener) { newUrl ->
                bean.cover_img = bean.cover_img?.toMutableList()?.also { it[position] = newUrl }
                LogUtils.d("red_wall_refresh_img", "new-url" + bean.cover_img?.get(0) + "----url:" + url)
                bean.replaceNewsListBean()
            }
        }
    }

    /**
     * Fills up to three grid cells from cover_img and passes each cell's index as its position.
     * Unused cells 2 and 3 are made invisible rather than gone, which keeps their space in the
     * layout. A list longer than three binds nothing.
     */
    private fun bindPhotoGroup(holder: BaseViewHolder, bean: NewsListBean) {
        if (!bean.cover_img.isNullOrEmpty()) {
            if (bean.cover_img!!.size == 1) {
                val multiImage1 = holder.getView<ImageView>(R.id.image1)
                adjustImageHeight(multiImage1)
                loadImage(multiImage1, bean.cover_img!![0], holder, bean)

                holder.setVisible(R.id.image2, false)
                holder.setVisible(R.id.image3, false)
            } else if (bean.cover_img!!.size == 2) {
                val multiImage1 = holder.getView<ImageView>(R.id.image1)
                val multiImage2 = holder.getView<ImageView>(R.id.image2)
                adjustImageHeight(multiImage1)
                adjustImageHeight(multiImage2)
                loadImage(multiImage1, bean.cover_img!![0], holder, bean)
                loadImage(multiImage2, bean.cover_img!![1], holder, bean,false,false,1)
                holder.setVisible(R.id.image2, true)
                holder.setVisible(R.id.image3, false)
            } else if (bean.cover_img!!.size == 3) {
                val multiImage1 = holder.getView<ImageView>(R.id.image1)
                val multiImage2 = holder.getView<ImageView>(R.id.image2)
                val multiImage3 = holder.getView<ImageView>(R.id.image3)
                adjustImageHeight(multiImage1)
                adjustImageHeight(multiImage2)
                adjustImageHeight(multiImage3)
                loadImage(multiImage1, bean.cover_img!![0], holder, bean)
                loadImage(multiImage2, bean.cover_img!![1], holder, bean,false,false,1)
                loadImage(multiImage3, bean.cover_img!![2], holder, bean,false,false,2)
                holder.setVisible(R.id.image2, true)
                holder.setVisible(R.id.image3, true)
            }
        }
    }

    // Sets the image height to 0.66 of its width once laid out
    private fun adjustImageHeight(multiImage1: ImageView) {
        // The listener removes itself on the first layout pass with a width, and sets height to
        // 0.66 of width. For example, a width of 300 gives a height of 198.
        multiImage1.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (multiImage1.width <= 0) return
                multiImage1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = multiImage1.width.toDouble() * 0.66
                val lp = multiImage1.layoutParams
                lp.height = width.toInt()
                multiImage1.layoutParams = lp
            }
        })
    }

    /**
     * Album row: the first cover plus a count of atlas entries. With no covers, the count reads 0
     * and a default image is set. With covers but a null atlas, the count text is not touched.
     */
    private fun bindAlbumPhoto(holder: BaseViewHolder, bean: NewsListBean) {
        if (!bean.cover_img.isNullOrEmpty()) {

            val multiImage = holder.getView<ImageView>(R.id.iv_multi)
            loadImage(multiImage, bean.cover_img!![0], holder, bean)
            bean.atlas?.also {
                holder.setText(R.id.tv_multi, getStringFormatInt(R.string.multi_num, it.size))
            }
        } else {
            holder.setText(R.id.tv_multi, getStringFormatInt(R.string.multi_num, 0))
            holder.setImageResource(R.id.iv_multi,R.drawable.ic_default_img_new)
        }
    }


    /**
     * Video row. It binds the text in one of two styles, resets the recycled player, sets up the
     * source, duration and size, then wires the start, pause and error callbacks.
     */
    private fun bindVideo(holder: BaseViewHolder, bean: NewsListBean) {
        val player = holder.getView<JZVideoPlayerStandard>(R.id.video_player)
        if (isVideoStyle()) {
            bindNewsText(holder,bean)
            player.setType(1)
            player.setAllControlsVisiblity(8, 8, 0, 8, 0, 0, 8)
        } else {
            // Without issue_date, the time is formatted from issue_time multiplied by 1000, so
            // issue_time is read as seconds; for example, 1500 becomes 1,500,000 ms.
            holder.setText(R.id.tv_news_time, bean.issue_date  ?: DateUtils.formatIssueTime(bean.issue_time * 1000))
                    .setText(R.id.tv_publisher, bean.source)

                    .setText(R.id.tv_news_browse_total, bean.browse_total_str)
                    .addOnClickListener(R.id.iv_share)
            player.setType(3)
            player.setAllControlsVisiblity(0, 8, 0, 8, 0, 0, 8)
        }

        if (!bean.cover_img.isNullOrEmpty()) {
            loadImage(player.thumbImageView,bean.cover_img!![0],holder,bean)
        }
        // check receives the video URL in a list. Its callback puts the first element back into
        // bean.video, sets up the player with it, and passes the bean to replaceNewsListBean.
        bean.video?.let { video ->
            listOf(video).check {
                bean.video = it[0]
                player.setUp(bean.video, 1, bean.title)
                bean.replaceNewsListBean()
            }
        }
        // State and progress are reset before setUp because a recycled player may still carry
        // state from another row.
        player.setState(0)
        player.resetProgressAndTime()
        val tinyBack = player.tinyBackImageView
        tinyBack.visibility = View.GONE
        // The stored position is the adapter position, headers included.
        player.positionInList = holder.adapterPosition
        player.setUp(bean.video, 1, bean.title)
        player.setDuration(bean.video_time)
        player.setVideoSize(bean.video_size + bean.video_size_unit)
        player.setOnVideoClickListener(object : OnVideoClickListener {

            override fun onVideoStart(screen: Int) {
                if (isVideoStyle()) {
                    holder.setTextColor(R.id.tv_title, mColorReaded)
                }
                // Starting a video first closes any floating window. Music is paused if the window
                // is the music layout, and the small player is released if it is the small video
                // root. Whenever a window exists, it is then destroyed.
                FloatWindow.get()?.run {
                    when (view.id) {
                        R.id.cl_music_layout -> {
                            StarrySky.with().pauseMusic()
                        }
                        R.id.small_video_root -> {
                            view.findViewById<IjkVideoView>(R.id.small_video_view).release(false)
                        }
                    }
                    FloatWindow.destroy()
                }
                // An unread item is marked as read in memory and persisted through saveNews. An
                // item that is already read is not saved again.
                if (bean.read == bean.NEWS_UNREAD) {
                    bean.read = bean.NEWS_READED
                    saveNews(bean)
                }
            }

            override fun onVideoPause(screen: Int) {
                if (isVideoStyle()) {
                    holder.setTextColor(R.id.tv_title, mColorReaded)
                }
                bean.read
            }

        })
        // A playback error is reported to the image-overdue listener, with the same index check as
        // a failed image load.
        player.setOnPlayErrorListener(object: JZVideoPlayerStandard.OnPlayErrorListener{
            override fun onPlayError() {
                LogUtils.d("redwall_Glide", "newsId:" + bean.newsId + "---->>>>>>>>>>setOnPlayErrorListener:" + bean.style_num)
                if (holder.adapterPosition > -1 && holder.adapterPosition <= (data.size - 1)) {
                    getImageOverdueListener()?.onImageOverdue(holder.adapterPosition,bean)
                }
            }
        })

        // In video style this runs after bindNewsText and overrides its close-icon choice: the
        // icon is invisible for type 5 and visible for any other type, whatever isAdCloseable
        // returns.
        if (isVideoStyle()) {
            when {
                bean.type == 5 -> {
                    // 广告
                    holder.setVisible(R.id.iv_ad_close, false)
                }
                else -> {
                    holder.setVisible(R.id.iv_ad_close, true)
                }
            }
        }
    }

    private fun saveNews(bean: NewsListBean) {
        // The database writes run on a background scheduler, and success is delivered on the main
        // thread. A failure is only logged.
        Single.create(SingleOnSubscribe<Unit> { emitter ->
            DatabaseHelper.newsListDao.updateNewsList(bean)
            // After the news list row is updated, an ArticleModel is built from the bean and
            // inserted.
            val articleModel = ArticleModel()
            articleModel.browseTotalStr = bean.browse_total_str ?: "0"
            // If cover_img is null, the !! throws. Single.create turns that into an error, which
            // the second Consumer logs, but updateNewsList has already run by then.
            articleModel.coverImg = bean.cover_img!!
            articleModel.createTime = bean.issue_time
            articleModel.id = bean.newsId
            articleModel.source = bean.source.toString()
            articleModel.sourceUrl = bean.source_url ?: ""
            articleModel.subtitle = bean.subtitle
            articleModel.title = bean.title.toString()
            articleModel.videoSize = bean.video_size
            articleModel.videoSizeUnit = bean.video_size_unit
            articleModel.videoTime = bean.video_time
            articleModel.videoUrl = bean.video
            articleModel.commentTotalStr = bean.comment_count.toString()
            articleModel.shareTotalStr = "0"
            articleModel.status = bean.status
            articleModel.type = bean.type
            // newsType is fixed at 5 and shareTotalStr at "0" for every saved record, and
            // browseTime is the time of the write.
            articleModel.newsType = 5
            articleModel.browseTime = System.currentTimeMillis()
            DatabaseHelper.articleModelDao.insertArticle(articleModel)
            emitter.onSuccess(Unit)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer {
                },
                Consumer<Throwable> { LogUtils.e(it) }

        )

    }


    /**
     * Hot-scroll row: fills a ViewFlipper with one TextView per hot item and starts flipping.
     * Existing children are removed first, so rebinding a recycled holder does not stack old and
     * new titles.
     */
    private fun bindHotScroll(holder: BaseViewHolder, bean: NewsListBean) {
        val viewFlipper = holder.getView<ViewFlipper>(R.id.viewFlipper)
        if (viewFlipper != null) {
            if (viewFlipper.childCount > 0) {
                viewFlipper.removeAllViews()
            }
            if(null != bean.list) {
                for (hotBean in bean.list!!) {
                    val textView = View.inflate(mContext, R.layout.item_hot_scroll_flipper, null) as TextView
                    textView.text = hotBean.title
                    // onClick reads the bean back from the tag, and this adapter is each
                    // TextView's click listener.
                    textView.tag = hotBean
                    textView.setOnClickListener(this)
                    viewFlipper.addView(textView)
                }
                viewFlipper.startFlipping()
            }
        }
        // The more button is registered for child clicks even when bean.list is null.
        holder.addOnClickListener(R.id.tv_more_hot)
    }

    /**
     * Handles a click only when the view's id is R.id.tv_hot_item. The tag must then hold a
     * HotListBean, otherwise the cast throws.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_hot_item -> {
                val hotBean = v.tag as HotListBean
                val item = hotBean.toNewsBean()
                item?.also {
                    mHotItemClickListener?.onHotItemClick(it)
                }
                item?.read
            }
        }
    }


    /**
     * Each listener has two setters. The set version takes a non-null listener, and the update
     * version also accepts null to clear it.
     */
    fun setHotItemClickListener(listener: OnHotItemClickListener) {
        mHotItemClickListener = listener
    }

    fun updateHotItemClickListener(listener: OnHotItemClickListener?) {
        mHotItemClickListener = listener
    }

    fun getHotItemClickListener(): OnHotItemClickListener? {
       return  mHotItemClickListener

    }


    /**
     * Removes the first item whose newsId matches bean.id. Returning to the breaking label ends
     * the loop right after remove, so iteration never goes on over the list it has just changed.
     */
    fun removeFilteredItem(bean: FilterBean) {
        run breaking@{
            data.forEachIndexed { index, item ->
                if (bean.id == item.newsId) {
                    remove(index)
                    return@breaking
                }
            }
        }
    }

    /**
     * Refreshes the first matching row. The index is a position in data and is passed to
     * notifyItemChanged unchanged, without the header offset that notifyItemChangedAt adds.
     */
    fun refreshFilteredItem(bean: FilterBean) {
        run breaking@{
            data.forEachIndexed { index, item ->
                if (bean.id == item.newsId) {
                    notifyItemChanged(index)
                    return@breaking
                }
            }
        }
    }

    /**
     * Turns a data index into an adapter position by adding the header count. With 2 headers,
     * index 3 becomes position 5.
     */
    open fun notifyItemChangedAt(poolPosition: Int) {
        notifyItemChanged(poolPosition + headerLayoutCount)
    }


    /**
     * Chooses the layout for type 600 in the constructor and the text style in bindVideo, so it
     * must return the same value for the adapter's whole life.
     */
    abstract fun isVideoStyle():Boolean

    /**
     * The text steps consult this to decide whether non-ad rows with top 0 show a clickable close
     * icon.
     */
    abstract fun isAdCloseable() :Boolean

    fun setFollowUserListener(listener: OnFollowUserListener) {
        mFollowUserListener = listener
    }

    fun updateFollowUserListener(listener: OnFollowUserListener?) {
        mFollowUserListener = listener
    }

    fun getFollowUserListener(): OnFollowUserListener? {
        return  mFollowUserListener
    }

    fun setClickAdListener(listener: OnClickAdListener){
        mClickAdListener = listener
    }

    fun updateClickAdListener(listener: OnClickAdListener?){
        mClickAdListener = listener
    }

    fun setImageOverdueListener(listener: OnImageOverdueListener){
        mImageOverdueListener = listener
    }

    fun updateImageOverdueListener(listener: OnImageOverdueListener?){
        mImageOverdueListener = listener
    }

    fun getImageOverdueListener(): OnImageOverdueListener?{
        return mImageOverdueListener
    }
    /**
     * Open hook. When it returns false, no row shows the sticky label.
     */
    open fun isStickyEnabled():Boolean {
        return true
    }

    fun getClickAdListener(): OnClickAdListener? {
        return mClickAdListener
    }
    /**
     * Resolved on first use, which happens during binding rather than construction.
     */
    val mColorUnRead by lazy { getColor(R.color.black) }
    val mColorReaded by lazy { getColor(R.color.text_grey) }

    interface OnHotItemClickListener {
        fun onHotItemClick(item: NewsListBean)
    }

    interface OnFollowUserListener{
        /**
         * poolPosition is a data index for events from feed rows, or 0 for events from the
         * recommendation list, where isRecommendAdapter is true.
         */
        fun onFollowUser(isFollow:Int,memberId:String,poolPosition:Int,isRecommendAdapter:Boolean)
    }

    interface OnClickAdListener {
        /**
         * bindBannerList passes the banner row's newsId here.
         */
        fun onClickAd(url: String)
    }

    interface OnImageOverdueListener {
        /**
         * position is the holder's adapter position at the time of the failure, checked to fall
         * within the size of data.
         */
        fun onImageOverdue(position:Int,bean: NewsListBean)
    }

}

/*
 * Shows a topic page built from sections and the news items in each. It asks the presenter for the
 * topic named by the "news_id" extra; on success it stacks a header adapter and, for each section,
 * a title row, a news list and an optional load-more footer into the delegate adapter, then builds
 * a tab bar with one tab per section. mPositionList maps each tab index to the adapter position
 * where its section starts. Tab clicks read it to smooth-scroll, the scroll listener reads it to
 * highlight the tab, and section paging shifts it. Scrolling also fades in the top bar, and video
 * playback is released when its row detaches or the activity stops.
 */
package com.zennorel.panasia.ui.news

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZMediaManager
import cn.jzvd.JZUtils
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerManager
import cn.jzvd.JZVideoPlayerStandard
import com.zennorel.business.mvp.BaseVLayoutActivity
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.ext.ClipData
import com.zennorel.panasia.ext.scaleByGlobal
import com.zennorel.panasia.ext.thirdShare
import com.zennorel.panasia.ext.systemShare
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.zennorel.panasia.ui.city.activity.NewsComplaintActivity
import com.zennorel.panasia.ui.city.const_.ComplaintType
import com.zennorel.panasia.ui.city.widget.NewsSettingDialog
import com.zennorel.panasia.ui.news.adapter.subject.SubjectHeaderAdapter
import com.zennorel.panasia.ui.news.adapter.subject.SubjectSectionFooterAdapter
import com.zennorel.panasia.ui.news.adapter.subject.SubjectSectionHeaderAdapter
import com.zennorel.panasia.ui.news.adapter.subject.SubjectSectionListAdapter
import com.zennorel.panasia.ui.news.contract.NewsSubjectContract
import com.zennorel.panasia.ui.news.contract.impl.NewsSubjectImpl
import com.zennorel.panasia.ui.news.model.NewsDetailBean
import com.umeng.socialize.UMAuthListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 专题
 */

class NewsSubjectActivity : BaseVLayoutActivity<NewsSubjectContract.View, NewsSubjectContract.Presenter>(),
    RecyclerView.OnChildAttachStateChangeListener,
    NewsSettingDialog.OnSettingListener,
    SubjectSectionFooterAdapter.OnLoadmoreSectionListsner,
    NewsSubjectContract.View {

    /**
     * Presenter created here; every data request below goes through it and comes back through the
     * NewsSubjectContract.View callbacks.
     */
    override var mPresenter: NewsSubjectContract.Presenter = NewsSubjectImpl()

    override var dealStatusBar: Boolean = false

    /**
     * Top bar whose background fades from transparent to white as the list scrolls.
     */
    private val mLltTop: View by lazy { findViewById<View>(R.id.layout_top_1) }
    private val mTvTitle: TextView by lazy { findViewById<TextView>(R.id.tv_title) }
    private val mIvBack: ImageView by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val mIvMore: ImageView by lazy { findViewById<ImageView>(R.id.iv_more) }
    private val mMagicIndicator: MagicIndicator by lazy { findViewById<MagicIndicator>(R.id.magic_indicator) }
    /**
     * Divider under the top bar, shown only once the bar is fully opaque.
     */
    private val mView: View by lazy { findViewById<View>(R.id.line) }

    /**
     * Settings dialog opened from the more button; this activity is both its context and its
     * listener, so the collect, share, copy, complain and email callbacks below come from it.
     */
    private val mSettingDialog: NewsSettingDialog by lazy {
        NewsSettingDialog(
            this,
            this,
            false,
            false
        )
    }

    /**
     * Read once from the launch intent; it can be null if the extra was never set, and the same
     * value is used for the first load, retries, paging and collecting.
     */
    private val mNewsId by lazy {
        intent.getStringExtra("news_id")
    }

    /**
     * Keyed by section id; a mutable map keeps insertion order, which is section order, and
     * onSubjectListSuccess relies on that order to find a section's index.
     */
    private val mSectionListAdapters: MutableMap<Int, SubjectSectionListAdapter> by lazy { mutableMapOf<Int, SubjectSectionListAdapter>() }
    /**
     * Footers exist only for sections whose is_have_data was 1, so a section id may be absent
     * here.
     */
    private val mSectionFooterAdapters: MutableMap<Int, SubjectSectionFooterAdapter> by lazy { mutableMapOf<Int, SubjectSectionFooterAdapter>() }
    /**
     * Tab index to adapter position of that section's start; keys are filled 0, 1, 2 ... in
     * section order.
     */
    private val mPositionList: MutableMap<Int, Int> by lazy { mutableMapOf<Int, Int>() }
    private val mTitleList: MutableList<String> by lazy { mutableListOf<String>() }


    /**
     * Last first-visible position that updated the tab bar, so the tab is reselected only when it
     * changes.
     */
    private var selectedPosition = 0
    /**
     * One scroller reused for every tab click; SNAP_TO_START puts the target row at the top of the
     * list rather than just bringing it into view.
     */
    private val mSmoothScroller = object : LinearSmoothScroller(UIUtil.getContext()) {

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    var newsBean: NewsListBean? = null

    companion object {
        /**
         * Explicit newsId or newTitle take priority; only when both are empty are the id and title
         * taken from bean, which may then give null extras.
         */
        fun start(
            context: Context,
            bean: NewsListBean? = null,
            newsId: String = "",
            newTitle: String = ""
        ) {
            val intent = Intent(context, NewsSubjectActivity::class.java)
            if (TextUtils.isEmpty(newsId) && TextUtils.isEmpty(newTitle)) {
                intent.putExtra("news_id", bean?.newsId)
                intent.putExtra("news_title", bean?.title)
            } else {
                intent.putExtra("news_id", newsId)
                intent.putExtra("news_title", newTitle)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Nothing to do on attach; only detaching rows matter for video.
     */
    override fun onChildViewAttachedToWindow(view: View) {}

    /**
     * Stops playback when the row holding the playing video scrolls out, so no audio keeps playing
     * for a row that is off screen.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        val jzvdStd = view.findViewById<JZVideoPlayerStandard>(R.id.video_player)
        if (jzvdStd != null) {
            // Only the player whose data sources include the source JZMediaManager is currently
            // playing is concerned.
            if (jzvdStd.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(
                    jzvdStd.dataSourceObjects,
                    JZMediaManager.getCurrentDataSource()
                )
            ) {
                val currentJzvd = JZVideoPlayerManager.getCurrentJzvd()
                // Playback is left running when the current player's screen mode is 2.
                if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                    JZVideoPlayer.releaseAllVideos()
                }
            }
        }
    }

    override fun onNewsLostInterest() {
    }

    override fun onFontChange(fontSize: Int) {

    }

    /**
     * Called from the settings dialog; the description falls back from describe to subtitle to an
     * empty string.
     */
    override fun onThirdShape(type: Int?, listener: UMAuthListener) {
        // Sharing runs only when a platform type is given. An empty cover_img shares with an empty
        // image.
        type?.let {
            thirdShare(
                this,
                newsBean?.copy_url ?: "",
                newsBean?.describe ?: newsBean?.subtitle ?: "",
                newsBean?.cover_img?.firstOrNull() ?: "",
                newsBean?.title ?: "",
                newsBean?.newsId ?: "", type = it, listener = listener, reportEvent = true
            )
        }
    }

    /**
     * The load request is issued before the views and listeners are set up; the results arrive
     * through onSubjectDetailSuccess.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadData(savedInstanceState)
        initViews()
        initListeners()
    }

    /**
     * Swipe-back is allowed only in portrait, so a landscape swipe is not taken as a back gesture.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSwipeBackEnable(true)
        } else {
            setSwipeBackEnable(false)
        }
    }

    /**
     * The video player gets the back press first; if it reports it handled it, the activity stays
     * open.
     */
    override fun onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Any playing video is released whenever the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        JZVideoPlayer.releaseAllVideos()
    }

    /**
     * The title comes straight from the "news_title" extra, so it is shown before the topic has
     * loaded.
     */
    private fun initViews() {
        mRecyclerView?.setHasFixedSize(true)
        setTransparentBar(false)
        mRecyclerView?.addOnChildAttachStateChangeListener(this)
        mTvTitle.text = intent.getStringExtra("news_title")
        mIvMore.setOnClickListener {
            mSettingDialog.show()
        }
    }

    private fun loadData(savedInstanceState: Bundle?) {
        mPresenter.loadSubject(mNewsId)
    }

    /**
     * The scroll listener drives both the top-bar fade and the tab highlight from the list
     * position.
     */
    private fun initListeners() {
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fade progress is the scrolled distance over 120 scaled units, capped at 1; for
                // example, if 120 scales to 360 px, an offset of 180 px gives alpha 0.5.
                var al = vLayoutManager!!.getOffsetToStart() * 1.0f / 120.scaleToPxInt()
                if (al > 1) {
                    al = 1f
                }
                mLltTop.setBackgroundColor(
                    UIUtil.getColorWithAlpha(
                        resources.getColor(R.color.white),
                        (al * 255).toInt()
                    )
                )
                mTvTitle.alpha = al
                mMagicIndicator.alpha = al
                // Only at full opacity do the icons switch to black, the divider appear and the
                // status bar switch to dark text, since white icons would vanish on the white bar.
                if (al == 1f) {
                    mIvBack.setImageResource(R.drawable.icon_back_black)
                    mIvMore.setImageResource(R.drawable.icon_more_black)
                    mView.show()
                    setStatusBarDarkFont(true)
                } else {
                    mIvBack.setImageResource(R.drawable.icon_back_white)
                    mIvMore.setImageResource(R.drawable.icon_more_white)
                    mView.hide()
                    setStatusBarDarkFont(false)
                }
                // Finds the tab whose section starts at the first visible row; if no section
                // starts exactly there, the highlighted tab stays as it was.
                val first = vLayoutManager?.findFirstVisibleItemPosition()!!
                if (mRecyclerView?.canScrollVertically(1) == true) {
                    if (selectedPosition != first) {
                        selectedPosition = first
                        for (next in mPositionList.entries) {
                            if (next.value == first) {
                                mMagicIndicator.onPageSelected(next.key)
                                mMagicIndicator.onPageScrolled(next.key, 0f, 0)
                                break
                            }
                        }
                    }
                } else {
                    // At the bottom the last tab is forced on, because a short last section may
                    // never reach the top of the list.
                    mMagicIndicator.onPageSelected(mPositionList.size - 1)
                    mMagicIndicator.onPageScrolled(mPositionList.size - 1, 0f, 0)
                }
            }
        })

        mIvBack.setOnClickListener { finish() }
    }

    /**
     * Must run after mTitleList is filled, since the adapter count and titles are read from it.
     */
    private fun initNavigator() {
        val commonNavigator = CommonNavigator(this)
        // Skim-over mode lets the indicator move across intermediate tabs instead of jumping.
        commonNavigator.setSkimOver(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ClipPagerTitleView(context!!)
                simplePagerTitleView.text = mTitleList[index]
                simplePagerTitleView.setTextSize(scaleByGlobal(15).toFloat())
                simplePagerTitleView.setClipColor(getColorRes(R.color.text_channel))
                simplePagerTitleView.setTextColor(getColorRes(R.color.text_grey))
                // The tab index is stored in the view tag so the click handler can look up its
                // section position.
                simplePagerTitleView.tag = index
                simplePagerTitleView.setOnClickListener { v ->
                    val pos = v.tag as Int
                    // Scrolls to the adapter position stored for the clicked tab.
                    for (next in mPositionList.entries) {
                        if (next.key == pos) {
                            mSmoothScroller.setTargetPosition(next.value)
                            vLayoutManager?.startSmoothScroll(mSmoothScroller)
                        }
                    }
                }
                return simplePagerTitleView
            }

            // Single red line under the selected tab, rounded and offset by a few scaled units.
            override fun getIndicator(context: Context?): IPagerIndicator {
                val pagerIndicator = LinePagerIndicator(context)
                pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                pagerIndicator.setYOffset(3.scaleToPxInt().toFloat())
                pagerIndicator.setRoundRadius(5.scaleToPxInt().toFloat())
                pagerIndicator.setColors(getColorRes(R.color.red_text))
                return pagerIndicator
            }
        }
        mMagicIndicator.setNavigator(commonNavigator)
    }


    /**
     * Retry repeats the same first request as onCreate.
     */
    override fun onRetryClick() {
        mPresenter.loadSubject(mNewsId)
    }

    /**
     * Builds the whole list from the loaded topic, records a browse history entry, then refreshes
     * the adapter, tab bar and collect state.
     */
    override fun onSubjectDetailSuccess(bean: NewsDetailBean) {
        newsBean = bean.info
        mIvMore.show()
        adapterList.add(SubjectHeaderAdapter(this, bean.info))
        // Position 0 is the header, so the first section starts at 1.
        var positionIndex = 1
        for ((sectionIndex, sectionBean) in bean.special_section_list.withIndex()) {
            // The first tab maps to 0 instead of 1, so clicking it scrolls back to the top
            // including the header; e.g. with a footer and 3 items, section 0 fills rows 1 to 5
            // and section 1 is stored at 6.
            mPositionList[mPositionList.size] = if (sectionIndex == 0) 0 else positionIndex
            adapterList.add(
                SubjectSectionHeaderAdapter(
                    this,
                    "${bean.special_section_list.size}.${sectionIndex + 1} ${sectionBean.title}"
                )
            )
            // Section titles are numbered as "count.index title", e.g. the second of 3 sections
            // shows "3.2 Title", while the tab shows the plain title.
            mTitleList.add(sectionBean.title)
            val adapter = SubjectSectionListAdapter(this, sectionBean.news_list.toMutableList())
            adapterList.add(adapter)
            mSectionListAdapters[sectionBean.id] = adapter
            // Only sections flagged 1 get a footer, and that footer row counts toward the next
            // section's start.
            if (sectionBean.is_have_data == 1) {
                val footerAdapter =
                    SubjectSectionFooterAdapter(this, sectionBean, this)
                adapterList.add(footerAdapter)
                mSectionFooterAdapters[sectionBean.id] = footerAdapter
                positionIndex++
            }
            // Advance past this section's news rows and its title row.
            positionIndex += sectionBean.news_list.size
            positionIndex++
        }
        //浏览记录
        val articleModel = ArticleModel()
        // Browse history entry built from the topic info; cover_img must not be null here or the
        // non-null assertion throws.
        articleModel.apply {
            browseTotalStr = bean.info.browse_total_str ?: "0"
            coverImg = bean.info.cover_img!!
            createTime = bean.info.issue_time
            id = bean.info.newsId
            source = bean.info.source.toString()
            sourceUrl = bean.info.source_url ?: ""
            subtitle = bean.info.subtitle
            title = bean.info.title.toString()
            videoSize = bean.info.video_size
            videoSizeUnit = bean.info.video_size_unit
            videoTime = bean.info.video_time
            videoUrl = bean.info.video
            commentTotalStr = bean.info.comment_count.toString()
            shareTotalStr = "0"
            status = bean.info.status
            type = bean.info.type
            // Record type is fixed at 5 for these pages.
            newsType = 5
            browseTime = System.currentTimeMillis()//记录下当前时间戳
        }
        mPresenter.loadArticle(articleModel)

        // Adapters are set only after the loop so the list appears once with every section.
        this.delegateAdapter?.setAdapters(this.adapterList)
        this.delegateAdapter?.notifyDataSetChanged()
        initNavigator()
        // The dialog's collect button reflects the collect state from the server.
        mSettingDialog.updateCollectState(bean.info.collect)
    }

    /**
     * Finishes the activity when this callback arrives.
     */
    override fun onSubjectLoading() {
        finish()
    }


    /**
     * Collect sends flag 0 and cancel sends flag 1 for the same news id.
     */
    override fun onNewsCollect() {
        mPresenter.collectSubject(mNewsId, 0)
    }

    override fun onNewsCancelCollect() {
        mPresenter.collectSubject(mNewsId, 1)
    }

    /**
     * Collect state set to 0 when this callback arrives.
     */
    override fun onSubjectEmpty() {
        mSettingDialog.updateCollectState(0)
    }

    /**
     * Collect state set to 1 when this callback arrives.
     */
    override fun onSubjectFail() {
        mSettingDialog.updateCollectState(1)
    }

    /**
     * Copies only when a topic is loaded and it has a copy_url.
     */
    override fun onCopyUrl() {
        newsBean?.copy_url?.run {
            this.ClipData()
        }
    }

    /**
     * Shares the link and title joined by "#" through the system share sheet.
     */
    override fun onShape() {
        newsBean?.run {
            (this.copy_url + "#" + this.title).systemShare(this@NewsSubjectActivity)
        }
    }

    /**
     * Does nothing until the topic has loaded, since newsBean is still null.
     */
    override fun onNewsComplain() {
        newsBean?.run {
            NewsComplaintActivity.start(
                this@NewsSubjectActivity,
                this.newsId.toString(),
                ComplaintType.NEWS
            )
        }
    }

    /**
     * Opens a chooser to send the title as subject and the link as body.
     */
    override fun onNewsEmail() {
        newsBean?.run {
            val senderIntent = Intent(Intent.ACTION_SEND)
            senderIntent.type = "plain/text"
            senderIntent.putExtra(Intent.EXTRA_SUBJECT, this.title)
            senderIntent.putExtra(Intent.EXTRA_TEXT, this.copy_url)
            startActivity(
                Intent.createChooser(
                    senderIntent,
                    getStringRes(R.string.send_email_hint)
                )
            )
        }
    }

    /**
     * Called by a section footer with the section id and page it wants.
     */
    override fun onLoadMore(sectionId: Int, page: Int) {
        mPresenter.loadSectionPage(mNewsId, sectionId, page)
    }

    /**
     * Appends a loaded page to its section and shifts the start positions of all later tabs so tab
     * clicks and highlighting still line up.
     */
    override fun onSubjectListSuccess(sectionId: Int, bean: BaseListBean<NewsListBean>) {
        // index is the section's place in insertion order, which matches its tab index in
        // mPositionList.
        for ((index, key) in mSectionListAdapters.keys.withIndex()) {
            if (key == sectionId) {
                mSectionListAdapters[key]?.addNews(bean.list)
                // Example: 3 new items in section 0 move tabs 1 and 2 down by 3 rows while tab 0
                // stays.
                for ((newIndex, newKay) in mPositionList.keys.withIndex()) {
                    if (newIndex > index) {
                        mPositionList[newKay] = mPositionList[newKay]!! + bean.list.size
                    }
                }
            }
        }
        // The footer shows load more if the server reports more data, otherwise a no-more state.
        for ((key, value) in mSectionFooterAdapters) {
            if (key == sectionId) {
                if (bean.isHaveData) {
                    value.onPageLoaded()
                } else {
                    value.showNoMore()
                }
            }
        }
    }

    /**
     * Switches the matching section's footer to its load-more state.
     */
    override fun onSubjectCount(sectionId: Int) {
        for ((key, value) in mSectionFooterAdapters) {
            if (key == sectionId) {
                value.showLoadMore()
            }
        }
    }

    /**
     * Layout inflated by the base activity; the views found above must exist in it.
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_subject_news
    }
}

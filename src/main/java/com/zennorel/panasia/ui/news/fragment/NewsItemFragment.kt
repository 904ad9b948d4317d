/*
 * Shows one channel's news list on top of BaseNewsItemFragment, which supplies the adapter,
 * presenter, state view and refresh layout. It adds a weather header and an entertainment-rank
 * header, and it sends taps to detail screens based on item type, ad_type and style_num. Taps pass
 * through handleNewsClick, which opens a screen, marks the bean read and calls
 * presenter.loadNewsDetail. The "lose interest" popup removes an item and then rebuilds the order
 * through reorderNews. globalStatisticalImpl is attached in onViewCreated and detached in
 * onDestroy, and EventBus handlers on the main thread react to delete, refresh and background
 * events.
 */
package com.zennorel.panasia.ui.news.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennorel.core.ext.applyHorizontalLayout
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.inflateView
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.global.GlobalStatistical
import com.zennorel.panasia.global.impl.GlobalStatisticalImpl
import com.zennorel.panasia.ui.circle.model.HotListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.event.NewsDeleteEvent
import com.zennorel.panasia.ui.city.event.RefreshNewsEvent
import com.zennorel.panasia.ui.job.activity.JobDetailsInfoActivity
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.main.activity.PropagateActivity
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.news.EntertainmentDetailActivity
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsHotActivity
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.adapter.EntertainmentAdapter
import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter
import com.zennorel.panasia.ui.news.cache.NewsFollowCacheLoader
import com.zennorel.panasia.ui.news.dialog.LoseInterestPopup
import com.zennorel.panasia.ui.news.event.BackgroundEvent
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.EntertainmentBean
import com.zennorel.panasia.ui.news.widget.AllAreaDialog
import com.zennorel.panasia.ui.news.widget.SimpleDividerItemDecoration
import com.zennorel.panasia.ui.news_v2.fragment.NewsFragment
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tmall.ultraviewpager.UltraViewPager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewsItemFragment() : BaseNewsItemFragment(),
        GlobalStatistical.View,
        BaseNewsListAdapter.OnHotItemClickListener,
        LoseInterestPopup.OnLoseInterestListener,
        AllAreaDialog.OnChannelChangeListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created on first use. It reports ad clicks from the adapter's ad listener and from type 5
     * news taps, and its result callbacks further down are all empty.
     */
    val globalStatisticalImpl by lazy { GlobalStatisticalImpl() }


    /**
     * Inflated once with the context from UIUtil.getContext(), then reused for every page. For
     * that reason onNewsPageWithExtra detaches it from any old parent before adding it again.
     */
    val mEntertainmentHeader by lazy {
        R.layout.view_entertainment_header.inflateView(UIUtil.getContext())
    }


    companion object {
        /**
         * The channel is stored under Global.KEY_CHANNEL and the coordinates as strings under
         * "lat_tag" and "lng_tag", which the getters read back.
         */
        fun newInstance(channel: ChannelListBean, lng: String, lat: String): BaseNewsItemFragment {
            return NewsItemFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(Global.KEY_CHANNEL, channel)
                bundle.putString("lat_tag", lat)
                bundle.putString("lng_tag", lng)
                arguments = bundle
                LogUtils.d("red_wall", "NewsItemFragment-----")
            }
        }
    }

    /**
     * Compares only the first cover image of the old and new beans. If that image is the same, the
     * stored bean is kept and nothing is rebound, so other changed fields in news are not applied.
     * position is used directly as an index into the data list.
     */
    override fun onNewsItemUpdated(position: Int, news: NewsListBean) {
        val oldNewsBean = mAdapter.data[position] as NewsListBean
        if (oldNewsBean.cover_img?.get(0) != news.cover_img?.get(0)) {
            mAdapter.data[position] = news
            LogUtils.d("redwall_Glide","newsId:${news.newsId}---->>>>>>>>>>getRefreshImage:${news.style_num}")
            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Returns the longitude string stored by newInstance under "lng_tag". It returns an empty
     * string when the arguments are missing or lack that key.
     */
    override val listUrl: String
        get() = arguments?.getString("lng_tag", "") ?: ""

    /**
     * Returns the latitude string stored by newInstance under "lat_tag". It returns an empty
     * string when it is absent.
     */
    override val sortType: String
        get() = arguments?.getString("lat_tag", "") ?: ""


    /**
     * Both views are set only in lazyLoad, when the channel has an en_short_name. onChannelChange
     * later updates them in place.
     */
    var weatherDescView: TextView? = null
    var weatherIconView: ImageView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalStatisticalImpl.attachView(this)
    }

    /**
     * Makes this fragment the target for child-view clicks (the more-hot link and the close icon)
     * and for hot-list item clicks. Both routes end in the same handlers as ordinary item clicks.
     */
    override fun initView(view: View) {
        super.initView(view)
        mAdapter.setOnItemChildClickListener(this)
        mAdapter.setHotItemClickListener(this)
        val fragment = parentFragment
        var isNewsV2Fragment = false
        if (fragment is NewsFragment) {
            isNewsV2Fragment = true
        }
        // Sends the ad id from the adapter straight to the statistics presenter. No navigation
        // happens here.
        mAdapter.setClickAdListener(object : BaseNewsListAdapter.OnClickAdListener {
            override fun onClickAd(id: String) {
                globalStatisticalImpl.clickAd(id)
            }
        })
    }


    /**
     * Needs channel to be set already, because of the non-null assertion. The weather header is
     * added only for channels whose en_short_name is not empty.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        if (!channel!!.en_short_name.isNullOrEmpty()) {
            val headView = View.inflate(this.activity, R.layout.item_weather_head, null)
            weatherDescView = headView.findViewById(R.id.tv_area_weather)
            weatherIconView = headView.findViewById<View>(R.id.iv_weather) as ImageView
            weatherDescView?.setText(channel!!.weather_desc)
            channel!!.weather_icon?.loadGlideUrl(weatherIconView!!)
            headView.findViewById<View>(R.id.tv_more_area)
                    .setOnClickListener {
                        // This cast needs the parent fragment to be a NewsFragment. Under any
                        // other parent, tapping "more area" throws ClassCastException.
                        val fragment = parentFragment
                        (fragment as NewsFragment).showAllArea()
                    }
            mAdapter.addHeaderView(headView)
            // Moves the state view down by 46 units, converted to pixels, while the weather header
            // sits at the top of the list.
            stateView?.setTopMargin(46.scaleToPxInt())
        }


    }

    /**
     * Checks only the RecyclerView children that are attached right now and acts on the first
     * UltraViewPager it finds. The pager auto-scrolls every 3000 ms while the fragment is visible
     * and stops when it is hidden. A pager that has scrolled off screen is not reached.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        // Returns early while the fragment has no view, or before the list exists, so requireView
        // below cannot throw.
        if (view?.findViewById<RecyclerView>(R.id.news_recyclerView) == null) {
            return
        }
        val toutiao = requireView().findViewById<RecyclerView>(R.id.news_recyclerView)
        for (v in (0 until toutiao.childCount).map { toutiao.getChildAt(it) }) {
            if (v is UltraViewPager) {
                if (isVisible) {
                    v.setAutoScroll(3000)
                } else {
                    v.disableAutoScroll();
                }
                break
            }
        }
    }

    /**
     * getItem takes a data position, but adapter rows also count header views, so the rebind adds
     * headerLayoutCount. For example, with the weather header present, data item 0 is rebound as
     * adapter row 1.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val newsListBean = mAdapter.getItem(position)
        if (newsListBean == null) {
            return
        }
        handleNewsClick(newsListBean)
        mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (view.id) {
            R.id.tv_more_hot -> NewsHotActivity.start(requireActivity())

            // The popup is anchored on the close icon and keeps this data position. It reports
            // back through onLoseInterest with that same position. The item's source must not be
            // null.
            R.id.iv_close -> {
                val news = mAdapter.getItem(position)
                if (news == null) {
                    return
                }
                LoseInterestPopup(requireActivity())
                        .setOnLoseInterestListener(this)
                        .setSource(news.source!!)
                        .setPosition(position)
                        .showAt(view)
            }

        }
    }

    /**
     * Hot-list taps go through the same routing as list taps. No row is rebound afterwards.
     */
    override fun onHotItemClick(bean: NewsListBean) {
        handleNewsClick(bean)
    }

    /**
     * Replaces the channel, then refreshes the weather header, empties the list and shows loading.
     * The adapter's own data list is passed to loadHistoryNews, so the presenter works on the same
     * list object the adapter displays.
     */
    override fun onChannelChange(channel: ChannelListBean) {
        this.channel = channel
        weatherDescView?.setText(channel!!.weather_desc)
        channel!!.weather_icon?.loadGlideUrl(weatherIconView!!)
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
        stateView?.showLoading()
        LogUtils.d("red_wall", "onChannelChange---")
        presenter.loadHistoryNews(channel!!, mAdapter.data)
    }

    /**
     * Logs a "search" analytics event. A null id is stored as an empty string.
     */
    private fun trackSearch(sort: Int, content_id: String?) {
        val bundle = Bundle()
        bundle.putInt("content_type", sort)
        bundle.putString("item_id", content_id ?: "")
        PanasiaApplication.instance.logEvent("search", bundle)
    }

    /**
     * Chooses a target screen from type, then from ad_type and style_num, then marks the bean read
     * and asks for its detail. Paths that already did that work return early so it runs only once.
     */
    private fun handleNewsClick(mBaseNewsListBean: NewsListBean) {
        // A second tap within 1000 ms skips navigation entirely. The item is still marked read and
        // its detail is still requested at the end.
        if (!Utils.isFastClick(1000)) {
            when (mBaseNewsListBean.type) {
                // Type 1, along with types 3 and 4 below, stores 1 under the news id in SPUtils
                // before the screen opens.
                1 -> {
                    SPUtils.getInstance().put(
                            mBaseNewsListBean.newsId, 1
                    )
                    NewsDetailActivityV2.startWithNewsBean(
                            requireActivity(),
                            mBaseNewsListBean,
                            "module_news",
                            channel!!.name
                    )
                }
                // Type 2 opens nothing and only gets the read marking at the end.
                2 -> {
                }
                3 -> {
                    SPUtils.getInstance().put(
                            mBaseNewsListBean.newsId, 1
                    )
                    NewsSubjectActivity
                            .start(requireActivity(), mBaseNewsListBean)
                }
                4 -> {
                    SPUtils.getInstance().put(
                            mBaseNewsListBean.newsId, 1
                    )
                    NewsAtlasActivity
                            .launch(requireActivity(), mBaseNewsListBean)
                }
                5 -> {
                    // A type 5 item with no detail_url returns here. It is not recorded as an ad
                    // click and not marked read.
                    if (TextUtils.isEmpty(mBaseNewsListBean.detail_url)) return
                    globalStatisticalImpl.clickAd(mBaseNewsListBean.newsId)
                    val url: String? = mBaseNewsListBean.detail_url
                    if (url != null) {
                        // Any URL containing "mid-autumn" goes to PropagateActivity. Before
                        // launch, sp_from_id is moved from -1 to 0, and other values are left as
                        // they are.
                        if (isMidAutumn(url)) {
                            if (SPUtils.getInstance().getInt("sp_from_id") == -1) {
                                SPUtils.getInstance().put("sp_from_id", 0)
                            }
                            PropagateActivity.start(
                                    requireActivity(), false,
                                    url, mBaseNewsListBean.title ?: ""
                            )
                        } else {
                            // ad_type 1 is handled by style_num: 1 opens a subject, 5 opens an
                            // atlas, and 2, 3 and 9 open an article, each using content as the id.
                            if (mBaseNewsListBean.ad_type == 1) {
                                when (mBaseNewsListBean.style_num) {
                                    1 -> {
                                        SPUtils.getInstance().put(mBaseNewsListBean.newsId, 1)
                                        NewsSubjectActivity
                                                .start(
                                                        requireActivity(),
                                                        null,
                                                        mBaseNewsListBean.content ?: ""
                                                )
                                    }
                                    5 -> {
                                        SPUtils.getInstance().put(mBaseNewsListBean.newsId, 1)
                                        NewsAtlasActivity.launch(
                                                requireActivity(),
                                                null,
                                                mBaseNewsListBean.content ?: ""
                                        )
                                        // Does the read marking itself and returns, so the common
                                        // tail at the end does not run a second time.
                                        mBaseNewsListBean.read = mBaseNewsListBean.NEWS_READED
                                        mBaseNewsListBean.readTime = System.currentTimeMillis()
                                        presenter.loadNewsDetail(mBaseNewsListBean)
                                        return
                                    }
                                    2, 3, 9 -> {
                                        SPUtils.getInstance().put(mBaseNewsListBean.newsId, 1)
                                        NewsDetailActivityV2
                                                .start(
                                                        requireActivity(),
                                                        mBaseNewsListBean.content ?: ""
                                                )

                                    }
                                    else -> {
                                        // Any other style_num opens no screen and only marks the
                                        // item read.
                                        mBaseNewsListBean.read = mBaseNewsListBean.NEWS_READED
                                        mBaseNewsListBean.readTime = System.currentTimeMillis()
                                        presenter.loadNewsDetail(mBaseNewsListBean)
                                        return
                                    }
                                }

                            } else {
                                // Every other ad_type is routed by its number through
                                // openByContentType, with content used as the id. For example,
                                // ad_type 2 opens content as a URL.
                                openByContentType(
                                        mBaseNewsListBean.ad_type,
                                        mBaseNewsListBean.content ?: ""
                                )
                            }
                        }
                    }
                }
                else -> {
                    // Covers every type outside 1 to 5. A web detail opens only for style_num 10
                    // with a non-empty hot list, and only the first entry of that list is used.
                    val list: List<HotListBean>? = mBaseNewsListBean.list
                    if (list != null && list.isNotEmpty() && mBaseNewsListBean.style_num == 10) {
                        WebUtils.openWebDetail(mContext, list[0].news_id, list[0].detail_url)
                    }
                }
            }
        }
        // Runs for every path that did not return earlier, including fast clicks and types that
        // open nothing.
        mBaseNewsListBean.read = mBaseNewsListBean.NEWS_READED
        mBaseNewsListBean.readTime = System.currentTimeMillis()
        presenter.loadNewsDetail(mBaseNewsListBean)
    }

    /**
     * Maps a content-type code to a detail screen and passes it contentId. Codes not listed here
     * do nothing.
     */
    fun openByContentType(contentType: Int, contentId: String) {
        when (contentType) {
            1 -> {
                NewsDetailActivityV2.start(
                        context, contentId
                )
            }
            2 -> {
                // Code 2 treats contentId as a URL and ignores it when it is empty.
                if (contentId.length > 0) {
                    WebUtils.openUrl(context, contentId)
                }
            }
            3 -> {
                // Code 3 parses contentId as an integer series id. A non-numeric id throws
                // NumberFormatException, and the toInt calls for codes 8, 9 and 16 behave the same
                // way.
                startActivity(Intent(NewsItemFragment@ this.context, NewCarDetailActivity::class.java).putExtra("activity_bundle",
                        Bundle().apply { putInt(NewCarDetailActivity.SERIES_ID, Integer.valueOf(contentId).toInt()) }))
            }
            22 -> {
                BusinessDetailActivityV2.start(
                        NewsItemFragment@ this.context,
                        "",
                        contentId,
                        "News_Jump"
                )
            }
            // Codes 10, 11 and 12 all open the same local-service screen, with the id wrapped in
            // "activity_bundle".
            10, 11, 12 -> {
                val hostContext: Context = requireActivity()
                val bundle = Bundle()
                bundle.putString("id", contentId)
                val intent = Intent(hostContext, LocalServiceDetailActivityV2::class.java)
                intent.putExtra("activity_bundle", bundle)
                hostContext.startActivity(intent)
            }
            //求问详情
            13 -> {
                QuestionsDetailActivity.start(context, contentId)
            }
            9, 16 -> {
                JobDetailsInfoActivity.start(
                        context,
                        false,
                        false,
                        null,
                        contentId.toInt()
                )
            }
            8 -> {
                ResumeDetailActivity.start(context, null, contentId.toInt())
            }
            4, 5 -> {
                startActivity(Intent(requireActivity(), CarNewsDetailActivity::class.java)
                        .putExtra("activity_bundle", Bundle().apply { putString("id_news", contentId) }))
            }
            //教育资讯
            14, 15 -> {
                startActivity(Intent(requireActivity(), EducationNewsDetailActivity::class.java)
                        .putExtra("activity_bundle", Bundle().apply { putString("id_news", contentId) }))
            }
        }
    }

    /**
     * Each parameter is appended with "&", so url must already carry a query part. For example,
     * "a?x=1" becomes "a?x=1&userid=…&version=…&token=…&id=…&level_id=…". If there is no current
     * member, the string concatenation writes the text "null" for token, id and level_id. shopid
     * is added only when vip is true.
     */
    private fun appendUserParams(url: String, vip: Boolean = false, shopId: String = ""): String {
        var url = url
        val member: MemberInfo? = PanasiaApplication.instance.currentMember
        val sb = StringBuilder(url)
        sb.append("&userid=" + RetrofitClient.getUserId())
        sb.append("&version=" + RetrofitClient.getVersion())
        sb.append("&token=" + member?.token)
        sb.append("&id=" + member?.id)
        sb.append("&level_id=" + member?.levelId)
        if (vip) sb.append("&shopid=$shopId")
        url = sb.toString()
        return url
    }


    private fun isMidAutumn(url: String): Boolean {
        // A plain substring test with no check on the host or path.
        return url.contains("mid-autumn")
    }

    /**
     * Reports the chosen reason through presenter.searchNews, removes the bean and reorders what
     * remains. The whole list is then redrawn, because reordering can move items to new positions.
     */
    override fun onLoseInterest(type: Int, value: Int, source: String?, position: Int) {
        val newsListBean = mAdapter.getItem(position)
        if (newsListBean == null) {
            return
        }
        presenter.searchNews(newsListBean.newsId, type, value, source)
        mAdapter.data.remove(newsListBean)
        reorderNews(false, mAdapter.data)
        mAdapter.notifyDataSetChanged()
    }

    // Syncs the self-media follow flags and moves type 5 items to the hot pick positions
    private fun reorderNews(toutiao: Boolean = false, list: MutableList<NewsListBean>) {
        var iterator = list.iterator()
        val pickIds: MutableList<Int> = ArrayList<Int>()
        // Works on a new copy of the application's hot pick positions, so the shifting below does
        // not change the shared list.
        pickIds.addAll(PanasiaApplication.instance.hotPickIds)
        var users = NewsFollowCacheLoader.getInstance()?.getFollows("self_media_tag")

        var userId = SPUtils.getInstance().getString("sp_user_id")
        // Runs only when a user id is stored and the cached follow list exists but is empty. In
        // that case it reloads self-media follows from the database and caches them. A null cache
        // does not trigger the reload.
        if (userId?.isNotEmpty() == true && users?.isEmpty() == true) {
            users = DatabaseHelper
                    .newsListDao
                    .loadAllSelfMediaNewsList().toMutableList()
            NewsFollowCacheLoader.getInstance()?.putFollows("self_media_tag", users)
        }
        val entertainmentList = ArrayList<NewsListBean>()
        var order = 0
        while (iterator.hasNext()) {
            val pack = iterator.next()
            // Follow flags are synced only when toutiao is false. A self-media item whose
            // member_id is in users gets is_focus 1, and any other item with is_focus 1 is set
            // back to 0.
            if (!toutiao && pack!!.isSelfMedia()) {
                var matched = false
                if (users != null) {
                    for (userData in users) {
                        if (userData == pack!!.selfmedia_info?.member_id) {
                            if (pack.selfmedia_info == null || 1 != pack
                                            .selfmedia_info?.is_focus
                            ) {
                                pack.selfmedia_info?.is_focus = 1
                                matched = true
                            }
                        }

                        if (userData == pack.selfmedia_info?.member_id) {
                            matched = true
                        }
                    }
                }
                if (!matched) {
                    if (pack!!.selfmedia_info != null && 1 == pack.selfmedia_info?.is_focus) {
                        pack.selfmedia_info?.is_focus = 0
                    }
                }
            }
            // Each pinned item, and each item with style 6, 8 or 10, anywhere in the list shifts
            // every pick position by one. For example, picks [3, 7] with two such items become [5,
            // 9].
            if (pack!!.top == 1 || pack.style_num == 8 || pack.style_num == 6 || pack.style_num == 10) {
                for (index in pickIds.indices) {
                    pickIds[index] = pickIds.get(index) + 1
                }
            }


            // Type 5 items are taken out of the list with the iterator, which avoids
            // ConcurrentModificationException. They are collected in their original order.
            if (pack.type == 5) {
                entertainmentList.add(pack)
                iterator.remove()
            }
        }

        if (entertainmentList != null && entertainmentList!!.size > 0) {
            for (e in entertainmentList!!) {
                // The n-th removed item is placed at pick n minus one, but only if pick n plus one
                // is still below the current size. Otherwise it goes to the end. For example, pick
                // 5 in a 10-item list puts it at index 4, and each insert grows the size used by
                // the next check.
                if (order < pickIds.size && pickIds[order] + 1 < list.size) {
                    list.add(pickIds[order] - 1, e)
                } else {
                    list.add(e)
                }
                order++
            }
        }
    }

    /**
     * Acts only when the rank data has channels. The header is set up only when the adapter has no
     * header yet. Otherwise any earlier copy of it is removed first, so re-adding does not show it
     * twice. The page itself is then handled by the base class.
     */
    override fun onNewsPageWithExtra(newList: List<NewsListBean>, insertPosition: Int, entertainment_rank_list: EntertainmentBean?) {
        if(entertainment_rank_list != null && entertainment_rank_list.channel_list != null && entertainment_rank_list.channel_list.isNotEmpty()){
            if (mAdapter.headerLayoutCount == 0) {
                setupEntertainmentHeader(entertainment_rank_list)
            }else{
                mAdapter.removeHeaderView(mEntertainmentHeader)
            }
            // Android throws if a view that still has a parent is added again, so the shared
            // header is detached from any leftover parent first.
            val headViewParent = mEntertainmentHeader.parent
            if(headViewParent != null && headViewParent is ViewGroup){
               headViewParent.removeView(mEntertainmentHeader)
            }
            mAdapter.addHeaderView(mEntertainmentHeader)
        }
        super.onNewsPageWithExtra(newList, insertPosition, entertainment_rank_list)
    }

    /**
     * Sets up the header's horizontal rank list, its divider, its adapter and its icon. Tapping a
     * rank item opens its detail screen by the item's id. Each call adds another item decoration
     * to the same RecyclerView.
     */
    fun setupEntertainmentHeader(entertainment_rank_list: EntertainmentBean) {
        val recyclerView = mEntertainmentHeader.findViewById<RecyclerView>(R.id.rv_entertainment_header)
        recyclerView.applyHorizontalLayout(UIUtil.getContext())
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(10,10,0,0))
        val entertainmentAdapter = EntertainmentAdapter(entertainment_rank_list.channel_list)
        recyclerView.adapter = entertainmentAdapter
        entertainment_rank_list.channel_icon_url.loadGlideUrl(mEntertainmentHeader.findViewById(R.id.iv_icon))
        entertainmentAdapter.setOnItemClickListener { adapter, view, position ->
            EntertainmentDetailActivity.start(
                    requireActivity(),
                    (adapter as EntertainmentAdapter).getItem(position)!!.id
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsDeleteEvent(eventBus: NewsDeleteEvent) {
        // Acts only on news-module events for this channel's name. Other channels and modules
        // ignore the event.
        if (channel != null && TextUtils.equals(eventBus.module, "module_news")
                && TextUtils.equals(eventBus.channelName, channel!!.name)) {
            var position = 0;
            for (bean in mAdapter.data){
                if(TextUtils.equals(bean.newsId, eventBus.newsId)){
                    bean.delete()
                    // Removes only the first bean with a matching id. The break stops the for-each
                    // loop right after the list changes, which avoids
                    // ConcurrentModificationException.
                    mAdapter.remove(position)
                    break
                }
                position ++
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshNewsEvent(eventBus: RefreshNewsEvent) {
        LogUtils.d("red_wall_onRefreshNewsEvent","channel:$channel")
        // When the list is empty, nothing is done. Otherwise the list jumps to the top and a
        // pull-to-refresh is started.
        if (mAdapter.data.size > 0) {
           mRecyclerView.scrollToPosition(0)
            mRefreshLayout.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainPause(eventBus: BackgroundEvent) {
        // Clears the loaded flag and sets paging back to the first page, so the next load starts
        // over.
        loaded = false
        page = 1
    }


    /**
     * Results from the statistics presenter are not used by this fragment.
     */
    override fun statisticalDayActivitySuc() {

    }

    override fun statisticalDayActivityError() {

    }

    override fun statisticalDayPvSuc() {

    }

    override fun statisticalDayPvError() {

    }

    override fun clickAdSuc() {

    }

    override fun clickAdError() {

    }

    override fun getTaskStatusFail() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with attachView in onViewCreated.
        globalStatisticalImpl.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Fixed module tag for this list.
     */
    override val moduleType: String
        get() = "module_type_news"
}

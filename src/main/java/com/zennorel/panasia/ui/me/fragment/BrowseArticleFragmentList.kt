/*
 * Shows a refreshable list of NewsListBean rows loaded through the presenter bound by the
 * annotation, and opens a screen for a tapped row chosen by its type, ad type and style number.
 * getList passes the page position and the push flag from the arguments to the presenter. Follow
 * taps in the adapter go to the presenter's followMember, and the result comes back through
 * followMemberSuccess, which updates every row by the same member and the follow cache. Between
 * onActivityCreated and onDestroy the fragment is registered for events, so a NewsDeleteEvent
 * removes matching rows.
 */
package com.zennorel.panasia.ui.me.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.event.NewsDeleteEvent
import com.zennorel.panasia.ui.job.activity.JobDetailsInfoActivity
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.main.activity.PropagateActivity
import com.zennorel.panasia.ui.me.adapter.BrowseNewAdapter
import com.zennorel.panasia.ui.me.contract.BrowseArticleContract
import com.zennorel.panasia.ui.me.contract.impl.BrowseArticleListImpl
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.base.BaseNewsListAdapter
import com.zennorel.panasia.ui.news.cache.NewsFollowCacheLoader
import com.zennorel.panasia.ui.news.event.RefreshUserInfoEvent
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(BrowseArticleListImpl::class)
class BrowseArticleFragmentList :
    BaseRefreshListFragment<NewsListBean, BrowseArticleContract.View, BrowseArticleContract.Presenter>(),
    BrowseArticleContract.View {
   // Push history tag
   companion object {

       /**
        * Argument key under which newInstance stores the push flag and pushHistory reads it back.
        */
       const val IS_PUSH_TAG = "push-tag"
       /**
        * push defaults to false, so newInstance() and newInstance(false) build the same arguments.
        */
       fun newInstance(push:Boolean = false):BrowseArticleFragmentList{
           val fragment = BrowseArticleFragmentList()
           val args = Bundle()
           args.putBoolean(IS_PUSH_TAG,push)
           fragment.arguments = args
           return fragment
       }
   }

    /**
     * Read once, on first use. It is null when the fragment has no arguments, and that null is
     * passed to the presenter as it is.
     */
    private val pushHistory by lazy { arguments?.getBoolean(IS_PUSH_TAG,false) }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val bean = mAdapter.getItem(position)
        bean?.let {
            // Clicks within 1000 ms of the previous one are ignored, so one tap cannot open two
            // screens.
            if (!Utils.isFastDoubleClick(1000)) {
                clickNews(it)
                // Runs even when clickNews opened nothing. The header count is added because
                // adapter positions count header rows and the data index does not.
                mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
            }
        }
    }

    override fun addItem() {
        mRecyclerView.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(998).create()

        )
    }

    override fun createAdapter(): BaseQuickAdapter<NewsListBean, BaseViewHolder> {
        return BrowseNewAdapter().apply {
            setFollowUserListener(object : BaseNewsListAdapter.OnFollowUserListener{
                // isUpdateDatabase is not passed on. The answer arrives later in
                // followMemberSuccess.
                override fun onFollowUser(
                    followState: Int,
                    memberId: String,
                    position: Int,
                    isUpdateDatabase: Boolean
                ) {
                    // followState 0 requests a follow (true) and any other state requests an
                    // unfollow. For example, 1 becomes false.
                    mPresenter.followMember(memberId, followState == 0, position)
                }

            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Paired with unRegisteEvent in onDestroy. onNewsDeleteEvent receives events only between
        // the two calls.
        registeEvent()
    }

    override fun getList(position: Int) {
        mPresenter.getList(position,pushHistory)
    }

    override fun getEmptyView(): View {
        // The empty view shows only the image, because its text view is hidden below.
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)
        (emptyView.findViewById<ImageView>(R.id.empty_img)).setImageResource(R.drawable.ic_empty_img)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.empty_text)
        tvEmpty.gone()
        return emptyView
    }

    private fun clickNews(bean: NewsListBean) {
        // Types 1 to 5 are matched directly. Every other type falls to the else branch.
        when (bean.type) {
            1 -> {
                NewsDetailActivityV2.startWithNewsBean(requireActivity(), bean, "module_news")
            }
            2 -> {
                // type 2 opens nothing
            }
            3 -> NewsSubjectActivity.start(requireActivity(), bean)
            4 -> NewsAtlasActivity.launch(requireActivity(), bean = bean)
            5 -> {
                // A null URL leaves detailUrl null, and an empty URL returns from clickNews, so
                // neither opens anything.
                val detailUrl = bean.detail_url?.let { if (TextUtils.isEmpty(it)) return else it }
                if (detailUrl != null) {
                    if (isActivity(detailUrl)) {
                        // blankj's getInt returns -1 for a missing key, so a missing or -1 value
                        // is stored as 0 before the activity starts.
                        if (SPUtils.getInstance().getInt("sp_from_id") == -1) {
                            SPUtils.getInstance().put("sp_from_id", 0)
                        }
                        PropagateActivity.start(requireActivity(), detail_url = detailUrl, title = bean.title ?: "")
                    } else {
                        if (bean.ad_type == 1) {
                            // Only style numbers 1, 5, 2, 3 and 9 open a screen. Any other style
                            // number does nothing.
                            when (bean.style_num) {
                                1->{//NewsSubjectActivity
                                    NewsSubjectActivity.start(requireActivity(), newsId = bean.content ?: "")
                                }
                                5->{//NewsAtlasActivity
                                    NewsAtlasActivity.launch(requireActivity(), newsId = bean.content ?: "")
                                }
                                2, 3, 9 -> {
                                    NewsDetailActivityV2.start(
                                        requireActivity(),
                                        newsId = bean.content ?: ""
                                    )
                                }
                            }

                         } else {
                            // Any ad_type other than 1 goes to jumpAdStyle.
                            jumpAdStyle(bean.ad_type, bean.content ?: "")
                         }
                    }
                }
            }
            else -> {
                // Only style 10 with a non-empty list opens anything, and it uses the first
                // element's news_id and detail_url.
                val list = bean.list
                if (!list.isNullOrEmpty() && bean.style_num == 10) {
                    WebUtils.openWebDetail(mContext, list[0].news_id, list[0].detail_url)
                }
            }
        }
    }

    private fun isActivity(detailUrl: String): Boolean {
        // A plain substring test: any URL containing the text counts, wherever it appears.
        return detailUrl.contains("mid-autumn")//Mid Autumn
    }



    /**
     * Types not listed below, for example 6, 7 or 17, open nothing. The requireContext and
     * requireActivity branches need the fragment to be attached.
     */
    fun jumpAdStyle(type: Int, content: String) {
        when (type) {
            1 -> {
                NewsDetailActivityV2.start(context, content)
            }
            2 -> {
                WebUtils.openUrl(context, content)
            }
            3 -> {
                val hostContext = requireContext()
                val bundle = Bundle()
                // content must be a decimal integer here and for types 8, 9 and 16. Otherwise
                // nothing opens.
                bundle.putInt("series_id", content.toIntOrNull() ?: return)
                val intent = Intent(hostContext, NewCarDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                hostContext.startActivity(intent)
            }
            4, 5 -> {
                val hostActivity = requireActivity()
                val bundle = Bundle()
                bundle.putString("id_news", content)
                val intent = Intent(hostActivity, CarNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                hostActivity.startActivity(intent)
            }
            8 -> {
                // A non-numeric content returns without opening a screen. For example, "42" opens
                // resume 42 and "abc" opens nothing.
                ResumeDetailActivity.start(context, resumeId = content.toIntOrNull() ?: return)
            }
            9, 16 -> {
                // jobs
                JobDetailsInfoActivity.start(context, jobId = content.toIntOrNull() ?: return)
            }
            10, 11, 12 -> {
                // local services
                val hostActivity = requireActivity()
                val bundle = Bundle()
                bundle.putString("id", content)
                val intent = Intent(hostActivity, LocalServiceDetailActivityV2::class.java)
                intent.putExtra("activity_bundle", bundle)
                hostActivity.startActivity(intent)
            }
            13 -> {
                // Q&A details
                QuestionsDetailActivity.start(context, content)
            }
            22 -> {
                // business details
                BusinessDetailActivityV2.start(context, "", content, "Browse_History")
            }
            14, 15 -> {
                // education news
                val hostActivity = requireActivity()
                val bundle = Bundle()
                bundle.putString("id_news", content)
                val intent = Intent(hostActivity, EducationNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                hostActivity.startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsDeleteEvent(newsDeleteEvent: NewsDeleteEvent) {
        Toast.makeText(requireActivity(), "新闻已删除", Toast.LENGTH_SHORT).show()
        val data = mAdapter.data
        // walk backwards so removals do not disturb the remaining indices
        var index = data.size - 1
        while (index >= 0) {
            val obj = data[index]
            // Every row with the deleted id is removed, not only the first, so duplicates all go.
            if (obj.newsId == newsDeleteEvent.newsId) {
                obj.delete()
                mAdapter.remove(index)
            }
            index--
        }
    }

    override fun deleteHistorySuc(
        position: Int,
    ) {
        // position comes from the presenter and is used directly as the data index to remove.
        mAdapter.remove(position)
    }

    override fun updateDataBaseSuccess() {
    }

    /**
     * Called by the presenter after followMember succeeds. follows is true for a follow and false
     * for an unfollow.
     */
    override fun followMemberSuccess(member_id: String, follows: Boolean, position: Int) {
        RefreshUserInfoEvent.send()
        // The row that was tapped. It is passed to the presenter's browseArticle before the rows
        // are updated.
        val bean = mAdapter.getItem(position) as NewsListBean
        mPresenter.browseArticle(bean)
        val iterable = mAdapter.data.iterator()
        var index = 0
        while (iterable.hasNext()) {
            val obj = iterable.next()
            // Every row whose member_id equals the tapped row's is updated, so all posts by one
            // author show the same state. index counts data rows from 0.
            if (obj.selfmedia_info?.member_id == bean.selfmedia_info?.member_id) {
                obj.selfmedia_info?.is_focus = if (follows) 1 else 0
                (mAdapter as BrowseNewAdapter).notifyItemChangedAt(index)
            }
            index++
        }

        // Checked after the loop, which has already set the tapped row's is_focus. With follows =
        // true it reads 1 and addFollow runs. With false it reads 0 and removeFollow runs. When
        // selfmedia_info is null, neither runs.
        if (bean.selfmedia_info?.is_focus == 0) {
            bean.selfmedia_info?.let {
                NewsFollowCacheLoader.getInstance()?.removeFollow(it.member_id)
            }
        } else {
            bean.selfmedia_info?.let {
                NewsFollowCacheLoader.getInstance()?.addFollow(it.member_id)
            }
        }

        // The toast only reports the direction, follow or unfollow, and does not depend on the
        // cache update above.
        if (follows) {
            Toast.makeText(requireActivity(), "关注成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireActivity(), "取消关注成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy, so NewsDeleteEvent is no longer delivered to this
        // fragment.
        unRegisteEvent()
    }
}

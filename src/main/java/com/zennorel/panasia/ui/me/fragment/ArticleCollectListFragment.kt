/*
 * Shows the user's collected articles in a pull-to-refresh list, deletes an entry after a
 * long-press confirmation, and opens a detail screen chosen from the tapped item's type fields.
 * Loading starts in onActivityCreated, which calls onRefresh; the presenter answers through the
 * onRefresh/onLoadMore success and fail callbacks, which fill the shared mAdapter and settle the
 * refresh and load-more states. Deletion goes from the long-press dialog to the presenter, which
 * calls deleteNewsCollectFinish with the same position so the matching row is removed. Taps pass
 * through clickNews, which hands advertisement-style items to jumpAdStyle.
 */
package com.zennorel.panasia.ui.me.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.job.activity.JobDetailsInfoActivity
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.main.activity.PropagateActivity
import com.zennorel.panasia.ui.me.contract.MemberCollectContract
import com.zennorel.panasia.ui.me.contract.impl.ArticleCollectListImpl
import com.zennorel.panasia.ui.me.utils.CommItemDecoration
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.adapter.NewsListAdapter
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_article_list.*

@Presenter(ArticleCollectListImpl::class)
@LayoutRes(R.layout.fragment_article_list)
class ArticleCollectListFragment : PanasiaBaseMvpFragment<MemberCollectContract.View, MemberCollectContract.Presenter>(), MemberCollectContract.View, OnRefreshListener {
    companion object {
        /**
         * Builds the fragment with an empty arguments Bundle, so it reads no launch parameters.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = ArticleCollectListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // The position is the one captured when the row was long-pressed and forwarded by the
    // presenter, so the row removed is the one the user confirmed.
    override fun deleteNewsCollectFinish(bean: ResultBean<Any>, position: Int) {
        unloading()
        mAdapter.remove(position)
    }

    // Created lazily on first access. That first access is onRefresh during initData, which runs
    // before initView attaches the adapter to recycler_view.
    val mAdapter by lazy {
        NewsListAdapter(false).apply {
            // Returning true consumes the long press. When getItem gives null, no dialog appears.
            // The presenter receives the id, position and type, so it can delete the record and
            // then report back which row to drop.
            setOnItemLongClickListener { _, _, position ->
                val bean = getItem(position)
                if (bean != null) {
                    buildAlertFragment {
                        setTitle(getString(R.string.delete_title_hint))
                        setMessage(getString(R.string.delete_content_hint))
                        setNegativeButtonRes()
                        setPositiveButton(getString(R.string.ok)) {
                            mPresenter.deleteNewsCollect(bean.newsId, position, bean.type)
                        }
                        show()
                    }
                }
                true
            }
        }

    }

    // Current page number. onRefresh resets it to 1, and it is sent with Global.pageSize on each
    // refresh.
    var mPage = 1

    // Serves both the pull-to-refresh gesture and the first load. Load-more is re-enabled so that
    // a list already marked with loadMoreEnd can page again after a refresh.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        mAdapter.setEnableLoadMore(true)
        mPresenter.refreshArticles(mPage, Global.pageSize)
    }

    // New rows are appended. isHaveData decides between loadMoreComplete, which allows another
    // page, and loadMoreEnd, which stops further loading.
    override fun onLoadMoreArticleSuccess(bean: BaseListBean<NewsListBean>) {
        mAdapter.addData(bean.list)
        if (bean.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onRefreshArticleFail() {
        // The indicator is only closed when a pull gesture started it. The first load from
        // initData does not put the layout in the Refreshing state.
        if (refresh_layout.getState() === RefreshState.Refreshing) {
            refresh_layout.finishRefresh()
        }
    }

    override fun onLoadMoreArticleFail() {
        mAdapter.loadMoreFail()
    }

    override fun onRefreshArticleSuccess(bean: BaseListBean<NewsListBean>) {
        if (refresh_layout.getState() === RefreshState.Refreshing) {
            refresh_layout.finishRefresh()
        }
        // The old rows are cleared before setNewData, so the result of a refresh replaces the list
        // instead of adding to it.
        mAdapter.data.clear()
        mAdapter.setNewData(bean.list)
        if (bean.isHaveData()) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        // The empty hint depends only on this page's list. A refresh that returns no rows shows
        // it.
        if(bean.list.isEmpty()){
            empty_text.visibility = View.VISIBLE
        } else {
            empty_text.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view is already inflated at this point, so both steps can reach the synthetic view
        // properties. Data is requested before the listeners and the adapter are attached.
        initData(savedInstanceState)
        initView()
    }

    fun initData(savedInstanceState: Bundle?) {
        onRefresh(refresh_layout)
    }

    fun initView() {
        // The refresh layout's own pull-up loading is switched off. Paging goes through the
        // adapter's load-more state instead.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(this)

        recycler_view.applySimpleLinearLayout(requireActivity())
        // Adds a 30 pixel horizontal divider, and the next line adds a vertical line decoration of
        // size 25.
        recycler_view.addItemDecoration(HorizontalDividerItemDecoration.Builder(getContext())
                .color(R.color.color_f1f0f0.getColor())
                .size(30)
                .build())
        recycler_view.addItemDecoration(CommItemDecoration.createVertical(getContext(),
                R.color.line_color.getColor(), 25))
        recycler_view.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as NewsListBean
            clickNews(item)
        }
    }

    private fun clickNews(bean: NewsListBean) {
        // Taps that isFastClick reports within 1000 ms are ignored.
        if (!Utils.isFastClick(1000)) {

            // Routing is decided by type. Types 1, 3 and 4 open news, subject and atlas screens
            // with the whole bean; type 2 does nothing; type 5 is an advertisement routed by its
            // URL and ad fields; any other type is handled by the else branch.
            when (bean.type) {
                1 -> {
                    NewsDetailActivityV2.startWithNewsBean(requireActivity(), bean,"module_news")
                }
                2 -> {
                }
                3 -> {
                    NewsSubjectActivity.start(requireActivity(), bean)
                }
                4 -> {
                    NewsAtlasActivity.launch(requireActivity(), bean)
                }
                5 -> {

                    // An advertisement without a detail URL does nothing.
                    if (TextUtils.isEmpty(bean.detail_url)) {
                        return
                    }
                    bean.detail_url?.let {
                        // For example, a URL that contains "mid-autumn" opens PropagateActivity
                        // with the bean title, or an empty title when it is null. Any other URL
                        // falls through to the ad_type routing.
                        if (isActivity(it)) {
                            // A stored value of -1 is changed to 0 before the launch. Any other
                            // value is left as it is.
                            if (SPUtils.getInstance().getInt("sp_from_id") == -1) {
                                SPUtils.getInstance().put("sp_from_id", 0)
                            }
                            PropagateActivity.start(requireActivity(), detail_url = it, title = bean.title ?: "")
                        } else {
                            // With ad_type 1, the target depends on style_num, and content is
                            // passed as the news id. Style numbers not listed here do nothing.
                            if (bean.ad_type == 1) {
                                when (bean.style_num) {
                                    1 -> {
                                        NewsSubjectActivity.start(requireActivity(), newsId = bean.content ?: "")
                                    }
                                    2, 3 -> {
                                        NewsDetailActivityV2.start(requireActivity(), bean.content ?: "")
                                    }
                                    //图集
                                    5 -> {
                                        NewsAtlasActivity.launch(requireActivity(), newsId = bean.content ?: "")
                                    }
                                    9 -> {
                                        NewsDetailActivityV2.start(requireActivity(), bean.content ?: "")
                                    }
                                }
                            } else {
                                // Every other ad_type is handed to jumpAdStyle, with an empty
                                // string when content is null.
                                jumpAdStyle(bean.ad_type, bean.content ?: "")
                            }
                        }
                    }
                }
                else -> {
                    val list = bean.list
                    // Only style_num 10 with a non-empty list opens anything, using the first
                    // element's news_id and detail_url. Every other case is ignored.
                    if (list != null && list.isNotEmpty()) {
                        when (bean.style_num) {
                            10 -> {
                                WebUtils.openWebDetail(
                                        mContext,
                                        list[0].news_id,
                                        list[0].detail_url
                                )
                            }
                        }
                    }
                }


            }
        }

    }

    private fun isActivity(url: String): Boolean {
        // This is a plain substring test on the whole URL, so the text may appear anywhere in it.
        return url.contains("mid-autumn")
    }

    // The content string is the target id. Some branches parse it as an Int, and those do
    // nothing when it is not an integer, for example "" or "12a".
    fun jumpAdStyle(adType: Int, content: String) {
            // For example, adType 9 with content "42" opens job 42. Types 4, 5, 10 to 15 and 22
            // pass the string unchanged, and unlisted types do nothing.
            when (adType) {
                //普通新闻
                1 -> {
                    NewsDetailActivityV2.start(context, content)
                }
                //外链跳转
                2 -> {
                    WebUtils.openUrl(context, content)
                }
                //新车
                3 -> {
                    val bundle = Bundle()
                    // The ?: return leaves jumpAdStyle before any Intent is built, so a
                    // non-numeric id launches nothing.
                    bundle.putInt("series_id", content.toIntOrNull() ?: return)
                    val intent = Intent(context, NewCarDetailActivity::class.java)
                    intent.putExtra("activity_bundle", bundle);
                    // context!! throws if the fragment is no longer attached.
                    context!!.startActivity(intent)
                }
                //汽车
                4, 5 -> {
                    val bundle = Bundle()
                    bundle.putString("id_news", content)
                    // The id is wrapped in a Bundle under "activity_bundle", the same extra key
                    // used for the new-car, local-service and education screens.
                    val intent = Intent(
                            requireActivity(),
                            CarNewsDetailActivity::class.java
                    )
                    intent.putExtra("activity_bundle", bundle)
                    requireActivity().startActivity(intent)
                }
                //简历
                8 -> {
                    ResumeDetailActivity.start(context, resumeId = content.toIntOrNull() ?: return)
                }
                //招聘
                9, 16 -> {
                    JobDetailsInfoActivity.start(context, jobId = content.toIntOrNull() ?: return)
                }
                //本地服务
                10, 11, 12 -> {
                    val bundle = Bundle()
                    bundle.putString("id", content)
                    val intent = Intent(
                            requireActivity(),
                            LocalServiceDetailActivityV2::class.java
                    )
                    intent.putExtra("activity_bundle", bundle)
                    requireActivity().startActivity(intent)
                }
                //问答
                13 -> {
                    QuestionsDetailActivity.start(context, content)
                }
                //生活资讯(教育新闻)
                14, 15 -> {
                    val bundle = Bundle()
                    bundle.putString("id_news", content)
                    val intent = Intent(requireActivity(), EducationNewsDetailActivity::class.java)
                    intent.putExtra("activity_bundle", bundle);
                    requireActivity().startActivity(intent)
                }
                //商家
                22 -> {
                    // Passes an empty string first, the content as the id, and "My_Collect" as the
                    // last argument.
                    BusinessDetailActivityV2.start(context, "", content, "My_Collect")
                }
                else -> {

                }
            }

    }





    // Does nothing beyond the superclass cleanup.
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

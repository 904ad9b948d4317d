/*
 * Shows a paged list of articles for one member, loaded either from the local database or from the
 * network, and opens a detail screen when an item is tapped. onActivityCreated runs initData,
 * which reads the member id and calls onRefresh, before initView attaches the adapter and
 * listeners. The presenter answers through the four success and fail callbacks: refresh callbacks
 * replace the adapter data, and load-more callbacks append to it. Each tap also writes the tapped
 * article, stamped with the current time, into the local article table.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.adapter.ArticleListAdapter
import com.zennorel.panasia.ui.circle.contract.ArticleContract
import com.zennorel.panasia.ui.circle.contract.impl.ArticleImpl
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.zennorel.panasia.utils.DateUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_article_list.*

@LayoutRes(R.layout.fragment_article_list)
@Presenter(ArticleImpl::class)
class ArticleListFragment : BaseMvpFragment<ArticleContract.View, ArticleContract.Presenter>(),
    ArticleContract.View, OnRefreshListener {

    companion object {

        /**
         * Bundle key for the load source; its value is LOCAL_TYPE or NETWORK_TYPE, and onRefresh
         * picks the presenter call by comparing against LOCAL_TYPE.
         */
        const val LOAD_TYPE = "load_tag"
        const val LOCAL_TYPE = 0
        const val NETWORK_TYPE = 1
        
        /**
         * Packs the three values into the arguments bundle under the keys read later by initData,
         * loadType and fromType. Leaving fromType at its default stores an empty string rather
         * than leaving the key out.
         */
        fun newInstance(
            memberId: String,
            loadType: Int = NETWORK_TYPE,
            fromType: String = ""
        ): Fragment {
            val bundle = Bundle()
            bundle.putString("member_id", memberId)
            bundle.putInt(LOAD_TYPE, loadType)
            bundle.putString("from_article_history", fromType)
            val fragment = ArticleListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Lazy so that fromType, which calls requireArguments, is only read on first use. By then the
    // fragment already holds the bundle set in newInstance.
    val mAdapter: ArticleListAdapter by lazy {
        ArticleListAdapter(context, fromType)
    }

    // Starts empty and is overwritten in initData only when the arguments carry a "member_id"
    // string.
    private var memberId: String = ""

    // Nullable: with no arguments this is null and never equals LOCAL_TYPE, so onRefresh takes the
    // network branch. With arguments but no key, Bundle.getInt returns 0, which equals LOCAL_TYPE.
    private val loadType by lazy {
        arguments?.getInt(LOAD_TYPE)
    }

    private val fromType by lazy {
        requireArguments().getString("from_article_history", "")
    }

    // Page number passed to the presenter; onRefresh always resets it to 1 before requesting.
    var mPage = 1


    // Deletes the article on the io scheduler, then on the main thread hides the loading view and
    // removes the adapter row. The position must still point at the same row when completion
    // arrives. showLoading runs in onSubscribe, so the loading view is visible while the delete is
    // running.
    private fun deleteRecord(model: ArticleModel, position: Int) {
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(e: ObservableEmitter<String>) {
                DatabaseHelper.articleModelDao.deleteArticles(model)
                e.onComplete()
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {
                    hideLoading()
                    mAdapter.removeArticle(position)
                }

                override fun onSubscribe(d: Disposable) {
                    showLoading()
                }

                override fun onNext(t: String) {

                }

                override fun onError(e: Throwable) {

                }
            })
    }


    // Stamps browseTime with the current epoch milliseconds before inserting, so the stored row
    // records when it was opened. The insert runs on the io scheduler, and none of the observer
    // callbacks act on the result.
    private fun insertRecord(model: ArticleModel) {
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(e: ObservableEmitter<String>) {
                model.browseTime = System.currentTimeMillis()
                DatabaseHelper.articleModelDao.insertArticle(model)
                e.onComplete()
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: String) {

                }

                override fun onError(e: Throwable) {

                }
            })
    }


    // Restarts from page 1 and chooses the data source. A LOCAL_TYPE fragment pages the database
    // without a member id. Any other value asks for the member's channel articles with
    // Global.pageSize items per page. Load-more is re-enabled here because a previous load may
    // have reached the end.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        mPage = 1
        if (loadType == LOCAL_TYPE) {
            mPresenter.loadArticles(mPage)
        } else {
            mPresenter.loadChannelArticles(mPage, Global.pageSize, memberId)
        }

        mAdapter.setLoadMoreEnabled(true)
    }

    // Appends the next page. isHaveData decides whether the adapter stays ready for another
    // load-more or shows its end marker.
    override fun onLoadMoreArticleSuccess(result: BaseListBean<ArticleModel>) {
        mAdapter.appendArticles(result.list)
        if (result.isHaveData) {
            mAdapter.setLoadMoreIdle()
        } else {
            mAdapter.showLoadMoreEnd()
        }
    }

    // Stops the pull-to-refresh animation only if it is running, because the first refresh from
    // initData is not started by a pull. The current list stays as it was.
    override fun onRefreshArticleFail() {
        if (refresh_layout.state == RefreshState.Refreshing) {
            refresh_layout.finishRefresh()
        }
    }

    override fun onLoadMoreArticleFail() {
        mAdapter.showLoadMoreFailed()
    }

    // Replaces the whole list and resets the load-more state the same way as a page append. The
    // empty text depends only on this page: a refresh returning zero items shows it even when
    // isHaveData is true.
    override fun onRefreshArticleSuccess(result: BaseListBean<ArticleModel>) {
        if (refresh_layout.state == RefreshState.Refreshing) {
            refresh_layout.finishRefresh()
        }
        mAdapter.replaceData(result.list)
        if (result.isHaveData) {
            mAdapter.setLoadMoreIdle()
        } else {
            mAdapter.showLoadMoreEnd()
        }

        if (result.list.size == 0) {
            empty_text.visibility = View.VISIBLE
        } else {
            empty_text.visibility = View.GONE
        }
    }

    // initData must run before initView; swapping them would change when the first load starts
    // relative to the listener setup.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initData(savedInstanceState)
        initView()
    }

    fun initData(savedInstanceState: Bundle?) {
        // Keeps the current value, an empty string unless already set, when the argument is
        // missing.
        memberId = arguments?.getString("member_id") ?: memberId

        // Triggers the first load directly through onRefresh rather than through the refresh
        // layout, so no pull animation is started.
        onRefresh(refresh_layout)
    }

    fun initView() {
        // The layout's own load-more is turned off; paging is driven by the adapter's load-more
        // state instead.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(this)
        recycler_view.applySimpleLinearLayout(requireActivity())
        recycler_view.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(R.color.color_f1f0f0.getColor()).size(30).build()
        )
        recycler_view.adapter = mAdapter

        // Navigation is skipped when Utils.isFastClick(1000) returns true. insertRecord still runs
        // after the check either way, so a skipped tap is also recorded.
        mAdapter.setItemClickListenerChecked(object : ArticleListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, model: ArticleModel) {

                if (!Utils.isFastClick(1000)) {
                    when (model.newsType) {
                        // Types 4, 2 and 6 build the same bundle and differ only in the target
                        // activity. createTime is multiplied by 1000 before formatting, treating
                        // it as seconds; for example 1500 becomes 1500000 milliseconds. The cover
                        // image falls back to an empty string when coverImg has no first element.
                        4 -> {
                            val bundle = Bundle();
                            bundle.putString("id_news", model.id);
                            bundle.putString(
                                "news_title",
                                model.title
                            );
                            bundle.putString(
                                "news_date",
                                DateUtils.formatDate(model.createTime * 1000L)
                            );
                            bundle.putString(
                                "source_url",
                                model.sourceUrl
                            );
                            bundle.putString(
                                "source",
                                model.source
                            );
                            bundle.putString(
                                "extra_news_subtitle",
                                model.subtitle
                            )
                            bundle.putString(
                                "extra_news_image_url",
                                model.coverImg.getOrNull(0) ?: ""
                            )
                            val intent1 = Intent(requireContext(), LocalServiceDetailActivityV2::class.java);
                            intent1.putExtra("activity_bundle", bundle);
                            requireContext().startActivity(intent1);
                        }
                        2 -> {
                            val bundle = Bundle();
                            bundle.putString("id_news", model.id);
                            bundle.putString(
                                "news_title",
                                model.title
                            );
                            bundle.putString(
                                "news_date",
                                DateUtils.formatDate(model.createTime * 1000L)
                            );
                            bundle.putString(
                                "source_url",
                                model.sourceUrl
                            );
                            bundle.putString(
                                "source",
                                model.source
                            );
                            bundle.putString(
                                "extra_news_subtitle",
                                model.subtitle
                            )
                            bundle.putString(
                                "extra_news_image_url",
                                model.coverImg.getOrNull(0) ?: ""
                            )
                            val intent1 = Intent(requireContext(), CarNewsDetailActivity::class.java);
                            intent1.putExtra("activity_bundle", bundle);
                            requireContext().startActivity(intent1);
                        }
                        // This type passes only the id; the target screen gets no title, date or
                        // source from here.
                        3 -> {//留學新聞
                            val bundle = Bundle();
                            bundle.putString("id_news", model.id);
                            val intent1 = Intent(requireContext(), EducationNewsDetailActivity::class.java);
                            intent1.putExtra("activity_bundle", bundle);
                            requireContext().startActivity(intent1);
                        }
                        6 -> {
                            val bundle = Bundle();
                            bundle.putString("id_news", model.id);
                            bundle.putString(
                                "news_title",
                                model.title
                            );
                            bundle.putString(
                                "news_date",
                                DateUtils.formatDate(model.createTime * 1000L)
                            );
                            bundle.putString(
                                "source_url",
                                model.sourceUrl
                            );
                            bundle.putString(
                                "source",
                                model.source
                            );
                            bundle.putString(
                                "extra_news_subtitle",
                                model.subtitle
                            )
                            bundle.putString(
                                "extra_news_image_url",
                                model.coverImg.getOrNull(0) ?: ""
                            )
                            val intent1 = Intent(requireContext(), HelpNewsDetailActivity::class.java);
                            intent1.putExtra("activity_bundle", bundle);
                            requireContext().startActivity(intent1);
                        }
                        // For newsType 5 the screen is chosen by model.type instead. A model.type
                        // outside 1 to 4, or a newsType outside 2 to 6, opens nothing.
                        5 -> {
                            when (model.type) {
                                2 -> {//视频新闻
                                    NewsVideoActivity.start(requireContext(), newsId = model.id)
                                }
                                4 -> {//图集新闻
                                    NewsAtlasActivity.launch(requireContext(), newsId = model.id)
                                }
                                1 -> {//文字新闻
                                    // Unlike the other branches this passes the nullable context
                                    // rather than requireContext().
                                    NewsDetailActivityV2.start(context, model.id)
                                }
                                3 -> {
                                    NewsSubjectActivity.start(
                                        requireContext(),
                                        newsId = model.id,
                                        newTitle = model.title
                                    )
                                }
                            }
                        }
                    }
                }

                insertRecord(model)
            }
        })
    }


    override fun onDestroyView() {

        super.onDestroyView()
    }
}

/*
 * Shows a paged list of article comments filtered by an integer tag from the fragment arguments;
 * tapping a row opens a matching detail screen and a long press deletes it after confirmation. The
 * base list fragment asks for pages through getList, which passes the page and tag to the
 * presenter. After a delete, the presenter calls deleteCommentSuc with the same adapter position
 * that was captured at the long press. The long-press listener is attached in onActivityCreated,
 * so mAdapter must already exist at that point.
 */
package com.zennorel.panasia.ui.me.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.utils.Utils
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.house.activity.HouseNewsDetailActivity
import com.zennorel.panasia.ui.me.adapter.ArticleCommentAdapter
import com.zennorel.panasia.ui.me.bean.ArtcleCommentBean
import com.zennorel.panasia.ui.me.contract.ArticleCommentContract
import com.zennorel.panasia.ui.me.contract.impl.ArticleCommentListImpl
import com.zennorel.panasia.ui.me.utils.CommItemDecoration
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Presenter(ArticleCommentListImpl::class)
class ArticleCommentListFragment :
    BaseRefreshListFragment<ArtcleCommentBean, ArticleCommentContract.View, ArticleCommentContract.Presenter>(),
    ArticleCommentContract.View {

    /**
     * Read once, on first use, from the arguments written by newInstance; it is null if the
     * fragment was built without arguments, and that null goes straight to the presenter.
     */
    val type by lazy {
        arguments?.getInt(COMMENT_TAG)
    }

    override fun getEmptyView(): View {
        val view = View.inflate(activity, R.layout.widget_empty_view, null)
        view.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_comment_empty)
        // The text view id is taken from com.zennorel.chat.R, while the image id and all resources
        // come from this app's R.
        view.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).setText(R.string.comment_empty)
        return view
    }

    override fun createAdapter(): BaseQuickAdapter<ArtcleCommentBean, BaseViewHolder> =
        ArticleCommentAdapter()

    override fun getList(page: Int) {
        mPresenter.getList(page, type)
    }

    override fun initView() {
        // Adds a vertical divider drawn in color_fbfbfb before the base class runs its own view
        // setup.
        mRecyclerView.addItemDecoration(
            CommItemDecoration.createVertical(
                context,
                R.color.color_fbfbfb.getColor(), 25
            )
        )
        super.initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListener()
    }

    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // ignore clicks that follow each other within one second
        if (Utils.isFastClick(1000)) {
            return
        }
        val bean = baseQuickAdapter.getItem(position) as ArtcleCommentBean
        // The comment's type picks the screen: 1 news, 3 car, 4 local service, 5 house, 6
        // education; any other value, such as 2, does nothing. For example, a type 5 row starts
        // HouseNewsDetailActivity with the news id under "id_news", wrapped in "activity_bundle".
        when (bean.type) {
            1 -> NewsDetailActivityV2.start(context, bean.newsInfo.id)
            3 -> {
                val bundle = Bundle()
                bundle.putString("id_news", bean.newsInfo.id)
                val intent = Intent(context, CarNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context!!.startActivity(intent)
            }
            4 -> {
                val bundle = Bundle()
                // Only this screen reads the id under "id" rather than "id_news".
                bundle.putString("id", bean.newsInfo.id)
                val intent = Intent(context, LocalServiceDetailActivityV2::class.java)
                intent.putExtra("activity_bundle", bundle)
                context!!.startActivity(intent)
            }
            5 -> {
                val bundle = Bundle()
                bundle.putString("id_news", bean.newsInfo.id)
                val intent = Intent(context, HouseNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context!!.startActivity(intent)
            }
            6 -> {
                val bundle = Bundle()
                bundle.putString("id_news", bean.newsInfo.id)
                val intent = Intent(context, EducationNewsDetailActivity::class.java)
                intent.putExtra("activity_bundle", bundle)
                context!!.startActivity(intent)
            }
        }
    }

    private fun initListener() {
        // Returning true consumes the long press so it is not also handled as a tap. The position
        // is captured now and read again only when the user confirms.
        mAdapter.setOnItemLongClickListener { adapter, _, position ->
            buildAlertFragment {
                setTitle(getString(R.string.delete_title_hint))
                setMessage(getString(R.string.delete_content_hint))
                setNegativeButtonRes()
                setPositiveButton(getString(R.string.ok)) {
                    val bean = adapter.data[position] as ArtcleCommentBean
                    // The row position travels with the request so that the success callback knows
                    // which row to drop.
                    mPresenter.deleteComment(bean.id.toString(), position)
                }
                show()
            }
            true
        }
    }

    override fun deleteCommentSuc(resultBean: ResultBean<Any>, position: Int) {
        // Drops only the deleted row locally instead of reloading the list.
        mAdapter.remove(position)
    }

    companion object {
        const val COMMENT_TAG = "comment_tag"

        /**
         * Stores the tag under COMMENT_TAG, where the lazy type property reads it back.
         */
        fun newInstance(commentTag: Int) = ArticleCommentListFragment().apply {
            val bundle = Bundle()
            bundle.putInt(COMMENT_TAG, commentTag)
            arguments = bundle
        }
    }
}

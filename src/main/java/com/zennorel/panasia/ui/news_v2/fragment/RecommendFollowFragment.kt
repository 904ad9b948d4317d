/*
 * Shows a paged, refreshable list of recommended users and lets each row follow or unfollow its
 * member. Paging runs through the annotated UserRecommendImpl presenter via getList. Follow
 * actions use a second presenter, NewsFollowImpl, which the fragment attaches in onAttach and
 * detaches in onDestroy. A row click passes its status, member id and position to followMember,
 * and followMemberSuccess then redraws that row and shows a toast.
 */
package com.zennorel.panasia.ui.news_v2.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hide
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.model.SelfMediaRecommendUserBean
import com.zennorel.panasia.ui.news.contract.NewsFollowContract
import com.zennorel.panasia.ui.news.contract.impl.NewsFollowImpl
import com.zennorel.panasia.ui.news_v2.adapter.RecommendUserAdapter
import com.zennorel.panasia.ui.news_v2.contract.UserRecommendContract
import com.zennorel.panasia.ui.news_v2.mvp.UserRecommendImpl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Presenter(UserRecommendImpl::class)
class RecommendFollowFragment :
    BaseRefreshListFragment<SelfMediaRecommendUserBean, UserRecommendContract.View, UserRecommendContract.Presenter>(),
    NewsFollowContract.View,
    UserRecommendContract.View  {

    companion object {
        fun newInstance(): RecommendFollowFragment {
            return RecommendFollowFragment()
        }
    }

    /**
     * Created on first use, which is the attachView call in onAttach, so it exists before any
     * follow click can happen.
     */
    val followPresenter: NewsFollowImpl by lazy {
        NewsFollowImpl()
    }


    override fun createAdapter(): BaseQuickAdapter<SelfMediaRecommendUserBean, BaseViewHolder> = RecommendUserAdapter()

    override fun getList(page: Int) {
        mPresenter.getList(page)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        followPresenter.attachView(this)
    }

    /**
     * The empty state shows only the placeholder image; its text view is hidden.
     */
    override fun getEmptyView(): View {
        val emptyView =
            View.inflate(activity, R.layout.widget_empty_view, null)

        val imgEmptyView: ImageView = emptyView.findViewById(R.id.empty_img)
        imgEmptyView.setImageResource(R.drawable.ic_empty_img)
        val view: TextView = emptyView.findViewById(R.id.empty_text)
        view.hide()
        return emptyView
    }

    /**
     * Registers the follow listener; the cast to RecommendUserAdapter holds because createAdapter
     * builds that type.
     */
    override fun initView() {
        super.initView()
        (mAdapter as RecommendUserAdapter).setFollowListener(object : RecommendUserAdapter.OnFollowUserListener{

            override fun onFollowClick(status: Int, memberId: String, position: Int) {
                // status 0 means the member is not followed yet, so the click follows
                val isFollow = status == 0
                // Example: status 0 gives isFollow true, so the call follows the member; any other
                // status unfollows. The position is passed along so the success callback can
                // refresh that row.
                followPresenter.followMember(memberId, isFollow, position)

            }

        })
    }


    override fun updateDataBaseSuccess() {
    }

    override fun onDestroy() {
        super.onDestroy()
        followPresenter.detachView()
    }

    /**
     * Redraws only the affected row, then shows a follow-success or unfollow-success toast
     * depending on isFollow.
     */
    override fun followMemberSuccess(member_id: String, isFollow: Boolean, position: Int) {
        mAdapter.notifyItemChanged(position)
        if (isFollow) {
            Toast.makeText(requireActivity(), "关注成功", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireActivity(), "取消关注成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

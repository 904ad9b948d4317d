/*
 * Shows one of two member lists, followed members or fans, chosen by the int stored under
 * FRIEND_TAG, and lets the user follow or unfollow from each row. Paging goes through the
 * annotated FriendStatusListImpl presenter via getList, while follow changes go through a separate
 * UserCenterImpl presenter that is attached in onActivityCreated. That presenter reports back
 * through followMemberSuccess, which edits the row at the position sent with the request. The
 * adapter class depends on type, so the arguments must be set, as newInstance does, before
 * createAdapter runs.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.contract.impl.UserCenterContract
import com.zennorel.panasia.ui.circle.contract.impl.UserCenterImpl
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.model.UserCommentCenterBean
import com.zennorel.panasia.ui.circle.widget.dialog.CircleItemClickMoreDialog
import com.zennorel.panasia.ui.me.adapter.FansAdapter
import com.zennorel.panasia.ui.me.adapter.FollowAdapter
import com.zennorel.panasia.ui.me.bean.FriendStatusModel
import com.zennorel.panasia.ui.me.contract.FriendStatusContract
import com.zennorel.panasia.ui.me.contract.impl.FriendStatusListImpl
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

@Presenter(FriendStatusListImpl::class)
class FollowListFragment :
    BaseRefreshListFragment<FriendStatusModel, FriendStatusContract.View, FriendStatusContract.Presenter>(),
    UserCenterContract.View, CircleItemClickMoreDialog.OnDialogViewClickListener {

    /**
     * Built on first use, so the context is read at the first more tap and not when the fragment
     * is constructed.
     */
    val mItemClickMoreDialog by lazy { CircleItemClickMoreDialog(context) }

    /**
     * This is null when no arguments were set. Null matches neither FOLLOW_TAG nor FANS_TAG, so
     * such a fragment gets FansAdapter, and its follow button only acts on rows whose isFocus is
     * 2.
     */
    val type by lazy { arguments?.getInt(FRIEND_TAG) }

    override fun getEmptyView(): View {
        val view = View.inflate(activity, R.layout.widget_empty_view, null)
        view.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        view.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).gone()
        return view
    }

    /**
     * Any success in the follow list removes the row, so the list no longer shows it. In the fans
     * list the row stays, and isFocus is set to 1 or 0 from the result.
     */
    override fun followMemberSuccess(member_id: String, follow: Boolean, position: Int) {
        val data = mAdapter.getItem(position) as FriendStatusModel
        if (type == FOLLOW_TAG) {
            // Removing from data changes the backing list directly, and refreshList follows it.
            mAdapter.data.removeAt(position)
            refreshList()
        } else {
            if (follow) {
                data.isFocus = 1
            } else {
                data.isFocus = 0
            }
            // Only this row is rebound, so the rest of the list keeps its state.
            mAdapter.notifyItemChanged(position)
        }
    }

    override fun createAdapter(): BaseQuickAdapter<FriendStatusModel, BaseViewHolder> {
        // Each branch yields an adapter cast to the element type the base class expects; the cast
        // is unchecked because of type erasure.
        @Suppress("UNCHECKED_CAST")
        return (if (type == FOLLOW_TAG) FollowAdapter() else FansAdapter()) as BaseQuickAdapter<FriendStatusModel, BaseViewHolder>
    }

    override fun getList(page_index: Int) {
        // type is passed through as is, including null.
        mPresenter.getList(page_index, type)
    }

    private val followPresenter by lazy { UserCenterImpl() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Attached before the listeners exist, so every followMember call has a view to report to.
        followPresenter.attachView(this)

        initListener()
    }

    private fun initListener() {
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as FriendStatusModel
            when (view.id) {
                R.id.tv_follow -> {
                    // An isFocus of 2 unfollows in either list, and an isFocus of 1 unfollows in
                    // the follow list. For example, a fans row with isFocus 0 falls through to the
                    // follow request below, while a follow-list row with isFocus 0 does nothing.
                    if ((type == FOLLOW_TAG && data.isFocus == 1) || data.isFocus == 2) {
                        followPresenter.followMember(
                            data.id,
                            false,
                            position
                        )
                    } else if (type == FANS_TAG) {
                        if (data.isFocus == 1 || data.isFocus == 2) {
                            followPresenter.followMember(
                                data.id,
                                false,
                                position
                            )
                        } else {
                            followPresenter.followMember(
                                data.id,
                                true,
                                position
                            )
                        }
                    }
                }
                R.id.iv_more -> {
                    // One dialog is shared by all rows. Each tap overwrites its position and label
                    // and replaces its listener, so the callback acts on the row tapped last.
                    mItemClickMoreDialog.apply {
                        this.position = position
                        label = data.id
                        setOnFollowListener(object : CircleItemClickMoreDialog.onFollowListener {
                            override fun onFollowChanged(follow: Boolean) {
                                followPresenter.followMember(
                                    data.id,
                                    follow,
                                    position
                                )
                            }
                        })
                        // The show call is skipped while the dialog is already open.
                        if (!isShowing) {
                            show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the position and label stored on the dialog by the last more tap.
     */
    override fun onPrivateLetter() {
        ToastUtils.showShort("position == ${mItemClickMoreDialog.position}  member_id == ${mItemClickMoreDialog.label}")
    }

    override fun getUserIndexSuccess(bean: UserCommentCenterBean) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val FRIEND_TAG = "friend_tag"
        const val FOLLOW_TAG = 0
        const val FANS_TAG = 1
        fun newInstance(type: Int): FollowListFragment {
            val params = Bundle()
            params.putInt(FRIEND_TAG, type)
            val fragment = FollowListFragment()
            fragment.arguments = params
            return fragment
        }
    }
}

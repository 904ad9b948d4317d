package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.me.activity.ArticleManageActivity
import com.zennorel.panasia.ui.me.activity.BrowseRecordActivity
import com.zennorel.panasia.ui.me.activity.EditUserInfoActivity
import com.zennorel.panasia.ui.me.activity.FanPiaoRecordActivity
import com.zennorel.panasia.ui.me.activity.FeedBackActivity
import com.zennorel.panasia.ui.me.activity.FriendStatusListActivity
import com.zennorel.panasia.ui.me.activity.MeCommentListActivity
import com.zennorel.panasia.ui.me.activity.MemberCollectActivity
import com.zennorel.panasia.ui.me.activity.MessageCenterActivity
import com.zennorel.panasia.ui.me.activity.SettingActivity
import com.zennorel.panasia.ui.me.activity.TaskActivity
import com.zennorel.panasia.ui.me.bean.UserInfoModel
import com.zennorel.panasia.ui.me.contract.UserInfoContract
import com.zennorel.panasia.ui.me.contract.impl.UserInfoImpl

/**
 * MainActivity's "me" tab: the signed-in member's avatar, name and counts, with an entry to each
 * screen of the member's own space. Signed out, the header offers sign-in and every entry asks for
 * it first. The member comes from PanasiaApplication; the counts from the user-info request, made
 * each time the tab resumes, so changes made on the other screens show on return.
 */
@Presenter(UserInfoImpl::class)
@LayoutRes(R.layout.fragment_me)
class MeFragment : PanasiaBaseMvpFragment<UserInfoContract.View, UserInfoContract.Presenter>(),
    UserInfoContract.View {

    private var userInfo: UserInfoModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_me_login).setOnClickListener { PanasiaApplication.instance.requireLogin() }
        val entries = mapOf<Int, () -> Unit>(
            R.id.iv_me_avatar to { EditUserInfoActivity.start(requireContext()) },
            R.id.tv_me_name to { EditUserInfoActivity.start(requireContext()) },
            R.id.ll_me_focus to { FriendStatusListActivity.start(requireContext(), 0) },
            R.id.ll_me_fans to { FriendStatusListActivity.start(requireContext(), 1) },
            R.id.ll_me_gold to { FanPiaoRecordActivity.start(requireContext()) },
            R.id.itl_me_message to { MessageCenterActivity.start(requireContext()) },
            R.id.itl_me_collect to { MemberCollectActivity.start(requireContext()) },
            R.id.itl_me_history to { BrowseRecordActivity.start(requireContext()) },
            R.id.itl_me_comment to { MeCommentListActivity.start(requireContext()) },
            R.id.itl_me_article to { ArticleManageActivity.start(requireContext()) },
            R.id.itl_me_task to { TaskActivity.start(requireContext()) },
            R.id.itl_me_feedback to { FeedBackActivity.start(requireContext()) },
            R.id.itl_me_setting to { SettingActivity.start(requireContext(), userInfo?.is_set_password == 1) }
        )
        entries.forEach { (id, open) ->
            view.findViewById<View>(id).setOnClickListener {
                if (PanasiaApplication.instance.requireLogin()) open()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showMember()
        if (PanasiaApplication.instance.currentMember != null) mPresenter.getUserInfo()
    }

    /**
     * Shows the member held by the application, or the signed-out header when there is none.
     */
    private fun showMember() {
        val root = view ?: return
        val member = PanasiaApplication.instance.currentMember
        val avatar = root.findViewById<ImageView>(R.id.iv_me_avatar)
        root.findViewById<View>(R.id.tv_me_login).visibility = if (member == null) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.tv_me_name).visibility = if (member == null) View.GONE else View.VISIBLE
        root.findViewById<TextView>(R.id.tv_me_name).text = member?.nickname ?: ""
        root.findViewById<TextView>(R.id.tv_me_sign).text = member?.introduce ?: ""
        (member?.headImg ?: "").loadGlideUrl(avatar, R.drawable.me_profile_picture, isCircle = true)
        if (member == null) {
            userInfo = null
            showCounts(null)
        }
    }

    private fun showCounts(model: UserInfoModel?) {
        val root = view ?: return
        root.findViewById<TextView>(R.id.tv_me_focus_count).text = (model?.focusCount ?: 0).toString()
        root.findViewById<TextView>(R.id.tv_me_fans_count).text = (model?.fansCount ?: 0).toString()
        root.findViewById<TextView>(R.id.tv_me_gold_count).text = model?.use_gold_format ?: "0"
        root.findViewById<View>(R.id.v_me_message_red).visibility =
            if ((model?.unreadMsgCount ?: 0) > 0) View.VISIBLE else View.GONE
    }

    override fun getUserInfoFinish(model: ResultBean<UserInfoModel>) {
        userInfo = model.data
        showCounts(model.data)
    }

    override fun getConfigSuccess(model: ResultBean<ConfigModel>) {
    }
}

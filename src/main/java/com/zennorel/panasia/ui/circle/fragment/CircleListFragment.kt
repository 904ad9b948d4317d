/*
 * Shows a list of circle posts in one of two modes chosen by is_focus. When it is 1, the list
 * loads, refreshes and shows its login prompt only while the user is logged in. Any other value
 * loads with no such check. Requests go through getList to the presenter along with is_focus.
 * After each successful page, posts waiting in CircleQueue are merged onto the top and EventBus
 * events announce the update. In mode 1, a LoginStatusChangeEvent clears the list and reloads it.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.hideView
import com.zennorel.core.commonext.setVisible
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.circle.contract.CircleBaseContract
import com.zennorel.panasia.ui.circle.contract.CircleContract
import com.zennorel.panasia.ui.circle.contract.impl.CirclePresenterImpl
import com.zennorel.panasia.ui.circle.event.CircleFocusFragmentClickLoginEvent
import com.zennorel.panasia.ui.circle.event.CircleFocusTabUpdateEvent
import com.zennorel.panasia.ui.circle.event.CircleFocusUpdateEvent
import com.zennorel.panasia.ui.circle.event.CircleTabUpdateEvent
import com.zennorel.panasia.ui.circle.event.CircleUpdateEvent
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.queue.CircleQueue
import com.zennorel.panasia.ui.login.activity.LoginActivity
import com.zennorel.panasia.ui.me.event.LoginStatusChangeEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(value = CirclePresenterImpl::class)
class CircleListFragment @JvmOverloads constructor(var is_focus: Int = 0) : CircleBaseListFragment<CircleContract.View>(), CircleContract.View {

    val CIRCLE_MODEL_TAG = "circle_model"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun lazyLoad() {
        // In mode 1, loadFirst and pull-to-refresh are set from the login state before
        // super.lazyLoad runs, so the base class sees the current state.
        if(is_focus == 1){
            loadFirst = PanasiaApplication.instance.isLoggedIn()
            getRefreshLayout()?.setEnableRefresh(PanasiaApplication.instance.isLoggedIn())
        }
        super.lazyLoad()
    }

    override fun getEmptyView(): View {
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)
        // Outside mode 1, the empty view shows only the image and hides the text.
        if(is_focus != 1){
            emptyView.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
            emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).hideView()
        }else {
            // The message depends on login state at inflate time; onLoginChange rebuilds this view.
            emptyView.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).setText(if (PanasiaApplication.instance.isLoggedIn()) "您还没有关注其他人，赶快去关注吧～" else "您还没有登录，目前暂无关注～")
            emptyView.findViewById<TextView>(R.id.empty_tv_login).setVisible(!PanasiaApplication.instance.isLoggedIn())
            emptyView.findViewById<TextView>(R.id.empty_tv_login).background = createRoundRectDrawable(Color.parseColor("#416BA9"), 20f)
            // The click posts CircleFocusFragmentClickLoginEvent before it opens the login screen.
            emptyView.findViewById<TextView>(R.id.empty_tv_login).setOnClickListener({
                postEvent(CircleFocusFragmentClickLoginEvent())
                LoginActivity.start(requireActivity())
            })
        }
        return emptyView
    }

    override fun initView() {
        super.initView()
        // Only mode 1 installs its empty view here, since that view depends on login state.
        if(is_focus == 1) {
            mAdapter.setEmptyView(getEmptyView())
        }
    }

    override fun onRefreshListSuccess(page: Int, isRefresh: Boolean, mNextRequestPage: Long?, list: MutableList<out CircleModel>, pageDataList: Any?) {
        super.onRefreshListSuccess(page, isRefresh, mNextRequestPage, list, pageDataList)
        // filter runs after the base class has handled the page, so queued posts are checked
        // against the list as it now stands.
        filter()

        // Each mode posts its own pair of events, so only listeners for that mode react.
        if(is_focus == 1) postEvent(CircleFocusTabUpdateEvent())
        else postEvent(CircleTabUpdateEvent())

        if(is_focus == 1) postEvent(CircleFocusUpdateEvent())//更新关注界面列表
        else postEvent(CircleUpdateEvent())//更新推荐界面列表
    }

    override fun getList(afterId: Int) {
        if(is_focus == 1){
            // In mode 1, a logged-out user sends no request at all.
            if(PanasiaApplication.instance.isLoggedIn()) (mPresenter as CircleBaseContract.Presenter<*, *>).getList(afterId,is_focus)
        }else{
            (mPresenter as CircleBaseContract.Presenter<*, *>).getList(afterId,is_focus)
        }
    }

    /**
     * 发帖以后需要将发布的帖子加入到列表
     */
    private fun filter(){
        // Offline posts go in before temporary ones, and each is inserted at index 0, so the last
        // one ends up on top. For example, offline [A] and temp [B] give [B, A, ...].
        val list = mutableListOf<CircleModel>()
        list.addAll(CircleQueue.offlineQueue)
        list.addAll(CircleQueue.tempQueue)

        var added = false
        list.forEach {
            new->
            if(mAdapter.data.none { old -> old.create_time == new.create_time }){
                mAdapter.addData(0,new)
                added = true
            }
        }
        if(added){
            // The list scrolls to the top only when at least one post was inserted.
            mRecyclerView.scrollToPosition(0)
        }
    }

    val recyclerView: RecyclerView
        get() = mRecyclerView

    //登录后再刷列表]
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChange(event:LoginStatusChangeEvent){
        if(is_focus == 1){

            // The data is cleared and the empty view rebuilt so that its message and login button
            // match the new login state. getList(1) then requests data only if the user is logged
            // in.
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            mAdapter.setEmptyView(getEmptyView())
            getRefreshLayout()?.setEnableRefresh(PanasiaApplication.instance.isLoggedIn())

            getList(1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun allowAddOrReplace(): Boolean {
        // Only mode 0 returns true.
        return is_focus == 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

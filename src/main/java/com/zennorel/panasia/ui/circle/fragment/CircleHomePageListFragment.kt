/*
 * Lists CircleModel items for one member's home page in a refreshable, paged list. newInstance
 * stores the member id in the arguments, builderArguments copies it into memberId, and getList
 * passes each page with that id to the home page presenter. After a successful follow, the base
 * class handling runs first and a FollowMemberEvent is then posted.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.chat.R as ChatR
import com.zennorel.core.commonext.setupView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.contract.CircleBaseContract
import com.zennorel.panasia.ui.circle.contract.CircleContract
import com.zennorel.panasia.ui.circle.contract.impl.CircleHomePagePresenterImpl
import com.zennorel.panasia.ui.circle.event.FollowMemberEvent
import com.zennorel.panasia.ui.circle.model.CircleModel

/**
 * 个人主页列表
 */
class CircleHomePageListFragment : CircleBaseListFragment<CircleContract.View>() , CircleContract.View {

    override var mPresenter: CircleBaseContract.Presenter<CircleModel, CircleContract.View> = CircleHomePagePresenterImpl()

    /**
     * The JVM name getCirclePresenter keeps this private getter's compiled name from clashing with
     * any getPresenter method of the same signature in the class hierarchy.
     */
    @get:JvmName("getCirclePresenter")
    private val presenter: CircleBaseContract.Presenter<CircleModel, CircleContract.View>
        get() = mPresenter


    override fun getEmptyView(): View {
        val inflate = View.inflate(activity, R.layout.widget_empty_view, null)
        inflate.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        inflate.findViewById<View>(ChatR.id.empty_text).setupView()
        return inflate
    }


    companion object {

        const val MEMBER_ID_KEY = "member_id"
        fun newInstance(memberId: String): CircleHomePageListFragment {
            val fragment = CircleHomePageListFragment()
            val bundle = Bundle()
            bundle.putString(MEMBER_ID_KEY, memberId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var memberId: String = "";


    override fun builderArguments(bundle: Bundle?) {
        super.builderArguments(bundle)
        // Reads the fragment arguments, not the bundle parameter; without a stored id, memberId
        // keeps its empty-string default.
        memberId = arguments?.getString(MEMBER_ID_KEY) ?: memberId
    }


    override fun getList(page: Int) {
        presenter.getList(page, memberId)
    }

    override fun followMemberSuccess(member_id: String, isFollow: Boolean, type: Int) {
        // The superclass handling runs before the event is posted.
        super.followMemberSuccess(member_id,isFollow, type)
        FollowMemberEvent.post(member_id, isFollow);
    }



    override fun deleteHistorySuc(position: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

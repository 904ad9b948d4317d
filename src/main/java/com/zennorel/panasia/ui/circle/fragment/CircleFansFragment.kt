/*
 * Shows a refreshable, paged list of members for one member id, with a follow toggle on each row.
 * newInstance stores the id in the arguments, builderArguments copies it into memberId, and
 * getList passes each page with that id to the presenter. A row tap asks the presenter to flip the
 * follow state, and followMemberSuccess then updates that row and posts a FollowMemberEvent.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.chat.R as ChatR
import com.zennorel.core.commonext.setupView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ui.circle.adapter.CircleFansAdapter
import com.zennorel.panasia.ui.circle.contract.FansContract
import com.zennorel.panasia.ui.circle.contract.impl.CircleFansImpl
import com.zennorel.panasia.ui.circle.event.FollowMemberEvent
import com.zennorel.panasia.ui.circle.model.CircleFansModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 粉丝
 */
class CircleFansFragment : BaseRefreshListFragment<CircleFansModel, FansContract.View, FansContract.Presenter>(), FansContract.View {

    override var mPresenter: FansContract.Presenter = CircleFansImpl()

    /**
     * Reads mPresenter on every access, so it always reflects the current presenter even if
     * mPresenter is reassigned.
     */
    private val presenter: FansContract.Presenter
        get() = mPresenter


    override fun getEmptyView(): View {
        val inflate = View.inflate(activity, R.layout.widget_empty_view, null)
        inflate.findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
        inflate.findViewById<View>(ChatR.id.empty_text).setupView()
        return inflate
    }


    override fun addShieldMemberSuccess(member_id: String, state: Int) {
        TODO("not implemented")
    }

    override fun createAdapter(): BaseQuickAdapter<CircleFansModel, BaseViewHolder> {
        // The callback sends the inverse of the row's current isFocus, so a row with isFocus true
        // requests followMember(id, false).
        return CircleFansAdapter { presenter.followMember(it.id, !it.isFocus) };
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setRefreshHeaderTips(R.string.fans.getString4())
    }

    companion object {

        const val MEMBER_ID_KEY = "member_id"
        fun newInstance(memberId: String): CircleFansFragment {
            val fragment = CircleFansFragment()
            val bundle = Bundle()
            bundle.putString(MEMBER_ID_KEY, memberId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var memberId: String = "";


    override fun builderArguments(bundle: Bundle?) {
        super.builderArguments(bundle)
        // Reads the fragment's own arguments rather than the bundle parameter; if no id was
        // stored, the previous value, initially the empty string, is kept.
        memberId = arguments?.getString(MEMBER_ID_KEY) ?: memberId
    }


    override fun getList(page: Int) {
        presenter.getList(page, memberId)
    }

    /**
     * The cast holds only while mAdapter is the CircleFansAdapter built by createAdapter; type is
     * not used here.
     */
    override fun followMemberSuccess(member_id: String, following: Boolean, type: Int) {
        (mAdapter as CircleFansAdapter).updateFollowState(member_id, following)

        FollowMemberEvent.post(member_id, following);
    }


    override fun addAdmireSuccess(msg: String) {

    }

    override fun addAdmireFail(id: String, msg: String) {
    }

    override fun cancelAdmireSuccess(msg: String) {

    }

    override fun cancelAdmireFail(id: String, msg: String) {
    }


    override fun delPublishSuccess(position: Int, id: String, msg: String) {
    }

    override fun deleteHistorySuc(position: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

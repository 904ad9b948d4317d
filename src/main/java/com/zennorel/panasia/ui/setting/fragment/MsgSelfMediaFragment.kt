/*
 * Displays one SystemDetailModel that arrives through fragment arguments. newInstance stores it as
 * a Parcelable, and onActivityCreated reads it back and fills four text views: the remark, the
 * reply text and two relative timestamps. The remark's colour shows whether it equals the fixed
 * approval text. The views are looked up on every access, so they can only be filled once the
 * getLayoutResource layout has been inflated.
 */
package com.zennorel.panasia.ui.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zennorel.business.mvp.BaseUnMvpFragment
import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.SystemDetailModel

/**
 * Shows a self-media review message together with its reply.
 */
class MsgSelfMediaFragment : BaseUnMvpFragment() {
    companion object {
        const val ARG_FEEDBACK_MODEL = "feedback_model"
        /**
         * This factory is the only code shown that sets the argument; a fragment created any other
         * way has null arguments, and the !! in onActivityCreated throws.
         */
        fun newInstance(model: SystemDetailModel) = MsgSelfMediaFragment().also {
            it.arguments = Bundle().apply {
                putParcelable(ARG_FEEDBACK_MODEL, model)
            }
        }
    }

    /**
     * Lookups run on each use, so these views resolve against the currently inflated layout;
     * touching one with no view attached throws on the non-null cast.
     */
    private val tvContent: TextView get() = view?.findViewById<View>(R.id.tv_content) as TextView
    private val tvTime: TextView get() = view?.findViewById<View>(R.id.tv_time) as TextView
    private val tvReply: TextView get() = view?.findViewById<View>(R.id.tv_reply) as TextView
    private val tvReplyTime: TextView get() = view?.findViewById<View>(R.id.tv_feedback_time) as TextView
    private lateinit var mReportDetailModel: SystemDetailModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        mReportDetailModel = arguments?.getParcelable(ARG_FEEDBACK_MODEL)!!

        tvContent.text = mReportDetailModel.remark
        // Only a remark exactly equal to the approval string gets colorPrimary; any other remark,
        // including an empty one, gets color_price_text.
        if (tvContent.text == "自媒体审核通过") {
            tvContent.setTextColor(resources.getColor(R.color.colorPrimary))
        } else {
            tvContent.setTextColor(resources.getColor(R.color.color_price_text))
        }
        tvReply.text = mReportDetailModel.describe
        // member_add_time sets the message time and create_time sets the reply time.
        tvTime.text = DateTimeUtil.formatRelativeTime(mReportDetailModel.member_add_time)
        tvReplyTime.text = DateTimeUtil.formatRelativeTime(mReportDetailModel.create_time)
        super.onActivityCreated(savedInstanceState)

    }

    override fun getLayoutResource(): Int = R.layout.fragment_msg_self_media_feed_back
}

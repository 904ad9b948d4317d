/*
 * Shows one report record in a fragment. newInstance packs a ReportDetailModel into the arguments
 * bundle, and onActivityCreated unpacks it and fills text views with its content, reason, reply
 * and relatively formatted times. Create the fragment through newInstance so the model is present
 * when the view is filled.
 */
package com.zennorel.panasia.ui.circle.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zennorel.business.mvp.BaseUnMvpFragment
import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.ReportDetailModel

class MsgReportFragment : BaseUnMvpFragment() {
    /**
     * Set only in onActivityCreated; reading it before then throws because it is lateinit.
     */
    private lateinit var mReportDetailModel: ReportDetailModel

    /**
     * These resolve from the current inflated view on each read, so they must only be read after
     * the view exists; a null view makes the cast throw.
     */
    private val tvContent: TextView get() = view?.findViewById<View>(R.id.tv_content) as TextView
    private val tvReason: TextView get() = view?.findViewById<View>(R.id.tv_content) as TextView
    private val tvFeedbackTime: TextView get() = view?.findViewById<View>(R.id.tv_feedback_time) as TextView
    private val tvReply: TextView get() = view?.findViewById<View>(R.id.tv_reply) as TextView
    private val tvCreateTime: TextView get() = view?.findViewById<View>(R.id.tv_feedback_time) as TextView

    override fun getLayoutResource(): Int {
        return R.layout.fragment_msg_report
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments
        // Throws a NullPointerException if the fragment has no arguments bundle or the bundle
        // lacks this key.
        mReportDetailModel = arguments?.getParcelable(ARG_FEEDBACK_MODEL)!!
        tvContent.text = mReportDetailModel.content
        tvCreateTime.text = DateTimeUtil.formatRelativeTime(mReportDetailModel.create_time)

        // Report reasons are indexed by the model's type
        val reasons = resources.getStringArray(R.array.report_array)
        val reasonList = reasons.toList()
        // A type at or past the array size leaves the reason text unchanged; for example, type 2
        // with five entries shows the third, and type 5 shows none.
        if (mReportDetailModel.type < reasonList.size) {
            tvReason.text = reasonList[mReportDetailModel.type]
        }
        tvFeedbackTime.text = DateTimeUtil.formatRelativeTime(mReportDetailModel.reply_time)
        tvReply.text = mReportDetailModel.reply

    }


    companion object {
        /**
         * Bundle key written by newInstance and read back in onActivityCreated, so both must use
         * this constant.
         */
        const val ARG_FEEDBACK_MODEL = "feedback_model"

        fun newInstance(model: ReportDetailModel): MsgReportFragment {
            val msgFeedBackFragment = MsgReportFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_FEEDBACK_MODEL, model)
            msgFeedBackFragment.arguments = bundle
            return msgFeedBackFragment
        }
    }
}

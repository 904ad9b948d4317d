/*
 * Shows a SystemDetailModel's title and describe text in two views of the fragment_msg_system
 * layout. newInstance packs the model into arguments as a Parcelable, and onActivityCreated
 * unpacks it after calling super. It then writes both fields through view getters that search the
 * inflated view on every read.
 */
package com.zennorel.panasia.ui.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zennorel.business.mvp.BaseUnMvpFragment
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.SystemDetailModel

class MsgSystemFragment : BaseUnMvpFragment() {
    companion object {
        const val ARG_FEEDBACK_MODEL = "feedback_model"
        fun newInstance(model: SystemDetailModel) = MsgSystemFragment().also {
            it.arguments = Bundle().apply {
                putParcelable(ARG_FEEDBACK_MODEL, model)
            }
        }
    }

    /**
     * These resolve from the current inflated view on each read and throw if read before it exists.
     */
    private val tvContent: TextView get() = view?.findViewById<View>(R.id.tv_content) as TextView
    private val tvReply: TextView get() = view?.findViewById<View>(R.id.tv_reply) as TextView
    private lateinit var mReportDetailModel: SystemDetailModel
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This throws if the fragment was not built through newInstance, because the argument
        // would be missing.
        mReportDetailModel = arguments?.getParcelable(ARG_FEEDBACK_MODEL)!!
        tvContent.text = mReportDetailModel.title
        tvReply.text = mReportDetailModel.describe
    }

    override fun getLayoutResource(): Int = R.layout.fragment_msg_system
}

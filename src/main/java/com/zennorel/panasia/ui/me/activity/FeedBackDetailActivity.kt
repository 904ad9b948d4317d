/*
 * Shows one feedback record and its reply. start puts the FeedBackModel into the launch intent,
 * and feedBackModel reads it back by the same key the first time showDetail uses it. onCreate runs
 * initViews and then showDetail. showDetail writes the content, a relative creation time and
 * either the reply or a placeholder into the layout.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.utils.DateTimeUtil
import com.zennorel.core.commonext.visibility
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.me.bean.FeedBackModel

/**
 * des: 反馈详情
 */
@LayoutRes(R.layout.activity_feedback_record_detail)
class FeedBackDetailActivity : PanasiaBaseUnMvpActivity() {
    companion object {
        const val FEEDBACK_MODEL_TAG = "feedback_model_bundle_tag"
        /**
         * Packs the model as a Parcelable under FEEDBACK_MODEL_TAG. The lazy feedBackModel looks
         * up this exact key, so launching any other way leaves it with nothing to read.
         */
        fun start(context: Context, feedBackModel: FeedBackModel) {
            val intent = Intent(context, FeedBackDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(FEEDBACK_MODEL_TAG, feedBackModel)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        showDetail()
    }

    private fun showDetail() {

        val tvFeedBackContent: TextView = findViewById(R.id.tv_feedback_content)
        tvFeedBackContent.text = feedBackModel.content
        val tvFeedBackTime: TextView = findViewById(R.id.tv_time)
        // createTime goes through DateTimeUtil.formatRelativeTime, so the view shows a relative
        // time rather than the raw value.
        tvFeedBackTime.text = DateTimeUtil.formatRelativeTime(feedBackModel.createTime)

        // An empty reply shows the literal "无" and hides the reply time view. A non-empty reply
        // shows its text and makes the time view visible again.
        if (feedBackModel.reply.isEmpty()) {
            val tvReplyContent: TextView = findViewById(R.id.tv_reply_content)
            tvReplyContent.text = "无"
            val tvReplyTime: TextView = findViewById(R.id.tv_reply_time)
            tvReplyTime.visibility(false)
        } else {
            val tvReplyContent: TextView = findViewById(R.id.tv_reply_content)
            tvReplyContent.text =  feedBackModel.reply
            val tvReplyTime: TextView = findViewById(R.id.tv_reply_time)
            tvReplyTime.visibility(true)
        }


    }

    /**
     * Resolved on first access inside showDetail, during onCreate. If the extra is missing, the !!
     * throws a NullPointerException and the screen fails right away.
     */
    private val feedBackModel: FeedBackModel by lazy {
        intent?.extras?.getParcelable<FeedBackModel>(FEEDBACK_MODEL_TAG)!!
    }

    private fun initViews() {

    }
}

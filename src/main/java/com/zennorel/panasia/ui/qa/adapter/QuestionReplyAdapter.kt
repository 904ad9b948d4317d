/*
 * Binds each QuestionModel into a row of the same reply-list layout MyReplyAdapter uses, and adds
 * a review-status label. bindQuestion fills the text fields, loads the avatar with a placeholder
 * and builds the view and comment count line. It then hands the numeric status to setViewStatus,
 * which picks the label text and its color.
 */
package com.zennorel.panasia.ui.qa.adapter

import android.widget.ImageView
import android.widget.TextView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormatTwo
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.qa.model.QuestionModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class QuestionReplyAdapter : BaseQuickAdapter<QuestionModel, BaseViewHolder>(R.layout.item_question_reply_list) {

    override fun convert(helper: BaseViewHolder?, item: QuestionModel?) {
        helper?.bindQuestion(item)
    }

    protected fun BaseViewHolder.bindQuestion(model: QuestionModel?) {
        if (null == model) return
        setText(R.id.txt_title, model.describe)
        setText(R.id.txt_time, model.date)
        setText(R.id.txt_name, model.nickname)
        itemView.findViewById<ImageView>(R.id.iv_avatar).apply {
            model.head_img?.let {
                // No image load is started when head_img is null.
                it.loadGlideUrl(this, placeholder = R.drawable.me_profile_picture, isCircle = true)
            }
        }
        itemView.findViewById<TextView>(R.id.tv_look).apply {
            // Null totals become empty strings so the format always gets two arguments, e.g.
            // browse 12 with a null comment total yields 12 and an empty comment count.
            text = R.string.qa_look_num.getStringFormatTwo(model.browse_total_str ?: "", model.comment_total_str ?: "")
        }
        setViewStatus(R.id.tv_status, model.status)
    }

    /**
     * 1:待审核，2：拒绝，3：审核通过，4：被采纳
     */
    private fun BaseViewHolder.setViewStatus(view: Int, status: Int) {
        itemView.findViewById<TextView>(view).let {
            // Status 2 has no branch of its own: it and any unknown value fall to else and get the
            // rejected label with its color.
            when (status) {
                1 -> {
                    it.text = R.string.qa_audit_hint.getString4()
                    it.setTextColor(R.color.color_ffa024.getColor())
                }
                3 -> {
                    it.text = R.string.qa_pass_hint.getString4()
                    it.setTextColor(R.color.color_a8.getColor())
                }
                4 -> {
                    it.text = R.string.qa_agree_hint.getString4()
                    it.setTextColor(R.color.color_2dbc83.getColor())
                }
                else -> {
                    it.text = R.string.qa_rejected_hint.getString4()
                    it.setTextColor(R.color.color_ff4439.getColor())
                }
            }
        }
    }
}

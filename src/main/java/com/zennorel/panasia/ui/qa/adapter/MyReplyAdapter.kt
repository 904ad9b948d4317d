/*
 * Binds each QuestionModel into a reply-list row: title, time, author name, a line of view and
 * comment counts, and a circular avatar. convert only forwards to bindQuestion, which returns
 * early for a null item.
 */
package com.zennorel.panasia.ui.qa.adapter

import android.widget.ImageView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.qa.model.QuestionModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyReplyAdapter :
    BaseQuickAdapter<QuestionModel, BaseViewHolder>(R.layout.item_question_reply_list) {

    override fun convert(helper: BaseViewHolder?, item: QuestionModel?) {
        helper?.bindQuestion(item)
    }

    protected fun BaseViewHolder.bindQuestion(model: QuestionModel?) {
        if (null == model) return
        setText(R.id.txt_title, model.describe)
        setText(R.id.txt_time, model.date)
        setText(R.id.txt_name, model.nickname)
        // qa_look_num is formatted with the browse total first and the comment total second.
        setText(R.id.tv_look, mContext.getString(R.string.qa_look_num, model.browse_total_str, model.comment_total_str))
        getView<ImageView>(R.id.iv_avatar).apply {
            // No image load is started when head_img is null.
            model.head_img?.let {
                it.loadGlideUrl(this, isCircle = true)
            }
        }
    }
}

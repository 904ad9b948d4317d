/*
 * Binds each QuestionModel into a question-management row showing title, time, author and a status
 * badge. convert forwards to bindQuestion, which skips null items.
 */
package com.zennorel.panasia.ui.qa.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.qa.model.QuestionModel
import com.zennorel.panasia.ui.qa.model.StatusEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class QuestionManageAdapter :
    BaseQuickAdapter<QuestionModel, BaseViewHolder>(R.layout.item_question_manage_list) {

    override fun convert(helper: BaseViewHolder?, item: QuestionModel?) {
        helper?.bindQuestion(item)
    }

    protected fun BaseViewHolder.bindQuestion(model: QuestionModel?) {
        if (null == model) return
        setText(R.id.txt_title, model.describe)
        setText(R.id.txt_time, model.date)
        setText(R.id.txt_name, model.nickname)
        // statusConvertEnum maps the numeric status to a single entry that supplies the badge
        // background, label and text color together, so the three stay consistent.
        StatusEnum.statusConvertEnum(model.status).let {
            setBackgroundRes(R.id.txt_status, it.resources)
            setText(R.id.txt_status, it.statusName)
            setTextColor(R.id.txt_status, it.textColor)
        }
    }
}

/*
 * Binds a question comment row: the commenter's name, description, answer and time as text, the
 * circular avatar when a URL exists, and the answer view only when the answer is non-empty.
 * convert casts the untyped item to QuestionCommentBean before binding.
 */
package com.zennorel.panasia.ui.me.adapter

import android.widget.TextView
import com.zennorel.core.commonext.setVisible
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.view.DecoratedImageView
import com.zennorel.panasia.ui.me.bean.QuestionCommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 问题详情申请 item
 */
class QuestionCommentAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.adapter_comment_item) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Items of any type other than QuestionCommentBean throw ClassCastException at this cast.
        bindComment(helper, item as QuestionCommentBean?)
    }

    protected fun bindComment(helper: BaseViewHolder?, item: QuestionCommentBean?) {
        // The setText calls chain on the returned holder, so a null holder skips all four.
        helper?.setText(R.id.tv_name, item?.nickname)
            ?.setText(R.id.tv_title, item?.describe)
            ?.setText(R.id.tv_content, item?.answer)
            ?.setText(R.id.tv_time, item?.dateTime)

        //头像
        helper?.getView<DecoratedImageView>(R.id.iv_head)?.let { iv ->
            item?.headImg?.let { headImg->
                headImg.loadGlideUrl(
                    iv,
                    R.drawable.me_profile_picture, isCircle = true
                )
            }
        }
        //有回答时才显示内容
        helper?.getView<TextView>(R.id.tv_content)?.setVisible( item?.answer?.isNotEmpty()!!)
    }

}

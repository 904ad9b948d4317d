/*
 * Binds each AnswerListBean into an answer row on the question-detail screen and decides which
 * action buttons the row shows. Visibility depends on the logged-in member from
 * PanasiaApplication, the answer's can_edit flag and status, and the adoptionEnabled switch. Taps
 * on the edit, delete and adopt buttons reach the adapter's child-click listener.
 */
package com.zennorel.panasia.ui.qa.adapter

import android.view.View
import android.widget.ImageView

import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.qa.model.AnswerListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ReplyListDetailAdapter :
    BaseQuickAdapter<AnswerListBean, BaseViewHolder>(R.layout.item_questions_detail_reply_list) {

    /**
     * When false, no row shows the adopt button, whatever the answer's status.
     */
    var adoptionEnabled: Boolean = true

    override fun convert(helper: BaseViewHolder?, item: AnswerListBean?) {
        helper?.bindReply(item)
    }

    protected fun BaseViewHolder.bindReply(bean: AnswerListBean?) {
        if (null == bean) return
        setText(com.zennorel.chat.R.id.tv_name, bean.nickname)
        setText(R.id.tv_content, bean.describe)
        getView<ImageView>(R.id.iv_photo).apply {
            bean.head_img?.let {
                it.loadGlideUrl(this, placeholder = R.drawable.me_profile_picture, isCircle = true)
            }
        }
        setText(R.id.txt_time, bean.date_time)
        // Both buttons are hidden first because rows are reused; without this, a recycled row
        // could keep buttons shown for an earlier answer.
        getView<View>(R.id.btnReEdit).hide()//编辑，删除按钮
        getView<View>(R.id.btnDelAnswer).hide()//编辑，删除按钮

        if (PanasiaApplication.instance.currentMember != null && bean.can_edit && bean.status != 4) {//是否可用编辑删除
            getView<View>(R.id.btnReEdit).show()
            getView<View>(R.id.btnDelAnswer).show()
        }
        // Registered on every bind, whatever the buttons' current visibility.
        addOnClickListener(R.id.btnReEdit)
        addOnClickListener(R.id.btnDelAnswer)
        addOnClickListener(R.id.btn_adoption)
        if (bean.status == 4) {
            getView<View>(R.id.iv_adoption_status).show()
        } else {
            getView<View>(R.id.iv_adoption_status).hide()
        }

        val member = PanasiaApplication.instance.currentMember
        // Adopt is offered only for status 3, to a logged-in member who is not the author and
        // cannot edit the answer. For example, status 3, member id 7, author 9 and can_edit false
        // shows it. Status 4 hides it and shows the adopted badge instead.
        if (bean.status == 3 && adoptionEnabled && member != null && member.id != bean.member_id && !bean.can_edit) {//是否可以点击采纳
            getView<View>(R.id.btn_adoption).show()
        } else {
            getView<View>(R.id.btn_adoption).hide()
        }
    }
}

/*
 * Binds a user's comment rows with author, text, like state, reply label, time, an optional
 * attached image, an optional linked news card and a VIP badge. Taps on the like icon, reply
 * label, news card, attached image and avatar reach the host through the child-click listener.
 * replaceComment swaps in an updated model by id and redraws that row.
 */
package com.zennorel.panasia.ui.circle.adapter

import android.text.TextUtils
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Title: UserCommentCenterAdapter
 * @Package com.zennorel.panasia.ui.circle.adapter
 */
class UserCommentCenterAdapter : BaseQuickAdapter<NewsCommentListBean, BaseViewHolder>(R.layout.item_user_comment_center) {

    override fun convert(holder: BaseViewHolder, item: NewsCommentListBean) {
        renderItem(holder, item)
    }

    private fun renderItem(helper: BaseViewHolder, item: NewsCommentListBean) {
        helper.setText(R.id.tv_comment, item.content)
            .setText(R.id.tv_name, item.member_nickname)
            .setText(R.id.tv_admire_count, (item.admire_num).toString() + "")
        // A nonzero total shows the count followed by the reply_num string; zero shows the
        // reply_it prompt.
        if (item.reply_total != 0) {
            helper.setText(R.id.tv_reply, item.reply_total.toString() + mContext!!.getString(R.string.reply_num) + "")
        } else {
            helper.setText(R.id.tv_reply, mContext!!.getString(R.string.reply_it))
        }
        //将秒级时间戳转为毫秒
        helper.setText(R.id.tv_time, DateUtils.formatTime(1000 * item.create_time))
            .addOnClickListener(R.id.iv_admire)
            .addOnClickListener(R.id.tv_reply)
            .addOnClickListener(R.id.llt_news)
            .addOnClickListener(R.id.iv_comment)
            .addOnClickListener(R.id.iv_avatar)

        item.member_head_img.loadGlideUrl(helper.getView(R.id.iv_avatar), R.drawable.me_profile_picture, isCenterCrop = true)


        // Only the first attached image is shown; a null or empty list hides the image view.
        if (item.image != null && item.image.isNotEmpty()) {
            helper.setGone(R.id.iv_comment, true)
            item.image[0].url.loadGlideUrl(helper.getView(R.id.iv_comment), R.drawable.ic_default_img_new)
        } else {
            helper.setGone(R.id.iv_comment, false)
        }
        //true 已点赞，false 未点赞
        if (item.isAdmire) {
            helper.setImageResource(R.id.iv_admire, R.drawable.icon_comment_liked)
        } else {
            helper.setImageResource(R.id.iv_admire, R.drawable.icon_comment_unlike)
        }
        // The news card is shown only when news_info exists and its title is not empty, and the
        // cover uses the first cover image when there is one.
        if (item.news_info != null) {
            if (!TextUtils.isEmpty(item.news_info.title)) {
                helper.setText(R.id.tv_content, item.news_info.title)
                val coverImg = item.news_info.cover_img
                if (coverImg != null && coverImg.isNotEmpty()) {
                    coverImg[0].loadGlideUrl(helper.getView(R.id.iv_cover), R.drawable.icon_refresh_logo)
                }
                helper.setGone(R.id.llt_news, true)
            } else {
                helper.setGone(R.id.llt_news, false)
            }
        } else {
            helper.setGone(R.id.llt_news, false)
        }

        // Level 0 hides both the logo and the label; any other level shows them, with level 2
        // reading VIP2.
        if (item.member_level_id == 0) {//不是vip
            helper.setGone(R.id.iv_vip_logo, false)
                .setGone(R.id.tv_vip, false)
        } else {
            helper.setGone(R.id.iv_vip_logo, true)
                .setGone(R.id.tv_vip, true)
                .setText(R.id.tv_vip, "VIP" + (item.member_level_id))
        }

    }

    fun replaceComment(newsCommentListBean: NewsCommentListBean) {
        // Every entry with the same id is replaced, and only those rows are redrawn.
        data.forEachIndexed { index, model ->
            if (newsCommentListBean.id == model.id) {
                data[index] = newsCommentListBean
                notifyItemChanged(index)
            }
        }
    }
}

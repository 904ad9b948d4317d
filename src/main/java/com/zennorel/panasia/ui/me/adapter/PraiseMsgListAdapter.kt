/*
 * Binds each praise notification row: the liker's circular avatar, name, time, an unread dot and a
 * rich-text description, then a preview of the liked post as text or a media label, a thumbnail
 * and an optional music block. convert casts the untyped list item and hands it to
 * bindPraiseMessage, which reads everything from the model's like_content. Tapping the avatar
 * opens the liker's user centre, built from the same like_user fields.
 */
package com.zennorel.panasia.ui.me.adapter

import android.view.View
import android.widget.ImageView
import com.zennorel.core.commonext.setVisible
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.zennorel.panasia.ui.me.bean.PraiseMsgModel
import com.zennorel.panasia.ui.news.ext.toRichText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PraiseMsgListAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.include_msg_comment_list_item_layout) {

    /**
     * Items must be PraiseMsgModel or null. Any other type throws ClassCastException here, while
     * null reaches the binder and leaves the row unbound.
     */
    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindPraiseMessage(helper, item as PraiseMsgModel?)
    }

    protected fun bindPraiseMessage(helper: BaseViewHolder?, item: PraiseMsgModel?) {
        helper?.let { helper ->
            item?.let { item ->
                item.like_content.like_user.head_img?.thumb_url?.let {
                    it.loadGlideUrl(helper.getView<ImageView>(R.id.iv_avatar), R.drawable.me_profile_picture, isCircle = true)
                }
                // The red dot marks unread messages, where is_read equals 0.
                helper.getView<View>(R.id.v_red).setVisible(item.is_read == 0)

                helper.setText(R.id.tv_name, item.like_content.like_user.nickname)
                helper.setText(R.id.tv_time, item.like_content.like_user.like_time)
                // toRichText may return null, and in that case the raw describe string is shown
                // instead.
                helper.setText(R.id.tv_description, item.describe.toRichText() ?: item.describe)

                // The preview line shows whenever there is any text, image or video cover, so a
                // music-only post hides it.
                helper.getView<View>(R.id.tv_content).setVisible(item.like_content.text.isNotEmpty() || item.like_content.image.isNotEmpty() || item.like_content.video_cover != null)
                if (item.like_content.text.isNotEmpty()){
                    helper.setText(R.id.tv_content, item.like_content.text.toRichText() ?: item.like_content.text)
                    helper.getView<View>(R.id.ll_article_info).setVisible(false)
                }else{
                    // With no text, the label depends on the media. When both images and a video
                    // cover exist, the video label is set last and wins.
                    if (item.like_content.image.isNotEmpty())
                        helper.setText(R.id.tv_content, "分享图片")
                    if (item.like_content.video_cover!=null)
                        helper.setText(R.id.tv_content, "分享视频")

                    // The music block is shown only on this branch; posts with text always hide it.
                    helper.getView<View>(R.id.ll_article_info).setVisible(item.like_content.music != null)
                    if (item.like_content.music != null){
                        helper.setText(R.id.tv_article_title, item.like_content.music?.music_name)
                        helper.setText(R.id.tv_article_content, item.like_content.music?.music_singer)
                    }
                }

                // The thumbnail follows a fixed priority of first image, then music placeholder,
                // then video cover, so a post with both images and music shows the image.
                helper.getView<View>(R.id.iv_img).setVisible(item.like_content.image.isNotEmpty() || item.like_content.music!=null || item.like_content.video_cover!=null)
                if (item.like_content.image.isNotEmpty()){
                    val imgUrl = item.like_content.image[0].thumb_url
                    imgUrl.loadGlideUrl(helper.getView<ImageView>(R.id.iv_img), R.drawable.ic_default_img_new)
                }else if (item.like_content.music!=null){
                    helper.setImageResource(R.id.iv_img, R.drawable.img_music_default)
                }else if (item.like_content.video_cover!=null){
                    item.like_content.video_cover!!.thumb_url.loadGlideUrl(helper.getView<ImageView>(R.id.iv_img), R.drawable.ic_default_img_new)
                }

                helper.getView<ImageView>(R.id.iv_avatar).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(view: View?) {
                        // An empty member_id makes the tap do nothing. Otherwise the bean carries
                        // id, nickname and avatar URL to the user centre, with null as the last
                        // argument.
                        if (item.like_content.like_user.member_id.isNotEmpty()) {
                            val bean =
                                AdmireListBean()
                            bean.member_id = item.like_content.like_user.member_id
                            bean.member_nickname =
                                item.like_content.like_user.nickname
                            bean.member_head_img = item.like_content.like_user.head_img?.thumb_url

                            UserCommentCenterActivity.start(mContext, bean, null)
                        }
                    }
                })
            }
        }
    }

}

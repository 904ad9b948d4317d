/*
 * Binds circle-post comment rows on the same layout used for article comments. bindCircleComment
 * first picks a preview of the commented post: a music card or video card when the post has no
 * text, or the post text otherwise. It then sets the shared name, content and time fields, loads
 * the avatar, and finally applies the first-image step. Because the image step runs last, its
 * visibility settings for the text views override those from the preview step.
 */
package com.zennorel.panasia.ui.me.adapter

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.setVisibilitySimplify
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.transform.BitmapBlurBgTransformation
import com.zennorel.panasia.ui.circle.view.DecoratedImageView
import com.zennorel.panasia.ui.me.bean.CircleCommentBean
import com.zennorel.panasia.ui.news.ext.toSpannableText
import com.zennorel.panasia.utils.DateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CircleCommentAdapter : BaseQuickAdapter<CircleCommentBean, BaseViewHolder>(R.layout.adapter_comment_item) {

    override fun convert(helper: BaseViewHolder?, item: CircleCommentBean?) {
        bindCircleComment(helper, item)
    }

    protected fun bindCircleComment(helper: BaseViewHolder?, item: CircleCommentBean?) {
        // All row views are looked up once up front. tv_desc_photo is the RelativeLayout that
        // wraps iv_desc_photo.
        val rl_desc_photo = helper?.getView<RelativeLayout>(R.id.tv_desc_photo)
        val only_content = helper?.getView<TextView>(R.id.tv_only_content)
        val iv_img = helper?.getView<ImageView>(R.id.iv_desc_photo)
        val had_img = helper?.getView<View>(R.id.v_had_img)
        val cl_music = helper?.getView<ConstraintLayout>(R.id.cl_music)
        val cl_video = helper?.getView<ConstraintLayout>(R.id.cl_video)
        val tv_content1= helper?.getView<TextView>(R.id.tv_commented_content)
        // The rich-text comment is null when content is null, and the raw content is used in its
        // place.
        val spantext: SpannableStringBuilder? = item?.content?.let { it.toSpannableText() }
        // For a post without text, a non-empty music field selects the music card. Every other
        // textless post is treated as video.
        if (item?.publishInfo?.content.isNullOrEmpty()) {
            item?.publishInfo?.run {
                if (this.music.isNotEmpty()) { // 音乐
                    val tv_music_name = helper?.getView<TextView>(R.id.tv_music_name)
                    val tv_music_singer = helper?.getView<TextView>(R.id.tv_music_singer)

                    tv_music_name?.text = musicName
                    tv_music_singer?.text = musicSinger

                    had_img?.hide()
                    cl_music?.show()
                    cl_video?.hide()
                    tv_content1?.hide()
                } else { // 视频
                    val iv_video_cover = helper?.getView<ImageView>(R.id.iv_video_cover)
                    helper?.getView<ImageView>(com.zennorel.core.R.id.iv_play)
                    val tv_video_time = helper?.getView<TextView>(R.id.tv_video_time)
                    if (!TextUtils.isEmpty(videoLength)) {
                        // videoLength is parsed as an Int and shown as seconds under one minute: 7
                        // gives 0:07 and 42 gives 0:42.
                        if (videoLength.toInt() < 10) {
                            tv_video_time?.text="0:0"+videoLength
                        } else {
                            tv_video_time?.text="0:"+videoLength
                        }
                    }
                    // The cover loads as a bitmap with a placeholder and a
                    // BitmapBlurBgTransformation built from the post's video field.
                    // iv_video_cover!! requires the layout to contain that view.
                    Glide.with(mContext)
                        .asBitmap()
                        .load(videoCover)
                        .apply(RequestOptions().placeholder(R.drawable.ic_default_img_new).transform(BitmapBlurBgTransformation(video)))
                        .into(iv_video_cover!!)

                    had_img?.hide()
                    cl_music?.hide()
                    tv_content1?.hide()
                    cl_video?.show()
                }

            }
        } else { // 纯文字
            // For a post with text, the post text is shown and both the music and video cards are
            // hidden.
            had_img?.show()
            tv_content1?.show()
            cl_video?.hide()
            cl_music?.hide()

            tv_content1?.text = item?.publishInfo?.content
        }

        // tv_only_content receives the post text on every path, while tv_content gets the comment.
        // createTime is in seconds and scaled by 1000, so 5 becomes 5000 ms.
        helper?.setText(com.zennorel.chat.R.id.tv_name, item?.memberNickname)
            ?.setText(R.id.tv_only_content, item?.publishInfo?.content)
            ?.setText(R.id.tv_content, spantext ?: item?.content)
            ?.setText(R.id.tv_time, item?.let { DateUtils.formatTime(it.createTime * 1000) })
        // The avatar is loaded circular, with me_profile_picture as placeholder, only when
        // memberHeadImg is non-null.
        helper?.getView<DecoratedImageView>(R.id.iv_avatar)?.let {
            item?.memberHeadImg?.loadGlideUrl(
                it,
                placeholder = R.drawable.me_profile_picture,
                isCircle = true
            )
        }
        // publishInfo and image must be non-null here. The || short-circuits, so get(0) is reached
        // only when the list is non-empty. With no usable first image, only the standalone post
        // text remains visible.
        if (item?.publishInfo?.image!!.isEmpty() || item?.publishInfo?.image?.get(0)?.url?.isEmpty()!!) {
            only_content?.visibility = View.VISIBLE
            had_img?.visibility = View.GONE
            tv_content1?.visibility = View.GONE
            rl_desc_photo?.visibility = View.GONE
        } else {
            //第一张图片
            iv_img?.let { item!!.publishInfo!!.image!![0].url!!.loadGlideUrl(it, cornerRadiusDp = 5) }
            // With an image present, the photo container replaces the standalone text. The first
            // image is loaded with 5 dp rounded corners.
            rl_desc_photo?.visibility = View.VISIBLE
            only_content?.visibility = View.GONE
        }
        val tv_content = helper?.getView<TextView>(R.id.tv_content)
        // As in the article adapter, an empty comment hides tv_content.
        tv_content?.setVisibilitySimplify(item?.content!!.isNotEmpty())
    }

}

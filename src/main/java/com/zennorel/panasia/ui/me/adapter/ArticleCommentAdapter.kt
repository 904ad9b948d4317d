/*
 * Binds article-comment rows for a list on the shared comment item layout. Each row shows the
 * commenter's name, avatar, comment text and time, plus the commented article's title and first
 * cover image. convert hands every row to bindArticleComment, which fills the text first and then
 * toggles image and content visibility.
 */
package com.zennorel.panasia.ui.me.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennorel.core.commonext.setVisibilitySimplify
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.view.DecoratedImageView
import com.zennorel.panasia.ui.me.bean.ArtcleCommentBean
import com.zennorel.panasia.ui.news.ext.toSpannableText
import com.zennorel.panasia.utils.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ArticleCommentAdapter : BaseQuickAdapter<ArtcleCommentBean, BaseViewHolder>(R.layout.adapter_comment_item) {

    override fun convert(helper: BaseViewHolder?, item: ArtcleCommentBean?) {
        bindArticleComment(helper, item)
    }

    protected fun bindArticleComment(helper: BaseViewHolder?, item: ArtcleCommentBean?) {
        // This is the rich-text form of the comment. When content is null it stays null, and
        // tv_content falls back to item?.content.
        var spantext: SpannableStringBuilder? = item?.content?.let { it.toSpannableText() }

        // The RelativeLayout with id tv_desc_photo wraps the cover image and is made visible
        // together with it.
        val rl_desc_photo = helper?.getView<RelativeLayout>(R.id.tv_desc_photo)
        // tv_name comes from the chat module's R. createTime is multiplied by 1000 before
        // formatting, so it is read as seconds and passed on as milliseconds: a createTime of 5
        // becomes 5000.
        helper?.setText(com.zennorel.chat.R.id.tv_name, item?.memberNickname)
            ?.setText(R.id.tv_commented_content, item?.newsInfo?.title)
            ?.setText(R.id.tv_content, spantext ?: item?.content)
            ?.setText(R.id.tv_time, item?.let { DateUtils.formatTime(it.createTime * 1000) })
        val iv_avatar = helper?.getView<DecoratedImageView>(R.id.iv_avatar)
        // The avatar loads only when both the view and memberHeadImg are non-null. It is cropped
        // to a circle, with me_profile_picture as placeholder.
        iv_avatar?.let {
            item?.memberHeadImg?.let { it1 ->
                it1.loadGlideUrl(
                    it,
                    R.drawable.me_profile_picture,
                    isCircle = true
                )
            }
        }
        // The !! dereferences in the image branch depend on the condition having already checked
        // newsInfo, coverImg and a non-empty first entry.
        val iv_desc_photo = helper?.getView<ImageView>(R.id.iv_desc_photo)
        // Shown only when newsInfo has a coverImg list whose first entry is non-empty.
        if (iv_desc_photo != null && item?.newsInfo?.coverImg?.getOrNull(0)?.isNotEmpty() == true) {
            //第一张图片
            item!!.newsInfo!!.coverImg!![0].loadGlideUrl(iv_desc_photo)
            iv_desc_photo.setVisibilitySimplify(true)
            rl_desc_photo?.visibility = View.VISIBLE

        } else {
            // Reached when newsInfo or coverImg is null, the list is empty, or its first entry is
            // empty.
            iv_desc_photo?.setVisibilitySimplify(false)
        }

        val tv_content = helper?.getView<TextView>(R.id.tv_content)
        // tv_content is shown only for non-empty content. An empty string hides it even though its
        // text was set above.
        tv_content?.setVisibilitySimplify(item?.content!!.isNotEmpty())

    }

}

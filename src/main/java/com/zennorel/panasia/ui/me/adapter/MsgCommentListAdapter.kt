/*
 * Binds one row of the comment-message list: the commenter's avatar, name and time, an unread dot,
 * the comment text, the reply being answered, and a preview of the related news, music or media.
 * convert sets every view on each bind, including visibilities and listeners, because
 * BaseQuickAdapter reuses view holders across rows. setHighlightedText is used for both the
 * description and the quoted reply. Taps on the news preview open a screen chosen by the news
 * type, and taps on the avatar open the commenter's page.
 */
package com.zennorel.panasia.ui.me.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.zennorel.core.commonext.setVisible
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.zennorel.panasia.ui.me.bean.CommentMsgModel
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news.ext.formatNewsText
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.zennorel.panasia.utils.RelaxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MsgCommentListAdapter : BaseQuickAdapter<CommentMsgModel, BaseViewHolder>(R.layout.include_msg_comment_list_item_layout) {
    /**
     * Both holder and item are nullable here; if either is null nothing is bound and the recycled
     * row keeps its previous content.
     */
    override fun convert(helper: BaseViewHolder?, item: CommentMsgModel?) {
        helper?.run {
            item?.run {
                //评论用户头像
                comment_content.current_comment_user.head_img?.thumb_url?.let {
                    // Loaded only when the head image and its thumb URL are non-null; otherwise
                    // the ImageView keeps whatever the recycled row showed.
                    it.loadGlideUrl(getView(R.id.iv_avatar), R.drawable.me_profile_picture, false, 0, false, false, 0, 0.0f, 0, true)
                }
                //未读点
                getView<View>(R.id.v_red).setVisible(is_read == 0)
                //评论用户昵称
                setText(R.id.tv_content_name, comment_content.current_comment_user.nickname)
                //评论时间
                setText(R.id.tv_comment_time, comment_content.current_comment_user.comment_time)
                // Description priority is the current comment's text, then describe, then a fixed
                // image label when neither has text.
                if(comment_content.current_comment.text.isNotEmpty()){
                    val tvDescription = getView<TextView>(R.id.tv_description)
                    setHighlightedText(tvDescription,comment_content.current_comment.text)
                }else if (describe.isNotEmpty()) {
                    //回复评论的内容
                    val tvDescription = getView<TextView>(R.id.tv_description)
                    setHighlightedText(tvDescription,describe)
                }else{
                    setText(R.id.tv_description,"评论：[图片]")
                }
                //回复的内容
                getView<TextView>(R.id.tv_content).setVisible(comment_content.comment_reply.text.isNotEmpty() || comment_content.comment_reply.image!=null || comment_content.comment_reply.video_cover!=null)
                // With reply text, the formatted form is shown, with the raw text as fallback when
                // formatNewsText yields null, and the music block is hidden.
                if(comment_content.comment_reply.text.isNotEmpty()){
                    setText(R.id.tv_content,comment_content.comment_reply.text.formatNewsText()?:comment_content.comment_reply.text)
                    getView<LinearLayout>(R.id.ll_article_info)?.setVisible(false)
                }else{
                    // Both checks run, so when a reply has both an image and a video cover the
                    // video label written second wins.
                    if(comment_content.comment_reply.image!=null)
                        setText(R.id.tv_content,"分享图片")
                    if(comment_content.comment_reply.video_cover!=null)
                        setText(R.id.tv_content,"分享视频")
                    // The music block is shown only when the reply has no text.
                    getView<LinearLayout>(R.id.ll_article_info)?.let { it1->
                        it1.setVisible(comment_content.music!=null)
                        comment_content.music?.run {
                            setText(R.id.tv_article_title,this.music_name)
                            setText(R.id.tv_article_content,this.music_singer)
                        }
                    }
                }
                //评论详情
                comment_content.news_info?.run {
                    // Image priority is news cover, then the fixed music picture, then the reply's
                    // video cover; the view is hidden when none applies.
                    val imgNewsInfo = getView<ImageView>(R.id.iv_img)
                    imgNewsInfo.setVisible(this.cover_img.isNotEmpty() || comment_content.music!=null || comment_content.comment_reply.video_cover!=null)
                    //评论的内容
                    if(this.cover_img.isNotEmpty()){
                        this.cover_img[0].loadGlideUrl(getView(R.id.iv_img), R.drawable.ic_default_img_new)
                    } else if(comment_content.music!=null){
                        setImageResource(R.id.iv_img, R.drawable.img_music_default)
                    } else if(comment_content.comment_reply.video_cover!=null){
                        comment_content.comment_reply.video_cover.thumb_url.loadGlideUrl(getView(R.id.iv_img), R.drawable.ic_default_img_new)
                    }
                    // This overwrites any reply text or label placed in tv_content above, so a row
                    // with news info always shows the news title there.
                    getView<TextView>(R.id.tv_content).text = this.title
                    getView<TextView>(R.id.tv_comment_before).visibility = View.VISIBLE
                    // The listener rereads news_info at tap time; types outside 0 to 4 fall
                    // through the when and open nothing, and type 3 passes an empty title when the
                    // title is null.
                    getView<LinearLayout>(R.id.ll_newsInfo).setOnClickListener {
                        comment_content.news_info?.run {
                            when (this.type) {
                                0 -> HelpNewsDetailActivity.start(mContext, this.id, "")
                                1 -> NewsDetailActivityV2.start(mContext, this.id)
                                2 -> NewsVideoActivity.start(mContext, newsId = this.id)
                                3 -> NewsSubjectActivity.start(mContext, newsId = this.id, newTitle = this.title?:"")
                                4 -> NewsAtlasActivity.launch(mContext, newsId = this.id)
                            }
                        }
                    }
                }?: kotlin.run {
                    getView<TextView>(R.id.tv_comment_before).visibility = View.GONE
                    // Not clickable either, so a tap reaches the row's item click again.
                    getView<LinearLayout>(R.id.ll_newsInfo).run { setOnClickListener(null); isClickable = false }
                    // Without news info the preview falls back to the reply's own media: first
                    // reply image, then music picture, then video cover.
                    getView<ImageView>(R.id.iv_img).setVisible(!comment_content.comment_reply.image.isNullOrEmpty() || comment_content.music!=null || comment_content.comment_reply.video_cover!=null)
                    if(!comment_content.comment_reply.image.isNullOrEmpty()){
                        comment_content.comment_reply.image[0].thumb_url.loadGlideUrl(getView(R.id.iv_img), R.drawable.ic_default_img_new)
                    } else if(comment_content.music!=null){
                        setImageResource(R.id.iv_img,R.drawable.img_music_default)
                    } else if(comment_content.comment_reply.video_cover!=null){
                        comment_content.comment_reply.video_cover.thumb_url.loadGlideUrl(getView(R.id.iv_img), R.drawable.ic_default_img_new)
                    } else {}
                }
                // Runs for every row, so tv_comment_before always holds the highlighted reply text
                // even when the branch above has hidden it.
                val tvCommentBefore = getView<TextView>(R.id.tv_comment_before)
                setHighlightedText(tvCommentBefore,comment_content.comment_reply.text)
                //评论用户头像跳转
                getView<ImageView>(R.id.iv_avatar).setOnClickListener {
                    // A blank member_id makes the tap do nothing; otherwise a bean is built from
                    // the comment user with level fixed at 0.
                    if(comment_content.current_comment_user.member_id.isNotEmpty()){
                        UserCommentCenterActivity.start(mContext, AdmireListBean().apply {
                            member_id = comment_content.current_comment_user.member_id
                            member_nickname = comment_content.current_comment_user.nickname
                            member_head_img = comment_content.current_comment_user.head_img?.thumb_url
                            member_level_id = 0
                        }, null)
                    }
                }
            }
        }
    }

    /**
     * When matchEmContent finds matches, the first one is wrapped in a grey font tag and parsed as
     * HTML, then placed before the formatted text that follows the first closing em tag; with no
     * matches the whole string is formatted.
     */
    fun setHighlightedText(textView: TextView, str:String) {
        val em = RelaxUtils.matchEmContent(str)
        val spanned = if(em.isNotEmpty()) {
            val font = em[0]
            // The offset 5 is the length of "</em>"; for "<em>x</em>hi" indexOf gives 5, so the
            // substring starts at 10 and keeps "hi".
            val resultStr = str.substring(str.indexOf("</em>") + 5)
            val span = HtmlCompat.fromHtml(
                "<font color ='#707070'>$font</font>", HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            val ssb = resultStr.formatNewsText()
            // Inserting at index 0 puts the grey fragment first; everything up to the first
            // closing tag was cut from resultStr, so it is not shown twice.
            ssb.insert(0, span)
            ssb
        }else{
            str.formatNewsText()
        }
        textView.text = spanned
    } 
}

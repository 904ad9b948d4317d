/*
 * Binds one child comment row: avatar, name, comment text, time, admire count and state, reply
 * label and an optional picture. When RelaxUtils.getHtmlAllImgSrc finds a match in the content,
 * the first match is shown grey in front of the text that follows the first "</em>". Deleting,
 * replying and admiring are passed to the caller through deleteListener and itemClickListener.
 * Deleting asks for confirmation first, and calcPageCount adds a page number for the comment's
 * loaded replies.
 */
package com.zennorel.panasia.ui.news.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.text.HtmlCompat
import androidx.core.util.Pair
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.networkConnected
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.view.AdmireImageView
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.news.ext.toSpannableBuilder
import com.zennorel.panasia.utils.DateUtils
import com.zennorel.panasia.utils.RelaxUtils
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * Hosts child comments. deleteListener receives delete and reply events, and isDeletable is kept
 * as passed.
 */
class CommentChildAdapter(
  var deleteListener: DeleteCommentListener? =null,
  val isDeletable: Boolean = false
) : BaseQuickAdapter<NewsCommentListBean, BaseViewHolder>(R.layout.item_news_child_comment) {
  /**
   * Called with the bound comment when its admire icon is tapped.
   */
  var itemClickListener: ((NewsCommentListBean) -> Unit)? = null
  override fun convert(helper: BaseViewHolder, item: NewsCommentListBean) {
    bindItem(helper,item)
  }
  protected fun bindItem(helper: BaseViewHolder?, item: NewsCommentListBean) {
    helper?.run {
      val member_head_img = item.member_head_img
      val ivAvatar = getView<View>(R.id.iv_avatar) as ImageView
      member_head_img.loadGlideUrl(ivAvatar, R.drawable.me_profile_picture, isCircle = true)
      setText(com.zennorel.chat.R.id.tv_name, item.member_nickname)
      if (item.spannableStringBuilder == null) {
        setText(R.id.tv_comment, item.content)
      } else {
        setText(R.id.tv_comment, item.spannableStringBuilder)
      }

      // the quoted part before "</em>" is shown grey in front of the rest of the comment
      if (item.spannableStringBuilder == null) {
        // The first match from getHtmlAllImgSrc is wrapped in a grey font tag and put before the
        // text that follows the first "</em>".
        if (RelaxUtils.getHtmlAllImgSrc(item.content).isNotEmpty()) {
          val replaceContent = RelaxUtils.getHtmlAllImgSrc(item.content)[0]
          val content =
            item.content.substring(item.content.indexOf("</em>") + "</em>".length)
          val source = HtmlCompat.fromHtml("<font color ='#707070'>$replaceContent</font>", HtmlCompat.FROM_HTML_MODE_LEGACY)
          var spannableBuilder = toSpannableBuilder(content)
          spannableBuilder.insert(0, source)
          setText(R.id.tv_comment, spannableBuilder)
        } else {
          setText(
            R.id.tv_comment,
            toSpannableBuilder(item.content)
          )
        }
      } else {
        // Same as above, but the text is taken from the item's existing spannable builder rather
        // than from the raw content.
        if (RelaxUtils.getHtmlAllImgSrc(item.content).isNotEmpty()) {
          val content = item.spannableStringBuilder.toString()
          val replaceContent = RelaxUtils.getHtmlAllImgSrc(content)[0]
          val index = "</em>".length
          val startIndex = content.indexOf("</em>")
          val resultContent = content.substring(startIndex + index)
          val source = HtmlCompat.fromHtml("<font color ='#707070'>$replaceContent</font>", HtmlCompat.FROM_HTML_MODE_LEGACY)
          var spannableBuilder = toSpannableBuilder(resultContent)
          spannableBuilder.insert(0, source)
          setText(R.id.tv_comment, spannableBuilder)
        } else {
          setText(R.id.tv_comment, item.spannableStringBuilder)
        }
      }

      val tvDelete = itemView.findViewById<TextView>(R.id.tv_delete)
      // Because && binds tighter than ||, this reads as "own comment by member id" or "no current
      // member and create_user equals the Retrofit user id".
      if (item.member_id == PanasiaApplication.instance.currentMember?.id
        || item.create_user == RetrofitClient.getUserId() && PanasiaApplication.instance.currentMember == null
      ) {
        tvDelete.show()
      } else {
        tvDelete.hide()
      }
      // throttleFirst drops further taps for one second after the first, so a quick double tap
      // opens only one dialog.
      RxView.clicks(tvDelete).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
        tvDelete.context.buildAlertContext {
          setTitleRes(R.string.dialog_delete_comment_title)
          setNegativeButtonRes(R.string.common_cancel)

          setPositiveButtonRes(R.string.common_comfirn) {
            tvDelete.context.networkConnected() {
              if (deleteListener != null) {
                // Passes the comment at adapterPosition, that position and the page count from
                // calcPageCount.
                deleteListener!!.onCommentDeleted(
                  data[adapterPosition],
                  adapterPosition,
                  calcPageCount(data[adapterPosition])
                )
              }
            }
          }
          show()
        }
      }
      // create_time is multiplied by 1000, treating it as seconds and giving the milliseconds
      // passed to formatTime.
      setText(R.id.tv_time, DateUtils.formatTime(item.create_time * 1000))

      getView<CountTextView>(R.id.tv_admire_count).setCount(item.admire_num)

      val tvReply = getView<TextView>(R.id.tv_reply)
      // A non-zero reply_total shows the formatted count, and zero shows the reply_it prompt.
      tvReply.text = if (item.reply_total != 0) {
        getStringFormatInt(R.string.reply_count, item.reply_total)
      } else {
        getString4(R.string.reply_it)
      }
      tvReply.setOnClickListener {
        deleteListener?.onReplyClicked(item.id.toString(), item.member_nickname, true)
      }
      if (item.isAdmire) {
        setImageResource(R.id.iv_admire, R.drawable.icon_comment_liked)
      } else {
        setImageResource(R.id.iv_admire, R.drawable.icon_comment_unlike)
      }

      val admireView = getView<AdmireImageView>(R.id.iv_admire)
      admireView.setOnClickListener {
        // Subtracting headerLayoutCount turns the holder's adapter position into an index into
        // data.
        itemClickListener?.invoke(data[this.adapterPosition - headerLayoutCount])
      }

      val ivComment = getView<ImageView>(R.id.iv_comment)

     val list = item.image

      // Only the first image is shown. In BaseViewHolder, setGone(id, true) makes the view visible
      // and false hides it.
      if (list != null && list.isNotEmpty()) {
        setGone(R.id.iv_comment, true)
        val imgUrl = list[0].url
        val iv = getView<View>(R.id.iv_comment) as ImageView
        imgUrl.loadGlideUrl(iv, R.drawable.ic_default_img_new)
      } else {
        setGone(R.id.iv_comment, false)
      }

      ivComment.setOnClickListener {
        // The preview opens the first image URL of the row's comment.
        ImgsPreviewActivity.startWithUrl(mContext as Activity, data[this.adapterPosition - headerLayoutCount].image[0].url)
      }
      getView<View>(R.id.iv_avatar).setOnClickListener { v ->
        val pair = Pair.create(v, "transition_view")
        UserCommentCenterActivity.startFromNewsComment(
          mContext,
          data[this.adapterPosition - headerLayoutCount],
          ActivityOptionsCompat.makeSceneTransitionAnimation(
            mContext as Activity,
            pair
          )
        )
      }
    }
  }

  /**
   * onCommentDeleted's second and third arguments receive the adapter position and calcPageCount's
   * result.
   */
  interface DeleteCommentListener {
    fun onCommentDeleted(comment: NewsCommentListBean, childIndex: Int, position: Int)
    fun onReplyClicked(comment_id: String, memberNickname: String, isReply: Boolean)
  }

  /**
   * When every reply is loaded, this returns child_list.size / pageSize, and otherwise one more
   * page. If pageSize were 10, 40 of 40 replies gives 4, and 25 of 40 gives 25/10 + 1 = 3.
   */
  private fun calcPageCount(t: NewsCommentListBean): Int {
    return if (t.child_list.size == t.reply_total) {
      t.child_list.size / Global.pageSize
    } else {
      t.child_list.size / Global.pageSize + 1
    }
  }

}

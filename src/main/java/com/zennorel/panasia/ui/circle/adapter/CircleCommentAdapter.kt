/*
 * Binds each top-level comment row of a circle post: author, avatar, VIP badge, time, like state,
 * first image and an inline preview of its replies. The preview uses a nested CommentChildAdapter.
 * Taps on the avatar, image and reply label go through BaseQuickAdapter child clicks. Likes, reply
 * taps and deletes go out through onReplyClick and the OnCommentClick listener. When the host
 * confirms a delete, it calls back into removeChildReply or appendChildReplies. These act on the
 * state kept in the delete-tracking fields and in mData.
 */
package com.zennorel.panasia.ui.circle.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.ext.checkLogin
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.view.AdmireImageView
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.news.adapter.CommentChildAdapter
import com.zennorel.panasia.utils.DateUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * mListenr receives comment and reply deletes and reply taps; View.OnClickListener serves the
 * load-more label when it is wired with a tag.
 */
class CircleCommentAdapter(val mListenr: OnCommentClick) : BaseQuickAdapter<NewsCommentListBean, BaseViewHolder>(R.layout.item_circle_comment), View.OnClickListener {

    override fun convert(helper: BaseViewHolder, item: NewsCommentListBean) {
        bindComment(helper, item)
    }

    /**
     * Reassigned on every bind, so it refers to the reply list of the row bound most recently, not
     * to any particular row.
     */
    lateinit var childRecycleView: RecyclerView
    /**
     * Invoked with the row's comment when its admire view is tapped, and handed to each nested
     * reply adapter as its item click handler.
     */
    var onReplyClick: ((comment: NewsCommentListBean) -> Unit)? = null
    var childAdapter: CommentChildAdapter? = null
    /**
     * Set only when a reply delete is requested, so removeChildReply can act on the row where the
     * delete began rather than on the last bound row.
     */
    private var deletingReplyAdapter: CommentChildAdapter? = null
    private var deletingReplyView: RecyclerView? = null
    // 预览时显示的二级回复条数
    private val previewReplyCount = 2

    @SuppressLint("CheckResult")
    protected fun bindComment(helper: BaseViewHolder, item: NewsCommentListBean) {
        // The divider is hidden only for the row at the last data position.
        if (helper.adapterPosition == mData.size - 1) {
            helper.setVisible(R.id.line,false)
        }else{
            helper.setVisible(R.id.line, true)
        }
        childRecycleView = helper.itemView.findViewById(R.id.rv_reply_list)
        // Captured per row so the delete callback below keeps this row's list even after
        // childRecycleView moves on to another row.
        val rowRecycleView = childRecycleView
        val tvMoreComment = helper.itemView.findViewById<TextView>(R.id.tv_load_more_comment)
        val tvDelete = helper.itemView.findViewById<TextView>(R.id.tv_delete)
        LogUtils.d("red_wall_CircleCommentAdapter", "id:" + item.member_id + "-----account_id:" + PanasiaApplication.instance.currentMember?.id)
        // Delete is offered when the comment belongs to the current member, or, when no member is
        // loaded, when create_user matches RetrofitClient.getUserId().
        if (item.member_id == PanasiaApplication.instance.currentMember?.id || (item.create_user == RetrofitClient.getUserId() && PanasiaApplication.instance.currentMember == null)) {
            tvDelete.visible()
        } else {
            tvDelete.gone()
        }
        // The reply label shows the plain reply text when there are no replies or none loaded.
        // Otherwise it shows the count plus a suffix, e.g. reply_total 5 gives "5" followed by the
        // reply_num text. create_time is multiplied by 1000 before formatting.
        helper.setText(R.id.tv_name, item.member_nickname).setText(R.id.tv_admire_count, item.admire_num.toString()).setText(R.id.tv_reply, if (item.reply_total == 0 || item.child_list.size == 0) mContext.getString(R.string.reply_it) else item.reply_total.toString() + mContext.getString(R.string.reply_num)).setText(R.id.tv_time, DateUtils.formatTime(item.create_time * 1000)).addOnClickListener(R.id.iv_comment).addOnClickListener(R.id.tv_reply).addOnClickListener(R.id.iv_avatar)
        // 帖子内容
        if (item.spannableStringBuilder == null) {
            LogUtils.d("CircleCommentAdapter", "null " + item.content)
            helper.setText(R.id.tv_content, item.content)
        } else {
            LogUtils.d("CircleCommentAdapter", "not null " + item.spannableStringBuilder)
            helper.setText(R.id.tv_content, item.spannableStringBuilder)
        }
        helper.getView<TextView>(R.id.tv_content).setOnClickListener {
            NewsCommentReplyActivity.startDetail(it.context, item)
        }
        // 是否点赞
        val admire: AdmireImageView = helper.getView(R.id.iv_admire)
        // 头像
        item.member_head_img.loadGlideUrl(helper.getView<ImageView>(R.id.iv_avatar), R.drawable.me_profile_picture, isCircle = true)
        val images = item.image
        // Only the first image is shown. BaseViewHolder.setGone(id, true) makes the view visible,
        // and false hides it.
        if (images != null && images.isNotEmpty()) {
            helper.setGone(R.id.iv_comment, true)
            images[0].url.loadGlideUrl(helper.getView<ImageView>(R.id.iv_comment), R.drawable.ic_default_img_new)
        } else {
            helper.setGone(R.id.iv_comment, false)
        }
        // 查看更多评论
        tvMoreComment.setOnClickListener {
            NewsCommentReplyActivity.startWithFilter(it.context, item.id)
        }
        if (item.child_list.size > 0) {
            // Each row with replies gets a fresh CommentChildAdapter, which is also stored in the
            // shared childAdapter field.
            childAdapter = CommentChildAdapter(object : CommentChildAdapter.DeleteCommentListener {
                override fun onReplyClicked(replyId: String, userName: String, data: Boolean) {
                    mListenr.onReplyClick(replyId, userName, data)
                }

                // Records this row's list and adapter before notifying the host. The local
                // reply_total is lowered at once so the next bind shows the reduced count.
                override fun onCommentDeleted(bean: NewsCommentListBean, position: Int, pos: Int) {
                    deletingReplyView = rowRecycleView
                    deletingReplyAdapter = rowRecycleView.adapter as? CommentChildAdapter
                    mListenr.onCommentDelete(bean, position, pos, true)
                    item.reply_total -= 1
                }

            })
            childRecycleView.layoutManager = LinearLayoutManager(mContext)
            childRecycleView.adapter = childAdapter
            childRecycleView.setHasFixedSize(true)
            childRecycleView.isNestedScrollingEnabled = false
            childAdapter?.setNewData(item.child_list)
            childAdapter?.itemClickListener = onReplyClick
            childRecycleView.visible()
        } else {
            childRecycleView.gone()
        }
        // 剩余回复都显示加载更多文字
        if (item.reply_total > item.child_list.size && item.child_list.size != 0) {
            tvMoreComment.visible()
            tvMoreComment.text = R.string.news_comment_remain.getStringFormat(item.reply_total.toString())
        } else {
            tvMoreComment.gone()
        }
        admire.setAdmire(item.isAdmire)
        if (item.member_level_id == 0) {
            helper.setGone(R.id.iv_vip_logo,false)
                .setGone(R.id.tv_vip,false)
        }else{
            helper.setGone(R.id.iv_vip_logo, true)
                .setGone(R.id.tv_vip, true)
                .setText(R.id.tv_vip,"VIP"+ item.member_level_id)
        }
        helper.getView<AdmireImageView>(R.id.iv_admire).setOnClickListener {
            onReplyClick?.let {
                // The adapter position includes header rows, so headerLayoutCount is subtracted to
                // index mData.
                val bean = mData[helper.adapterPosition - headerLayoutCount]
                it(bean)
            }
        }
        // throttleFirst ignores further taps within one second of the first. Confirming the dialog
        // runs the delete only after checkLogin passes, and marks it as a top-level delete with
        // isReplyPosition false.
        RxView.clicks(tvDelete).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
            tvDelete.context.buildAlertContext {
                setTitleRes(R.string.dialog_delete_comment_title)
                setNegativeButtonRes(R.string.common_cancel)
                setPositiveButtonRes(R.string.common_comfirn) {
                    checkLogin {
                        mListenr.onCommentDelete(mData[helper.adapterPosition], helper.adapterPosition, pageCount(mData[helper.adapterPosition]), false)
                    }
                }
                show()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The row index is read from the view's R.id.commonId tag. The reply screen is
            // filtered by that comment's parent_id.
            R.id.tv_load_more_comment -> NewsCommentReplyActivity.startWithFilter(v.context, data[v.getTag(R.id.commonId) as Int].parent_id)
        }
    }

    /**
     * Estimates how many reply pages the row has loaded. With a page size of 10, 10 of 10 replies
     * gives 10/10 = 1, while 2 of 5 gives 2/10 + 1 = 1.
     */
    private fun pageCount(bean: NewsCommentListBean): Int = if (bean.child_list.size == bean.reply_total) {
        bean.child_list.size / Global.pageSize
    } else {
        bean.child_list.size / Global.pageSize + 1
    }

    /**
     * Acts on the child list of the row whose reply delete was last requested, falling back to
     * childAdapter when none was requested.
     */
    fun removeChildReply(position: Int) {
        (deletingReplyAdapter ?: childAdapter)?.run {
            this.remove(position)
            // When the last reply is removed, the list is hidden. The whole outer adapter is then
            // refreshed so counts and labels rebind.
            if (this.data.size <= 0) {
                (deletingReplyView ?: childRecycleView).gone()
            }
            this@CircleCommentAdapter.notifyDataSetChanged()
        }
    }

    fun appendChildReplies(position: Int, list: List<NewsCommentListBean>) {
        // Throws IndexOutOfBoundsException if position is outside mData.
        val bean = mData[position]

        // A list of exactly previewReplyCount items is treated as the preview and cleared, so
        // those two replies are not kept twice when a full page arrives. Any other size is
        // appended to.
        if (bean.child_list.size == previewReplyCount) {
            bean.child_list.clear()
        }
        bean.child_list.addAll(list.toMutableList())
        notifyItemChanged(position)

    }

    /**
     * Implemented by the host screen; CircleCommentAdapter calls onCommentDelete and onReplyClick,
     * and only the host sees onReplyDelete.
     */
    interface OnCommentClick {
        /**
         * 评论删除
         * @param position 评论位置
         * @param isReplyPosition 是否是回复删除
         */
        fun onCommentDelete(bean: NewsCommentListBean, position: Int, pos: Int, isReplyPosition: Boolean)

        /**
         * 针对评论回复
         * @param replyId 回复的评论 id
         * @param userName 被 @的用户名
         */
        fun onReplyClick(replyId: String, userName: String, isReplyItem: Boolean)

        //回复删除
        fun onReplyDelete(bean: NewsCommentListBean, pos: Int, childPos: Int)
    }

}

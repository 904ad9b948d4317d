/*
 * Shows a list of comments as one row per entry of comment_list in a vlayout linear section, and
 * sends taps on each row's controls either to an OnCommentClick listener or straight to the reply
 * and image-preview screens. bindPage stores each row's list position under R.id.commonId on its
 * clickable views, and onClick reads that tag back to find the comment. Because of this, every
 * change to comment_list is followed by a notify call so that rows are rebound with current
 * positions. Child replies are shown in a nested RecyclerView per row through CommentChildAdapter,
 * whose reply taps go to mListenr.clickReply and whose item taps go to replyListener.
 */
package com.zennorel.panasia.ui.city.adapter.education.detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormat
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.news.adapter.CommentChildAdapter
import com.zennorel.panasia.utils.DateUtils

/**
 * comment_list is the same list object the caller passes in, so edits on either side are shared;
 * the count given to the superclass is read once here, while getItemCount reads the live size on
 * each call.
 */
class NewsCommentListAdapter(
    val activity: Activity,
    val mListenr: OnCommentClick,
    val comment_list: MutableList<NewsCommentListBean> = mutableListOf()
) : SimpleVLayoutAdapter(activity, comment_list.size, LinearLayoutHelper()),
    View.OnClickListener {
    /**
     * This is copied into each child adapter during bindPage, so a value set after rows are bound
     * reaches only rows bound later.
     */
    var replyListener: ((NewsCommentListBean) -> Unit)? = null



    /**
     * Inserting at index 0 shifts every other comment down by one, so a full refresh is needed to
     * rewrite the position tags on all rows.
     */
    fun addComment(comment: NewsCommentListBean) {
        comment_list.add(0, comment)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current last comment and refreshes every row.
     */
    fun addComments(comments: List<NewsCommentListBean>) {
        comment_list.addAll(comments)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder, position)
    }

    override fun getItemCount(): Int {
        return comment_list.size
    }


    interface OnCommentClick {
        fun onCommentDelete(comment: NewsCommentListBean, position: Int)
        fun onCommentAdmire(comment: NewsCommentListBean, position: Int)
        fun onCommentCancelAdmire(comment: NewsCommentListBean, position: Int)
        fun onCommentReply(comment: NewsCommentListBean)
        fun onLoadMoreComment(comment: NewsCommentListBean, position: Int, endPosition: Int)
        fun onCommentAvatar(view: View, comment: NewsCommentListBean)
        fun clickReply(id:String,nickname:String,top:Boolean)
    }




    /**
     * removeAt throws for an out-of-range position; the full refresh rewrites the tags of the rows
     * after the removed one, which now sit one position earlier.
     */
    fun removeComment(position: Int) {
        comment_list.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Clears the admire flag and calls minusAdmire, then rebinds only this row, which redraws the
     * like icon and the count.
     */
    fun unlikeComment(position: Int) {
        val comment = comment_list[position]
        comment.is_admire = 0
        comment.minusAdmire()
        notifyItemChanged(position)
    }

    /**
     * Sets the admire flag to 1 and calls addAdmire, then rebinds only this row.
     */
    fun likeComment(position: Int) {
        val comment = comment_list[position]
        comment.is_admire = 1
        comment.addAdmire()
        notifyItemChanged(position)
    }

    /**
     * Matches entries by id, not by object identity, and replaces every entry with an equal id; if
     * no id matches, the list is left unchanged.
     */
    fun updateComment(comment:NewsCommentListBean)
    {
        comment_list.forEachIndexed {index, newsCommentListBean ->
            if(newsCommentListBean.id==comment.id) {
                comment_list[index]=comment
                notifyItemChanged(index)
            }
        }

    }

    /**
     * A child_list of exactly this size is treated as the preview shown before the full replies
     * are loaded.
     */
    private val previewChildCount = 2

    /**
     * With 2 preview children and a fetched list of 10, the result holds 10 children; with 3
     * existing children the 10 are appended, giving 13.
     */
    fun addChildComments(position: Int, list: List<NewsCommentListBean>) {
        val comment=comment_list[position]
        // 只有预览的子评论时先清空
        if (comment.child_list.size== previewChildCount) {
            comment.child_list.clear()
        }
        comment.child_list.addAll(list.toList())
        notifyItemChanged(position)
    }


    /**
     * Row views are recycled, so every view's text, visibility, listener and tag is set again on
     * each bind.
     */
    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        val view = holder.itemView
        val data = comment_list[position]
        val ivLike = view.findViewById<ImageView>(R.id.iv_admire)
        val ivHead = view.findViewById<ImageView>(R.id.iv_avatar)
        val tvReplyCount = view.findViewById<TextView>(R.id.tv_reply)
        val childRecyclerView = view.findViewById<RecyclerView>(R.id.rv_child_comment)
        val tvLoadMore = view.findViewById<TextView>(R.id.tv_load_more_comment)
        ivLike.setOnClickListener(this)
        ivHead.setOnClickListener(this)
        tvReplyCount.setOnClickListener(this)
        tvLoadMore.setOnClickListener(this)
        ivLike.setTag(R.id.commonId, position)
        ivHead.setTag(R.id.commonId, position)
        tvReplyCount.setTag(R.id.commonId, position)
        tvLoadMore.setTag(R.id.commonId, position)



        // A prepared spannable takes precedence over the plain content text.
        if(data.spannableStringBuilder==null) {
            view.findViewById<TextView>(R.id.tv_comment).text = data.content
        }else{
            view.findViewById<TextView>(R.id.tv_comment).text = data.spannableStringBuilder
        }
        // This listener captures data directly instead of reading the position tag, so it opens
        // the comment that was bound to this row.
        view.findViewById<TextView>(R.id.tv_comment).setOnClickListener {

            NewsCommentReplyActivity.startDetail(it.context,data)
        }

        view.findViewById<TextView>(R.id.tv_name).text = data.member_nickname
        view.findViewById<CountTextView>(R.id.tv_admire_count).setCount(data.admire_num)
        // A reply_total of 0 shows the reply_it prompt; any other value is formatted into the
        // reply_count string.
        view.findViewById<TextView>(R.id.tv_reply).text = if (data.reply_total != 0) {
            getStringFormatInt(R.string.reply_count, data.reply_total)
        } else {
            getString4(R.string.reply_it)
        }
        // create_time is multiplied by 1000 before formatting, which treats it as seconds.
        view.findViewById<TextView>(R.id.tv_date).text = DateUtils.formatDate(data.create_time * 1000)

        // A new child adapter and layout manager are created on every bind; the delete callback
        // does nothing, and reply taps are passed on to mListenr.clickReply.
        if (data.child_list.size > 0) {
            val childAdapter =
                CommentChildAdapter( object :
                    CommentChildAdapter.DeleteCommentListener {
                        override fun onCommentDeleted(bean: NewsCommentListBean, pos: Int,index: Int) {
                        }

                        override fun onReplyClicked(
                            replyId: String,
                            userName: String,
                            top: Boolean
                        ) {
                            mListenr.clickReply( replyId, userName,top)
                        }

                    }
                )
            childRecyclerView.layoutManager = LinearLayoutManager(activity)
            childRecyclerView.adapter = childAdapter
            childRecyclerView.setHasFixedSize(true)
            childRecyclerView.isNestedScrollingEnabled = false
            childAdapter.setNewData(data.child_list)
            childAdapter.itemClickListener=replyListener

            childRecyclerView.visible()
        } else {
            childRecyclerView.gone()
        }
        // Example: with reply_total 5 and 2 loaded children the row is shown, and its text is
        // formatted with the total of 5, not with the 3 replies still unloaded.
        if (data.reply_total > data.child_list.size) {
            tvLoadMore.visible()

            tvLoadMore.text = getStringFormat(
                R.string.news_comment_remain,
                (data.reply_total).toString()
            )
        } else {
            tvLoadMore.gone()
        }

        // isSkipMemoryCache is set, so the avatar is not served from the memory cache.
        data.member_head_img.loadGlideUrl(
            ivHead,
            placeholder = R.drawable.me_profile_picture,
            isSkipMemoryCache = true
        )
        val image = data.image
        val ivComment = view.findViewById<ImageView>(R.id.iv_comment)
        // Only the first image is shown; a null or empty list hides the view.
        if (image.isNullOrEmpty()) {
            ivComment.gone()
        } else {
            ivComment.visible()
            ivComment.setOnClickListener(this)
            image[0].url.loadGlideUrl(
                ivComment,
                placeholder = R.drawable.ic_default_img_new,
                cornerRadiusDp = 4.scaleToPxInt(),
                isCenterCrop = false
            )
            ivComment.setTag(R.id.commonId, position)
        }
        if (data.isAdmire) {
            ivLike.setImageResource(R.drawable.icon_comment_liked)
        } else {
            ivLike.setImageResource(R.drawable.icon_comment_unlike)
        }

        // 删除自己发布的评论
        val tvDelete = view.findViewById<View>(R.id.tv_delete)
        // The delete view is shown when member_id equals the signed-in member's id. Because rows
        // are recycled, each branch sets visibility explicitly so a hidden or shown state is not
        // carried over from another comment.
        if (data.member_id != PanasiaApplication.instance.currentMember?.id) {
            // For a comment whose member_id differs from the current member, delete is shown only
            // when no member is signed in and create_user matches RetrofitClient.getUserId().
            if ( data.create_user != RetrofitClient.getUserId() || PanasiaApplication.instance.currentMember != null) {
                tvDelete.gone()
            } else {
                tvDelete.visible()
                tvDelete.setOnClickListener(this)
                tvDelete.setTag(R.id.commonId, position)
            }
        } else {
            tvDelete.visible()
            tvDelete.setOnClickListener(this)
            tvDelete.setTag(R.id.commonId, position)
        }

        val tvVip = view.findViewById<TextView>(R.id.tv_vip)
        val ivVip = view.findViewById<View>(R.id.iv_vip_logo)
        // A member_level_id of 0 hides both VIP views; any other value, for example 3, shows the
        // text "VIP3".
        if (data.member_level_id == 0) {
            tvVip.gone()
            ivVip.gone()
        } else {
            tvVip.visible()
            tvVip.text = "VIP" + data.member_level_id
            ivVip.visible()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_news_comment_stair_1
    }

    /**
     * One handler serves every tagged view; the position comes from R.id.commonId as written in
     * the last bindPage call.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 点赞
            R.id.iv_admire -> {
                // The like toggles only after requireLogin(true) returns true. The comment's local
                // state flips through admire or cancelAdmire before the listener is told, and then
                // the row is rebound.
                if (PanasiaApplication.instance.requireLogin(true)) {
                    val position = v.getTag(R.id.commonId) as Int
                    val comment = comment_list[position]
                    if (comment.isAdmire) {
                        comment.cancelAdmire()
                        mListenr.onCommentCancelAdmire(comment, position)
                    } else {
                        comment.admire()
                        mListenr.onCommentAdmire(comment, position)
                    }
                    notifyItemChanged(position)
                }
            }
            // 删除
            R.id.tv_delete -> {
                val position = v.getTag(R.id.commonId) as Int
                mListenr.onCommentDelete(comment_list[position], position)
            }
            // 回复
            R.id.tv_reply -> {
                val position = v.getTag(R.id.commonId) as Int
                mListenr.onCommentReply(comment_list[position])
            }
            // 加载更多评论
            R.id.tv_load_more_comment -> {
                val position = v.getTag(R.id.commonId) as Int
                // Opens the reply screen filtered by the comment's id.
                NewsCommentReplyActivity.startWithFilter(v.context,comment_list[position].id)
            }
            // 评论图片预览大图
            R.id.iv_comment -> {
                val position = v.getTag(R.id.commonId) as Int
                // Previews the first image, matching the one shown in the row.
                ImgsPreviewActivity.startWithUrl(activity, comment_list[position].image[0].url)
            }
            // 评论用户头像
            R.id.iv_avatar -> {
                val position = v.getTag(R.id.commonId) as Int
                mListenr.onCommentAvatar(v, comment_list[position])
            }
        }

    }

    /**
     * Integer division counts loaded pages. With a pageSize of 10, 20 loaded children out of 20
     * total gives 2, while 20 loaded out of 25 gives 3, which adds one page for the part still to
     * load.
     */
    private fun getChildPageCount(data: NewsCommentListBean) =
        if (data.child_list.size == data.reply_total) {
            data.child_list.size / Global.pageSize
        } else {
            data.child_list.size / Global.pageSize + 1
        }
}

/*
 * Binds a comment-thread list that mixes three row layouts, chosen by the item type each
 * NewsCommentListBean reports. Type 1 is a head comment with a strip of likers and a link to its
 * news item, type 2 is a first-level comment with a nested list of child replies, and any other
 * type is a shop comment. Each row type is bound by its own branch of bindComment, and then the
 * like icon, counts, images, comment text, avatar and VIP badge are filled in for every type.
 * Callers can add fetched replies with addChildComments, flash one row with highlightPosition, and
 * take over like taps by setting admireListener before rows bind.
 */
package com.zennorel.panasia.ui.circle.adapter

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.view.RoundedButton
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.commonext.visibleOrGone
import com.zennorel.core.ext.applyHorizontalLayout
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getString4
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.CommentAdmireListActivity
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.view.DynamicBaseContentView
import com.zennorel.panasia.ui.circle.view.LinearLayoutGridView
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.widget.CountTextView
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news.adapter.CommentChildAdapter
import com.zennorel.panasia.ui.news.ext.setSpanableHueTitle
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.zennorel.panasia.utils.DateUtils
import com.zennorel.panasia.utils.RelaxUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * deletable is passed to every nested CommentChildAdapter, and activityContext starts the linked
 * activities and builds the child list's layout manager.
 */
class NewsCommentReplyAdapter(
    val listener: OnCommentClick,
    val activityContext: Context,
    val deletable: Boolean = false
) : BaseMultiItemQuickAdapter<NewsCommentListBean, BaseViewHolder>(null), View.OnClickListener {

    /**
     * Replaces or extends a row's child replies and rebinds that row, which rebuilds its nested
     * adapter. If the list holds exactly the two-item preview, it is cleared first so the fetched
     * replies replace it rather than repeat it. For example, 2 preview items plus 10 fetched gives
     * 10, and a later call with 10 more gives 20.
     */
    fun addChildComments(position: Int, list: List<NewsCommentListBean>) {
        val entity = (data[position])
        if (entity.child_list.size == childPreviewCount) entity.child_list.clear()
        entity.child_list.addAll(list.toMutableList())
        notifyItemChanged(position)
    }

    /**
     * Size of the reply preview that addChildComments treats as disposable, so it cannot hold more
     * than the two-item check it is used for.
     */
    private val childPreviewCount = 2
    /**
     * Adapter position of the row whose background flashes on its next bind, or -1 for none.
     * bindComment puts it back to -1 once the flash starts, so later rebinds do not replay it.
     */
    var highlightPosition = -1
    override fun convert(helper: BaseViewHolder, item: NewsCommentListBean) {
        bindComment(helper, item)
    }

    /**
     * Maps the three item types to their layouts. bindComment branches on the same numbers, and
     * any type other than 1 or 2 takes the shop-comment branch.
     */
    init {
        addItemType(1, R.layout.item_head_comment_reply)
        addItemType(2, R.layout.item_news_comment_stair)
        addItemType(3, R.layout.item_city_head_comment_reply)
    }

    /**
     * 点赞点击回调
     */
    var admireListener: ((NewsCommentListBean) -> Unit)? = null

    /**
     * 点赞小列表adapter
     */
    val smallAdmireListAdapter: SmallAdmireListAdapter by lazy {
        // Created once and shared by every type-1 row, since the liker strip is only bound while
        // its RecyclerView has no adapter.
        SmallAdmireListAdapter()
    }

    /**
     * Runs the branch for the row type first, then the steps shared by all types, so any view id
     * used in the shared part must exist in all three layouts.
     */
    protected fun bindComment(helper: BaseViewHolder, commentItem: NewsCommentListBean) {
        LogUtils.d(
            "red_wall_NewsCommentReplyAdapter",
            "commentItem.id:${commentItem.id}------>helper.itemViewType:${helper.itemViewType}---->name:${commentItem.content}"
        )
        if (helper.itemViewType == 1) {
            val rvAdmireList = helper.getView<RecyclerView>(R.id.rv_admire_list)
            // The strip's layout, adapter, click handlers and count text are set only on the first
            // bind of this view, so later binds keep the values from that first comment.
            if (rvAdmireList.adapter == null) {
                rvAdmireList.applyHorizontalLayout(helper.itemView.context)
                rvAdmireList.adapter = smallAdmireListAdapter
                smallAdmireListAdapter.setOnItemClickListener { adapter, view, position ->
                    CommentAdmireListActivity.start(activityContext, commentItem.id)
                }
                val contentView = helper.getView<TextView>(R.id.tv_admire_count_describe)
                contentView.text = R.string.admire_count.getStringFormatInt(commentItem.admire_num)
                contentView.setOnClickListener {
                    CommentAdmireListActivity.start(activityContext, commentItem.id)
                }
            }
            // create_time is scaled by 1000, so it is treated as seconds and formatTime receives
            // milliseconds.
            helper.addOnClickListener(R.id.tv_report).setText(R.id.tv_time, DateUtils.formatTime(commentItem.create_time * 1000))
            // The news card is shown only when news_info exists, has a first cover image and has a
            // non-empty title. Otherwise the card is hidden.
            if (commentItem.news_info != null && commentItem.news_info.cover_img?.getOrNull(0) != null &&
                commentItem.news_info.title.isNullOrEmpty().not()
            ) {
                if (commentItem.news_info.cover_img?.get(0) != null) {
                    val ivNewsInfo = helper.getView<ImageView>(R.id.iv_newsInfo)
                    commentItem.news_info.cover_img?.get(0)?.loadGlideUrl(ivNewsInfo)
                }
                helper.setText(R.id.tv_news_title, commentItem.news_info.title)
                helper.getView<ConstraintLayout>(R.id.cl_newsInfo).visibility = View.VISIBLE

                //点击新闻区域跳转新闻详情
                helper.getView<ConstraintLayout>(R.id.cl_newsInfo).setOnClickListener {
                    // News type 1 opens the article, 2 the short video, 3 the subject page with
                    // the title or "" if it is null, and 4 the atlas. Any other value opens the
                    // interactive news page.
                    when (commentItem.news_info.type) {
                        //新闻详情
                        1 -> NewsDetailActivityV2.start(
                            mContext,
                            commentItem.news_info.newsId
                        )
                        //短视频
                        2 -> NewsVideoActivity.start(
                            mContext,
                            newsId = commentItem.news_info.newsId
                        )
                        //新闻专题
                        3 -> NewsSubjectActivity.start(
                            mContext,
                            newsId = commentItem.news_info.newsId,
                            newTitle = commentItem.news_info.title ?: ""
                        )
                        //新闻图集
                        4 -> NewsAtlasActivity.launch(
                            mContext,
                            newsId = commentItem.news_info.newsId
                        )
                        //互动新闻
                        else -> HelpNewsDetailActivity.start(
                            mContext,
                            commentItem.news_info.newsId,
                            ""
                        )
                    }
                }
            } else {
                helper.getView<ConstraintLayout>(R.id.cl_newsInfo).visibility = View.GONE
            }
        } else if (helper.itemViewType == 2) {
            // Shows the reply count when there are replies, otherwise the prompt to reply, so a
            // comment with 0 replies never shows "0".
            helper.setText(
                R.id.tv_all_reply,
                if (commentItem.reply_total != 0) R.string.reply_count.getStringFormatInt(
                    commentItem.reply_total
                ) else R.string.reply_it.getString4()
            )
                .setText(R.id.tv_time, DateUtils.formatTime(commentItem.create_time * 1000))
            val member_id = commentItem.member_id
            var currentMember: MemberInfo? = PanasiaApplication.instance.currentMember
            // The delete button shows only when the comment's member_id equals the current
            // member's id. With no logged-in member, the id is compared with "".
            helper.setVisible(R.id.tv_delete, member_id == (currentMember?.id ?: ""))
                // 添加每个button的点击事件
                .addOnClickListener(R.id.tv_delete)
            //是否有子评论
            val rlSubCommentList = helper.itemView.findViewById<RecyclerView>(R.id.rv_child_comment)
            val tvAllComment = helper.itemView.findViewById<TextView>(R.id.tv_load_more_comment)
            val rlCommentBg = helper.itemView.findViewById<LinearLayout>(R.id.ll_item_root)
            // A new child adapter is built on each bind and fed the row's own child_list, so
            // nested rows always match the current data.
            if (commentItem.child_list.size > 0) {
                val commentChildAdapter = CommentChildAdapter(isDeletable = deletable)
                rlSubCommentList.layoutManager = LinearLayoutManager(activityContext)
                rlSubCommentList.adapter = commentChildAdapter
                rlSubCommentList.setHasFixedSize(true)
                rlSubCommentList.isNestedScrollingEnabled = false
                commentChildAdapter.setNewData(commentItem.child_list)
                commentChildAdapter.itemClickListener = admireListener
                rlSubCommentList.visible()
            } else {
                rlSubCommentList.gone()
            }
            // Reads the row from data at click time through adapterPosition, so it opens the
            // comment now at that position rather than the one that was bound.
            tvAllComment.setOnClickListener {
                NewsCommentReplyActivity.startDetail(
                    mContext,
                    data[helper.adapterPosition]
                )
            }

            //处理高亮项背景色渐变
            if (highlightPosition != -1 && helper.adapterPosition == highlightPosition) {
                // Fades the row background from gray through window background to white over 3000
                // ms. ArgbEvaluator is needed because ofInt on its own would interpolate the
                // packed color ints as plain numbers.
                var bgColorAnimator = ObjectAnimator.ofInt(
                    rlCommentBg,
                    "backgroundColor",
                    R.color.gray_view.getColor(),
                    R.color.windowBackGround.getColor(),
                    R.color.white.getColor()
                )
                bgColorAnimator.duration = 3000
                bgColorAnimator.setEvaluator(ArgbEvaluator())
                bgColorAnimator.start()
                bgColorAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        bgColorAnimator.cancel()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                })
                highlightPosition = -1
            }

            //如果还有更多评论
            if (commentItem.reply_total > commentItem.child_list.size) {
                tvAllComment.visible()
                tvAllComment.text = "点击展开剩余${commentItem.reply_total - commentItem.child_list.size}条评论"
            } else tvAllComment.gone()

        } else { //商户评论
            // A shop comment without shop_info keeps whatever the recycled view last showed in the
            // shop header.
            val shopInfo = commentItem.shop_info
            if (shopInfo != null) {
                //商户头像
                shopInfo.cover_img.loadGlideUrl(helper.getView(R.id.iv_shop), cornerRadiusDp = 10)
                //商户名称
                helper.setText(R.id.tv_shop_name, shopInfo.shop_name)
                //点赞数
                    .setText(R.id.tv_count, shopInfo.admire_total.toString())
                    //分类标签
                    .setText(R.id.tv_tag, shopInfo.cate_str)
                    //距离
                    .setText(R.id.tv_distance, shopInfo.distance)
                    //评论时间
                    .setText(R.id.tv_time, DateUtils.formatTime(commentItem.create_time * 1000))
                // The certification label is hidden unless is_attestation equals 1.
                helper.itemView.findViewById<TextView>(R.id.tv_certification)
                    .run { if (shopInfo.is_attestation == 1) shopInfo.is_attestation else gone() }
            }
            //图片数量
            if (commentItem.image_num > 9) {
                helper.setText(R.id.rb_image_count, commentItem.image_num.toString())
            } else helper.itemView.findViewById<RoundedButton>(R.id.rb_image_count).gone()

            //商户名称商户头像整体点击事件
            helper.itemView.findViewById<ConstraintLayout>(R.id.cl_shop_info).setOnClickListener {
                // Opens the shop's detail page from the comment, passing shop_id and the source
                // "comment".
                BusinessDetailActivityV2.start(
                    mContext,
                    "",
                    commentItem.shop_id,
                    "comment"
                )
            }
        }


        // The like icon reflects isAdmire on every bind, so a recycled row never keeps another
        // comment's state.
        if (commentItem.isAdmire) {
            helper.setImageResource(R.id.iv_admire, R.drawable.icon_comment_liked)
        } else {
            helper.setImageResource(R.id.iv_admire, R.drawable.icon_comment_unlike)
        }
        // A screen that sets no admireListener (the atlas comments) takes the like as a child click.
        if (admireListener == null) helper.addOnClickListener(R.id.iv_admire)
        else helper.getView<ImageView>(R.id.iv_admire).setOnClickListener {
            // Looks up the comment at tap time, subtracting the header count to turn the adapter
            // position into a data index.
            admireListener?.invoke(data[helper.adapterPosition - headerLayoutCount])
        }
        helper.setText(R.id.tv_admire_count, commentItem.admire_num.toString())
        helper.getView<CountTextView>(R.id.tv_admire_count).setCount(commentItem.admire_num)
        val iv_comment =
            helper.itemView.findViewById<LinearLayoutGridView>(R.id.iv_comment)
        // The image grid shows only for comments with images and is keyed by the comment id as
        // text.
        iv_comment.visibleOrGone(commentItem.image.isNotEmpty())
        if (commentItem.image.isNotEmpty()) {
            iv_comment.visible()
            iv_comment.apply {
                setImageModels(commentItem.image, 0, DynamicBaseContentView.normalMode)
                setFeedId(commentItem.id.toString())
            }

        }

        // These ids are registered as child clicks, so taps on them reach the adapter's item-child
        // click listener rather than a handler here.
        helper.setText(R.id.tv_name, commentItem.member_nickname)
            .addOnClickListener(R.id.iv_avatar)
            .addOnClickListener(R.id.tv_all_reply)
            .addOnClickListener(R.id.iv_comment)
            .addOnClickListener(R.id.ll_item_root)
        // With no prepared spannable, the text is built from the raw content. If an em-marked name
        // is found, the name is drawn in #707070 and placed before the text that follows "</em>"
        // (its 5 characters are skipped), and that text is styled by setSpanableHueTitle.
        if (commentItem.spannableStringBuilder == null) {
            if (RelaxUtils.matchEmContent(commentItem.content).isNotEmpty()) {
                val namesColor = RelaxUtils.matchEmContent(commentItem.content)[0]
                val newuId = commentItem.content.substring(
                    commentItem.content.indexOf("</em>") + 5
                )
                val namesSpan = HtmlCompat.fromHtml(
                    "<font color ='#707070'>" + namesColor + "</font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                val spannableString = newuId.setSpanableHueTitle()
                spannableString.insert(0, namesSpan)
                helper.setText(R.id.tv_comment, spannableString)
            } else {
                helper.setText(R.id.tv_comment, commentItem.content.setSpanableHueTitle())
            }
        } else {
            // The em check runs on content, but the name and the following text are taken from the
            // prepared spannable's string form. Without an em match, the prepared spannable is
            // shown as is.
            if (RelaxUtils.matchEmContent(commentItem.content).isNotEmpty()) {
                val arr = commentItem.spannableStringBuilder.toString()
                val namesColor = RelaxUtils.matchEmContent(arr)[0]
                val newuId = arr.substring(arr.indexOf("</em>") + 5)
                val namesSpan = HtmlCompat.fromHtml(
                    "<font color ='#707070'>" + namesColor + "</font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                val spannableString = newuId.setSpanableHueTitle()
                spannableString.insert(0, namesSpan)
                helper.setText(R.id.tv_comment, spannableString)
            } else {
                helper.setText(R.id.tv_comment, commentItem.spannableStringBuilder)
            }
        }

        // Loads the avatar as a circle, using the default profile picture as the placeholder.
        commentItem.member_head_img.loadGlideUrl(
            helper.getView(R.id.iv_avatar),
            R.drawable.me_profile_picture,
            isCircle = true
        )

        // setGone(id, false) hides the view. Level 0 hides both VIP views, and any other level
        // shows them with its label, for example "VIP3" for level 3.
        if (commentItem.member_level_id == 0) {
            helper.setGone(R.id.iv_vip_logo, false)
            helper.setGone(R.id.tv_vip, false)
        } else {
            helper.setGone(R.id.iv_vip_logo, true)
            helper.setGone(R.id.tv_vip, true)
            helper.setText(R.id.tv_vip, "VIP${commentItem.member_level_id}")
        }

    }

    /**
     * Opens the full reply page for the row whose position is stored in the view's commonId tag,
     * so that tag must hold an Int.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_load_more_comment -> {
                val itemPosition = v.getTag(R.id.commonId) as Int
                NewsCommentReplyActivity.startDetail(
                    mContext,
                    data[itemPosition]
                )
            }
        }
    }


    /**
     * Page count for a row's loaded replies. With a page size of 10, 20 loaded out of 20 gives 2,
     * while 20 loaded out of 35 gives 3, counting the page still to be fetched.
     */
    private fun calcPageCount(bean: NewsCommentListBean): Int {
        if (bean.child_list.size == bean.reply_total)
            return bean.child_list.size / Global.pageSize
        else return bean.child_list.size / Global.pageSize + 1
    }

    /**
     * Callback for fetching a further page of a comment's replies, given the page number and page
     * size.
     */
    interface OnCommentClick {
        //加载更多评论
        fun onLoadMoreComment(comment: NewsCommentListBean, page: Int, limit: Int)
    }
}

/*
 * Adapter that shows a RecyclerView list of CircleModel posts and turns taps on each row into
 * calls on the DynamicListViewClick passed to the constructor. Each bind runs convert, then
 * bindContent, which fills the content view and dims posts still waiting in CircleQueue, then
 * bindContentListeners, which wires every click, long click, expand and footer action. Retry and
 * delete of a queued post go through CircleQueue, keyed by create_time, and CircleCreateService.
 * The adapter keeps one expandState map for all rows and a saved scroll spot: expanding text
 * stores it and collapsing restores it. The public update methods find rows in data by id,
 * member_id or create_time, change them and notify the matching range.
 */
package com.zennorel.panasia.ui.circle.adapter

import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.db.DatabaseHelper
import com.zennorel.panasia.ext.checkCircleImage
import com.zennorel.panasia.ext.replaceCircle
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.queue.CircleQueue
import com.zennorel.panasia.ui.circle.service.CircleCreateService
import com.zennorel.panasia.ui.circle.view.DynamicBaseContentView
import com.zennorel.panasia.ui.circle.view.DynamicContentView
import com.zennorel.panasia.ui.circle.view.DynamicFooterViewNew
import com.zennorel.panasia.ui.circle.view.DynamicHeaderView
import com.zennorel.panasia.ui.circle.view.ExpandableTextView
import com.zennorel.panasia.ui.house.fragment.CIrcleFailDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * recyclerView must use a LinearLayoutManager (or a subclass), because the scroll save and restore
 * code casts to it. fromType changes the footer only when it equals "from_history_circle".
 */
open class CircleListAdapter(
    val fragmentManager: FragmentManager,
    protected var clickListener: DynamicListViewClick,
    @get:JvmName("getListRecyclerView") var recyclerView: RecyclerView,
    val fromType: String = ""
) : BaseMultiItemQuickAdapter<CircleModel, BaseViewHolder>(null) {
    /**
     * Shared by every row and keyed by the position handed to bindState, so the expanded or
     * collapsed state is stored here and not in a single view.
     */
    private val expandState = SparseBooleanArray()

    /**
     * Each item type maps to its own layout, and the base adapter picks the layout from the
     * model's item type.
     */
    init {
        addItemType(900, R.layout.item_message_header)
        addItemType(2, R.layout.item_dynamic_normal)
        addItemType(3, R.layout.item_dynamic_share_card)
    }

    override fun convert(helper: BaseViewHolder, item: CircleModel) {
        bindContent(helper, item)
    }

    /**
     * Every row action ends in one of these callbacks. The position given is the adapter position
     * captured when the row was last bound.
     */
    interface DynamicListViewClick {
        fun onItemClickMore(circleModel: CircleModel, position: Int)
        fun onPicLongClick(picPosition: Int)
        fun onReplyClick(view: View, position: Int, circleModel: CircleModel)
        fun onReplyLongClick(id: String, userId: String, name: String, isLongClick: Boolean)
        fun onItemDetailClick(view: View, position: Int, circleModel: CircleModel)
        fun onFollow(circleModel: CircleModel, position: Int)
        fun onAvatarClick(
            view: View,
            userName: View,
            follow: View,
            circleModel: CircleModel
        )

        fun onDeleteClick(position: Int, feedId: String)
        fun onLongClick(content: String, position: Int, select: Boolean)
        fun onClickMore(circleModel: CircleModel, position: Int)
        fun onLike(feedId: String, position: Int, isLiked: Boolean)
    }

    /**
     * Set to -1 when nothing is saved. Expanding text fills both fields, and collapsing uses them
     * and then clears them back to -1.
     */
    private var scrollPosition: Int = -1
    private var scrollOffset: Int = -1

    /**
     * Returns the top, in pixels, of the first attached child relative to the RecyclerView, or 0
     * when no child is attached. The value can be negative if that child is partly scrolled off
     * the top.
     */
    fun getFirstChildTop(): Int {
        var top = 0
        if (recyclerView.getChildAt(0) != null) {
            top = recyclerView.getChildAt(0)!!.top
        }
        return top
    }

    /**
     * The cast throws ClassCastException if the list uses a layout manager that is not a
     * LinearLayoutManager.
     */
    private fun getFirstVisibleItemPosition(): Int {
        return (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }


    /**
     * Created once and shared by all rows. Each tap on the close icon sets a new listener before
     * showing the dialog, so delete or send acts on the row that was tapped last.
     */
    private val dialog: CIrcleFailDialog by lazy { CIrcleFailDialog.newInstance() }

    /**
     * 绑定卡片内容
     */
    protected open fun bindContent(
        helper: BaseViewHolder,
        circle: CircleModel
    ) {
        // Header rows only show their content as text. None of the post views or listeners below
        // are touched for them.
        if (circle.isHeader) {
            helper.getView<TextView>(R.id.tv_header).text = circle.content
        } else {
            // Read once at bind time. Every listener set below closes over this value, not over a
            // live lookup.
            val position = helper.adapterPosition
            val dynamicContentView =
                helper.getView<DynamicBaseContentView>(R.id.dc_content_layout)
            val tvFail = helper.getView<TextView>(R.id.tv_fail)
            val llSend = helper.getView<LinearLayout>(R.id.ll_send)
            val ivClose = helper.getView<ImageView>(R.id.iv_close)
            // Writes each returned string back into circle.image by index. This relies on the
            // returned list being no longer than circle.image.
            circle.image.checkCircleImage {
                it.forEachIndexed { index, s ->
                    circle.image[index].url = s
                }
            }
            dynamicContentView.initViewData(
                circle,
                position,
                DynamicBaseContentView.normalMode
            )
            // A row is dimmed to 0.55 alpha and shows the send bar only when copy_url is empty and
            // the model is in the offline queue. Both branches set alpha and visibility because
            // the view is reused, and a reused row would otherwise keep the dimmed look of an
            // earlier post.
            if (circle.copy_url.isEmpty() && CircleQueue.isInOfflineQueue(circle)) {
                llSend.show()
                dynamicContentView.alpha = 0.55f
            } else {
                dynamicContentView.alpha = 1f
                llSend.hide()
            }
            // Opens the failure dialog, whose delete and send choices act on this row's model.
            ivClose.setOnClickListener {
                dialog.setOnCircleListener(object :
                    CIrcleFailDialog.OnCircleListener {
                    override fun onDeleteClicked() {
                        // Removes the item where it stands now, as rows above it may have come or
                        // gone since the bind, then drops the queued entry keyed by create_time.
                        remove(data.indexOf(circle))
                        CircleQueue.removeByCreateTime(circle.create_time)
                    }

                    // Same retry path as tapping the failure text. With no network it only shows a
                    // toast, and the entry stays in the queue.
                    override fun onSendClicked() {
                        if (NetworkUtils.isConnected()) {
                            llSend.hide()
                            CircleQueue.removeByCreateTime(circle.create_time)
                            CircleCreateService.startFromModel(mContext, circle)
                        } else {
                            ToastUtils.showShort(R.string.net_error_msg)
                        }
                    }
                })
                dialog.show(
                    fragmentManager,
                    ""
                )
            }
            // Retries at once without the dialog. It hides the bar, drops the queued entry and
            // starts the create service with this model.
            tvFail.setOnClickListener {
                if (NetworkUtils.isConnected()) {
                    llSend.hide()
                    CircleQueue.removeByCreateTime(circle.create_time)
                    CircleCreateService.startFromModel(mContext, circle)
                } else {
                    ToastUtils.showShort(R.string.net_error_msg)
                }
            }

            bindContentListeners(helper, circle, position, dynamicContentView)
            circle.itemType
        }
    }

    /**
     * On the IO scheduler, stamps browseTime with the current milliseconds and calls replaceCircle
     * on the model. It emits no item and only completes, and any error is just logged. The media
     * listeners call it when video or music is played.
     */
    private fun insertRecord(circleModel: CircleModel) {
        (Observable.create(ObservableOnSubscribe<String> { emitter ->
            circleModel.browseTime = System.currentTimeMillis()
            circleModel.replaceCircle()
            emitter.onComplete()
        } ) as Observable<String>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onNext(memberInfo: String) {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    LogUtils.d("red_wall_insertRecord", e.toString())
                }

                override fun onComplete() {

                }
            })
    }


    /**
     * Runs on every bind and sets each listener again, so a reused view reports the circle and
     * position it now shows.
     */
    private fun bindContentListeners(
        helper: BaseViewHolder,
        circle: CircleModel,
        position: Int,
        dynamicContentView: DynamicBaseContentView
    ) {
        onContentBound(circle, position, helper, dynamicContentView)

        // Text state is bound only when the post has content. It passes the shared expandState and
        // this row's position.
        if (TextUtils.isEmpty(circle.content).not()) {
            dynamicContentView.contentView.apply {
                bindState(
                    circle.spannableStringContent, expandState,
                    position
                )

            }
        }

        // Media listeners and the history footer changes apply only when the content view is a
        // DynamicContentView.
        if (dynamicContentView is DynamicContentView) {
            dynamicContentView.setOnClickMediaListener(object :
                DynamicContentView.OnClickMediaListener {
                override fun onVideoClick() {
                    insertRecord(circle)
                }

                override fun onMusicClick() {
                    insertRecord(circle)
                }
            })
            // In the history list the like, comment count and comment views are shown and iv_move
            // is hidden. Bottom padding is 15 scaled units when tv_7 is visible, otherwise 0, and
            // top padding is always 0.
            if (fromType == "from_history_circle") {
                val dfvn = dynamicContentView.findViewById<View>(R.id.footer_view) as DynamicFooterViewNew
                dfvn.findViewById<TextView>(R.id.tv_like).visibility = View.VISIBLE
                dfvn.findViewById<TextView>(R.id.tv_comment_count).visibility = View.VISIBLE
                dfvn.findViewById<TextView>(R.id.tv_comment).visibility = View.VISIBLE
                dfvn.findViewById<AppCompatImageView>(R.id.iv_move).visibility = View.GONE
                val tv7 = dfvn.findViewById<TextView>(R.id.tv_7)
                var paddingBottom: Int
                if (tv7.visibility == View.VISIBLE) {
                    paddingBottom = scaleToPxInt(15)
                } else {
                    paddingBottom = 0
                }
                val paddingTop = 0
                dfvn.setPadding(0, paddingTop, 0, paddingBottom)
            }
        }

        dynamicContentView.setOnExpandStateChangeListener(object :
            ExpandableTextView.OnExpandStateChangeListener {
            override fun onExpandStateChanged(
                textView: TextView,
                isExpanded: Boolean
            ) {
                // Expanding saves the first visible position and the top of child 0. Collapsing
                // scrolls back to them. For example, if item 4 was first visible at top -120,
                // collapsing calls scrollToPositionWithOffset(4, -120), so the list returns to
                // where it was before the text grew. Collapsing relies on an earlier expand having
                // stored these values.
                if (isExpanded) {
                    scrollPosition = getFirstVisibleItemPosition()
                    scrollOffset = recyclerView.getChildAt(0).top
                } else {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        scrollPosition, scrollOffset
                    )
                    scrollPosition = -1;
                    scrollOffset = -1;
                }

            }
        })
        // Returning true consumes the long press, so no ordinary click fires after it.
        dynamicContentView.setOnContentViewLongClickListener(object :
            View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                clickListener.onLongClick(circle.content, position, true)
                return true
            }
        })
        // Maps header actions to the host callback, using the position captured at bind time.
        dynamicContentView.setOnHeaderClickListener(object :
            DynamicHeaderView.OnHeaderClickListener {
            override fun onContentClick(circleModel: CircleModel) {
                clickListener.onItemDetailClick(
                    helper.itemView,
                    position,
                    circleModel
                )
            }

            override fun onShowAllClick(circleModel: CircleModel) {
                // Ignored when the post has an empty id.
                if (circleModel.id.isNotEmpty()) {
                    clickListener.onItemDetailClick(helper.itemView, position, circleModel)
                }
            }

            override fun onMoreClick(circleModel: CircleModel) {
                clickListener.onItemClickMore(circleModel, position)
            }

            override fun onAvatarClick(
                view: View,
                nameView: View,
                followView: View,
                userID: String,
                userName: String
            ) {
                clickListener.onAvatarClick(view, nameView, followView, circle)
            }

            override fun onDeleteClick(circleModel: CircleModel) {
                clickListener.onDeleteClick(position, circleModel.id)
            }

            override fun onFollowClick(circleModel: CircleModel) {
                clickListener.onFollow(circleModel, position)
            }

            override fun onContentLongClick(circleModel: CircleModel) {
                clickListener.onLongClick(circleModel.content, position, true)
            }

        })
        // Footer share goes to onClickMore. Like forwards circle.id rather than the feedId
        // argument, and passes isCancel unchanged as the third argument.
        dynamicContentView.setLikeCommentListener(object :
            DynamicFooterViewNew.OnLikeCommentListener {
            override fun onShare() {
                clickListener.onClickMore(circle, position)
            }

            override fun onLike(
                feedId: String,
                isCancel: Boolean
            ) {
                clickListener.onLike(circle.id, position, isCancel)
            }

            override fun onComment(feedID: String) {
                clickListener.onReplyClick(helper.itemView, position, circle)
            }
        })

        //整个图文点击打开详情
        RxView.clicks(dynamicContentView.contentView)
            .throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            )
            .subscribe(object : Consumer<Any?> {
                override fun accept(`object`: Any?) {
                    clickListener.onItemDetailClick(helper.itemView, position, circle)
                }
            })
        // throttleFirst lets the first click in each 500 ms window through and drops the rest. For
        // example, taps at 0, 200 and 600 ms open detail twice, for the taps at 0 and 600.
        RxView.clicks(dynamicContentView as View)
            .throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            )
            .subscribe(object : Consumer<Any?> {
                override fun accept(`object`: Any?) {
                    clickListener.onItemDetailClick(helper.itemView, position, circle)
                }
            })
        // Long presses on the content view are throttled the same way and report the content with
        // select set to true.
        RxView.longClicks(dynamicContentView as View)
            .throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            )
            .subscribe(object : Consumer<Any?> {
                override fun accept(`object`: Any?) {
                    clickListener.onLongClick(circle.content, position, true)
                }
            })

        // A tap anywhere on the row also opens detail, with the same 500 ms throttle.
        RxView.clicks(helper.itemView)
            .throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            )
            .subscribe(object : Consumer<Any?> {
                override fun accept(`object`: Any?) {
                    clickListener.onItemDetailClick(helper.itemView, position, circle)
                }
            })

        // Long press on the whole row reports the content and consumes the event.
        helper.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                clickListener.onLongClick(circle.content, position, true)
                return true
            }
        })
    }

    fun onContentBound(
        circleModel: CircleModel,
        position: Int,
        holder: BaseViewHolder,
        contentView: DynamicBaseContentView
    ) {

    }

    /**
     * Only the first row whose id matches is changed: admire is set to 1 or 0 and that row is
     * redrawn. If no row matches, nothing happens.
     */
    fun updateAdmire(id: String, isAdmire: Boolean) {
        val filter = data.filter { it.id == id }
        if (filter.isNotEmpty()) {
            val indexOf = data.indexOf(filter[0])
            data[indexOf].admire = if (isAdmire) 1 else 0
            notifyItemChanged(indexOf)
        }
    }

    /**
     * Removes the first row whose id matches, through the base remove, which also notifies the
     * list.
     */
    fun removeById(id: String) {
        val filter = data.filter { it.id == id }
        if (filter.isNotEmpty()) {
            val indexOf = data.indexOf(filter[0])
            remove(indexOf)
        }
    }

    /**
     * Changes every row by this member, not just the first, and sends one change notice for each
     * matching row.
     */
    fun updateFocus(member_id: String, isFocus: Boolean) {
        data.forEachIndexed { index, circleModel ->
            if (circleModel.member_id == member_id) {
                data[index].focus = if (isFocus) 1 else 0
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Walks backwards so removeAt never shifts an index not yet checked. For example, with matches
     * at 1 and 2, it removes 2 and then 1, while a forward walk would skip the row that slid into
     * index 1. The list is fully refreshed even when nothing was removed.
     */
    fun removeByMemberId(member_id: String) {
        for (index in data.size - 1 downTo 0) {
            if (data[index].member_id == member_id) {
                data.removeAt(index)
            }
        }
        this.notifyDataSetChanged()
    }

    /**
     * Sets the count to the given value instead of adding to it, then redraws the first row whose
     * id matches.
     */
    fun updateCommentCount(circleId: String, count: Int) {
        val filter = data.filter { it.id == circleId }
        if (filter.isNotEmpty()) {
            val indexOf = data.indexOf(filter[0])
            data[indexOf].comment_count = count
            notifyItemChanged(indexOf)
        }
    }

    /**
     * Finds the first row by create_time. When result is true, circle takes that row's place at
     * the same index and the row is redrawn. When result is false, the row is removed and a
     * removal is notified.
     */
    fun replaceOrRemoveByCreateTime(result: Boolean, createTime: Long, circle: CircleModel?) {
        val filter = data.filter { it.create_time == createTime }
        if (filter.isNotEmpty()) {
            val indexOf = data.indexOf(filter[0])
            if (result) {
                data.removeAt(indexOf)
                @Suppress("UNCHECKED_CAST")
                (data as MutableList<CircleModel?>).add(indexOf, circle)
                notifyItemChanged(indexOf)
            } else {
                data.removeAt(indexOf)
                notifyItemRemoved(indexOf)
            }
        }
    }

    /**
     * Like sets admire to 1 and adds one to admire_total. Unlike sets admire to 0 and subtracts
     * one, but never below 0. For example, a total of 3 becomes 4 on like, and a total of 0 stays
     * 0 on unlike.
     */
    fun updateLike(circleId: String, isAdmire: Boolean) {
        val filter = data.filter { it.id == circleId }
        if (filter.isNotEmpty()) {
            val indexOf = data.indexOf(filter[0])
            data[indexOf].admire = if (isAdmire) 1 else 0
            if (isAdmire) {
                data[indexOf].admire_total = data[indexOf].admire_total + 1
            } else {
                if (data[indexOf].admire_total > 0) {
                    data[indexOf].admire_total = data[indexOf].admire_total - 1
                }
            }
            notifyItemChanged(indexOf)
        }
    }

    /**
     * Inserts at index 0 and notifies a single insertion there, so existing rows move down by one.
     */
    fun addItemToTop(model: CircleModel) {
        data.add(0, model)
        notifyItemInserted(0)
    }
}

/*
 * Renders a mixed list of news entries in a vlayout LinearLayoutHelper section, choosing each
 * row's layout from the entry's itemType. bindPage first fills the shared text fields with
 * bindNews. It then runs the helpers for that type and installs a click handler that opens a
 * screen based on the entry's type and marks the entry read. The image helpers write each value
 * passed to loadGlideUrl's callback back into the entry's cover list and call replaceNewsListBean.
 * The row layout is chosen through the viewType field, which createPageViewHolder records before
 * delegating to the base class, and follow clicks are reported through OnFollowUserListener.
 */
package com.zennorel.panasia.ui.news.adapter.subject

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.jzvd.JZVideoPlayerStandard
import cn.jzvd.OnVideoClickListener
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.core.ext.getColorRes
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.getStringFormatInt
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.replaceNewsListBean
import com.zennorel.panasia.ext.setOnRxClickListener
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.view.DecoratedImageView
import com.zennorel.panasia.ui.circle.widget.CircleFollowBgRedButton
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news.ext.newsAlias

/**
 * newsList is used directly, not copied, so a caller that passes its own list sees the appends
 * from addNews and the read-flag changes in it. The itemCount given to the base class is the size
 * at construction, and getItemCount below reports the live size.
 */
class SubjectSectionListAdapter(
        val activity: Activity,
        val newsList: MutableList<NewsListBean> = mutableListOf(),
        private val bigFirstItemEnabled: Boolean = false
) : SimpleVLayoutAdapter(
        mContext = activity,
        itemCount = newsList.size,
        mLayoutHelper = LinearLayoutHelper()
) {

    /**
     * Reads the viewType field rather than taking a parameter, so it answers for the type last
     * passed to createPageViewHolder. Types not listed fall back to item_news_simple_photo.
     */
    override fun getLayoutResId(): Int = when (viewType) {
        100 -> R.layout.item_news_subject
        300 -> R.layout.item_news_simple_photo
        301 -> R.layout.item_news_one_big_photo
        302 -> R.layout.item_news_simple_photo_three
        400 -> R.layout.item_news_three_photo
        500 -> R.layout.item_news_album_photo
        600 -> R.layout.item_news_video
        800 -> R.layout.item_big_image
        else -> R.layout.item_news_simple_photo
    }

    /**
     * Written only by createPageViewHolder and read only by getLayoutResId. It starts at 0, which
     * maps to the fallback layout.
     */
    private var viewType = 0
    override fun createPageViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        // Stored before calling super so that getLayoutResId answers for the type now being
        // created.
        this.viewType = viewType
        return super.createPageViewHolder(parent, viewType)
    }

    //用于控制阅读字体色
    var readColor = UIUtil.getColor(R.color.text_grey)
    /**
     * Both colors are read when a row is bound, so changing them affects only rows bound
     * afterwards.
     */
    var unreadColor = UIUtil.getColor(R.color.black)

    var followUserListener: OnFollowUserListener? = null

    fun setOnFollowUserListener(listener: OnFollowUserListener) {
        this.followUserListener = listener
    }

    /**
     * Reports the live list size, so rows appended by addNews are counted.
     */
    override fun getItemCount(): Int = newsList.size

    override fun getItemViewType(position: Int): Int {
        // Both this method and bindPage go through resolveItemType, so the view type and the
        // binding branch agree. For example, with bigFirstItemEnabled an entry with itemType 302
        // at position 0 gets item_news_one_big_photo and bindOneBigPhoto, while the same entry at
        // position 1 stays 302.
        return resolveItemType(position = position, itemType = newsList[position].itemType)
    }

    // The first single-photo item is shown as a big photo when enabled
    private fun resolveItemType(position: Int, itemType: Int): Int {
        if (position == 0 && bigFirstItemEnabled && (itemType == 300 || itemType == 302)) {
            return 301
        }
        return itemType
    }

    /**
     * Appends without removing duplicates and refreshes every row, not only the new range.
     */
    fun addNews(news: List<NewsListBean>) {
        newsList.addAll(news)
        notifyDataSetChanged()
    }

    override fun bindPage(helper: SimpleViewHolder, position: Int) {
        super.bindPage(helper, position)
        val layoutRes: NewsListBean = newsList[position]

        // bindNews runs before the type-specific helpers so that bindOneBigPhoto can override the
        // title color it sets. It accesses tv_date, tv_publisher, tv_title and tv_read without
        // null checks, so every layout in getLayoutResId needs them.
        bindNews(helper, layoutRes)
        // 300/302 and 800 share bindSimplePhoto. Only 300, 302, 400, 500 and 600 also get the
        // self-media block from bindUserInfo.
        when (resolveItemType(position = position, itemType = layoutRes.itemType)) {
            100 -> {
                bindSubjectInfo(helper, layoutRes)
            }
            300, 302 -> {
                bindSimplePhoto(helper, layoutRes)
                bindUserInfo(helper, layoutRes)
            }
            301 -> {
                bindOneBigPhoto(helper, layoutRes)
            }
            400 -> {
                bindMultiPhoto(helper, layoutRes)
                bindUserInfo(helper, layoutRes)
            }
            500 -> {
                bindAlbum(helper, layoutRes)
                bindUserInfo(helper, layoutRes)
            }
            600 -> {
                bindVideoDetail(helper, layoutRes)
                bindUserInfo(helper, layoutRes)
            }
            800 -> {
                bindSimplePhoto(helper, layoutRes)
            }
        }
        // The handler looks up the entry by the position captured at bind time. Types 1 to 4 pick
        // the screen to open, and any other type opens nothing. In every case the entry is marked
        // read and the row rebound, which turns the title to readColor through bindNews.
        helper.itemView.setOnRxClickListener {
            val item = newsList[position]
            when (item.type) {
                1 ->
                    NewsDetailActivityV2.startWithNewsBean(activity, item)
                2 ->
                    NewsVideoActivity.start(activity, item)
                3 ->
                    NewsSubjectActivity.start(activity, item)
                4 ->
                    NewsAtlasActivity.launch(activity, item)
            }
            item.read = item.NEWS_READED
            notifyItemChanged(position)
        }
    }

    fun bindNews(helper: SimpleViewHolder, news: NewsListBean) {
        // Issue time goes through newsAlias, and the view count uses the preformatted
        // browse_total_str as is.
        helper.itemView.findViewById<TextView>(R.id.tv_date).text = newsAlias(news.issue_time)
        helper.itemView.findViewById<TextView>(R.id.tv_publisher).text = news.source
        helper.itemView.findViewById<TextView>(R.id.tv_title).apply {
            text = news.title
            setTextColor(
                    if (news.isRead()) {
                        readColor
                    } else {
                        unreadColor
                    }
            )
        }
        helper.itemView.findViewById<TextView>(R.id.tv_read).text = news.browse_total_str
    }


    private fun bindUserInfo(holder: SimpleViewHolder, bean: NewsListBean) {
        val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
        val ivFace = holder.itemView.findViewById<DecoratedImageView>(R.id.iv_face)
        val rbStatus = holder.itemView.findViewById<CircleFollowBgRedButton>(R.id.rb_status)
        val tvPlace = holder.itemView.findViewById<TextView>(R.id.tv_place)
        // The listener fires only when both is_focus and member_id are present. It reports
        // holder.adapterPosition read at click time rather than at bind time.
        rbStatus?.setOnClickListener {
            bean.selfmedia_info?.is_focus?.let { _isFocus ->
                bean.member_id?.let { _memberId ->
                    followUserListener?.onFollowClick(
                            isFocus = _isFocus,
                            memberId = _memberId,
                            position = holder.adapterPosition
                    )
                }
            }

        }

        // Non-self-media rows hide all four views, which matters because a recycled holder may
        // still show a previous row's block.
        if (bean.isSelfMedia()) {
            tvName.visibility = View.VISIBLE
            ivFace.visibility = View.VISIBLE
            rbStatus.visibility = View.VISIBLE
            tvPlace.visibility = View.VISIBLE
            tvName.text = bean.selfmedia_info?.media_name
            // Country and province are joined with one space.
            tvPlace.text = "${bean.selfmedia_info?.country_name} ${bean.selfmedia_info?.province_name}"
            bean.selfmedia_info?.let {
                it.media_head_img?.let { headImg ->
                    headImg.loadGlideUrl(ivFace, isCircle = true) { portrait ->
                        bean.selfmedia_info?.media_head_img = portrait
                        // The callback stores its value as the new head image and persists the
                        // entry through replaceNewsListBean.
                        bean.replaceNewsListBean()
                    }
                }
            }

            // The button is enabled only when is_focus returns exactly 1; a null result disables
            // it.
            rbStatus.isEnabled = bean.selfmedia_info?.is_focus == 1
        } else {
            tvName.visibility = View.GONE
            ivFace.visibility = View.GONE
            rbStatus.visibility = View.GONE
            tvPlace.visibility = View.GONE
        }
    }

    private fun bindSimplePhoto(helper: SimpleViewHolder, bean: NewsListBean) {
        bean.cover_img?.let { s ->
            if (s.isNotEmpty()) {
                s[0].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.iv_simple), cornerRadiusDp = 4) {
                    // The list is re-read from the bean at callback time, falling back to s only
                    // if it became null, and copied before one slot is replaced. For example, with
                    // covers [a, b, c], a callback for slot 0 yielding a2 leaves [a2, b, c],
                    // keeping replacements that other callbacks already made.
                    bean.cover_img = (bean.cover_img ?: s).toMutableList().also { c -> c[0] = it }
                    bean.replaceNewsListBean()
                }
            }
        }
    }

    private fun bindOneBigPhoto(helper: SimpleViewHolder, bean: NewsListBean) {
        // Overrides the color bindNews chose, so on this layout the title is white whether the
        // entry is read or not.
        helper.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(getColorRes(R.color.white))
        bean.cover_img?.let { s ->
            if (s.isNotEmpty()) {
                s[0].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.iv_simple), cornerRadiusDp = 4) {
                    bean.cover_img = (bean.cover_img ?: s).toMutableList().also { c -> c[0] = it }
                    bean.replaceNewsListBean()
                }
            }
        }
    }

    private fun bindSubjectInfo(helper: SimpleViewHolder, bean: NewsListBean) {

        bean.cover_img?.let { s ->
            if (s.isNotEmpty()) {
                // Same write-back as bindSimplePhoto, but with Global.imageRadius instead of a
                // fixed 4 dp corner.
                s[0].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.iv_simple), cornerRadiusDp = Global.imageRadius) {
                    bean.cover_img = (bean.cover_img ?: s).toMutableList().also { c -> c[0] = it }
                    bean.replaceNewsListBean()
                }
            }
        }
    }

    private fun bindMultiPhoto(helper: SimpleViewHolder, bean: NewsListBean) {
        bean.cover_img?.let { s ->
            if (s.isNotEmpty()) {
                // Only two or three covers are drawn. With one cover or more than three, none of
                // image1 to image3 is touched, so a recycled holder keeps its earlier images and
                // image3 visibility.
                if (s.size == 2) {
                    //两张图片
                    s[0].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.image1), cornerRadiusDp = Global.imageRadius) {
                        bean.cover_img = (bean.cover_img ?: s).toMutableList().also { c -> c[0] = it }
                        bean.replaceNewsListBean()
                    }
                    s[1].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.image2), cornerRadiusDp = Global.imageRadius) {
                        bean.cover_img = (bean.cover_img ?: s).toMutableList().also { c -> c[1] = it }
                        bean.replaceNewsListBean()
                    }
                    helper.itemView.findViewById<View>(R.id.image3).hide()
                } else if (s.size == 3) {
                    //三张图片
                    s[0].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.image1), cornerRadiusDp = Global.imageRadius) {
                        bean.cover_img = (bean.cover_img ?: s).toMutableList().also { c -> c[0] = it }
                        bean.replaceNewsListBean()
                    }
                    s[1].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.image2), cornerRadiusDp = Global.imageRadius) {
                        bean.cover_img = (bean.cover_img ?: s).toMutableList().also { c -> c[1] = it }
                        bean.replaceNewsListBean()
                    }
                    s[2].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.image3), cornerRadiusDp = Global.imageRadius) {
                        bean.cover_img = (bean.cover_img ?: s).toMutableList().also { c -> c[2] = it }
                        bean.replaceNewsListBean()
                    }
                    // Shown again because a recycled holder may have had it hidden by the
                    // two-cover branch.
                    helper.itemView.findViewById<View>(R.id.image3).show()
                }
            }
        }
    }

    private fun bindAlbum(helper: SimpleViewHolder, bean: NewsListBean) {
        val covers = bean.cover_img
        if (covers != null && covers.isNotEmpty()) {
            covers[0].loadGlideUrl(helper.itemView.findViewById<ImageView>(R.id.iv_multi), cornerRadiusDp = Global.imageRadius) {
                bean.cover_img = (bean.cover_img ?: covers).toMutableList().also { c -> c[0] = it }
                bean.replaceNewsListBean()
            }
            // The count comes from atlas, not from the covers. If atlas is null, tv_multi keeps
            // whatever text it had.
            bean.atlas?.let { atlas ->
                helper.itemView.findViewById<TextView>(R.id.tv_multi).text = getStringFormatInt(R.string.multi_num, atlas.size)
            }
        } else {
            // With no covers, the count is forced to 0 and the default image replaces any recycled
            // one.
            helper.itemView.findViewById<TextView>(R.id.tv_multi).text = getStringFormatInt(R.string.multi_num, 0)
            helper.itemView.findViewById<ImageView>(R.id.iv_multi).setImageResource(R.drawable.ic_default_img_new)
        }

    }

    private fun bindVideoDetail(helper: SimpleViewHolder, bean: NewsListBean) {
        val video = helper.itemView.findViewById<JZVideoPlayerStandard>(R.id.video_player)
        video.setType(1)
        video.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE)
        bean.cover_img?.let { list ->
            if (list.isNotEmpty()) {
                // Unlike the other helpers, this callback's value is not written into cover_img;
                // only replaceNewsListBean is called.
                list[0].loadGlideUrl(video.thumbImageView, placeholder = R.drawable.ic_default_img_new) {
                    bean.replaceNewsListBean()
                }
            }
        }

        // State, progress and time are reset before setUp so a reused player view does not carry
        // over the previous row's playback display.
        video.setState(0)
        video.resetProgressAndTime()
        video.tinyBackImageView.visibility = View.GONE
        video.positionInList = helper.adapterPosition
        video.setUp(bean.video, 1, bean.title)
        video.setDuration(bean.video_time)
        // Size and unit are concatenated with no separator.
        video.setVideoSize(bean.video_size + bean.video_size_unit)
        video.setOnVideoClickListener(object : OnVideoClickListener {
            // Starting or pausing recolors the title in place and marks the entry read without
            // notifying the adapter, so no rebind happens until one is triggered elsewhere.
            override fun onVideoStart(position: Int) {
                helper.itemView.findViewById<TextView>(R.id.tv_title).apply {
                    setTextColor(readColor)
                }
                bean.read = bean.NEWS_READED
            }

            override fun onVideoPause(position: Int) {
                helper.itemView.findViewById<TextView>(R.id.tv_title).apply {
                    setTextColor(readColor)
                }
                bean.read = bean.NEWS_READED
            }
        })
    }

    /**
     * Set through setOnFollowUserListener or the followUserListener property. It receives the
     * current is_focus value, the member id and the adapter position, and the follow request
     * itself is left to the implementer.
     */
    interface OnFollowUserListener {
        fun onFollowClick(isFocus: Int, memberId: String, position: Int)
    }

}

/*
 * Lays out the news detail as computed row positions over two lists rather than as one list of
 * items. commentStart, the two fixed rows plus the recommendations, turns adapter positions into
 * comment indexes. Every comment method converts positions with it, and getItemViewType picks a
 * row's type from the same ranges. Row views are built in code: the web view is kept so
 * changeFontSize can reach it, and each comment row holds its six text views in its tag for
 * bindComment. Clicks are reported to NewsOperationListener with the position the row was bound
 * at.
 */
package com.zennorel.panasia.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.H5Jump
import com.zennorel.panasia.ext.prepareWebView
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.component.WebViewListener
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.utils.DateUtils

/**
 * The rows of a news detail page, top to bottom: the article body in a web view, the recommended
 * news, a comment count header, the comments (replies follow their comment), and a retry row
 * while loading the comments failed. Positions handed to the listener and taken by the comment
 * methods are adapter positions.
 */
class BaseNewsDetailAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface NewsOperationListener {
        fun onDeleteComment(bean: NewsCommentListBean, position: Int)
        fun onCommentAdmire(admire: Boolean, position: Int, commentId: Int)
        fun onReplyCommentLoad(bean: NewsCommentListBean, position: Int)
        fun onNewsDetailRetry()
        fun clickReply(replyId: String, replyName: String)
    }

    companion object {
        private const val TYPE_WEB = 0
        private const val TYPE_RECOMMEND = 1
        private const val TYPE_COMMENT_HEADER = 2
        private const val TYPE_COMMENT = 3
        private const val TYPE_RETRY = 4
    }

    var webViewListener: WebViewListener? = null
    var webView: WebView? = null
        private set
    var webContent = ""
        private set
    /**
     * Holds the top-level comments and their loaded replies as one flat list, in display order.
     */
    val comments = mutableListOf<NewsCommentListBean>()
    val recommends = mutableListOf<NewsListBean>()
    /**
     * This is the count shown in the header, kept separate from comments.size, which counts only
     * what has been loaded.
     */
    private var commentTotal = 0
    private var textZoom = BaseNewsDetailActivity.NORMAL_TEXT_SIZE
    private var loadFailed = false
    /**
     * -1 means that no row is marked.
     */
    private var highlightPosition = -1
    private var listener: NewsOperationListener? = null

    /**
     * The 2 stands for the web row and the header. With 3 recommendations, the header sits at
     * position 4 and the comments start at 5.
     */
    private val commentStart get() = 2 + recommends.size

    fun setOperationListener(listener: NewsOperationListener) {
        this.listener = listener
    }

    fun updateWebContent(content: String) {
        webContent = content
        // The web row is always at position 0.
        notifyItemChanged(0)
    }

    /** size is a text zoom in percent (100 is the normal size). */
    fun changeFontSize(size: Int) {
        textZoom = size
        // Takes effect at once only if the web view exists. Otherwise the stored value is applied
        // when the web row is bound.
        webView?.settings?.textZoom = size
    }

    fun setRecommends(list: List<NewsListBean>) {
        recommends.clear()
        recommends.addAll(list)
        notifyDataSetChanged()
    }

    fun setComments(list: List<NewsCommentListBean>, count: Int) {
        comments.clear()
        comments.addAll(list)
        commentTotal = count
        notifyDataSetChanged()
    }

    /** A further page of comments, after those shown. */
    fun appendComments(list: List<NewsCommentListBean>) {
        // This is the position just after the last comment. The new rows go there and only they
        // are announced, since no earlier position moves.
        val start = commentStart + comments.size
        comments.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** New comments (the member's own), above those shown. */
    fun addComments(list: List<NewsCommentListBean>) {
        comments.addAll(0, list)
        // The header count changes too, so every row is refreshed.
        commentTotal += list.size
        notifyDataSetChanged()
    }

    fun updateCommentTotal(count: Int) {
        commentTotal = count
        // The header is the row just before commentStart.
        notifyItemChanged(commentStart - 1)
    }

    fun removeComment(position: Int) {
        // Positions outside the comment rows are ignored.
        val index = position - commentStart
        if (index !in comments.indices) return
        comments.removeAt(index)
        commentTotal = (commentTotal - 1).coerceAtLeast(0)
        notifyDataSetChanged()
    }

    fun setCommentAdmire(position: Int, admire: Boolean) {
        val comment = comments.getOrNull(position - commentStart) ?: return
        comment.is_admire = if (admire) 1 else 0
        // The count moves by one in the requested direction, whatever the previous flag was, and
        // never goes below zero. For example, admiring at 5 gives 6, and withdrawing at 0 stays at
        // 0.
        comment.admire_num = (comment.admire_num + if (admire) 1 else -1).coerceAtLeast(0)
        notifyItemChanged(position)
    }

    /** Shows a page of replies after those of the comment at position already shown; the
     *  presenter has already counted them in reply_loaded. */
    fun insertRepliesAfter(position: Int, replies: List<NewsCommentListBean>) {
        val comment = comments.getOrNull(position - commentStart) ?: return
        // reply_loaded already counts the new replies, so subtracting their number lands just
        // after the replies shown before. For example, a comment at index 2 with 3 replies shown
        // that loads 5 more (reply_loaded 8) gives 2 + 1 + 8 - 5 = 6. That is right after the
        // replies at indexes 3, 4 and 5. The index is capped at the end of the list.
        val index = position - commentStart + 1 + comment.reply_loaded - replies.size
        comments.addAll(index.coerceAtMost(comments.size), replies)
        notifyDataSetChanged()
    }

    /** The row at position is drawn marked (a comment opened from a message). */
    fun setHighlightPosition(position: Int) {
        // No refresh is requested, so the mark shows the next time that row is bound.
        highlightPosition = position
    }

    fun setLoadFailed(failed: Boolean) {
        loadFailed = failed
        notifyDataSetChanged()
    }

    fun markLoadFailed() = setLoadFailed(true)

    /**
     * For example, 3 recommendations and 10 comments give 5 + 10 = 15 rows, or 16 with the retry
     * row.
     */
    override fun getItemCount(): Int = commentStart + comments.size + if (loadFailed) 1 else 0

    /**
     * The tests are checked in order, each range starting where the one before ends. Any position
     * after the comments is the retry row.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_WEB
        position < commentStart - 1 -> TYPE_RECOMMEND
        position == commentStart - 1 -> TYPE_COMMENT_HEADER
        position < commentStart + comments.size -> TYPE_COMMENT
        else -> TYPE_RETRY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            TYPE_WEB -> WebView(context).apply {
                prepareWebView()
                // Kept so changeFontSize can reach it. A later web holder would replace it.
                webView = this
            }
            TYPE_COMMENT -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(16), dp(8), dp(16), dp(8))
                // name, content, date, admire, more replies, delete
                tag = Array(6) { text(if (it == 1) 15f else 12f).also { tv -> addView(tv) } }
            }
            else -> text(if (viewType == TYPE_RECOMMEND) 15f else 13f).apply { setPadding(dp(16), dp(10), dp(16), dp(10)) }
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The holders carry no fields; binding works from itemView and its tag.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (getItemViewType(position)) {
            TYPE_WEB -> (view as WebView).let {
                // Without a listener, the web view keeps the client it already has.
                it.webViewClient = webViewListener ?: it.webViewClient
                // WebViewListener learns of the finished page through onProgressChanged, forwarded from here
                it.webChromeClient = object : android.webkit.WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        if (newProgress == 100) webViewListener?.onProgressChanged(view, newProgress)
                    }
                }
                it.settings.textZoom = textZoom
                // The body is loaded again from webContent on every bind, with no base URL.
                it.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null)
            }
            TYPE_RECOMMEND -> (view as TextView).let { tv ->
                val news = recommends[position - 1]
                tv.text = news.title
                tv.setOnClickListener { (context as? Activity)?.H5Jump(1, news.newsId, news.type) }
            }
            TYPE_COMMENT_HEADER -> (view as TextView).text = context.getString(R.string.news_detail_comment_total, commentTotal)
            TYPE_COMMENT -> bindComment(view, comments[position - commentStart], position)
            else -> (view as TextView).let {
                it.setText(R.string.state_view_retry)
                it.setOnClickListener { listener?.onNewsDetailRetry() }
            }
        }
    }

    private fun bindComment(view: View, comment: NewsCommentListBean, position: Int) {
        // The background is set on every bind, so a reused row does not keep an old highlight.
        view.setBackgroundColor(if (position == highlightPosition) Color.parseColor("#FFF8E1") else Color.TRANSPARENT)
        @Suppress("UNCHECKED_CAST")
        val rows = view.tag as Array<TextView>
        rows[0].text = comment.member_nickname
        rows[1].text = comment.content
        rows[1].setOnClickListener { listener?.clickReply(comment.id.toString(), comment.member_nickname ?: "") }
        rows[2].text = DateUtils.formatTime(comment.create_time * 1000)
        rows[3].apply {
            val admired = comment.is_admire == 1
            text = context.getString(if (admired) R.string.news_detail_admired else R.string.news_detail_admire, comment.admire_num)
            // The click asks for the opposite of the state shown.
            setOnClickListener { listener?.onCommentAdmire(!admired, position, comment.id) }
        }
        rows[4].apply {
            // These are replies the total counts but that are not yet in comments. The row is
            // hidden when the number is zero or less.
            val more = comment.reply_total - comment.reply_loaded
            visibility = if (more > 0) View.VISIBLE else View.GONE
            text = context.getString(R.string.news_detail_more_replies, more)
            setOnClickListener { listener?.onReplyCommentLoad(comment, position) }
        }
        rows[5].apply {
            // The delete row is hidden when no member is signed in, because the comparison is then
            // not true.
            val own = PanasiaApplication.instance.currentMember?.isOnwer(comment.member_id ?: "") == true
            visibility = if (own) View.VISIBLE else View.GONE
            setText(R.string.news_detail_delete)
            setOnClickListener { listener?.onDeleteComment(comment, position) }
        }
    }

    private fun text(sp: Float) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        setTextColor(Color.parseColor("#292929"))
    }

    /**
     * The result is truncated. For example, 10 dp at density 2.625 gives 26.25, so 26 px.
     */
    private fun dp(value: Int) = (value * context.resources.displayMetrics.density).toInt()
}

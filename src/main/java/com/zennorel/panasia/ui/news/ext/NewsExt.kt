package com.zennorel.panasia.ui.news.ext

import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Display formatting of news items, comments and texts. Times from the server are in seconds.
 */

private const val MINUTE = 60L
/**
 * In seconds, like the server times: HOUR is 3600 and DAY is 86400.
 */
private const val HOUR = 60 * MINUTE
private const val DAY = 24 * HOUR

/**
 * Release time of a news as shown in lists: just now, minutes or hours ago within a day, then
 * month-day within this year, else the full date.
 */
fun formatNewsTime(issueTime: Long): String {
    val context = AwesomeQlyApplication.instance
    // The clock is divided down to seconds to match issueTime. A future issueTime gives a negative
    // diff and shows as just now.
    val diff = System.currentTimeMillis() / 1000 - issueTime
    return when {
        diff < MINUTE -> context.getString(R.string.news_time_just_now)
        // Integer division rounds down, so a diff of 150 shows as 2 minutes ago.
        diff < HOUR -> context.getString(R.string.news_time_minutes_ago, diff / MINUTE)
        diff < DAY -> context.getString(R.string.news_time_hours_ago, diff / HOUR)
        // Compared with the device's current year in its default time zone.
        isSameYear(issueTime) -> formatSeconds(issueTime, "MM-dd")
        else -> formatSeconds(issueTime, "yyyy-MM-dd")
    }
}

fun formatNewsTime(news: NewsListBean): String = formatNewsTime(news.issue_time)

fun newsAlias(issueTime: Long): String = formatNewsTime(issueTime)

private fun isSameYear(seconds: Long): Boolean {
    val calendar = Calendar.getInstance()
    val year = calendar[Calendar.YEAR]
    calendar.timeInMillis = seconds * 1000
    return calendar[Calendar.YEAR] == year
}

/**
 * A new formatter on each call, using the device locale and time zone.
 */
private fun formatSeconds(seconds: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(seconds * 1000))

/** Full release time of a news, as on its detail page: yyyy-MM-dd HH:mm. */
fun NewsListBean.displayTime(): String = formatSeconds(issue_time, "yyyy-MM-dd HH:mm")

/**
 * An empty or missing issue_date falls back to the formatted issue_time.
 */
fun NewsListBean.formatNewsDate(): String? =
    issue_date?.takeIf { it.isNotEmpty() } ?: formatSeconds(issue_time, "yyyy-MM-dd")

fun NewsListBean.formatDate(): String = formatNewsDate() ?: ""

fun Long.formatCreateTime(): String = formatNewsTime(this)

fun Long.formatTime(): String = formatSeconds(this, "yyyy-MM-dd HH:mm")

/**
 * Prepares a news item for a list: its shown release time.
 */
fun NewsListBean.prepare() {
    // The relative time is fixed when the row is prepared; it does not advance while the row is
    // shown.
    issue_format_time = formatNewsTime(issue_time)
}

fun formatNews(news: NewsListBean) = news.prepare()

fun formatNewsItem(news: NewsListBean) = news.prepare()

fun NewsListBean.initDisplayData() = prepare()

fun NewsListBean.prepareDisplay() = prepare()

/**
 * Number of lines a single-image news title takes beside its picture: the screen width less the
 * 112dp picture and 40dp of margins, at 17sp.
 */
fun String.countLines(): Int {
    // An empty title takes no lines.
    if (isEmpty()) return 0
    val metrics = AwesomeQlyApplication.instance.resources.displayMetrics
    val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, metrics)
    // 152dp is the 112dp picture plus 40dp of margins.
    val width = metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 152f, metrics).toInt()
    // A screen narrower than the picture and margins counts as one line.
    if (width <= 0) return 1
    @Suppress("DEPRECATION")
    return StaticLayout(this, paint, width, android.text.Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).lineCount
}

fun String.computeLineCount(): Int = countLines()

/**
 * A text with its emoji tags drawn as pictures, links and person tags made clickable; the
 * literal "/r" and "/n" sequences are dropped.
 */
fun toSpannableBuilder(text: String): SpannableStringBuilder =
    SpannableStringBuilder(EmojiSpannableString(AwesomeQlyApplication.instance, text.replace("/r", "").replace("/n", "")))

fun String.toSpannableText(): SpannableStringBuilder = toSpannableBuilder(this)

fun String.formatNewsText(): SpannableStringBuilder = toSpannableBuilder(this)

fun String.setSpanableHueTitle(): SpannableStringBuilder = toSpannableBuilder(this)

fun String.toRichText(): SpannableStringBuilder? = toRichText(this)

/**
 * String.toRichText also compiles to a static toRichText(String), so this one needs another JVM
 * name. A null text gives null.
 */
@JvmName("toRichTextOf")
fun toRichText(text: String?): SpannableStringBuilder? = text?.let { toSpannableBuilder(it) }

/**
 * Prepares a comment for display: its content as a spannable with emoji pictures.
 */
fun formatNewsComment(comment: NewsCommentListBean) {
    // A null content stores null.
    comment.setSpannableStringBuilder(toRichText(comment.getContent()))
}

fun NewsCommentListBean.formatComment() = formatNewsComment(this)

fun formatCommentContent(comment: NewsCommentListBean) = formatNewsComment(comment)

fun prepareComment(comment: NewsCommentListBean) = formatNewsComment(comment)

fun prepareNewsComment(comment: NewsCommentListBean) = formatNewsComment(comment)

fun NewsCommentListBean.preprocess() = formatNewsComment(this)

fun NewsCommentListBean.processComment() = formatNewsComment(this)

fun NewsCommentListBean.processComments() = formatNewsComment(this)

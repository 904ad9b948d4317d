/*
 * Gathers app-wide Kotlin helpers that screens call directly: shared service and news-helper
 * references, EventBus subscription and posting, refreshing a vlayout sub-adapter, a login gate,
 * main-thread dispatch from coroutines, analytics logging, routing of numeric message and push
 * types to detail activities, closing the floating player window, and runtime permission checks.
 * Most helpers are thin wrappers that forward to PanasiaApplication.instance, ApiManager or a
 * library singleton, and they keep no state of their own beyond the three top-level references.
 * The two routers, messageJump and H5Jump, each map a type code plus an id string to one activity
 * start, and any id they parse with toInt must be a decimal integer string.
 */
package com.zennorel.panasia.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.vlayout.DelegateAdapter
import com.awe.floatwindow.FloatWindow
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.ijk.IjkVideoView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.service.LemajesticService
import com.zennorel.panasia.api.service.PanasiaCoroutinesService
import com.zennorel.panasia.ui.circle.CircleDetailActivity
import com.zennorel.panasia.ui.circle.CommentAdmireListActivity
import com.zennorel.panasia.ui.circle.MessageActivity
import com.zennorel.panasia.ui.circle.MessageDetailActivity
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.RechargeMessageActivity
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.city.activity.CarNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.EducationNewsDetailActivity
import com.zennorel.panasia.ui.city.activity.LocalServiceDetailActivityV2
import com.zennorel.panasia.ui.city.activity.NewCarDetailActivity
import com.zennorel.panasia.ui.city.activity.SecondhandCarDetailActivity
import com.zennorel.panasia.ui.job.activity.JobDetailsInfoActivity
import com.zennorel.panasia.ui.job.activity.ResumeDetailActivity
import com.zennorel.panasia.ui.me.activity.FeedBackListActivity
import com.zennorel.panasia.ui.me.activity.FriendStatusListActivity
import com.zennorel.panasia.ui.news.NewsAtlasActivity
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.news.NewsSubjectActivity
import com.zennorel.panasia.ui.news.NewsVideoActivity
import com.zennorel.panasia.ui.news_v2.NewsHelper
import com.zennorel.panasia.ui.qa.QuestionsDetailActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lzx.starrysky.StarrySky
import com.umeng.socialize.utils.DeviceConfigInternal
import com.yanzhenjie.permission.AndPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * All three top-level values are set in the file class's static initializer, so reading one or
 * calling any non-inline function here runs all of them at once; PanasiaApplication.instance must
 * already exist by then.
 */
val newsHelper: NewsHelper = PanasiaApplication.instance.newsHelper

val panasiaCoroutinesService: PanasiaCoroutinesService = ApiManager.coroutinesService
val lemajesticService: LemajesticService = ApiManager.getLemajesticService()

fun Fragment.registeEvent() {
    EventBus.getDefault().register(this)
}

fun Fragment.unRegisteEvent() {
    EventBus.getDefault().unregister(this)
}

fun postEvent(event: Any) {
    EventBus.getDefault().post(event)
}

/**
 * The event is also kept as the latest of its class, so subscribers that register later still
 * receive it.
 */
fun postStickyEvent(event: Any) {
    EventBus.getDefault().postSticky(event)
}

fun AppCompatActivity.registeEvent() {
    EventBus.getDefault().register(this)
}

fun AppCompatActivity.unRegisteEvent() {
    EventBus.getDefault().unregister(this)
}

/**
 * The sub-adapter at index position is cast to T; if the adapter there is of another type, the
 * cast throws ClassCastException.
 */
inline fun <reified T : DelegateAdapter.Adapter<*>> DelegateAdapter.notifyAdapter(
    position: Int,
    callDataChanged: Boolean = true,
    crossinline oper: T.() -> Unit
) {
    val adapter = findAdapterByIndex(position) as T
    // The caller's changes to the sub-adapter run first, so both refresh calls below see the
    // updated data.
    adapter.oper()
    if (callDataChanged) {
        adapter.notifyDataSetChanged()
    }
    // This runs even when callDataChanged is false, so the outer DelegateAdapter always redraws
    // the item at the same position.
    notifyItemChanged(position)
}

fun checkLogin(needLogin: Boolean = true, block: (() -> Unit)? = null) {
    PanasiaApplication.instance.requireLogin(needLogin, block = block)
}

val Activity.widthPixels: Int
    get() = resources.displayMetrics.widthPixels

val Fragment.widthPixels: Int
    get() = resources.displayMetrics.widthPixels

/**
 * Switches to the main dispatcher, suspends until block returns, then resumes on the caller's
 * dispatcher.
 */
suspend fun cMain(block: () -> Unit) {
    withContext(Dispatchers.Main) {
        block()
    }
}

/**
 * Runs call with the view as its receiver on the main thread, so background coroutines can update
 * an MVP view.
 */
suspend inline fun <V : BaseMvpView> V.main(crossinline call: V.() -> Unit) {
    cMain {
        call()
    }
}

/**
 * The receiver is the event name, and a Bundle is built only when bundleFunc is given, otherwise
 * null is logged. For example, "share".sendAnalyticsEvent { putString("id", "5") } logs "share"
 * with id=5. The named form below needs its own JvmName because both compile to the same static
 * signature.
 */
fun String.sendAnalyticsEvent(bundleFunc: (Bundle.() -> Unit)? = null) {
    PanasiaApplication.instance.logEvent(this, bundleFunc?.let { Bundle().apply(it) })
}

/** The same, called with the event name first (the form most callers use). */
@JvmName("sendNamedAnalyticsEvent")
fun sendAnalyticsEvent(name: String, bundleFunc: (Bundle.() -> Unit)? = null) = name.sendAnalyticsEvent(bundleFunc)

fun Activity.messageJump(
    type: Int,
    foreignId: String,
    memberId: String,
    newsType: Int = -1,
    filterType: Int = 0
) {
    // Types 8, 12 and 10 open their pages without the login check; every other type goes through
    // requireLogin below.
    if (type == 8) {
        // The default newsType of -1 falls to else, so callers that omit it open the article page.
        when (newsType) {
            2 -> {//视频
                NewsVideoActivity.start(this, newsId = foreignId)
            }
            3 -> {//专题
                NewsSubjectActivity.start(this, newsId = foreignId)
            }
            4 -> {//图集
                NewsAtlasActivity.launch(this, newsId = foreignId)
            }
            else -> {//文章
                NewsDetailActivityV2.start(this, foreignId, true, true)
            }
        }
    } else if (type == 12) {
        val bundle = Bundle()
        // foreignId must parse as an int here, for example "305" becomes 305 under car_model_id; a
        // non-numeric id throws NumberFormatException.
        bundle.putInt("car_model_id", foreignId.toInt())
        val intent = Intent(this, SecondhandCarDetailActivity::class.java)
        intent.putExtra("activity_bundle", bundle)
        startActivity(intent)
    } else if (type == 10) {
        //车评测信息详情页面
        val bundle = Bundle()
        bundle.putString("id_news", foreignId)
        val intent = Intent(this, CarNewsDetailActivity::class.java)
        intent.putExtra("activity_bundle", bundle)
        startActivity(intent)
    } else {
        // Logs every routing value before the login gate, so a message that opens nothing can
        // still be traced.
        LogUtils.d(
            "red_wall_message",
            "foreign_id：" + foreignId + "-------member_id:" + memberId + "--->>type" + type + "---->>>news_type:" + newsType
        )
        // all remaining message types open their page only through the login check
        PanasiaApplication.instance.requireLogin {
            // There is no else branch, so an unmatched type such as 11 opens nothing after login.
            // Types 4, 6 and 22 all open the same circle detail.
            when (type) {
                9 -> {
                    FriendStatusListActivity.start(this, 1)
                }
                1, 3 -> MessageActivity.start(this)
                2 -> FeedBackListActivity.start(this)
                4, 6 -> {
                    CircleDetailActivity.start(this, id = foreignId)
                }
                5 -> {
                    CommentAdmireListActivity.start(this, foreignId.toInt())//具体评论点赞列表
                }
                7 -> {
                    MessageDetailActivity.start(this, type, foreignId)
                }
                13 -> {
                    // The resume screen is opened by the resume id alone.
                    ResumeDetailActivity.start(
                        this,
                        resumeId = foreignId.toInt()
                    )
                }
                14 -> {
                    JobDetailsInfoActivity.start(this, jobId = foreignId.toInt())
                }
                15, 16, 17, 18, 19 -> {
                    QuestionsDetailActivity.start(this, foreignId)
                }
                20 -> {
                    NewsDetailActivityV2.start(this, foreignId, false, true)
                }
                21, 23 -> {
                    // Only this branch forwards memberId to the opened screen.
                    NewsCommentReplyActivity.startWithMessage(
                        this,
                        foreignId.toInt(),
                        memberId
                    )
                }
                22 -> {
                    CircleDetailActivity.start(this, id = foreignId)
                }
                48 -> {
                    RechargeMessageActivity.start(this, foreignId)
                }
                27, 28 -> {
                    // Types 27 and 28 pass filterType as the position, while 31 adds another true
                    // flag before it.
                    NewsCommentReplyActivity.startWithFilter(
                        this,
                        foreignId.toInt(),
                        true,
                        position = filterType
                    )
                }
                31 -> {
                    NewsCommentReplyActivity.startWithFilter(
                        this,
                        foreignId.toInt(),
                        true,
                        true,
                        filterType
                    )
                }
            }
        }

    }
}


/**
 * 跳转到对应的H5页面
 */
fun Activity.H5Jump(type: Int, id: String, newsType: Int) {
    // appends the current member's parameters to an H5 url; not called by any branch below
    fun buildH5Url(string: String, isShop: Boolean = false, id: String = ""): String {
        val member = PanasiaApplication.instance.currentMember
        return StringBuilder(string).apply {
            append("&userid=${RetrofitClient.getUserId()}")
            append("&version=${RetrofitClient.getVersion()}")
            append("&token=${member?.token}")
            append("&id=${member?.id}")
            append("&level_id=${member?.levelId}")
            if (isShop) {
                append("&shopid=$id")
            }
        }.toString()
    }

    // The type codes here are numbered separately from messageJump: for example, a resume is type
    // 8 here but type 13 there.
    when (type) {
        1 -> {//新闻
            when (newsType) {
                2 -> {//视频
                    NewsVideoActivity.start(this, newsId = id)
                }
                3 -> {//专题
                    NewsSubjectActivity.start(this, newsId = id)
                }
                4 -> {//图集
                    NewsAtlasActivity.launch(this, newsId = id)
                }
                else -> {//文章
                    // Unlike the message route, the article is opened with only one flag.
                    NewsDetailActivityV2.start(this, id, true)
                }
            }
        }
        2 -> {
            // For type 2 the id is treated as a full URL and handed to WebUtils.
            WebUtils.openUrl(this, id)

        }
        3 -> {//抢先看新车信息
            val context = DeviceConfigInternal.context
            val bundle = Bundle()
            bundle.putInt("series_id", id.toInt())
            val intent = Intent(context, NewCarDetailActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            context.startActivity(intent)
        }

        22 -> {//商家信息
            // The empty first argument and the "push" tag are fixed; only the business id comes
            // from the caller.
            BusinessDetailActivityV2.start(this, "", id, "push")

        }
        8 -> {//简历
            ResumeDetailActivity.start(
                this,
                resumeId = id.toInt()
            )
        }
        4, 5 -> {//车评测信息详情页面
            val bundle = Bundle()
            bundle.putString("id_news", id)
            val intent = Intent(this, CarNewsDetailActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            startActivity(intent)
        }

        14, 15 -> {//汽车培训信息详情页面
            val bundle = Bundle()
            bundle.putString("id_news", id)
            val intent = Intent(this, EducationNewsDetailActivity::class.java)
            intent.putExtra("activity_bundle", bundle)
            startActivity(intent)
        }
        // Types 9 and 16 both need a numeric job id; a non-numeric id throws before the screen
        // opens.
        9, 16 -> JobDetailsInfoActivity.start(
            this,
            jobId = id.toInt()
        )
        //本地服务
        10, 11, 12 -> {
            val bundle = Bundle()
            bundle.putString("id", id)
            val intent = Intent(this, LocalServiceDetailActivityV2::class.java)
            intent.putExtra("activity_bundle", bundle)
            startActivity(intent)
        }
        13 -> {
            QuestionsDetailActivity.start(this, id)
        }
    }
}


/**
 * Does nothing when no floating window exists; otherwise it cleans up by the id of the window's
 * root view before destroying it.
 */
fun dismissFloatWindow() {
    //移除悬浮窗口
    FloatWindow.get()?.let { wrapper ->
        when (wrapper.view.id) {
            R.id.cl_music_layout -> {
                // A music window only pauses playback, so the queue in StarrySky stays as it was.
                StarrySky.with().pauseMusic()
            }
            R.id.small_video_root -> {
                val player =
                    wrapper.view.findViewById<IjkVideoView>(R.id.small_video_view)
                // A video window releases its player before the view is removed.
                player.release(false)
            }
        }
        // Destroy runs for every window, including views that match neither id above.
        FloatWindow.destroy()
    }
}

fun Array<String>.checkPermission(context: Context, block: (result: Boolean) -> Unit) {
    // If every permission in the array is already granted, block(true) runs at once without a
    // prompt; otherwise block runs later from the request callbacks.
    if (AndPermission.hasPermissions(context, *this)) {
        block(true)
    }else
     AndPermission.with(context)
        .runtime()
        .permission(*this)
        .onGranted {
            block(true)
        }
        .onDenied {
            // Unlike the single-permission form, a denial here shows no toast, so the caller
            // handles the message.
            block(false)
        }
        .start()
}

fun String.checkPermission(
    context: Context,
    block: (result: Boolean) -> Unit
) {
    // Same flow for one permission, but a refusal also shows the failure toast after block(false)
    // runs.
    if (AndPermission.hasPermissions(context, this)) {
        block(true)
    } else {
        AndPermission.with(context)
            .runtime()
            .permission(this)
            .onGranted {
                block(true)
            }
            .onDenied {
                block(false)
                ToastUtils.showShort(R.string.hint_permission_fail)
            }
            .start()
    }
}

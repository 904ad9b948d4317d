package com.zennorel.panasia.ui.job

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.zennorel.business.awaitMain
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.job.activity.HuntingJobActivity
import com.zennorel.panasia.ui.job.fragment.JobManagerFragment
import com.zennorel.panasia.ui.job.fragment.ResumeEditDetailFragment
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.me.bean.MemberInfo
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Shared steps of the job, Q&A, help and search tests: the API stand-in, a signed-in member, screens. */
fun api(): ApiServer = ApiServer.shared().also { it.reset() }

/** A later page of the `qa` list `ac` fails (500); the next loadMore asks for that same page 2 again. */
fun assertAFailedPageIsAskedForAgain(api: ApiServer, ac: String, loadMore: () -> Unit) {
    fun pages() = api.calls().filter { it.ac() == ac }.map { it.query["page_no"] }
    val before = pages().size
    api.answer("qa", ac, """{"code":500,"msg":"busy"}""")
    loadMore()
    awaitMain { pages().size == before + 1 }
    Thread.sleep(300)
    ShadowLooper.idleMainLooper()

    loadMore()
    awaitMain { pages().size == before + 2 }
    assertEquals(listOf("2", "2"), pages().takeLast(2))
}

/** Signs a member in as the app keeps it after login (the asker of the stand-in's question is "Dara"). */
fun signIn(nickname: String = "Dara") {
    PanasiaApplication.instance.currentMember =
        Gson().fromJson("""{"id":"1001","nickname":"$nickname","token":"token-1001"}""", MemberInfo::class.java)
}

/** Every screen [open] brought up in this sandbox: those of earlier tests stay alive and still get events. */
private val opened = mutableListOf<Activity>()

fun <A : Activity> open(type: Class<A>, intent: android.content.Intent? = null): A =
    Robolectric.buildActivity(type, intent).setup().get().also { opened += it }

private fun <F : Fragment> shown(type: Class<F>): List<F> =
    opened.filterIsInstance<FragmentActivity>().flatMap { it.supportFragmentManager.fragments.filterIsInstance(type) }.filter { it.view != null }

private fun ResumeEditDetailFragment.aims() = requireView().findViewById<RecyclerView>(R.id.rv_aim).adapter

/** The resume that openResume showed last, with its aim list adapter: a ResumeUpdateEvent reloads it, and each reload sets a new one. */
fun resumeAims(): Pair<ResumeEditDetailFragment, Any?> = shown(ResumeEditDetailFragment::class.java).last().let { it to it.aims() }

/** Waits until the resume of [before] has shown its reload. */
fun awaitResumeReloaded(before: Pair<ResumeEditDetailFragment, Any?>) = awaitMain { before.first.aims() !== before.second }

private fun JobManagerFragment.rows() = (requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter as BaseQuickAdapter<*, *>).data

/** The rows of each of the member's job lists shown so far, once loaded: a PostJobSucEvent reloads them all, each reload sets new rows. */
fun jobLists(): Map<JobManagerFragment, Any?> {
    awaitMain { shown(JobManagerFragment::class.java).all { it.rows().isNotEmpty() } }
    return shown(JobManagerFragment::class.java).associateWith { it.rows() }
}

/** Waits until every job list of [before] has shown its reload. */
fun awaitJobListsReloaded(before: Map<JobManagerFragment, Any?>) = awaitMain { before.all { (list, rows) -> list.rows() !== rows } }

/** The screen that [from] started, checked to be [type] and brought up with the intent it was given. */
fun <A : Activity> next(from: Activity, type: Class<A>): A {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent?.component?.className)
    return open(type, intent)
}

/** Waits until [activity] holds a fragment of [type] for which [ready] holds, and returns it. */
fun <F : Fragment> awaitFragment(activity: FragmentActivity, type: Class<F>, ready: (F) -> Boolean = { true }): F {
    lateinit var found: F
    awaitMain {
        found = activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull() ?: return@awaitMain false
        ready(found)
    }
    return found
}

/** The job seeker screen of a signed-in member, its first page showing the stand-in's resume. */
fun openResume(): Pair<HuntingJobActivity, ResumeEditDetailFragment> {
    signIn()
    val hunting = open(HuntingJobActivity::class.java)
    val resume = awaitFragment(hunting, ResumeEditDetailFragment::class.java) {
        it.view?.findViewById<TextView>(R.id.tv_name)?.text.toString() == "Vanna"
    }
    return hunting to resume
}

/** The screen that the shown resume's row [row] opens, reached as a member does from the job seeker screen. */
fun <A : Activity> fromResume(row: Int, type: Class<A>): A {
    val (hunting, resume) = openResume()
    tap(resume.requireView().findViewById(row))
    return next(hunting, type)
}

fun tap(view: View) {
    view.performClick()
    ShadowLooper.idleMainLooper()
}

/** Confirms the picker dialog on screen with the entry it shows (its bar: cancel, title, confirm). */
fun confirmPicker() {
    val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)
    val bar = (content.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
    tap(bar.getChildAt(2))
}

fun awaitCall(ct: String, ac: String): ApiServer.Call {
    awaitMain { ApiServer.shared().lastCall(ct, ac) != null }
    return ApiServer.shared().lastCall(ct, ac)
}

/** Lays a list out so its rows exist as views. */
fun RecyclerView.laidOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return this
}

fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The text of the latest toast, whether made with a text or with a view of its own. */
fun toastText(): String? = ShadowToast.getLatestToast()?.let { toast ->
    ShadowToast.getTextOfLatestToast() ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
}

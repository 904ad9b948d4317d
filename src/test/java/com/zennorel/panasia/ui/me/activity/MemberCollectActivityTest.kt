/*
 * Tests the collections screen from the me tab: articles and businesses, removing one, failed
 * refreshes, paging, and a job ad with no target. openFromMeTab signs in, resets MeApi.server,
 * taps the collect entry and builds MemberCollectActivity from the started intent. list returns
 * the recycler inside the first fragment of a given class. Tests override a server answer before
 * triggering a load, then await the recorded call and the list change or toast that follows.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zennorel.panasia.R
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.me.MeApi
import com.zennorel.panasia.ui.me.awaitMe
import com.zennorel.panasia.ui.me.awaitText
import com.zennorel.panasia.ui.me.fragment.ArticleCollectListFragment
import com.zennorel.panasia.ui.me.fragment.CollectBusinessListFragment
import com.zennorel.panasia.ui.me.fragment.showMeTab
import com.zennorel.panasia.ui.me.nextScreen
import com.zennorel.panasia.ui.me.signInMember
import com.zennorel.panasia.ui.me.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberCollectActivityTest {

    private fun openFromMeTab(): MemberCollectActivity {
        signInMember()
        MeApi.server.reset()
        showMeTab().requireView().findViewById<android.view.View>(R.id.itl_me_collect).performClick()
        return Robolectric.buildActivity(MemberCollectActivity::class.java, nextScreen()).setup().get()
    }

    private fun MemberCollectActivity.list(page: Class<out Fragment>, id: Int) =
        supportFragmentManager.fragments.first { page.isInstance(it) }.requireView().findViewById<RecyclerView>(id)

    @Test
    fun listsCollectedArticlesAndRemovesOne() {
        val screen = openFromMeTab()
        screen.awaitText("金边新机场今日启用")
        val list = screen.list(ArticleCollectListFragment::class.java, R.id.recycler_view)
        // A long press on the first row asks for confirmation, and the positive button sends
        // cancel_collect.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMe { MeApi.server.lastCall("member_center", "cancel_collect") != null }
        // An empty list and a list without the title both count as the article being removed.
        awaitMe { list.adapter!!.itemCount == 0 || "金边新机场今日启用" !in list.texts() }
        // foreign_id is the id of the removed article.
        assertEquals("1001", MeApi.server.lastCall("member_center", "cancel_collect")!!.form["foreign_id"])
    }

    @Test
    fun aFailedRefreshOfTheArticlesEndsAndSaysSo() {
        val screen = openFromMeTab()
        screen.awaitText("金边新机场今日启用")
        val refresh = screen.supportFragmentManager.fragments.first { it is ArticleCollectListFragment }
            .requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Code 0 with data given as a string is expected to end the refresh with the parse error
        // toast.
        MeApi.server.answer("member_collect", "news_collect_list", """{"code":0,"msg":"ok","data":"none"}""")
        refresh.autoRefresh()
        // A count of 2 shows this refresh reached the server after the first load, and
        // isRefreshing false shows it has ended.
        awaitMe { MeApi.server.calls().count { it.ac() == "news_collect_list" } == 2 && !refresh.isRefreshing }
        // The toast is built with its own view, so its texts are read from that view.
        awaitMe { ShadowToast.getLatestToast()?.view?.texts()?.contains(screen.getString(com.zennorel.core.R.string.error_parse)) == true }
        // A code the converter lets through (1..200) but the list does not take ends the refresh the same way.
        MeApi.server.answer("member_collect", "news_collect_list", """{"code":100,"msg":"Collections are busy","data":null}""")
        refresh.autoRefresh()
        awaitMe { MeApi.server.calls().count { it.ac() == "news_collect_list" } == 3 && !refresh.isRefreshing }
        // Here the toast shows the server's msg, not the parse error.
        awaitMe { ShadowToast.getLatestToast()?.view?.texts()?.contains("Collections are busy") == true }
    }

    @Test
    fun aLaterPageOfArticlesExtendsTheList() {
        val screen = openFromMeTab()
        screen.awaitText("金边新机场今日启用")
        val page = screen.supportFragmentManager.fragments.first { it is ArticleCollectListFragment } as ArticleCollectListFragment
        // The answer holds one new article, which page 2 must add after the article already shown.
        MeApi.server.answer("member_collect", "news_collect_list", """{"code":0,"msg":"ok","data":{"count":2,"is_have_data":0,"list":[
            {"id":"1003","title":"Night market reopens","style_num":2,"type":1,"source":"金边日报","issue_time":1797207257,
             "cover_img":["http://127.0.0.1/img/1003-0.png"],"is_collect":1,"collect_id":13}]}}""")
        // The presenter is called directly with page 2 instead of scrolling the list.
        page.mPresenter.refreshArticles(2, Global.pageSize)
        awaitMe { MeApi.server.calls().any { it.ac() == "news_collect_list" && it.query["page_no"] == "2" } }
        // Order is kept: the new page follows the rows already loaded.
        awaitMe { page.mAdapter.data.map { it.title } == listOf("金边新机场今日启用", "Night market reopens") }
    }

    @Test
    fun aCollectedJobAdWithoutATargetIdOpensNothing() {
        signInMember()
        MeApi.server.reset()
        // The answer is set before the screen opens, so the first load returns only this ad.
        MeApi.server.answer("member_collect", "news_collect_list", """{"code":0,"msg":"ok","data":{"count":1,"is_have_data":0,"list":[
            {"id":"1002","title":"Cooks wanted in Phnom Penh","style_num":2,"type":5,"ad_type":9,"source":"Panasia Jobs","issue_time":1797207257,
             "cover_img":["http://127.0.0.1/img/1002-0.png"],"is_collect":1,"detail_url":"http://127.0.0.1/ad/1002.html","collect_id":12}]}}""")
        showMeTab().requireView().findViewById<android.view.View>(R.id.itl_me_collect).performClick()
        val screen = Robolectric.buildActivity(MemberCollectActivity::class.java, nextScreen()).setup().get()
        screen.awaitText("Cooks wanted in Phnom Penh")
        // After a pause, every started intent recorded so far is drained, so that the check below
        // sees only what the tap starts.
        Thread.sleep(1100)
        while (nextScreen() != null) Unit
        screen.list(ArticleCollectListFragment::class.java, R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the ad starts no screen.
        assertNull(nextScreen())
    }

    @Test
    fun listsCollectedBusinessesAndUncollectsOne() {
        val screen = openFromMeTab()
        // Page 1 of the pager holds the collected businesses.
        screen.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        screen.awaitText("Mekong Coffee")
        val list = screen.list(CollectBusinessListFragment::class.java, R.id.recyclerview)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Mekong Coffee" in it.texts() }
        row.findViewById<android.view.View>(R.id.iv_Collect_back).performClick()
        awaitMe { MeApi.server.lastCall("shop", "cancel_collect") != null }
        // shop_id is the id of the uncollected business.
        assertEquals("701", MeApi.server.lastCall("shop", "cancel_collect")!!.form["shop_id"])
        // A successful uncollect shows the cancel_star_hint toast.
        awaitMe { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.cancel_star_hint) }
    }
}

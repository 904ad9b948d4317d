/*
 * Each test calls getList on a FanPiaoListImpl whose view is a RecordedView proxy, then waits for
 * the named view callback and checks its arguments and the request ApiServer logged. Page 1
 * answers through the refresh callbacks, later pages through onLoadMoreListSuccess.
 */
package com.zennorel.panasia.base.mvp

import android.content.Context
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.me.bean.FanPiaoHistoryBean
import com.zennorel.panasia.ui.me.contract.FanPiaoHistoryContract
import com.zennorel.panasia.ui.me.contract.impl.FanPiaoListImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A list request of a presenter through the app's API client to the API stand-in, and its reply
 * or error handed to the view. A sandbox of its own, so ApiManager is built on the stand-in's URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class BaseRefreshImplTest {
    private lateinit var server: ApiServer
    private val recorded = RecordedView(FanPiaoHistoryContract.View::class.java)
    private lateinit var presenter: FanPiaoListImpl

    @Before
    fun setUp() {
        // The shared server is reset before every test, and the view is attached before any
        // getList call so results have somewhere to go.
        server = ApiServer.shared().apply { reset() }
        presenter = FanPiaoListImpl().apply { attachView(recorded.view) }
    }

    @Test
    fun firstPageFromTheServerReachesTheViewWithItsDateHeader() {
        presenter.getList(1, null)

        val args = recorded.await("onRefreshListSuccess")
        assertEquals(1, args[0])
        assertEquals(false, args[1])
        assertEquals(2L, args[2])
        @Suppress("UNCHECKED_CAST")
        val rows = args[3] as List<FanPiaoHistoryBean>
        // Three rows while the view is told 2L: the first row, with an empty title, is the date
        // header ahead of the two entries.
        assertEquals(listOf("", "签到", "阅读"), rows.map { it.title })
        val call = server.lastCall("member_task", "member_gold_log_list")!!
        assertEquals("android", call.query["app_type"])
    }

    @Test
    fun laterPagesGoToLoadMore() {
        presenter.getList(2, null)

        assertEquals(2, recorded.await("onLoadMoreListSuccess")[0])
    }

    @Test
    fun errorReplyReachesTheViewWithItsMessage() {
        server.answer("member_task", "member_gold_log_list", """{"code":5004,"msg":"no gold log"}""")

        presenter.getList(1, null)

        // The fail callback gets the page and the reply's msg; the error code 5004 is not among
        // its arguments.
        assertEquals(listOf(1, "no gold log"), recorded.await("onRefreshListFail"))
    }
}

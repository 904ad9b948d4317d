/*
 * Tests CityPresenterImpl without any hosting page: it is attached to a RecordedView's view, and a
 * call on that view is awaited by its method name. loadChannel's banners, exchange rates and icons
 * reach the view together, as one Triple passed to getBannerListFinish. The test compares the
 * Triple's parts in order, then checks the location_type query the banner request carried.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.RecordedView
import com.zennorel.panasia.server.ApiServer
import com.zennorel.panasia.ui.city.contract.CityContract
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The first city page's presenter (CityFragment's; nothing hosts that page) against the API
 * stand-in, with a view that records what it is handed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zennorel.panasia.server"])
class CityPresenterImplTest {
    private val recorded = RecordedView(CityContract.View::class.java)
    private lateinit var presenter: CityPresenterImpl

    @Before
    fun setUp() {
        ApiServer.shared().reset()
        // The presenter is attached to recorded.view before any load, so whatever it reports lands
        // in the recording.
        presenter = CityPresenterImpl().apply { attachView(recorded.view) }
    }

    @Test
    fun loadingTheChannelHandsTheViewItsBannersRatesAndIcons() {
        presenter.loadChannel(11)

        @Suppress("UNCHECKED_CAST")
        val page = recorded.await("getBannerListFinish")[0] as Triple<BannerModel, BaseListBean<ExchangeRateModel>, List<CityIconModel>>
        assertEquals(listOf("101", "https://example.org/ad/2"), page.first.list.map { it.content })
        assertEquals(listOf("CNY", "USD", "THB"), page.second.list.map { it.to_code })
        assertEquals(listOf("Food", "Businesses nearby", "Education", "Exchange rates"), page.third.map { it.name })
        // The channel number given to loadChannel, 11, must be sent as banner_list's location_type
        // query.
        assertEquals("11", ApiServer.shared().lastCall("advertisement", "banner_list")!!.query["location_type"])
    }
}

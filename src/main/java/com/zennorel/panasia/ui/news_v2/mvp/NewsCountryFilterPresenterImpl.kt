/*
 * Drives the country filter view: one call asks the coroutine service for a country code from
 * longitude and latitude and reports it to the view, while the other posts the chosen countries,
 * updates the news helper's tag, saves the list through ChannelManager and then notifies the view.
 */
package com.zennorel.panasia.ui.news_v2.mvp

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.panasiaCoroutinesService
import com.zennorel.panasia.ext.cMain
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.CountryCodeBean
import com.zennorel.panasia.ui.news_v2.contract.NewsContract

class NewsCountryFilterPresenterImpl :
    BaseMvpBridgePresenterImpl<NewsContract.NewsCountryFilterView>(),
    NewsContract.NewsCountryFilterPresenter {
    override fun getCountryCode(
        lng: String?,
        lat: String?
    ) {
        launch {
            val iNewsService = panasiaCoroutinesService
            // If the response is null, the coroutine stops here, so getCountryCodeSuc is never
            // reached.
            val countryCodeBean = iNewsService.getCountryCode(lng, lat)!!.data as CountryCodeBean
            cMain {
                mView?.getCountryCodeSuc(
                    countryCodeBean.country
                )
            }
        }
    }

    override fun postFilterCountry(filterCountry: String) {

        launch {

            val iNewsService = panasiaCoroutinesService
            iNewsService.postCountryCode(filterCountry)
            // The local tag and the saved list are updated only after postCountryCode returns.
            newsHelper.setCountryChannelTag(filterCountry)

            cMain {
                // The comma-joined string is split into separate entries, so "US,JP" is saved as
                // ["US", "JP"].
                ChannelManager.instance.saveFilterCountries(ArrayList<String>().also {
                    it.addAll(filterCountry.split(","))
                })
                mView?.postFilterCountrySuc()
            }
        }

    }
}

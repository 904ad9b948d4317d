/*
 * Parses a bundled JSON asset into country-code rows inside an Rx observable and passes them to
 * the view. The first four entries sit under a localized commonly-used heading. Each later entry
 * gets a new heading row whenever its title differs from the previous country row's.
 */
package com.zennorel.business.ui.contract

import com.zennorel.business.R
import com.zennorel.business.model.CountriesCodeBean
import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.readAssetToString
import com.zennorel.core.util.UIUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import org.json.JSONArray

class CountriesCodeImpl : BaseMvpPresenterImpl<CountriesCodeContract.View>(), CountriesCodeContract.Presenter {

    override fun loadCountries() {
        addSubscription(Observable.create<List<CountriesCodeBean>>(ObservableOnSubscribe {
            val jsonStr = "countires.json".readAssetToString(UIUtil.getContext())
            val jsonArray = JSONArray(jsonStr)
            val list = mutableListOf<CountriesCodeBean>()
            // Each entry is an array with the country name at index 0 and the dialing code at
            // index 2, shown with a leading plus, so 44 becomes +44.
            for (i in 0..(jsonArray.length() - 1)) {
                val item = jsonArray.getJSONArray(i)
                if (i < 4) {
                    if (i == 0) {
                        val titleStr = R.string.commonly_used.getStringRes(mView!!.getContext())
                        list.add(CountriesCodeBean(titleStr))
                    }
                    val countries = item.getString(0)
                    val code = "+${item.getString(2)}"
                    list.add(CountriesCodeBean(countries, code))
                } else {
                    val countries = item.getString(0)
                    val code = "+${item.getString(2)}"
                    val bean = CountriesCodeBean(countries, code)
                    if (i > 0) {
                        val c = list.last()
                        // The last row here is always a country, since every iteration ends by
                        // adding one.
                        if (c.itemType == 2 && c.title != bean.title) {
                            list.add(CountriesCodeBean(bean.title))
                        }
                    } else {
                        list.add(CountriesCodeBean(bean.title))
                    }
                    list.add(bean)
                }
            }
            it.onNext(list)
            it.onComplete()
        })
                .compose(applyNetworkSchedulers())
                .subscribe(Consumer {
                    // Exceptions thrown while parsing reach showCountriesError, and both callbacks
                    // are skipped while mView is null.
                    mView?.showCountries(it)
                }, Consumer {
                    mView?.showCountriesError()
                }))
    }
}

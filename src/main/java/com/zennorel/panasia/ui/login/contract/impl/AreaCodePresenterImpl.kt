/*
 * Builds the grouped area-code list once from the areaCode.json asset, caches it in areaCodes and
 * serves it to the view whole or filtered. Both loadAreaCodes and searchCountry call
 * parseAreaCodes inside an Observable, so parsing runs on the scheduler that
 * applyNetworkSchedulers sets. Both reply through showAreaCodes or showLoadError. The first four
 * asset entries form a common group under a type-2 title. The rest follow in file order, with a
 * type-1 letter title inserted at each change of first letter.
 */
package com.zennorel.panasia.ui.login.contract.impl

import android.content.Context
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.readAssetToString
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.login.contract.AreaCodeContract
import com.zennorel.panasia.ui.login.model.AreaCodeBean
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import org.json.JSONArray

class AreaCodePresenterImpl : BaseMvpBridgePresenterImpl<AreaCodeContract.View>(), AreaCodeContract.Presenter {

    /**
     * Shared by both methods and filled only once; showAreaCodes receives this same list object
     * whenever the full list is shown.
     */
    private val areaCodes: MutableList<AreaCodeBean> = mutableListOf()

    private fun parseAreaCodes() {
        // This guard makes repeated loads and searches reuse the rows already parsed.
        if (areaCodes.isNotEmpty()) {
            return
        }
        // Each element is itself an array, with the country name at index 0 and the dial code at
        // index 2; the code is stored with a leading "+".
        val codeList: JSONArray = JSONArray("areaCode.json".readAssetToString(PanasiaApplication.instance))
        for (i in 0 until codeList.length()) {
            val data: JSONArray = codeList.getJSONArray(i)
            val country = data.getString(0)
            // The group letter is the first character; an empty name makes substring throw, which
            // ends in showLoadError.
            val indexStr = country.substring(0, 1)
            val code = "+" + data.getString(2)
            if (4 <= i) {
                val last: AreaCodeBean = areaCodes.last()
                if (last.type == 0 || last.type == 2) {
                    // Entries 0–3 carry "★", so entry 4, say "Afghanistan", adds an "A" title
                    // before itself and a following "Albania" adds none. A letter that comes back
                    // after another letter gets a second title.
                    if (last.indexString != indexStr) {
                        areaCodes.add(AreaCodeBean(1, indexStr, "", indexStr))
                    }
                }
                areaCodes.add(AreaCodeBean(0, country, code, indexStr))
            } else {
                if (i == 0) {
                    // The common title uses the localized string as its text and "★" as its index,
                    // so getPositionForLetter("★") finds it at 0.
                    areaCodes.add(AreaCodeBean(2, getStringRes(R.string.common), "", "★"))
                }
                areaCodes.add(AreaCodeBean(0, country, code, "★"))
            }
        }
    }


    override fun loadAreaCodes(context: Context) {
        addSubscription(
                Observable.create(ObservableOnSubscribe<MutableList<AreaCodeBean>> { emitter ->
                    parseAreaCodes()
                    emitter?.onNext(areaCodes)
                    emitter?.onComplete()
                })
                        .compose(applyNetworkSchedulers<List<AreaCodeBean>>())
                        .subscribe({ t ->
                            mView?.showAreaCodes(t)
                        }, {
                            mView?.showLoadError()
                        })
        )
    }

    /**
     * Case is folded only on the row side, so key "chi" matches "China" while "Chi" does not.
     * Codes match too, so "86" matches "+86". Letter titles can match as well: key "a" finds the
     * "A" title row.
     */
    override fun searchCountry(key: String) {
        Observable.create(ObservableOnSubscribe<List<AreaCodeBean>> { emitter ->
            parseAreaCodes()
            // A blank key returns the full cached list, common group included.
            if (key.isNullOrBlank()) {
                emitter.onNext(areaCodes)
                emitter?.onComplete()
                return@ObservableOnSubscribe
            }
            // Skipping the first five rows needs at least five parsed rows; with fewer, subList
            // throws and the search ends in showLoadError.
            val searchRes = ArrayList<AreaCodeBean>()
            // 跳过顶部常用分组（标题 + 4 个条目）
            areaCodes.subList(5, areaCodes.size).forEach {
                if (it.country.toLowerCase().contains(key)) {
                    searchRes.add(it)

                } else if (it.code.toLowerCase().contains(key)) {
                    searchRes.add(it)
                }
            }
            emitter.onNext(searchRes)
            emitter?.onComplete()
        }).compose(applyNetworkSchedulers<List<AreaCodeBean>>())
                .bridgeSubscribe({ t ->
                    mView?.showAreaCodes(t)
                }, {
                    mView?.showLoadError()
                })
    }
}

/*
 * Fetches paged car-type lists for a series, either for all years or for a single year, and
 * reports them through two different view callbacks depending on which method was called.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.core.Config
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.NewCarTypeContract

class NewCarTypePresenterImpl : BaseMvpBridgePresenterImpl<NewCarTypeContract.View>(),
    NewCarTypeContract.Presenter {

    /**
     * This variant never sends a year key, always sets is_all to "1", and reports through
     * getAllCarTypeList rather than getCarTypeListFinish.
     */
    override fun loadCarTypeList(page: Int, series_id: String) {

        var para = mutableMapOf<String, String>()
        para.put("page_size", Config.maxLength.toString())
        para.put("page_no", page.toString())
        para.put("is_all", "1")
        para.put("series_id", series_id)
        para.put("sales_status", "0")
        ApiManager.panasiaService.getCarTypeList(para)
            .simpleBridgeSubscribe {
                mView?.getAllCarTypeList(it.data)
            }
    }

    override fun loadCarTypeListByBrand(page: Int, year: String, series_id: String) {
        var para = mutableMapOf<String, String>()
        para.put("page_size", Config.maxLength.toString())
        para.put("page_no", page.toString())
        // year "0" means all years
        if (year == "0") {
            para.put("is_all", "1")
        } else {
            para.put("year", year)
            para.put("is_all", "0")
        }
        para.put("series_id", series_id)
        para.put("sales_status", "0")

        ApiManager.panasiaService.getCarTypeList(para)
            .simpleBridgeSubscribe {
                mView?.getCarTypeListFinish(it.data)
            }
    }
}

/*
 * Requests a page of brand series, groups the returned brands by category name, and passes the
 * grouped map to the attached view once the request completes.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.BrandContract
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel

class BrandSeriestPresenterImpl : BaseMvpBridgePresenterImpl<BrandContract.View>(), BrandContract.Presenter {

    override fun loadBrandSeriesList(page: Int, pageSize: Int) {
        ApiManager.panasiaService.getBrandSeriesList(page, pageSize)
                .map {
                    // groups the brands by category name, keeping the order of first appearance
                    val hashMap = linkedMapOf<String, MutableList<BrandSeriesListModel.Brand>>()
                    it.data.list.forEach {
                        val key = it.cate_name
                        // getOrPut creates a list only on a category's first appearance, so brands
                        // in categories A, B, A give keys A then B, with two brands under A.
                        hashMap.getOrPut(key) { arrayListOf<BrandSeriesListModel.Brand>() }.add(it)
                    }

                    hashMap
                }.simpleBridgeSubscribe {
            // The safe call skips delivery when no view is attached.
            mView?.getBrandSeriesListFinish(it)
        }
    }

}

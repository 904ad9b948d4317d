/*
 * Callbacks for paged loading, reporting refresh results and load-more results separately for
 * BaseLoadDataModel responses.
 */
package com.zennorel.panasia.ui.qa.model.base.listener

import com.zennorel.panasia.ui.qa.model.base.BaseLoadDataModel

interface BaseLoadDataListener<T : BaseLoadDataModel> {
    fun onRefreshSuccess(model: T)
    fun onLoadmoreSuccess(model: T)
    fun onRefreshFail()
    fun onLoadmoreFail()
}

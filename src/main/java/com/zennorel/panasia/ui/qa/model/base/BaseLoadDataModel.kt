/*
 * Contract for responses whose payload may be empty, as reported by isHaveData.
 */
package com.zennorel.panasia.ui.qa.model.base

/**
 * 是否有数据，有些接口会有is_have_data
 */
interface BaseLoadDataModel {
    fun isHaveData(): Boolean
}

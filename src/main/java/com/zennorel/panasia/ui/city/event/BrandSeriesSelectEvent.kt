package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel

/**
 * 在品牌车系筛选界面选择了车系之后的事件
 */
class BrandSeriesSelectEvent(val brand: BrandSeriesListModel.Brand)

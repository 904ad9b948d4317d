package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.city.mvp.model.CityPageModel

/**
 * 选择了某个二手车品牌之后的事件
 */
class CarBrandSelectEvent(val brand: CityPageModel.CityBrandModle)

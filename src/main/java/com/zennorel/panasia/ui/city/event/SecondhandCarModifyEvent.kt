package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList

/**
 * 二手车辆修改的时候触发
 */
class SecondhandCarModifyEvent(val carModel: SecondhandCarModelList.CarModel)

package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.city.mvp.model.CarTypeModel

/**
 * 在车型的列表界面选择一个某个车型之后的事件
 */
class CarTypeSelectEvent(val carType: CarTypeModel.Car)

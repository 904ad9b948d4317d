package com.zennorel.panasia.ui.city.event

import com.zennorel.panasia.ui.house.model.RentHouseModelList

/**
 * 租房信息修改的时候触发
 */
class RentHouseModifyEvent(val houseModel: RentHouseModelList.HouseModel)

package com.zennorel.panasia.ui.city.mvp.model

/** The nearby and searched shop rows carry the same keys as CityBusinessModelV2. */
typealias CityBusinessModel = CityBusinessModelV2

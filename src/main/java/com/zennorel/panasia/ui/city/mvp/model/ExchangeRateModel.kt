package com.zennorel.panasia.ui.city.mvp.model

/**
 * 汇率
 * */
data class ExchangeRateModel(
    val from_amount: String,
    val from_code: String,
    val from_name: String,
    val to_amount: String,
    val to_code: String,
    val to_name: String
)

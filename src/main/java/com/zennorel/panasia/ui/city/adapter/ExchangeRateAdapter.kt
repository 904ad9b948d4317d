/*
 * Lists exchange rates, one row per ExchangeRateModel held in BaseQuickAdapter's data. Each row
 * shows the source currency name, both amounts and both codes. It also shows a flag image for
 * three known source codes.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.ImageView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ExchangeRateAdapter : BaseQuickAdapter<ExchangeRateModel, BaseViewHolder>(R.layout.adapter_exchange_rate) {
    override fun convert(helper: BaseViewHolder, item: ExchangeRateModel) {
        helper.bindExchangeRate(item)
    }

    private fun BaseViewHolder.bindExchangeRate(item: ExchangeRateModel) {
        // For CNY, KHR and USD, the code string itself is passed to loadGlideUrl, with a bundled
        // flag drawable as placeholder. Any other code skips loading and leaves iv_flag untouched.
        when (item.from_code) {
            "CNY" -> {
                item.from_code.loadGlideUrl(getView<ImageView>(R.id.iv_flag), placeholder = R.drawable.ic_flag_china, cornerRadiusDp = 6)
            }
            "KHR" -> {
                item.from_code.loadGlideUrl(getView<ImageView>(R.id.iv_flag), placeholder = R.drawable.ic_flag_cambodia, cornerRadiusDp = 6)
            }
            "USD" -> {
                item.from_code.loadGlideUrl(getView<ImageView>(R.id.iv_flag), placeholder = R.drawable.ic_flag_us, cornerRadiusDp = 6)
            }
            else -> {
            }
        }
        // setText returns the holder, so the five text fields can be set in one chain.
        setText(R.id.tv_currency, item.from_name)
                .setText(R.id.tv_from_amount, item.from_amount)
                .setText(R.id.tv_from_code, item.from_code)
                .setText(R.id.tv_to_amount, item.to_amount)
                .setText(R.id.tv_to_code, item.to_code)
    }
}

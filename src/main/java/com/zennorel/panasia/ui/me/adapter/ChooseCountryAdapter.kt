/*
 * Lists CountryInfoBean entries in the same row layout as ChooseAreaAdapter. convert forwards each
 * row to bindCountry, which sets only the entry's name on the text view, or null text when the
 * item is null.
 */
package com.zennorel.panasia.ui.me.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChooseCountryAdapter : BaseQuickAdapter<CountryInfoBean, BaseViewHolder>(R.layout.adapter_choose_country_or_area) {

    override fun convert(helper: BaseViewHolder?, item: CountryInfoBean?) {
        bindCountry(helper, item)
    }

    protected fun bindCountry(helper: BaseViewHolder?, item: CountryInfoBean?) {
        helper?.setText(R.id.text, item?.name)
    }

}

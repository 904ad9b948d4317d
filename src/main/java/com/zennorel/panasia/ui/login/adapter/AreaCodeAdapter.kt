/*
 * Shows each Countrylist row in this single-layout list as one line of text in tv_code; convert
 * hands all binding to setAreaCodeText.
 */
package com.zennorel.panasia.ui.login.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.login.model.Countrylist
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AreaCodeAdapter : BaseQuickAdapter<Countrylist, BaseViewHolder>(R.layout.adapter_area_item) {
    override fun convert(holder: BaseViewHolder?, o: Countrylist?) {
        setAreaCodeText(holder, o)
    }

    protected fun setAreaCodeText(holder: BaseViewHolder?, countrylist: Countrylist?) {
        // Produces text such as "+86(China)"; a null item still sets text, and each missing part
        // shows as "null".
        holder?.setText(R.id.tv_code, "+" + countrylist?.code + "(" + countrylist?.name + ")")
    }
}

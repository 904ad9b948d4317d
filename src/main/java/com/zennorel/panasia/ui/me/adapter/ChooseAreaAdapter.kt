/*
 * Lists AreaInfoModel entries in the layout shared with ChooseCountryAdapter. convert forwards
 * each row to bindArea, which writes only the entry's name into the text view.
 */
package com.zennorel.panasia.ui.me.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChooseAreaAdapter : BaseQuickAdapter<AreaInfoModel, BaseViewHolder>(R.layout.adapter_choose_country_or_area) {

    override fun convert(helper: BaseViewHolder?, item: AreaInfoModel?) {
        bindArea(helper, item)
    }

    protected fun bindArea(helper: BaseViewHolder?, item: AreaInfoModel?) {
        helper?.setText(R.id.text, item?.name)
    }

}

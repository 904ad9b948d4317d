package com.zennorel.panasia.ui.news_v2.adapter

import androidx.core.content.ContextCompat
import com.zennorel.business.view.RoundedButton
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The country cells of the news country filter. A cell is shown selected while its short name is
 * in the shared list of chosen countries, which the screen edits.
 */
class CountryCodeAdapter(private val selectedCountries: List<String>) :
    BaseQuickAdapter<ChannelListBean, BaseViewHolder>(R.layout.adapter_country_code) {

    override fun convert(helper: BaseViewHolder, item: ChannelListBean) {
        helper.setText(R.id.rb_text, item.name)
        val rb = helper.getView<RoundedButton>(R.id.rb_text)
        if (selectedCountries.contains(item.en_short_name)) {
            rb.setFillTextColor(ContextCompat.getColor(mContext, R.color.filter_country_text_color_select))
            rb.setBackgroundResource(R.drawable.bg_filter_country)
        } else {
            rb.setBorderStrokeNoShape(
                ContextCompat.getColor(mContext, R.color.color_0D416ba9),
                ContextCompat.getColor(mContext, R.color.filter_country_text_color)
            )
        }
    }
}

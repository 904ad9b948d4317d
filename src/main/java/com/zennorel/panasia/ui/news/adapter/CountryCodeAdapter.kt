/*
 * Shows channels as rounded buttons for filtering by country. A button is highlighted when its
 * en_short_name is among ChannelManager's filter countries, and gets a thin border otherwise.
 */
package com.zennorel.panasia.ui.news.adapter

import androidx.core.content.ContextCompat
import com.zennorel.business.view.RoundedButton
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CountryCodeAdapter  :
  BaseQuickAdapter<ChannelListBean, BaseViewHolder>(R.layout.adapter_country_code) {


  override fun convert(helper: BaseViewHolder?, item: ChannelListBean) {
    bindItem(helper, item)
  }

  protected fun bindItem(helper: BaseViewHolder?, item: ChannelListBean?) {
    if (item != null) {
      helper?.setText(R.id.rb_text, item.name)
      val rb = helper?.getView<RoundedButton>(R.id.rb_text)
      // Selected countries get the selected text colour and the filter background. Other countries
      // only get a border and text colour.
      if (ChannelManager.instance.getFilterCountries().contains(item.en_short_name)) {
        rb?.setFillTextColor(ContextCompat.getColor(mContext, R.color.filter_country_text_color_select))
        rb?.setBackgroundResource(R.drawable.bg_filter_country)
      } else {
        rb?.setBorderStrokeNoShape(ContextCompat.getColor(mContext, R.color.color_0D416ba9), ContextCompat.getColor(mContext, R.color.filter_country_text_color))
      }
    }
  }
}

/*
 * Binds one HouseCommunityModel row. It writes a room summary built from the counts, the area
 * text, the price text, and the first picture.
 */
package com.zennorel.panasia.ui.house.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.zennorel.panasia.ui.house.model.HouseCommunityModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseDoorModelListAdapter :
    BaseQuickAdapter<HouseCommunityModel, BaseViewHolder>(R.layout.adapter_house_door_model_item) {

      override fun convert(holder: BaseViewHolder?, item: HouseCommunityModel) {
          // The counts are joined by literal unit characters, so rooms 3, livingrooms 2 and
          // toilets 1 give "3室2厅1卫". The three setText calls are chained with ?., so a null holder
          // skips all of them.
          holder?.setText(com.zennorel.chat.R.id.tv_name, "${item.rooms}室${item.livingrooms}厅${item.toilets}卫")
              ?.setText(com.zennorel.chat.R.id.tv_hint, "建面" + item.areaStr)
              ?.setText(R.id.tv_sale, item.priceStr)

          if (item.picture.isNotEmpty()) {
              item.picture?.getOrNull(0)?.also { url ->
                  holder?.also {
                      // Only the first picture is loaded. It uses the default image as placeholder
                      // and a corner radius of 4 passed through scaleByConfig.
                      url.loadGlideUrl(it.itemView.findViewById(R.id.iv_img), placeholder = R.drawable.ic_default_img_new, cornerRadiusDp = scaleByConfig(4))
                  }
              }
          }
      }
}

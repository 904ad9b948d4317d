/*
 * Renders one section holding a six-column grid of facility cells, marking which of six fixed
 * facilities appear in tags. On each bind it builds one FacilitiesModel per known tag in a fixed
 * order and flags those whose tag equals an entry of tags. It then hands the list to a new
 * HouseRacilitiesItemAdapter, which relies on that order to pick each cell's icons and name.
 */
package com.zennorel.panasia.ui.house.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.chat.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.house.model.FacilitiesModel
import com.zennorel.panasia.ui.house.model.RentHouseDetailModel

class HouseRacilitiesAdapter(val context: Context, val tags: List<String>): SimpleVLayoutAdapter(context,1,LinearLayoutHelper()){



  override fun getLayoutResId(): Int {
     return com.zennorel.panasia.R.layout.adapter_house_racilities
  }

    override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
        holder.itemView.findViewById<RecyclerView>(R.id.rv_list).let {
            // Six columns match the six facilities, so they all share one row.
            it.layoutManager = GridLayoutManager(it.context,6)
            val rackAdapter = HouseRacilitiesItemAdapter()

            // This order must match the icon and name lists in HouseRacilitiesItemAdapter, which
            // are looked up by position.
            val allTags = listOf(RentHouseDetailModel.HARDCOVER_TAG, RentHouseDetailModel.TV_TAG,
                    RentHouseDetailModel.WIFI_TAG, RentHouseDetailModel.AIR_CONDITION_TAG,
                    RentHouseDetailModel.BALCONY_TAG, RentHouseDetailModel.PET_TAG)
            val fac = ArrayList<FacilitiesModel>()
            allTags.forEach {
                fac.add(FacilitiesModel(it))
            }

            // Tags outside the six are ignored, and a repeated tag just sets the same flag again.
            tags.forEach {
                val fin = it
                fac.forEach {
                    if (fin == it.tag) {
                        it.isHave = true
                    }
                }
            }
            it.adapter = rackAdapter
            rackAdapter.setNewData(fac)
        }
    }

   /**
    * Every position reports the same view type.
    */
   override fun getItemViewType(position: Int): Int {
       return context.resources.getInteger(com.zennorel.panasia.R.integer.city_channel_holder_view_type2)
   }

}

/*
 * Binds one facility cell per item as a name with an icon above it. Items with isHave set get dark
 * text and the selected icon, and the rest get light text and the default icon. Icons and names
 * come from parallel lists indexed by the holder's adapter position, not looked up by the item's
 * tag.
 */
package com.zennorel.panasia.ui.house.adapter

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.house.model.FacilitiesModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseRacilitiesItemAdapter: BaseQuickAdapter<FacilitiesModel, BaseViewHolder>(R.layout.adapter_house_racilities_item){

    /**
     * Both icon lists and the name array are indexed by position. Their order must follow the
     * facility list the adapter is given, which therefore holds at most six items.
     */
    private val defaultIconRes = listOf(  R.drawable.icon_house_hardcover_default,  R.drawable.icon_house_tv_default,
            R.drawable.icon_house_broadband_default, R.drawable.icon_house_air_conditioner_default,
           R.drawable.icon_house_balcony_default,  R.drawable.icon_house_pet_default)
    private val selectedIconRes = listOf( R.drawable.icon_house_hardcover,  R.drawable.icon_house_tv,
            R.drawable.icon_house_broadband, R.drawable.icon_house_air_conditioner,
            R.drawable.icon_house_balcony, R.drawable.icon_house_pet)

    private val facilityNames = getStringArray2( R.array.house_facilities_list)

    override fun convert(helper: BaseViewHolder?, item: FacilitiesModel) {
        bindFacility(helper, item)
    }

    protected fun bindFacility(holder: BaseViewHolder?, data: FacilitiesModel) {
        if (holder == null) return
            val name = holder.getView<TextView>(com.zennorel.chat.R.id.tv_name)
            // isHave chooses both the text color and which icon list is indexed, so the two always
            // change together.
            name.setTextColor(if (data.isHave) getColor( R.color.color_666666) else getColor( R.color.color_CCCCCC))
            // The icon goes in the top compound-drawable slot, so it sits above the name.
            name.setCompoundDrawablesWithIntrinsicBounds(null,
                    getDrawableWithBounds((if (data.isHave) selectedIconRes else defaultIconRes)[holder.adapterPosition]),
                    null, null)

            name.text = facilityNames[holder.adapterPosition]

    }

}

/*
 * Shows a list of businesses with two kinds of rows: header rows show only a name, and business
 * rows show a cover, name, distance, landmarks, price, category tags and admire count. The base
 * adapter picks each row's layout from the item's type (1 or 2), while convert branches on
 * isHeader, so the two must agree for a header row to find tv_header.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.BusinessListBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CityBusinessAdapter() :
    BaseMultiItemQuickAdapter<BusinessListBean, BaseViewHolder>(null) {
    init {
        addItemType(1, R.layout.item_message_header)
        addItemType(2, R.layout.adapter_business_item)

    }

    /**
     * Header rows only set tv_header, and every other row goes through bindBusinessItem.
     */
    override fun convert(helper: BaseViewHolder, item: BusinessListBean) {
        if (!item.isHeader) {

            bindBusinessItem(helper, item)

        } else {
            val tvHeader = helper.getView<TextView>(R.id.tv_header)
            tvHeader?.text = item.name

        }

    }

    /**
     * 绑定商家item
     */
    protected fun bindBusinessItem(helper: BaseViewHolder, item: BusinessListBean) {
        // Each category name is followed by one space, so ["Hotpot", "Bar"] gives "Hotpot Bar ",
        // and null categories give an empty tag.
        val businessTag = StringBuilder()
        item.categories?.let {
            it.forEach { sortType ->
                businessTag.append(sortType.name + " ")
            }
        }
        // Each landmark is wrapped in spaces, so ["A", "B"] gives " A  B ".
        val businessLandMark = StringBuilder()
        item.landmarks?.let {
            it.forEach { sortType ->
                businessLandMark.append(" " + sortType.name + " ")
            }
        }

        // The tv_best badge shows only when isAttestation is exactly 1.
        helper.setVisible(R.id.tv_best, item.isAttestation==1)
            .setText(R.id.tv_business_name, item.name)
            .setText(R.id.tv_distance, item.distance)
            .setText(R.id.tv_landmarks, businessLandMark.toString())
            .setText(R.id.tv_price, item.displayReferencePrice)
            .setText(R.id.tv_business_tag, businessTag.toString())
            .setText(R.id.tv_admire_count, item.admireTotal.toString())
        // The distance text is set first and then hidden when it is an empty string.
        helper.setVisible(R.id.tv_distance,item.distance.isNotEmpty())

        val logoUrl = item.coverImg
        val image = helper.getView<ImageView>(R.id.iv_face)
        // The cover loads with corners rounded to 8 dp.
        logoUrl.loadGlideUrl(image, cornerRadiusDp = 8)

    }

}

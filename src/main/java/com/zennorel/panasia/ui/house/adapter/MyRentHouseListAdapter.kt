/*
 * Binds rows of rental house listings, each with a title, republish and delete buttons, and a
 * three-step progress display driven by house_status. Button taps go to the optional
 * onPublishAgainClick and onDeleteClick callbacks with the row's model and position; when a
 * callback is unset, the tap does nothing.
 */
package com.zennorel.panasia.ui.house.adapter

import android.view.View
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.createStrokeRoundRectDrawable
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.house.model.RentHouseModelList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyRentHouseListAdapter(
    val datas: List<RentHouseModelList.HouseModel>
) : BaseQuickAdapter<RentHouseModelList.HouseModel, BaseViewHolder>(R.layout.adapter_rent_house_progress, datas) {


    /**
     * Assigned by the host after construction; both callbacks may stay null.
     */
    var onPublishAgainClick: ((model: RentHouseModelList.HouseModel, position: Int) -> Unit)? = null
    var onDeleteClick: ((model: RentHouseModelList.HouseModel, position: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: RentHouseModelList.HouseModel) {
        convertHouse(helper, item)
    }

    protected fun convertHouse(helper: BaseViewHolder, item: RentHouseModelList.HouseModel) {
        helper.itemView.apply {
            // action buttons
            findViewById<TextView>(R.id.tv_publish_again).apply {

                background = createStrokeRoundRectDrawable(getColor(R.color.colorPrimary), radius = 4f)
                // The model is looked up in datas by the layout position at click time rather than
                // taken from item, so datas must stay in step with what the adapter displays.
                setOnClickListener { onPublishAgainClick?.invoke(datas[helper.layoutPosition], helper.layoutPosition) }
            }

            findViewById<TextView>(R.id.tv_delete).apply {
                // Delete gets a filled background while republish above gets an outline, both in
                // the primary colour with radius 4.
                background = createRoundRectDrawable(getColor(R.color.colorPrimary), radius = 4f)
                setOnClickListener { onDeleteClick?.invoke(datas[helper.layoutPosition], helper.layoutPosition) }
            }
            // progress
            val tvUnderReview = helper.itemView.findViewById<TextView>(R.id.tv_under_review)
            val tvUnderRent = helper.itemView.findViewById<TextView>(R.id.tv_under_rent)
            val tvIsRent = helper.itemView.findViewById<TextView>(R.id.tv_is_rent)
            val tvPb1 = helper.itemView.findViewById<View>(R.id.tv_progress_bar_rent)
            val tvPb2 = helper.itemView.findViewById<View>(R.id.tv_progress_bar_is_rent)

            // Each status lights the steps reached: 0 colours only the review label, 1 adds the
            // renting label and the first bar, and 2 colours all three labels and both bars. Any
            // other value matches no branch, so the labels and bars keep the colours from the
            // view's previous binding.
            when (item.house_status) {

                0 -> {
                    tvUnderReview.setTextColor(getColor(R.color.colorPrimary))
                    tvUnderRent.setTextColor(getColor(R.color.color_666))
                    tvIsRent.setTextColor(getColor(R.color.color_666))
                    tvPb1.setBackgroundColor(getColor(R.color.color_f5f6f8))
                    tvPb2.setBackgroundColor(getColor(R.color.color_f5f6f8))
                }
                1 -> {
                    tvUnderReview.setTextColor(getColor(R.color.colorPrimary))
                    tvUnderRent.setTextColor(getColor(R.color.colorPrimary))
                    tvIsRent.setTextColor(getColor(R.color.color_666))
                    tvPb1.setBackgroundColor(getColor(R.color.colorPrimary))
                    tvPb2.setBackgroundColor(getColor(R.color.color_f5f6f8))
                }
                2 -> {
                    tvUnderReview.setTextColor(getColor(R.color.colorPrimary))
                    tvUnderRent.setTextColor(getColor(R.color.colorPrimary))
                    tvIsRent.setTextColor(getColor(R.color.colorPrimary))
                    tvPb1.setBackgroundColor(getColor(R.color.colorPrimary))
                    tvPb2.setBackgroundColor(getColor(R.color.colorPrimary))
                }
            }
            // header
            findViewById<TextView>(R.id.tv_header_title).text = item.title
        }
    }
}

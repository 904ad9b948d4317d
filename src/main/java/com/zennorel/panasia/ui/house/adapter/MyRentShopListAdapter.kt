/*
 * Binds each rented-shop row: two action buttons forward the tapped item and its position to
 * optional callbacks, a three-step progress display is colored from house_status, and the title is
 * filled in. convert only delegates to bindHouseModel, so subclasses can reuse the same binding.
 * The click handlers read the shared datas list at tap time rather than capturing the bound item.
 */
package com.zennorel.panasia.ui.house.adapter

import android.view.View
import android.widget.TextView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.createRoundRectDrawable
import com.zennorel.panasia.ext.createStrokeRoundRectDrawable
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.house.model.RentHouseModelList.HouseModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * datas is the same list handed to the base adapter, so click lookups by position stay in step
 * with what is displayed as long as changes go through that list.
 */
class MyRentShopListAdapter(val datas: MutableList<HouseModel>) :
    BaseQuickAdapter<HouseModel, BaseViewHolder>(R.layout.adapter_rent_shop_progress, datas) {

    /**
     * Invoked with the row's item and its current layout position. Null means taps on the
     * publish-again button do nothing.
     */
    var onPublishAgainClick: ((houseModel: HouseModel, position: Int) -> Unit)? = null

    /**
     * Same contract as onPublishAgainClick, but for the delete button.
     */
    var onDeleteClick: ((houseModel: HouseModel, position: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: HouseModel) {
        bindHouseModel(helper, item)
    }

    protected fun bindHouseModel(helper: BaseViewHolder, item: HouseModel) {
        val tvPublishAgain = helper.itemView.findViewById<TextView>(R.id.tv_publish_again)
        tvPublishAgain.background =
            createStrokeRoundRectDrawable(R.color.colorPrimary.getColor(), 4f)
        // Listeners are replaced on every bind. They read helper.layoutPosition when tapped, so a
        // row that has moved since binding still reports its current index.
        tvPublishAgain.setOnClickListener {
            onPublishAgainClick?.invoke(
                datas[helper.layoutPosition],
                helper.layoutPosition
            )
        }
        val tvDelete = helper.itemView.findViewById<TextView>(R.id.tv_delete)
        // Uses the same color and 4f value as the publish-again button, but through the filled
        // builder rather than the stroke one.
        tvDelete.background =
            createRoundRectDrawable(R.color.colorPrimary.getColor(), 4f)
        tvDelete.setOnClickListener {
            onDeleteClick?.invoke(datas[helper.layoutPosition], helper.layoutPosition)
        }
        //状态
        val tvUnderReview = helper.itemView.findViewById<TextView>(R.id.tv_under_review)
        val tvUnderRent = helper.itemView.findViewById<TextView>(R.id.tv_under_rent)
        val tvIsRent = helper.itemView.findViewById<TextView>(R.id.tv_is_rent)
        val tvProgressBarRent = helper.itemView.findViewById<View>(R.id.tv_progress_bar_rent)
        val tvProgressBarIsRent = helper.itemView.findViewById<View>(R.id.tv_progress_bar_is_rent)
        // The status steps through 0, 1 and 2, coloring one, two or three labels with the primary
        // color and filling 0, 1 or 2 progress bars. For example, status 1 colors the first two
        // labels and the rent bar, while the is-rent bar stays in the grey background color. Any
        // other value matches no branch and leaves all five views as they were.
        when (item.house_status) {
            0 -> {
                tvUnderReview.setTextColor(R.color.colorPrimary.getColor())
                tvUnderRent.setTextColor(R.color.color_666.getColor())
                tvIsRent.setTextColor(R.color.color_666.getColor())
                tvProgressBarRent.setBackgroundColor(R.color.color_f5f6f8.getColor())
                tvProgressBarIsRent.setBackgroundColor(R.color.color_f5f6f8.getColor())
            }
            1 -> {
                tvUnderReview.setTextColor(R.color.colorPrimary.getColor())
                tvUnderRent.setTextColor(R.color.colorPrimary.getColor())
                tvIsRent.setTextColor(R.color.color_666.getColor())
                tvProgressBarRent.setBackgroundColor(R.color.colorPrimary.getColor())
                tvProgressBarIsRent.setBackgroundColor(R.color.color_f5f6f8.getColor())
            }
            2 -> {
                tvUnderReview.setTextColor(R.color.colorPrimary.getColor())
                tvUnderRent.setTextColor(R.color.colorPrimary.getColor())
                tvIsRent.setTextColor(R.color.colorPrimary.getColor())
                tvProgressBarRent.setBackgroundColor(R.color.colorPrimary.getColor())
                tvProgressBarIsRent.setBackgroundColor(R.color.colorPrimary.getColor())
            }
        }
        // The title is set after the status block, so every status value, including unmatched
        // ones, still gets its title.
        val tvTitle = helper.itemView.findViewById<TextView>(R.id.tv_header_title)
        tvTitle.text = item.title
    }

}

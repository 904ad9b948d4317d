/*
 * Binds each NearBusinessModel into a business card: first cover image, name, like total,
 * distance, classicEvaluation text and a flow of tags. Categories and landmarks are merged into
 * one FlagBean list. Taps on the card and on the evaluation text go out through BaseQuickAdapter's
 * child-click listener.
 */
package com.zennorel.panasia.ui.city.adapter

import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.FlagBean
import com.zennorel.panasia.ui.city.mvp.model.NearBusinessModel
import com.zennorel.panasia.ui.city.widget.FlowLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

class CityNearbyBusinessListAdapterV2() :
    BaseQuickAdapter<NearBusinessModel, BaseViewHolder>(R.layout.adapter_city_business_v3) {

    override fun convert(helper: BaseViewHolder, item: NearBusinessModel) {

        // 商家图片
        val imageView = helper.getView<RoundedImageView>(R.id.iv_home)

        // Only the first cover image is shown; with an empty list the view shows the default
        // image.
        if (item.coverImg.isNotEmpty())
            item.coverImg[0].loadGlideUrl(imageView, R.drawable.ic_default_img_new)
        else
            imageView.setImageResource(R.drawable.ic_default_img_new)

        helper.getView<TextView>(R.id.shop_name).text = item.name

        helper.getView<TextView>(R.id.tv_like).text = item.admireTotal.toString()

        helper.getView<TextView>(R.id.tv_distance).text = item.distance

        helper.getView<TextView>(R.id.tv_comment_content).text = item.classicEvaluation

        // Categories are added first with 0 as the first FlagBean argument, then landmarks with 1.
        // For example, two categories and one landmark give FlowLayout three flags in that order.
        val tagList = arrayListOf<FlagBean>()
        for (category in item.categories) {
            tagList.add(FlagBean(0, category.id, category.name))
        }
        for (landmark in item.landmarks) {
            tagList.add(FlagBean(1, landmark.id, landmark.name))
        }
        helper.getView<FlowLayout>(R.id.fl_list_flag).setData(tagList)

        // Both the whole card and the evaluation text register for child clicks, so a tap on the
        // text reaches the handler with its own view id.
        helper.addOnClickListener(R.id.cl_item)

        helper.addOnClickListener(R.id.tv_comment_content)
    }
}

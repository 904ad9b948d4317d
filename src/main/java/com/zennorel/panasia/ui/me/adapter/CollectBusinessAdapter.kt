/*
 * Binds collected-business rows: cover image, shop name, price text, category, address and admire
 * count. A collect icon's background reflects collectStatus. Taps on that icon are registered
 * through addOnClickListener, so they go to the adapter's child-click listener rather than being
 * handled here.
 */
package com.zennorel.panasia.ui.me.adapter

import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.CollectBusinessModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CollectBusinessAdapter : BaseQuickAdapter<CollectBusinessModel, BaseViewHolder>(R.layout.fragment_business_collect_list) {

    override fun convert(helper: BaseViewHolder, item: CollectBusinessModel?) {
        // item!! requires every item passed to convert to be non-null.
        bindCollectBusiness(helper, item!!)
    }

    protected fun bindCollectBusiness(helper: BaseViewHolder, item: CollectBusinessModel) {
        var imgUrl = item.coverImg
        imgUrl.loadGlideUrl(helper.getView<ImageView>(R.id.iv_img))
        var isCollection = helper.getView<ImageView>(R.id.iv_Collect_back)
        helper.setText(R.id.tv_title,item.shopName)
            .setText(R.id.tv_price,item.referencePriceText)
            .setText(R.id.tv_species,item.cateName)
            .setText(R.id.tv_business_ads,item.address)
            .setText(R.id.iv_admire_number,item.admireTotal.toString())
            .addOnClickListener(R.id.iv_Collect_back)

        // collectStatus true shows me_mycollect_collect; false shows me_mycollect_uncollect.
        if (item.collectStatus){
            isCollection.setBackgroundResource(R.drawable.me_mycollect_collect)
        }else{
            isCollection.setBackgroundResource(R.drawable.me_mycollect_uncollect)
        }
    }
}

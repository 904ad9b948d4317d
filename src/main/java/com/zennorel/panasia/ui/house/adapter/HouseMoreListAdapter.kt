/*
 * Lists Feature groups. Each group has a title and a nested vertical RecyclerView of its Item
 * entries, drawn by HouseMoreItemAdapter.
 */
package com.zennorel.panasia.ui.house.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.house.model.Feature
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HouseMoreListAdapter : BaseQuickAdapter<Feature, BaseViewHolder>(R.layout.adapter_house_more) {
    override fun convert(helper: BaseViewHolder, item: Feature) {
        bindFeature(helper, item)
    }

    protected fun bindFeature(helper: BaseViewHolder?, item: Feature) {
        helper?.setText(R.id.tv_title_name, item.name)
        val recyclerView = helper?.getView<RecyclerView?>(R.id.rv_list)
        // A new LinearLayoutManager and a new inner adapter are created on every bind. As a
        // result, a recycled row drops the previous feature's items before setNewData loads
        // item.list.
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        val houseMoreItemAdapter = HouseMoreItemAdapter()
        recyclerView?.adapter = houseMoreItemAdapter
        houseMoreItemAdapter.setNewData(item.list)
    }

}

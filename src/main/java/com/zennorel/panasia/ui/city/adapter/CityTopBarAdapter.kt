/*
 * Shows one vlayout row containing a nested grid of city icons, driven by a lazily built
 * CityIconAdapter. Each bind caches the inner RecyclerView, sets the column count, loads the data
 * list into the inner adapter and forwards icon taps to onItemClick.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel

class CityTopBarAdapter(val context: Context
                        ,val onItemClick: ((CityIconModel) -> Unit)? = null
                        , var data: List<CityIconModel>
                        ,var spanCount:Int = 5
) : SimpleVLayoutAdapter(
    context,
    1,
    LinearLayoutHelper()
) {
    var recyclerView:RecyclerView? = null
    override fun getLayoutResId(): Int =
        R.layout.adapter_city_top_bar_layout


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPage(holder as SimpleViewHolder,position)
    }
     override fun bindPage(holder: SimpleViewHolder, position: Int) {
        super.bindPage(holder, position)
         if(null == recyclerView){
             recyclerView = holder.itemView.findViewById<RecyclerView>(com.zennorel.chat.R.id.rv_list)
         }
         // Columns are the smaller of the icon count and spanCount: 3 icons with spanCount 5 give
         // 3 columns, and 8 icons give 5. When the inner list is empty, this step is skipped.
         if(null != recyclerView && mAdapter.data.size > 0){
             recyclerView?.layoutManager  = GridLayoutManager(context, if(mAdapter.data.size < spanCount) mAdapter.data.size else spanCount)
             recyclerView?.adapter = mAdapter
         }
         // A non-empty inner list has its contents replaced, while an empty one is filled through
         // setNewData.
         if(mAdapter.data.size > 0){
             mAdapter.replaceData(data)
         }else{
             mAdapter.setNewData(data)
         }
         // Tap positions index the outer data list, which the lines above have just loaded into
         // mAdapter.
         mAdapter.setOnItemClickListener { adapter, view, position ->
             onItemClick?.invoke(data[position])
         }
    }

    /**
     * Created on first access with the constructor's data, so the first bind already sees its
     * size.
     */
    val mAdapter by lazy {
        CityIconAdapter(data)
    }

    override fun getItemViewType(position: Int): Int {
        return context.resources.getInteger(R.integer.city_icon_item_type)
    }
}

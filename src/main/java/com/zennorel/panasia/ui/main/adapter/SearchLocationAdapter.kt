/*
 * Lists location search results as one text row per SearchMapModel. The single row whose placeId
 * matches the stored selection gets a trailing icon and the primary color. The adapter's convert
 * hook hands each bound row to bindItem.
 */
package com.zennorel.panasia.ui.main.adapter

import android.widget.TextView

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.main.model.SearchMapModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchLocationAdapter(list: MutableList<SearchMapModel>) :
        BaseQuickAdapter<SearchMapModel, BaseViewHolder>(R.layout.adapter_search_location_text, list) {
    private var selectedPlaceId = ""
    override fun convert(holder: BaseViewHolder?, item: SearchMapModel?) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder?, model: SearchMapModel?) {
        holder?.setText(R.id.tv_value, model?.name)
        model?.let {
            val view = holder?.getView<TextView>(R.id.tv_value)
            if (it.placeId == selectedPlaceId) {
                view?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        R.drawable.icon_select_location.getDrawableWithBounds(),
                        null)
                view?.setTextColor(R.color.colorPrimary.getColor())
            } else {
                // Unmarked rows are reset explicitly because a reused row may still carry the
                // marker from an earlier binding.
                view?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                view?.setTextColor(R.color.color_292929.getColor())
            }
        }
    }

    /**
     * Only stores the id. Rows change appearance when they are next bound, such as after the
     * caller issues a notify call.
     */
    fun setSelectedId(id: String) {
        selectedPlaceId = id
    }
}

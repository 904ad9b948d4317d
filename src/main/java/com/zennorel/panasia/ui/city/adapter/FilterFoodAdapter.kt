/*
 * Renders food Category rows with the name coloured by selection and a check icon on the right of
 * the selected row. Each bind depends only on the item's name and isSelect flag, so the adapter
 * must be refreshed after selection changes.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ext.getDrawableWithBounds
import com.zennorel.panasia.ui.city.mvp.model.Category
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FilterFoodAdapter(val context: Context, val datas: MutableList<Category>) : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.adapter_city_food_item, datas) {

    override fun convert(helper: BaseViewHolder?, item: Category?) {
        // The !! assertions turn a null holder or item into a NullPointerException.
        bindCategory(helper!!, item!!)
    }

    protected fun bindCategory(helper: BaseViewHolder, item: Category) {
        val tvName = helper.getView<TextView>(R.id.tv_name)!!
        tvName.text = item.name
        var color = getColor(if (item.isSelect) R.color.color_416ba9 else R.color.color_292929)
        tvName.setTextColor(color)



        // Passing null for unselected items removes an icon that a recycled view may still carry
        // from an earlier selected item.
        var rightDrawable: Drawable? = if (item.isSelect) {
            getDrawableWithBounds(R.drawable.icon_fileter_select)
        } else {
            null
        }
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null)
    }
}

/*
 * Binds a flat list of AreaCodeBean rows of three kinds: country entries, letter titles and the
 * common-group title. Each row's type picks its layout. The adapter also says which position an
 * index letter maps to. While binding, it records title positions in positionByLetter, so
 * getPositionForLetter can fall back to them when no row in the current data carries the letter as
 * its indexString.
 */
package com.zennorel.panasia.ui.login.adapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ui.login.model.AreaCodeBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewAreaCodeAdapter : BaseMultiItemQuickAdapter<AreaCodeBean, BaseViewHolder>(null) {
    /**
     * 快速获得当前点击字母的ITEM 位置
     */
    private val positionByLetter= HashMap<String,Int>()
    init {
        // 0: 区号条目  1: 字母标题  2: 常用标题
        addItemType(0, R.layout.item_area_code)
        addItemType(1, R.layout.item_area_code_title)
        // Types 1 and 2 share the title layout; bindItem treats them differently only in the key
        // it records.
        addItemType(2, R.layout.item_area_code_title)
    }

    override fun convert(helper: BaseViewHolder, item: AreaCodeBean) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: AreaCodeBean) {
        if (item.type == 0) {
            helper.setText(R.id.tv_countries, item.country)
                    .setText(R.id.tv_code, item.code)
        } else {
            if (item.type == 2) {
                helper.setText(R.id.tv_code_title, item.country)
                // The common title is recorded under "$", not under its text; only the first
                // position seen is kept, and later rebinds leave it unchanged.
                if (!positionByLetter.containsKey("$")){
                    positionByLetter["$"]=helper.layoutPosition
                }
            } else {
                helper.setText(R.id.tv_code_title, item.country)
                // Letter titles use their own text as the key, so the "A" title is stored under
                // "A".
                if (!positionByLetter.containsKey(item.country)){
                    positionByLetter[item.country]=helper.layoutPosition
                }
            }
        }
    }

    /**
     * Returns the index of the first data row whose indexString equals letter, so "★" gives 0 for
     * the list AreaCodePresenterImpl builds. Failing that, it returns a cached layout position of
     * a bound title, and otherwise -1.
     */
    fun getPositionForLetter(letter: String): Int {
        data.forEachIndexed { index, areaCodeBean ->
            if (areaCodeBean.indexString==letter){
                return index
            }
        }
        return positionByLetter[letter]?:-1
    }
}

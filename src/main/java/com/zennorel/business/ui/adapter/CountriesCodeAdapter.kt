/*
 * Binds a sectioned country-code list, where type 1 rows are letter headings and type 2 rows show
 * a country and its code. Each heading caches the position where it was first bound, and
 * getPositionForLetter falls back to that cache when scanning the data finds no title match.
 */
package com.zennorel.business.ui.adapter

import com.zennorel.business.R
import com.zennorel.business.model.CountriesCodeBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CountriesCodeAdapter : BaseMultiItemQuickAdapter<CountriesCodeBean, BaseViewHolder>(null) {

    /**
     * Filled only as headings get bound, so headings not yet bound are absent; the first position
     * recorded for a title is kept.
     */
    private val letterPositions = HashMap<String, Int>()

    init {
        // 1: letter title row, 2: country row
        addItemType(1, R.layout.item_countries_code_title)
        addItemType(2, R.layout.item_countries_code)
    }

    override fun convert(helper: BaseViewHolder, item: CountriesCodeBean) {
        bindItem(helper, item)
    }

    fun getLetterPositions(): HashMap<String, Int> {
        return letterPositions
    }

    protected fun bindItem(helper: BaseViewHolder, item: CountriesCodeBean) {
        if (item.itemType == 1) {
            helper.setText(R.id.tv_title, item.title)
            if (!letterPositions.containsKey(item.title)) {
                letterPositions.put(item.title, helper.layoutPosition)
            }
        } else {
            helper.setText(R.id.tv_countries, item.countries)
                    .setText(R.id.tv_code, item.code)
        }
    }

    fun getPositionForLetter(letter: String): Int {
        val size = data.size
        for (i in 0 until size) {
            if (data[i].title == letter) {
                return i
            }
        }
        // Gives -1 when neither the scan nor the cache knows the letter.
        return letterPositions[letter] ?: -1
    }
}

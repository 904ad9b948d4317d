/*
 * Supplies one BrandSeriesListFragment page per entry in the brand_series_list string array, and
 * every page is built for the same brand model and compact flag.
 */
package com.zennorel.panasia.ui.city.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.city.fragment.BrandSeriesListFragment
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel

class BrandSeriesPageAdapter(
    fm: FragmentManager,
    val brandModel: CityPageModel.CityBrandModle,
    val isCompactMode: Boolean
) :
    FragmentPagerAdapter(fm) {
    private val titles = getStringArray2(R.array.brand_series_list)


    override fun getPageTitle(position: Int): CharSequence {
        return getTitleAt(position)
    }

    override fun getItem(position: Int): Fragment {
        // Fragments get a 1-based index, so the first tab at position 0 is created with 1.
        return BrandSeriesListFragment.newInstance(brandModel, position + 1, isCompactMode)
    }

    /**
     * The page count follows the title array, so each page has a title.
     */
    override fun getCount(): Int = titles.size

    fun getTitleAt(position: Int): String {
        return titles[position]
    }

}

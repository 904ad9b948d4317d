/*
 * Builds a two-part fragment pager for one school. Page titles and page count both come from the
 * education detail tab array. Position 0 shows the info fragment and every other position shows
 * the school fragment, and both receive the same school.
 */
package com.zennorel.panasia.ui.city.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.city.fragment.EducationDetailInfoFragment
import com.zennorel.panasia.ui.city.fragment.EducationDetailSchoolFragment
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel

class EducationDetailPageAdapter(fm: FragmentManager, val school: EducationNewsModel.School) : FragmentPagerAdapter(fm) {
    private val tabTitles = getStringArray2(R.array.education_detail_tabs)

    override fun getPageTitle(position: Int): CharSequence? {
        return getTabTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) EducationDetailInfoFragment.newInstance(school) else EducationDetailSchoolFragment.newInstance(school)
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    fun getTabTitle(position: Int): String {
        // Indexes the array directly, so a position outside its range throws.
        return tabTitles[position]
    }
}

/*
 * Supplies the two pages of password recovery, by phone and by email, with tab titles taken from a
 * string array resource by page position.
 */
package com.zennorel.panasia.ui.me.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getStringArray2
import com.zennorel.panasia.ui.me.fragment.FindPassByEmailFragment
import com.zennorel.panasia.ui.me.fragment.FindPassByPhoneFragment

class FindPassPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getPageTitle(position: Int): CharSequence? {
        return getTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        // Position 0 is the phone page; any other position, in practice only 1, is the email page.
        return if (position == 0) {
            FindPassByPhoneFragment()
        } else {
            FindPassByEmailFragment()
        }
    }

    fun getTitle(position: Int): String {
        // find_pass_title must hold at least getCount entries, or indexing it throws.
        return R.array.find_pass_title.getStringArray2()[position]
    }

    override fun getCount(): Int {
        // The count of 2 must match the branches in getItem and the length of the title array.
        return 2
    }
}

/*
 * Supplies a two-page pager: page 0 is a new ResumeEditDetailFragment and any other position is a
 * JobListFragment created with true; FragmentPagerAdapter asks getItem only when it needs a
 * fragment for that page.
 */
package com.zennorel.panasia.ui.job.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zennorel.panasia.ui.job.fragment.JobListFragment
import com.zennorel.panasia.ui.job.fragment.ResumeEditDetailFragment

class HuntingJobPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            ResumeEditDetailFragment()
        } else {
            JobListFragment.newInstance(true)
        }
    }

    override fun getCount(): Int {
        return 2
    }
}

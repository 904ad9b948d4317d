/*
 * Zero-argument factory whose every invoke creates a new CityGoodPriorityBusinessListFragment
 * through newInstance(false).
 */
package com.zennorel.panasia.ui.city.fragment

private object GoodPriorityBusinessListCreator : () -> CityGoodPriorityBusinessListFragment {
    override operator fun invoke(): CityGoodPriorityBusinessListFragment = createFragment()

    private fun createFragment(): CityGoodPriorityBusinessListFragment {
        return CityGoodPriorityBusinessListFragment.newInstance(false)
    }

}

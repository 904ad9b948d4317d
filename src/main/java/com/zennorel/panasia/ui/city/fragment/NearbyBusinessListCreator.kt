/*
 * Zero-argument factory creating a new CityNearbyBusinessListFragment with newInstance(false) on
 * every invoke.
 */
package com.zennorel.panasia.ui.city.fragment

private object NearbyBusinessListCreator : () -> CityNearbyBusinessListFragment {
    override operator fun invoke(): CityNearbyBusinessListFragment = createFragment()

    private fun createFragment(): CityNearbyBusinessListFragment {
        return CityNearbyBusinessListFragment.newInstance(false)
    }

}

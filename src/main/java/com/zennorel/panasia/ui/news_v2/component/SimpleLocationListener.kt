/*
 * Implements Android's LocationListener with every callback empty, discarding each location and
 * provider event it receives.
 */
package com.zennorel.panasia.ui.news_v2.component

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

class SimpleLocationListener : LocationListener {
    /**
     * The nullable Location is never read.
     */
    override fun onLocationChanged(location: Location?) {

    }

    override fun onProviderDisabled(provider: String?) {

    }

    override fun onProviderEnabled(provider: String?) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }
}

/*
 * Holds one shared lost fused-location client, streams fixes to the app as LocationEvent posts on
 * the default EventBus, checks whether location providers are on, and decodes encoded polylines.
 * connect builds and starts the client. onConnected then requests one-second high-accuracy updates
 * and posts the last known fix, and mLostLocationListener posts each later fix. release stops
 * updates and clears the client, so a later connect builds a fresh one.
 */
package com.zennorel.business.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.zennorel.business.R
import com.zennorel.business.model.LocationEvent
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.util.UIUtil
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.maps.model.LatLng
import com.mapzen.android.lost.api.LocationListener
import com.mapzen.android.lost.api.LocationRequest
import com.mapzen.android.lost.api.LocationServices
import com.mapzen.android.lost.api.LostApiClient
import org.greenrobot.eventbus.EventBus

/**
 * Single shared instance, reached through instance.
 */
class LocationHelper private constructor() : LostApiClient.ConnectionCallbacks {

    /**
     * Null until connect and again after release, and connect tests it to decide whether to build
     * a client.
     */
    private var lostApiClient: LostApiClient? = null

    companion object {
        val instance: LocationHelper by lazy {
            Holder.instance
        }
    }

    private object Holder {
        val instance = LocationHelper()
    }

    /**
     * Returns true only when it created a new client and false when one already exists, so
     * repeated calls neither reconnect nor show the settings dialogs again.
     */
    fun connect(activity: Activity, checkGps: Boolean = true): Boolean {
        if (lostApiClient == null) {
            lostApiClient = LostApiClient.Builder(UIUtil.getContext())
                    .addConnectionCallbacks(this).build()
            lostApiClient?.connect()
            if (checkGps) {
                checkLocationEnabled(activity)
            }
            return true
        }
        return false
    }

    /**
     * Returns true only when both the GPS and network providers are off, and returns false without
     * any dialog if no LocationManager is available.
     */
    fun checkLocationEnabled(activity: Activity, openSetting: ((() -> Unit)?) = null): Boolean {
        var isDisabled = false
        val locationManager = activity.getSystemService(
                Context.LOCATION_SERVICE) as LocationManager? ?: return isDisabled
        val gpsProviderEnabled = isGpsEnabled(activity)
        val networkProviderEnabled = isNetworkEnabled(activity)
        LogUtils.d("charco", "gpsProviderEnabled = $gpsProviderEnabled")
        LogUtils.d("charco", "networkProviderEnabled = $networkProviderEnabled")
        // When both providers are off, cancel runs openSetting and confirm opens the system
        // location settings. When only GPS is off, cancel has no callback.
        if (!gpsProviderEnabled && !networkProviderEnabled) {
            activity.buildAlertContext {
                setTitleRes(R.string.dialog_location_title_location_enable)
                setMessageRes(R.string.dialog_location_content_location_enable)
                setNegativeButtonRes(R.string.cancel) {
                    openSetting?.invoke()
                }
                setPositiveButton(activity.getString(R.string.dialog_location_confirm)) {
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                show()
            }
        } else if (!gpsProviderEnabled) {
            activity.buildAlertContext {
                setTitleRes(R.string.dialog_location_title_gps_enable)
                setMessageRes(R.string.dialog_location_content_gps_enable)
                setNegativeButtonRes(R.string.cancel)
                setPositiveButton(activity.getString(R.string.dialog_location_confirm)) {
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                show()
            }
        }
        isDisabled = !gpsProviderEnabled && !networkProviderEnabled
        return isDisabled
    }

    fun isGpsEnabled(activity: Activity): Boolean {
        return (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    fun isNetworkEnabled(activity: Activity): Boolean {
        return (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ?: false
    }

    /**
     * One shared listener object, so stopLocationUpdates removes the same instance that
     * onConnected registered; null fixes are dropped.
     */
    object mLostLocationListener : LocationListener {
        override fun onLocationChanged(location: Location?) {
            if (location != null) {
                LogUtils.d("location", "location = $location")
                EventBus.getDefault().post(LocationEvent(location))
            }
        }
    }

    override fun onConnected() {
        val context = UIUtil.getContext() ?: return
        val request = LocationRequest.create()
                .setInterval(1000L)
                .setFastestInterval(1000L)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Proceeds when either fine or coarse permission is granted, unlike getLastLocation, which
        // needs both. With only coarse granted, updates start but no last fix is posted.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(lostApiClient, request, mLostLocationListener)
        // Posts the cached last fix, if any, right after subscribing, ahead of the first periodic
        // update.
        getLastLocation()?.also {
            EventBus.getDefault().post(LocationEvent(it))
        }
    }

    override fun onConnectionSuspended() {
    }

    fun stopLocationUpdates() {
        val client = lostApiClient ?: return
        if (client.isConnected) {
            LocationServices.FusedLocationApi.removeLocationUpdates(lostApiClient, mLostLocationListener)
        }
    }

    fun release() {
        lostApiClient?.also {
            // Disconnects only a connected client, but always unregisters callbacks and clears the
            // field.
            if (it.isConnected) {
                stopLocationUpdates()
                it.disconnect()
            }
            it.unregisterConnectionCallbacks(this@LocationHelper)
            lostApiClient = null
        }
    }

    /**
     * Returns null when there is no client, a permission is missing, or the client is not yet
     * connected.
     */
    fun getLastLocation(): Location? {
        if (lostApiClient == null) {
            return null
        }
        // Both fine and coarse location permissions are required here
        if (ActivityCompat.checkSelfPermission(UIUtil.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(UIUtil.getContext(),
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        lostApiClient?.also {
            if (it.isConnected) {
                return LocationServices.FusedLocationApi.getLastLocation(lostApiClient)
            }
        }
        return null
    }

    /**
     * Method to decode polyline points
     */
    fun decodePolyline(encoded: String): List<LatLng> {
        // Each value is a run of characters. Subtracting 63 gives a 6-bit chunk whose low 5 bits
        // are data, least significant first, and whose 0x20 bit says another chunk follows.
        // Latitude and longitude alternate, each a delta from the previous point.
        val poly = ArrayList<LatLng>()
        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0
        // A string that ends partway through a pair runs index past the end and throws.
        while (index < len) {
            var shift = 0
            var result = 0
            do {
                val b = encoded[index++].toInt() - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // Undoes the sign folding, where an odd result means negative: result 3 gives
            // (1).inv() = -2, and result 2 gives +1.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lat += dlat
            shift = 0
            result = 0
            do {
                val b = encoded[index++].toInt() - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng
            // Running sums are in units of 1e-5 degrees, so a latitude sum of 3850000 gives 38.5.
            val p = LatLng(lat.toDouble() / 1e5,
                    lng.toDouble() / 1e5)
            poly.add(p)
        }
        return poly
    }
}

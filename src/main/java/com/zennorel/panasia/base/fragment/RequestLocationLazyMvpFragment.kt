/*
 * A lazy-loading MVP base fragment that finds the device location and passes it to subclasses.
 * getLocation first replays the last position cached in SPUtils, then checks location permissions
 * and reads the last known fix from a chosen provider. If there is no known fix, it asks for a
 * single GPS update, and it can also register a live listener. Every fix that reaches
 * onLocationChanged is cached through locationSuc and published to the application's newsLiveData.
 * onDestroy unregisters both this fragment and the live listener.
 */
package com.zennorel.panasia.base.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.core.commonext.KAlertDialogBuilder
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.checkPermission
import com.zennorel.panasia.ui.city.event.LocationChangeEvent
import com.blankj.utilcode.util.SPUtils

abstract class RequestLocationLazyMvpFragment<V : BaseMvpView,T : BaseMvpPresenter<in V>> : PanasiaBaseLazyMvpFragment<V,T>(),
    LocationListener {

    override fun onProviderDisabled(provider: String?) {
        // This callback reaches the fragment through the single GPS request that registers this
        // fragment as the listener. It responds by showing the settings prompt.
        locationHint()
    }

    override fun onProviderEnabled(provider: String?) {}

    /**
     * This is kept so that a later getLocation(true) and onDestroy can remove the same live
     * listener.
     */
    private var liveLocationListener: LocationListener? = null

    /**
     * [isCallBackChange] 是否回调地址到变化
     */
    @SuppressLint("MissingPermission")
    fun getLocation(isCallBackChange: Boolean = false) {
        // The cache holds "lat,lng" as written by locationSuc. For example, "31.2,121.5" is
        // replayed as latitude 31.2 and longitude 121.5, and this happens before any permission
        // check. Passing it through onLocationChanged also writes it back to the cache and
        // publishes it again.
        SPUtils.getInstance().getString("key_lat_lng").let {
            if (it.isNotEmpty()) {
                Location("passive").apply {
                    it.split(",").let {strings->
                        latitude = strings[0].toDouble()
                        longitude = strings[1].toDouble()
                    }
                }.let {
                    onLocationChanged(it)
                }
            }
        }
        // The callback receives whether the permissions were granted. If they were not, only
        // onLocationFail runs, although the cached value may already have been delivered.
        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).checkPermission(requireActivity()){
            when (it) {
                true -> {
                    //定位权限通过后执行
                    val locationManager = (activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                    locationManager?.apply {
                        // 获取所有可用的位置提供器
                        val providers = getProviders(true)
                        var locationProvider: String
                        // Providers are preferred in the order network, then GPS, then passive.
                        // Only enabled providers are counted, because getProviders is called with
                        // true.
                        when {
                            providers.contains(LocationManager.NETWORK_PROVIDER) ->
                                // 如果是 Network
                                locationProvider = LocationManager.NETWORK_PROVIDER
                            providers.contains(LocationManager.GPS_PROVIDER) ->
                                // 如果是 GPS
                                locationProvider = LocationManager.GPS_PROVIDER
                            else ->
                                locationProvider = LocationManager.PASSIVE_PROVIDER
                        }
                        // 获取上次的已知位置,这里会出现获取到null值的情况
                        val location = getLastKnownLocation(locationProvider)
                        //需要实时
                        if (isCallBackChange) {
                            // Updates fire at most once per 200 metres of movement with no time
                            // limit; a new call replaces the earlier listener, onDestroy removes it.
                            liveLocationListener?.let { removeUpdates(it) }
                            requestLocationUpdates(
                                locationProvider,
                                0,
                                200f,
                                object :LocationListener {
                                    // Live fixes go to locationSuc and post LocationChangeEvent.
                                    // They do not go through this fragment's onLocationChanged, so
                                    // newsLiveData is not updated by them.
                                    override fun onLocationChanged(location1: Location?) {
                                        location1?.let {
                                            LocationChangeEvent.post()
                                            locationSuc(it)
                                        }
                                    }
                                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                                    override fun onProviderEnabled(provider: String?) {}
                                    override fun onProviderDisabled(provider: String?) {}
                                }.also { liveLocationListener = it }
                            )
                        }
                        // When there is no last known fix, a single GPS update is requested if a
                        // GPS provider exists, even a disabled one, because allProviders is used
                        // here. That fix arrives on the main looper in onLocationChanged. If there
                        // is no GPS provider, nothing else is delivered.
                        if (location == null) {
                            // 请求一次GPS定位
                            if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
                                requestSingleUpdate(LocationManager.GPS_PROVIDER, this@RequestLocationLazyMvpFragment, Looper.getMainLooper())
                            }
                        }else{
                            onLocationChanged(location)
                        }
                    }
                }
                else -> {
                    onLocationFail()
                }
            }
        }
    }

    override fun onLocationChanged(location: Location){
        locationSuc(location)
        // This runs on the main looper for both the cached replay and the single update, which
        // setting a LiveData value through value requires.
        PanasiaApplication.instance.newsLiveData.value =
            Pair(location.latitude.toString(),location.longitude.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.apply {
            liveLocationListener?.let { removeUpdates(it) }
            // This removes the fragment's own registration from requestSingleUpdate in case that
            // fix never arrived.
            removeUpdates(this@RequestLocationLazyMvpFragment)
        }
    }

    open fun onLocationFail() {

    }

    /**
     * Subclasses that override this should call super, or the cache that getLocation replays will
     * stop being updated.
     */
    open fun locationSuc(location: Location){
        SPUtils.getInstance().put("key_lat_lng",location.latitude.toString()
                + "," + location.longitude)
    }

    override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {

    }

    /**
     * gps未打开处理
     */
    private fun locationHint() {
        activity?.let {
            // The OK button finishes the host activity, opens the system location settings and
            // then closes the dialog. The cancel button only closes it.
            KAlertDialogBuilder(it).apply {
                setTitle(getString(R.string.location_error_hint))
                setPositiveButton(getString(R.string.ok)) {
                    activity?.finish()
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).let { intent ->
                        startActivity(intent)
                    }
                    dismiss()
                }
                setNegativeButton(getString(R.string.cancel)) {
                    dismiss()
                }
                show()
            }
        }

    }
}

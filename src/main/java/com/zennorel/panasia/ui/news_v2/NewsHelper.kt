/*
 * Keeps per-device values such as the country channel tag, device user id and country code, each
 * cached in a field and backed by an SPUtils preference key, plus a cached location and the news
 * index. On construction, a GlobalScope job on the IO dispatcher loads the saved index JSON, or
 * default_channel.json from assets when none is saved, and passes it to setLocalIndexBean.
 * setLocalIndexBean sets up ChannelManager's channels, saves the ad positions and sets userId.
 * setRemoteIndexBean saves a server index, sets the device id and token, then takes the same local
 * path.
 */
package com.zennorel.panasia.ui.news_v2

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.text.TextUtils
import com.zennorel.core.ext.readAssetToString
import com.zennorel.core.util.GsonUtil
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.IndexBean
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.permission.AndPermission
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NewsHelper {

    private var countryChannelTag: String? = null

    fun getCountryChannelTag(): String? {
        // A blank cached value triggers a re-read each call, so after setCountryChannelTag(null)
        // every call reads the stored empty string again.
        if (countryChannelTag.isNullOrBlank()) {
            countryChannelTag = SPUtils.getInstance()
                .getString("key_local_select_country_channel_tag")
        }
        return countryChannelTag
    }

    fun setCountryChannelTag(countryChannelTag: String?) {
        // A null tag is saved as an empty string, while the field keeps null.
        SPUtils.getInstance().put("key_local_select_country_channel_tag", countryChannelTag ?: "")
        this.countryChannelTag = countryChannelTag
    }

    private var location: Pair<String, String>? = null

    fun setLocation(loc: Pair<String, String>?) {
        location = loc
    }

    @SuppressLint("MissingPermission")
    fun getLocation(): Pair<String, String>? {
        // A new lookup runs only when there is no cached pair or either part is empty, so a
        // complete pair from setLocation is returned as is.
        if (location.let { it == null || it.first.isEmpty() || it.second.isEmpty() }) {
            val hasPermission = AndPermission.hasPermissions(Utils.getApp(), "android.permission.ACCESS_FINE_LOCATION")
            // Without fine-location permission the cached value, possibly null, is returned
            // unchanged.
            if (hasPermission) {
                val locationManager =
                    Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                var lat = ""
                var lng = ""
                val locationGPS = if (gpsEnabled) {
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                } else null
                locationGPS?.let { loc ->
                    lat = loc.latitude.toString()
                    lng = loc.longitude.toString()
                }

                // The network provider is tried only when GPS is off or gave no last fix, for
                // example GPS off and a network fix at 1.3, 103.8 gives Pair("1.3", "103.8").
                if (lat.isEmpty() || lng.isEmpty()) {
                    if (isNetwork) {
                        val networkLocation =
                            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                        networkLocation?.let { loc ->
                            lat = loc.latitude.toString()
                            lng = loc.longitude.toString()
                        }
                    }
                }
                // Pair("", "") is cached when neither provider had a fix, and the emptiness check
                // above makes the next call try again.
                location = Pair(lat, lng)
            }
        }
        return location
    }

    private var localIndexBean: IndexBean? = null

    // The stored index is read on an IO thread when this helper is made (init below); a read that comes first waits for it.
    private var storedIndexLoad: Job? = null

    /**
     * When nothing is loaded yet, the calling thread blocks until the init job ends, then gets
     * what that job set.
     */
    fun getLocalIndexBean() = localIndexBean ?: storedIndexLoad?.let { runBlocking { it.join() }; localIndexBean }

    fun setLocalIndexBean(localIndexBean: IndexBean?) {
        this.localIndexBean = localIndexBean
        localIndexBean?.let { bean ->
            val member: MemberInfo? = bean.member_info
            // A member with a non-empty show_countrys picks the overload that also takes that
            // country list. Both branches throw a NullPointerException if news_channel_list or
            // area_list is null.
            if (member != null && !TextUtils.isEmpty(member.show_countrys)) {
                ChannelManager.instance.initNewsChannel(
                    bean.news_channel_list!!, bean.area_list!!,
                    bean.select_news_channel, member.show_countrys ?: ""
                )
            } else {
                ChannelManager.instance.initNewsChannel(
                    bean.news_channel_list!!,
                    bean.area_list!!,
                    bean.select_news_channel
                )
            }

            setNewsAdIndex(bean.news_ad_location)
            // This overwrites any userId set earlier with the bean's userid.
            userId = bean.userid
        }
    }

    private var remoteIndexBean: IndexBean? = null

    fun setRemoteIndexBean(remoteIndexBean: IndexBean?) {
        // A null argument skips all of these steps and only clears the cached remote bean.
        remoteIndexBean?.let { bean ->
            GlobalScope.launch(Dispatchers.IO) {
                // The JSON is written off the caller's thread, and the init block of the next
                // NewsHelper reads this key.
                SPUtils.getInstance().put("sp_default_channel", GsonUtil.toJson(bean))
            }
            setDeviceUserId(bean.userid)
            // setDeviceUserId runs first and sets userId, then setLocalIndexBean sets it again
            // from the same bean.
            setLocalIndexBean(bean)
            // 设置热门推荐id
            PanasiaApplication.instance.hotPickIds = bean.news_ad_location
        }
        this.remoteIndexBean = remoteIndexBean
    }

    fun getRemoteIndexBean(): IndexBean? {
        return remoteIndexBean ?: let {
            // The local bean is used only when the device is offline, so a connected device gets
            // null until setRemoteIndexBean has run.
            if (!NetworkUtils.isConnected()) localIndexBean else null
        }
    }

    private var adIndexes: List<Int> = ArrayList()

    private fun getNewsAdIndex(): List<Int> {
        val json: String = SPUtils.getInstance().getString("sp_ad_index")
        val type: Type = object : TypeToken<List<Int?>?>() {}.type
        val value: List<Int>? = Gson().fromJson(json, type)
        return value as MutableList<Int>
    }

    private fun setNewsAdIndex(list: List<Int>) {
        SPUtils.getInstance().put("sp_ad_index", Gson().toJson(list))
        adIndexes = list
    }

    private var deviceUserId = ""

    fun getDeviceUserId(): String {
        // The value is looked up in memory, then in the preference, then made as the MD5 hex of
        // the current time in milliseconds. A generated id is kept only in this field, because
        // only setDeviceUserId saves it.
        if (deviceUserId.isEmpty()) {
            deviceUserId = SPUtils.getInstance().getString("sp_device_user_id")
        }
        if (deviceUserId.isEmpty()) {
            deviceUserId = EncryptUtils.encryptMD5ToString(System.currentTimeMillis().toString())
        }
        return deviceUserId
    }

    fun setDeviceUserId(value: String) {
        // The same value also becomes the Retrofit token and userId, so all three stay equal after
        // this call.
        SPUtils.getInstance().put("sp_device_user_id", value)
        RetrofitClient.setToken(value)
        userId = value
    }

    private var userId = ""

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun getUserId(): String {
        return this.userId
    }

    private var countryCode = ""
    fun getCountryCode(): String {
        if (countryCode.isBlank()) {
            countryCode = SPUtils.getInstance().getString("sp_device_country_code", "")
        }
        return countryCode
    }

    fun setCountryCode(value: String) {
        SPUtils.getInstance().put("sp_device_country_code", value)
        countryCode = value
    }

    init {
        storedIndexLoad = GlobalScope.launch(Dispatchers.IO) {
            // The first time sp_clear_channel is not set, the saved index is removed once, so that
            // run falls back to the bundled asset.
            if (!SPUtils.getInstance().getBoolean("sp_clear_channel", false)) {
                SPUtils.getInstance().remove("sp_default_channel")
                SPUtils.getInstance().put("sp_clear_channel", true)
            }

            var spJson = readDefaultChannel()

            setLocalIndexBean(GsonUtil.getGson().let {
                // A blank preference value is replaced by the asset text, and the parsed bean goes
                // through setLocalIndexBean, so ChannelManager is set up on this IO thread.
                if (spJson.isBlank()) {
                    spJson = loadDefaultChannelFromAssets()
                }
                it.fromJson(spJson, IndexBean::class.java)
            })
        }
    }


    private suspend fun readDefaultChannel() =
        SPUtils.getInstance().getString("sp_default_channel")

    private suspend fun loadDefaultChannelFromAssets() =
        "default_channel.json".readAssetToString(UIUtil.getContext())
}

/*
 * Loads the news channel setup in a background IntentService that runs in the foreground with a
 * minimal notification. First, a saved or bundled IndexBean sets up ChannelManager. The service
 * then gets a country from the given longitude and latitude and fetches the channels and areas for
 * that country. It stores the country, user id, ad indexes and raw response in SPUtils. When a
 * member is signed in, a token login reloads the channels with that member's data, and the
 * listeners' view pagers are set up on the main thread.
 */
package com.zennorel.panasia.ui.news.service

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.zennorel.core.ext.readAssetToString
import com.zennorel.core.util.GsonUtil
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.api.manager.apiError
import com.zennorel.panasia.ui.news.event.UpdateChannelStateEvent
import com.zennorel.panasia.ui.news.manage.ChannelManager
import com.zennorel.panasia.ui.news.model.IndexBean
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * The Rx chain subscribes on the io scheduler, so onHandleIntent returns while the work is still
 * running, and stopSelf is called from the subscribe callbacks.
 */
class ChannelService: IntentService(ChannelService::class.java.name) {



  companion object {

    private const val LNG_KEY_EXTRA = "lng_key"
    private const val LAT_KEY_EXTRA = "lat_key"

    /**
     * From Android O the intent goes through startForegroundService, which requires the service to
     * call startForeground soon after starting; onCreate does that.
     */
    fun startChannelService(context: Context, lng: String, lat: String) {
      val intent = Intent(context, ChannelService::class.java)
      intent.putExtra(LNG_KEY_EXTRA, lng)
      intent.putExtra(LAT_KEY_EXTRA, lat)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent)
      } else {
        context.startService(intent)
      }
    }
  }

  override fun onHandleIntent(intent: Intent?) {
    // Missing extras become empty strings and are passed unchanged to getCountry.
    val lngKey = intent?.getStringExtra(LNG_KEY_EXTRA)?:""
    val latKey = intent?.getStringExtra(LAT_KEY_EXTRA)?:""
    LogUtils.d("red_wall", "initchannel-----")
    // initChannelData emits one stored or bundled IndexBean, so channels show before any network
    // reply; the next flatMap ignores its value.
    initChannelData()
        .subscribeOn(Schedulers.io())
        .flatMap {
          LogUtils.d("red_wall", "initchannel-----getCity")
          ApiManager.panasiaService.getCountry(lngKey, latKey)
        }
        .map {
            // The country is saved so that the token login step can read it back.
            SPUtils.getInstance().put("sp_device_country_code", it.data.country)
            it.data.country
        }
        .flatMap {
            ApiManager.panasiaService.getChannelAndArea(it)
        }
        .map {

            // Only a non-empty user id replaces the stored id and the request token.
            if (!TextUtils.isEmpty(it.data.userid)) {
                LogUtils.d("red_wall_userid", "userid----ChannelService-----${it.data.userid}")
                SPUtils.getInstance().put("sp_device_user_id", it.data.userid)
                RetrofitClient.setToken(it.data.userid)
            }
            // Ad indexes are saved as JSON so that the error handler can restore them when
            // offline.
            SPUtils.getInstance().put("sp_ad_index", Gson().toJson(it.data.news_ad_location))

            PanasiaApplication.instance.hotPickIds = it.data.news_ad_location

            // Both branches rebuild the channels from the response and save it as the new
            // sp_default_channel cache; only this one also passes the member's show_countrys. Each
            // branch yields whether a member is signed in, which decides the steps below.
            if (it.data.member_info != null && !TextUtils.isEmpty(it.data.member_info?.show_countrys)) {
                ChannelManager.instance.initNewsChannel(it.data.news_channel_list!!,
                        it.data.area_list!!, it.data.select_news_channel, it.data.member_info!!.show_countrys?:"")
                SPUtils.getInstance().put("sp_default_channel", GsonUtil.toJson(it.data))
                PanasiaApplication.instance.currentMember != null
            } else {
                ChannelManager.instance.initNewsChannel(it.data.news_channel_list!!,
                    it.data.area_list!!,it.data.select_news_channel)
                SPUtils.getInstance().put("sp_default_channel", GsonUtil.toJson(it.data))
                PanasiaApplication.instance.currentMember != null
            }

        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
            // With no signed-in member, the view pagers are set up here, and the filter below lets
            // no item through, so the later steps and the success callback are skipped.
            if (!it) {
                ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                ChannelManager.instance.getVideoChannelListener()?.initViewPager()
            }
            LogUtils.d("charco", "thread = ${Thread.currentThread()}")
        }
        .filter { it }
        .subscribeOn(Schedulers.io())
        .flatMap {
            val country = SPUtils.getInstance().getString("sp_device_country_code")
            // The login uses the country saved earlier; on failure, the news view pager is still
            // set up before the error reaches the subscriber.
            ApiManager.panasiaService.tokenLogin(country)
                    .doOnError {
                        ChannelManager.instance.getNewsChannelListener()?.initViewPager()
                    }
        }
        .map {
            // The login reply replaces the current member and rebuilds the channels from that
            // member's lists and show_countrys.
            PanasiaApplication.instance.currentMember = it.data.memberInfo
            ChannelManager.instance.initNewsChannel(it.data.newsChannelList, it.data.areaList
                    ,it.data.selectNewsChannel,it.data.memberInfo.show_countrys?:"")
            it
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            ChannelManager.instance.getNewsChannelListener()?.initViewPager()
            ChannelManager.instance.getVideoChannelListener()?.initViewPager()
            stopSelf()
        }, {
            it.apiError {
                // Codes 4001 and 4002 log the user out; otherwise, if no user id was ever stored,
                // the token becomes the MD5 hex of the current time in milliseconds.
                if (it.code == 4001 || it.code == 4002) {
                    PanasiaApplication.instance.logout()
                }else if(TextUtils.isEmpty( SPUtils.getInstance().getString("sp_device_user_id"))) {
                    RetrofitClient.setToken(EncryptUtils.encryptMD5ToString(System.currentTimeMillis().toString()))
                }
                if(!NetworkUtils.isConnected()){
                    // While offline, the ad indexes saved by an earlier successful run are parsed
                    // back into hotPickIds; an empty cache parses to null and leaves hotPickIds
                    // unchanged.
                    val index =  SPUtils.getInstance().getString("sp_ad_index")
                    val type: Type =  object : TypeToken<List<Int>>(){}.type
                    val cachedIds = Gson().fromJson<Any>(index, type) as MutableList<Int>?
                    if (cachedIds != null) {
                        PanasiaApplication.instance.hotPickIds = cachedIds
                    }
                    LogUtils.d("red_wall_adindex", "apiError----->index:$index")
                }
                LogUtils.d("charco", "ChannelService error = ${it.message}")
                stopSelf()
            }
        })
  }

  private  fun initChannelData(): Observable<IndexBean> {
    return getIndexBean().map {indexBean ->
      LogUtils.d("red_wall","initChannelData-----map--"+indexBean.news_channel_list?.size)
      // Channels come from the cached or bundled data, and UpdateChannelStateEvent tells listeners
      // they changed.
      ChannelManager.instance.initNewsChannel(indexBean.news_channel_list!!, indexBean.area_list!!, indexBean.select_news_channel)
      UpdateChannelStateEvent.post()
      indexBean
    }
  }

  private  fun getIndexBean(): Observable<IndexBean> {
    LogUtils.d("red_wall","getIndexBean-----")
    // Emits the saved response only when it is non-empty; otherwise it completes without emitting,
    // so concat falls through to the bundled asset.
    val spObservable = Observable.create<String> {
      val jsonChannel = SPUtils.getInstance().getString("sp_default_channel")
      LogUtils.d("red_wall","spObservable-----")
      if(jsonChannel.isNotEmpty()){
        it.onNext(jsonChannel)
      }
      it.onComplete()
    }
    val localObservable = Observable.create<String> {
      LogUtils.d("red_wall","localObservable-----")
      val content = "default_channel.json".readAssetToString(UIUtil.getContext())
      it.onNext(content)
      it.onComplete()
    }
    // concat subscribes to the asset source only after the first source completes, and
    // firstElement keeps a single string; for example, with a saved response present the asset is
    // never read.
    return Observable.concat(spObservable, localObservable)
      .map {
        GsonUtil.getGson().fromJson(it, IndexBean::class.java)
      }
      .firstElement().toObservable()
  }

  override fun onCreate() {
    super.onCreate()
    // onCreate runs before onHandleIntent, so startForeground is called early enough after a
    // startForegroundService start.
    startForegroundNotification()
    LogUtils.d("azhansy","onCreate")
  }

  override fun onDestroy() {
    super.onDestroy()
    LogUtils.d("azhansy","onDestroy")
  }

  private fun startForegroundNotification() {
    val notificationChannelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // 创建前台通知渠道
      createNotificationChannel("my_service", "My Background Service")
    } else {
      // Android 8.0 以下版本不需要 NotificationChannel
      ""
    }
    // Below O, NotificationCompat ignores the empty channel id; the minimum priority keeps the
    // notification unobtrusive.
    val builder =  NotificationCompat.Builder(this, notificationChannelId)
      .setOngoing(true)
      .setSmallIcon(R.mipmap.ic_logo)
      .setPriority(NotificationCompat.PRIORITY_MIN ) // 设置为最低优先级
      .setCategory(NotificationCompat.CATEGORY_SERVICE)
      .build()

    startForeground(101, builder)
  }

  @RequiresApi(Build.VERSION_CODES.O)
  private fun createNotificationChannel(channelId: String, channelName: String): String {
    // IMPORTANCE_NONE keeps the channel silent; the channel id is returned for the builder to use.
    val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
    channel.lightColor = Color.BLUE
    channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    val service = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    service.createNotificationChannel(channel)
    return channelId
  }

}

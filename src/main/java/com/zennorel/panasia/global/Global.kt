package com.zennorel.panasia.global

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.zennorel.panasia.api.manager.HostStrategy

/**
 * App-wide settings: list page sizes, intent and preference keys, upload kinds and the H5 pages
 * (served by the API host, so they follow HostStrategy.baseUrl).
 */
object Global {
    /** Rows asked for per list page. */
    const val pageSize = 20
    const val MUSIC_COUNT = 20
    const val QUESTION_MIN_COUNT = 0
    const val imageRadius = 6
    const val iconSize = 14

    const val REQUEST_READ_MODE_KEY = "request_read_mode"
    const val REQUEST_READ_MODE_CLASSIC = 0
    const val REQUEST_READ_MODE_INTEREST = 1

    const val INTENT_DATA = "intent_data"
    const val KEY_CHANNEL = "key_channel"
    const val KEY_NEWS_ID = "key_news_id"
    const val extraNewsBean = "extra_news_bean"
    const val collectKey = "key_collect"
    const val imageCacheKey = "key_image_cache"
    const val cityModeKey = "sp_city_mode"
    const val SHOW_SCANNER = "sp_show_scanner"
    const val WSS_STR = "sp_wss_registration_id"

    /** Camera result kinds (CameraViewActivity) and album kinds of an edited post. */
    const val MEDIA_IMAGE = 1
    const val MEDIA_VIDEO = 2
    const val albumTypeImage = 1
    const val albumTypeVideo = 2

    /** The dir of an upload: images, and audio or video. */
    const val defaultUploadType = "image"
    const val mediaUploadType = "media"
    const val uploadDir = "image"
    const val downloadPath = "download/"

    /** Search scope of the news search, and the help-post circle listed by default. */
    const val searchType = 1
    const val selectedCircle = 0

    /** The help-post tag a list shows; changed as the user picks a tag. */
    @JvmField
    var tagId = 0

    @JvmField
    var SCREEN_DENSITY_Scaled = 1f

    /** The text scale the member picked (font size setting), 1 by default. */
    val scale: Float
        get() = SPUtils.getInstance().getFloat(SpConstant.fontSizeKey, 1f)

    val screenWidth: Int
        get() = ScreenUtils.getScreenWidth()

    /** The H5 pages; the draw and card pages take the token appended. */
    val webBaseUrl: String
        get() = HostStrategy.baseUrl + "h5/draw?token="
    val DRAW_URL: String
        get() = webBaseUrl
    val FAN_PAN_URL: String
        get() = HostStrategy.baseUrl + "h5/fanpan?token="
    val carConfigUrl: String
        get() = HostStrategy.baseUrl + "h5/car_config?id="
    val businessJoinUrl: String
        get() = HostStrategy.baseUrl + "h5/business_join"
    val factUrl: String
        get() = HostStrategy.baseUrl + "h5/fact"
    val shopUrl: String
        get() = HostStrategy.baseUrl + "h5/shop"
}

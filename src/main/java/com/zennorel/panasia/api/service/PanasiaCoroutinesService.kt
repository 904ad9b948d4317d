/*
 * Declares Retrofit endpoints, mostly suspend functions, for country lookup, news configuration
 * and notices, user messages, hot-event details, self-media status, circle unread checks, token
 * login, channel ordering and the rent, second-hand, shop, land and community housing lists. Every
 * call uses a relative URL of the form ?ct=...&ac=..., so it resolves against the Retrofit base
 * URL. Each suspend method returns a nullable ResultBean, so callers handle null as well as the
 * wrapped result. rentHouseResource is the single non-suspend call: it returns an RxJava Single
 * and posts the caller's map as form fields.
 */
package com.zennorel.panasia.api.service

import com.zennorel.core.Config
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState
import com.zennorel.panasia.ui.house.model.FilterTypeListModel
import com.zennorel.panasia.ui.house.model.HouseLandModel
import com.zennorel.panasia.ui.house.model.HouseNewModel
import com.zennorel.panasia.ui.house.model.HouseRentModel
import com.zennorel.panasia.ui.house.model.HouseSecondhandModel
import com.zennorel.panasia.ui.house.model.HouseShopModel
import com.zennorel.panasia.ui.login.model.UserData
import com.zennorel.panasia.ui.main.model.CircleMessageUnreadModel
import com.zennorel.panasia.ui.message.model.MessageIconModel
import com.zennorel.panasia.ui.message.model.UserMessage
import com.zennorel.panasia.ui.news.model.CountryBean
import com.zennorel.panasia.ui.news.model.CountryCodeBean
import com.zennorel.panasia.ui.news.model.IndexBean
import com.zennorel.panasia.ui.news.model.SearchNoticeBean
import com.zennorel.panasia.ui.news_v2.constant.HotDetailModel
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Housing list and search calls take a caller-built QueryMap whose keys become query parameters
 * beside ct and ac, while the search_condition_list style calls fetch the filter options for each
 * housing type. Shop filters come from search_sale_condition_list and the shop list from
 * get_rent_list. getCountry and getCountryCode hit the same get_country action but decode into
 * different models; getCountry sends empty lng and lat by default, and getCountryCode leaves out a
 * parameter whose value is null. getMessageList defaults page_size to Config.maxLength.
 */
interface PanasiaCoroutinesService {
    /**
     * h5新增房子资源
     */
    @FormUrlEncoded
    @POST("?ct=house_rent&ac=issue")
    fun rentHouseResource(@FieldMap params: Map<String, String>): Single<ResultBean<Unit>>

    /**
     * 获取最新Country接口
     */
    @GET("?ct=index&ac=get_country")
    suspend fun getCountry(
        @Query("lng") longitude: String = "",
        @Query("lat") latitude: String = ""
    ): ResultBean<CountryBean>?

    /**
     * 快讯广告
     */
    @GET("?ct=index&ac=news_index_config")
    suspend fun getChannelAndArea(@Query("country") country: String): ResultBean<IndexBean>?

    /**
     * 快讯 搜索公告
     */
    @GET("?ct=index&ac=search_notice")
    suspend fun searchNotice(@Query("location") location: Int): ResultBean<SearchNoticeBean>?

    /**
     * 获取最新Country接口
     */
    @GET("?ct=index&ac=get_country")
    suspend fun getCountryCode(
        @Query("lng") longitude: String?,
        @Query("lat") latitude: String?
    ): ResultBean<CountryCodeBean>?

    /**
     * 用户添加显示国家
     */
    @FormUrlEncoded
    @POST("?ct=member&ac=edit_news_show_area")
    suspend fun postCountryCode(@Field("show_countrys") show_countrys: String): ResultBean<Any>?


    /**
     * 获取消息列表
     */
    @GET("?ct=message&ac=get_list")
    suspend fun getMessageList(
        @Query("cate_id") type: Int,
        @Query("page_no") page: Int,
        @Query("page_size") pageSize: Int = Config.maxLength
    ): ResultBean<BaseListBean<UserMessage>>?

    /**
     * 标记消息已读
     */
    @GET("?ct=message&ac=member_change_read")
    suspend fun readMessage(): ResultBean<Unit>?

    @GET("?ct=hot_event&ac=detail")
    suspend fun getHotDetail(
        @Query("hot_event_id") id: String?
    ): ResultBean<HotDetailModel>?

    @GET("?ct=message&ac=icon_list")
    suspend fun getMessageIconList(): ResultBean<BaseListBean<MessageIconModel>>?

    @GET("?ct=member_selfmedia&ac=selfmedia_status")
    suspend fun getMemberSelfMediaState(): ResultBean<MemberSelfMediaState>?

    @GET("?ct=house_rent&ac=search_condition_list")
    suspend fun getRentFilter(): ResultBean<BaseListBean<FilterTypeListModel>>?

    @GET("?ct=house_second_hand&ac=search_condition_list")
    suspend fun getSecondHouseFilter(): ResultBean<BaseListBean<FilterTypeListModel>>?

    @GET("?ct=house_shop&ac=search_sale_condition_list")
    suspend fun getShopFilter(): ResultBean<BaseListBean<FilterTypeListModel>>?

    @GET("?ct=house_land&ac=search_condition_list")
    suspend fun getLandFilter(): ResultBean<BaseListBean<FilterTypeListModel>>?

    @GET("?ct=house_community&ac=search_condition_list")
    suspend fun getCommunityHouseFilter(): ResultBean<BaseListBean<FilterTypeListModel>>?

    @GET("?ct=house_shop&ac=get_rent_list")
    suspend fun houseShop(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseShopModel>>?

    @GET("?ct=house_land&ac=get_list")
    suspend fun houseLand(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseLandModel>>?

    @GET("?ct=house_rent&ac=get_list")
    suspend fun houseRent(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseRentModel>>?

    @GET("?ct=house_second_hand&ac=get_list")
    suspend fun houseSecondHand(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseSecondhandModel>>?

    /**
     * 新房
     */

    @GET("?ct=house_community&ac=get_list")
    suspend fun houseCommunity(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseNewModel>>?

    @GET("?ct=house_land&ac=search_list")
    suspend fun searchHouseLand(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseLandModel>>?

    @GET("?ct=house_rent&ac=search_list")
    suspend fun searchHouseRent(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseRentModel>>?

    @GET("?ct=house_second_hand&ac=search_list")
    suspend fun searchHouseSecondHand(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseSecondhandModel>>?

    @GET("?ct=house_community&ac=search_list")
    suspend fun searchHouseCommunity(
        @QueryMap map: Map<String, String>
    ): ResultBean<BaseListBean<HouseNewModel>>?

    @GET("?ct=member_publish&ac=is_have_unread_msg")
    suspend fun checkCircleMessageUnread(): ResultBean<CircleMessageUnreadModel>?

    @FormUrlEncoded
    @POST("?ct=member_center&ac=token_user_info")
    suspend fun tokenLogin(
        @Field("country") country: String
    ): ResultBean<UserData>?

    @FormUrlEncoded
    @POST("?ct=member&ac=change_select_channel")
    suspend fun changeSelectChannel(
        @Field("type") type: Int,
        @Field("sort_channels") sortChannels: String
    ): ResultBean<Any>?
}

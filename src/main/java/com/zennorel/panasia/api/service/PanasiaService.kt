/*
 * Declares the app's HTTP API as a Retrofit interface. Each method names one backend action
 * through the ct and ac values in its relative URL, and that URL is resolved against the Retrofit
 * base URL. Arguments travel either as URL query values (@Query, @QueryMap) or, under
 * @FormUrlEncoded, as a form body (@Field, @FieldMap); one method sends a multipart part. Most
 * responses are decoded into ResultBean, often wrapping BaseListBean for paged lists, and arrive
 * as RxJava Observable or Single streams; getScanUrl is a suspend function instead. Several
 * default arguments read shared state on each call: Global.pageSize, Global.uploadDir,
 * Config.maxLength and PanasiaApplication.instance.currentMember.
 */
package com.zennorel.panasia.api.service

import com.zennorel.core.Config
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.base.mvp.BaseListBean
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.chat.model.FansStatusBean
import com.zennorel.panasia.ui.chat.model.HeadImgBean
import com.zennorel.panasia.ui.circle.model.AdmireListBean
import com.zennorel.panasia.ui.circle.model.ArticleModel
import com.zennorel.panasia.ui.circle.model.CircleFansModel
import com.zennorel.panasia.ui.circle.model.CircleModel
import com.zennorel.panasia.ui.circle.model.CommentDetailBean
import com.zennorel.panasia.ui.circle.model.FeedbackDetailModel
import com.zennorel.panasia.ui.circle.model.GetMapPointModel
import com.zennorel.panasia.ui.circle.model.MapDetailsModel
import com.zennorel.panasia.ui.circle.model.MessageBean
import com.zennorel.panasia.ui.circle.model.MessageItemModel
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.zennorel.panasia.ui.circle.model.RechargeMessageBean
import com.zennorel.panasia.ui.circle.model.ReportDetailModel
import com.zennorel.panasia.ui.circle.model.SelfMediaRecommendUserBean
import com.zennorel.panasia.ui.circle.model.SystemDetailModel
import com.zennorel.panasia.ui.circle.model.UploadModel
import com.zennorel.panasia.ui.circle.model.UserCommentCenterBean
import com.zennorel.panasia.ui.city.entity.DirectionsBean
import com.zennorel.panasia.ui.city.entity.NewsDetailEntity
import com.zennorel.panasia.ui.city.mvp.model.BannerModel
import com.zennorel.panasia.ui.city.mvp.model.BrandSeriesListModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessAdmireCommentResultModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessAdmireResultModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessCommentModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailDescriptionModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessDetailModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessFilterInfoModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessHomeModel
import com.zennorel.panasia.ui.city.mvp.model.BusinessListBean
import com.zennorel.panasia.ui.city.mvp.model.CarBrandListModel
import com.zennorel.panasia.ui.city.mvp.model.CarColorModel
import com.zennorel.panasia.ui.city.mvp.model.CarEvaluateModel
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetail
import com.zennorel.panasia.ui.city.mvp.model.CarNewsDetailRcomList
import com.zennorel.panasia.ui.city.mvp.model.CarNewsList
import com.zennorel.panasia.ui.city.mvp.model.CarSearchConditionModel
import com.zennorel.panasia.ui.city.mvp.model.CarTypeModel
import com.zennorel.panasia.ui.city.mvp.model.CityBusinessModel
import com.zennorel.panasia.ui.city.mvp.model.CityBusinessModelV2
import com.zennorel.panasia.ui.city.mvp.model.CityIconModel
import com.zennorel.panasia.ui.city.mvp.model.CityPageModel
import com.zennorel.panasia.ui.city.mvp.model.CityWeatherModel
import com.zennorel.panasia.ui.city.mvp.model.CollectBusinessModel
import com.zennorel.panasia.ui.city.mvp.model.ConfigModel
import com.zennorel.panasia.ui.city.mvp.model.DomainScopeModel
import com.zennorel.panasia.ui.city.mvp.model.EducationChannelNewsListModel
import com.zennorel.panasia.ui.city.mvp.model.EducationDetailInfoModel
import com.zennorel.panasia.ui.city.mvp.model.EducationHotList
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsDetailModel
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsListModel
import com.zennorel.panasia.ui.city.mvp.model.EducationNewsModel
import com.zennorel.panasia.ui.city.mvp.model.EducationRecomListModel
import com.zennorel.panasia.ui.city.mvp.model.EducationTabList
import com.zennorel.panasia.ui.city.mvp.model.ExchangeRateModel
import com.zennorel.panasia.ui.city.mvp.model.HotBusinessModel
import com.zennorel.panasia.ui.city.mvp.model.HotNameModel
import com.zennorel.panasia.ui.city.mvp.model.LocalMainListModel
import com.zennorel.panasia.ui.city.mvp.model.LocalMainServiceList
import com.zennorel.panasia.ui.city.mvp.model.LocalNearStoreModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailContentModel
import com.zennorel.panasia.ui.city.mvp.model.LocalServiceDetailModel
import com.zennorel.panasia.ui.city.mvp.model.MainCarModel
import com.zennorel.panasia.ui.city.mvp.model.MemberSelfMediaState
import com.zennorel.panasia.ui.city.mvp.model.MySecondHandCarList
import com.zennorel.panasia.ui.city.mvp.model.NearBusinessModel
import com.zennorel.panasia.ui.city.mvp.model.NewCarDetail
import com.zennorel.panasia.ui.city.mvp.model.NewCarRecomModel
import com.zennorel.panasia.ui.city.mvp.model.NewsCommentListBean
import com.zennorel.panasia.ui.city.mvp.model.NewsDetailState
import com.zennorel.panasia.ui.city.mvp.model.RefreshImgModel
import com.zennorel.panasia.ui.city.mvp.model.ScanModel
import com.zennorel.panasia.ui.city.mvp.model.SearchCarCountModel
import com.zennorel.panasia.ui.city.mvp.model.SearchNewCarModel
import com.zennorel.panasia.ui.city.mvp.model.SearchNewsModel
import com.zennorel.panasia.ui.city.mvp.model.SecondCarNewestModel
import com.zennorel.panasia.ui.city.mvp.model.SecondGuessLoveModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarDetailModel
import com.zennorel.panasia.ui.city.mvp.model.SecondhandCarModelList
import com.zennorel.panasia.ui.city.mvp.model.SecondhandDetailRecom
import com.zennorel.panasia.ui.city.mvp.model.SelfMediaInfoModel
import com.zennorel.panasia.ui.city.mvp.model.ServicePhoneModel
import com.zennorel.panasia.ui.city.mvp.model.StatisticModel
import com.zennorel.panasia.ui.house.model.HouseCommunityApartmentDetailModel
import com.zennorel.panasia.ui.house.model.HouseCommunityDetailModel
import com.zennorel.panasia.ui.house.model.HouseCommunityList
import com.zennorel.panasia.ui.house.model.HouseCommunityNearList
import com.zennorel.panasia.ui.house.model.HouseLandDetailModel
import com.zennorel.panasia.ui.house.model.HouseLandNearList
import com.zennorel.panasia.ui.house.model.HouseNewsDetailModel
import com.zennorel.panasia.ui.house.model.HouseNewsListModel
import com.zennorel.panasia.ui.house.model.HouseRecomListModel
import com.zennorel.panasia.ui.house.model.HouseSecondHandDetailModel
import com.zennorel.panasia.ui.house.model.HouseSecondHandLocationList
import com.zennorel.panasia.ui.house.model.HouseSecondHandSameList
import com.zennorel.panasia.ui.house.model.HouseShopRentDetailModel
import com.zennorel.panasia.ui.house.model.HouseShopRentNearList
import com.zennorel.panasia.ui.house.model.HouseShopSaleNearList
import com.zennorel.panasia.ui.house.model.MyRentHouseList
import com.zennorel.panasia.ui.house.model.RentHouseDetailModel
import com.zennorel.panasia.ui.house.model.RentHouseSameList
import com.zennorel.panasia.ui.job.mvp.model.JobListModel
import com.zennorel.panasia.ui.job.mvp.model.JobResponsibilityModel
import com.zennorel.panasia.ui.job.mvp.model.MyResumeDetailModel
import com.zennorel.panasia.ui.job.mvp.model.ResumeInitModel
import com.zennorel.panasia.ui.job.mvp.model.ResumeListModel
import com.zennorel.panasia.ui.login.model.AdvertiseModel
import com.zennorel.panasia.ui.login.model.ChangeMobileBean
import com.zennorel.panasia.ui.login.model.UserData
import com.zennorel.panasia.ui.login.model.UserResult
import com.zennorel.panasia.ui.login.model.VerifyAccountModel
import com.zennorel.panasia.ui.login.model.VersionModel
import com.zennorel.panasia.ui.main.model.SearchMapModel
import com.zennorel.panasia.ui.me.bean.AllMessageModel
import com.zennorel.panasia.ui.me.bean.AreaInfoModel
import com.zennorel.panasia.ui.me.bean.ArtcleCommentBean
import com.zennorel.panasia.ui.me.bean.CircleCommentBean
import com.zennorel.panasia.ui.me.bean.CommentMsgModel
import com.zennorel.panasia.ui.me.bean.CountryInfoBean
import com.zennorel.panasia.ui.me.bean.EditFaceModel
import com.zennorel.panasia.ui.me.bean.FanPiaoHistoryBean
import com.zennorel.panasia.ui.me.bean.FeedBackModel
import com.zennorel.panasia.ui.me.bean.FriendStatusModel
import com.zennorel.panasia.ui.me.bean.LoginRegisterInfo
import com.zennorel.panasia.ui.me.bean.MemberInfo
import com.zennorel.panasia.ui.me.bean.MessageNoticeBean
import com.zennorel.panasia.ui.me.bean.PraiseMsgModel
import com.zennorel.panasia.ui.me.bean.QuestionCommentBean
import com.zennorel.panasia.ui.me.bean.SingInModel
import com.zennorel.panasia.ui.me.bean.TaskModel
import com.zennorel.panasia.ui.me.bean.TaskStatus
import com.zennorel.panasia.ui.me.bean.UserInfoModel
import com.zennorel.panasia.ui.news.model.ChannelListBean
import com.zennorel.panasia.ui.news.model.CountryBean
import com.zennorel.panasia.ui.news.model.CountryCodeBean
import com.zennorel.panasia.ui.news.model.EntertainmentDetailBean
import com.zennorel.panasia.ui.news.model.FilterBean
import com.zennorel.panasia.ui.news.model.IndexBean
import com.zennorel.panasia.ui.news.model.KeywordResultBean
import com.zennorel.panasia.ui.news.model.NewsBean
import com.zennorel.panasia.ui.news.model.NewsDetailBean
import com.zennorel.panasia.ui.news.model.SearchListBean
import com.zennorel.panasia.ui.news.model.SearchNoticeBean
import com.zennorel.panasia.ui.news.model.VideoDetailBean
import com.zennorel.panasia.ui.news.model.WeekHotDetailModel
import com.zennorel.panasia.ui.news.model.WeekIssueModel
import com.zennorel.panasia.ui.news_v2.mvp.SelfMediafoModel
import com.zennorel.panasia.ui.pag.model.HelpNewsDetailModel
import com.zennorel.panasia.ui.pag.model.PagItemBean

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit builds a runtime proxy for this interface, so no class implements it directly. A
 * relative URL that starts with "?" keeps the base URL's path and replaces only its query. One
 * that starts with "/?" resets the path to the host root, so the two forms reach the same endpoint
 * only when the base path is the root. Kotlin default arguments on these methods are filled in on
 * the caller side and evaluated on every call. A default such as Global.pageSize therefore takes
 * whatever value it holds at that moment.
 */
interface PanasiaService {

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("?ct=member&ac=login")
    fun login(@FieldMap params: Map<String, String>): Observable<UserResult>

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("?ct=member&ac=send_login_code")
    fun sendLoginPhoneCode(@Field("mobile_code") code: String, @Field("mobile") mobile: String): Observable<ResultBean<Unit>>

    /**
     * 用户退出
     */
    @GET("?ct=member&ac=logout")
    fun logout(): Observable<ResultBean<Any>>

    /**
     * 清除PUSH消息数量记录
     */
    @GET("?ct=common&ac=clear_push_msg_count")
    fun clearPushMsgCount(@Query("token") token: String): Observable<ResultBean<Any>>


    /**
     * 发邮箱验证码
     */
    @POST("?ct=member&ac=send_email")
    fun getEmailCode(@Query("email") email: String): Observable<ResultBean<String>>

    /**
     * 忘记密码
     */
    @POST("?ct=member&ac=forget_password")
    fun forgetPassword(@QueryMap params: Map<String, String>): Observable<ResultBean<String>>

    /**
     * 获取token的用户
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=token_user_info")
    fun tokenLogin(@Field("country") country: String): Observable<ResultBean<UserData>>

    /**
     * 绑定第三方账号
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=bind_third_auth")
    fun bindThirdLogin(@FieldMap params: Map<String, String>): Observable<ResultBean<UserData>>

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("?ct=member&ac=auth_login")
    fun bindThirdAuth(@FieldMap params: Map<String, String>): Observable<ResultBean<UserData>>

    /**
     * 第三方账号绑定会员信息
     */
    @FormUrlEncoded
    @POST("?ct=member&ac=bind_member_info")
    fun bindAccount(@FieldMap params: Map<String, String>): Observable<ResultBean<UserData>>

    /**
     * 刷新客户端ID
     * @param app_token 客户端Id
     */
    @POST("?ct=common&ac=update_app_token")
    fun updatePushToken(@Query("app_token", encoded = true) app_token: String): Observable<ResultBean<Any>>

    //新闻
    @GET("?ct=index&ac=first_entry_channel_list")
    fun firstEntryChannelList(): Observable<ResultBean<List<ChannelListBean>>>

    /**
     * 启动页广告
     */
    @GET("?ct=advertisement&ac=startup_list")
    fun getAdvertisement(@Query("width") width: Int, @Query("height") height: Int)
            : Observable<ResultBean<BaseListBean<AdvertiseModel>>>


    /**
     * 获取新闻列表
     */
    @GET("?ct=news&ac=new_list")
    fun getNewsList(@QueryMap params: MutableMap<String, String>): Observable<ResultBean<NewsBean>>

    /**
     * 获取新闻详情
     */
    @GET("?ct=news&ac=detail")
    fun getNewsDetail(@Query("id") id: String): Observable<ResultBean<NewsDetailBean>>

    /**
     * 新闻详情
     */
    @GET("?ct=news&ac=detail")
    fun getNewsDetail(@QueryMap params: MutableMap<String, String>): Observable<ResultBean<NewsDetailBean>>

    /**
     * 新闻详情内容展示状态(检测新闻内容是否有更新)
     * id             新闻ID
     * update_time    更新时间
     */
    @GET("?ct=news&ac=judge_content_update")
    fun getNewsDetailContentState(
        @Query("id") id: String,
        @Query("update_time") update_time: String
    ): Observable<ResultBean<NewsDetailState>>

    /**
     * 评论列表
     */
    @GET("?ct=comment&ac=get_list")
    fun getCommentList(
        @Query("foreign_id") newsId: String,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = 20,
        @Query("type") type: Int
    ):
            Observable<ResultBean<BaseListBean<NewsCommentListBean>>>

    /**
     * 回复列表
     * comment_id 评论id
     * page_no
     * page_size
     */
    @GET("?ct=comment&ac=reply_list")
    fun replyCommentList(
        @Query("comment_id") comment_id: String, @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize,
        @Query("is_need_child") is_need_child: Int = 0
    ): Observable<ResultBean<BaseListBean<NewsCommentListBean>>>

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("?ct=comment&ac=admire")
    fun admireComment(@Field("comment_id") commentId: Int): Observable<ResultBean<Any>>

    /**
     * 取消评论点赞
     */
    @FormUrlEncoded
    @POST("?ct=comment&ac=cancel_admire")
    fun cancelAdmireComment(@Field("comment_id") commentId: Int): Observable<ResultBean<Any>>

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("?ct=member_publish&ac=add_admire")
    fun admireCommentOld(@Field("id") news_id: String): Observable<ResultBean<Any>>

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("?ct=member_publish&ac=cancel_admire")
    fun cancelAdmireCommentOld(@Field("id") news_id: String): Observable<ResultBean<Any>>

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("?ct=comment&ac=add_comment")
    fun addComment(@FieldMap params: Map<String, String>): Observable<ResultBean<NewsCommentListBean>>

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("?ct=comment&ac=reply_comment")
    fun replyComment(@FieldMap params: Map<String, String>): Observable<ResultBean<NewsCommentListBean>>

    /**
     * 获取广告
     */
    @GET("?ct=advertisement&ac=banner_list")
    fun getBannerList(@Query("location_type") location_type: String): Observable<ResultBean<BannerModel>>

    /**
     * 过滤本地缓存的新闻
     */
    @GET("?ct=news&ac=filter_app_local_cache")
    fun getFilterNewsList(@Query("ids") ids: String, @Query("channel") channel: String): Observable<ResultBean<List<FilterBean>>>

    /**
     * 文章评论列表
     */
    @GET("?ct=comment&ac=comment_news_list")
    fun getArtcleCommentList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<ArtcleCommentBean>>>

    /**
     * 圈子评论列表
     */
    @GET("?ct=comment&ac=comment_publish_list")
    fun getCircleCommentList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<CircleCommentBean>>>

    /**
     * 文章列表，默认为当前会员
     */
    @GET("?ct=member&ac=news_list")
    fun getArticleList(
        @Query("page_no") pageNo: Int = 1,
        @Query("page_size") pageSize: Int = Global.pageSize,
        @Query("member_id") memberId: String = PanasiaApplication.instance.currentMember!!.id
    ): Observable<ResultBean<BaseListBean<ArticleModel>>>

    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("?ct=member_focus&ac=add_focus")
    fun addFocus(@Field("member_id") memberId: String): Observable<ResultBean<Any>>

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=add_collect")
    fun addCollect(
        @Field("foreign_id") memberId: String,
        @Field("type") type: Int
    ): Observable<ResultBean<Any>>


    /**
     * 取消关注
     */
    @FormUrlEncoded
    @POST("?ct=member_focus&ac=del_focus")
    fun delFocus(@Field("member_id") memberId: String): Observable<ResultBean<Any>>

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=cancel_collect")
    fun cancelCollect(
        @Field("foreign_id") memberId: String,
        @Field("type") type: Int
    ): Observable<ResultBean<Any>>

    /**
     * 新闻首页配置(频道和地区)
     */
    @GET("?ct=index&ac=news_index_config")
    fun getChannelAndArea(@Query("country") countryId: String): Observable<ResultBean<IndexBean>>

    /**
     * 留言板
     */
    @GET("?ct=member_center&ac=feedback_list")
    fun getFeedBackList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    )
            : Observable<ResultBean<BaseListBean<FeedBackModel>>>

    /**
     *  车新闻详情
     */
    @GET("?ct=car_news&ac=car_news_detail")
    fun getCarNewsDetail(@Query("id") id: String)
            : Single<ResultBean<CarNewsDetail>>

    /**
     *  车新闻详情推荐列表
     */
    @GET("?ct=car_news&ac=news_detail_recom_list")
    fun getCarNewsDetailRecomList(
        @Query("id") id: String
    )
            : Observable<ResultBean<CarNewsDetailRcomList>>

    /**
     * 车新闻详情内容展示状态(检测新闻内容是否有更新)
     * id             新闻ID
     * update_time    更新时间
     */
    @GET("?ct=car_news&ac=judge_content_update")
    fun getCarNewsDetailState(
        @Query("id") id: String,
        @Query("update_time") update_time: String
    ): Observable<ResultBean<NewsDetailState>>

    /**
     * 发布车新闻
     * @param cover_img
     * @param brand_id
     * @param series_id
     * @param channel_id
     * @param title
     * @param subtitle
     * @param content
     */
    @FormUrlEncoded
    @POST("?ct=car_news&ac=issue_news")
    fun postInformation(
        @Field("cover_img") cover_img: String?, @Field("brand_id") brand_id: Int,
        @Field("series_id") series_id: Int, @Field("channel_id") channel_id: Int,
        @Field("title") title: String, @Field("subtitle") subtitle: String,
        @Field("content") content: String
    ): Observable<ResultBean<Any>>

    /**
     *  车新闻详情内容
     */
    @GET("?ct=car_news&ac=car_news_content")
    fun getCarNewsHtmlContent(
        @Query("id") id: String,
        @Query("screen_width") screen_width: Int
    )
            : Observable<ResultBean<NewsDetailEntity>>


    /**
     * 车新闻
     */
    @GET("?ct=car_news&ac=get_list")
    fun getCarNewsList(
        @Query("channel_id") page: String,
        @Query("page_size") pageSize: Int,
        @Query("page_no") pageNo: Int
    )
            : Observable<ResultBean<CarNewsList>>

    /**
     * 首页图标
     */
    @GET("?ct=index&ac=icon_list")
    fun getCityIcon(): Observable<ResultBean<List<CityIconModel>>>

    /**
     * 圈子搜索列表
     */
    @GET("?ct=member_publish&ac=search_list")
    fun searchDynamic(
        @Query("keyword") keyword: String,
        @Query("page_no") pageNo: Int, @Query("page_size") pageSize: Int = 20
    ): Observable<ResultBean<BaseListBean<CircleModel>>>

    /**
     * 车系新闻
     */
    @GET("?ct=car_news&ac=car_news_list")
    fun getCarDetailNewsList(
        @Query("series_id") channelId: Int,
        @Query("channel_id") pageNo: Int
    ): Single<ResultBean<CarNewsList>>

    /**
     * 品牌车系列表
     */
    @GET("?ct=car&ac=brand_series_list")
    fun getBrandSeriesList(
        @Query("brand_id") pageNo: Int = 1,
        @Query("sale_status") saleStatus: Int
                           ): Observable<ResultBean<BrandSeriesListModel>>

    /**
     * 查看新闻详情内容
     */
    @GET("?ct=news&ac=news_content")
    fun getNewsSourceDetail(@Query("id") newsId: String, @Query("screen_width") screen_width: Int)
            : Observable<ResultBean<NewsDetailEntity>>

    /**
     * 会员中心首页
     */
    @GET("?ct=member_center&ac=index")
    fun getUserInfo(): Observable<ResultBean<UserInfoModel>>

    /**
     * 我的圈子
     */
    @GET("?ct=member_publish&ac=dynamic_list")
    fun dynamicList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = 20
    )
            : Observable<ResultBean<BaseListBean<CircleModel>>>

    /**
     * 我的关注
     */
    @GET("?ct=member_publish&ac=focus_list")
    fun focusList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = 20
        ): Observable<ResultBean<BaseListBean<CircleModel>>>

    /**
     * 点赞列表
     */
    @FormUrlEncoded
    @POST("?ct=member_publish&ac=admire_list")
    fun getCircleAdmireList(
        @Field("id") news_id: String, @Field("message_id") message_id: String,
        @Field("page_no") pageNo: Int, @Field("page_size") pageSize: Int = Global.pageSize
    )
            : Observable<ResultBean<BaseListBean<AdmireListBean>>>


    /**
     * 评论消息列表
     */
    @GET("?ct=message&ac=get_comment_message_list")
    fun getCommentMsgClassifyList(
        @Query("type") type: String,
        @Query("page_no") pageNo: Int,
        @Query("pagesize") pageSize: Int = Global.pageSize
    )
            : Observable<ResultBean<BaseListBean<CommentMsgModel>>>

    /**
     * 点赞消息列表
     */
    @GET("?ct=message&ac=get_like_message_list")
    fun getPraiseMessageList(
        @Query("page_no") pageNo: Int,
        @Query("pagesize") pageSize: Int = Global.pageSize
    )
            : Observable<ResultBean<BaseListBean<PraiseMsgModel>>>

    /**
     * 系统消息列表
     */
    @GET("?ct=message&ac=get_system_message_list")
    fun getSystemMessageList(
        @Query("page_no") pageNo: Int,
        @Query("pagesize") pageSize: Int = Global.pageSize
    )
            : Observable<ResultBean<BaseListBean<MessageItemModel>>>

    /**
     * 消息数量
     */
    @GET("?ct=message&ac=get_unread_nums")
    fun getMessageUnreadNum()
            : Observable<ResultBean<AllMessageModel>>

    /**
     * 已读状态
     */
    @GET("?ct=message&ac=message_read")
    fun setMsgReadState(
        @Query("type") type: String,
        @Query("ids") ids: String = ""
    )
            : Observable<ResultBean<Any>>

    /**
     * 系统消息详情
     */
    @GET("?ct=member_center&ac=system_detail")
    fun getMessageDetail(
        @Query("id") type: String,
        @Query("message_id") ids: String
    )
            : Observable<ResultBean<SystemDetailModel>>

    //切换频道
    @FormUrlEncoded
    @POST("?ct=member&ac=change_select_channel")
    fun changeSelectChannel(
        @Field("type") type: Int,
        @Field("sort_channels") ids: String
    )
            : Observable<ResultBean<Any>>

    //根据经纬度获取国家
    @GET("?ct=index&ac=get_country")
    fun getCountry(@Query("lng") lng: String = "", @Query("lat") lat: String = "")
            : Observable<ResultBean<CountryBean>>

    //根据经纬度获取国家代码
    @GET("?ct=index&ac=get_country")
    fun getCountryCode(@Query("lng") lng: String?, @Query("lat") lat: String?)
            : Observable<ResultBean<CountryCodeBean>>

    //绑定新手机号
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_mobile")
    fun changeBindMobile(
        @Field("verify_code") code: String, @Field("mobile_code") mobileCode: String,
        @Field("mobile") mobile: String, @Field("tmp_token") tmpToken: String
    )
            : Observable<ResultBean<Any>>

    //发送换绑定手机短信
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=send_bing_mobile_code")
    fun sendChangeMobileCode(@Field("mobile_code") code: String, @Field("mobile") mobile: String)
            : Observable<ResultBean<Any>>


    /**
     * 解绑手机(验证原手机)
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=verify_mobile")
    fun unBindMobile(@Field("verify_code") code: String, @Field("mobile_code") mobileCode: String, @Field("mobile") mobile: String)
            : Observable<ResultBean<ChangeMobileBean>>

    //发送绑定手机短信
    @FormUrlEncoded
    @POST("?ct=member_center&ac=send_bing_mobile_code")
    fun sendBindMobileCode(@Field("mobile_code") code: String, @Field("mobile") mobile: String)
            : Observable<ResultBean<Any>>

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=bing_mobile")
    fun bindMobile(@Field("verify_code") code: String, @Field("mobile_code") mobileCode: String, @Field("mobile") mobile: String)
            : Observable<ResultBean<Any>>

    /**
     * 签到情况
     */
    @GET("?ct=index&ac=app_sign_is_completed")
    fun getSingInStatus(): Observable<ResultBean<SingInModel>>

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_info")
    fun editNickname(@Field("nickname") nickname: String)
            : Observable<ResultBean<Any>>

    /**
     * 修改性别
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_info")
    fun editGender(@Field("sex") sex: Int)
            : Observable<ResultBean<Any>>

    /**
     * 修改职业
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_info")
    fun editJob(@Field("profession") profession: String)
            : Observable<ResultBean<Any>>

    /**
     * 修改简介
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_info")
    fun editDesc(@Field("introduce") desc: String)
            : Observable<ResultBean<Any>>

    /**
     * 修改来自时间
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_info")
    fun editFromTIme(@Field("from_time") fromTime: String)
            : Observable<ResultBean<Any>>

    /**
     * 修改生日
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_info")
    fun editBirthday(@Field("birthday") birthday: String)
            : Observable<ResultBean<Any>>


    /**
     * 编辑头像
     */
    @POST("?ct=member_center&ac=edit_head_img")
    fun editHeadImg(@Query("file") file: String, @Query("head_img") head_img: String)
            : Observable<ResultBean<EditFaceModel>>

    /**
     * 修改地区
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_info")
    fun editArea(@Field("country_id") country_id: Int, @Field("province_id") province_id: Int)
            : Observable<ResultBean<Any>>

    /**
     * 用户统计(关注和粉丝)
     */
    @GET("?ct=member&ac=statistics")
    fun commentCenterIndex(@Query("member_id") member_id: String)
            : Observable<ResultBean<UserCommentCenterBean>>

    /**
     * 会员关注列表
     */
    @GET("?ct=member_focus&ac=my_focus")
    fun getFollowList(@Query("member_id") member_id: String, @Query("page_no") page_no: Int)
            : Observable<ResultBean<BaseListBean<CircleFansModel>>>

    /**
     * 粉丝列表
     */
    @GET("?ct=member_focus&ac=my_fans")
    fun getFansList(@Query("member_id") member_id: String, @Query("page_no") page_no: Int)
            : Observable<ResultBean<BaseListBean<CircleFansModel>>>


    //本地服务首页
    @GET("?ct=local_manager&ac=main_list")
    fun getLocalMainList(): Observable<ResultBean<LocalMainListModel>>

    //本地服务列表
    @GET("?ct=local_manager&ac=get_all_list")
    fun getLocalTypeList(@Query("page_no") page_no: Int = 1, @Query("type") type: Int,
                         @Query("country_id") country_id: Int? = null,
                         @Query("province_id") province_id: Int? = null): Observable<ResultBean<LocalMainServiceList>>

    /**
     * 首页专用
     * 本地服务列表 （同 getLocalTypeList，只为了取一定数量的数据）
     * @param is_hot 值为1的时候 为热门服务
     * @param country_id 国家id
     * @param province_id 省份id
     */
    @GET("?ct=local_manager&ac=get_all_list")
    fun getLocalTypeListHot(@Query("is_hot") is_hot: Int=1,
                            @Query("country_id") country_id: Int? = null,
                            @Query("province_id") province_id: Int? = null,
                            @Query("page_no") page_no: Int? = null,
                            @Query("page_size") page_size: Int = Global.pageSize
    ): Observable<ResultBean<LocalMainServiceList>>


    //本地服务详情
    @GET("?ct=local_manager&ac=detail")
    fun getLocalServiceDetail(@Query("id") id: String)
            : Observable<ResultBean<LocalServiceDetailModel>>

    //本地服务详情内容
    @GET("?ct=local_manager&ac=detail_content")
    fun getLocalServiceDetailContent(@Query("id") id: String, @Query("screen_width") screen_width: Int)
            : Observable<ResultBean<LocalServiceDetailContentModel>>

    //本地服务详情附近店铺
    @GET("?ct=local_manager&ac=get_near_store")
    fun getLocalServiceDetailNearStore(@Query("id") id: String)
            : Observable<ResultBean<LocalNearStoreModel>>

    //自媒体推荐列表
    @GET("?ct=member_selfmedia&ac=get_list")
    fun getRecommendUserSelfList(
        @Query("page_no") page_no: Int,
        @Query("page_size") pageSize: Int = Global.pageSize,
        @Query("is_recom") is_recom: Int = 1
    ): Observable<ResultBean<BaseListBean<SelfMediaRecommendUserBean>>>

    //注册成为自媒体-领域范围
    @GET("?ct=member_selfmedia&ac=domain_scope")
    fun getSelfMediaDomainScope()
            : Observable<ResultBean<MutableList<DomainScopeModel>>>

    //注册成为自媒体-前置页面信息
    @GET("?ct=member_selfmedia&ac=show_info")
    fun getSelfMediaInfo()
            : Observable<ResultBean<SelfMediaInfoModel>>

    //注册成为自媒体-申请入驻提交
    @FormUrlEncoded
    @POST("?ct=member_selfmedia&ac=apply_selfmedia")
    fun applySelfMedia(@FieldMap params: Map<String, String>)
            : Single<ResultBean<Any>>

    //注册成为自媒体-编辑入驻信息
    @FormUrlEncoded
    @POST("?ct=member_selfmedia&ac=edit_selfmedia")
    fun editSelfMedia(@FieldMap params: Map<String, String>)
            : Single<ResultBean<Any>>

    //注册成为自媒体-取消入驻
    @POST("?ct=member_selfmedia&ac=cancel_audit")
    fun cancelAudit()
            : Single<ResultBean<MemberInfo>>

    //会员自媒体状态
    @GET("?ct=member_selfmedia&ac=selfmedia_status")
    fun getMemberSelfMediaState()
            : Observable<ResultBean<MemberSelfMediaState>>

    //自媒体列表
    @GET("?ct=member_selfmedia&ac=get_list")
    fun getSelfList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<NewsListBean.SelfmediaInfo>>>

    //是否已关注该会员
    @FormUrlEncoded
    @POST("/?ct=member_focus&ac=is_my_focus")
    fun isMyFocus(@Field("member_id") memberId: String)
            : Observable<ResultBean<FansStatusBean>>

    /**
     * 验证账号
     */
    @POST("?ct=member&ac=verify_account")
    fun verifyAccount(@Query("mobile") mobile: String, @Query("mobile_code") mobileCode: String = "")
            : Observable<ResultBean<VerifyAccountModel>>

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=set_password")
    fun setPassword(@Field("password") password: String, @Field("confirm_password") confirm: String)
            : Observable<ResultBean<Any>>

    /**
     * 解绑第三方账号
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=unbind_third_auth")
    fun unbindThirdLogin(@Field("auth_type") auth_type: String)
            : Observable<ResultBean<Any>>


    //获取评论详情
    @GET("?ct=comment&ac=detail")
    fun getCommentDetail(
        @Query("comment_id") pageNo: Int, @Query("message_id") message_id: String,
        @Query("page_no") page_no: Int, @Query("page_size") pageSize: Int
    ): Observable<ResultBean<CommentDetailBean>>

    /**
     * 获取评论点赞列表
     * comment_id                  评论ID
     * message_id                  消息ID
     * page_no
     * page_size
     */
    @FormUrlEncoded
    @POST("?ct=comment&ac=admire_list")
    fun admireList(
        @Field("comment_id") comment_id: Int, @Field("message_id") message_id: String,
        @Field("page_no") page_no: Int, @Field("page_size") pageSize: Int
    ): Observable<ResultBean<BaseListBean<AdmireListBean>>>

    //车房
    @GET("?ct=car&ac=main_car")
    fun getMainCar(): Observable<ResultBean<MainCarModel>>

    //车房搜索条件
    @GET("?ct=car&ac=search_condition")
    fun getCarSearchCondition(): Observable<ResultBean<CarSearchConditionModel>>

    //车房品牌列表
    @GET("?ct=car&ac=brand_list")
    fun getCarBrandList(): Observable<ResultBean<CarBrandListModel>>

    //车房车型
    @GET("?ct=car&ac=type_list")
    fun getCarTypeList(@QueryMap params: Map<String, String>): Single<ResultBean<CarTypeModel>>

    //车身颜色
    @GET("?ct=car&ac=car_colour_list")
    fun getCarColorList(): Single<ResultBean<CarColorModel>>

    //车房查询新车
    @GET("?ct=car&ac=search_new_car")
    fun searchNewCars(@QueryMap params: Map<String, String>): Observable<ResultBean<SearchNewCarModel>>

    //车房搜索结果数量
    @GET("?ct=car&ac=search_new_car_count")
    fun searchCarCount(@QueryMap params: Map<String, String>): Observable<ResultBean<SearchCarCountModel>>

    //车房搜索结果二手车数量
    @GET("?ct=car&ac=search_sechand_car_count")
    fun getSearchSecondhandCount(@QueryMap params: Map<String, String>): Single<ResultBean<SearchCarCountModel>>

    //车房最新二手车
    @GET("?ct=car&ac=sechand_car_newest")
    fun getSecondCarNewestList(@Query("page_no") page_no: Int = 1): Observable<ResultBean<SecondCarNewestModel>>

    //猜你喜欢-二手车
    @GET("?ct=car&ac=sechand_car_guess_love")
    fun getSecondHandGuessLoveList(@Query("page_no") page_no: Int = 1): Observable<ResultBean<SecondGuessLoveModel>>

    //车房二手车详情
    @GET("?ct=car&ac=sechand_detail")
    fun getSecondhandDetail(@Query("id") id: Int): Observable<ResultBean<SecondhandCarDetailModel>>

    //车房查询二手车
    @GET("?ct=car&ac=search_sechand_car")
    fun searchSecondhandCar(@QueryMap params: Map<String, String>): Single<ResultBean<SecondhandCarModelList>>

    //车房二手车详情推荐列表
    @GET("?ct=car&ac=sechand_car_detail_recom")
    fun getSecondhanDetailRecom(@Query("id") id: Int, @Query("page_no") page_no: Int,
                                @Query("page_size") page_size: Int): Observable<ResultBean<SecondhandDetailRecom>>

    //车房二手车推荐列表
    @GET("?ct=car&ac=sechand_car_recom")
    fun getSecondhandCarModelList(@Query("page_no") page_no: Int): Observable<ResultBean<SecondhandCarModelList>>

    //汽车评估
    @FormUrlEncoded
    @POST("?ct=car&ac=car_appraisal")
    fun carAppraisal(@FieldMap params: Map<String, String>): Single<ResultBean<CarEvaluateModel>>

    //新车详情
    @GET("?ct=car&ac=new_car_detail")
    fun getNewCarDetail(@Query("series_id") series_id: Int): Observable<ResultBean<NewCarDetail>>

    //新车推荐列表
    @GET("?ct=car&ac=new_car_recom")
    fun getNewCarRecomList(@Query("page_no") page_no: Int = 1)
            : Observable<ResultBean<NewCarRecomModel>>

    //屏蔽车新闻
    @POST("?ct=car_news&ac=add_shield_news")
    @FormUrlEncoded
    fun shieldCarNews(@Field("news_id") cityId: String): Observable<ResultBean<Any>>

    //车房编辑二手车信息
    @POST("?ct=car&ac=edit_car_sechand_info")
    @FormUrlEncoded
    fun modifySecondhandCar(@FieldMap params: Map<String, String>): Single<ResultBean<Unit>>

    /**
     * 车房发布二手车 获取验证码
     */
    @GET("?ct=car&ac=sale_send_code")
    fun getSaleSendCode(@Query("mobile_code") mobile_code: Int, @Query("mobile") mobile: String): Single<ResultBean<Unit>>

    //天气
    @GET("?ct=common&ac=get_weather")
    fun getWeather(@Query("lng") lng: String, @Query("lat") lat: String)
            : Observable<ResultBean<CityWeatherModel>>

    //附近商家
    @GET("?ct=shop&ac=nearby_list")
    fun getNearBusinessList(@QueryMap params: Map<String, String>)
            : Observable<ResultBean<BaseListBean<CityBusinessModel>>>

    //同城-附近搜索
    @GET("?ct=common&ac=get_map_point")
    fun getMapPoint(@Query("longitude") lng: String, @Query("latitude") lat: String)
            : Observable<ResultBean<GetMapPointModel>>

    /**
     * The first parameter is named lng but is sent as keyword and carries the search text. The
     * coordinates follow in latitude-then-longitude order, both as Double. A positional caller
     * must pass latitude second and longitude third; swapping them still produces a request, only
     * with the values exchanged.
     */
    @GET("?ct=common&ac=search_map_place")
    fun getSearchMapList(@Query("keyword") lng: String, @Query("latitude") lat: Double,
                         @Query("longitude") lng1: Double)
            : Observable<ResultBean<BaseListBean<SearchMapModel>>>

    /**
     * Looks up one map place by its place_id string. Retrofit URL-encodes the value as a query
     * parameter, and the response decodes into a single MapDetailsModel, not a list.
     */
    @GET("?ct=common&ac=get_map_place_detail")
    fun getMapDetails(@Query("place_id") place_id: String)
            : Observable<ResultBean<MapDetailsModel>>

    /**
     * 坐标转线路
     * @param start_longitude 起点经度
     * @param start_latitude 起点纬度
     * @param end_longitude 终点经度
     * @param end_latitude 终点纬度
     */
    @GET("?ct=common&ac=get_line_map_data")
    fun getMapLine(@Query("start_longitude") start_longitude: Double, @Query("start_latitude") start_latitude: Double,
                   @Query("end_longitude") end_longitude: Double, @Query("end_latitude") end_latitude: Double)
            : Observable<ResultBean<DirectionsBean>>

    /**
     * 删除回答
     * id
     */
    @POST("?ct=qa&ac=del_answer")
    @FormUrlEncoded
    fun deleteAnswer(@Field("id") id: String)
            : Observable<ResultBean<Any>>

    /**
     * 热门搜索
     */
    @GET("?ct=common&ac=hot_name")
    fun getHotName()
            : Observable<ResultBean<HotNameModel>>

    /**
     * 教育新闻频道列表
     */
    @GET("?ct=education_news&ac=channel_list")
    fun getEducationTab(): Observable<ResultBean<EducationTabList>>

    /**
     *   云教育根据分频道获取新闻
     */
    @GET("?ct=education&ac=get_list")
    fun getChannelEducationNews(
        @Query("channels") channels: Int,
        @Query("page_no") page_no: Int = 1,
        @Query("page_size") page_size: Int = Config.maxLength
    ): Observable<ResultBean<EducationChannelNewsListModel>>

    /**
     * 云教育详情
     */
    @GET("?ct=education&ac=detail")
    fun getEducationDetail(@Query("id") id: String)
            : Observable<ResultBean<EducationDetailInfoModel>>

    /**
     * 云教育详情内容
     */
    @GET("?ct=education&ac=detail_content")
    fun getEducationDetailContent(@Query("id") newsId: String, @Query("screen_width") screen_width: Int)
            : Observable<ResultBean<NewsDetailEntity>>

    /**
     * 教育新闻首页
     */
    @GET("?ct=education_news&ac=index")
    fun getEducationNews(): Observable<ResultBean<EducationNewsModel>>

    /**
     * 云教育首页新闻列表
     */
    @GET("?ct=education_news&ac=get_list")
    fun getEducationNewsList(
        @Query("page_no") page_no: Int,
        @Query("page_size") page_size: Int = Config.maxLength
    ): Single<ResultBean<EducationNewsListModel>>

    /**
     * 云教育首页新闻详情
     */
    @GET("?ct=education_news&ac=detail")
    fun getEducationNewsDetail(@Query("id") id: String)
            : Single<ResultBean<EducationNewsDetailModel>>


    /**
     * 云教育首页新闻详情内容
     */
    @GET("?ct=education_news&ac=detail_content")
    fun getEducationNewsDetailContent(@Query("id") news_id: String, @Query("screen_width") screen_width: Int)
            : Observable<ResultBean<NewsDetailEntity>>

    /**
     * 新闻详情内容展示状态(检测新闻内容是否有更新)
     * id             新闻ID
     * update_time    更新时间
     */
    @GET("?ct=education_news&ac=judge_content_update")
    fun getNewsDetailState(
        @Query("id") id: String,
        @Query("update_time") update_time: String
    ): Observable<ResultBean<NewsDetailState>>

    /**
     * 教育新闻详情推荐列表
     */
    @GET("?ct=education_news&ac=detail_recom_list")
    fun getEducationNewsRecomList(@Query("id") id: String)
            : Observable<ResultBean<EducationRecomListModel>>

    /**
     * 建议反馈
     */
    @POST("?ct=member_center&ac=add_feedback")
    fun feedback(@Query("img") img: String = "", @Query("content") content: String): Observable<ResultBean<Any>>


    /**
     * 完成任务
     */
    @FormUrlEncoded
    @POST("?ct=member_task&ac=make_task")
    fun getTaskStatus(@FieldMap params: MutableMap<String, String>): Observable<ResultBean<TaskStatus>>

    /**
     * 新手任务列表
     */
    @GET("?ct=member_task&ac=new_person_task_list")
    fun getNewTaskHome(): Observable<ResultBean<TaskModel>>

    /**
     * 任务列表
     */
    @GET("?ct=member_task&ac=task_list")
    fun getTaskHome(): Observable<ResultBean<TaskModel>>

    /**
     * 上传图片
     */
    @Multipart
    @POST("?ct=upload&ac=cloud")
    fun uploadPhoto(@Part("file") head_img: String, @Query("dir") dir: String = Global.uploadDir, @Part part: MultipartBody.Part): Observable<ResultBean<UploadModel>>

    /**
     * 商家评论回复点赞
     */
    @FormUrlEncoded
    @POST("?ct=shop_comment&ac=reply_admire")
    fun admireShopCommentReply(@Field("reply_id") parentId: Int, @Field("status") status: Int): Observable<ResultBean<Any>>

    /**
     * 商家评论回复
     */
    @FormUrlEncoded
    @POST("?ct=shop_comment&ac=reply")
    fun replyShopComment(@FieldMap params: Map<String, String>): Observable<ResultBean<NewsCommentListBean>>

    /**
     * 商家评论添加
     */
    @FormUrlEncoded
    @POST("?ct=shop_comment&ac=add")
    fun addShopComment(@FieldMap params: Map<String, String>): Observable<ResultBean<NewsCommentListBean>>

    /**
     * 删除回复
     */
    @FormUrlEncoded
    @POST("?ct=shop_comment&ac=del_reply")
    fun deleteShopReply(@Field("reply_id") id: String): Observable<ResultBean<Any>>

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("?ct=shop_comment&ac=del_comment")
    fun deleteShopComment(@Field("comment_id") id: String): Observable<ResultBean<Any>>

    /**
     * 回复我的评论列表
     */
    @GET("?ct=comment&ac=reply_my_comment")
    fun getMyComment(@Query("page_no") page_no: Int, @Query("page_size") page_size: Int = Global.pageSize)
            : Observable<ResultBean<BaseListBean<NewsCommentListBean>>>


    /**
     * 商家评论回复列表
     */
    @GET("?ct=shop_comment&ac=reply_list")
    fun replyShopCommentList(@Query("comment_id") comment_id: String, @Query("page_no") page_no: Int,
                             @Query("page_size") page_size: Int = Global.pageSize, @Query("parent_id") parent_id: Int)
            : Observable<ResultBean<BaseListBean<NewsCommentListBean>>>

    /**
     * 商家评论点赞
     */
    @FormUrlEncoded
    @POST("?ct=shop_comment&ac=admire")
    fun admireShopComment(@Field("comment_id") comment_id: Int, @Field("status") status: Int)
            : Observable<ResultBean<BusinessAdmireCommentResultModel>>

    /**
     * 商家点赞
     */
    @GET("?ct=shop&ac=admire")
    fun businessAdmire(@Query("shop_id") shop_id: String, @Query("status") status: Int)
            : Observable<ResultBean<BusinessAdmireResultModel>>

    /**
     * 视频详情
     */
    @GET("?ct=news&ac=video_detail")
    fun videoDetail(@Query("id") id: String, @Query("page_no") page_no: Int,
                    @Query("page_size") page_size: Int):
            Observable<ResultBean<VideoDetailBean>>

    /**
     * 商家评论列表
     */
    @GET("?ct=shop_comment&ac=list")
    fun getBusinessCommentList(@Query("shop_id") shop_id: String, @Query("page_no") page_no: Int,
                               @Query("page_size") page_size: Int)
            : Observable<ResultBean<BaseListBean<BusinessCommentModel>>>


    /**
     * 绑定Potato账号
     */
    @POST("?ct=member_center&ac=bind_potato")
    fun editPotato(@Query("access_token") access_token: String)
            : Observable<ResultBean<Any>>

    //教育详情内容展示状态(检测内容是否有更新)
    @GET("?ct=education&ac=judge_content_update")
    fun getSchoolNewsDetailState(@Query("id") id: String, @Query("update_time") update_time: String)
            : Observable<ResultBean<NewsDetailState>>

    /**
     * 获取头像资源列表
     */
    @FormUrlEncoded
    @POST("/?ct=common&ac=get_head_img")
    fun getHeadImg(@Field("head_img") head_img: String)
            : Observable<ResultBean<BaseListBean<HeadImgBean>>>

    //发送绑定手机验证码
    @FormUrlEncoded
    @POST("?ct=member&ac=send_bind_code")
    fun sendBindPhoneCode(@Field("mobile_code") code: String, @Field("mobile") mobile: String)
            : Observable<ResultBean<Unit>>

    /**
     * 出租房发送短信
     * mobile_code                      手机区域编号
     * mobile                           当前手机号码
     */
    @GET("?ct=house_rent&ac=send_verify_code")
    fun getSendVerifyCode(@Query("mobile_code") mobileCode: Int, @Query("mobile") mobile: String)
            : Single<ResultBean<Unit>>

    /**
     * 地区列表
     */
    @GET("?ct=common&ac=area_list")
    fun getAreaList(@Query("pid") pid: String): Observable<ResultBean<BaseListBean<AreaInfoModel>>>

    /**
     * 留言板详情
     */
    @GET("?ct=member_center&ac=feedback_detail")
    fun getFeedbackDetail(@Query("id") pid: String, @Query("message_id") message_id: String)
            : Observable<ResultBean<FeedbackDetailModel>>

    //点击广告
    @POST("?ct=advertisement&ac=clicks")
    fun clickAd(@Query("id") id: String): Observable<ResultBean<Any>>

    /**
     * 国家列表
     */
    @GET("?ct=common&ac=country_list")
    fun getCountryList(): Observable<ResultBean<BaseListBean<CountryInfoBean>>>

    /**
     * 关键词列表
     */
    @GET("?ct=index&ac=keyword_list")
    fun keywordList(): Observable<ResultBean<KeywordResultBean>>


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("?ct=member&ac=register")
    fun register(@FieldMap params: Map<String, String>): Observable<ResultBean<LoginRegisterInfo>>

    /**
     * 检测版本
     */
    @GET("?ct=index&ac=update_app")
    fun checkVersion(@Query("type") type: String = "android", @Query("version") version: String = "1.8.9")
            : Single<ResultBean<VersionModel>>

    /**
     * Every key and value in the map becomes a query parameter next to ct and ac. An empty map
     * sends only the action itself, and the ResultBean<Unit> result carries no payload for the
     * caller to read.
     */
    @GET("?ct=index&ac=statistics_device")
    fun statisticsDevice(@QueryMap params: Map<String, String>): Observable<ResultBean<Unit>>

    /**
     * 保存埋点
     */
    @FormUrlEncoded
    @POST("?ct=statistics_pv&ac=save_pv")
    fun dayPv(@FieldMap params: MutableMap<String, String>): Observable<ResultBean<Any>>

    @POST("?ct=activity&ac=statistics_from")
    fun statisticUser(): Observable<ResultBean<StatisticModel>>

    /**
     * 每日活动上报
     */
    @FormUrlEncoded
    @POST("?ct=day_activity&ac=add")
    fun dayActivity(@FieldMap params: MutableMap<String, String>): Observable<ResultBean<Any>>

    /**
     * 热门新闻
     */
    @GET("?ct=news&ac=hot_list")
    fun hotList(
        @Query("page_no") page_no: Int,
        @Query("page_size") page_size: Int
                ): Observable<ResultBean<BaseListBean<NewsListBean>>>

    //搜索
    @GET("?ct=news&ac=search_list")
    fun searchList(
        @Query("keyword") keyword: String,
        @Query("page_no") page_no: Int,
        @Query("page_size") page_size: Int
    ): Observable<ResultBean<SearchListBean>>

    //搜索提示
    @GET("?ct=index&ac=search_notice")
    fun searchNotice(@Query("location") location: Int): Observable<ResultBean<SearchNoticeBean>>

    /**
     * 不感兴趣
     */
    @FormUrlEncoded
    @POST("?ct=news&ac=uninterest")
    fun uninterest(@FieldMap params: MutableMap<String, String>): Observable<ResultBean<Any>>

    //获取余额明细
    @GET("?ct=member_task&ac=member_gold_log_list")
    fun getFanPiaoRecord(): Observable<ResultBean<BaseListBean<FanPiaoHistoryBean>>>

    /**
     * 通知设置：提交
     */
    @FormUrlEncoded
    @POST("/?ct=member&ac=notification_setting")
    fun sendMessageNotice(@Field("open_ids") open_ids: String, @Field("close_ids") close_ids: String): Observable<ResultBean<Any>>

    /**
     * 通知设置：列表
     */
    @GET("/?ct=member&ac=notification_setting")
    fun getMessageNotice(): Observable<ResultBean<MutableList<MessageNoticeBean>>>

    //话费充值详情
    @GET("/?ct=member_task&ac=phone_bill_recharge_detail")
    fun getRechargeMessage(@Query("id") id: String): Observable<ResultBean<RechargeMessageBean>>

    // 切換評論回覆通知
    @POST("?ct=member_center&ac=set_message_notice")
    fun setReplyNotice(@Query("set_notice") set_notice: Int): Observable<ResultBean<Any>>

    /**
     * Page size comes before page number here, unlike most paged methods in this interface.
     * Positional callers must keep that order, or the page size will be read as the page number.
     */
    @GET("?ct=member_center&ac=help_news_history_list")
    fun getPagList(@Query("page_size") page_size: Int, @Query("page_no") page_no: Int):
            Observable<ResultBean<BaseListBean<PagItemBean>>>

    /**
     * Posts the help-news id as a form field to add_admire. It is paired with
     * getHelpNewsCancelAdmire, which sends the same field to cancel_admire, so toggling means
     * choosing between the two actions, not passing a status flag.
     */
    @FormUrlEncoded
    @POST("?ct=help_news&ac=add_admire")
    fun getHelpNewsAddAdmire(@Field("id") id: String): Observable<ResultBean<Any>>

    /**
     * The cancel half of the help-news admire pair. It takes the same id form field as
     * getHelpNewsAddAdmire and returns an untyped ResultBean<Any>.
     */
    @FormUrlEncoded
    @POST("?ct=help_news&ac=cancel_admire")
    fun getHelpNewsCancelAdmire(@Field("id") id: String): Observable<ResultBean<Any>>

    /**
     * 一周热点详情列表
     */
    @GET("?ct=week_hot&ac=detail")
    fun getWeekHotDetailList(@Query("id") id: String): Observable<ResultBean<WeekHotDetailModel>>

    /**
     * 一周热点获取列表
     */
    @GET("?ct=week_hot&ac=get_list")
    fun getWeekHot(@Query("page_no") pageNo: Int)
            : Observable<ResultBean<BaseListBean<WeekIssueModel>>>

    /**
     * 一周热点板块新闻列表
     */
    @GET("?ct=week_hot&ac=section_news_list")
    fun getSectionNewsList(
        @Query("week_hot_id") week_hot_id: String, @Query("section_id") section_id: String,
        @Query("page_no") page_no: Int
    )
            : Observable<ResultBean<BaseListBean<NewsListBean>>>

    /**
     * 自媒体搜索
     */
    @GET("/?ct=member_selfmedia&ac=search_list")
    fun getSearchSelfModiaList(
        @Query("keyword") keyword: String,
        @Query("page_no") page_no: Int,
        @Query("page_size") page_size: Int = Global.pageSize
    )
            : Observable<ResultBean<SelfMediafoModel>>

    /**
     * 刷新过期图片地址
     */
    @FormUrlEncoded
    @POST("?ct=common&ac=handld_expire_url")
    fun refreshImgUrl(@Field("url") url: String): Observable<ResultBean<RefreshImgModel>>

    /**
     * Posts only the id field to the member_publish add_admire action.
     */
    @FormUrlEncoded
    @POST("?ct=member_publish&ac=add_admire")
    fun addCircleAdmire(@Field("id") id: String): Observable<ResultBean<Any>>

    //发布圈子动态
    @FormUrlEncoded
    @POST("?ct=member_publish&ac=add_publish")
    fun addPublish(@FieldMap params: Map<String, String>): Observable<ResultBean<CircleModel>>

    @POST("?ct=job&ac=add_resume_hope")
    fun addResumeHope(@QueryMap params: Map<String, String>): Observable<ResultBean<Unit>>

    //屏蔽会员
    @FormUrlEncoded
    @POST("?ct=member_publish&ac=add_shield_member")
    fun addShieldMember(@Field("shield_member_id") shieldMemberId: String): Observable<ResultBean<Any>>

    /**
     * Sends an arbitrary form map to the same update_info action that editNickname, editGender and
     * the other single-field editors use. Several profile fields can therefore change in one
     * request. The leading slash resolves the action against the host root instead of the base
     * URL's path.
     */
    @FormUrlEncoded
    @POST("/?ct=member_center&ac=update_info")
    fun addUser(@FieldMap params: Map<String, String>): Observable<ResultBean<Any>>

    /**
     * Removes a shop from the member's collection using the shop_id form field. It is the inverse
     * of collectBusiness. The generic cancelCollect instead takes foreign_id and type and calls
     * the member_center action.
     */
    @FormUrlEncoded
    @POST("?ct=shop&ac=cancel_collect")
    fun cancelCollectBusiness(@Field("shop_id") shopId: String): Observable<ResultBean<Any>>

    /**
     * A POST whose only argument, resume_id, goes into the query string, leaving the body empty.
     * No target status is passed, so the change applied is chosen on the server for that resume.
     */
    @POST("?ct=job&ac=change_resume_status")
    fun changeResumeStatus(@Query("resume_id") resumeId: Int): Observable<ResultBean<Unit>>

    /**
     * Sent as a GET even though it acts on a job, with job_id appended as an integer query value.
     * The untyped ResultBean<Any> leaves any returned data to be inspected by the caller.
     */
    @GET("?ct=job&ac=close_job")
    fun closeJob(@Query("job_id") jobId: Int): Observable<ResultBean<Any>>

    /**
     * Adds a shop to the member's collection via the shop_id form field. It mirrors
     * cancelCollectBusiness, which uses the same field on the cancel_collect action.
     */
    @FormUrlEncoded
    @POST("?ct=shop&ac=collect")
    fun collectBusiness(@Field("shop_id") shopId: String): Observable<ResultBean<Any>>

    /**
     * One action covers both directions: the Int status form field travels with the news id, so
     * the caller selects the outcome. This differs from the shop pair, which uses two separate
     * actions.
     */
    @FormUrlEncoded
    @POST("?ct=news&ac=collect")
    fun collectNews(@Field("id") id: String, @Field("status") status: Int): Observable<ResultBean<Any>>

    //私信投诉
    @FormUrlEncoded
    @POST("?ct=member&ac=private_letter_complaint")
    fun complaintChat(
        @Field("member_id") memberId: String,
        @Field("img") img: String,
        @Field("content") content: String
    ): Observable<ResultBean<Any>>

    /**
     * Files a complaint through three form fields: the target id, an Int type and free-text
     * content. All are non-null Strings or Int, so each field is always present in the body.
     */
    @FormUrlEncoded
    @POST("?ct=member_complaint&ac=add")
    fun complaintNews(
        @Field("id") id: String,
        @Field("type") type: Int,
        @Field("content") content: String
    ): Observable<ResultBean<Any>>

    /**
     * Takes the ids to delete as one pre-joined string in the form body. The joining format is
     * left to the caller. deleteCollectNews calls the same del_collect action but sends ids in a
     * GET query string.
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=del_collect")
    fun delCollect(@Field("ids") ids: String): Observable<ResultBean<Any>>

    /**
     * Deletes a circle post by id, sent as a form field. The result is untyped, so success must be
     * judged from the ResultBean status fields.
     */
    @FormUrlEncoded
    @POST("?ct=member_publish&ac=del_publish")
    fun delPublish(@Field("id") id: String): Observable<ResultBean<Any>>

    //删除文章浏览记录
    @POST("?ct=member&ac=del_news_browse_log")
    fun deleteArticleHistory(@Query("log_id") logId: Int = 0): Observable<ResultBean<Any>>

    //删除圈子浏览记录
    @POST("?ct=member&ac=del_publish_browse_log")
    fun deleteCircleHistory(@Query("log_id") logId: Int = 0): Observable<ResultBean<Any>>

    /**
     * Reaches the same member_center del_collect action as delCollect, but as a GET with ids in
     * the URL. The two differ only in where the parameter travels.
     */
    @GET("?ct=member_center&ac=del_collect")
    fun deleteCollectNews(@Query("ids") ids: String): Observable<ResultBean<Any>>

    /**
     * A POST with the comment id in the query string and an empty body. Compare deleteShopComment,
     * which sends its comment id as a form field to a different controller.
     */
    @POST("?ct=comment&ac=del_comment")
    fun deleteComment(@Query("comment_id") commentId: String): Observable<ResultBean<Any>>

    /**
     * Uses Single, so exactly one ResultBean<Unit> or one error is delivered, and the id is a
     * form-encoded Int. It pairs with publishSecondhandCar and modifySecondhandCar for the
     * member's own listings.
     */
    @FormUrlEncoded
    @POST("?ct=car&ac=del_car_sechand")
    fun deleteSecondhandCar(@Field("id") id: Int): Single<ResultBean<Unit>>

    /**
     * Like the other job editing calls, this POST moves every map entry into the URL query string,
     * so the body is empty and the returned data is untyped.
     */
    @POST("?ct=job&ac=edit_company")
    fun editCompanyInfo(@QueryMap params: Map<String, String>): Observable<ResultBean<Any>>

    /**
     * Education-experience fields for a resume, passed as a query map on a POST. An empty map
     * sends only ct and ac.
     */
    @POST("?ct=job&ac=edit_resume_education_exp")
    fun editEduInfo(@QueryMap params: Map<String, String>): Observable<ResultBean<Unit>>

    /**
     * Job base fields travel in the query string. It pairs with getJobBaseInfo, which reads the
     * same job by job_id.
     */
    @POST("?ct=job&ac=edit_job")
    fun editJobBaseInfo(@QueryMap params: Map<String, String>): Observable<ResultBean<Any>>

    /**
     * Sends the full job description text as the job_desc query value. Retrofit percent-encodes
     * it, so long descriptions make a long URL. It pairs with getJobResponsibility, which reads
     * the description back by job_id.
     */
    @POST("?ct=job&ac=edit_job_desc")
    fun editJobResponsibility(
        @Query("job_id") jobId: Int,
        @Query("job_desc") jobDesc: String
    ): Observable<ResultBean<Any>>

    /**
     * Writes the advantage text for the resume given by resume_id. Both values go into the query
     * string, and the Unit result carries no data.
     */
    @POST("?ct=job&ac=edit_resume_advantage")
    fun editResumeAdvantage(
        @Query("resume_id") resumeId: Int,
        @Query("advantage") advantage: String
    ): Observable<ResultBean<Unit>>

    /**
     * Same shape as editResumeAdvantage, but the work-experience text is sent as work_exp. As with
     * the other resume editors, the text is URL-encoded into the query.
     */
    @POST("?ct=job&ac=edit_resume_work_exp")
    fun editResumeExp(
        @Query("resume_id") resumeId: Int,
        @Query("work_exp") workExp: String
    ): Observable<ResultBean<Unit>>

    /**
     * The edit counterpart of addResumeHope, with the same query-map-on-POST transport. Any
     * identifying keys must be included in the map by the caller.
     */
    @POST("?ct=job&ac=edit_resume_hope")
    fun editResumeHope(@QueryMap params: Map<String, String>): Observable<ResultBean<Unit>>

    /**
     * Updates the base resume fields from a query map, with no fixed parameters. Whatever keys the
     * caller supplies are the only data the request carries.
     */
    @POST("?ct=job&ac=edit_resume")
    fun editResumeInfo(@QueryMap params: Map<String, String>): Observable<ResultBean<Unit>>

    /**
     * Selects entertainment content by an integer channel_id and decodes a single
     * EntertainmentDetailBean, not a paged list.
     */
    @GET("?ct=entertainment&ac=detail")
    fun entertainmentDetail(@Query("channel_id") channelId: Int): Observable<ResultBean<EntertainmentDetailBean>>

    /**
     * Returns the tag list directly as a List of the nested JobListModel.Advantage type inside
     * ResultBean, with no BaseListBean paging wrapper.
     */
    @GET("?ct=job&ac=advantage_tag")
    fun getAdvantageTag(): Observable<ResultBean<List<JobListModel.Advantage>>>

    //文章浏览记录
    @GET("?ct=member_center&ac=news_history_list")
    fun getBrowseArticle(
        @Query("page_no") pageNo: Int = 1,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<NewsListBean>>>

    @Deprecated("同城改版后已废弃", ReplaceWith("getBusinessDetailV2()"))
    @GET("?ct=shop&ac=detail")
    fun getBusinessDetail(@Query("id") id: String): Observable<ResultBean<BusinessDetailModel>>

    /**
     * Fetches the shop's description content for a given screen width in pixels as an Int. The
     * same id and screen_width pattern appears for car service, hot scenery, leisure entertainment
     * and life service.
     */
    @GET("?ct=shop&ac=detail_content")
    fun getBusinessDetailDescription(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<BusinessDetailDescriptionModel>>

    /**
     * Sends coordinates as strings alongside the shop id, presumably for distance data in the
     * detail. The car service, hot scenery, leisure entertainment and life service detail calls
     * take the same three parameters and share BusinessDetailModel.
     */
    @GET("?ct=shop&ac=shop_detail")
    fun getBusinessDetailV2(
        @Query("id") id: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Observable<ResultBean<BusinessDetailModel>>

    /**
     * Takes no arguments and returns the shop category list wrapped in BaseListBean. The shape
     * suggests paging fields, but no page is requested here.
     */
    @GET("?ct=shop&ac=index_shop_cate_list")
    fun getBusinessHomeTypeList(): Observable<ResultBean<BaseListBean<BusinessHomeModel>>>

    /**
     * Filters and pages the shop list entirely through the query map, so page numbers, coordinates
     * and filter keys are the caller's responsibility. getFilterInfo supplies the available
     * conditions.
     */
    @GET("?ct=shop&ac=shop_list")
    fun getBusinessList(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<BusinessListBean>>>

    //商家浏览记录
    @GET("?ct=member_center&ac=shop_history_list")
    fun getBusinessListBrowse(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<BusinessListBean>>>

    /**
     * The car_service version of the shop list, with the same map transport and result type as
     * getBusinessList. A single list adapter can therefore display either feed.
     */
    @GET("?ct=car_service&ac=shop_list")
    fun getCarService(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<BusinessListBean>>>

    /**
     * The car_service detail takes id, lng and lat exactly like getBusinessDetailV2, with only the
     * controller name differing.
     */
    @GET("?ct=car_service&ac=shop_detail")
    fun getCarServiceDetail(
        @Query("id") id: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Observable<ResultBean<BusinessDetailModel>>

    /**
     * Car service description content, following the same screen_width pattern as
     * getBusinessDetailDescription.
     */
    @GET("?ct=car_service&ac=detail_content")
    fun getCarServiceDetailDescription(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<BusinessDetailDescriptionModel>>

    /**
     * Returns filter conditions in the shared BusinessFilterInfoModel. Its values are presumably
     * meant to be fed back as keys in getCarService's query map.
     */
    @GET("?ct=car_service&ac=get_filter_conditions")
    fun getCarServiceFilterInfo(): Observable<ResultBean<BusinessFilterInfoModel>>

    /**
     * Loads one circle post by id into the same CircleModel that the circle list methods use, so a
     * refreshed item can replace a list entry directly.
     */
    @GET("?ct=member_publish&ac=detail")
    fun getCircleDetail(@Query("id") id: String): Observable<ResultBean<CircleModel>>

    /**
     * Pages the member's collected shops through an open query map. Unlike most list calls here,
     * no page defaults are applied.
     */
    @GET("?ct=shop&ac=collect_list")
    fun getCollectBusinessList(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<CollectBusinessModel>>>

    /**
     * Both page arguments are required. getCollectNewsList reaches a different controller,
     * member_collect, with a Global.pageSize default, yet both return the same NewsListBean page
     * type.
     */
    @GET("?ct=member_center&ac=get_collect")
    fun getCollectNews(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int
    ): Observable<ResultBean<BaseListBean<NewsListBean>>>

    /**
     * Reads collected news from member_collect with the page size defaulting to Global.pageSize.
     * It returns the same type as getCollectNews.
     */
    @GET("?ct=member_collect&ac=news_collect_list")
    fun getCollectNewsList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<NewsListBean>>>

    /**
     * Company info is keyed by job_id, not by a company id, and decodes into JobListModel, the
     * same type returned by getJobBaseInfo and getJobDetail.
     */
    @GET("?ct=job&ac=company_info")
    fun getCompanyInfo(@Query("job_id") jobId: Int): Observable<ResultBean<JobListModel>>

    /**
     * Like the feedback and system message detail calls, this one takes both the record id and the
     * message_id that linked to it.
     */
    @GET("?ct=member_center&ac=complaint_detail")
    fun getComplaintDetail(
        @Query("id") id: String,
        @Query("message_id") messageId: String
    ): Observable<ResultBean<ReportDetailModel>>

    /**
     * Returns only the nested education-experience part of MyResumeDetailModel for the given
     * resume. It is read by resume_id and written by editEduInfo.
     */
    @GET("?ct=job&ac=resume_education_exp_info")
    fun getEduInfo(@Query("resume_id") resumeId: Int): Observable<ResultBean<MyResumeDetailModel.EducationExpInfo>>

    /**
     * Pages the education hot list, starting at page 1 when no page is given. The size of each
     * page is not requested, so it is left to the server.
     */
    @GET("?ct=education&ac=hot_list")
    fun getEducationHotList(@Query("page_no") pageNo: Int = 1): Observable<ResultBean<EducationHotList>>

    //汇率
    @GET("?ct=common&ac=today_exchange_rate_new")
    fun getExchangeRate(): Observable<ResultBean<BaseListBean<ExchangeRateModel>>>

    //粉丝列表，默认为当前会员
    @GET("?ct=member_focus&ac=my_fans")
    fun getFansList(
        @Query("member_id") memberId: String = PanasiaApplication.instance.currentMember?.id!!,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<FriendStatusModel>>>

    /**
     * Shop filter conditions for getBusinessList. The car service, hot scenery, leisure and life
     * service filters all return the same BusinessFilterInfoModel type.
     */
    @GET("?ct=shop&ac=get_filter_conditions")
    fun getFilterInfo(): Observable<ResultBean<BusinessFilterInfoModel>>

    //关注列表，默认为当前会员
    @GET("?ct=member_focus&ac=my_focus")
    fun getFollowList(
        @Query("member_id") memberId: String = PanasiaApplication.instance.currentMember?.id!!,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<FriendStatusModel>>>

    /**
     * The query map decides filtering and paging. Items decode into CityBusinessModelV2, which is
     * not the CityBusinessModel used by getNearBusinessList and searchBusinessList.
     */
    @GET("?ct=shop_comment&ac=weight_list")
    fun getGoodPriorityBusinessList(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<CityBusinessModelV2>>>

    /**
     * Fetches app configuration from the index controller without parameters, as a single
     * ConfigModel.
     */
    @GET("?ct=index&ac=config")
    fun getHTMLConfig(): Observable<ResultBean<ConfigModel>>

    /**
     * Help-news body content, rendered for the given screen width. It is decoded into the same
     * NewsDetailEntity used by the other content endpoints.
     */
    @GET("?ct=help_news&ac=news_content")
    fun getHelpNewsContent(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<NewsDetailEntity>>

    /**
     * Help-news detail metadata, which the caller loads separately from the body content fetched
     * by getHelpNewsContent.
     */
    @GET("?ct=help_news&ac=detail")
    fun getHelpNewsDetail(@Query("id") id: String): Observable<ResultBean<HelpNewsDetailModel>>

    /**
     * Sends the id and the update_time the client already holds, and returns NewsDetailState. This
     * is the same content-update check that news, car news, education and house messages use.
     */
    @GET("?ct=help_news&ac=judge_content_update")
    fun getHelpNewsJudgeContentUpdate(
        @Query("id") id: String,
        @Query("update_time") updateTime: String
    ): Observable<ResultBean<NewsDetailState>>

    /**
     * Recommended items for a help-news article, returned as a BaseListBean of NewsListBean
     * without any paging arguments.
     */
    @GET("?ct=help_news&ac=detail_recom_list")
    fun getHelpNewsRecomList(@Query("id") id: String): Observable<ResultBean<BaseListBean<NewsListBean>>>

    //圈子浏览记录
    @GET("?ct=member_center&ac=publish_history_list")
    fun getHistoryCircleList(
        @Query("page_no") pageNo: Int = 1,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<CircleModel>>>

    /**
     * The page size defaults to 10 here, not to Global.pageSize. The result is a HotBusinessModel
     * rather than a BaseListBean page.
     */
    @GET("?ct=shop&ac=hot_list")
    fun getHotBusinessList(
        @Query("page_no") pageNo: Int = 1,
        @Query("page_size") pageSize: Int = 10
    ): Observable<ResultBean<HotBusinessModel>>

    /**
     * Hot scenery reuses the shop list contract, with an open query map and a BaseListBean of
     * BusinessListBean.
     */
    @GET("?ct=hot_scenery&ac=shop_list")
    fun getHotScenery(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<BusinessListBean>>>

    /**
     * Hot scenery detail with id, lng and lat as strings, decoded into the shared
     * BusinessDetailModel.
     */
    @GET("?ct=hot_scenery&ac=shop_detail")
    fun getHotSceneryDetail(
        @Query("id") id: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Observable<ResultBean<BusinessDetailModel>>

    /**
     * Hot scenery description content for the given screen width, decoded into
     * BusinessDetailDescriptionModel.
     */
    @GET("?ct=hot_scenery&ac=detail_content")
    fun getHotSceneryDetailDescription(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<BusinessDetailDescriptionModel>>

    /**
     * Filter conditions for the hot scenery list, in the shared filter model.
     */
    @GET("?ct=hot_scenery&ac=get_filter_conditions")
    fun getHotSceneryFilterInfo(): Observable<ResultBean<BusinessFilterInfoModel>>

    /**
     * Detail for one apartment, selected by id. The apartment list for a whole community is keyed
     * by house_id instead.
     */
    @GET("?ct=house_community&ac=apartment_detail")
    fun getHouseCommunityApartmentDetail(@Query("id") id: String): Observable<ResultBean<HouseCommunityApartmentDetailModel>>

    /**
     * Here the community is identified by house_id, while the detail calls use id. Callers must
     * pass the community's id under this name.
     */
    @GET("?ct=house_community&ac=apartment_list")
    fun getHouseCommunityApartmentList(@Query("house_id") houseId: String): Observable<ResultBean<HouseCommunityList>>

    /**
     * Community detail by id. Its related lists, apartments and nearby second-hand houses, are
     * fetched separately using house_id.
     */
    @GET("?ct=house_community&ac=detail")
    fun getHouseCommunityDetail(@Query("id") id: String): Observable<ResultBean<HouseCommunityDetailModel>>

    /**
     * Nearby second-hand houses for a community, keyed by house_id and decoded into
     * HouseCommunityNearList.
     */
    @GET("?ct=house_community&ac=near_sechand_house")
    fun getHouseCommunityNearSecondHouse(@Query("house_id") houseId: String): Observable<ResultBean<HouseCommunityNearList>>

    /**
     * Land listing detail by id. Its nearby second-hand list and content use the same id
     * parameter.
     */
    @GET("?ct=house_land&ac=detail")
    fun getHouseLandDetail(@Query("id") id: String): Observable<ResultBean<HouseLandDetailModel>>

    /**
     * Nearby second-hand houses for a land listing. Unlike the community version, this one is
     * keyed by id, not house_id.
     */
    @GET("?ct=house_land&ac=near_sechand_house")
    fun getHouseLandNearSecondHouse(@Query("id") id: String): Observable<ResultBean<HouseLandNearList>>

    /**
     * Land content is requested without a screen_width argument, unlike most content endpoints in
     * this interface.
     */
    @GET("?ct=house_land&ac=news_content")
    fun getHouseLandNewsContent(@Query("id") id: String): Observable<ResultBean<NewsDetailEntity>>

    /**
     * Community content by id, again without screen_width, decoded into NewsDetailEntity.
     */
    @GET("?ct=house_community&ac=news_content")
    fun getHouseNewsContent(@Query("id") id: String): Observable<ResultBean<NewsDetailEntity>>

    /**
     * Returned as a Single, so it delivers one result or one error. The matching content, state
     * check and recommendation calls return Observables.
     */
    @GET("?ct=house_messages&ac=detail")
    fun getHouseNewsDetail(@Query("id") id: String): Single<ResultBean<HouseNewsDetailModel>>

    /**
     * House-message body content for a given screen width. It pairs with getHouseNewsDetail for
     * the metadata.
     */
    @GET("?ct=house_messages&ac=news_content")
    fun getHouseNewsDetailContent(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<NewsDetailEntity>>

    /**
     * The house-message version of the content update check, comparing the stored update_time for
     * the id.
     */
    @GET("?ct=house_messages&ac=judge_content_update")
    fun getHouseNewsDetailState(
        @Query("id") id: String,
        @Query("update_time") updateTime: String
    ): Observable<ResultBean<NewsDetailState>>

    /**
     * Pages house messages with the page size defaulting to Config.maxLength. It is a Single,
     * unlike most paged lists here.
     */
    @GET("?ct=house_messages&ac=get_list")
    fun getHouseNewsList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Config.maxLength
    ): Single<ResultBean<BaseListBean<HouseNewsListModel>>>

    /**
     * Recommendations shown under a house-message detail, keyed by the same id.
     */
    @GET("?ct=house_messages&ac=detail_recom_list")
    fun getHouseNewsRecomList(@Query("id") id: String): Observable<ResultBean<HouseRecomListModel>>

    /**
     * Rental houses near the given listing. The same-community call returns the same
     * RentHouseSameList type, so one adapter can serve both.
     */
    @GET("?ct=house_rent&ac=get_near_house_list")
    fun getHouseRentGetNearHouseList(@Query("id") id: String): Observable<ResultBean<RentHouseSameList>>

    /**
     * Rentals in the same community as the listing id, sharing a type with the nearby rentals
     * call.
     */
    @GET("?ct=house_rent&ac=get_same_community_list")
    fun getHouseRentGetSameCommunityList(@Query("id") id: String): Observable<ResultBean<RentHouseSameList>>

    /**
     * Rental description content, requested without screen_width.
     */
    @GET("?ct=house_rent&ac=news_content")
    fun getHouseRentNewsContent(@Query("id") id: String): Observable<ResultBean<NewsDetailEntity>>

    /**
     * Coordinates are sent as Float, not Double as in the map endpoints. The order is latitude
     * before longitude, so positional callers must follow that order.
     */
    @GET("?ct=house_second_hand&ac=get_location_list")
    fun getHouseSecondHandGetLocationList(
        @Query("id") id: String,
        @Query("latitude") latitude: Float,
        @Query("longitude") longitude: Float
    ): Observable<ResultBean<BaseListBean<HouseSecondHandLocationList>>>

    /**
     * Second-hand houses near the given listing. The result type is shared with the same-community
     * list.
     */
    @GET("?ct=house_second_hand&ac=get_near_house_list")
    fun getHouseSecondHandGetNearHouseList(@Query("id") id: String): Observable<ResultBean<HouseSecondHandSameList>>

    /**
     * Second-hand houses in the same community as the listing id, decoded into
     * HouseSecondHandSameList.
     */
    @GET("?ct=house_second_hand&ac=get_same_community_list")
    fun getHouseSecondHandGetSameCommunityList(@Query("id") id: String): Observable<ResultBean<HouseSecondHandSameList>>

    /**
     * Second-hand house content. Unlike the rental and land content calls, this one does take
     * screen_width.
     */
    @GET("?ct=house_second_hand&ac=news_content")
    fun getHouseSecondHandNewsContent(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<NewsDetailEntity>>

    /**
     * Second-hand house detail by id. The method name is spelled "Sencond" and must be called as
     * written.
     */
    @GET("?ct=house_second_hand&ac=detail")
    fun getHouseSencondHandDetail(@Query("id") id: String): Observable<ResultBean<HouseSecondHandDetailModel>>

    /**
     * Content for a shop listing, shared by rent and sale listings, at the given screen width.
     */
    @GET("?ct=house_shop&ac=news_content")
    fun getHouseShopNewsContent(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<NewsDetailEntity>>

    /**
     * Rental shop detail. The sale detail decodes into this same HouseShopRentDetailModel type.
     */
    @GET("?ct=house_shop&ac=rent_detail")
    fun getHouseShopRentDetail(@Query("id") id: String): Observable<ResultBean<HouseShopRentDetailModel>>

    /**
     * Shops near a rental listing. The sale counterpart returns a separate HouseShopSaleNearList
     * type.
     */
    @GET("?ct=house_shop&ac=rent_near_shop")
    fun getHouseShopRentNearShop(@Query("id") id: String): Observable<ResultBean<HouseShopRentNearList>>

    /**
     * Sale detail reuses HouseShopRentDetailModel, so sale-only fields must exist on that shared
     * model for it to parse them.
     */
    @GET("?ct=house_shop&ac=sale_detail")
    fun getHouseShopSaleDetail(@Query("id") id: String): Observable<ResultBean<HouseShopRentDetailModel>>

    /**
     * Shops near a sale listing, keyed by id.
     */
    @GET("?ct=house_shop&ac=sale_near_shop")
    fun getHouseShopSaleNearShop(@Query("id") id: String): Observable<ResultBean<HouseShopSaleNearList>>

    /**
     * Reads a job's base fields by job_id. This is the read side of editJobBaseInfo.
     */
    @GET("?ct=job&ac=job_info")
    fun getJobBaseInfo(@Query("job_id") jobId: Int): Observable<ResultBean<JobListModel>>

    /**
     * The job detail parameter is named id, not job_id, although it returns the same JobListModel
     * type as getJobBaseInfo.
     */
    @GET("?ct=job&ac=job_detail")
    fun getJobDetail(@Query("id") id: Int): Observable<ResultBean<JobListModel>>

    /**
     * pageSize comes first and has a default, while pageNo has none. A caller who wants the
     * default must name the argument, as in getJobList(pageNo = 2).
     */
    @GET("?ct=job&ac=job_list")
    fun getJobList(
        @Query("page_size") pageSize: Int = Config.maxLength,
        @Query("page_no") pageNo: Int
    ): Observable<ResultBean<BaseListBean<JobListModel>>>

    /**
     * Same parameter order as getJobList, so the Config.maxLength default applies only when pageNo
     * is passed by name.
     */
    @GET("?ct=job&ac=job_manage_list")
    fun getJobManagerList(
        @Query("page_size") pageSize: Int = Config.maxLength,
        @Query("page_no") pageNo: Int
    ): Observable<ResultBean<BaseListBean<JobListModel>>>

    /**
     * Returns the description model that editJobResponsibility writes, keyed by the same job_id.
     */
    @GET("?ct=job&ac=job_desc_info")
    fun getJobResponsibility(@Query("job_id") jobId: Int): Observable<ResultBean<JobResponsibilityModel>>

    /**
     * The leisure entertainment list follows the shop list contract, with an open query map and a
     * BusinessListBean page.
     */
    @GET("?ct=leisure_entertainment&ac=shop_list")
    fun getLeisureEntertainment(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<BusinessListBean>>>

    /**
     * Leisure detail with the shared id, lng and lat triple, decoded into BusinessDetailModel.
     */
    @GET("?ct=leisure_entertainment&ac=shop_detail")
    fun getLeisureEntertainmentDetail(
        @Query("id") id: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Observable<ResultBean<BusinessDetailModel>>

    /**
     * Leisure description content for the given screen width.
     */
    @GET("?ct=leisure_entertainment&ac=detail_content")
    fun getLeisureEntertainmentDetailDescription(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<BusinessDetailDescriptionModel>>

    /**
     * Filter conditions for leisure entertainment. The lowercase "filterinfo" in the name must be
     * used exactly as written.
     */
    @GET("?ct=leisure_entertainment&ac=get_filter_conditions")
    fun getLeisureEntertainmentfilterinfo(): Observable<ResultBean<BusinessFilterInfoModel>>

    /**
     * The life-service list under the same shop list contract.
     */
    @GET("?ct=life_service&ac=shop_list")
    fun getLifeService(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<BusinessListBean>>>

    /**
     * Life-service detail with id, lng and lat, decoded into the shared detail model.
     */
    @GET("?ct=life_service&ac=shop_detail")
    fun getLifeServiceDetail(
        @Query("id") id: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Observable<ResultBean<BusinessDetailModel>>

    /**
     * Life-service description content at the given screen width.
     */
    @GET("?ct=life_service&ac=detail_content")
    fun getLifeServiceDetailDescription(
        @Query("id") id: String,
        @Query("screen_width") screenWidth: Int
    ): Observable<ResultBean<BusinessDetailDescriptionModel>>

    /**
     * Filter conditions for the life-service list.
     */
    @GET("?ct=life_service&ac=get_filter_conditions")
    fun getLifeServiceFilterInfo(): Observable<ResultBean<BusinessFilterInfoModel>>

    /**
     * Loads the main index page data as one CityPageModel, without parameters.
     */
    @GET("?ct=index&ac=index")
    fun getMainPageIndex(): Observable<ResultBean<CityPageModel>>

    /**
     * Paging values are sent as form fields in a POST body, not as query values. The page size
     * defaults to a fixed 20 rather than Global.pageSize.
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=message_list")
    fun getMessageList(
        @Field("page_no") pageNo: Int,
        @Field("page_size") pageSize: Int = 20
    ): Observable<ResultBean<BaseListBean<MessageBean>>>

    /**
     * Both page arguments are required and the result is a Single. It lists the member's own
     * rental listings that publishRentHouse creates.
     */
    @GET("?ct=house_rent&ac=manage_list")
    fun getMyRentHouseList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int
    ): Single<ResultBean<MyRentHouseList>>

    /**
     * The member's own second-hand car listings, paged through required arguments, as a Single.
     */
    @GET("?ct=car&ac=my_sechand_list")
    fun getMySecondhandList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int
    ): Single<ResultBean<MySecondHandCarList>>

    /**
     * Calls new_nearby_list, which is not the nearby_list action behind getNearBusinessList, and
     * returns NearBusinessModel items.
     */
    @GET("?ct=shop&ac=new_nearby_list")
    fun getNearbyBusinessList(@QueryMap params: Map<String, String>): Observable<ResultBean<BaseListBean<NearBusinessModel>>>

    //车新闻搜索
    @GET("?ct=car_news&ac=search_list")
    fun getNewsSearchList(
        @Query("keyword") keyword: String,
        @Query("page_no") pageNo: Int = 1,
        @Query("page_size") pageSize: Int = 5
    ): Observable<ResultBean<SearchNewsModel>>

    /**
     * Channel list for publishing news, as a BaseListBean page without paging arguments.
     */
    @GET("?ct=news&ac=issue_news_channel")
    fun getPostNewsChannel(): Observable<ResultBean<BaseListBean<ChannelListBean>>>

    /**
     * Resume view records. As in getJobList, the default page size applies only when pageNo is
     * named.
     */
    @GET("?ct=job&ac=resume_views_list")
    fun getPreViewResumeList(
        @Query("page_size") pageSize: Int = Config.maxLength,
        @Query("page_no") pageNo: Int
    ): Observable<ResultBean<BaseListBean<ResumeListModel>>>

    //推送浏览记录
    @GET("?ct=member&ac=push_history_list")
    fun getPushBrowseArticle(
        @Query("page_no") pageNo: Int = 1,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<NewsListBean>>>

    /**
     * The member's question-and-answer comments, paged with a Global.pageSize default.
     */
    @GET("?ct=qa&ac=my_comment")
    fun getQuestionCommentList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<QuestionCommentBean>>>

    /**
     * Rental house detail by id. The related lists and content use the same id.
     */
    @GET("?ct=house_rent&ac=detail")
    fun getRentHouseDetail(@Query("id") id: String): Observable<ResultBean<RentHouseDetailModel>>

    /**
     * Reply detail is keyed by the integer reply_id and decodes into the CommentDetailBean that
     * comment and shop comment details also use.
     */
    @GET("?ct=shop_comment&ac=reply_detail")
    fun getReplyDetail(@Query("reply_id") replyId: Int): Observable<ResultBean<CommentDetailBean>>

    /**
     * Resume list with pageSize before pageNo. Pass pageNo by name to keep the Config.maxLength
     * default.
     */
    @GET("?ct=job&ac=resume_list")
    fun getResumeList(
        @Query("page_size") pageSize: Int = Config.maxLength,
        @Query("page_no") pageNo: Int
    ): Observable<ResultBean<BaseListBean<ResumeListModel>>>

    //扫码地址
    @FormUrlEncoded
    @POST("?ct=common&ac=scan_url")
    suspend fun getScanUrl(@Field("url") url: String): ResultBean<ScanModel>

    /**
     * Fetches the service phone data with no arguments.
     */
    @GET("?ct=common&ac=service_phone")
    fun getServicePhone(): Observable<ResultBean<ServicePhoneModel>>

    /**
     * Shop comment detail takes an integer id plus string coordinates, and is decoded into
     * CommentDetailBean.
     */
    @GET("?ct=shop_comment&ac=detail")
    fun getShopCommentDetail(
        @Query("id") id: Int,
        @Query("lng") lng: String,
        @Query("lat") lat: String
    ): Observable<ResultBean<CommentDetailBean>>

    /**
     * Viewed-job list, with the same pageSize-first order as the other job lists.
     */
    @GET("?ct=job&ac=job_views_list")
    fun getViewsJobList(
        @Query("page_size") pageSize: Int = Config.maxLength,
        @Query("page_no") pageNo: Int
    ): Observable<ResultBean<BaseListBean<JobListModel>>>

    /**
     * Comments written by the given member. All three arguments are required, with no page size
     * default.
     */
    @GET("?ct=comment&ac=member_comment")
    fun memberComment(
        @Query("member_id") memberId: String,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int
    ): Observable<ResultBean<BaseListBean<NewsCommentListBean>>>

    /**
     * A member's circle posts, with the page size defaulting to a fixed 20.
     */
    @GET("?ct=member_publish&ac=member_dynamic")
    fun memberDynamic(
        @Query("member_id") memberId: String,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = 20
    ): Observable<ResultBean<BaseListBean<CircleModel>>>

    /**
     * Takes no arguments. resumeDetail instead selects a resume by resume_id and hope_id, with
     * both returning MyResumeDetailModel.
     */
    @GET("?ct=job&ac=my_resume_detail")
    fun myResumeDetail(): Observable<ResultBean<MyResumeDetailModel>>

    //设置新闻显示地区
    @FormUrlEncoded
    @POST("?ct=member&ac=edit_news_show_area")
    fun postCountryCode(@Field("show_countrys") showCountries: String): Observable<ResultBean<Any>>

    //发布房产资讯
    @FormUrlEncoded
    @POST("?ct=house_messages&ac=issue_news")
    fun postInformation(
        @Field("picture") picture: String?,
        @Field("title") title: String,
        @Field("subtitle") subtitle: String,
        @Field("content") content: String
    ): Observable<ResultBean<Any>>

    /**
     * New job fields travel in the POST query string through the map, leaving the body empty.
     */
    @POST("?ct=job&ac=add_job")
    fun postNewJob(@QueryMap params: Map<String, String>): Observable<ResultBean<Any>>

    @FormUrlEncoded
    @POST("?ct=news&ac=issue_news")
    fun postNews(
        @Field("cover_img") coverImg: String?,
        @Field("channels") channels: Int,
        @Field("title") title: String,
        @Field("subtitle") subtitle: String,
        @Field("content") content: String
    ): Observable<ResultBean<Any>>

    /**
     * Sends the rental listing as form fields and returns a Single<Unit>. Any verification code
     * from getSendVerifyCode must be included in the map by the caller.
     */
    @FormUrlEncoded
    @POST("?ct=house_rent&ac=issue")
    fun publishRentHouse(@FieldMap params: Map<String, String>): Single<ResultBean<Unit>>

    /**
     * Publishes a second-hand car from form fields. The verification code from getSaleSendCode, if
     * required, has to be put into the map.
     */
    @FormUrlEncoded
    @POST("?ct=car&ac=sale_car_sechand")
    fun publishSecondhandCar(@FieldMap params: Map<String, String>): Single<ResultBean<Unit>>

    /**
     * Reports a circle post with its id and free-text content, both as form fields.
     */
    @FormUrlEncoded
    @POST("?ct=member_publish&ac=complaint")
    fun reportCircle(
        @Field("id") id: String,
        @Field("content") content: String
    ): Observable<ResultBean<Any>>

    /**
     * Returns a bare Observable<Any>, not ResultBean, so the caller receives the raw decoded body
     * and has to read any status fields itself.
     */
    @FormUrlEncoded
    @POST("?ct=comment&ac=report_comment")
    fun reportComment(
        @Field("comment_id") commentId: Int,
        @Field("type") type: Int
    ): Observable<Any>

    /**
     * Both resume_id and hope_id are required Ints, so the detail is chosen for one resume and one
     * hope entry.
     */
    @GET("?ct=job&ac=resume_detail")
    fun resumeDetail(
        @Query("resume_id") resumeId: Int,
        @Query("hope_id") hopeId: Int
    ): Observable<ResultBean<MyResumeDetailModel>>

    /**
     * Loads the initial resume data with no parameters, as ResumeInitModel.
     */
    @GET("?ct=job&ac=resume_init")
    fun resumeInit(): Observable<ResultBean<ResumeInitModel>>

    /**
     * Pages shop search results for a keyword, with the page size defaulting to Global.pageSize.
     */
    @GET("?ct=shop&ac=search_list")
    fun searchBusinessList(
        @Query("keyword") keyword: String,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int = Global.pageSize
    ): Observable<ResultBean<BaseListBean<CityBusinessModel>>>

    /**
     * Here special_id is a String and section_id an Int, whereas getSectionNewsList sends both of
     * its ids as Strings.
     */
    @GET("?ct=news&ac=section_news_list")
    fun sectionNewsList(
        @Query("special_id") specialId: String,
        @Query("section_id") sectionId: Int,
        @Query("page_no") pageNo: Int
    ): Observable<ResultBean<BaseListBean<NewsListBean>>>

    /**
     * Sends a password-reset code. The country code travels as a String here, while
     * getSaleSendCode and getSendVerifyCode send it as an Int.
     */
    @FormUrlEncoded
    @POST("?ct=member&ac=send_forget_password_code")
    fun sendForgetPasswordCode(
        @Field("mobile_code") code: String,
        @Field("mobile") mobile: String
    ): Observable<ResultBean<Any>>

    /**
     * Sends a registration code with the same two form fields as the other code senders. The Unit
     * result carries no data.
     */
    @FormUrlEncoded
    @POST("?ct=member&ac=send_reg_code")
    fun sendRegisterPhoneCode(
        @Field("mobile_code") code: String,
        @Field("mobile") mobile: String
    ): Observable<ResultBean<Unit>>

    /**
     * Changes the password by sending old and new values as form fields. setPassword instead sends
     * a new password with its confirmation and no old value.
     */
    @FormUrlEncoded
    @POST("?ct=member_center&ac=edit_password")
    fun updatePassword(
        @Field("old_password") oldPassword: String,
        @Field("new_password") newPassword: String
    ): Observable<ResultBean<Any>>

}

/*
 * Declares the instant-messaging backend's HTTP endpoints as a Retrofit interface, and Retrofit
 * builds the implementation at runtime. Each method maps one path to a request that carries either
 * a caller-built RequestBody or query parameters. Almost every response is wrapped in LMApiResult.
 * Methods returning Flowable send nothing until subscribed, and each subscription sends a new
 * request. The six methods returning Call must be run by the caller with execute or enqueue, and
 * each Call object can be run only once.
 */
package app.api.service

import com.google.gson.JsonObject
import com.eldatro.imsdk.bean.LMApiResult
import com.eldatro.imsdk.bean.LMAwsTokenBean
import com.eldatro.imsdk.bean.LMBaseListBean
import com.eldatro.imsdk.bean.LMBlackUserBean
import com.eldatro.imsdk.bean.LMIndexBean
import com.eldatro.imsdk.bean.LMTokenBean
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.chat.LMChatExecuteBean
import com.eldatro.imsdk.bean.chat.LMSessionStatusBean
import com.eldatro.imsdk.bean.friend.LMFriendBean
import com.eldatro.imsdk.bean.friend.LMFriendRequsetListBean
import com.eldatro.imsdk.bean.friend.LMUnreadCountBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean
import com.eldatro.imsdk.bean.message.LMMessageListBean
import com.eldatro.imsdk.bean.message.LMUserUnreadCountBean
import com.eldatro.imsdk.bean.sticker.LMConfigBean
import com.eldatro.imsdk.bean.sticker.LMStickerFavResultBean
import com.eldatro.imsdk.bean.sticker.LMStickerSetBean
import com.eldatro.imsdk.bean.sticker.LMStickerSetFavResultBean
import com.eldatro.imsdk.bean.sticker.StickerListModel
import com.eldatro.imsdk.bean.sticker.StickerSetListModel
import io.reactivex.Flowable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Stops Kotlin from emitting wildcard generics such as List<? extends T> in the method signatures,
 * so Retrofit sees the exact generic return types. Without this, converter lookup for the nested
 * LMApiResult types may fail.
 */
@JvmSuppressWildcards
interface ImApiService {

    /**
     * Every path starts with a slash. Retrofit therefore resolves it against the host root of the
     * base URL and drops any path segment the base URL carries.
     */
    @POST("/passport/id_login")
    fun loginWithId(@Body params: RequestBody): Flowable<LMApiResult<LMTokenBean>>

    /**
     * The refresh token travels as a query parameter on a POST with no body, so it appears in the
     * request URL rather than in a payload.
     */
    @POST("/passport/token")
    fun refreshToken(@Query("refresh_token") refreshToken: String): Flowable<LMApiResult<LMTokenBean>>

    @POST("/registration/bind")
    fun bindRegistration(@Body params: RequestBody): Flowable<LMApiResult<LMIndexBean>>

    /**
     * This is a POST with no body, which Retrofit allows. Several parameterless endpoints below
     * follow the same pattern.
     */
    @POST("/registration/index")
    fun getRegistrationIndex(): Flowable<LMApiResult<LMIndexBean>>

    /**
     * The result type is Any, so callers can only check the LMApiResult envelope and should not
     * rely on a typed payload.
     */
    @POST("/registration/update_token")
    fun updatePushToken(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @POST("/user/logout")
    fun logout(): Flowable<LMApiResult<Any>>

    @POST("/user/mine")
    fun fetchMyUser(): Flowable<LMApiResult<LMUserBean>>

    @POST("/user/update")
    fun updateUser(@Body params: RequestBody): Flowable<LMApiResult<LMUserBean>>

    @POST("/user/update_avatar")
    fun updateAvatar(@Body params: RequestBody): Flowable<LMApiResult<LMUserBean>>

    @POST("/config/my")
    fun getMyConfig(): Flowable<LMApiResult<LMConfigBean>>

    @POST("/storage/aws_token")
    fun getAwsToken(@Body params: RequestBody): Flowable<LMApiResult<LMAwsTokenBean>>

    /**
     * The status value is sent as an integer query parameter. Its meaning is set by the server and
     * is not defined here.
     */
    @POST("/friend/index")
    fun listFriends(@Query("status") status: Int): Flowable<LMApiResult<LMBaseListBean<LMFriendBean>>>

    @POST("/friend/add")
    fun addFriend(@Body params: RequestBody): Flowable<LMApiResult<LMFriendBean>>

    @POST("/friend/delete")
    fun deleteFriend(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @POST("/friend/request")
    fun sendFriendRequest(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @POST("/friend/approve")
    fun approveFriend(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @POST("/friend/del_req")
    fun deleteFriendRequest(@Query("friend_uid") friendUid: String): Flowable<LMApiResult<Any>>

    @POST("/friend/detail")
    fun getFriendDetail(@Query("friend_uid") friendUid: String): Flowable<LMApiResult<LMFriendBean>>

    @POST("/friend/req_list")
    fun listFriendRequests(): Flowable<LMApiResult<LMFriendRequsetListBean>>

    @POST("/friend/black")
    fun blockFriend(@Query("friend_uid") friendUid: String): Flowable<LMApiResult<Any>>

    @POST("/friend/remove_black")
    fun unblockFriend(@Query("friend_uid") friendUid: String): Flowable<LMApiResult<Any>>

    @POST("/friend/unread_count")
    fun getFriendUnreadCount(): Flowable<LMApiResult<LMUnreadCountBean>>

    @POST("/chat/detail")
    fun getChatDetail(@Body params: RequestBody): Flowable<LMApiResult<LMChatBean>>

    @POST("/chat/index")
    fun listChats(@Body params: RequestBody): Flowable<LMApiResult<LMBaseListBean<LMChatBean>>>

    @POST("/chat/get_black_list")
    fun listBlacklist(): Flowable<LMApiResult<LMBaseListBean<LMBlackUserBean>>>

    /**
     * Both parameters are nullable. Retrofit leaves a query parameter out entirely when its value
     * is null, so a caller can pass only chat_id or only uid.
     */
    @POST("/chat/black")
    fun blockChat(@Query("chat_id") chatId: String?, @Query("uid") uid: String?): Flowable<LMApiResult<LMChatBean>>

    /**
     * Same null-omission rule as blockChat: a null argument removes that query key from the URL.
     */
    @POST("/chat/remove_black")
    fun removeChatFromBlacklist(@Query("chat_id") chatId: String?, @Query("uid") uid: String?): Flowable<LMApiResult<LMChatBean>>

    @POST("/chat/is_black")
    fun isChatBlocked(@Query("uid") uid: String): Flowable<LMApiResult<LMSessionStatusBean>>

    @POST("/chat/mute")
    fun muteChat(@Body params: RequestBody): Flowable<LMApiResult<LMChatExecuteBean>>

    @POST("/chat/pin")
    fun pinChat(@Body params: RequestBody): Flowable<LMApiResult<LMChatExecuteBean>>

    @POST("/chat/delete")
    fun deleteChat(@Query("chat_id") chatId: String): Flowable<LMApiResult<LMChatExecuteBean>>

    /**
     * The note name goes in the query string, and Retrofit URL-encodes it.
     */
    @POST("/user/set_notename")
    fun setNoteName(@Query("uid") uid: String, @Query("notename") noteName: String): Flowable<LMApiResult<Any>>

    @POST("/group/create")
    fun createGroup(@Body params: RequestBody): Flowable<LMApiResult<LMChatBean>>

    @POST("/group/update")
    fun updateGroup(@Body params: RequestBody): Flowable<LMApiResult<LMChatBean>>

    @POST("/group/invite")
    fun inviteToGroup(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @POST("/group/kick")
    fun kickFromGroup(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @POST("/group/quit")
    fun quitGroup(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @POST("/group/same_list")
    fun listSameGroups(@Query("friend_uid") friendUid: String): Flowable<LMApiResult<LMBaseListBean<LMChatBean>>>

    /**
     * The default page size lives in the Kotlin interface. A call from Kotlin that omits pagesize
     * goes through the generated default-method path and sends pagesize=20. Java callers must
     * always pass it.
     */
    @POST("/sticker/fav_list")
    fun listFavStickers(@Query("offset") offset: Int, @Query("pagesize") pagesize: Int = 20): Call<LMApiResult<StickerListModel>>

    @POST("/sticker_fav/add")
    fun addStickerFav(@Query("sticker_id") stickerId: String): Flowable<LMApiResult<LMStickerFavResultBean>>

    @POST("/sticker_fav/remove")
    fun removeStickerFav(@Query("sticker_id") stickerId: String): Flowable<LMApiResult<LMStickerFavResultBean>>

    /**
     * Unlike listFavStickers, this has no default page size, so every caller supplies one.
     */
    @POST("/sticker_set/mine_list")
    fun listMyStickerSets(@Query("offset") offset: Int, @Query("pagesize") pageSize: Int): Call<LMApiResult<StickerSetListModel>>

    /**
     * The trailing comma after the last parameter is legal Kotlin and has no effect on the
     * request.
     */
    @POST("/sticker_set/index")
    fun searchStickerSets(
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int,
        @Query("pagesize") pageSize: Int,
    ): Flowable<LMApiResult<StickerSetListModel>>

    @POST("/sticker_set/detail")
    fun getStickerSetDetail(@Query("set_name") setName: String): Flowable<LMApiResult<LMStickerSetBean>>

    @POST("/sticker_set/remove_mine")
    fun removeMyStickerSet(@Query("set_name") setName: String): Flowable<LMApiResult<LMStickerSetFavResultBean>>

    @POST("/user_sticker_set/add")
    fun addUserStickerSet(@Query("set_name") setName: String): Flowable<LMApiResult<LMStickerSetFavResultBean>>

    @POST("/message/post")
    fun postMessage(@Body params: RequestBody): Flowable<LMApiResult<LMMessageBean>>

    @POST("/message/delete")
    fun deleteMessages(@Body params: RequestBody): Flowable<LMApiResult<List<LMMessageExecuteBean>>>

    @POST("/message/mark_read")
    fun markMessagesRead(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @POST("/message/check_version")
    fun checkMessageVersion(@Body params: RequestBody): Flowable<LMApiResult<LMMessageListBean>>

    /**
     * This pages backwards or forwards from msg_id using offset and pagesize. It returns a Call,
     * so the caller controls when each page request runs.
     */
    @POST("/message/history")
    fun listMessageHistory(@Query("msg_id") msgId: String,@Query("offset") offset: Int, @Query("pagesize") pagesize: Int): Call<LMApiResult<LMMessageListBean>>

    @POST("/user/index")
    fun listUsers(@Body params: RequestBody): Call<LMApiResult<LMBaseListBean<LMUserBean>>>

    @POST("/user/get_user_unread_count")
    fun getUserUnreadCount(): Flowable<LMApiResult<LMUserUnreadCountBean>>

    /**
     * This hits the same path as getAwsToken but declares an untyped Any payload. The same server
     * response is read without mapping it to LMAwsTokenBean.
     */
    @POST("/storage/aws_token")
    fun requestStorageToken(@Body params: RequestBody): Flowable<LMApiResult<Any>>

    @GET
    @Streaming
    fun downloadFile(@Url url: String): Flowable<ResponseBody>

    /**
     * The payload is a generic JsonObject tree, left for the caller to interpret, rather than a
     * typed bean.
     */
    @POST("/message/pull")
    fun pullMessages(@Body params: RequestBody): Call<LMApiResult<JsonObject>>

    /**
     * Like pullMessages, this returns a JsonObject inside a Call, so the caller parses the fields
     * itself and decides when the request runs.
     */
    @POST("/message/latest")
    fun getLatestMessages(@Body params: RequestBody): Call<LMApiResult<JsonObject>>
}

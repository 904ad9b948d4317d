/*
 * Keeps the signed-in account: the registration index, the token with its user, and an offset to
 * server time. Login paths first resolve the index through indexFlowable, which answers from
 * memory or asks the server and writes the answer to the database. refreshIndex then hands the
 * registration id to listeners and starts the websocket, falling back to the stored index on
 * error. Tokens live in memory and as a single database row. Logins replace them, and logout
 * clears them, with the client token and the other managers, only after the server agrees. Profile
 * changes reach both token copies through updateUserInfo.
 */
package app.chat.manager

import app.api.service.FileUploader
import app.database.DatabaseHolder
import app.net.client.RetryWithDelay
import app.net.client.handleLmApiError
import app.net.data.RetrofitClient2
import app.socket.WebSocketManager
import app.storage.dao.IndexDao
import app.storage.dao.TokenDao
import com.eldatro.imsdk.bean.LMIndexBean
import com.eldatro.imsdk.bean.LMTokenBean
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.callback.LMApiCallback
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.Flowable
import org.json.JSONObject
import java.io.File

object AccountManager: FileUploader() {
    /**
     * Only indexFlowable assigns it and nothing here clears it. Once set, every later
     * indexFlowable call is answered from memory, even after logout.
     */
    private var indexBean: LMIndexBean? = null
    /**
     * Memory copy of the token row. getCachedTokenBean fills it lazily, saveTokenBean replaces it,
     * and logout sets it to null.
     */
    private var tokenBean: LMTokenBean? = null
    private var requestCount: Int = 0
    /**
     * Read by isLoggedOut. refreshIndex clears it and sets it again only when no index is found
     * anywhere.
     */
    private var loggedOut = false
    /**
     * Both clocks start from the current millisecond time, so until bindClient syncs they roughly
     * cancel and getServerTimestamp returns about the local time in seconds.
     */
    private var serverTimestamp = System.currentTimeMillis()
    private var localTimestamp = System.currentTimeMillis()

    /**
     * Lazy, so the database is touched only on first use rather than when the object loads.
     */
    private val accountDao: TokenDao by lazy {
        DatabaseHolder.instance.database.getTokenDao()
    }

    private val indexDao: IndexDao by lazy {
        DatabaseHolder.instance.database.getIndexDao()
    }


    /**
     * Returns only the memory copy. getIndexFromDb reads the stored one.
     */
    fun getIndexBeanValue(): LMIndexBean? = indexBean

    /**
     * Each registered listener gets the API error's code and message.
     */
    private fun notifyRegistrationFailedInstance(code: Int, msg: String?) {
        LMClient.getLMRegistrationIdListener().forEach {
            it.onRegistrationIdFail(code, msg)
        }
    }

    fun cacheIndexBean(indexBean: LMIndexBean?) {
        if (indexBean != null) {
            // Delete-then-insert keeps a single index row, which getIndexFromDb() reads back.
            indexDao.deleteAll()
            indexDao.insertIndex(indexBean)
        }
    }

    fun notifyRegistrationSuccessInstance(registrationId: String) {
        LMClient.getLMRegistrationIdListener().forEach {
            it.onRegistrationIdSuccess(registrationId)
        }
    }

    fun isLoggedOut(): Boolean = loggedOut


    fun saveTokenBean(tokenBean: LMTokenBean?) {
        // A null token clears only the in-memory copy. The database row is kept, so hasToken() can
        // still return true.
        this.tokenBean = tokenBean
        if (tokenBean != null) {
            // Rows are deleted before the insert so the table holds at most one token.
            clearAccountCache()
            accountDao.insertToken(tokenBean)
        }
    }

    fun clearAccountCache() {
        accountDao.deleteAllTokens()
    }

    fun hasToken(): Boolean = getTokenBean() != null

    /**
     * The emitted time is ignored and only starts the chain, so each subscription decides afresh
     * between memory and server.
     */
    fun indexFlowable() = Flowable.just(System.currentTimeMillis())
        .retryWhen(RetryWithDelay())
        .flatMap {
            // The in-memory index short-circuits the request. indexBean is assigned before
            // refreshIndex() below runs, so the nested indexFlowable() call takes this branch and
            // makes no second registration request.
            if (indexBean != null) {
                Flowable.just(indexBean!!)
            } else {
                // The answer is stored in memory and the database before it is emitted to the
                // subscriber.
                apiService.getRegistrationIndex().flatMap {
                    indexBean = it.data
                    // A null index is ignored by cacheIndexBean, so the previous database copy
                    // survives a response without data.
                    cacheIndexBean(indexBean)
                    if (indexBean != null) {
                        refreshIndex()
                    }
                    Flowable.just(it.data)
                }
            }
        }

    fun refreshIndex() {
        // The flag is cleared at the start of every refresh. It is set back to true only when both
        // the network and the database fallback fail.
        loggedOut = false
        indexFlowable()
            .compose(ioToMainFlowableTransformer())
            .subscribe({
                // On success, listeners hear the registration id before the websocket starts. The
                // database fallback below starts the socket first.
                notifyRegistrationSuccessInstance(it.registration_id)
                WebSocketManager.start(it.websocket_url)
            }, {
                it.handleLmApiError {
                    // Fall back to the index cached in the database
                    val indexFromDb = getIndexFromDb()
                    if (indexFromDb != null) {
                        WebSocketManager.start(indexFromDb.websocket_url)
                        notifyRegistrationSuccessInstance(indexFromDb.registration_id)
                    } else {
                        notifyRegistrationFailedInstance(it.code, it.message)
                        // Reached only when the server request failed and the database holds no
                        // index.
                        setLoggedOut(true)
                    }
                }
            })
    }

    /**
     * A database read on every call. getCachedTokenBean avoids repeated queries once a token is
     * loaded.
     */
    fun getTokenBean(): LMTokenBean? = accountDao.getToken()

    fun getIndexFromDb(): LMIndexBean? = indexDao.getIndex()

    fun updateUserInfo(user: LMUserBean) {
        // Both copies are updated. The in-memory bean alone would be lost on restart, and the
        // stored one alone would leave getCachedTokenBean() stale.
        tokenBean?.also {
            it.userinfo = user
        }
        // The stored row is rewritten only when one exists. With no stored token, only the memory
        // copy changes.
        getTokenBean()?.also {
            it.userinfo = user
            accountDao.insertToken(it)
        }
    }

    /**
     * Reads through the memory copy, so it keeps returning the same user until that copy is
     * replaced or cleared.
     */
    fun getUserInfo(): LMUserBean? = getCachedTokenBean()?.userinfo

    fun getCachedTokenBean(): LMTokenBean? {
        // The bean is loaded lazily from the database. While none is stored, each call queries
        // again.
        if (tokenBean == null) {
            tokenBean = getTokenBean()
        }
        return tokenBean
    }

    fun logout(apiCallback: LMApiCallback?) {
        // Without a stored token there is no session to end, so success is reported without any
        // request.
        if (hasToken()) {
            // The success handler runs the callback first and clears afterwards, so the callback
            // still sees the old session values.
            apiService.logout()
                .compose(ioToMainFlowableTransformer())
                .subscribe({
                    apiCallback?.gotResultSuccess()
                    // Cleanup runs only after the server accepts the logout. On failure every
                    // cached session value is kept.
                    this@AccountManager.tokenBean = null
                    // The database row goes too, so hasToken() is false afterwards and a later
                    // logout reports success without a request.
                    clearAccountCache()
                    RetrofitClient2.clearToken()
                    FriendManager.release()
                    ChatApi.release()
                    StickerManager.release()
                }, {
                    it.handleLmApiError {
                        apiCallback?.gotResultFail(it.code, it.message)
                    }
                })
        } else {
            apiCallback?.gotResultSuccess()
        }
    }

    /**
     * The server's returned user, not the sent map, is what ends up in the caches.
     */
    fun updateProfile (
        map: MutableMap<LMUserBean.Field, String>,
        userInfoCallback: LMBeanCallback<LMUserBean>?
    ) {
        val jsonObject = JSONObject()
        // Only the listed fields are sent. Any other field is skipped, and an empty map sends an
        // empty object.
        map.forEach { (field, value) ->
            when (field) {
                LMUserBean.Field.username -> {
                    jsonObject.put("username", value)
                }
                LMUserBean.Field.avatar -> {
                    jsonObject.put("avatar", value)
                }
                LMUserBean.Field.country -> {
                    jsonObject.put("country", value)
                }
                LMUserBean.Field.gender -> {
                    jsonObject.put("gender", value)
                }
                LMUserBean.Field.nickname -> {
                    jsonObject.put("nickname", value)
                }
                LMUserBean.Field.password -> {
                    jsonObject.put("password", value)
                }
                else -> {
                    // return@forEach moves to the next entry. It does not leave updateProfile, so
                    // the request is still sent.
                    return@forEach
                }
            }
        }
        apiService.updateUser(jsonObjectBody(jsonObject))
            .compose(ioToMainFlowableTransformer())
            .subscribe({
                LMClient.getUserInfoEventListener().forEach { listener ->
                    listener.onUserInfoEvent(it.data)
                }
                userInfoCallback?.gotResultSuccess(it.data)
                // The listeners and callback receive the server's returned user before it is
                // written to the caches.
                updateUserInfo(it.data)
            },{
                it.handleLmApiError {
                    userInfoCallback?.gotResultFail(it.code, it.message)
                }
            })
    }

    fun tokenLogin(userInfoCallback: LMBeanCallback<LMUserBean>?) {
        // Token login starts only from the stored row; the memory copy is not consulted.
        getTokenBean()?.also {
            // The stored access token is installed in the client before the refresh request is
            // built.
            RetrofitClient2.saveToken(it.access_token, it.userinfo.uid)
            // The index is resolved first, so registration exists before the token refresh. A
            // failure in either step reaches the same error handler.
            indexFlowable().flatMap {
                // The token is read again here, once the index has arrived. If the row is gone by
                // then, an empty refresh token is sent.
                apiService.refreshToken(getTokenBean()?.refresh_token ?: "")
            }
                .compose(ioToMainFlowableTransformer())
                .subscribe({
                    // The refreshed access token replaces the one installed above.
                    RetrofitClient2.saveToken(it.data.access_token, it.data.userinfo.uid)
                    // saveTokenBean replaces the stored token, so the refreshed refresh_token is
                    // used next time.
                    saveTokenBean(it.data)
                    // onSessionChanged runs only once the refreshed token is stored.
                    onSessionChanged()
                    userInfoCallback?.gotResultSuccess(it.data.userinfo)
                    LMLogUtils.d("LMApiManager", "token登录成功 = $it")
                },{
                    it.handleLmApiError {
                        userInfoCallback?.gotResultFail(it.code, it.message)
                        LMLogUtils.d("LMApiManager", "token登录失败 = $it")
                    }
                })
        }?: run {
            // No stored token means no token login is possible, and the caller gets -1.
            userInfoCallback?.gotResultFail(-1,"user is null")
        }
    }

    fun passwordLogin(uid: String, password: String, userInfoCallback: LMBeanCallback<LMUserBean>?) {
        // The uid and password are sent as given in a JSON body.
        val params = JSONObject().apply {
            put("uid", uid)
            put("password", password)
        }
        // Login waits for the registration index, as in tokenLogin.
        indexFlowable().flatMap {
            apiService.loginWithId(jsonObjectBody(params))
        }.compose(ioToMainFlowableTransformer())
            .subscribe({
                // The caller is notified before the new token is saved, so reads made inside the
                // callback may still see the old session.
                userInfoCallback?.gotResultSuccess(it.data.userinfo)
                RetrofitClient2.saveToken(it.data.access_token, it.data.userinfo.uid)
                saveTokenBean(it.data)
                // As in tokenLogin, onSessionChanged follows the save.
                onSessionChanged()
                LMLogUtils.d("LMApiManager", "登录成功 = $it")
            },{
                it.handleLmApiError {
                    LMLogUtils.d("LMApiManager", "登录失败 = $it")
                    userInfoCallback?.gotResultFail(it.code, it.message)
                }
            })
    }

    /**
     * Besides callers of this method, only refreshIndex changes the flag: it clears it first and
     * sets it on total failure.
     */
    fun setLoggedOut(loggedOut: Boolean) {
        this.loggedOut = loggedOut
    }

    /**
     * Example: after bindClient stored server time 1000 at local second 900, a call at local
     * second 950 returns 1050.
     */
    fun getServerTimestamp(): Long {
        // requestCount only counts calls here; the returned value does not depend on it.
        requestCount++
        // Server time in seconds, shifted by the local time elapsed since the last sync
        return (serverTimestamp + System.currentTimeMillis() / 1000 - localTimestamp).also {
            LMLogUtils.d("LMApiManager","getServerTimestamp = $it")
        }
    }

    /**
     * Fetches the account's user from the server and writes it into both token copies.
     */
    fun fetchCurrentUser(userInfoCallback: LMBeanCallback<LMUserBean>?) {
        apiService.fetchMyUser()
            .compose(ioToMainFlowableTransformer())
            .subscribe({
                userInfoCallback?.gotResultSuccess(it.data)
                // The callback sees the user before the caches are updated, as in updateProfile.
                updateUserInfo(it.data)
                LMLogUtils.d("LMApiManager","userMine = success")
            },{
                it.handleLmApiError {
                    userInfoCallback?.gotResultFail(it.code, it.message)
                    LMLogUtils.d("LMApiManager","userMine = fail")
                }
            })
    }

    fun bindClient(client_id: String) {
        // Binding needs the registration id, so nothing is sent until an index is held in memory.
        // Errors are swallowed and nobody is notified.
        if (indexBean != null) {
            apiService.bindRegistration(jsonObjectBody(JSONObject().apply {
                put("registration_id", indexBean?.registration_id)
                put("client_id", client_id)
            })).retryWhen(RetryWithDelay())
                .compose(ioToMainFlowableTransformer())
                .subscribe({
                    // Remember the server time and the local time it was received at
                    serverTimestamp = it.timestamp
                    // Kept in seconds because getServerTimestamp compares it with
                    // currentTimeMillis() / 1000.
                    localTimestamp = System.currentTimeMillis() / 1000
                },{
                })
        }
    }


    /**
     * Runs after each successful login, once the new token is saved.
     */
    private fun onSessionChanged() {
        StickerManager.checkStickerVersion()
    }

    /**
     * With no user loaded, this returns an empty string rather than null.
     */
    fun getUid(): String = getUserInfo()?.uid ?: ""


    /**
     * Upload runs first, then the avatar update. A failure in either reaches the same error
     * handler.
     */
    fun  uploadAvatar(file: File, user: LMBeanCallback<LMUserBean>?) {
        // The value emitted by the upload is sent as the new avatar field.
        observeUpload(file).flatMap {
            val params = JSONObject().apply {
                put("avatar", it)
            }
            apiService.updateAvatar(jsonObjectBody(params))
        }.compose(ioToMainFlowableTransformer())
            .subscribe({
                // Unlike updateProfile, the caches are updated before the listeners and the
                // callback run.
                updateUserInfo(it.data)
                LMClient.getUserInfoEventListener().forEach { listener ->
                    listener.onUserInfoEvent(it.data)
                }
                user?.gotResultSuccess(it.data)
            },{
                it.handleLmApiError {
                    user?.gotResultFail(it.code, it.message)
                }
            })
    }

    fun registerPushToken(token: String, type: Int, apiCallback: LMApiCallback?) {
        // Without an index in memory the token is not sent and the callback is never invoked.
        if (indexBean != null) {
            val jsonObject = JSONObject().apply {
                put("token", token)
                put("push_type", type)
            }
            apiService.updatePushToken(jsonObjectBody(jsonObject))
                .retryWhen(RetryWithDelay())
                .compose(ioToMainFlowableTransformer())
                .subscribe({
                    apiCallback?.gotResultSuccess()
                },{
                    it.handleLmApiError {
                        apiCallback?.gotResultFail(it.code,it.message)
                    }
                })
        }
    }

}

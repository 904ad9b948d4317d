package app.chat.manager

import android.text.TextUtils
import android.util.LruCache
import app.api.service.FileUploader
import app.chat.helper.UserInfoHelper
import app.database.DatabaseHolder
import app.storage.dao.UserDao
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.LMUserOnlineBean
import com.eldatro.imsdk.bean.chat.LMChatUserBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.client.LMClient
import org.json.JSONObject

/**
 * Provide a user info cache
 */
internal object UserInfoCache : FileUploader() {

    /**
     * LRU cache for mapping IDs to users
     */
    private val userCache = LruCache<String, LMUserBean>(3072 * 1024)

    /**
     * Lazy, so the database is opened only on the first database lookup or insert.
     */
    private val userDao: UserDao by lazy {
        DatabaseHolder.instance.database.getUserDao()
    }

    /**
     * Put a user into cache
     * @param user User to cache
     */
    fun putUser(user: LMUserBean) {
        userCache.put(user.uid, user)
    }

    fun updateOnlineStatus(userOnlineModel: LMUserOnlineBean) {
        // Only a user already in memory is updated; users found only in the database keep their
        // stored status.
        val user = userCache.get(userOnlineModel.uid)
        if (user != null) {
            // -1 leaves is_online unchanged, while last_seen is always overwritten.
            if (userOnlineModel.is_online != -1) {
                user.is_online = userOnlineModel.is_online
            }
            user.last_seen = userOnlineModel.time
        }

        // The handler is notified even when the user is not cached.
        ChatApi.userHandler.handleUserOnline(userOnlineModel)
    }

    /**
     * Cache the sender's user info carried by a message
     */
    fun cacheSenderInfo(msg: LMMessageBean) {
        // Caches only when both from_uid and the embedded user's uid are non-empty.
        if (!TextUtils.isEmpty(msg.from_uid)) {
            if (msg.from_user != null && !TextUtils.isEmpty(msg.from_user.uid)) {
                putUser(msg.from_user)
            }
        }
    }

    /**
     * Fill in [LMMessageBean.from_user] from [LMMessageBean.from_uid],
     * fetching users that are not known locally from the server
     * @param messages List of messages
     */
    fun cacheUsersFromMessages(messages: List<LMMessageBean>) {
        // Collects each unknown uid once, then fetches them all in one request.
        val usersToFetch = StringBuffer()
        val ids: MutableList<String> = ArrayList()
        for (message in messages) {
            val uid = message.from_uid
            if (!TextUtils.isEmpty(uid)) {
                val userInfo = getUser(uid)
                if (userInfo != null) {
                    message.from_user = userInfo
                } else {
                    // Deduplicates, so two messages from the same unknown sender trigger one
                    // lookup.
                    if (!ids.contains(uid)) {
                        ids.add(uid)
                    }
                }
            }
        }
        // No request is made when every sender resolved locally.
        if (!ids.isEmpty()) {
            for (id in ids) {
                // Produces a trailing comma, for example "a,b,".
                usersToFetch.append(id).append(",")
            }
            val json = JSONObject()
            json.put("uids", usersToFetch.toString())
            // Blocking call; this must run off the main thread.
            val response = apiService.listUsers(jsonObjectBody(json)).execute().body()
            if (response != null) {
                val users = response.data.list
                if (users != null) {
                    for (user in users) {
                        putUser(user)
                    }
                    // Stores the users in both memory and the database, so the next lookup skips
                    // the network.
                    userDao.insertUsers(users)
                }
            }

            /// Retry
            for (message in messages) {
                val uid = message.from_uid
                val userInfo = getUser(uid)
                if (userInfo != null) {
                    message.from_user = userInfo
                }
            }
        }
    }

    /**
     * Look up a user in the memory cache, then in the database
     */
    internal fun getUser(uid: String?): LMUserBean? {
        // Null or empty uid returns null without touching the database.
        if (TextUtils.isEmpty(uid)) return null
        var user = userCache!![uid]
        if (user == null) {
            // On a memory miss, a database hit is promoted into the memory cache.
            user = userDao.getUser(uid!!)
            if (user != null) {
                putUser(user)
            }
        }
        return user
    }

    /**
     * Save user info to the memory cache as well as database
     */
    internal fun saveUser(info: LMUserBean) {
        // Update cache
        putUser(info)
        // Notify UI
        notifyUserInfo(info)

        // The order is: memory, then UI listeners, then the user handler and friends, then the
        // database.
        ChatApi.userHandler.handleUser(info)

        FriendManager.onUserInfoChanged(info)

        // Save the user info to local database
        UserInfoHelper.saveUser(info)
    }

    /**
     * Forward a user online event to the message event listeners
     */
    fun notifyUserOnline(event: LMUserOnlineBean) {
        for (listener in LMClient.getMessageEventListener()) {
            listener.onUserInput(event)
        }
    }

    /**
     * Save user info of chat participants
     * @param userInfos Chat participants
     */
    fun saveChatUsers(userInfos: List<LMChatUserBean>) {
        // Each participant's user is saved to the database and to memory.
        if (userInfos.isNotEmpty()) {
            val userBeans = ArrayList<LMUserBean>()
            for (userInfo in userInfos) {
                val userBean = userInfo.user
                userBeans.add(userBean)
            }
            UserInfoCache.saveUsers(userBeans)
        }
    }

    /**
     * Notify change to user UI
     */
    fun notifyUserInfo(bean: LMUserBean) {
        for (listener in LMClient.getUserInfoEventListener())
            listener.onUserInfoEvent(bean)
    }

    /**
     * Save a list of users into database
     * @param userInfos User info list to save
     */
    internal fun saveUsers(userInfos: List<LMUserBean>) {
        UserInfoHelper.saveUsers(userInfos)
        // Update memory store
        for (user in userInfos) {
            // The database write happens before the memory cache is updated.
            UserInfoCache.putUser(user)
        }
    }


}

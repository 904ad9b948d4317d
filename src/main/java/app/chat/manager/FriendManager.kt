/*
 * Keeps friends in an in-memory list, mirrors them into a local database through FriendInfoHelper,
 * and calls the friend endpoints of apiService. Each network method subscribes to an apiService
 * Flowable and reports to an optional callback, and on success some of them change the shared
 * friendList. Methods that edit friendList, such as saveFriend, removeFriend, replaceFriend and
 * removeFriendByUid, then call notifyFriendListChanged, which hands the list to every listener
 * registered with LMClient. getFriendList falls back to the database while the in-memory list is
 * empty, and release only empties the in-memory list.
 */
package app.chat.manager

import android.text.TextUtils
import android.util.Log
import app.api.service.DefaultInstance
import app.api.service.FileUploader
import app.chat.convert.toDbFriend
import app.chat.helper.FriendInfoHelper
import app.net.client.handleLmApiError
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.chat.LMFriendExecuteBean
import com.eldatro.imsdk.bean.friend.LMFriendBean
import com.eldatro.imsdk.bean.friend.LMFriendRequsetListBean
import com.eldatro.imsdk.bean.friend.LMUnreadCountBean
import com.eldatro.imsdk.callback.LMApiCallback
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMListCallback
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMLogUtils
import io.reactivex.Flowable
import org.json.JSONObject

/**
 * 用于管理朋友关系
 * 1. 朋友列表的维护， 以及网络数据的上报
 * 2. 可以对单个好友进行查找和修改
 */
object FriendManager : FileUploader() {

    /**
     * Resolves to the FriendInfoHelper object itself, so calls through mHelper and calls made
     * directly on FriendInfoHelper below reach the same helper.
     */
    private val mHelper: FriendInfoHelper by lazy { FriendInfoHelper }
    /**
     * Shared state for the whole object. setFriendList replaces the reference, so a list obtained
     * earlier from getFriendList stops reflecting later changes after a reload.
     */
    private var friendList = mutableListOf<LMFriendBean>()

    /**
     * Every entry whose uid matches gets the new user and is written to the database. Listeners
     * are notified even when no entry matched.
     */
    fun onUserInfoChanged(info: LMUserBean) {
        // 更新好友列表中的用户信息
        friendList.forEach {
            if (it.uid == info.uid) {
                it.user = info
                // 更新好友信息, 写入数据库
                mHelper.saveFriend(it)
            }

        }
        // 通知好友列表变化
        notifyFriendListChanged()
    }

    /**
     * Only matching entries get the new note name and go through updateFriend. The model is still
     * forwarded to ChatApi.updateRemark after notifying, whether or not any entry matched.
     */
    fun onFriendRemarkChanged(model: LMFriendExecuteBean) {
        friendList.forEach {
            if (it.uid == model.uid){
                it.user.notename = model.remark_name
                mHelper.updateFriend(it)
            }
        }
        notifyFriendListChanged()
        ChatApi
            .updateRemark(model)
    }

    /**
     * Passes the bean, null included, unchanged to each registered friend listener; nothing is
     * stored.
     */
    fun notifyFriendRequest(bean: LMFriendBean?){
        LMClient
            .getFriendInfoEventListener()
            .forEach {
                it.onFriendRequest(bean)
            }
    }



    /**
     * 获取好友请求信息
     */
    fun loadFriendRequests(callback: LMBeanCallback<LMFriendRequsetListBean>?) {
        //获取申请
        apiService
            .listFriendRequests()
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    // Only it.data reaches the callback; with a null callback the result is just
                    // logged.
                    callback?.gotResultSuccess(it.data)
                    Log.d("LMApiManager", "好友申请发送成功 = ${it}")
                },
                {
                    // handleLmApiError turns the throwable into an apiError whose code and message
                    // are forwarded to the callback.
                    it.handleLmApiError { apiError ->
                        Log.d("LMApiManager", "好友申请发送失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }

    /**
     * 添加好友
     */
    fun fetchFriendOperation(friendUid: String, callback: LMApiCallback?) {
        //拼接参数
        val paramsObject = JSONObject()
        // The request body is a JSON object with the single key friend_uid.
        paramsObject.put("friend_uid", friendUid)
        val paramsBody = jsonObjectBody(paramsObject)

        apiService
            .addFriend(paramsBody)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    // Success does not touch friendList or the database; only the callback and the
                    // log see it.
                    callback?.gotResultSuccess()
                    Log.d("LMApiManager", "添加好友成功 = ${it}")
                },
                {
                    it.handleLmApiError { apiError ->
                        Log.d("LMApiManager", "添加好友失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }

    /**
     * 获取好友信息
     */
    fun loadFriend(friendUid: String, callback: LMBeanCallback<LMFriendBean>?) {
        // On success the callback runs first, then replaceFriend updates the stored copy and
        // notifies listeners.
        apiService
            .getFriendDetail(friendUid)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    callback?.gotResultSuccess(it.data)
                    LMLogUtils.d("LMFriendManager", "获取好友详情成功 = ${it}")
                    // replaceFriend only swaps an existing entry, so a friend that is not already
                    // in friendList is not added by this call.
                    replaceFriend(it.data)
                },
                {
                    it.handleLmApiError { apiError ->
                        LMLogUtils.d("LMFriendManager", "获取好友详情失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }

    /**
     * 设置好友备注
     */
    fun setNotename(uid: String, notename: String, callback: LMBeanCallback<LMUserBean>?) {
        // The -101 failure is returned only when uid is empty and a callback exists; with a null
        // callback the request still goes out.
        if (TextUtils.isEmpty(uid) && callback != null) {
            callback.gotResultFail(-101, "uid is empty")
            return
        }
        apiService
            .setNoteName(uid, notename)
            .compose(ioToMainFlowableTransformer())
            .subscribe({
                // The note is changed locally only after the server accepts it. The lookup uses
                // the in-memory list, so for a friend not loaded there the callback receives null
                // and nothing is cached.
                val friendBean = findFriend(uid)
                // 更新备注
                val userBean = friendBean?.user
                userBean?.notename = notename
                callback?.gotResultSuccess(userBean)
                // The updated user is written to UserInfoCache, not to FriendInfoHelper.
                userBean?. let { bean ->
                    UserInfoCache.saveUser(bean)
                }

                LMLogUtils.d("LMUserInfoManager", "setNotename = success")
            }, {
                it.handleLmApiError { apiError ->
                    callback?.gotResultFail(apiError.code, apiError.message)
                    LMLogUtils.d("LMApiManager", "setNotename = fail")
                }
            })
    }

    /**
     * 好友状态
     */
    fun updateFriendStatus(friendUid: String, status: Int, callback: LMApiCallback?) {
        //拼接参数
        val paramsObject = JSONObject()
        // status is sent next to friend_uid; a value of 1 also triggers the reload below.
        paramsObject.put("friend_uid", friendUid)
        paramsObject.put("status", status)
        val paramsBody = jsonObjectBody(paramsObject)

        apiService
            .approveFriend(paramsBody)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    callback?.gotResultSuccess()
                    LMLogUtils.d("LMApiManager", "获取好友操作成功 = ${it}")

                    // Status 1 reloads the full status-1 list from the server, which replaces
                    // friendList and persists it. Other statuses only report to the callback.
                    if (status == 1) {
                        loadFriendList(1)
                    }

                },
                {
                    it.handleLmApiError { apiError ->
                        LMLogUtils.d("LMApiManager", "获取好友操作失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }

    /**
     * 获取好友列表
     * status 为 1时，并更新到内存
     */
    fun loadFriendList(status: Int, callback: LMListCallback<LMFriendBean>? = null) {
        val paramsObject = JSONObject()
        paramsObject.put("status", status)

        apiService
            .listFriends(status)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    // The callback gets the list for any status, but only status 1 replaces the
                    // in-memory list. Lists for other statuses can therefore be fetched without
                    // disturbing friendList.
                    callback?.gotResultSuccess(it.data.list)
                    Log.d("LMApiManager", "获取好友列表成功 = ${it}")
                    //更新朋友列表
                    if (status == 1) {
                        setFriendList(it.data.list)
                    }

                },
                {
                    it.handleLmApiError { apiError ->
                        Log.d("LMApiManager", "获取好友列表失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }



    /**
     * 设置朋友列表
     */
    fun setFriendList(list: MutableList<LMFriendBean>) {
        // The list is taken by reference, and listeners are notified synchronously before the
        // database write starts. The write runs through a Flowable composed with
        // ioToIoFlowableTransformer, and its outcome is only logged.
        friendList = list
        notifyFriendListChanged()
        // 更新数据库, 异步io子线程
        Flowable.just(friendList)
            .map {
                // toDbFriend is called for each bean, and saveFriends then receives the same list
                // it.
                for (bean in it) {
                    // 转化为数据库对象
                    bean.toDbFriend()
                }
                // 保存到数据库
                FriendInfoHelper.saveFriends(it)
            }
            .compose(ioToIoFlowableTransformer())
            .subscribe(
                {
                    LMLogUtils.d("LMFriendManager", "保存好友列表成功" + it)
                },
                {
                    LMLogUtils.d("LMFriendManager", "保存好友列表失败" + it.message)
                }
            )

    }

    /**
     * 获取好友列表
     */
    fun getFriendList(): MutableList<LMFriendBean> {
        // An empty memory list is refilled from the database and cached. If the database is also
        // empty, every call queries it again.
        if (friendList.isEmpty()) {
            friendList = getLocalFriendList()
        }
        return friendList
    }

    /**
     * 获取本地好友列表
     */
    fun getLocalFriendList(): MutableList<LMFriendBean> {
        return FriendInfoHelper.listFriends()
    }

    /**
     * 获取已经保存的朋友列表
     */
    fun getSavedFriendList(): List<LMFriendBean> {
        // Reads straight from the helper on each call and never touches friendList.
        return FriendInfoHelper.listFriendRecords()
    }

    /**
     * 查询单个朋友
     */
    fun findFriend(friendUid: String): LMFriendBean? {

        // Linear scan of memory only, returning the first uid match. The database is not
        // consulted, unlike the status-1 branch of handleFriendExecute and unblockFriend.
        friendList.forEach {
            if (it.uid == friendUid) {
                return it
            }
        }
        return null
    }

    // 处理好友执行, 根据不同的执行，更新好友列表
    fun handleFriendExecute(model: LMFriendExecuteBean) {
        // Status 1 restores a friend from the database. Status 2 removes the friend from memory
        // but keeps the database row. Status -3 deletes the row and the chat session. Any other
        // status is ignored.
        when (model.status) {
            1 -> {
                // 通过数据库中查询朋友uid，更新好友列表
                val friend = mHelper.findFriend(model.uid)
                // Only friends already present in the database are restored; for an unknown uid
                // nothing happens.
                friend?.let {
                    friend.status = 1
                    saveFriend(friend)
                    ChatApi
                        .fetchChat(it.chat_id, null)
                }
            }
            2,
            -3 -> {
                // 更新朋友列表, 遍历副本以便在遍历中删除好友
                friendList.toList().forEach {
                    if (it.uid == model.uid) {
                        // The status is set before removal, so removeFriend writes status 2 to the
                        // row it keeps.
                        it.status = model.status
                        when (model.status) {
                            2 -> {
                                removeFriend(it)
                            }
                            -3 -> {
                                removeFriendByUid(model.uid)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新好友
     */
     fun saveFriend(friend: LMFriendBean) {
        // Existing entries with the same uid are dropped before appending, so duplicates collapse
        // and the friend moves to the end. Example: [A, B, C] saving B gives [A, C, B].
        friendList.removeAll {
            it.uid == friend.uid
        }
        friendList.add(friend)
        // 通知好友列表变化
        notifyFriendListChanged()
        // 更新数据库
        mHelper.saveFriend(friend)

        // Called after the database write on every save.
        ChatApi
            .fetchChat(friend)
    }

    /**
     * 从本地移除好友
     */
    fun removeFriend(friend: LMFriendBean) {
        // 更新好友列表
        friendList.removeAll { friend.uid == it.uid }
        // 通知好友列表变化
        notifyFriendListChanged()
        // 更新数据库
        mHelper.saveFriend(friend)
        // Unlike removeFriendByUid, this keeps the database row, saved with the friend's current
        // status, and removes only the friend's chat through ChatApi.
        ChatApi
            .removeFriendChat(friend)
    }

    /**
     * 删除好友
     */
    fun deleteFriendLocal(friendUid: String) {
        // The map step below removes every entry matching friendUid from this list. For each one
        // it also deletes the database row and the session, whereas removeFriendByUid stops at the
        // first match.
        val friendList = friendList
        Flowable.just(friendList)
            .map {
                val iterable = friendList.iterator()
                while (iterable.hasNext()) {
                    val bean = iterable.next()
                    if (bean.uid == friendUid){
                        FriendInfoHelper.deleteFriend(bean)
                        // 从好友列表中删除
                        iterable.remove()
                        ChatApi
                            .deleteSession(bean.chat_id)
                    }
                }
                // The same list is passed on; the subscriber ignores it and notifies listeners
                // with friendList.
                it
            }
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    // 通知好友列表变化
                    notifyFriendListChanged()
                },
                {
                    // Failures are only logged, and listeners are not notified.
                    LMLogUtils.d("LMFriendManager", "参数好友列表异常 = ${it.message}")
                }
            )
    }

    /**
     * 替换朋友
     */
     private fun replaceFriend(bean: LMFriendBean) {
        // Setting an element by index keeps the list size unchanged while forEachIndexed walks it.
        // Each matching index is replaced and saved, and listeners are notified even when nothing
        // matched.
        friendList.forEachIndexed { index, replaceObj ->
            if (replaceObj.uid == bean.uid) {
                friendList[index] = bean
                mHelper.saveFriend(bean)
            }
        }
        // 通知好友列表变化
        notifyFriendListChanged()
    }

    /**
     * 删除好友
     */
    fun removeFriendByUid(uid: String) {
        // Only the first matching entry is removed, together with its database row and chat
        // session. The notification goes out even when no entry matched.
        val iterator = friendList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.uid == uid) {
                iterator.remove()
                mHelper.deleteFriend(next)
                ChatApi
                    .deleteSession(next.chat_id)
                break
            }
        }
        notifyFriendListChanged()
    }

    /**
     * 删除好友
     */
    fun deleteFriend(friendUid: String, callback: LMApiCallback?) {
        //拼接参数
        val paramsObject = JSONObject()
        paramsObject.put("friend_uid", friendUid)
        val paramsBody = jsonObjectBody(paramsObject)

        // The server delete happens first; local cleanup through deleteFriendLocal runs only after
        // success.
        apiService
            .deleteFriend(paramsBody)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    callback?.gotResultSuccess()
                    Log.d("LMApiManager", "删除好友表成功 = ${it}")

                    deleteFriendLocal(friendUid)
                },
                {
                    it.handleLmApiError { apiError ->
                        Log.d("LMApiManager", "删除好友失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }



    /**
     * 拉黑好友
     */
    fun blockFriend(friendUid: String, callback: LMApiCallback?) {
        apiService
            .blockFriend(friendUid)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    callback?.gotResultSuccess()
                    LMLogUtils.d("LMFriendManager", "拉黑好友成功 = ${it}")
                    // 在本地列表中拉黑
                    findFriend(friendUid)?.let {
                        it.status = 2
                        removeFriend(it)
                    }
                },
                {
                    it.handleLmApiError { apiError ->
                        LMLogUtils.d("LMFriendManager", "拉黑好友失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }

    /**
     * 解除拉黑
     */
    fun unblockFriend(friendUid: String, callback: LMApiCallback?) {

        apiService
            .unblockFriend(friendUid)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    callback?.gotResultSuccess()
                    Log.d("LMFriendManager", "取消拉黑好友成功 = ${it}")
                    // 本地列表中取消拉黑
                    mHelper
                        .findFriend(friendUid)
                        ?. let { bean ->
                            bean.status = 1
                            saveFriend(bean)
                            ChatApi
                                .fetchChat(bean.chat_id, null)
                        }
                },
                {
                    it.handleLmApiError { apiError ->
                        Log.d("LMFriendManager", "取消拉黑好友失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }

    /**
     * 删除好友黑名单
     */
    fun cancelFriendBlock(friendUid: String, callback: LMApiCallback?) {
        // 解除好友拉黑状态
        apiService
            .deleteFriendRequest(friendUid)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    // Success only reaches the callback and the log; friendList and the database
                    // stay unchanged.
                    callback?.gotResultSuccess()
                    LMLogUtils.d("LMFriendManager", "取消拉黑好友成功 = ${it}")
                },
                {
                    it.handleLmApiError { apiError ->
                        LMLogUtils.d("LMFriendManager", "取消拉黑好友失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )

    }

    /**
     * 释放资源
     */
    override fun release() {
        // Only memory is cleared, and listeners are not notified. The next getFriendList call
        // reloads from the database.
        friendList.clear()
    }

    /**
     * 通知好友变化
     */
    private fun notifyFriendListChanged() {
        // Listeners receive the live list rather than a copy, so later edits here become visible
        // through any reference they keep.
        LMClient
            .getFriendInfoEventListener()
            .forEach {
                it.onFriendListChange(friendList)
            }
    }

    /**
     * 获取好友的未读消息数
     */
    fun loadUnreadCount(callback: LMBeanCallback<LMUnreadCountBean>?) {

        // Passes the unread-count data to the callback and keeps no state.
        apiService
            .getFriendUnreadCount()
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    callback?.gotResultSuccess(it.data)
                    Log.d("LMFriendManager", "friendUnreadCount = ${it}")
                },
                {
                    it.handleLmApiError { apiError ->
                        Log.d("LMFriendManager", "friendUnreadCount = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )

    }

    fun acceptFriendRequest(friendUid: String, callback: LMApiCallback?) {
        // Posts friend_uid in a JSON body, and success only reports to the callback without
        // changing friendList.
        val paramsObject = JSONObject()
        paramsObject.put("friend_uid", friendUid)
        val paramsBody = jsonObjectBody(paramsObject)
        apiService
            .sendFriendRequest(paramsBody)
            .compose(ioToMainFlowableTransformer())
            .subscribe(
                {
                    callback?.gotResultSuccess()
                    Log.d("LMApiManager", "好友申请发送成功 = ${it}")
                },
                {
                    it.handleLmApiError { apiError ->
                        Log.d("LMApiManager", "好友申请发送失败 = ${apiError}")
                        callback?.gotResultFail(apiError.code, apiError.message)
                    }
                }
            )
    }


}

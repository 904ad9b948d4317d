/*
 * Keeps one Scarlet WebSocket connection built on OkHttp, sends a periodic heartbeat and routes
 * each incoming JSON frame to the chat, friend, message and user managers or to LMClient
 * listeners. start tears down any previous connection, builds a new lifecycle and service, then
 * subscribes to two streams: text messages go to handleMessage on the main thread, and lifecycle
 * events drive the heartbeat and the reconnect timer on an io thread. handleMessage drops a frame
 * that repeats the previous id, dispatches on appid and message type, then sends a receipt when
 * the frame asks for one. closeSocket stops the lifecycle and disposes every subscription that
 * start and the connected state created.
 */
package app.socket

import app.chat.manager.AccountManager
import app.chat.manager.ChatApi
import app.chat.manager.FriendManager
import app.chat.manager.MessageManager
import app.chat.manager.UserInfoCache

import com.eldatro.imsdk.bean.LMNotificationBean
import com.eldatro.imsdk.bean.LMNotifyMessageBean
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.LMUserOnlineBean
import com.eldatro.imsdk.bean.chat.LMChatExecuteBean
import com.eldatro.imsdk.bean.chat.LMFriendExecuteBean
import com.eldatro.imsdk.bean.chat.NotifyChatModel
import com.eldatro.imsdk.bean.friend.LMFriendBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean
import com.eldatro.imsdk.bean.message.LMReceiveMessageBean
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.util.LMGsonUtil
import com.eldatro.imsdk.util.LMLogUtils
import com.tinder.scarlet.Event
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.State
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.retry.BackoffStrategy
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.json.JSONObject

object WebSocketManager {

    /**
     * Stored by start so the reconnect timer can rebuild the connection to the same endpoint
     * without the caller passing it again.
     */
    var webSocketScheme = ""
        private set

    /**
     * A new holder is created on every start and set to null by closeSocket, so stop events only
     * reach the lifecycle of the current connection.
     */
    private var socketLifecycle: LifecycleHolder? = null

    /**
     * Gates the heartbeat: a tick sends only when more than 10 seconds have passed since this
     * time. startHeartbeat sets it on each send, and because the setter is public, other code can
     * set it too and skip the next beat.
     */
    var lastMessageTime: Long = 0


    var webSocketService: WebSocketService? = null
        private set

    /**
     * Only the single most recent id is remembered, so a repeat is dropped only when it arrives
     * directly after the frame it copies.
     */
    private var lastMessageId: String = ""

    private var heartbeatDisposable: Disposable? = null
    /**
     * Disposed by stopHeartbeat but never assigned in this object.
     */
    private var heartbeatTimerDisposable: Disposable? = null
    private var reconnectDisposable: Disposable? = null

    /**
     * Holds the event stream subscription that drives the heartbeat and the reconnect timer.
     */
    private var eventDisposable: Disposable? = null
    /**
     * Despite its name, this holds the incoming-message subscription made in start.
     */
    private var stateDisposable: Disposable? = null

    /**
     * Each of these lazy objects is built once and then shared, so any put on it changes the same
     * instance for every later send.
     */
    val heartbeat_event_object: JSONObject by lazy {
        val jsonObject = JSONObject()
        jsonObject.put("ac", 50000)
        jsonObject
    }

    /**
     * sendReceipt overwrites "id" on this one shared instance before each send.
     */
    val message_receipt_event_object: JSONObject by lazy {
        val jsonObject = JSONObject()
        jsonObject.put("ac", 50001)
        jsonObject
    }

    val background_event_object: JSONObject by lazy {
        val jsonObject = JSONObject()
        jsonObject.put("ac", 50002)
        jsonObject
    }

    val front_event_object: JSONObject by lazy {
        val jsonObject = JSONObject()
        jsonObject.put("ac", 50003)
        jsonObject
    }

    /**
     * sendInputEvent puts chat_id into this shared instance, so the last chat_id stays in it until
     * the next call replaces it.
     */
    val input_event_object: JSONObject by lazy {
        val jsonObject = JSONObject()
        jsonObject.put("ac", 50004)
        jsonObject
    }

    /**
     * Must run before any send; until then webSocketService is null and every send call does
     * nothing. Calling it again first closes the old connection, so only one set of subscriptions
     * is active at a time.
     */
    fun start(webSocketScheme: String) {
        LMLogUtils.d("LMWebSocket", "start webSocket = $webSocketScheme")
        this.webSocketScheme = webSocketScheme
        closeSocket()

        socketLifecycle = LifecycleHolder()
        val client = OkHttpClient.Builder().build()
        // The backoff ignores retryCount, so Scarlet waits 15000 ms before each retry: the first,
        // fifth and later retries all wait the same time.
        val scarlet = Scarlet.Builder()
                .lifecycle(socketLifecycle!!)
                .webSocketFactory(client.newWebSocketFactory(webSocketScheme))
                .addMessageAdapterFactory(StringMessageAdapter.StringMessageAdapterFactory())
                .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
                // fixed retry delay of 15 seconds
                .backoffStrategy(object : BackoffStrategy {
                    override fun backoffDurationMillisAt(retryCount: Int): Long {
                        return 15000L
                    }
                })
                .build()
        webSocketService = scarlet.create(WebSocketService::class.java)
        if (webSocketService != null) {
            // subscribeOn puts the subscription on an io thread, while observeOn makes
            // handleMessage and every manager call inside it run on the Android main thread.
            stateDisposable = webSocketService!!.observeMessages()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ text -> handleMessage(text) }, {
                        LMLogUtils.d("LMWebSocket", "websocket e = ${it.message}")
                    })
            // Each event becomes a log label; the state cases also start or stop the heartbeat and
            // the reconnect timer as a side effect.
            eventDisposable = webSocketService!!.observeEvents()
                    .observeOn(Schedulers.io())
                    .subscribe({
                        var text = when (it) {
                            is Event.OnRetry -> " On Retry"
                            is Event.OnStateChange<*> -> {
                                when (it.state) {
                                    is State.WaitingToRetry -> {
                                        // Each entry into WaitingToRetry restarts the 60 second
                                        // timer. The timer is cancelled by Connected, Disconnected
                                        // and OnConnectionFailed, but not by Connecting.
                                        startReconnectTimer()
                                        " WaitingToRetry"
                                    }
                                    is State.Connecting -> {
                                        setState(3)
                                        " Connecting"
                                    }
                                    is State.Disconnecting -> "\u23F3 Disconnecting"
                                    is State.Connected -> {
                                        // The reconnect timer is cancelled first, and the
                                        // heartbeat is running before ChatApi and MessageManager
                                        // hear that the socket is connected.
                                        cancelReconnectTimer()
                                        startHeartbeat()
                                        setState(2)
                                        ChatApi.onSocketConnected()
                                        MessageManager.onSocketConnected()
                                        " Connected"
                                    }
                                    is State.Disconnected -> {
                                        // After a disconnect nothing is scheduled here, so no
                                        // heartbeat is sent until a later Connected state.
                                        cancelReconnectTimer()
                                        stopHeartbeat()
                                        setState(4)
                                        "\uD83D\uDEEC Disconnected"
                                    }
                                    is State.Destroyed -> "\uD83D\uDCA5 Destroyed"
                                }
                            }
                            is Event.OnWebSocket.Terminate -> " On WebSocket Terminate"
                            is Event.OnWebSocket.Event<*> -> {
                                when (it.event) {
                                    is WebSocket.Event.OnConnectionOpened<*> -> {
                                        "\uD83D\uDEF0\uFE0F On WebSocket Connection Opened"
                                    }
                                    is WebSocket.Event.OnMessageReceived -> "\uD83D\uDEF0\uFE0F On WebSocket Message Received"
                                    is WebSocket.Event.OnConnectionClosing -> {
                                        "\uD83D\uDEF0\uFE0F On WebSocket Connection Closing"
                                    }
                                    is WebSocket.Event.OnConnectionClosed -> {
                                        "\uD83D\uDEF0\uFE0F On WebSocket Connection Closed"
                                    }
                                    is WebSocket.Event.OnConnectionFailed -> {
                                        // A failed connection stops the heartbeat and drops any
                                        // pending reconnect timer; the next WaitingToRetry state
                                        // starts the timer again.
                                        setState(3)
                                        stopHeartbeat()
                                        cancelReconnectTimer()
                                        "\uD83D\uDEF0\uFE0F On WebSocket Connection Failed"
                                    }
                                }
                            }
                            is Event.OnLifecycle.StateChange<*> -> {
                                when (it.state) {
                                    is Lifecycle.State.Started -> "\uD83C\uDF1D On Lifecycle Start"
                                    is Lifecycle.State.Stopped -> "\uD83C\uDF1A On Lifecycle Stop"
                                    is Lifecycle.State.Destroyed -> "\uD83D\uDCA5 On Lifecycle Terminate"
                                }
                            }
                            is Event.OnLifecycle.Terminate -> "\uD83D\uDCA5 On Lifecycle Terminate"
                        }
                        LMLogUtils.d("LMWebSocket", "websocket event = $text")
                    }, {
                        LMLogUtils.d("LMWebSocket", "websocket e = ${it.message}")
                    })
        }
    }

    /**
     * The frame must have an int appid, an object message with an int type, and an object
     * notification. If any is missing, the getters throw, the catch logs the error, and neither
     * lastMessageId nor the receipt is updated.
     */
    fun handleMessage(data: String) {
        try {
            LMLogUtils.d("LMWebSocket", "websocket data = $data")
            val jsonObject = JSONObject(data)
            //接收消息
            val appid = jsonObject.getInt("appid")
            val opt_id = jsonObject.optString("id")
            // 如果消息相同 忽略
            if (opt_id.isNotEmpty() && opt_id == lastMessageId) {
                return
            }
            val message = jsonObject.getJSONObject("message")
            val data = message.optJSONObject("data")
            val type = message.getInt("type")
            val notification = jsonObject.getJSONObject("notification")
            // Parsed for every frame, but only the appid 1 branch uses this bean.
            val notifyBean = LMGsonUtil.GsonToBean(notification.toString(), LMNotificationBean::class.java)
            // An appid or type with no matching branch parses nothing further but still reaches
            // the id update and the receipt check below.
            when (appid) {
                0 -> {
                    when (type) {
                        1 -> {
                            // Uses the inner data object, so a type 1 frame without data or
                            // client_id throws and is handled by the catch.
                            val client_id = data.getString("client_id")
                            AccountManager.bindClient(client_id)
                        }
                    }
                }
                2 -> {
                    when (type) {
                        10018 -> {
                            val friendBean = LMGsonUtil.GsonToBean(data.toString(), LMFriendBean::class.java)
                            FriendManager.notifyFriendRequest(friendBean)
                            FriendManager.loadFriendList(1)
                        }
                        10005 -> {
                            val friendBean = LMGsonUtil.GsonToBean(data.toString(), LMFriendBean::class.java)
                            // Status 0 passes the request to every registered friend-info
                            // listener, status 1 reloads the friend list, and any other status
                            // does nothing.
                            if (friendBean.status == 0) {
                                var notify = LMClient.getFriendInfoEventListener()
                                notify.forEach {
                                    it.onFriendRequest(friendBean)
                                }
                            } else if (friendBean.status == 1) {
                                FriendManager.loadFriendList(1, null)
                            }
                        }
                        10009 -> {
                            val model = LMGsonUtil.GsonToBean(data.toString(), LMChatExecuteBean::class.java)
                            ChatApi.handleChatExecute(model)
                        }
                        10014 -> {
                            val model = LMGsonUtil.GsonToBean(data.toString(), LMChatExecuteBean::class.java)
                            ChatApi.handleChatExecuteResult(model)
                        }
                        10010 -> {
                            val model = LMGsonUtil.GsonToBean(data.toString(), LMFriendExecuteBean::class.java)
                            FriendManager.handleFriendExecute(model)
                        }
                        10006 -> {
                            val messageExecuteBean = LMGsonUtil.GsonToBean(data.toString(), LMMessageExecuteBean::class.java)
                            MessageManager.handleDelete(messageExecuteBean)
                        }
                        10008 -> {
                            val messageExecuteBean = LMGsonUtil.GsonToBean(data.toString(), LMMessageExecuteBean::class.java)
                            MessageManager.handleReadReceipt(messageExecuteBean)
                        }
                        10001 -> {
                            // The message bean is parsed from the "msg" value, and its "content"
                            // field is then stored separately as content_json. If msg is not an
                            // object, content is null and null is passed.
                            val message_bean = LMGsonUtil.GsonToBean(data.getString("msg"), LMMessageBean::class.java)
                            val content = data.optJSONObject("msg")
                            val contentString = content?.optString("content")
                            message_bean.setContent_json(contentString)
                            var receiveMessage = LMReceiveMessageBean()
                            receiveMessage.message = message_bean
                            receiveMessage.notification = LMGsonUtil.GsonToBean(notification.toString(), LMNotificationBean::class.java)
                            // The chat model comes from data's "chat" field, parsed from its
                            // string form.
                            receiveMessage.chatModel = LMGsonUtil.GsonToBean(data.optString("chat"), NotifyChatModel::class.java)
                            MessageManager.handleReceived(receiveMessage)
                            // After the message is handed on, the chat's time is updated using the
                            // message's chat_id, addtime and sender uid.
                            val onlineBean = LMUserOnlineBean()
                            onlineBean.chat_id = message_bean.chat_id
                            onlineBean.time = message_bean.addtime
                            onlineBean.uid = message_bean.from_uid
                            ChatApi.updateChatTime(onlineBean)
                        }

                        10012 -> {
                            val event = LMGsonUtil.GsonToBean(data.toString(), LMUserOnlineBean::class.java)
                            UserInfoCache.notifyUserOnline(event)
                            UserInfoCache.updateOnlineStatus(event)
                        }
                        10017, 10020 -> {
                            val model = LMGsonUtil.GsonToBean(data.toString(), LMFriendExecuteBean::class.java)
                            FriendManager.onFriendRemarkChanged(model)
                        }
                        10007 -> {
                            val userOnlineModel = LMGsonUtil.GsonToBean(data.toString(), LMUserOnlineBean::class.java)
                            UserInfoCache.updateOnlineStatus(userOnlineModel)
                        }
                        10011 -> {
                            val info = LMGsonUtil.GsonToBean(data.toString(), LMUserBean::class.java)
                            UserInfoCache.saveUser(info)
                        }
                    }
                }
                1 -> {
                    // The message object is parsed again for each listener, so each one gets its
                    // own LMNotifyMessageBean.
                    var listeners = LMClient.getNotifyEventListener()
                    listeners.forEach {
                        val lmNotifyMessageBean = LMGsonUtil.GsonToBean(message.toString(), LMNotifyMessageBean::class.java)
                        it.onNotifyEvent(lmNotifyMessageBean, notifyBean)
                    }
                }
            }
            // Runs only after dispatch succeeds, so a frame whose handler throws is neither
            // remembered nor acknowledged.
            lastMessageId = opt_id
            acknowledge(jsonObject)
        } catch (ex: Exception) {
            ex.printStackTrace()
            LMLogUtils.d("LMWebSocket", "Exception = ${ex.localizedMessage}")
        }
    }

    /**
     * Acknowledges only when need_ack is 1; if it is missing or any other value, nothing is sent.
     * If need_ack is 1 and id is absent, getString throws, and handleMessage's catch logs it.
     */
    fun acknowledge(jsonObject: JSONObject) {
        //需要回执
        if (jsonObject.optInt("need_ack", 0) == 1) {
            val id = jsonObject.getString("id")
            sendReceipt(id)
        }
    }

    fun sendReceipt(id: String) {
        // This does nothing when no service exists, though the shared object still keeps the new
        // id.
        message_receipt_event_object.put("id", id)
        webSocketService?.sendMessage(message_receipt_event_object.toString())
    }

    /**
     * 启动重连定时器
     * */
    fun startReconnectTimer() {
        cancelReconnectTimer()
        // Fires once after 60 seconds on RxJava's default computation scheduler and calls start
        // with the stored scheme. start closes the current connection and builds a new one.
        reconnectDisposable = Observable.timer(60, TimeUnit.SECONDS).subscribe({
            setAutoReconnect(false)
            start(webSocketScheme)
        }, {
        })
    }

    /**
     * 关闭重连定时器
     * */
    fun cancelReconnectTimer() {
        reconnectDisposable?.dispose()
        reconnectDisposable = null
    }

    /**
     * 开启心跳
     * */
    fun startHeartbeat() {
        stopHeartbeat()
        // Ticks at 0, 30, 60 seconds and so on. lastMessageTime starts at 0, so the first tick
        // after connecting always sends.
        heartbeatDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
                .filter {
                    // Example: if lastMessageTime was set 5 seconds before a tick, 5000 is not
                    // above 10000 and the beat is skipped until the next tick, 30 seconds later.
                    return@filter (System.currentTimeMillis() - lastMessageTime > 10 * 1000)
                }
                .subscribe {
                    lastMessageTime = System.currentTimeMillis()
                    webSocketService?.sendMessage(getHeartbeatMessage())
                    LMLogUtils.d("LMWebSocket", "发送心跳")
                }
    }

    fun setAutoReconnect(autoReconnect: Boolean) {
    }

    /**
     * 关闭心跳
     * */
    fun stopHeartbeat() {
        // Safe to call when nothing is running: the null-safe dispose calls leave both fields null
        // either way.
        LMLogUtils.d("LMWebSocket", "停止心跳")
        heartbeatDisposable?.dispose()
        heartbeatDisposable = null
        heartbeatTimerDisposable?.dispose()
        heartbeatTimerDisposable = null
    }

    fun getHeartbeatMessage(): String {
        return heartbeat_event_object.toString()
    }

    fun setState(state: Int) {
    }

    fun sendAppBackgroundEvent() {
        LMLogUtils.d("LMWebSocket", "sendAppBackgroundEvent")
        webSocketService?.sendMessage(background_event_object.toString())
    }

    fun sendAppFrontEvent() {
        LMLogUtils.d("LMWebSocket", "sendAppFrontEvent")
        webSocketService?.sendMessage(front_event_object.toString())
    }

    fun sendInputEvent(chat_id: String) {
        LMLogUtils.d("LMWebSocket", "sendInputEvent = $chat_id")
        // put returns the same shared object, so its text now contains the given chat_id.
        webSocketService?.sendMessage(input_event_object.put("chat_id", chat_id).toString())
    }

    fun closeSocket() {
        // Emits a graceful Stopped state into the current lifecycle before dropping it, then
        // disposes both stream subscriptions and the heartbeat. The reconnect timer is left
        // running.
        socketLifecycle?.lifecycleRegistry?.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
        socketLifecycle = null
        eventDisposable?.dispose()
        stateDisposable?.dispose()
        eventDisposable = null
        stateDisposable = null
        stopHeartbeat()
        LMLogUtils.d("LMWebSocket", "closeSocket")
    }

    /**
     * 自定义接收和发送消息格式
     */
    class StringMessageAdapter : MessageAdapter<String> {
        override fun toMessage(data: String): Message {
            return Message.Text(data)
        }

        override fun fromMessage(message: Message): String {
            // Only text frames are accepted; a Message.Bytes frame fails this cast.
            return (message as Message.Text).value
        }

        class StringMessageAdapterFactory : MessageAdapter.Factory {
            /**
             * Scarlet calls this for each message type declared on WebSocketService; any type
             * other than String throws, so the service can only send and receive Strings.
             */
            override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> {
                if (type != String::class.java) {
                    throw IllegalArgumentException("$type is not supported.")
                }
                return StringMessageAdapter()
            }
        }
    }
}

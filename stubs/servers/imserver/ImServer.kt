package imserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the IM server, which can't be had: the REST calls the IM SDK (app.api.service.ImApiService)
 * makes, the websocket it listens on (/ws) and an S3-style object store for uploads (PUT and GET
 * /<bucket>/<key>), all on one port of this machine. It answers from the users, chats, messages,
 * friends and stickers it holds and from what the app sends, and records every call.
 * start() serves it and points the SDK at it (system properties lm.im.host and lm.s3.endpoint).
 */
class ImServer {
    private val server = MockWebServer()

    /** Every REST call the app made: path and JSON body. */
    val calls = CopyOnWriteArrayList<Pair<String, JsonObject>>()

    /** Texts the app sent over the websocket (heartbeats, receipts, typing). */
    val socketTexts = CopyOnWriteArrayList<String>()

    @Volatile
    private var socket: WebSocket? = null

    val users = LinkedHashMap<String, JsonObject>()
    val passwords = HashMap<String, String>()
    private val tokens = HashMap<String, String>()

    /** chat_id -> chat (type, title, members). */
    val chats = LinkedHashMap<String, JsonObject>()

    /** "chat_id/uid" -> that member's own view: unread_count, pin, is_mute, session_status. */
    private val memberState = HashMap<String, JsonObject>()
    val messages = HashMap<String, MutableList<JsonObject>>()

    /** "my_uid/friend_uid" -> status (0 requested, 1 friends, 2 black-listed). */
    val friends = LinkedHashMap<String, Int>()
    val stickerSets = LinkedHashMap<String, JsonObject>()
    val mySets = HashMap<String, MutableList<String>>()
    val favStickers = HashMap<String, MutableList<String>>()
    val objects = HashMap<String, ByteArray>()
    private var nextId = 1

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@ImServer) { handle(request) }
        }
        server.start()
    }

    fun url(path: String = ""): String = server.url("/").toString().trimEnd('/') + path

    fun shutdown() = server.shutdown()

    @Synchronized
    fun addUser(uid: String, password: String, nickname: String): JsonObject {
        val user = JsonObject().apply {
            addProperty("uid", uid); addProperty("nickname", nickname); addProperty("username", uid); addProperty("is_online", 1)
        }
        users[uid] = user
        passwords[uid] = password
        return user
    }

    /** A one-to-one chat between a and b. */
    @Synchronized
    fun addChat(chatId: String, a: String, b: String): JsonObject {
        val chat = JsonObject().apply {
            addProperty("chat_id", chatId); addProperty("type", 1)
            add("members", JsonArray().apply { add(a); add(b) })
        }
        chats[chatId] = chat
        messages.getOrPut(chatId) { mutableListOf() }
        return chat
    }

    @Synchronized
    fun addStickerSet(setName: String, vararg stickerIds: String) {
        stickerSets[setName] = JsonObject().apply {
            addProperty("set_name", setName); addProperty("set_title", setName); addProperty("count", stickerIds.size)
            add("sticker_list", JsonArray().apply {
                stickerIds.forEach { id -> add(sticker(id, setName)) }
            })
        }
    }

    private fun sticker(id: String, setName: String) = JsonObject().apply {
        addProperty("sticker_id", id); addProperty("set_name", setName); addProperty("emoji", "[$id]"); addProperty("src", url("/stickers/$id.png"))
    }

    private fun state(chatId: String, uid: String) = memberState.getOrPut("$chatId/$uid") {
        JsonObject().apply { addProperty("unread_count", 0); addProperty("pin", 0); addProperty("is_mute", 0); addProperty("session_status", 0) }
    }

    private fun members(chat: JsonObject) = chat.getAsJsonArray("members").map { it.asString }

    /** A message from [fromUid] stored in the chat and, when [push] is set, pushed over the websocket. */
    @Synchronized
    fun receive(chatId: String, fromUid: String, text: String, push: Boolean = true): JsonObject =
        receive(chatId, fromUid, 1, JsonObject().apply { addProperty("text", text) }, push)

    @Synchronized
    fun receive(chatId: String, fromUid: String, type: Int, content: JsonObject, push: Boolean = true): JsonObject {
        val msg = store(chatId, fromUid, type, content, "srv${nextId}")
        if (push) pushMessage(msg, members(chats[chatId]!!).first { it != fromUid })
        return msg
    }

    /** Pushes a stored message again, in a new event frame. */
    @Synchronized
    fun repush(msg: JsonObject) = pushMessage(msg, members(chats[msg.get("chat_id").asString]!!).first { it != msg.get("from_uid").asString })

    private fun store(chatId: String, fromUid: String, type: Int, content: JsonObject, uuid: String?): JsonObject {
        val list = messages.getOrPut(chatId) { mutableListOf() }
        val msg = JsonObject().apply {
            addProperty("chat_id", chatId); addProperty("msg_id", "m${nextId++}"); addProperty("seq_id", list.size + 1)
            addProperty("msg_type", type); addProperty("addtime", System.currentTimeMillis() / 1000); addProperty("from_uid", fromUid)
            addProperty("uuid", uuid); addProperty("version", 1); addProperty("status", 0)
            add("content", content); add("from_user", users[fromUid])
        }
        list.add(msg)
        chats[chatId]?.let { chat -> members(chat).filter { it != fromUid }.forEach { u -> inc(state(chatId, u), "unread_count") } }
        return msg
    }

    private fun inc(o: JsonObject, key: String) = o.addProperty(key, o.get(key).asInt + 1)

    private fun pushMessage(msg: JsonObject, toUid: String) {
        val chatId = msg.get("chat_id").asString
        val data = JsonObject().apply {
            add("msg", msg)
            add("chat", JsonObject().apply {
                addProperty("chat_id", chatId); addProperty("type", 1)
                addProperty("unread_count", state(chatId, toUid).get("unread_count").asInt)
            })
        }
        push(10001, data, "New message")
    }

    /** Sends one event frame over the open websocket, as the IM server frames them. */
    @Synchronized
    fun push(type: Int, data: JsonObject, title: String = "", appid: Int = 2): Boolean {
        val frame = JsonObject().apply {
            addProperty("appid", appid); addProperty("id", "evt${nextId++}"); addProperty("need_ack", 1)
            add("message", JsonObject().apply { addProperty("type", type); add("data", data) })
            add("notification", JsonObject().apply { addProperty("title", title); addProperty("body", "") })
        }
        return socket?.send(frame.toString()) ?: false
    }

    val socketOpen: Boolean get() = socket != null

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath()
        if (path == "/ws") return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                socket = webSocket
                push(1, JsonObject().apply { addProperty("client_id", "client-${nextId++}") }, appid = 0)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                socketTexts.add(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (socket === webSocket) socket = null
            }
        })
        if (request.method == "PUT") return putObject(path, request)
        if (request.method == "GET" || request.method == "HEAD") {
            // A missing key gives a bare 404 with no body here, whereas S3 answers a missing key
            // with 404 and an XML NoSuchKey error body.
            val bytes = objects[path.trimStart('/')] ?: return MockResponse().setResponseCode(404)
            return MockResponse().setBody(Buffer().write(bytes))
        }
        val text = request.body.readUtf8()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        calls.add(path to body)
        val uid = tokens[request.getHeader("x-user-token") ?: ""]
        val open = path.startsWith("/registration/") || path == "/passport/id_login" || path == "/storage/aws_token"
        if (!open && uid == null) return fail(401, "not logged in")
        return answer(path, body, uid ?: "")
    }

    private fun ok(data: JsonElement?): MockResponse {
        val reply = JsonObject().apply {
            addProperty("code", 0); addProperty("msg", "ok"); add("data", data ?: JsonObject())
            addProperty("timestamp", System.currentTimeMillis() / 1000)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(reply.toString())
    }

    private fun fail(code: Int, msg: String): MockResponse = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(JsonObject().apply { addProperty("code", code); addProperty("msg", msg) }.toString())

    private fun list(items: List<JsonElement>, haveNext: Boolean = false, extra: JsonObject.() -> Unit = {}) =
        ok(JsonObject().apply {
            add("list", JsonArray().apply { items.forEach { add(it) } }); addProperty("have_next", haveNext); addProperty("total", items.size); extra()
        })

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }
    private fun JsonObject.int(key: String, default: Int = 0): Int = get(key)?.takeIf { !it.isJsonNull }?.asInt ?: default

    private fun chatView(chatId: String, uid: String): JsonObject {
        val chat = chats[chatId]!!
        val st = state(chatId, uid)
        val last = messages[chatId]?.lastOrNull { it.int("status") != -1 }
        val other = members(chat).firstOrNull { it != uid }
        return JsonObject().apply {
            addProperty("chat_id", chatId); addProperty("type", chat.int("type", 1))
            addProperty("title", chat.str("title") ?: other?.let { users[it]?.str("nickname") })
            st.entrySet().forEach { add(it.key, it.value) }
            addProperty("last_seq_id", messages[chatId]?.size ?: 0)
            add("user_list", JsonArray().apply { members(chat).forEach { m -> add(JsonObject().apply { addProperty("role", 3); add("user", users[m]) }) } })
            if (other != null && chat.int("type", 1) == 1) add("friend", friendView(uid, other, chatId))
            if (last != null) {
                addProperty("replytime", last.get("addtime").asLong)
                add("last_msg", JsonObject().apply {
                    addProperty("msg_id", last.str("msg_id")); addProperty("seq_id", last.int("seq_id")); addProperty("from_uid", last.str("from_uid"))
                    addProperty("content_text", last.getAsJsonObject("content").str("text") ?: "")
                    addProperty("addtime", last.get("addtime").asLong)
                })
            }
        }
    }

    private fun friendView(me: String, other: String, chatId: String? = chatOf(me, other)) = JsonObject().apply {
        addProperty("my_uid", me); addProperty("uid", other); addProperty("chat_id", chatId)
        addProperty("status", friends["$me/$other"] ?: 0); add("user", users[other])
    }

    private fun chatOf(a: String, b: String) =
        chats.entries.firstOrNull { it.value.int("type", 1) == 1 && members(it.value).containsAll(listOf(a, b)) }?.key

    private fun blackUsers(uid: String) = chats.keys.filter { state(it, uid).int("session_status") == 2 }.map { cid ->
        JsonObject().apply {
            val other = members(chats[cid]!!).first { it != uid }
            users[other]!!.entrySet().forEach { add(it.key, it.value) }; addProperty("chat_id", cid)
        }
    }

    private fun answer(path: String, b: JsonObject, uid: String): MockResponse = when (path) {
        "/registration/index" -> ok(JsonObject().apply {
            addProperty("registration_id", "reg-${nextId++}"); addProperty("websocket_url", url("/ws").replaceFirst("http", "ws"))
        })
        "/registration/bind", "/registration/update_token", "/user/logout" -> {
            if (path == "/user/logout") tokens.values.removeIf { it == uid }
            ok(null)
        }
        "/passport/id_login" -> {
            val id = b.str("uid") ?: ""
            if (passwords[id] == null || passwords[id] != b.str("password")) fail(1001, "wrong account or password")
            else {
                val token = "t-$id-${nextId++}"
                tokens[token] = id
                ok(JsonObject().apply {
                    addProperty("access_token", token); addProperty("refresh_token", "r-$token"); addProperty("first_login", 0)
                    addProperty("websocket_url", url("/ws").replaceFirst("http", "ws")); add("userinfo", users[id])
                })
            }
        }
        "/user/mine" -> ok(users[uid])
        "/config/my" -> ok(JsonObject().apply {
            add("data_version", JsonObject().apply { addProperty("sticker_set_list_version", 1); addProperty("sticker_fav_list_version", 1) })
        })
        "/storage/aws_token" -> ok(JsonObject().apply {
            addProperty("bucket", "im-files"); addProperty("region", "us-east-1")
            add("credentials", JsonObject().apply {
                addProperty("key", "local"); addProperty("secret", "local"); addProperty("token", "local")
                addProperty("expire", System.currentTimeMillis() / 1000 + 3600)
            })
        })
        "/user/index" -> list((b.str("uids") ?: "").split(",").mapNotNull { users[it] })
        "/user/get_user_unread_count" -> ok(JsonObject().apply {
            addProperty("unread_count", chats.keys.filter { members(chats[it]!!).contains(uid) }.sumOf { state(it, uid).int("unread_count") })
        })
        "/chat/index" -> list(chats.keys.filter { members(chats[it]!!).contains(uid) && state(it, uid).int("session_status") == 0 }.map { chatView(it, uid) })
        "/chat/detail" -> {
            val cid = b.str("chat_id") ?: b.str("uid")?.let { chatOf(uid, it) }
            if (cid == null || chats[cid] == null) fail(3001, "no such chat") else ok(chatView(cid, uid))
        }
        "/chat/pin", "/chat/mute" -> {
            val cid = b.str("chat_id")
            if (cid == null || chats[cid] == null) fail(3001, "no such chat") else {
                val key = if (path == "/chat/pin") "pin" else "is_mute"
                state(cid, uid).addProperty(key, b.int(key))
                ok(JsonObject().apply { addProperty("chat_id", cid); addProperty(key, b.int(key)); addProperty("time", System.currentTimeMillis() / 1000) })
            }
        }
        "/chat/delete" -> {
            val cid = b.str("chat_id")
            if (cid == null || chats[cid] == null) fail(3001, "no such chat")
            else { state(cid, uid).addProperty("session_status", 1); ok(JsonObject().apply { addProperty("chat_id", cid) }) }
        }
        "/chat/black", "/chat/remove_black" -> {
            val cid = b.str("chat_id") ?: b.str("uid")?.let { chatOf(uid, it) }
            if (cid == null || chats[cid] == null) fail(3001, "no such chat") else {
                state(cid, uid).addProperty("session_status", if (path == "/chat/black") 2 else 0)
                ok(chatView(cid, uid))
            }
        }
        "/chat/get_black_list" -> list(blackUsers(uid))
        "/chat/is_black" -> ok(JsonObject().apply {
            addProperty("session_status", b.str("uid")?.let { chatOf(uid, it) }?.let { state(it, uid).int("session_status") } ?: 0)
        })
        "/message/post" -> postMessage(b, uid)
        "/message/mark_read" -> {
            val cid = b.str("chat_id")
            if (cid == null || chats[cid] == null) fail(3001, "no such chat") else { state(cid, uid).addProperty("unread_count", 0); ok(null) }
        }
        "/message/pull", "/message/latest" -> {
            val all = messages[b.str("chat_id")] ?: mutableListOf()
            val seq = b.int("seq_id")
            val size = b.int("pagesize", 20)
            val page = if (path == "/message/pull") all.filter { seq == 0 || it.int("seq_id") < seq }.reversed()
            else all.filter { it.int("seq_id") > seq }
            list(page.take(size), page.size > size)
        }
        "/message/history" -> {
            val all = messages[b.str("msg_id")] ?: mutableListOf()
            val offset = b.int("offset")
            val size = b.int("pagesize", 20)
            list(all.drop(offset).take(size), all.size > offset + size)
        }
        "/message/check_version" -> list(emptyList())
        "/message/delete" -> {
            val ids = (b.str("msg_ids") ?: "").split(",")
            val done = JsonArray()
            messages.values.flatten().filter { it.str("msg_id") in ids }.forEach {
                it.addProperty("status", -1)
                done.add(JsonObject().apply { addProperty("chat_id", it.str("chat_id")); addProperty("msg_id", it.str("msg_id")) })
            }
            ok(done)
        }
        "/friend/index" -> list(friends.filter { it.key.startsWith("$uid/") && it.value == b.int("status", 1) }
            .map { friendView(uid, it.key.substringAfter('/')) })
        "/friend/add", "/friend/request" -> {
            val other = b.str("friend_uid")
            if (other == null || users[other] == null) fail(2001, "no such user")
            else if (friends["$uid/$other"] == 1) fail(2002, "already friends")
            else {
                friends["$other/$uid"] = friends["$other/$uid"] ?: 0
                friends["$uid/$other"] = friends["$uid/$other"] ?: 0
                ok(friendView(uid, other))
            }
        }
        "/friend/req_list" -> list(friends.filter { it.key.startsWith("$uid/") && it.value == 0 }
            .map { friendView(uid, it.key.substringAfter('/')) }) { addProperty("unread_count", friends.count { it.key.startsWith("$uid/") && it.value == 0 }) }
        "/friend/approve" -> {
            val other = b.str("friend_uid") ?: ""
            if (friends["$uid/$other"] == null) fail(2003, "no request") else {
                val status = if (b.int("status") == 1) 1 else -1
                if (status == 1) { friends["$uid/$other"] = 1; friends["$other/$uid"] = 1 } else friends.remove("$uid/$other")
                ok(null)
            }
        }
        "/friend/unread_count" -> ok(JsonObject().apply { addProperty("unread_count", friends.count { it.key.startsWith("$uid/") && it.value == 0 }) })
        "/sticker_set/mine_list" -> {
            val mine = mySets.getOrPut(uid) { mutableListOf() }.mapNotNull { stickerSets[it] }
            val offset = b.int("offset"); val size = b.int("pagesize", 20)
            list(mine.drop(offset).take(size), mine.size > offset + size) { addProperty("version", 1) }
        }
        "/sticker_set/index" -> list(stickerSets.values.filter { it.str("set_name")!!.contains(b.str("keyword") ?: "") })
        "/sticker_set/detail" -> stickerSets[b.str("set_name")]?.let { ok(it) } ?: fail(4001, "no such sticker set")
        "/user_sticker_set/add", "/sticker_set/remove_mine" -> {
            val set = stickerSets[b.str("set_name")]
            if (set == null) fail(4001, "no such sticker set") else {
                val mine = mySets.getOrPut(uid) { mutableListOf() }
                if (path == "/user_sticker_set/add") { if (!mine.contains(set.str("set_name"))) mine.add(set.str("set_name")!!) } else mine.remove(set.str("set_name"))
                ok(JsonObject().apply { addProperty("version", 2); add("fav", JsonObject().apply { add("sticker_set", set) }) })
            }
        }
        "/sticker/fav_list" -> {
            val favs = favStickers.getOrPut(uid) { mutableListOf() }.map { id -> sticker(id, "") }
            val offset = b.int("offset"); val size = b.int("pagesize", 20)
            list(favs.drop(offset).take(size), favs.size > offset + size) { addProperty("version", 1) }
        }
        "/sticker_fav/add", "/sticker_fav/remove" -> {
            val id = b.str("sticker_id")
            if (id == null) fail(4002, "no sticker") else {
                val favs = favStickers.getOrPut(uid) { mutableListOf() }
                if (path == "/sticker_fav/add") { favs.remove(id); favs.add(0, id) } else favs.remove(id)
                ok(JsonObject().apply { addProperty("version", 2); add("fav", JsonObject().apply { add("sticker", sticker(id, "")) }) })
            }
        }
        else -> MockResponse().setResponseCode(404)
    }

    /** A chat member sends: a chat the sender black-listed, or one not theirs, refuses it. */
    private fun postMessage(b: JsonObject, uid: String): MockResponse {
        val cid = b.str("chat_id")
        val chat = cid?.let { chats[it] }
        if (chat == null || !members(chat).contains(uid)) return fail(3001, "no such chat")
        if (state(cid, uid).int("session_status") == 2) return fail(3002, "this chat is black-listed")
        val content = b.getAsJsonObject("content") ?: JsonObject()
        // Files were uploaded under their name (bucket/key): the server hands out where to fetch them.
        listOf("image" to "src", "image" to "thumb", "video" to "clip", "video" to "thumb").forEach { (k, part) ->
            content.getAsJsonObject(k)?.getAsJsonObject(part)?.let { info -> info.str("name")?.let { info.addProperty("url", url("/$it")) } }
        }
        listOf("file", "voice").forEach { k -> content.getAsJsonObject(k)?.let { info -> info.str("name")?.let { info.addProperty("url", url("/$it")) } } }
        content.getAsJsonObject("image")?.let { img -> if (img.get("thumb") == null) img.add("thumb", img.get("src")) }
        val msg = store(cid, uid, b.int("msg_type", 1), content, b.str("uuid"))
        return ok(msg)
    }

    /** S3 PutObject, path style; a body in aws-chunked form is joined back together. */
    private fun putObject(path: String, request: RecordedRequest): MockResponse {
        // S3 checks the signature of each PutObject request and rejects a mismatch; this stub
        // reads no Authorization header and stores any body it gets under the path, whatever
        // credentials the upload was signed with.
        var bytes = request.body.readByteArray()
        if (request.getHeader("x-amz-content-sha256")?.startsWith("STREAMING") == true) bytes = unchunk(bytes)
        objects[path.trimStart('/')] = bytes
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        return MockResponse().setHeader("ETag", "\"$md5\"")
    }

    private fun unchunk(raw: ByteArray): ByteArray {
        val out = Buffer()
        var pos = 0
        while (pos < raw.size) {
            val lineEnd = (pos until raw.size - 1).first { raw[it] == '\r'.code.toByte() && raw[it + 1] == '\n'.code.toByte() }
            // A chunk header is the hex size, optionally followed by ';' and extensions such as
            // the chunk signature that S3 verifies for signed streaming uploads; here everything
            // after ';' is dropped unread.
            val size = String(raw, pos, lineEnd - pos).substringBefore(';').trim().toInt(16)
            // S3 also reads and checks any trailing headers (such as a checksum) that an upload
            // declares after its zero-size chunk, while this loop stops at that chunk and ignores
            // what follows.
            if (size == 0) break
            out.write(raw, lineEnd + 2, size)
            pos = lineEnd + 2 + size + 2
        }
        return out.readByteArray()
    }

    companion object {
        const val HOST_PROPERTY = "lm.im.host"
        const val S3_PROPERTY = "lm.s3.endpoint"
        const val PUSH_PROPERTY = "panasia.push.url"

        /**
         * Serves on a free local port, points the SDK and the app's push registration at it (set
         * before LMClient.init first runs)
         * and holds the IM account the app's API stand-in hands out at sign-in (im-1001), a friend
         * of it with a chat of two messages, and a sticker set.
         */
        fun start(): ImServer = ImServer().apply {
            System.setProperty(HOST_PROPERTY, url("/"))
            System.setProperty(S3_PROPERTY, url())
            System.setProperty(PUSH_PROPERTY, url("/"))
            addUser("im-1001", "im-pass", "Mia")
            addUser("im-1002", "im-pass-2", "Leo")
            friends["im-1001/im-1002"] = 1
            friends["im-1002/im-1001"] = 1
            addChat("chat-1001-1002", "im-1001", "im-1002")
            receive("chat-1001-1002", "im-1002", "Hi Mia", push = false)
            receive("chat-1001-1002", "im-1001", "Hello Leo", push = false)
            addStickerSet("smiles", "smile-1", "smile-2")
        }
    }
}

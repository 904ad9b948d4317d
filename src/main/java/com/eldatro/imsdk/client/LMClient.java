/*
 * Static facade for an IM SDK. init reads an app key from the manifest meta-data and stores the
 * application context; only when the key is non-empty does it mark the SDK initialised and set up
 * the network client and the index refresh. Nearly every remote operation first passes
 * checkAppkey, which fails the callback with code -100 when no key was stored, and otherwise hands
 * the call to the AccountManager, MessageManager, ChatApi, FriendManager or StickerManager
 * singleton. Cache reads skip that check and return synchronously. Seven public static listener
 * lists hold event subscribers, and one field holds the chat room last entered; init must run
 * before anything reads mContext, including checkAppkey.
 */
package com.eldatro.imsdk.client;

import app.chat.manager.AccountManager;
import app.chat.manager.ChatApi;
import app.chat.manager.FriendManager;
import app.chat.manager.MessageManager;
import app.chat.manager.StickerManager;
import app.net.data.PushHost;
import app.net.data.RetrofitClient2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.eldatro.imsdk.R;
import com.eldatro.imsdk.bean.LMBlackUserBean;
import com.eldatro.imsdk.bean.LMIndexBean;
import com.eldatro.imsdk.bean.LMUserBean;
import com.eldatro.imsdk.bean.chat.LMChatBean;
import com.eldatro.imsdk.bean.chat.LMChatExecuteBean;
import com.eldatro.imsdk.bean.chat.LMSessionStatusBean;
import com.eldatro.imsdk.bean.friend.LMFriendBean;
import com.eldatro.imsdk.bean.friend.LMFriendRequsetListBean;
import com.eldatro.imsdk.bean.friend.LMUnreadCountBean;
import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean;
import com.eldatro.imsdk.bean.message.LMStickerBean;
import com.eldatro.imsdk.bean.message.LMUserUnreadCountBean;
import com.eldatro.imsdk.bean.sticker.LMStickerSetBean;
import com.eldatro.imsdk.bean.sticker.StickerListModel;
import com.eldatro.imsdk.bean.sticker.StickerSetListModel;
import com.eldatro.imsdk.callback.LMApiCallback;
import com.eldatro.imsdk.callback.LMBaseCallback;
import com.eldatro.imsdk.callback.LMBeanCallback;
import com.eldatro.imsdk.callback.LMChatEventListener;
import com.eldatro.imsdk.callback.LMFileUploadListener;
import com.eldatro.imsdk.callback.LMForegroundCallbacks;
import com.eldatro.imsdk.callback.LMFriendInfoEventListener;
import com.eldatro.imsdk.callback.LMListCallback;
import com.eldatro.imsdk.callback.LMMessageEventListener;
import com.eldatro.imsdk.callback.LMNotifyEventListener;
import com.eldatro.imsdk.callback.LMRegistrationIdListener;
import com.eldatro.imsdk.callback.LMStickerEventListener;
import com.eldatro.imsdk.callback.LMUserInfoEventListener;
import com.eldatro.imsdk.util.LMLogUtils;
import com.eldatro.imsdk.util.LMUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * IM SDK入口：初始化、监听管理以及各类接口调用。
 */
public class LMClient {

    /**
     * Log tag used by every Log.d call in this class.
     */
    public static final String TAG = "LMClient";
    /**
     * Meta-data key looked up in the application's manifest entry, and also substituted into the
     * missing-key error text.
     */
    public static final String MANIFEST_META_DATA = "LEMA_APPKEY";
    /**
     * Written only by init after a non-empty key was read; checkAppkey treats null or empty as not
     * configured.
     */
    public static String APP_KEY;
    /**
     * Holds the Application passed to init, so it lives as long as the process rather than pinning
     * an activity.
     */
    public static Context mContext;
    /**
     * Version string passed to RetrofitClient2.init together with the app key.
     */
    public static final String SDK_VERSION = "2.0.0";

    /**
     * The listener lists are public, static and shared by the whole process; the getters below
     * hand out these same list objects, so changes made through them affect every caller.
     */
    public static List<LMMessageEventListener> mMessageListener = new ArrayList<>();
    public static List<LMChatEventListener> mChatListener = new ArrayList<>();
    public static List<LMNotifyEventListener> mNotifyListener = new ArrayList<>();
    public static List<LMUserInfoEventListener> mUserInfoListener = new ArrayList<>();
    public static List<LMFriendInfoEventListener> mFriendInfoListener = new ArrayList<>();
    public static List<LMRegistrationIdListener> mRegistrationIdListener = new ArrayList<>();
    public static List<LMStickerEventListener> mStickerListener = new ArrayList<>();
    /**
     * Set only by enterChatRoom and read by getCurrentChatRooms; stays null until a room is
     * entered.
     */
    public static LMChatBean mCurrentChatRoom;

    /************************
     * SDK初始化，并监听Activity生命周期
     ************************/
    public static void init(Application application) {
        // A null application is logged and ignored, leaving all state untouched.
        if (application == null) {
            Log.d(TAG, "<init>, Application = null");
            return;
        } else if (is_init) {
            // This guard only stops repeat calls after a key was found, because is_init turns true
            // only in that branch; a call that found no key lets the next call run every step
            // again.
            Log.d(TAG, "<init>, SDK is Init");
            return;
        }
        // LMUtils is initialised before anything else in this method uses the context.
        LMUtils.init(application);

        mContext = application;

        // Starts empty so that a failed lookup or absent meta-data falls through to the
        // missing-key branch below.
        String appkey = "";
        try {
            ApplicationInfo info =
                    application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest's application element has no meta-data at all;
            // getString returns null when only this key is absent, and TextUtils.isEmpty below
            // treats null and empty the same.
            if (info.metaData != null) {
                appkey = info.metaData.getString(MANIFEST_META_DATA);
            }
           Log.d(TAG, "<init>, app meta Data AppId = " + appkey);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be looked up, the trace is only printed and appkey
            // stays empty.
            e.printStackTrace();
        }

        // MessageManager is initialised whether or not a key was found.
        MessageManager.INSTANCE.initialize();

        // Example: with no LEMA_APPKEY entry, appkey stays empty, the error string is logged,
        // is_init stays false and APP_KEY stays null, so every later checkAppkey call fails its
        // callback with -100.
        if (TextUtils.isEmpty(appkey)) {
            Log.d(TAG, mContext.getString(R.string.meta_data_exception, MANIFEST_META_DATA));
        } else {
            is_init = true;
            // The network client receives the context, a true flag, the SDK version and the key;
            // APP_KEY is written only after this and the index refresh have been started.
            RetrofitClient2.INSTANCE.init(mContext, true, SDK_VERSION, appkey);
            AccountManager.INSTANCE.refreshIndex();
            APP_KEY = appkey;
        }
        // Foreground tracking and the log settings run on every call that gets past the guards,
        // including ones where no key was found.
        LMForegroundCallbacks.init(application);
        // Builds log settings with file logging and log headers switched off and logging itself
        // switched on.
        new LMLogUtils.Builder()
                .setLog2FileSwitch(false)
                .setLogHeadSwitch(false)
                .setLogSwitch(true);
    }

    /**
     * 设置环境后初始化SDK
     */
    public static void init(Application application, int uid) {
        // A null application skips both the environment change and init.
        if (application != null) {
            // The environment is set before init so it is already in place when init's setup steps
            // run; a call that init then rejects as already initialised still changes the
            // environment.
            PushHost.INSTANCE.setEnvironment(uid);
            init(application);
        }
    }

    /**
     * Becomes true only inside init's non-empty key branch and is never reset in this class.
     */
    public static boolean is_init = false;

    /*************************
     * 有关监听
     ***************************/

    /**
     * 返回消息监听数组
     */
    public static List<LMMessageEventListener> getMessageEventListener() {
        // Each listener getter returns the live field itself, not a copy, so it reflects every add
        // and remove made through the methods below.
        return mMessageListener;
    }

    /**
     * 返回会话监听数组
     */
    public static List<LMChatEventListener> getChatEventListener() {
        return mChatListener;
    }

    /**
     * 返回通知监听数组
     */
    public static List<LMNotifyEventListener> getNotifyEventListener() {
        return mNotifyListener;
    }

    /**
     * 返回用户信息监听数组
     */
    public static List<LMUserInfoEventListener> getUserInfoEventListener() {
        return mUserInfoListener;
    }

    /**
     * 返回好友信息监听数组
     */
    public static List<LMFriendInfoEventListener> getFriendInfoEventListener() {
        return mFriendInfoListener;
    }

    /**
     * 返回推送id监听数组
     */
    public static List<LMRegistrationIdListener> getLMRegistrationIdListener() {
        return mRegistrationIdListener;
    }

    /**
     * 返回表情监听数组
     */
    public static List<LMStickerEventListener> getStickerEventListener() {
        return mStickerListener;
    }

    /**
     * 获取Context
     */
    public static Context getContext() {
        // Null until init has been called with a non-null application.
        return mContext;
    }

    /**
     * 获取资源
     */
    public static Resources getResource() {
        // Goes through getContext, so it needs init to have run first.
        return getContext().getResources();
    }

    /**
     * 获取AppKey
     */
    public static String getAppKey() {
        // Null until init has read a non-empty key.
        return APP_KEY;
    }

    /**
     * ID登录
     */
    public static void idLogin(String username, String password, LMBeanCallback<LMUserBean> listener) {
        // Login is attempted only once a key is configured; otherwise the callback gets the -100
        // failure from checkAppkey.
        if (checkAppkey(listener)) {
            AccountManager.INSTANCE.passwordLogin(username, password, listener);
        }
    }

    /**
     * 根据token登陆
     */
    public static void refreshToken(LMBeanCallback<LMUserBean> listener) {
        if (checkAppkey(listener)) {
            AccountManager.INSTANCE.tokenLogin(listener);
        }
    }

    /**
     * 退出登录
     */
    public static void logout(LMApiCallback listener) {
        // Logout skips the key check and goes straight to AccountManager.
        AccountManager.INSTANCE.logout(listener);
    }

    /**
     * 判断手否处于登录状态
     */
    public static boolean isLogin() {
        // Returns whatever AccountManager.hasToken reports, with no key check.
        return AccountManager.INSTANCE.hasToken();
    }

    /**********************
     * 我的信息相关
     ****************************/

    /**
     * 我的登录信息 LMUserBean
     */
    public static LMUserBean getMyUser() {
        // Synchronous return of the user AccountManager holds, unlike userMine, which delivers its
        // result through a callback.
        return AccountManager.INSTANCE.getUserInfo();
    }

    /**
     * 我的信息(从服务器)
     */
    public static void userMine(LMBeanCallback<LMUserBean> listener) {
        if (checkAppkey(listener)) {
            AccountManager.INSTANCE.fetchCurrentUser(listener);
        }
    }


    /**
     * 更新用户信息
     */
    public static void userInfoUpdata(final Map<LMUserBean.Field, String> fieldMap,
                                      LMBeanCallback<LMUserBean> listener) throws JSONException {
        if (checkAppkey(listener)) {
            AccountManager.INSTANCE.updateProfile(fieldMap, listener);
        }
    }

    /**
     * 上传头像
     */
    public static void userAvatarUpdata(File path, LMBeanCallback<LMUserBean> listener) {
        if (checkAppkey(listener)) {
            AccountManager.INSTANCE.uploadAvatar(path, listener);
        }
    }

    /**************************
     * 消息相关
     ***************************/

    /**
     * 获取缓存的Message
     */
    public static LMMessageBean getMessage(String msgId) {
        // Synchronous lookup by message id through MessageManager's cache accessor, with no key
        // check.
        return MessageManager.INSTANCE.getCachedMessage(msgId);
    }

    /**
     * 发送或上传消息
     */
    public static void messageSend(LMMessageBean mMessage) {
        // Has no callback and no key check, so it runs even when the SDK was never configured.
        MessageManager.INSTANCE.sendOrUpload(mMessage);
    }

    /**
     * 获取历史消息
     */
    public static void messageHistory(String chatId, LMListCallback<LMMessageBean> listener) {
        if (checkAppkey(listener)) {
            MessageManager.INSTANCE.fetchMessage(chatId, listener);
        }
    }

    /**
     * 取消下载
     */
    public static void messageCancelDownload(LMMessageBean message) {
        // No key check, so cancelling works the same whether or not a key is configured.
        MessageManager.INSTANCE.cancelPending(message);
    }

    /**
     * 下载文件
     */
    public static void messageDownloadFile(LMMessageBean message, LMBeanCallback<LMMessageBean> listener) {
        if (checkAppkey(listener)) {
            MessageManager.INSTANCE.sendMessage(message, listener);
        }
    }

    /**
     * 删除消息
     */
    public static void messageDelete(LMMessageBean message, LMBeanCallback<LMMessageExecuteBean> listener) throws JSONException {
        // Uses revoke type 1 as the default.
        messageDelete(message, 1, listener);
    }

    /**
     * 删除消息
     */
    public static void messageDelete(LMMessageBean message, int revokeType, LMBeanCallback<LMMessageExecuteBean> listener) throws JSONException {
        // The revoke type is forwarded unchanged; this class does not check its value.
        if (checkAppkey(listener)) {
            MessageManager.INSTANCE.revokeMessage(message, revokeType, listener);
        }
    }


    /**
     * 文件上传
     */
    public static void uploadFile(File file, LMFileUploadListener listener) {
        // Runs without the key check; results go to the LMFileUploadListener.
        AccountManager.INSTANCE.uploadFile(file, listener);
    }

    /**************************
     * 会话信息
     ****************************/

    /**
     * 获取后台或缓存中的所有会话列表
     */
    public static void chatList(LMListCallback<LMChatBean> listener) {
        // Delivers through the callback; the no-argument chatList below returns ChatApi's held
        // list synchronously.
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.fetchChatList(listener);
        }
    }

    /**
     * 获取缓存的所有会话列表
     */
    public static List<LMChatBean> chatList() {
        return ChatApi.INSTANCE.getChatList();
    }

    /**
     * 获取缓存的会话信息
     */
    public static LMChatBean chatDetailOfUid(String uid) {
        // Cached lookup through getChatOfUid; chatDetail(String) goes through getChat instead.
        return ChatApi.INSTANCE.getChatOfUid(uid);
    }

    /**
     * 获取会话信息
     */
    public static void chatDetailOfUid(String uid, LMBeanCallback<LMChatBean> listener) {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.fetchChatOfUid(uid, listener);
        }
    }

    /**
     * 获取缓存的会话信息
     */
    public static LMChatBean chatDetail(String uid) {
        // Despite its parameter name, this goes through ChatApi.getChat, the synchronous
        // counterpart of the fetchChat call used by chatDetail(id, listener), not the uid lookup.
        return ChatApi.INSTANCE.getChat(uid);
    }

    /**
     * 获取会话信息
     */
    public static void chatDetail(String id, LMBeanCallback<LMChatBean> listener) {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.fetchChat(id, listener);
        }
    }

    /**
     * 置顶
     */
    public static void chatPin(String id, int pin, LMBeanCallback<LMChatExecuteBean> listener) throws JSONException {
        // The pin value is forwarded as given; this class does not check its range.
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.pinChat(id, pin, listener);
        }
    }

    /**
     * 删除会话
     */
    public static void chatDelete(String id, LMBeanCallback<LMChatExecuteBean> listener) {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.deleteChat(id, listener);
        }
    }

    /**
     * 设置会话免打扰
     */
    public static void chatMute(String id, int mute, LMBeanCallback<LMChatExecuteBean> listener) throws JSONException {
        // The mute value is forwarded as given, the same as the pin value in chatPin.
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.muteChat(id, mute, listener);
        }
    }

    /**
     * 拉黑会话
     */
    public static void chatBlack(String id, LMBeanCallback<LMChatBean> listener) {
        // ChatApi.addToBlacklist takes a chat id and a user id; this overload fills the chat id
        // and passes an empty string for the user id.
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.addToBlacklist(id, "", listener);
        }
    }

    /**
     * 根据uid拉黑会话
     */
    public static void chatBlackUid(String uid, LMBeanCallback<LMChatBean> listener) {
        // Mirror of chatBlack: an empty chat id, with the user id filled.
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.addToBlacklist("", uid, listener);
        }
    }

    /**
     * 会话黑名单列表
     */
    public static void chatBlackList(LMListCallback<LMBlackUserBean> listener) {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.fetchBlackList(listener);
        }
    }

    /**
     * 查询会话是否被拉黑
     */
    public static void chatIsBlack(String id, LMBeanCallback<LMSessionStatusBean> listener) {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.fetchSessionStatus(id, listener);
        }
    }

    /**
     * 将会话移出黑名单
     */
    public static void chatRemoveBlack(String id, LMBeanCallback<LMChatBean> listener) {
        // Removal follows the same two-slot order as adding: the chat id here, the user id in
        // chatRemoveBlackUid.
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.removeFromBlacklist(id, "", listener);
        }
    }

    /**
     * 根据uid将会话移出黑名单
     */
    public static void chatRemoveBlackUid(String uid, LMBeanCallback<LMChatBean> listener) {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.removeFromBlacklist("", uid, listener);
        }
    }

    /**********************
     * 群相关
     **********************/

    /**
     * 创建群
     */
    public static void groupCreate(String title, String intro, List<String> users, LMBeanCallback<LMChatBean> listener) throws JSONException {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.createGroup(title, intro, users, listener);
        }
    }

    /**
     * 邀请
     */
    public static void groupInvite(String groupId, List<String> users, LMApiCallback listener) throws JSONException {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.inviteToGroup(groupId, users, listener);
        }
    }

    /**
     * 踢人
     */
    public static void groupKick(String groupId, List<String> users, LMApiCallback listener) throws JSONException {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.kickFromGroup(groupId, users, listener);
        }
    }

    /**
     * 更新群信息
     */
    public static void groupUpdateInfo(String groupId, String title, String intro, LMBeanCallback<LMChatBean> listener) throws JSONException {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.updateGroupInfo(groupId, title, intro, listener);
        }
    }

    /**
     * 退群
     */
    public static void groupQuit(String groupId, LMApiCallback listener) throws JSONException {
        // The key is checked here and again in the overload it calls, which receives null for
        // recver.
        if (checkAppkey(listener)) {
            groupQuit(groupId, null, listener);
        }
    }

    /**
     * 退群
     */
    public static void groupQuit(String groupId, String recver, LMApiCallback listener) throws JSONException {
        // recver is forwarded as is, including the null passed by the shorter overload.
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.quitGroup(groupId, recver, listener);
        }
    }

    /**
     * 共同的群
     */
    public static void groupSameList(String uid, LMListCallback<LMChatBean> listener) {
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.fetchSameGroups(uid, listener);
        }
    }

    /********************
     * 好友相关
     ********************/

    /**
     * 我的好友(缓存中)
     */
    public static List<LMFriendBean> friendList() {
        // Synchronous list held by FriendManager; friendList(listener) loads it through a
        // callback.
        return FriendManager.INSTANCE.getFriendList();
    }

    /**
     * 我的好友
     */
    public static void friendList(LMListCallback<LMFriendBean> listener) throws JSONException {
        // List type 1 is passed here; friendBlackList passes 2 to the same loader.
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.loadFriendList(1, listener);
        }
    }

    /**
     * 我的黑名单好友
     */
    public static void friendBlackList(LMListCallback<LMFriendBean> listener) throws JSONException {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.loadFriendList(2, listener);
        }
    }

    /**
     * 加好友
     */
    public static void friendAdd(String uid, LMApiCallback listener) throws JSONException {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.fetchFriendOperation(uid, listener);
        }
    }

    /**
     * 好友请求列表
     */
    public static void friendRequsetList(LMBeanCallback<LMFriendRequsetListBean> listener) {
        // friendRequsetList and friendRequestList both call loadFriendRequests with the same
        // argument, so either name gives the same result.
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.loadFriendRequests(listener);
        }
    }

    /**
     * 好友请求列表
     */
    public static void friendRequestList(LMBeanCallback<LMFriendRequsetListBean> listener) {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.loadFriendRequests(listener);
        }
    }

    /**
     * 好友请求
     */
    public static void friendRequest(String uid, LMApiCallback listener) throws JSONException {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.acceptFriendRequest(uid, listener);
        }
    }

    /**
     * 通过好友申请
     */
    public static void friendApprove(String uid, LMApiCallback listener) throws JSONException {
        // Approve and refuse differ only in the status value: 1 here and -1 in friendRefuse.
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.updateFriendStatus(uid, 1, listener);
        }
    }

    /**
     * 拒绝好友申请
     */
    public static void friendRefuse(String uid, LMApiCallback listener) throws JSONException {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.updateFriendStatus(uid, -1, listener);
        }
    }

    /**
     * 删好友
     */
    public static void friendDelete(String uid, LMApiCallback listener) throws JSONException {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.deleteFriend(uid, listener);
        }
    }

    /**
     * 好友详细
     */
    public static void friendDetail(String uid, LMBeanCallback<LMFriendBean> listener) {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.loadFriend(uid, listener);
        }
    }

    /**
     * 好友详细
     */
    public static LMFriendBean friendDetail(String uid) {
        // Synchronous lookup through FriendManager.findFriend, with no key check.
        return FriendManager.INSTANCE.findFriend(uid);
    }

    /**
     * 拉黑
     */
    public static void friendBlack(String uid, LMApiCallback listener) {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.blockFriend(uid, listener);
        }
    }

    /**
     * 黑名单列表
     */
    public static List<LMFriendBean> friendBlackList() {
        // Returns FriendManager's saved list synchronously, with no key check.
        return FriendManager.INSTANCE.getSavedFriendList();
    }

    /**
     * 从黑名单中移出
     */
    public static void friendRemoveBlack(String uid, LMApiCallback listener) {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.unblockFriend(uid, listener);
        }
    }

    /**
     * 删除好友请求
     */
    public static void friendDeleteRequset(String uid, LMApiCallback listener) {
        // This is the only method in the class that calls FriendManager.cancelFriendBlock.
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.cancelFriendBlock(uid, listener);
        }
    }

    /**
     * 加好友请求未读数量
     */
    public static void friendUnreadCount(LMBeanCallback<LMUnreadCountBean> listener) {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.loadUnreadCount(listener);
        }
    }

    /**
     * 用户未读数量
     */
    public static void getUserUnreadCount(LMBeanCallback<LMUserUnreadCountBean> listener) {
        // Comes from ChatApi, while friendUnreadCount comes from FriendManager.
        if (checkAppkey(listener)) {
            ChatApi.INSTANCE.fetchUserUnreadCount(listener);
        }
    }

    /**
     * 所有的未读数量
     */
    public static int getAllUnReadMsgCount() {
        // Synchronous count from ChatApi, with no key check.
        return ChatApi.INSTANCE.getUnreadCount();
    }

    /**
     * 备注名
     */
    public static void friendSetNotename(String uid, String notename, LMBeanCallback<LMUserBean> listener) {
        if (checkAppkey(listener)) {
            FriendManager.INSTANCE.setNotename(uid, notename, listener);
        }
    }

    /*************************
     * Sticker相关
     *************************/

    // 列表
    public static void stickerIndex(String page_unit, int page, int size, LMBeanCallback<StickerSetListModel> listener) {
        // page_unit, page and size go straight to searchStickerSets; no paging arithmetic happens
        // here.
        if (checkAppkey(listener)) {
            StickerManager.INSTANCE.searchStickerSets(page_unit, page, size, listener);
        }
    }

    // 详情
    public static void stickerDetail(String stickerId, LMBeanCallback<LMStickerSetBean> listener) {
        if (checkAppkey(listener)) {
            StickerManager.INSTANCE.getStickerSetDetail(stickerId, listener);
        }
    }

    // 我的表情列表
    public static StickerSetListModel staickerSetFavList() {
        // The staicker methods without a callback return StickerManager's held lists
        // synchronously; the callback overload loads the sets through
        // StickerManager.loadStickerSets.
        return StickerManager.INSTANCE.getStickerSetList();
    }

    // 我的表情列表
    public static void staickerSetFavList(LMBeanCallback<StickerSetListModel> listener) {
        if (checkAppkey(listener)) {
            StickerManager.INSTANCE.loadStickerSets(listener);
        }
    }

    // 收藏的表情列表
    public static StickerListModel staickerFavList() {
        return StickerManager.INSTANCE.getFavStickerList();
    }

    // 最近的表情列表
    public static StickerListModel staickerTimeList() {
        return StickerManager.INSTANCE.getTimeStickerList();
    }

    // 加入我的表情列表
    public static void stickerSetAdd(String stickerId, LMBeanCallback<LMStickerSetBean> listener) {
        if (checkAppkey(listener)) {
            StickerManager.INSTANCE.addStickerSet(stickerId, listener);
        }
    }

    // 将表情移出列表
    public static void stickerSetRemove(String stickerId, LMBeanCallback<LMStickerSetBean> listener) {
        if (checkAppkey(listener)) {
            StickerManager.INSTANCE.removeStickerSet(stickerId, listener);
        }
    }

    // 表情收藏
    public static void stickerFavAdd(String stickerId, LMBeanCallback<LMStickerBean> listener) {
        if (checkAppkey(listener)) {
            StickerManager.INSTANCE.addStickerFav(stickerId, listener);
        }
    }

    // 表情取消收藏
    public static void stickerFavRemove(String stickerId, LMBeanCallback<LMStickerBean> listener) {
        if (checkAppkey(listener)) {
            StickerManager.INSTANCE.removeStickerFav(stickerId, listener);
        }
    }

    // 表情是否已经加入列表
    public static boolean stickerIsFav(String stickerId) {
        // Asks whether the sticker set has been added, through isStickerSetAdded, not whether it
        // is a favourite; returns synchronously without the key check.
        return StickerManager.INSTANCE.isStickerSetAdded(stickerId);
    }

    /********************
     * 消息删除相关
     ********************/

    /**
     * 批量删除消息
     */
    public static void messagesDelete(List<LMMessageBean> messages, LMBeanCallback<List<String>> listener) throws JSONException {
        // Default model 1, matching the default revoke type in messageDelete.
        messagesDelete(messages, 1, listener);
    }

    /**
     * 批量删除消息
     */
    public static void messagesDelete(List<LMMessageBean> messages, int model, LMBeanCallback<List<String>> listener) throws JSONException {
        // The whole list goes to MessageManager.recallMessages in a single call, not one call per
        // message.
        if (checkAppkey(listener)) {
            MessageManager.INSTANCE.recallMessages(messages, model, listener);
        }
    }

    /**************************
     * 设备标识相关
     *********************/

    /**
     * 上报token
     */
    public static void registrationUpdateToken(String token, int deviceType, LMApiCallback listener) {
        // deviceType is forwarded as given; the two-argument overload supplies 0.
        if (checkAppkey(listener)) {
            AccountManager.INSTANCE.registerPushToken(token, deviceType, listener);
        }
    }

    /**
     * 上报token
     */
    public static void registrationUpdateToken(String token, LMApiCallback listener) {
        // Uses device type 0 as the default.
        registrationUpdateToken(token, 0, listener);
    }


    /**************************
     * 添加移除监听
     **************************/
    /**
     * 添加一个消息回调监听
     */
    public static void addMessageEventListener(LMMessageEventListener listener) {
        // Null is ignored, and a listener already in the list is not added again, so the list
        // holds it at most once.
        if (listener != null && !mMessageListener.contains(listener)) {
            mMessageListener.add(listener);
        }
    }

    /**
     * 移除一个消息回调监听
     */
    public static void removeMessageEventListener(LMMessageEventListener listener) {
        // ArrayList.remove drops the first entry equal to the listener; null is ignored.
        if (listener != null) {
            mMessageListener.remove(listener);
        }
    }

    /**
     * 添加一个会话回调监听
     */
    public static void addChatEventListener(LMChatEventListener listener) {
        // Unlike the message list, this add does not check contains, so adding the same listener
        // twice stores it twice and one remove takes out only one copy.
        if (listener != null) {
            mChatListener.add(listener);
        }
    }

    /**
     * 移除一个会话回调监听
     */
    public static void removeChatEventListener(LMChatEventListener listener) {
        // No null check here; remove(null) only removes a null entry, and add never stores one.
        mChatListener.remove(listener);
    }

    /**
     * 添加一个通知回调监听
     */
    public static void addNotifyEventListener(LMNotifyEventListener listener) {
        // Same rule as the chat list: null is skipped but duplicates are stored again.
        if (listener != null) {
            mNotifyListener.add(listener);
        }
    }

    /**
     * 移除一个通知回调监听
     */
    public static void removeNotifyEventListener(LMNotifyEventListener listener) {
        if (listener != null) {
            mNotifyListener.remove(listener);
        }
    }

    /**
     * 添加一个用户信息回调监听，已登录时立即回调当前用户
     */
    public static void addUserInfoEventListener(LMUserInfoEventListener listener) {
        // Registration ignores duplicates, but the immediate callback below still fires each time
        // this method is called.
        if (listener != null) {
            if (!mUserInfoListener.contains(listener)) {
                mUserInfoListener.add(listener);
            }
            // When a user is already held, the new listener gets it at once, so it does not have
            // to request the current profile separately.
            LMUserBean user = getMyUser();
            if (user != null) {
                listener.onUserInfoEvent(user);
            }
        }
    }

    /**
     * 移除一个用户信息回调监听
     */
    public static void removeUserInfoEventListener(LMUserInfoEventListener listener) {
        if (listener != null) {
            mUserInfoListener.remove(listener);
        }
    }

    /**
     * 添加一个好友信息回调监听
     */
    public static void addFriendInfoEventListener(LMFriendInfoEventListener listener) {
        // Null is skipped; duplicates are not checked.
        if (listener != null) {
            mFriendInfoListener.add(listener);
        }
    }

    /**
     * 移除一个好友信息回调监听
     */
    public static void removeFriendInfoEventListener(LMFriendInfoEventListener listener) {
        if (listener != null) {
            mFriendInfoListener.remove(listener);
        }
    }

    /**
     * 添加一个推送id回调监听
     */
    public static void addLMRegistrationIdListener(LMRegistrationIdListener listener) {
        // Duplicates are not checked; each call appends and may call back immediately.
        if (listener != null) {
            mRegistrationIdListener.add(listener);
            // Three outcomes: an index bean present gives success with its registration_id, no
            // bean with a logged-out account gives failure code -1, and no bean while not logged
            // out gives no immediate call.
            LMIndexBean bean = AccountManager.INSTANCE.getIndexBeanValue();
            if (bean != null) {
                listener.onRegistrationIdSuccess(bean.registration_id);
            } else if (AccountManager.INSTANCE.isLoggedOut()) {
                listener.onRegistrationIdFail(-1, "sdk尝试注册失败");
            }
        }
    }

    /**
     * 移除一个推送id回调监听
     */
    public static void removeLMRegistrationIdListener(LMRegistrationIdListener listener) {
        if (listener != null) {
            mRegistrationIdListener.remove(listener);
        }
    }

    /**
     * 添加一个表情回调监听
     */
    public static void addStickerEventListener(LMStickerEventListener listener) {
        // Null is skipped; duplicates are not checked, as with the chat list.
        if (listener != null) {
            mStickerListener.add(listener);
        }
    }

    /**
     * 移除一个表情回调监听
     */
    public static void removeStickerEventListener(LMStickerEventListener listener) {
        if (listener != null) {
            mStickerListener.remove(listener);
        }
    }

    /**
     * 进入一个聊天室
     */
    public static void enterChatRoom(LMChatBean room) {
        // A null room leaves the current room unchanged.
        if (room != null) {
            // The previous room is passed to quitChatRoom before it is replaced; re-entering the
            // same room object also goes through quitChatRoom.
            if (mCurrentChatRoom != null) {
                quitChatRoom(mCurrentChatRoom);
            }
            mCurrentChatRoom = room;
        }
    }

    /**
     * 退出一个聊天室
     */
    public static void quitChatRoom(LMChatBean room) {

    }

    /**
     * 获取当前位于的聊天室
     */
    public static LMChatBean getCurrentChatRooms() {
        // Returns the single room set last by enterChatRoom, or null if none was entered.
        return mCurrentChatRoom;
    }

    /**
     * 判断AppKey是否为空
     */
    public static boolean checkAppkey(LMBaseCallback listener) {
        // TextUtils.isEmpty is true for both null and "", so a key that was never read and an
        // empty meta-data value fail the same way.
        if (TextUtils.isEmpty(APP_KEY)) {
            // Reads the message through mContext, so this check relies on init having stored a
            // context.
            Log.d(TAG, mContext.getString(R.string.meta_data_exception, MANIFEST_META_DATA));
            if (listener != null) {
                // Reports failure code -100 with the missing-key message; a null callback just
                // gets the false return.
                listener.gotResultFail(-100, mContext.getString(R.string.meta_data_exception, MANIFEST_META_DATA));
            }
            // false makes each caller in this class skip its manager call, so the callback
            // receives only this failure.
            return false;
        }
        return true;
    }
}

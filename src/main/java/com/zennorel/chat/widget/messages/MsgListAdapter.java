/*
 * Backs a RecyclerView chat list with one list of messages, kept so that index 0 holds the newest
 * item, which is why scrolling "to bottom" targets position 0. getItemViewType sorts each message
 * into a sent or received view type, onCreateViewHolder turns that type into a layout and holder
 * class taken from HoldersConfig, getHolder builds the holder by reflection, and onBindViewHolder
 * copies the adapter's shared state into the holder before it draws the message. The add, update
 * and delete methods find messages by a linear scan on msg_id or uuid and then send the matching
 * RecyclerView notify call. A single MediaPlayer and the ViewHolderController singleton are shared
 * by all rows, and ViewHolderController is told about inserts, removals, detaches and teardown.
 * setStyle must run before the first holder is created, because getHolder reads the context and
 * style that it stores.
 */
package com.zennorel.chat.widget.messages;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.chat.R;
import com.zennorel.chat.widget.messages.commons.ImageLoader;
import com.zennorel.chat.widget.messages.commons.ViewHolder;
import com.zennorel.core.util.UIUtil;
import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.eldatro.imsdk.client.LMClient;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MsgListAdapter extends RecyclerView.Adapter<ViewHolder> implements ScrollMoreListener.OnLoadMoreListener {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; every value in
     * this block is distinct, so RecyclerView never pools two kinds of row together.
     */
    private static final int TYPE_TIP = 0x10;
    private static final int TYPE_TIP_LIGHT = 0x21;
    private static final int TYPE_SEND_TXT = 0x01;
    private static final int TYPE_SEND_UNKONWN = 0x22;
    private static final int TYPE_SEND_TXT_REPLY = 0x12;
    private static final int TYPE_SEND_IMAGE = 0x02;
    private static final int TYPE_SEND_VOICE = 0x06;
    private static final int TYPE_SEND_VIDEO = 0x08;
    private static final int TYPE_SEND_FILE = 0x0a;
    private static final int TYPE_SEND_LOCATION = 0x04;
    private static final int TYPE_SEND_FORWARDS = 0x24;
    private static final int TYPE_SEND_STICKER = 0x26;
    private static final int TYPE_SEND_GIF = 0x28;

    /**
     * Received-side counterparts of the sent types above, each paired with the same holder class
     * but created with isSender false.
     */
    private static final int TYPE_RECEIVE_UNKONWN = 0x23;
    private static final int TYPE_RECEIVE_TXT = 0x00;
    private static final int TYPE_RECEIVE_TXT_REPLY = 0x11;
    private static final int TYPE_RECEIVER_IMAGE = 0x03;
    private static final int TYPE_RECEIVER_VOICE = 0x07;
    private static final int TYPE_RECEIVE_VIDEO = 0x09;
    private static final int TYPE_RECEIVE_FILE = 0x0b;
    private static final int TYPE_RECEIVER_LOCATION = 0x05;
    private static final int TYPE_RECEIVE_FORWARDS = 0x25;
    private static final int TYPE_RECEIVE_STICKER = 0x27;
    private static final int TYPE_RECEIVE_GIF = 0x29;
    /**
     * Used for null or deleted entries, whatever their direction, so such a row is always drawn
     * with the delete layout.
     */
    private static final int TYPE_DELETE = 0x63;

    /**
     * Static, so it is shared by every adapter instance and replaced by the most recent setStyle
     * call; holders presumably format times with it, and it stays null until setStyle runs.
     */
    public static SimpleDateFormat mMessageFormat;

    /**
     * Copied into each holder on every bind, so a change here only shows on rows that are bound
     * again, for example after notifyDataSetChanged.
     */
    public int chat_type = 0;
    public boolean reverse;

    /**
     * Supplies the holder class and layout resource for each view type; the default constructor
     * passes a fresh HoldersConfig.
     */
    private HoldersConfig mHolders;
    private ImageLoader mImageLoader;
    private OnMsgClickListener mMsgClickListener;
    private OnMsgLongClickListener mMsgLongClickListener;
    private OnAvatarClickListener mAvatarClickListener;
    private OnMsgStatusViewClickListener mMsgStatusViewClickListener;
    private MessageListStyle mStyle;
    private OnLoadMoreListener mListener;
    private OnViewAttachedListener mOnViewAttachedListener;

    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    /**
     * One player shared by every voice holder through onBindViewHolder, so starting playback in
     * one row drives the same player another row may be using.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * Pushed into holders at bind time as isSelectedMode; setSelectMode changes it and rebinds
     * every row.
     */
    private boolean mIsSelectedMode;
    /**
     * Count passed to SelectionListener by notifySelectionChanged; deselectAllItems resets it to
     * zero.
     */
    private int mSelectedItemCount;

    /**
     * Ordered newest first, so index 0 is the latest message and the tail holds the oldest loaded
     * ones.
     */
    private List<LMMessageBean> mItems;
    private SelectionListener mSelectionListener;

    /**
     * Pixel limits computed once from dp when the adapter is constructed and handed to every
     * holder in getHolder.
     */
    private int MAX_PHOTO_WIDTH = UIUtil.dp2px(225f);
    private int MAX_PHOTO_HEIGHT = UIUtil.dp2px(300f);
    private int MIN_PHOTO_WIDTH = UIUtil.dp2px(125f);

    /**
     * Uses the default holder classes and layouts from a new HoldersConfig.
     */
    public MsgListAdapter(ImageLoader imageLoader) {
        this(new HoldersConfig(), imageLoader);
    }

    /**
     * @param holdersConfig 自定义的ViewHolder及样式配置
     * @param imageLoader   图片加载库
     */
    public MsgListAdapter(HoldersConfig holdersConfig, ImageLoader imageLoader) {
        // Routes playback through the voice-call stream. With the error listener returning false,
        // Android's MediaPlayer also calls the completion listener after an error.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> false);
        mHolders = holdersConfig;
        mImageLoader = imageLoader;
        // Starts empty; rows appear only after one of the add methods fills the list and notifies.
        mItems = new ArrayList<>();
    }

    /**
     * Does nothing when the mode is unchanged, so repeated calls with the same value skip a full
     * rebind; a real change rebinds all rows so each holder reads the new isSelectedMode.
     */
    public void setSelectMode(boolean isSelectMode) {
        if (mIsSelectedMode != isSelectMode) {
            this.mIsSelectedMode = isSelectMode;
            notifyDataSetChanged();
        }
    }

    public boolean getSelectMode() {
        return mIsSelectedMode;
    }

    /**
     * Returns the live backing list, not a copy, so a caller that changes it must send its own
     * notify call to keep RecyclerView consistent.
     */
    public List<LMMessageBean> getItems() {
        return mItems;
    }

    /**
     * Pausing a MediaPlayer that is not in a state that allows pause throws IllegalStateException;
     * catching it here also skips notifyAnimStop for that call.
     */
    public void pauseVoice() {
        try {
            mMediaPlayer.pause();
            ViewHolderController.getInstance().notifyAnimStop(-1, true);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps a view type to its layout and holder class; the boolean tells the holder whether it
        // draws the sender side. TYPE_TIP and TYPE_TIP_LIGHT share TipHolder and differ only by
        // layout.
        switch (viewType) {
            case TYPE_RECEIVE_TXT:
                return getHolder(parent, mHolders.mReceiveTxtLayout, mHolders.mReceiveTxtHolder, false);
            case TYPE_SEND_TXT:
                //文本 holder
                return getHolder(parent, mHolders.mSendTxtLayout, mHolders.mSendTxtHolder, true);
            case TYPE_RECEIVE_TXT_REPLY:
                return getHolder(parent, mHolders.mReceiveTxtReplyLayout, mHolders.mReceiveTxtReplyHolder, false);
            case TYPE_SEND_TXT_REPLY:
                return getHolder(parent, mHolders.mSendTxtReplyLayout, mHolders.mSendTxtReplyHolder, true);
            case TYPE_TIP:
                //时间等灰色提示
                return getHolder(parent, mHolders.mTipLayout, mHolders.mTipMsgHolder, true);
            case TYPE_TIP_LIGHT:
                //浅色提示
                return getHolder(parent, mHolders.mTipLightLayout, mHolders.mTipMsgHolder, true);
            case TYPE_DELETE:
                //消息被删除
                return getHolder(parent, mHolders.mDeleteLayout, mHolders.mDeleteMsgHolder, false);
            case TYPE_RECEIVER_IMAGE:
                return getHolder(parent, mHolders.mReceivePhotoLayout, mHolders.mReceivePhotoHolder, false);
            case TYPE_SEND_IMAGE:
                //图片holder
                return getHolder(parent, mHolders.mSendPhotoLayout, mHolders.mSendPhotoHolder, true);
            case TYPE_RECEIVER_VOICE:
                return getHolder(parent, mHolders.mReceiveVoiceLayout, mHolders.mReceiveVoiceHolder, false);
            case TYPE_SEND_VOICE:
                //语音holder
                return getHolder(parent, mHolders.mSendVoiceLayout, mHolders.mSendVoiceHolder, true);
            case TYPE_RECEIVE_VIDEO:
                return getHolder(parent, mHolders.mReceiveVideoLayout, mHolders.mReceiveVideoHolder, false);
            case TYPE_SEND_VIDEO:
                //视频
                return getHolder(parent, mHolders.mSendVideoLayout, mHolders.mSendVideoHolder, true);
            case TYPE_RECEIVE_UNKONWN:
                return getHolder(parent, mHolders.mReceiveUnknownMsgLayout, mHolders.mUnknownMsgHolder, false);
            case TYPE_SEND_UNKONWN:
                //未知消息
                return getHolder(parent, mHolders.mSendUnknownMsgLayout, mHolders.mUnknownMsgHolder, true);
            case TYPE_RECEIVER_LOCATION:
                return getHolder(parent, mHolders.mReceiveLocationLayout, mHolders.mReceiveLocationHolder, false);
            case TYPE_SEND_LOCATION:
                //位置Holder
                return getHolder(parent, mHolders.mSendLocationLayout, mHolders.mSendLocationHolder, true);
            case TYPE_RECEIVE_FILE:
                return getHolder(parent, mHolders.mReceiveFileLayout, mHolders.mReceiveFileHolder, false);
            case TYPE_SEND_FILE:
                //文件Holder
                return getHolder(parent, mHolders.mSendFileLayout, mHolders.mSendFileHolder, true);
            case TYPE_RECEIVE_FORWARDS:
                return getHolder(parent, mHolders.mReceiveForwardsMsgLayout, mHolders.mForwardsMsgHolder, false);
            case TYPE_SEND_FORWARDS:
                //转发消息 holder
                return getHolder(parent, mHolders.mSendForwardsMsgLayout, mHolders.mForwardsMsgHolder, true);
            case TYPE_RECEIVE_STICKER:
                return getHolder(parent, mHolders.mReceiveStickerMsgLayout, mHolders.mStickerMsgHolder, false);
            case TYPE_SEND_STICKER:
                //表情
                return getHolder(parent, mHolders.mSendStickerMsgLayout, mHolders.mStickerMsgHolder, true);
        }
        // fallback for unmatched view types
        return getHolder(parent, mHolders.mSendTxtLayout, mHolders.mSendLocationHolder, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order: null or deleted first, then each message kind by isType,
        // and anything unmatched falls to the unknown types. A null entry therefore always gets
        // TYPE_DELETE and never reaches the isSend calls below.
        LMMessageBean message = mItems.get(position);
        if (message == null || message.isDeleted()) {
            //已删除消息提示
            return TYPE_DELETE;
        }
        // Text splits four ways: direction from isSend and a reply variant from hasReply, so a
        // sent text with a reply becomes TYPE_SEND_TXT_REPLY.
        if (message.isType(1)) {
            //文本类型
            if (message.isSend()) {
                return message.hasReply() ? TYPE_SEND_TXT_REPLY : TYPE_SEND_TXT;
            } else {
                return message.hasReply() ? TYPE_RECEIVE_TXT_REPLY : TYPE_RECEIVE_TXT;
            }
        }
        if (message.isType(2)) {
            //图片
            return message.isSend() ? TYPE_SEND_IMAGE : TYPE_RECEIVER_IMAGE;
        }
        if (message.isType(3)) {
            //语音类消息
            return message.isSend() ? TYPE_SEND_VOICE : TYPE_RECEIVER_VOICE;
        }
        if (message.isType(6)) {
            //视频
            return message.isSend() ? TYPE_SEND_VIDEO : TYPE_RECEIVE_VIDEO;
        }
        if (message.isType(5)) {
            //位置
            return message.isSend() ? TYPE_SEND_LOCATION : TYPE_RECEIVER_LOCATION;
        }
        if (message.isType(4)) {
            //文件
            return message.isSend() ? TYPE_SEND_FILE : TYPE_RECEIVE_FILE;
        }
        // Tip rows take no direction. A content.type of 41000 picks the light tip layout and any
        // other value picks the standard tip.
        if (message.isType(0)) {
            return message.content.type == 41000 ? TYPE_TIP_LIGHT : TYPE_TIP;
        }
        if (message.isType(8)) {
            return message.isSend() ? TYPE_SEND_FORWARDS : TYPE_RECEIVE_FORWARDS;
        }
        if (message.isType(9)) {
            return message.isSend() ? TYPE_SEND_STICKER : TYPE_RECEIVE_STICKER;
        }
        //未知消息
        return message.isSend() ? TYPE_SEND_UNKONWN : TYPE_RECEIVE_UNKONWN;
    }

    /**
     * Inflates the layout without attaching it to parent, which RecyclerView requires, then builds
     * the holder by reflection. The holder class must declare a (View, boolean) constructor, and
     * setAccessible lets it be non-public. Style, screen density and photo limits are set before
     * initListener runs. Any exception is printed and the method returns null. mContext must
     * already be set by setStyle, because it is read here.
     */
    private <HOLDER extends BaseMessageViewHolder> ViewHolder getHolder(ViewGroup parent,
                                                                        @LayoutRes int layout, Class<HOLDER> holder, boolean isSender) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            Constructor<HOLDER> constructor = holder.getDeclaredConstructor(View.class, boolean.class);
            constructor.setAccessible(true);
            HOLDER holderInstance = constructor.newInstance(view, isSender);
            // applyStyle receives mStyle as it is at creation time, so calling setStyle later does
            // not restyle holders that already exist.
            holderInstance.applyStyle(mStyle);
            holderInstance.mDensity = mContext.getResources().getDisplayMetrics().density;
            holderInstance.MAX_PHOTO_HEIGHT = MAX_PHOTO_HEIGHT;
            holderInstance.MAX_PHOTO_WIDTH = MAX_PHOTO_WIDTH;
            holderInstance.MIN_PHOTO_WIDTH = MIN_PHOTO_WIDTH;
            holderInstance.initListener();
            return holderInstance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every cast and assignment below runs on each bind, so listeners, select mode, chat_type
        // and reverse set after a holder was created still reach it the next time it is bound.
        LMMessageBean message = mItems.get(position);

        BaseMessageViewHolder baseHolder = (BaseMessageViewHolder) holder;
        // The holder stores the adapter position from this bind; it goes stale after inserts or
        // removals until the row is bound again.
        baseHolder.mPosition = holder.getAdapterPosition();
        baseHolder.mContext = mContext;
        baseHolder.mImageLoader = mImageLoader;
        baseHolder.mMsgLongClickListener = mMsgLongClickListener;
        baseHolder.mMsgClickListener = mMsgClickListener;
        baseHolder.mAvatarClickListener = mAvatarClickListener;
        baseHolder.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
        baseHolder.mMediaPlayer = mMediaPlayer;
        // Hands the holder the live list itself, so it can read neighbouring messages by index.
        baseHolder.mData = mItems;
        baseHolder.chat_type = this.chat_type;
        baseHolder.isSelectedMode = mIsSelectedMode;
        baseHolder.reverse = reverse;
        holder.onBind(message);
    }

    /**
     * 获取消息
     * 例GetItem(0)获取的是最新的一条消息
     */
    public LMMessageBean getItem(int position) {
        // Returns null for any position outside 0..size-1 instead of throwing. For example, with 3
        // items, getItem(3) and getItem(-1) both return null, and getItem(0) returns the newest
        // message.
        if (position < 0) {
            return null;
        }
        if (position <= mItems.size() - 1) {
            return mItems.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Stops the player only while it is playing and leaves it reusable, unlike release; the
     * controller is released either way.
     */
    public void stop() {
        if (mMediaPlayer.isPlaying())
            mMediaPlayer.stop();
        ViewHolderController.getInstance().release();
    }

    /**
     * After this the shared MediaPlayer cannot be used again, so the adapter should be dropped
     * along with it.
     */
    public void release() {
        mMediaPlayer.stop();
        mMediaPlayer.release();
        ViewHolderController.getInstance().release();
    }

    /**
     * Acts only when the message's row is laid out on screen: findViewByPosition returns null for
     * rows that are off screen, and then nothing plays. setLayoutManager must have been called,
     * because getLayoutManager is used without a null check.
     */
    public void playVoice(RecyclerView recyclerView, LMMessageBean voiceMsg) {
        int pos = getMessagePositionById(voiceMsg.msg_id);
        if (pos != -1) {
            View view = getLayoutManager().findViewByPosition(pos);
            if (view != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof VoiceViewHolder) {
                    ((VoiceViewHolder) holder).playVoice(voiceMsg);
                }
            }
        }
    }

    /**
     * Mirrors playVoice: finds the visible row by msg_id and pauses it only if that row is a
     * VoiceViewHolder.
     */
    public void pauseVoice(RecyclerView recyclerView, LMMessageBean voiceMsg) {
        int pos = getMessagePositionById(voiceMsg.msg_id);
        if (pos != -1) {
            View view = getLayoutManager().findViewByPosition(pos);
            if (view != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof VoiceViewHolder) {
                    ((VoiceViewHolder) holder).pauseVoice();
                }
            }
        }
    }

    /**
     * Position 0 holds the newest message, so scrolling here shows the latest item.
     */
    public void scrollToBottom() {
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    public void scrollToPosition(int position) {
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPosition(position);
        }
    }

    /**
     * An offset of 0 places the item's edge at the start of the list, whereas scrollToPosition
     * only scrolls as far as needed to make it visible.
     */
    public void scrollToPositionWithOffset(int position) {

        if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Sets show_highlight before notifyItemChanged so the rebind picks up the flag; nothing in
     * this adapter clears it afterwards.
     */
    public void scrollToMessage(String msg_id) {
        int position = getMessagePositionById(msg_id);
        if (position != -1) {
            mItems.get(position).show_highlight = true;
            scrollToPosition(position);
            notifyItemChanged(position);
        }
    }

    /**
     * Takes an index the caller already found, for example from getMessagePositionById; only -1 is
     * skipped, so any other index must be inside the list.
     */
    public void scrollToReplyPosition(int position) {
        if (position != -1) {
            mItems.get(position).show_highlight = true;
            scrollToPosition(position);
            notifyItemChanged(position);
        }
    }

    /**
     * 滚动到消息引用位置
     */
    public void scrollToReplyMessage(LMMessageBean message) {
        // Looks up the quoted message by server msg_id when it has one and falls back to the local
        // uuid. Unlike scrollToMessage it only scrolls and does not highlight.
        if (message.hasReply()) {
            int position = -1;
            if (!TextUtils.isEmpty(message.reply.msg_id)) {
                position = getMessagePositionById(message.reply.msg_id);
            } else {
                position = getMessagePositionByUuid(message.reply.uuid);
            }
            if (position != -1) {
                scrollToPosition(position);
            }
        }
    }

    private boolean checkMessageExist(LMMessageBean message) {
        if (!mItems.isEmpty()) {
            for (LMMessageBean item : mItems) {
                if (!TextUtils.isEmpty(item.msg_id) && item.msg_id.equals(message.msg_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the newest-first order: the new message goes in front of the first item whose seq_id
     * is less than or equal to its own. For example, with seq_ids [9, 7, 4], a message with seq_id
     * 8 goes in at index 1.
     */
    public void onMessageRecieve(LMMessageBean message, boolean toScroll) {
        // The duplicate check is a linear scan comparing msg_id. Items without a msg_id never
        // match.
        if (checkMessageExist(message)) {
            return;
        }
        // Only the empty-list branch reports the insert to ViewHolderController; inserts into a
        // non-empty list notify RecyclerView alone.
        if (!mItems.isEmpty()) {
            int len = mItems.size();
            for (int i = 0; i <= len - 1; i++) {
                LMMessageBean tempMessage = mItems.get(i);
                if (message.seq_id >= tempMessage.seq_id) {
                    //消息按seq_id排序，（新消息的seq_id是最大的）
                    mItems.add(i, message);
                    notifyItemInserted(i);
                    break;
                }
            }
        } else {
            mItems.add(0, message);
            ViewHolderController.getInstance().notifyPlayVoiceChanged(true, 0);
            notifyItemRangeInserted(0, 1);
        }

        // Scrolls to the newest item only when asked to, even if the message was placed lower
        // down.
        if (mLayoutManager != null && toScroll) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    public void addToStart(LMMessageBean message) {
        addToStart(message, true);
    }

    /**
     * Skips a message whose msg_id is already in the list, then sets its show_time flag against
     * the current newest item before putting it at index 0.
     */
    public void addToStart(LMMessageBean message, boolean scroll) {
        if (checkMessageExist(message)) {
            return;
        }
        checkMessageData(message);
        mItems.add(0, message);
        ViewHolderController.getInstance().notifyPlayVoiceChanged(true, 0);
        notifyItemRangeInserted(0, 1);
        if (mLayoutManager != null && scroll) {
            mLayoutManager.scrollToPosition(0);
        }

    }

    /**
     * Decides whether the new message shows a time header by comparing its date_formar with the
     * current newest message. Different non-empty values, such as "A" against "B", set show_time
     * true. Equal values, or an empty value on the existing head, set it false. With an empty list
     * the message's flag is left as it was.
     */
    private void checkMessageData(LMMessageBean message) {
        if (!mItems.isEmpty()) {
            LMMessageBean tempMessage = mItems.get(0);
            if (TextUtils.isEmpty(tempMessage.date_formar)) {
                message.show_time = false;
            } else {
                if (tempMessage.date_formar.equals(message.date_formar)) {
                    message.show_time = false;
                } else {
                    message.show_time = true;
                }
            }
        }
    }

    /**
     * Drops entries already in the adapter from the caller's own list, so the passed list is
     * modified. Duplicates inside the batch itself are not checked against each other.
     */
    public void addToStart(final List<LMMessageBean> messages, boolean toScroll) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        for (Iterator<LMMessageBean> iterator = messages.iterator(); iterator.hasNext(); ) {
            if (checkMessageExist(iterator.next())) {
                iterator.remove();
            }
        }
        // After filtering, the insert size is messages.size(); if every entry was a duplicate this
        // inserts and reports a range of zero.
        mItems.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
        ViewHolderController.getInstance().notifyPlayVoiceChanged(true, messages.size());
        if (mLayoutManager != null && toScroll) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * Appends older history at the tail after the same duplicate filter, which also changes the
     * caller's list.
     */
    public void addToEnd(final List<LMMessageBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (Iterator<LMMessageBean> iterator = messages.iterator(); iterator.hasNext(); ) {
            if (checkMessageExist(iterator.next())) {
                iterator.remove();
            }
        }
        int positionStart = mItems.size();
        mItems.addAll(messages);
        // Inserting into an empty list triggers a full refresh and a scroll to position 0;
        // otherwise only the new tail range is reported, for example start 10 and count 5 when 5
        // were appended to 10.
        if (positionStart != 0) {
            notifyItemRangeInserted(positionStart, mItems.size() - positionStart);
        } else {
            notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * 将消息按逆序追加到列表末尾
     */
    public void addToEndChronologically(List<LMMessageBean> messages) {
        final int itemCount = mItems.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            LMMessageBean message = messages.get(i);
            mItems.add(message);
        }
        notifyItemRangeInserted(itemCount, mItems.size() - itemCount);
    }

    /**
     * Marks the message with msg_id id as read and remembers its seq_id. Scanning goes from newest
     * to oldest, so own messages met after the match with a smaller seq_id that are still unread
     * are also marked read. For example, with own seq_ids [12, 9, 6] and id matching 9, the one
     * with seq_id 6 is marked and 12 is not.
     */
    public void readMessage(String id) {
        // The copy holds the same message objects in the same order, so its indices line up with
        // adapter positions for notifyItemChanged.
        List<LMMessageBean> messages = getMessageList();
        if (messages != null && !messages.isEmpty()) {
            int maxSendMessageId = 0;
            for (int i = 0; i < messages.size(); i++) {
                LMMessageBean message = messages.get(i);
                if (!TextUtils.isEmpty(message.msg_id) && message.msg_id.equals(id)) {
                    message.been_readed = 1; //已读
                    maxSendMessageId = message.seq_id;
                    notifyItemChanged(i);
                } else if (message.from_uid.equals(LMClient.getMyUser().uid)) {
                    //判断是不是 自己的消息
                    if (maxSendMessageId > message.seq_id && !message.isReaded()) {
                        message.been_readed = 1; //已读
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Replaces each old entry whose msg_id matches an updated message and ignores updates with no
     * match. It then refreshes the whole list once instead of notifying each changed row.
     */
    public void onMessagesUpdate(List<LMMessageBean> messages) {
        int size = messages.size();
        List<LMMessageBean> items = getItems();
        int count = items.size();
        for (int i = 0; i < size; i++) {
            LMMessageBean newMessage = messages.get(i);
            for (int j = 0; j < count; j++) {
                LMMessageBean oldMessage = items.get(j);
                if (newMessage.msg_id.equals(oldMessage.msg_id)) {
                    items.set(j, newMessage);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for an empty or null uuid and for no match; otherwise returns the first,
     * newest-side, index whose uuid is equal.
     */
    public int getMessagePositionByUuid(String uuid) {
        int position = -1;
        if (TextUtils.isEmpty(uuid)) {
            return position;
        }
        for (int i = 0; i < mItems.size(); i++) {
            LMMessageBean message = mItems.get(i);
            if (!TextUtils.isEmpty(message.uuid) && message.uuid.contentEquals(uuid)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Same scan as the uuid lookup but on msg_id; entries with an empty msg_id are never matched.
     */
    public int getMessagePositionById(String msgId) {
        int position = -1;
        if (TextUtils.isEmpty(msgId)) {
            return position;
        }
        for (int i = 0; i < mItems.size(); i++) {
            LMMessageBean message = mItems.get(i);
            if (!TextUtils.isEmpty(message.msg_id) && message.msg_id.contentEquals(msgId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Returns a new list holding the same message objects, so adding to or removing from the
     * result leaves the adapter untouched, while changing a message inside it changes the
     * adapter's copy too.
     */
    public List<LMMessageBean> getMessageList() {
        List<LMMessageBean> messages = new ArrayList<>();
        for (LMMessageBean message : mItems) {
            messages.add(message);
        }
        return messages;
    }

    /**
     * 获取第一条有效消息（msg_id非空且不以init_开头）
     *
     * @return first valid message
     */
    public LMMessageBean getFirstValidMessage() {
        if (mItems != null && !mItems.isEmpty()) {
            for (LMMessageBean message : mItems) {
                if (!TextUtils.isEmpty(message.msg_id) && !message.msg_id.startsWith("init_")) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * 获取第一条未被删除消息，在显示位置倒数
     *
     * @return 不包含已删除的消息实体
     */
    public LMMessageBean getFirstUnDeleteMessage() {
        if (mItems != null && !mItems.isEmpty()) {
            for (LMMessageBean message : mItems) {
                if (!message.isDeleted()) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * 返回消息列表中最后一条有效消息（msg_id非空且不以init_开头）
     *
     * @return last valid message
     */
    public LMMessageBean getLastValidMessage() {
        if (mItems != null && !mItems.isEmpty()) {
            for (int i = mItems.size() - 1; i >= 0; i--) {
                LMMessageBean message = mItems.get(i);
                if (!TextUtils.isEmpty(message.msg_id) && !message.msg_id.startsWith("init_")) {
                    return message;
                }
            }
        }
        return null;
    }

    public LMMessageBean getLastMessage() {
        if (mItems != null && !mItems.isEmpty()) {
            return mItems.get(mItems.size() - 1);
        }
        return null;
    }

    /**
     * 返回消息列表中最后一条的seq_id值
     *
     * @return last message seq id
     */
    public int getLastMessageSeqId() {
        // Returns 0 for an empty list, which callers cannot tell apart from a real seq_id of 0.
        if (mItems != null && !mItems.isEmpty()) {
            return mItems.get(mItems.size() - 1).seq_id;
        }
        return 0;
    }

    public LMMessageBean getFirstMessage() {
        if (mItems != null && !mItems.isEmpty()) {
            return mItems.get(0);
        }
        return null;
    }

    /**
     * 获取列表中第一条的seq_id
     *
     * @return first message seq id
     */
    public int getFirstMessageSeqId() {
        // Reads the seq_id at index 0, the newest message, and also returns 0 when the list is
        // empty.
        if (mItems != null && !mItems.isEmpty()) {
            return mItems.get(0).seq_id;
        }
        return 0;
    }

    /**
     * Finds the pending entry by uuid when the reply carries one, otherwise by msg_id, then stores
     * the server's version in its place.
     */
    public void messageSendSuccess(LMMessageBean messageInfo) {
        //消息发送成功，服务器返回最新的消息Id
        int position = -1;
        if (!TextUtils.isEmpty(messageInfo.uuid)) {
            position = getMessagePositionByUuid(messageInfo.uuid);
        } else {
            position = getMessagePositionById(messageInfo.msg_id);
        }
        if (position != -1) {
            mItems.set(position, messageInfo);
            //重新设置消息顺序，将该消息放到顶部
            if (messageInfo.is_resend && messageInfo.message_status == 2) {
                mItems.add(0, mItems.remove(position));
                notifyItemMoved(position, 0);
                notifyItemChanged(0);
                scrollToBottom();
            } else {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Replaces every message that is found, by uuid first or else msg_id, skips the rest, and
     * redraws all rows once at the end.
     */
    public void updateMessages(List<LMMessageBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (LMMessageBean messageInfo : messages) {
            int position = -1;
            if (!TextUtils.isEmpty(messageInfo.uuid)) {
                position = getMessagePositionByUuid(messageInfo.uuid);
            } else {
                position = getMessagePositionById(messageInfo.msg_id);
            }
            if (position != -1) {
                mItems.set(position, messageInfo);
            }
        }
        notifyDataSetChanged();
    }

    public void updateMessage(LMMessageBean message) {
        // This branch checks msg_type == 2 where messageSendSuccess checks message_status == 2,
        // and it moves the existing item without storing the passed message. If the uuid is not
        // found, the passed message is added as the newest item.
        if (message.is_resend && message.msg_type == 2) {
            //重发逻辑，需要设置消息顺序
            int position = getMessagePositionByUuid(message.uuid);
            // A resend whose uuid is not in the list is added as the newest item through
            // addToStart, which also scrolls to it.
            if (position == -1) {
                addToStart(message);
                return;
            }
            mItems.add(0, mItems.remove(position));
            notifyItemMoved(position, 0);
            notifyItemChanged(0);
            scrollToBottom();
        } else {
            if (!TextUtils.isEmpty(message.uuid)) {
                updateMessage(message.uuid, message);
            } else {
                updateMessageOfMsgId(message.msg_id, message);
            }
        }
    }

    /**
     * Tries an in-place update by uuid, or by msg_id if there is no uuid; a return of -1 means no
     * match, and then the message is added at the front with a scroll.
     */
    public void updateOrAddMessage(LMMessageBean message) {
        int code = -1;
        if (!TextUtils.isEmpty(message.uuid)) {
            code = updateMessage(message.uuid, message);
        } else {
            code = updateMessageOfMsgId(message.msg_id, message);
        }
        if (code == -1) {
            addToStart(message, true);
        }
    }

    public void updateMessageOfMsgId(LMMessageBean msgInfo) {
        updateMessageOfMsgId(msgInfo.msg_id, msgInfo);
    }

    public void updateMessageOfMsgId(LMMessageBean msgInfo, boolean notify) {
        updateMessageOfMsgId(msgInfo.msg_id, msgInfo, notify);
    }

    /**
     * Returns the index that was replaced, or -1 when the uuid is not found; updateOrAddMessage
     * uses that -1 to decide whether to add.
     */
    public int updateMessage(String uuid, LMMessageBean msgInfo) {
        int position = getMessagePositionByUuid(uuid);
        if (position >= 0) {
            mItems.set(position, msgInfo);
            notifyItemChanged(position);
        }
        return position;
    }

    public int updateMessageOfMsgId(String msgId, LMMessageBean msgInfo) {
        return updateMessageOfMsgId(msgId, msgInfo, true);
    }

    /**
     * Passing notify false replaces the entry without redrawing it, leaving the caller to notify
     * later, for example with notifyDataSetChanged after a batch.
     */
    public int updateMessageOfMsgId(String msgId, LMMessageBean msgInfo, boolean notify) {
        int position = getMessagePositionById(msgId);
        if (position >= 0) {
            mItems.set(position, msgInfo);
            if (notify)
                notifyItemChanged(position);
        }
        return position;
    }

    /**
     * Looks up by msg_id only; a miss adds msgInfo at the front, where addToStart's duplicate
     * check compares msgInfo's own msg_id.
     */
    public void updateOrAddMessage(String msgId, LMMessageBean msgInfo, boolean toScroll) {
        int position = getMessagePositionById(msgId);
        if (position >= 0) {
            mItems.set(position, msgInfo);
            notifyItemChanged(position);
        } else {
            addToStart(msgInfo, toScroll);
        }
    }

    /**
     * 删除消息
     *
     * @param messageInfo 要删除的消息
     */
    public void delete(LMMessageBean messageInfo) {
        deleteById(messageInfo.msg_id);
    }

    /**
     * The same string is tried first as a msg_id and then as a uuid, so a message still known only
     * by its local uuid can also be removed.
     */
    public void deleteById(String msgId) {
        int position = getMessagePositionById(msgId);
        if (position == -1) {
            position = getMessagePositionByUuid(msgId);
        }
        if (position >= 0) {
            // ViewHolderController is told about the removal before the list shrinks, while
            // position still points at the message being removed.
            ViewHolderController.getInstance().notifyPlayVoiceChanged(false, position);
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Each position is looked up again after the previous removal, so shifting indices do not
     * cause the wrong item to be removed.
     */
    public void delete(List<LMMessageBean> messageInfos) {
        for (LMMessageBean info : messageInfos) {
            int position = getMessagePositionById(info.msg_id);
            if (position >= 0) {
                mItems.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Ids that are not found are skipped; each removal is reported to ViewHolderController and
     * then to RecyclerView.
     */
    public void deleteByIds(String[] ids) {
        for (String msgId : ids) {
            int position = getMessagePositionById(msgId);
            if (position >= 0) {
                ViewHolderController.getInstance().notifyPlayVoiceChanged(false, position);
                mItems.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * 清空聊天记录
     */
    public void clear() {
        // Empties the list, tells ViewHolderController the rows are gone, then redraws everything.
        mItems.clear();
        ViewHolderController.getInstance().notifyPlayVoiceChanged(false, -1);
        //通知界面更新
        notifyDataSetChanged();
    }

    /**
     * 开启消息选择模式，同一时间只能存在一个SelectionListener
     *
     * @param selectionListener 请设置正确且有效的SelectionListener
     */
    public void enableSelectionMode(SelectionListener selectionListener) {
        // Replaces any listener set earlier, so only the most recent one receives counts. It does
        // not switch on select mode itself; that is done through setSelectMode.
        if (selectionListener == null) {
            throw new IllegalArgumentException("SelectionListener must not be null.");
        }
        mSelectionListener = selectionListener;
    }

    /**
     * 关闭消息多选模式，并清除所有选中的消息{@link LMMessageBean#is_select}
     */
    public void disableSelectionMode() {
        // Clears the listener before deselecting, so the zero count from deselectAllItems is not
        // delivered to it.
        mSelectionListener = null;
        deselectAllItems();
    }

    /**
     * 获取当前选择的消息
     *
     * @return 可能没有消息被选中
     */
    public ArrayList<LMMessageBean> getSelectedMessages() {
        // Scans in list order, so the result runs from newest to oldest and may be empty.
        ArrayList<LMMessageBean> selectedItems = new ArrayList<>();
        for (LMMessageBean message : mItems) {
            if (message.is_select) {
                selectedItems.add(message);
            }
        }
        return selectedItems;
    }

    /**
     * 删除在{@link #getSelectedMessages()}方法中返回的所有消息，并关闭选择模式
     * {@link #deselectAllItems()}
     */
    public void deleteSelectedMessages() {
        // Removes the selected messages, then clears the flags on whatever is left and leaves
        // select mode.
        delete(getSelectedMessages());
        deselectAllItems();
    }

    /**
     * 取消所有选中的消息项，并关闭选择模式
     */
    public void deselectAllItems() {
        // Rows whose is_select flag was set are redrawn one by one before setSelectMode redraws
        // every row.
        for (int i = 0; i < mItems.size(); i++) {
            LMMessageBean item = mItems.get(i);
            if (item.is_select) {
                item.is_select = false;
                notifyItemChanged(i);
            }
        }
        // Selection mode is also turned off, which rebinds every row.
        setSelectMode(false);
        // The count is reset after the flags are cleared, and the listener, if one is still set,
        // is told the new count of 0.
        mSelectedItemCount = 0;
        notifySelectionChanged();
    }

    /**
     * 通知listener选择数量已变化
     */
    private void notifySelectionChanged() {
        if (mSelectionListener != null) {
            mSelectionListener.onSelectionChanged(mSelectedItemCount);
        }
    }

    public void setOnMsgClickListener(final OnMsgClickListener listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        mAvatarClickListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Must be called before any holder is created: it sets the context and style that getHolder
     * reads, and rebuilds the static date format from the string resource.
     */
    public void setStyle(Context context, MessageListStyle style) {
        mContext = context;
        mStyle = style;
        mMessageFormat = new SimpleDateFormat(context.getResources().getString(R.string.message_data_format));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * Forwards paging requests from ScrollMoreListener to the listener set through
     * setOnLoadMoreListener; nothing happens when none is set.
     */
    @Override
    public void onLoadMore(int page) {
        if (mListener != null)
            mListener.onLoadMore(page);
    }

    public void onUpLoadMore() {
        if (mListener != null)
            mListener.onUpLoadMore();
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener listener) {
        mMsgStatusViewClickListener = listener;
    }

    public void setOnViewAttachedListener(OnViewAttachedListener listener) {
        mOnViewAttachedListener = listener;
    }

    /**
     * A holder leaving the screen is removed from ViewHolderController before the outside listener
     * hears of it.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewHolderController.getInstance().remove(holder);
        if (mOnViewAttachedListener != null) {
            mOnViewAttachedListener.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mOnViewAttachedListener != null) {
            mOnViewAttachedListener.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Releases ViewHolderController once the adapter leaves its RecyclerView, whereas the player
     * is released only through release().
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        ViewHolderController.getInstance().release();
    }

    /**
     * Lets the host react when rows enter or leave the window, called after the adapter's own
     * handling in the two overrides above.
     */
    public interface OnViewAttachedListener {

        void onViewAttachedToWindow(@NonNull ViewHolder holder);

        void onViewDetachedFromWindow(@NonNull ViewHolder holder);
    }

    /**
     * Receives paging requests that MsgListAdapter.onLoadMore and onUpLoadMore pass on.
     */
    @Deprecated
    public interface OnLoadMoreListener {
        void onLoadMore(int page);

        void onUpLoadMore();
    }

    public interface OnMsgStatusViewClickListener {
        void onStatusViewClick(LMMessageBean message);
    }

    /**
     * Handed to every holder at bind time; the holders decide which of these callbacks fire for
     * their rows.
     */
    public interface OnMsgClickListener {

        void onMessageSelect(LMMessageBean item);

        void onMessageLongClickSelect(View view, LMMessageBean item);

        void onUnknownMessageClick(LMMessageBean item);

        void onPhotoClick(View view, LMMessageBean item, int pos);

        void onStickerClick(View view, LMMessageBean item, int pos);

        void onVoiceClick(VoiceViewHolder voiceViewHolder, LMMessageBean item);

        void onFileClick(View view, LMMessageBean item);

        void onForwardsMessageClick(LMMessageBean item);

        void onReplyClick(View view, LMMessageBean item);

        void onMessageReply(View view, LMMessageBean item, int pos);

        void onMessageLayoutClick(LMMessageBean item);

        void onLocationClick(View view, LMMessageBean item);

        void openUrl(String url);

        void onCancelUpload(LMMessageBean item);

        void onCancelDownload(LMMessageBean item);
    }

    public interface OnMsgLongClickListener {
        void onMessageLongClick(View view, LMMessageBean message, int position);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(View view, LMMessageBean message);

        void onAvatarLongClick(View view, LMMessageBean message, int position);
    }

    /**
     * Receives the selected count from notifySelectionChanged.
     */
    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }

    /**
     * Default holder classes and layout resources read directly by onCreateViewHolder. Sent and
     * received types share one holder class and differ only in layout and the isSender flag given
     * to the holder's constructor.
     */
    public static class HoldersConfig {

        private Class<? extends BaseMessageViewHolder> mSendTxtHolder = TxtViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceiveTxtHolder = TxtViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mSendTxtReplyHolder = TxtReplyViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceiveTxtReplyHolder = TxtReplyViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mSendVoiceHolder = VoiceViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceiveVoiceHolder = VoiceViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mSendPhotoHolder = PhotoViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceivePhotoHolder = PhotoViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mSendLocationHolder = LocationViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceiveLocationHolder = LocationViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mSendVideoHolder = VideoViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceiveVideoHolder = VideoViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mSendFileHolder = FileViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mReceiveFileHolder = FileViewHolder.class;
        /**
         * One class serves both tip layouts, standard and light.
         */
        private Class<TipHolder> mTipMsgHolder = TipHolder.class;
        private Class<? extends BaseMessageViewHolder> mUnknownMsgHolder = UnknownViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mForwardsMsgHolder = ForwardsViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mDeleteMsgHolder = DeleteViewHolder.class;
        private Class<? extends BaseMessageViewHolder> mStickerMsgHolder = StickerViewHolder.class;

        /**
         * Each value must be a layout resource that the holder class for the same slot can bind,
         * because getHolder inflates it and hands the view to that class's constructor.
         */
        private int mSendTxtLayout = R.layout.item_send_text;
        private int mReceiveTxtLayout = R.layout.item_receive_txt;
        private int mSendVoiceLayout = R.layout.item_send_voice;
        private int mReceiveVoiceLayout = R.layout.item_receive_voice;
        private int mSendPhotoLayout = R.layout.item_send_photo;
        private int mReceivePhotoLayout = R.layout.item_receive_photo;
        private int mSendLocationLayout = R.layout.item_send_location;
        private int mReceiveLocationLayout = R.layout.item_receive_location;
        private int mSendFileLayout = R.layout.item_send_file;
        private int mReceiveFileLayout = R.layout.item_receive_file;
        private int mSendVideoLayout = R.layout.item_send_video;
        private int mReceiveVideoLayout = R.layout.item_receive_video;
        private int mTipLayout = R.layout.item_tip;
        private int mTipLightLayout = R.layout.item_tip_light;
        private int mSendTxtReplyLayout = R.layout.item_send_text_reply;
        private int mReceiveTxtReplyLayout = R.layout.item_receive_reply_txt;
        private int mSendUnknownMsgLayout = R.layout.item_send_unknown;
        private int mReceiveUnknownMsgLayout = R.layout.item_receive_unknown;
        private int mSendForwardsMsgLayout = R.layout.item_send_forwards;
        private int mReceiveForwardsMsgLayout = R.layout.item_receive_forwards;
        private int mSendStickerMsgLayout = R.layout.item_send_sticker;
        private int mReceiveStickerMsgLayout = R.layout.item_receive_sticker;
        private int mSendGifMsgLayout = R.layout.item_send_photo;
        private int mReceiveGifMsgLayout = R.layout.item_receive_photo;
        private int mDeleteLayout = R.layout.item_delete_holder;


    }


}

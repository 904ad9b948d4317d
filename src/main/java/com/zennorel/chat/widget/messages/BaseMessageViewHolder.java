/*
 * The constructor finds the shared views by id, initListener wires their listeners and onBind
 * fills them. Taps land in onClick, which tells views apart by identity, so a subclass can handle
 * its own views first and pass the rest to super. Listener fields are read only when a tap
 * happens, so the adapter may set them after initListener. The bubble, however, must be registered
 * through setItemLayout before initListener runs. Each visibility that onBind controls is set both
 * ways, so a recycled row keeps nothing from its previous message.
 */
package com.zennorel.chat.widget.messages;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.zennorel.chat.R;
import com.zennorel.chat.widget.messages.commons.ImageLoader;
import com.zennorel.chat.widget.messages.commons.ViewHolder;

import java.util.List;

/**
 * What every message row shares: the date label, avatar, sender name, send status (with resend
 * for a failed message) and the bubble ("item layout"), whose tap and long press go to the
 * message listeners. The adapter fills the fields before each bind.
 */
public abstract class BaseMessageViewHolder<MESSAGE extends LMMessageBean> extends ViewHolder<MESSAGE>
        implements View.OnClickListener {

    /**
     * The adapter writes these public fields, and subclasses read them, for example mContext for
     * string lookups and mMediaPlayer for playback.
     */
    public Context mContext;
    public MESSAGE mMessage;
    public int mPosition;
    public float mDensity;
    public int MAX_PHOTO_WIDTH;
    public int MAX_PHOTO_HEIGHT;
    public int MIN_PHOTO_WIDTH;
    public boolean mIsSender;
    public boolean isSelectedMode;
    public boolean reverse;
    /** True while the list scrolls; rows may then skip loading pictures. */
    public boolean mScroll;
    /**
     * With 0, onBind always hides the sender name. With any other value, it shows the name on
     * received rows that have a sender.
     */
    public int chat_type;
    public List<LMMessageBean> mData;
    public ImageLoader mImageLoader;
    public MediaPlayer mMediaPlayer;
    public MsgListAdapter.OnMsgClickListener mMsgClickListener;
    public MsgListAdapter.OnMsgLongClickListener mMsgLongClickListener;
    public MsgListAdapter.OnAvatarClickListener mAvatarClickListener;
    public MsgListAdapter.OnMsgStatusViewClickListener mMsgStatusViewClickListener;

    protected TextView mTvAddTime;
    protected ImageView mIvStatus;
    protected TextView mTvDate;
    protected TextView mTvDisplayName;
    protected ImageView mIvAvatar;
    protected View mResendView;
    /**
     * Stays null unless a subclass calls setItemLayout. In that case initListener gives the row no
     * tap or long-press handling.
     */
    private View mItemLayout;

    public BaseMessageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        // A row's layout may lack any of these ids, so findViewById can return null. Every use
        // below checks for null first.
        mTvAddTime = itemView.findViewById(R.id.tv_add_time);
        mIvStatus = itemView.findViewById(R.id.iv_status);
        mTvDate = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mTvDisplayName = itemView.findViewById(R.id.aurora_tv_msgitem_display_name);
        mIvAvatar = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        mResendView = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
    }

    /**
     * Does nothing at this level. Subclasses override it and call super.
     */
    public void applyStyle(MessageListStyle style) {
    }

    /**
     * Must run before initListener, as VoiceViewHolder does in its constructor. Otherwise the
     * bubble never gets its listeners.
     */
    protected void setItemLayout(View itemLayout) {
        mItemLayout = itemLayout;
    }

    /**
     * Called once, after the adapter has set the sizes.
     */
    public void initListener() {
        if (mItemLayout != null) {
            mItemLayout.setOnClickListener(this);
            // Returning true consumes the long press, so no tap follows it, even when no listener
            // is set.
            mItemLayout.setOnLongClickListener(v -> {
                if (mMsgClickListener != null && mMessage != null) {
                    mMsgClickListener.onMessageLongClickSelect(v, mMessage);
                }
                return true;
            });
        }
        if (mIvAvatar != null) {
            mIvAvatar.setOnClickListener(this);
        }
        if (mResendView != null) {
            mResendView.setOnClickListener(v -> {
                if (mMsgStatusViewClickListener != null) {
                    mMsgStatusViewClickListener.onStatusViewClick(mMessage);
                }
            });
        }
    }

    @Override
    public void onBind(MESSAGE message) {
        // Stored so that the click handlers report the message most recently bound to this row.
        mMessage = message;
        if (mTvDate != null) {
            mTvDate.setText(message.date_formar);
            // GONE rather than INVISIBLE, so a row without show_time takes no space for the date.
            mTvDate.setVisibility(message.show_time ? View.VISIBLE : View.GONE);
        }
        if (mTvAddTime != null) {
            mTvAddTime.setText(message.time_formar);
        }
        if (mIvAvatar != null && mImageLoader != null) {
            mImageLoader.loadAvatarImage(mIvAvatar, message.from_user);
        }
        if (mTvDisplayName != null) {
            // Names are shown in group chats only.
            if (chat_type != 0 && !mIsSender && message.from_user != null) {
                mTvDisplayName.setText(message.from_user.getDisplayName());
                showView(mTvDisplayName);
            } else {
                hideView(mTvDisplayName);
            }
        }
        if (mResendView != null) {
            // Resend shows only on the user's own rows whose message reports a failure.
            mResendView.setVisibility(mIsSender && message.isFail() ? View.VISIBLE : View.GONE);
        }
        if (mIvStatus != null) {
            // Only status 2 on the user's own message shows the read or unread icon. Any other
            // status, or a received message, hides it.
            if (mIsSender && message.message_status == 2) {
                mIvStatus.setImageResource(message.isReaded() ? R.drawable.ic_msg_read : R.drawable.ic_msg_unread);
                showView(mIvStatus);
            } else {
                hideView(mIvStatus);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar goes to the avatar listener and the registered bubble goes to the message
        // listener. Any other view passed here is ignored.
        if (v == mIvAvatar) {
            if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(v, mMessage);
            }
        } else if (v == mItemLayout && mMsgClickListener != null) {
            mMsgClickListener.onMessageLayoutClick(mMessage);
        }
    }

    /**
     * These helpers accept null, so subclasses can pass optional views without checking them
     * first.
     */
    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds a sticker message into a bubble: it sizes the image view from the sticker's stored width
 * and height, loads its src URL and, for sent messages, toggles the sending layout by status. The
 * sticker comes from the forwarded content when the message has a forward, otherwise from the
 * message's own content, and both the sizing and the URL follow that choice. Taps on the image go
 * to onStickerClick with the adapter position. Taps on the sending layout, which is looked up only
 * for sender holders, go to onCancelUpload before the base click handling.
 */
package com.zennorel.chat.widget.messages;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.eldatro.imsdk.bean.message.LMStickerBean;

/**
 * Sticker bubble; sizes the image view from the sticker's dimensions and loads the sticker URL.
 */
public class StickerViewHolder extends BaseMessageViewHolder implements View.OnClickListener,
        MsgListAdapter.DefaultMessageViewHolder {

    private ImageView mPhotoIv;

    private View mLayoutSending;

    public StickerViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mPhotoIv = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        if (mIsSender) {
            mLayoutSending = itemView.findViewById(R.id.aurora_layout_msgitem_sending);
            mLayoutSending.setOnClickListener(this);
        }
        setItemLayout(itemView.findViewById(R.id.aurora_flt_msgitem_photo));
    }

    @Override
    public void initListener() {
        super.initListener();
        mPhotoIv.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onStickerClick(v, mMessage, getAdapterPosition());
            }
        });
    }

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        // The existing params object is edited in place and set back after all branches so the new
        // size takes effect.
        ViewGroup.LayoutParams layoutParams = mPhotoIv.getLayoutParams();
        mTvAddTime.setText(message.time_formar);
        //调整image控件大小
        LMStickerBean sticker = message.hasForward() ? message.forward.content.sticker : message.content.sticker;
        int width = sticker.width;
        int height = sticker.height;
        // A width of 0 means no stored size, so the view takes the maximum width and wraps its
        // height.
        if (width == 0) {
            layoutParams.width = MAX_PHOTO_WIDTH;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (width < MAX_PHOTO_WIDTH) {
            // Both dimensions are raised to at least MIN_PHOTO_WIDTH, the height included, and
            // then the height is capped at MAX_PHOTO_HEIGHT without rescaling the width.
            if (width < MIN_PHOTO_WIDTH) {
                width = MIN_PHOTO_WIDTH;
            }
            if (height < MIN_PHOTO_WIDTH) {
                height = MIN_PHOTO_WIDTH;
            }
            layoutParams.width = width;
            if (height < MAX_PHOTO_HEIGHT) {
                layoutParams.height = height;
            } else {
                layoutParams.height = MAX_PHOTO_HEIGHT;
            }
        } else {
            layoutParams.width = MAX_PHOTO_WIDTH;
            // Keeps the aspect ratio using integer division. For example, with limits of 400 wide
            // and 500 high, an 800x1200 sticker gets 1200*400/800 = 600, which is then capped to
            // 500.
            height = height * MAX_PHOTO_WIDTH / width;
            if (height < MAX_PHOTO_HEIGHT) {
                layoutParams.height = height;
            } else {
                layoutParams.height = MAX_PHOTO_HEIGHT;
            }
        }
        mPhotoIv.setLayoutParams(layoutParams);
        String url;
        if (message.hasForward()) {
            url = message.forward.content.sticker.src;
        } else {
            url = message.content.sticker.src;
        }
        // An empty or null URL skips loading and leaves the image view's current drawable in
        // place.
        if (!TextUtils.isEmpty(url)) {
            mImageLoader.loadImage(mPhotoIv, url, false);
        }

        // message_status: 1 sending, 2 succeed, 3 failed
        if (message.send) {
            // Statuses other than 1, 2 and 3 leave the sending layout's visibility unchanged.
            switch (message.message_status) {
                case 2:
                    hideView(mLayoutSending);
                    Log.i("PhotoViewHolder", "send image succeed");
                    break;
                case 3:
                    hideView(mLayoutSending);
                    Log.i("PhotoViewHolder", "send image failed");
                    break;
                case 1:
                    showView(mLayoutSending);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aurora_layout_msgitem_sending) {
            if (mMsgClickListener != null) {
                mMsgClickListener.onCancelUpload(mMessage);
            }
        }
        super.onClick(v);
    }

}

/*
 * Shows an image message in a chat row, sized from its thumbnail, with a forward label, a GIF
 * badge and a sending overlay. The constructor finds the views, and for the sender layout only,
 * the sending overlay. initListener wires taps on the image to onPhotoClick with the adapter
 * position. onBind takes the image data from the forwarded content when there is a forward, else
 * from the message. It clamps the view size to the MIN and MAX photo constants, loads the
 * thumbnail, and toggles the badge and overlay by file name and send status. Tapping the sending
 * overlay asks the listener to cancel the upload.
 */
package com.zennorel.chat.widget.messages;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMImageBean;
import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.eldatro.imsdk.bean.message.LMMessageContentBean;

public class PhotoViewHolder extends BaseMessageViewHolder
        implements View.OnClickListener, MsgListAdapter.DefaultMessageViewHolder {

    private TextView mTvMsg, mTvForwardName;
    private ImageView mPhotoIv;
    private View mTvEdit, mTvVia, mTvGif;
    private View mLayoutSending, mLltForward;


    public PhotoViewHolder(View itemView, boolean isReceiver) {
        super(itemView, isReceiver);
        mTvEdit = itemView.findViewById(R.id.tv_edited);
        mTvMsg = itemView.findViewById(R.id.aurora_tv_msgitem_message);
        mPhotoIv = itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mTvVia = itemView.findViewById(R.id.tv_via);
        mTvGif = itemView.findViewById(R.id.tv_gif);
        // Only the sender layout has the sending overlay, so mLayoutSending is looked up and made
        // clickable only when mIsSender is set.
        if (mIsSender) {
            mLayoutSending = itemView.findViewById(R.id.aurora_layout_msgitem_sending);
            mLayoutSending.setOnClickListener(this);
        }
        mLltForward = itemView.findViewById(R.id.llt_forward);
        mTvForwardName = itemView.findViewById(R.id.tv_forward_name);

        setItemLayout(itemView.findViewById(R.id.aurora_flt_msgitem_photo));
    }

    @Override
    public void initListener() {
        super.initListener();
        // getAdapterPosition is read at tap time, so the listener gets the row's current position
        // rather than the position it had at bind.
        mPhotoIv.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onPhotoClick(v, mMessage, getAdapterPosition());
            }
        });
    }

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        if (message.hasForward()) {
            mTvForwardName.setText(message.forward.from_user.nickname);
            showView(mLltForward);
        } else
            hideView(mLltForward);

        ViewGroup.LayoutParams layoutParams = mPhotoIv.getLayoutParams();
        mTvAddTime.setText(message.time_formar);
        // Dimensions and the URL below come from the forwarded content for a forward.
        LMImageBean image = message.hasForward() ? message.forward.content.image : message.content.image;
        int picW = image.thumb.width;
        int picH = image.thumb.height;

        // A zero thumbnail width gives no usable size, so the view takes the full MAX_PHOTO_WIDTH
        // and wraps its height.
        if (picW == 0) {
            layoutParams.width = MAX_PHOTO_WIDTH;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (picW < MAX_PHOTO_WIDTH) {
            // Narrow images keep their own size, but both sides are raised to at least
            // MIN_PHOTO_WIDTH and the height is capped at MAX_PHOTO_HEIGHT.
            if (picW < MIN_PHOTO_WIDTH) {
                picW = MIN_PHOTO_WIDTH;
            }
            if (picH < MIN_PHOTO_WIDTH) {
                picH = MIN_PHOTO_WIDTH;
            }
            layoutParams.width = picW;
            if (picH < MAX_PHOTO_HEIGHT) {
                layoutParams.height = picH;
            } else {
                layoutParams.height = MAX_PHOTO_HEIGHT;
            }
        } else {
            layoutParams.width = MAX_PHOTO_WIDTH;
            // Wide images are scaled to MAX_PHOTO_WIDTH and keep their aspect ratio; multiplying
            // before dividing keeps integer precision. For a thumbnail twice MAX_PHOTO_WIDTH wide
            // and 600 high, myHeight is 300, then capped at MAX_PHOTO_HEIGHT.
            int myHeight = picH * MAX_PHOTO_WIDTH / picW;
            if (myHeight < MAX_PHOTO_HEIGHT) {
                layoutParams.height = myHeight;
            } else {
                layoutParams.height = MAX_PHOTO_HEIGHT;
            }
        }
        mPhotoIv.setLayoutParams(layoutParams);
        LMMessageContentBean content;
        if (message.hasForward())
            content = message.forward.content;
        else
            content = message.content;
        String uri = content.image.thumb.url;
        // A null or empty thumbnail URL skips the load, and the view keeps whatever drawable it
        // already holds.
        if (!TextUtils.isEmpty(uri)) {
            mImageLoader.loadImage(mPhotoIv, uri, true);
        }

        if (content.image != null) {
            String fileName = content.image.src.realname;
            // The GIF badge depends only on the source file name ending in lowercase "gif", so a
            // name ending in "GIF" does not show it.
            if (!TextUtils.isEmpty(fileName) && fileName.endsWith("gif"))
                showView(mTvGif);
            else
                hideView(mTvGif);
        }


        //发送图片，显示进度
        if (message.send) {
            // Status 1 shows the sending overlay and statuses 2 and 3 hide it; other statuses
            // leave it as it was.
            switch (message.message_status) {
                case 1: {
                    showView(mLayoutSending);
                    break;
                }
                case 3: {
                    hideView(mLayoutSending);
                    Log.i("PhotoViewHolder", "send image failed");
                    break;
                }
                case 2: {
                    hideView(mLayoutSending);
                    Log.i("PhotoViewHolder", "send image succeed");
                    break;
                }
            }
        }
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
    }

    /**
     * Converts dp to pixels by the display density and rounds to the nearest pixel: 10 dp at
     * density 2.75 is 27.5, and adding 0.5 gives 28.
     */
    public static int dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.aurora_layout_msgitem_sending && mMsgClickListener != null) {
            mMsgClickListener.onCancelUpload(mMessage);
        }
    }
}

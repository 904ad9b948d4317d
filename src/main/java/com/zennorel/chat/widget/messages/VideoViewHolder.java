/*
 * Binds a video message. It shows a forward banner, an mm:ss duration label, a thumbnail sized to
 * per-holder limits and an edited marker. For sent messages it also shows either the sending
 * layout or the play icon, depending on status. The video part comes from the forward's content
 * when the message has a forward and from the message's own content otherwise, and the sizing,
 * thumbnail URL and duration all follow that choice. The size limits are set in pixels from dp
 * values in the constructor, before any bind. Taps on the thumbnail report onPhotoClick with the
 * adapter position, and taps on the sending layout, found only for sender holders, report
 * onCancelUpload after the base click handling.
 */
package com.zennorel.chat.widget.messages;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.zennorel.core.util.UIUtil;
import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.eldatro.imsdk.bean.message.LMVideoBean;

public class VideoViewHolder extends BaseMessageViewHolder implements View.OnClickListener,
        MsgListAdapter.DefaultMessageViewHolder {


    private ImageView mPhotoIv;

    private View mLayoutSending;
    private View mIvPlay;
    private TextView mTvDuration;


    private View mLltForward;
    private TextView tv_forward_name;
    private View mTvEdit;

    public VideoViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        this.mIsSender = isSender;
        mTvEdit = itemView.findViewById(R.id.tv_edited);
        mPhotoIv = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mTvAddTime = (TextView) itemView.findViewById(R.id.tv_add_time);
        mIvStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        mIvPlay = itemView.findViewById(R.id.iv_play);
        mLltForward = itemView.findViewById(R.id.llt_forward);
        mTvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
        if (mIsSender) {
            mLayoutSending = itemView.findViewById(R.id.aurora_layout_msgitem_sending);
            mLayoutSending.setOnClickListener(this);
        }
        // The forward name is looked up inside the forward container, so llt_forward must exist in
        // every layout this holder inflates.
        tv_forward_name = (TextView) mLltForward.findViewById(R.id.tv_forward_name);
        // Size limits are converted through UIUtil.dp2px into these per-holder fields, which hide any
        // inherited ones.
        MAX_PHOTO_WIDTH = UIUtil.dp2px(225.0F);
        MAX_PHOTO_HEIGHT = UIUtil.dp2px(300.0F);
        MIN_PHOTO_WIDTH = UIUtil.dp2px(125.0F);
        setItemLayout(itemView.findViewById(R.id.flt_msgitem_photo));
    }

    @Override
    public void initListener() {
        super.initListener();
        mPhotoIv.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onPhotoClick(v, mMessage, getAdapterPosition());
            }
        });
    }

    /**
     * Set once in the constructor and read by onBind for every message.
     */
    private int MAX_PHOTO_WIDTH;
    private int MAX_PHOTO_HEIGHT;
    private int MIN_PHOTO_WIDTH;

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        ViewGroup.LayoutParams layoutParams = mPhotoIv.getLayoutParams();
        if (message.hasForward()) {
            showView(mLltForward);
            tv_forward_name.setText(message.forward.from_user.nickname);
        } else {
            hideView(mLltForward);
        }
        String videoInfo = getVideoInfo(message);
        // getVideoInfo returns an empty string only when the video part is null, and the label is
        // hidden in that case.
        if (!TextUtils.isEmpty(videoInfo)) {
            showView(mTvDuration);
            mTvDuration.setText(videoInfo);
        } else {
            hideView(mTvDuration);
        }
        //调整image控件大小
        LMVideoBean video = message.hasForward() ? message.forward.content.video : message.content.video;
        int width = video.thumb.width;
        int height = video.thumb.height;
        // A zero thumbnail width means no stored size, so the view uses the maximum width and
        // wraps its height.
        if (width == 0) {
            layoutParams.width = MAX_PHOTO_WIDTH;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (width < MAX_PHOTO_WIDTH) {
            // Narrow thumbnails are raised to at least MIN_PHOTO_WIDTH in both dimensions, and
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
            // Scales the height to the capped width using integer division. With limits of 450x600
            // pixels, a 900x1600 thumbnail gives 1600*450/900 = 800, which is capped to 600.
            height = height * MAX_PHOTO_WIDTH / width;
            if (height < MAX_PHOTO_HEIGHT) {
                layoutParams.height = height;
            } else {
                layoutParams.height = MAX_PHOTO_HEIGHT;
            }
        }
        mPhotoIv.setLayoutParams(layoutParams);
        // The null check covers layouts that have no edited marker.
        if (mTvEdit != null) {
            if (message.isEdit()) {
                showView(mTvEdit);
            } else {
                hideView(mTvEdit);
            }
        }
        String url;
        // The thumbnail is read from the video part, not content.image.
        url = video.thumb.url;
        if (!TextUtils.isEmpty(url)) {
            mImageLoader.loadImage(mPhotoIv, url, true);
        }


        // message_status: 1 sending, 2 succeed, 3 failed
        if (message.isSend()) {
            switch (message.message_status) {
                case 2:
                    hideView(mLayoutSending);
                    showView(mIvPlay);

                    Log.i("PhotoViewHolder", "send image succeed");
                    break;
                case 3:
                    hideView(mLayoutSending);
                    showView(mIvPlay);

                    Log.i("PhotoViewHolder", "send image failed");
                    break;
                case 1:
                    showView(mLayoutSending);
                    hideView(mIvPlay);

                    break;
                default:
                    hideView(mLayoutSending);
                    showView(mIvPlay);
                    break;
            }
        }
    }

    private String getVideoInfo(LMMessageBean msg) {
        String str = "";
        LMVideoBean video;
        if (msg.hasForward()) {
            video = msg.forward.content.video;
        } else {
            video = msg.content.video;
        }
        if (video != null) {
            // The duration is truncated to whole seconds and split into minutes and seconds, each
            // padded to two digits. For example, 125 gives 02:05, and 3725 gives 62:05 because
            // minutes are not wrapped into hours.
            int duration = (int) video.clip.duration;
            int second = duration % 60;
            int minute = duration / 60;
            String sec = second >= 10 ? String.valueOf(second) : ("0" + second);
            String min = minute >= 10 ? String.valueOf(minute) : ("0" + minute);
            str = min + ":" + sec;
        }
        return str;
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Base click handling runs before the cancel callback here, the reverse of the order in
        // the sticker holder.
        if (v.getId() == R.id.aurora_layout_msgitem_sending) {
            if (mMsgClickListener != null) {
                mMsgClickListener.onCancelUpload(mMessage);
            }
        }
    }

}

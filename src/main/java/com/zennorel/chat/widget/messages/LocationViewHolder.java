/*
 * Shows a location message as an image and an address in a chat row and reports taps on it. The
 * constructor looks up this row's views, including the time and status views the base class
 * declares, and registers the location block as click target. onBind fills the forward label, the
 * image and the address. onClick passes taps on the block to the listener's onLocationClick.
 */
package com.zennorel.chat.widget.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMMessageBean;

public class LocationViewHolder extends BaseMessageViewHolder implements View.OnClickListener,
        MsgListAdapter.DefaultMessageViewHolder {

    private ImageView mPhotoIv;
    private TextView mTvAddress, mTvForwardName;
    private View mFltForward;

    public LocationViewHolder(View itemView, boolean isReceiver) {
        super(itemView, isReceiver);
        mPhotoIv = itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mTvAddress = itemView.findViewById(R.id.tv_address);
        // mTvAddTime and mIvStatus are inherited fields that this class assigns itself from its
        // own layout.
        mTvAddTime = itemView.findViewById(R.id.tv_add_time);
        mIvStatus = itemView.findViewById(R.id.iv_status);
        mTvForwardName = itemView.findViewById(R.id.tv_forward_name);
        mFltForward = itemView.findViewById(R.id.flt_forward);
        View itemLayout = itemView.findViewById(R.id.llt_location);
        setItemLayout(itemLayout);
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        if (message.hasForward()) {
            mTvForwardName.setText(message.forward.from_user.nickname);
            showView(mFltForward);
        } else
            hideView(mFltForward);

        // While mScroll is set, a placeholder drawable is shown and no image load starts;
        // otherwise the location photo URL is loaded through mImageLoader.
        if (mScroll) {
            mPhotoIv.setImageResource(R.drawable.icon_default_photo_holder);
        } else {
            mImageLoader.loadImage(mPhotoIv, message.getContent().location.photo, true);
        }
        mTvAddress.setText(message.getContent().location.getAddress());
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other holders in this package, this method does not call super.onClick first,
        // so the base click handling never runs for this row.
        if (v.getId() == R.id.llt_location) {
            if (mMsgClickListener != null) {
                mMsgClickListener.onLocationClick(v, mMessage);
            }
        }
    }
}

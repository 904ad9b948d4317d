/*
 * Shows a fixed placeholder string for a message bound to this holder and clears any compound
 * drawables from the text view. Tapping the text runs the inherited click handling first, then
 * reports onUnknownMessageClick with the bound message.
 */
package com.zennorel.chat.widget.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMMessageBean;

public class UnknownViewHolder extends BaseMessageViewHolder implements View.OnClickListener,
        MsgListAdapter.DefaultMessageViewHolder {


    private TextView mTvAddTime;
    private ImageView mIvStatus;
    private TextView mTvMsg;

    public UnknownViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mTvAddTime = (TextView) itemView.findViewById(R.id.tv_add_time);
        mIvStatus = (ImageView) itemView.findViewById(R.id.iv_status);
        mTvMsg = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_message);
        setItemLayout(mTvMsg);
        mTvMsg.setOnClickListener(this);
    }

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        mTvMsg.setText(R.string.unknown_message_type);
        // Clearing all four drawables on each bind keeps none left over from an earlier bind of
        // this view.
        mTvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.aurora_tv_msgitem_message) {
            if (mMsgClickListener != null) {
                mMsgClickListener.onUnknownMessageClick(mMessage);
            }
        }
    }
}

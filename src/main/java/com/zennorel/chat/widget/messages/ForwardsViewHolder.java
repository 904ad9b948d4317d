/*
 * Shows a forwarded message bundle as a title and a preview in a chat row and reports taps on it.
 * onBind fills an optional forwarded-from label and the bundle's title and preview. onClick hands
 * the listener the inner forwarded message when one exists, else the message itself.
 */
package com.zennorel.chat.widget.messages;

import android.view.View;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMMessageBean;

public class ForwardsViewHolder extends BaseMessageViewHolder implements View.OnClickListener,
        MsgListAdapter.DefaultMessageViewHolder {
    private TextView mTvTitle, mTvPreview, mTvForwardName;
    private View mFltForward;

    public ForwardsViewHolder(View itemView, boolean isReceiver) {
        super(itemView, isReceiver);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvPreview = itemView.findViewById(R.id.tv_preview);
        mTvForwardName = itemView.findViewById(R.id.tv_forward_name);
        mFltForward = itemView.findViewById(R.id.flt_forward);
        View itemLayout = itemView.findViewById(R.id.llt_forwards);
        itemLayout.setOnClickListener(this);
        setItemLayout(itemLayout);
    }

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        if (message.hasForward()) {
            mTvForwardName.setText(message.forward.from_user.nickname);
            showView(mFltForward);
        } else
            hideView(mFltForward);

        // When content or msg_list is null, neither text view is written, so both keep the text
        // they had before this bind.
        if (message.getContent() != null && message.getContent().msg_list != null) {
            mTvTitle.setText(message.getContent().msg_list.title);
            mTvPreview.setText(message.getContent().msg_list.preview);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only taps on the bundle layout reach the listener; the base onClick still runs first for
        // every view.
        if (v.getId() == R.id.llt_forwards && mMsgClickListener != null) {
            mMsgClickListener.onForwardsMessageClick(mMessage.hasForward() ? mMessage.forward : mMessage);
        }
    }
}

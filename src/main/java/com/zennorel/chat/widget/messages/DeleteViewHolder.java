/*
 * The base class binds the shared row parts, then the tip label gets the fixed deleted-message
 * text. No bubble is registered, so the row answers only avatar and resend taps.
 */
package com.zennorel.chat.widget.messages;

import android.view.View;
import android.widget.TextView;

import com.eldatro.imsdk.bean.message.LMMessageBean;
import com.zennorel.chat.R;

/**
 * Row left in place of a deleted message.
 */
public class DeleteViewHolder extends BaseMessageViewHolder {

    private final TextView mTvTip;

    public DeleteViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mTvTip = itemView.findViewById(R.id.tv_tip);
    }

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        mTvTip.setText(R.string.message_deleted);
    }
}

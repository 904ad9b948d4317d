/*
 * Binds a system tip row, showing the message content's tip_text in a single text view. Taps on
 * the tip text or the avatar are routed to the onClick this holder inherits.
 */
package com.zennorel.chat.widget.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMMessageBean;

public class TipHolder extends BaseMessageViewHolder implements View.OnClickListener {

    private TextView mTvTip;
    private ImageView mIvAvatar;


    public TipHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mTvTip = (TextView) itemView.findViewById(R.id.tv_tip);
        mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        mIvAvatar.setOnClickListener(this);
        mTvTip.setOnClickListener(this);
    }


    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        // With no content, the text view keeps the text it showed before.
        if (message.content != null) {
            mTvTip.setText(message.content.tip_text);
        }
    }
}

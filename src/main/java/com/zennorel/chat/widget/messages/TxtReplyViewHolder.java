/*
 * Extends the plain text bubble with a quoted-reply block. The block shows the replied-to sender's
 * nickname, the reply's tip_text and, for type 2 replies, a thumbnail. The text root's click
 * listener reports onReplyClick with the bound message.
 */
package com.zennorel.chat.widget.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMMessageBean;

public class TxtReplyViewHolder extends TxtViewHolder implements MsgListAdapter.DefaultMessageViewHolder {

    private TextView mTvReplyName;
    private TextView mTvReplyValue;
    private ImageView mIvPhoto;

    public TxtReplyViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mTvReplyName = (TextView) itemView.findViewById(R.id.tv_reply_name);
        mTvReplyValue = (TextView) itemView.findViewById(R.id.tv_reply_value);
        mIvPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        View llt = itemView.findViewById(R.id.llt_text_root);
        llt.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onReplyClick(v, mMessage);
            }
        });
        // This runs after the parent constructor's own setItemLayout call, so it is the last such
        // call made.
        setItemLayout(llt);
    }

    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        // With no reply, the block keeps whatever it showed before. The thumbnail is hidden for
        // any type other than 2 so that it does not carry over between binds.
        if (message.reply != null) {
            mTvReplyName.setText(message.reply.from_user.nickname);
            // type 2: image reply, show its thumbnail
            if (message.reply.isType(2)) {
                showView(mIvPhoto);
                mImageLoader.loadImage(mIvPhoto, message.reply.content.image.thumb.url, true);
            } else {
                hideView(mIvPhoto);
            }
            mTvReplyValue.setText(message.reply.content.tip_text);
        }
    }
}

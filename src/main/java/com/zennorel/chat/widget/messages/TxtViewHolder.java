/*
 * Binds a text message bubble. It shows a forward banner with the forwarder's nickname when the
 * message has a forward, then sets the text on a CommentTextView from getContent().tip_text.
 * Subclasses reuse mMsgTv and this onBind before adding their own views.
 */
package com.zennorel.chat.widget.messages;

import android.view.View;
import android.widget.TextView;

import com.zennorel.business.view.CommentTextView;
import com.zennorel.chat.R;
import com.eldatro.imsdk.bean.message.LMMessageBean;

public class TxtViewHolder extends BaseMessageViewHolder implements MsgListAdapter.DefaultMessageViewHolder {

    protected CommentTextView mMsgTv;


    private View mLltForward;
    private TextView tv_forward_name;

    public TxtViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mMsgTv = (CommentTextView) itemView.findViewById(R.id.aurora_tv_msgitem_message);
        setItemLayout(itemView.findViewById(R.id.llt_text));

        mLltForward = itemView.findViewById(R.id.llt_forward);
        tv_forward_name = (TextView) itemView.findViewById(R.id.tv_forward_name);

    }


    @Override
    public void onBind(LMMessageBean message) {
        super.onBind(message);
        if (message.hasForward()) {
            // The null check lets layouts without this view still bind, and the banner's
            // visibility is toggled either way.
            if (tv_forward_name != null) {
                tv_forward_name.setText(message.forward.from_user.nickname);
            }
            showView(mLltForward);
        } else {
            hideView(mLltForward);
        }
        CharSequence text = message.getContent().tip_text;
        mMsgTv.setText(text);
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        super.applyStyle(style);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}

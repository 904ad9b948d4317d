/*
 * setAdapter does all the setup. It builds a vertical, reversed LinearLayoutManager, shares it and
 * the style with the adapter, installs one ScrollMoreListener for that adapter, and only then
 * attaches the adapter. loadmoreFinish passes the end of a load on to that listener. Before the
 * first setAdapter call it does nothing, and getLinearLayoutManager returns null.
 */
package com.zennorel.chat.widget.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat's message list: newest message at index 0, laid out from the bottom, and asks its
 * adapter for older messages as the user scrolls up.
 */
public class MessageList extends RecyclerView {

    private final MessageListStyle mStyle = new MessageListStyle();
    private LinearLayoutManager mLayoutManager;
    private ScrollMoreListener mScrollMoreListener;

    public MessageList(Context context) {
        super(context);
    }

    public MessageList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(MsgListAdapter adapter) {
        // The third argument, reverseLayout, is what puts index 0 at the bottom. The adapter is
        // handed the same manager instance.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(mLayoutManager);
        adapter.setLayoutManager(mLayoutManager);
        adapter.setStyle(getContext(), mStyle);
        // Removing the old listener keeps repeated setAdapter calls from stacking listeners that
        // are each tied to an earlier adapter.
        if (mScrollMoreListener != null) {
            removeOnScrollListener(mScrollMoreListener);
        }
        mScrollMoreListener = new ScrollMoreListener(mLayoutManager, adapter);
        addOnScrollListener(mScrollMoreListener);
        // This method overloads setAdapter rather than overriding it. Only a call whose argument
        // is typed MsgListAdapter runs the setup above.
        super.setAdapter(adapter);
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return mLayoutManager;
    }

    public void loadmoreFinish() {
        if (mScrollMoreListener != null) {
            mScrollMoreListener.loadmoreFinish();
        }
    }
}

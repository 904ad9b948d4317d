package com.zennorel.chat.widget.messages.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the message list bound to one item.
 */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called on every bind of a recycled row, so it must reset whatever a previous item set.
     */
    public abstract void onBind(DATA data);
}

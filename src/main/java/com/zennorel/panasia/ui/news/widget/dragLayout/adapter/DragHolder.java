/*
 * Base holder for drag layout rows; it casts the row view to a ViewGroup, so that view must be
 * one, and subclasses supply the movable TextView.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DragHolder extends RecyclerView.ViewHolder {
    public ViewGroup itemContainer;

    public DragHolder(View itemView) {
        super(itemView);
        itemContainer = (ViewGroup) itemView;
    }

    /**
     * 提供可移动的textView
     * @return TextView
     */
    public abstract TextView getTextView();

}

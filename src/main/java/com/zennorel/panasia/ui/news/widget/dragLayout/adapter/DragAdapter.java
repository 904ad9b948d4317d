/*
 * Adapts a list of DragItem entries to a RecyclerView for a DragLayout and hands row creation and
 * binding to a DragHolderListener. It also answers the layout's OnItemChangeListener callbacks:
 * whether a row may start a drag, whether a row may accept a drop, and how to apply a move. The
 * items list is the caller's own list object, so moves reorder it in place. selectedPosition is
 * set from outside and marks the one row that refreshItems leaves alone.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.panasia.ui.news.widget.dragLayout.DragItem;
import com.zennorel.panasia.ui.news.widget.dragLayout.DragLayout;
import com.zennorel.panasia.ui.news.widget.dragLayout.OnItemChangeListener;

import java.util.Collections;
import java.util.List;

public class DragAdapter extends RecyclerView.Adapter implements OnItemChangeListener {
    /**
     * The caller's list, kept by reference; volatile only publishes the reference itself, not
     * changes to the list's contents.
     */
    protected volatile List<DragItem> items;
    protected Context context;
    protected DragLayout dragLayout;
    protected DragHolderListener listener;

    /**
     * Starts at 0 until setSelectedPosition is called.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder this adapter creates comes from onCreateDragHolder.
        onBindDragHolder((DragHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return onCreateDragHolder(viewGroup, i);
    }

    public DragAdapter(Context context, List<DragItem> items, DragLayout dragLayout, DragHolderListener listener) {
        this.context = context;
        this.items = items;
        this.dragLayout = dragLayout;
        this.listener = listener;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        //推拽item的时候其他的item也要跟着动
        if (fromPosition < toPosition) {
            // Adjacent swaps slide the dragged item along and shift the rows in between by one;
            // e.g. moving 1 to 3 in [A,B,C,D] gives [A,C,B,D], then [A,C,D,B].
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean canStartDrag(int position) {
        // Only rows flagged shakeable may begin a drag.
        return items.get(position).isShakeable();
    }

    @Override
    public boolean canDropAt(int position) {

        return items.get(position).isRemovable();
    }



    public DragHolder onCreateDragHolder(ViewGroup viewGroup, int i) {
        if (listener != null) {
            // The view type i is ignored, so every row uses the same holder kind.
            return listener.createHolder();
        }
        return null;
    }

    public void onBindDragHolder(@NonNull DragHolder holder , int i) {
        if (listener != null) {
            listener.bindHolder(holder, items.get(i), i);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 刷新除选中位置之外的item
     */
    public void refreshItems() {
        // Rows before selectedPosition and rows after it are notified separately, so the selected
        // row is not rebound.
        notifyItemRangeChanged(0, selectedPosition);
        notifyItemRangeChanged(selectedPosition + 1, getItemCount() - 1);
    }
}

package com.zennorel.business.view.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Every holder must be a BaseViewHolder, because onBindViewHolder casts to it.
 */
public abstract class KeyboardSearchBaseAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Resources resources;
    public Context context;
    protected View.OnClickListener itemClickListener;
    protected List items;

    public KeyboardSearchBaseAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the list of data items backing this adapter.
     *
     * @return The data items, possibly null.
     */
    public List getItems() {
        return items;
    }

    /**
     * Replace the list of data items backing this adapter.
     *
     * @param items The new data items
     */
    protected void setItems(List items) {
        this.items = items;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Throws ClassCastException if onCreateViewHolder returns another holder type.
        bindItemView((BaseViewHolder) holder, position);
    }

    public void bindItemView(BaseViewHolder holder, int position) {
        // The bound item is stored as the view's tag, so the shared itemClickListener can read it
        // from the clicked view.
        holder.itemView.setTag(items != null ? items.get(position) : null);
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * A subclass should inherit BaseViewHolder to provide an effective way of managing item views.
     * Once View Holder is implemented, you can keep references to your layout items in them.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // The listener is read when the holder is created. Setting it later does not affect
            // holders that already exist.
            if (itemClickListener != null) {
                itemView.setOnClickListener(itemClickListener);
            }
        }

        protected void onRecycled() {
        }


    }


}

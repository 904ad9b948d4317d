package com.zennorel.panasia.base.pinned;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One row of a list with pinned section headers: a header text or a content item, and its type. */
public class PinnedHeaderEntity<T> implements MultiItemEntity {
    private final T data;
    private final int itemType;

    public PinnedHeaderEntity(T data, int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

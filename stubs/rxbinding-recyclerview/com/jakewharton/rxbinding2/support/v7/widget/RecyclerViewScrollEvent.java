// Stand-in for rxbinding-recyclerview-v7 2.2.0 (RecyclerViewScrollEvent), which is built on the
// support-library RecyclerView; this one takes the androidx RecyclerView the app uses.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.recyclerview.widget.RecyclerView;

/** One scroll of a RecyclerView by dx, dy pixels. */
public final class RecyclerViewScrollEvent {

    private final RecyclerView view;
    private final int dx;
    private final int dy;

    RecyclerViewScrollEvent(RecyclerView view, int dx, int dy) {
        this.view = view;
        this.dx = dx;
        this.dy = dy;
    }

    public RecyclerView view() {
        return view;
    }

    public int dx() {
        return dx;
    }

    public int dy() {
        return dy;
    }
}

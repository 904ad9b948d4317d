/*
 * Turns single taps and long presses on a RecyclerView into item callbacks that receive the view
 * holder under the finger and its adapter position. A GestureDetector sees each event passed to
 * onInterceptTouchEvent, which never intercepts, so scrolling and ItemTouchHelper keep their own
 * handling. attach is the only way to create an instance, and the registered touch listener keeps
 * it alive.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * touch helper. using {@link #attach(RecyclerView, OnItemTouchEvent)} to init
 */
class HoldTouchHelper {
    private RecyclerView recyclerView;
    private OnItemTouchEvent touchEvent;
    private GestureDetectorCompat gestureDetector;

    private HoldTouchHelper(RecyclerView recyclerView, OnItemTouchEvent touchEvent) {
        this.recyclerView = recyclerView;
        this.touchEvent = touchEvent;

        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are ignored when no touchEvent was given.
                if (touchEvent != null) {
                    // Null when the touch falls between rows, in which case no callback is made.
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (view != null) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                        touchEvent.onItemClick(recyclerView, viewHolder, viewHolder.getAdapterPosition());
                    }
                }
                // Consumes the tap inside the detector only; the RecyclerView still receives the
                // event because interception stays false.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                    touchEvent.onItemLongPress(recyclerView, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        };
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), gestureListener);
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false never claims the gesture, so the detector only watches the
                // stream while RecyclerView and ItemTouchHelper keep handling it.
                gestureDetector.onTouchEvent(e);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * 视图点触事件监听
     */
    public interface OnItemTouchEvent {
        void onItemLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);

        void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);
    }

    public static void attach(RecyclerView recyclerView, OnItemTouchEvent touchEvent) {
        // The new instance is not returned; its state lives on through the touch listener it adds.
        new HoldTouchHelper(recyclerView, touchEvent);
    }
}

/*
 * Lets a list nested in a scrolling parent keep vertical drags for itself while handing clearly
 * horizontal swipes to the parent. On each move it measures the offset from the down point and
 * tells the parent whether it may intercept.
 */
package com.zennorel.panasia.ui.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SearchRecyclerView extends RecyclerView {
    public SearchRecyclerView(Context context) {
        super(context);
    }

    public SearchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float mDownX;
    private float mDownY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch(e.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point. A move of 60 px across and 10 px down
                // lets the parent intercept; 40 px across and 10 px down meets neither limit, so
                // the parent stays blocked.
                if ((Math.abs(e.getY() - mDownY) < 30) && (Math.abs(e.getX() - mDownX) > 50)) {
//                    横向滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
//                    纵向滑动 外层不拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
        }
        return super.dispatchTouchEvent(e);
    }
}

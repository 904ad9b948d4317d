/*
 * Slides this layout up out of view while a RecyclerView scrolls down, and back when it scrolls
 * up, by animating its top margin. The public scrollListener, once added to a list, sums scroll
 * distance in each direction and calls hide or show past a 200 px threshold. Both drive one shared
 * ValueAnimator from 0 to -hideOffset, run forward to hide and reversed to show. The idle flag
 * blocks a new run until the listener callbacks report that the current one has ended, and state
 * records which way it last went.
 */
package com.zennorel.panasia.ui.news.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.core.util.UIUtil;
import com.zennorel.panasia.R;

public class ScrollAnimationLinearlayout extends LinearLayout implements Animator.AnimatorListener{


    //    toolbar的高度
    private int hideOffset;
    /**
     * Pixels scrolled upward since the list was last idle; the sum stays negative because upward
     * dy is negative.
     */
    private int upScrollDistance;
    /**
     * Pixels scrolled downward since the list was last idle.
     */
    private int downScrollDistance;
    //    滑动距离
    private  static final int SCROLL_THRESHOLD = 200;

    private ValueAnimator animator;

    private final int STATE_HIDDEN = 1;
    private final int STATE_SHOWN = 2;
    private int state = STATE_SHOWN;
    private boolean idle = true;//表明前一个动画已经结束
    public ScrollAnimationLinearlayout(Context context) {
        this(context, null);
    }

    public ScrollAnimationLinearlayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ScrollAnimationLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollAnimationLinearlayout);
        // Reads attribute index 2 as a dimension in pixels, falling back to 44 dp converted to pixels.
        hideOffset = typedArray.getDimensionPixelSize(2, UIUtil.dpToPx(44.0f));
        typedArray.recycle();
    }


    //    监听滚动
    public  RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Distances restart when the list comes to rest, so the threshold applies per fling or
            // drag.
            if (newState==RecyclerView.SCROLL_STATE_IDLE){
                downScrollDistance = 0;
                upScrollDistance = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy：>0 开始纵向向下滑动。<0 开始纵向向上滑动。
//          如果y在向下滚动 滚动的距离大于threshold 隐藏本控件
            if (dy>0){
                // For example, a dy of 80 on three frames sums to 240 and passes 200, which hides
                // the layout if it is shown and idle. Hiding does not reset the sum; only the idle
                // scroll state does.
                downScrollDistance+=dy;
                if (downScrollDistance>SCROLL_THRESHOLD&&state ==STATE_SHOWN){
                    hide();
                }
            }else {
                // A dy of zero also lands here and adds nothing.
                upScrollDistance +=dy;
                if (upScrollDistance < -SCROLL_THRESHOLD && state == STATE_HIDDEN) {
//                如果向下动了 开始往上拉 阈值达到-thresthhold 开始向下动
                    show(); // when scroll up over the threshold and item is hidden, we need to show the toolbar with animation
                }
            }
        }
    };

    private void hide(){
        if (!idle){
            return;
        }
        // State flips before the delayed animation starts, so later downward scroll events do not
        // call hide again.
        state = STATE_HIDDEN;
        idle = false;
        ValueAnimator objectAnimator = getObjectAnimator();
        objectAnimator.start();
    }

    private void show(){
        if (!idle){
            return;
        }
        state  = STATE_SHOWN;
        idle = false;
        ValueAnimator objectAnimator = getObjectAnimator();
        // Reversing runs the same animator from -hideOffset back to 0. Each run waits 200 ms and
        // then lasts 300 ms.
        objectAnimator.reverse();
    }

    private ValueAnimator getObjectAnimator(){
        if (animator==null){
            // Created once on first use, so the hideOffset read in the constructor stays fixed for
            // the animator's lifetime.
            animator = ValueAnimator.ofInt(0, -hideOffset);
            animator.addUpdateListener(this::updateTopMargin);
            animator.setDuration(300);
            animator.setStartDelay(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(this);
        }
        return animator;
    }

    // 修改top margin值来控制本控件的显示与隐藏
    private void updateTopMargin(ValueAnimator valueAnimator) {
        int distance = (int) valueAnimator.getAnimatedValue();
        // The cast needs the parent to supply margin layout params. Setting them on each frame
        // requests a new layout.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) this.getLayoutParams();
        marginLayoutParams.topMargin =distance;
        this.setLayoutParams(marginLayoutParams);
    }



    //    ===========================动画监听===============
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        idle = true;
    }

    /**
     * Setting idle in both end overloads reopens the gate whichever one the framework calls.
     */
    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        idle = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

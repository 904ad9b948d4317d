/*
 * Extends RecyclerView with an ItemTouchHelper that drags rows on request, tints and scales the
 * picked row, and forwards each move to both the adapter and the owning DragLayout. The adapter
 * must also implement OnItemChangeListener; setChangeListener enforces this and installs it. The
 * chained setters store flags and colours that the ItemTouchHelper callback reads during a drag.
 * Drags start only through startDragAt or startDrag, never from the helper's own long-press
 * handling. When the shrink animation ends, the selection is reset and every row is redrawn.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragAdapter;
import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragHolder;

class DragRecyclerView extends RecyclerView {

    /**
     * Back-reference used to report drag start, shaking and moves.
     */
    private DragLayout dragLayout;
    private boolean dragEnabled;
    private boolean animated;

    private int selectedBackground;
    private int normalBackground;
    /**
     * Set true by startDragAt and read through DragLayout.isDragging to decide whether rows shake.
     */
    private boolean dragging;
    private boolean shakeOnClear;

    private OnItemChangeListener changeListener;

    public DragRecyclerView(Context context, DragLayout dragLayout) {
        super(context);
        this.dragLayout = dragLayout;
    }

    /**
     * 设置是否允许拖拽
     * @param dragEnabled
     * @return
     */
    public DragRecyclerView setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        return this;
    }

    /**
     * 设置拖拽时是否显示缩放动画
     * @param enabled
     * @return
     */
    public DragRecyclerView setAnimated(boolean enabled) {
        this.animated = enabled;
        return this;
    }

    /**
     * 设置自定义拖动列表项改变监听器
     * 1.Drag拖拽
     * 2.DragLayout.OnItemMove(from,to)
     * 3.DragAdapter.OnItemMove(from,to)
     * @param changeListener
     * @return
     */

    public DragRecyclerView setChangeListener(OnItemChangeListener changeListener) {
        // The same object becomes the adapter, so a listener that is not an Adapter is rejected
        // with IllegalArgumentException.
        if (!(changeListener instanceof Adapter)) {
            throw new IllegalArgumentException();
        }
        this.changeListener = changeListener;
        itemTouchHelper.attachToRecyclerView(this);
        // super.setAdapter installs the listener object itself, so getAdapter later returns that
        // same object as a DragAdapter.
        super.setAdapter((Adapter) this.changeListener);
        return this;
    }

    /**
     * 设置监听事件 : HoldTouchHelper
     * @param touchEvent
     * @return
     */
    public DragRecyclerView setTouchEvent(HoldTouchHelper.OnItemTouchEvent touchEvent) {
        // The helper instance is not stored; the touch listener it registers on this view keeps it
        // alive.
        HoldTouchHelper.attach(this, touchEvent);
        return this;
    }

    /**
     * 拖动开始
     * （控制拖拽Item的实现均是针对于DragItem实体类）
     * @param viewHolder
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag directly, without setting dragging, notifying DragLayout or starting the
        // shake.
        itemTouchHelper.startDrag(viewHolder);
    }



    /**
     * 拖动开始
     * （控制拖拽Item的实现均是针对于DragItem实体类）
     * @param position
     */
    public void startDragAt(int position) {
        // dragging must be true before updateShake runs, or updateShake would clear animations
        // instead of starting the shake.
        dragging = true;
        //开始拖拽
        dragLayout.startDrag(position);
        dragLayout.updateShake();

        // The holder is looked up by adapter position, so a scrolled list drags the pressed item.
        itemTouchHelper.startDrag(findViewHolderForAdapterPosition(position));
    }

    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Returning 0 disables both drag and swipe for every row.
            if (!dragEnabled) {
                return 0;
            }
            final int dragFlags;
            // A grid allows dragging in all four directions, a linear list only up and down. Swipe
            // directions are always 0.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Drags begin only from HoldTouchHelper's long press, which first checks canStartDrag.
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            // The adapter is notified first and the DragLayout second. Because false is returned,
            // ItemTouchHelper does not call onMoved, so reordering the data is left to the
            // adapter's onItemMoved.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            changeListener.onItemMoved(fromPosition, toPosition);
            dragLayout.onItemMoved(fromPosition, toPosition);
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
                                float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Fades the row as it slides: with dX of 150 and a width of 300, alpha is 1 - 0.5
                // = 0.5; at full width it reaches 0.
                float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // On any non-idle state the selected colour is applied as a filter on the text view's
            // background when there is one; otherwise it replaces the whole row's background.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                TextView textView = ((DragHolder) viewHolder).getTextView();
                if (textView != null && textView.getBackground() != null) {
                    textView.getBackground().setColorFilter(pickBackground(true), PorterDuff.Mode.SRC_ATOP);
                } else {
                    viewHolder.itemView.setBackgroundColor(selectedBackground);
                }
                //set the scale animation for enlarge shape
                if (animated) {
                    startEnlargeAnimation(viewHolder.itemView);
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Only when shakeOnClear is set does releasing a row end the drag state and stop the
            // shaking.
            if (shakeOnClear) {
                dragging = false;
                dragLayout.updateShake();
            }
            // Restores any alpha lowered by the swipe fade.
            viewHolder.itemView.setAlpha(1f);
            TextView textView = ((DragHolder) viewHolder).getTextView();
            if (textView != null && textView.getBackground() != null) {
                // TRANSPARENT with SRC_ATOP has zero source alpha, so each pixel keeps its
                // original colour and the selection tint disappears.
                textView.getBackground().setColorFilter(pickBackground(false), PorterDuff.Mode.SRC_ATOP);
            } else {
                viewHolder.itemView.setBackgroundColor(normalBackground);
            }
            if (animated) {
                startShrinkAnimation(viewHolder.itemView);
            }
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                                   RecyclerView.ViewHolder target) {
            // Drop permission is decided by the adapter for the target's adapter position.
            return changeListener.canDropAt(target.getAdapterPosition());
        }
    });

    /**
     * 放大动画
     */
    private ScaleAnimation enlargeAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * 缩小动画
     */
    private ScaleAnimation shrinkAnimation = new ScaleAnimation(1.1f, 1f, 1.1f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    private void startEnlargeAnimation(final View view) {
        view.setAnimation(enlargeAnimation);
        // fillAfter keeps the row at 1.1 after the 200 ms run, until the shrink animation replaces
        // it.
        enlargeAnimation.setFillAfter(true);
        enlargeAnimation.setDuration(200);
        enlargeAnimation.start();
    }

    /**
     * Shrinks the row back over 400 ms. When it ends, the animation is cleared, the selection is
     * reset to -1 and every row is rebound.
     */
    private void startShrinkAnimation(final View view) {
        view.setAnimation(shrinkAnimation);
        shrinkAnimation.setFillAfter(true);
        shrinkAnimation.setDuration(400);
        // The shared instance gets a new listener on each call, bound to the view being released.
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                DragAdapter adapter = (DragAdapter) getAdapter();
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shrinkAnimation.start();
    }

    /**
     * 采用的配色
     * @param selected
     * @return
     */
    @ColorInt
    private int pickBackground(boolean selected) {
        // Only the selected state has a tint colour; the unselected state uses transparent so that
        // SRC_ATOP leaves the background unchanged.
        return selected ? selectedBackground : Color.TRANSPARENT;
    }

    /**
     * 设置选中与正常时的背景颜色
     * @param normalBackground
     * @param selectedBackground
     * @return
     */
    public DragRecyclerView setBackgrounds(@ColorInt int normalBackground, @ColorInt int selectedBackground) {
        this.selectedBackground = selectedBackground;
        this.normalBackground = normalBackground;
        return this;
    }

    /**
     * 是否处于拖拽状态
     * @return
     */
    public boolean isDragging() {
        return dragging;
    }

    /**
     * 设置是否处于拖拽状态
     * @param dragging
     */
    public void setDragging(boolean dragging) {
        // Sets only the flag; the shaking is not updated here.
        this.dragging = dragging;
    }



}

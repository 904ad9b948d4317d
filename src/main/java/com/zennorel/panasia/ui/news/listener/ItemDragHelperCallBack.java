/*
 * Drag rules for a RecyclerView of channels, used through ItemTouchHelper. Grid layouts may move
 * in four directions and others only vertically, and swiping is off. A move is allowed only
 * between items of the same view type, and not onto a channel whose id is 0. Each allowed move is
 * reported to the OnChannelDragListener as source and target positions.
 */
package com.zennorel.panasia.ui.news.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zennorel.panasia.ui.news.adapter.ChannelAdapter;
import com.zennorel.panasia.ui.news.model.ChannelListBean;

/**
 * @description: 频道拖动回调
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    private OnChannelDragListener dragListener;

    public ItemDragHelperCallBack(OnChannelDragListener dragListener) {
        this.dragListener = dragListener;
    }

    //设置是否支持长按拖动，默认为true
    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag only begins when startDrag is called on the ItemTouchHelper.
        return false;
    }

    //用来标示是否开启滑动删除，默认为true
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    //网格布局可向四个方向拖动，其他布局只能上下拖动
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // For example, a GridLayoutManager gets UP|DOWN|LEFT|RIGHT, while a LinearLayoutManager
        // gets only UP|DOWN.
        int dragFlags = (manager instanceof GridLayoutManager)
                || (manager instanceof StaggeredGridLayoutManager) ?
                ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        // Swipe flags are 0, which matches swiping being disabled.
        return makeMovementFlags(
                dragFlags, 0);
    }

    /**
     * 当拖动item从原来的item位置处移动到另一个item的位置处的回调
     *
     * @param viewHolder ViewHolder 拖动的item
     * @param target     ViewHolder 目标位置的item
     * @return 是否允许移动
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // An item never swaps with a row of another view type. Returning false here stops the move
        // without calling the listener.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The cast requires the list to be backed by ChannelAdapter. Any other adapter throws
        // ClassCastException.
        ChannelAdapter adapter = (ChannelAdapter) recyclerView.getAdapter();
        ChannelListBean moveBean = adapter.getChannelAt(target.getAdapterPosition());
        //id 为 0 的频道不能作为拖动目标
        if (moveBean != null && moveBean.getId() == 0) {
            return false;
        }

        if (dragListener != null) {
            // The listener gets the source position first and then the target. Returning true
            // tells ItemTouchHelper that the move was accepted.
            dragListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        return true;
    }

    /**
     * Left empty, since swiping is disabled and the swipe flags are 0.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
}

/*
 * Hosts a DragRecyclerView configured from XML attributes, and coordinates drag state between that
 * view, its DragAdapter, the vibrator and an OnDragItemSwapListener. The constructor reads the
 * attributes and then builds the list with a grid or linear layout manager. setDragItems creates a
 * new adapter and installs it through DragRecyclerView.setChangeListener. A long press goes
 * through touchEvent and adapter.canStartDrag into DragRecyclerView.startDragAt, which calls back
 * into startDrag and updateShake. Each move is reported back through onItemMoved.
 * setDragHolderListener must be called before setDragItems, because the listener is handed to the
 * adapter only when the adapter is built.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.panasia.R;
import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragAdapter;
import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragHolderListener;

import java.util.ArrayList;
import java.util.List;

public class DragLayout extends FrameLayout {

    //是否采用网格布局
    private boolean gridMode;
    /**
     * Span count used in grid mode when the layout does not set one.
     */
    private final int columnCount = 4;
    //是否允许拖拽
    private boolean dragEnabled;
    //是否拖动动画
    private boolean swipeEnabled;
    //选中时的背景颜色
    private int selectedColor;
    //正常状态下的背景颜色
    private int normalColor;
    //网格布局时一行的Item数量
    private int spanCount;
    //自定义拖动显示列表
    private DragRecyclerView recyclerView;
    //自定义列表数据和显示适配器
    private DragAdapter adapter;
    private Context context;
    /**
     * Starts empty, so updateShake loops zero times before setDragItems is called.
     */
    private List<DragItem> dragItems = new ArrayList<>();
    private Vibrator vibrator;
    private DragHolderListener holderListener;
    //Drag条目被交换时的监听器
    private OnDragItemSwapListener swapListener;

    public DragLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initRecyclerView, because the layout manager choice and the
     * recycler view's flags and colours are taken from the fields it fills.
     */
    public DragLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initRecyclerView();
    }

    /**
     * 读取布局定义属性
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by raw index into this styleable array, so each index below depends
        // on the attribute order in that declaration.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DragLayout);
        //是否采用网格布局
        gridMode = ta.getBoolean(3, false);
        if (gridMode) {
            spanCount = ta.getInt(2, columnCount);
        }
        //是否允许拖拽
        dragEnabled = ta.getBoolean(1, true);
        //是否拖动动画
        swipeEnabled = ta.getBoolean(5, true);
        //正常状态下的背景颜色
        normalColor = ta.getColor(0, 0xFFFFFFFF);
        //选中时的背景颜色
        selectedColor = ta.getColor(4, Color.LTGRAY);
        // Every value is already copied into a field, so the TypedArray can be released here.
        ta.recycle();
    }

    /**
     * 初始化RecyclerView列表
     */
    private void initRecyclerView() {
        // Passing this lets the recycler view call back startDrag, updateShake and onItemMoved.
        recyclerView = new DragRecyclerView(context, this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView
                .setDragEnabled(dragEnabled)
                .setAnimated(swipeEnabled)
                .setBackgrounds(normalColor, selectedColor)
                .setTouchEvent(touchEvent);
        addView(recyclerView, lp);
        // May be null on a device without a vibrator; startDrag checks for this.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * As a field initializer this runs before the constructor body, so it is already non-null when
     * initRecyclerView passes it to setTouchEvent.
     */
    HoldTouchHelper.OnItemTouchEvent touchEvent = new HoldTouchHelper.OnItemTouchEvent() {
        @Override
        public void onItemLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position) {
            // Drag starts only for positions the adapter allows through canStartDrag.
            DragAdapter adapter = (DragAdapter) recyclerView.getAdapter();
            //是否可以开始拖拽
            if (adapter.canStartDrag(position)) {
                ((DragRecyclerView) recyclerView).startDragAt(position);
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position) {

        }
    };

    private RecyclerView.LayoutManager getLayoutManager() {
        if (gridMode) {
            return new GridLayoutManager(context, spanCount);
        }
        return new LinearLayoutManager(context);
    }

    /**
     * A null list is ignored and the previous list kept. The list is stored by reference, so later
     * changes to the caller's list are the ones updateShake iterates.
     */
    public void setDragItems(List<DragItem> dragItems) {
        if (null == dragItems) {
            return;
        }
        this.dragItems = dragItems;
        refreshAdapter();
    }

    public DragHolderListener getDragHolderListener() {
        return holderListener;
    }

    public void setDragHolderListener(DragHolderListener holderListener) {
        this.holderListener = holderListener;
    }

    /**
     * 刷新Adapter
     */
    private void refreshAdapter() {
        // Every call builds a new adapter, passing the holderListener as it is at this moment.
        adapter = new DragAdapter(context, dragItems, this, holderListener);
        // setChangeListener also attaches the item touch helper and makes the adapter this view's
        // adapter.
        recyclerView.setChangeListener(adapter);
        adapter.notifyDataSetChanged();
    }

    public List<DragItem> getDragItems() {
        return dragItems;
    }

    public DragAdapter getAdapter() {
        return adapter;
    }

    /**
     * 更新抖动
     */
    public void updateShake() {
        //当前是否处于拖动状态
        if (isDragging()) {
            /*
             * 对Item做晃动动画
             */
            for (int i = 0; i < dragItems.size(); i++) {
                // The row is looked up by adapter position, so a scrolled list shakes the rows of
                // shakeable items; items not laid out are skipped.
                View v = recyclerView.getLayoutManager().findViewByPosition(i);
                // The null animation check keeps repeated calls from restarting a shake that is
                // already running.
                if (null != v && null == v.getAnimation() && dragItems.get(i).isShakeable()) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.drag_item_shake));
                }
            }
        } else {
            for (int i = 0; i < dragItems.size(); i++) {
                // Clearing walks attached child views by child index rather than by adapter
                // position.
                View v = recyclerView.getChildAt(i);
                if (null != v && null != v.getAnimation()) {
                    v.clearAnimation();
                }
            }
        }
    }

    /**
     * 设置是否处于拖动状态
     * @param drag
     */
    public void setDrag(boolean drag) {
        // Sets only the flag; updateShake must be called afterwards to start or stop the shaking.
        recyclerView.setDragging(drag);
    }

    /**
     * 开始拖动
     * @param pos
     */
    public void startDrag(int pos) {
        //设置选中的条目项
        adapter.setSelectedPosition(pos);
        if (null != vibrator) {
            //震动
            vibrator.vibrate(200L);
        }
        if (swapListener != null) {
            swapListener.onDragStateChanged(true);
        }
    }

    public boolean isDragging() {
        // The drag state lives in DragRecyclerView, which sets it in startDragAt.
        return recyclerView.isDragging();
    }

    /**
     * Called from the ItemTouchHelper onMove after the adapter's own onItemMoved, so the swap
     * listener is notified after the adapter has handled the move.
     */
    public void onItemMoved(int fromPosition, int toPosition) {
        if (null != swapListener) {
            swapListener.onItemSwap(fromPosition, toPosition);
        }
    }

    public void setOnDragItemSwapListener(OnDragItemSwapListener swapListener) {
        this.swapListener = swapListener;
    }

    public OnDragItemSwapListener getDragItemSwapListener() {
        return this.swapListener;
    }
}

/*
 * Drives the channel editing screen as one list with four kinds of rows: a title row with an edit
 * toggle, a row hosting a DragLayout of the user's selected channels, a tab row that switches
 * between handpick and place channels, then the active tab's channels, and finally a rules row.
 * Tapping a channel in either tab moves it into selectedChannels. Deleting one in edit mode moves
 * it back to handpick, or to the sorted place list when it has an English short name. Each change
 * sets dragItemsDirty, so the next bind of the drag row rebuilds its DragItems from
 * selectedChannels. The adapter is also the layout's holder factory and swap listener, keeps
 * selectedChannels in step with reordering, and reports changes through OnChannelDragListener.
 */
package com.zennorel.panasia.ui.news_v2.adapter;

import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennorel.core.util.UIUtil;
import com.zennorel.panasia.R;
import com.zennorel.panasia.ui.circle.h5.WebViewActivity;
import com.zennorel.panasia.ui.news.listener.OnChannelDragListener;
import com.zennorel.panasia.ui.news.model.ChannelListBean;
import com.zennorel.panasia.ui.news.widget.dragLayout.DragItem;
import com.zennorel.panasia.ui.news.widget.dragLayout.DragLayout;
import com.zennorel.panasia.ui.news.widget.dragLayout.OnDragItemSwapListener;
import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragAdapter;
import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragHolder;
import com.zennorel.panasia.ui.news.widget.dragLayout.adapter.DragHolderListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于频道添加和选择的Adapter，为新闻创建的
 */
public class ChannelAdapter extends BaseMultiItemQuickAdapter<ChannelListBean, BaseViewHolder> implements OnDragItemSwapListener, DragHolderListener {
    /**
     * View type ids registered in the constructor and chosen by position in getItemViewType;
     * channel beans also get TYPE_SELECTED_CHANNEL, TYPE_RECOMMEND_CHANNEL or TYPE_OTHER_CHANNEL
     * written into them as they move between lists.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_RECOMMEND = 2;
    private static final int TYPE_SELECTED_CHANNEL = 3;
    private static final int TYPE_RECOMMEND_CHANNEL = 4;
    private static final int TYPE_OTHER_CHANNEL = 5;
    private static final int TYPE_BOTTOM_RULES = 6;

    /**
     * 是否选中的handpick
     */
    private boolean handpickSelected = true;
    /**
     * The DragLayout's own item list, cleared and refilled whenever the drag row is rebuilt.
     */
    private List<DragItem> dragItems;
    /**
     * Starts true so the first bind of the drag row builds its items.
     */
    private boolean dragItemsDirty = true;
    /**
     * Holds copies of the lists passed to the setters; getSelectedChannels hands out this live
     * list, which edits and swaps keep changing.
     */
    private List<ChannelListBean> selectedChannels = new ArrayList<>();
    private List<ChannelListBean> handpickChannels = new ArrayList<>();
    private List<ChannelListBean> placeChannels = new ArrayList<>();
    /**
     * Placeholder beans that getChannelAt returns for the title, tab and rules rows, so convert
     * receives an item for those rows.
     */
    private ChannelListBean headerBean = new ChannelListBean(0, 0, 0, "", 1, "");
    private ChannelListBean recommendBean = new ChannelListBean(0, 0, 0, "", 2, "");
    private ChannelListBean rulesBean = new ChannelListBean(0, 0, 0, "", 6, "");
    private boolean editing = false;
    /**
     * Captured when the tab row binds; each tab's click handler restyles both views.
     */
    private TextView handpickView ;
    private TextView placeView;
    private OnChannelDragListener dragListener;
    /**
     * Taken from the DragLayout on every bind of the drag row, and null until that row has bound
     * once.
     */
    private DragAdapter dragAdapter;
    private TextView editView;

    @Override
    protected void convert(BaseViewHolder helper, ChannelListBean item) {
        bindItem(helper, item);
    }

    @Nullable
    @Override
    public ChannelListBean getItem(int position) {
        // Routes item lookup through the virtual row layout instead of the base adapter's data,
        // which is never set.
        return getChannelAt(position);
    }

    public ChannelAdapter() {
        // No backing data list; rows come from the three channel lists through getItemCount and
        // getChannelAt.
        super(null);
        addItemType(TYPE_TITLE, R.layout.item_channel_title);
        addItemType(TYPE_SELECTED_CHANNEL, R.layout.item_channel_select);
        addItemType(TYPE_RECOMMEND, R.layout.item_channel_recommend);
        addItemType(TYPE_RECOMMEND_CHANNEL, R.layout.item_channel);
        // Handpick and place channel rows share one layout and differ only in click handling.
        addItemType(TYPE_OTHER_CHANNEL, R.layout.item_channel);
        addItemType(TYPE_BOTTOM_RULES, R.layout.item_channel_rules);

    }

    /**
     * 设置已选择的频道集合
     */
    public ChannelAdapter setSelectedChannels(@NonNull List<ChannelListBean> channels) {
        // None of the setters notifies or sets dragItemsDirty, so rows reflect them only after the
        // next refresh or rebuild.
        this.selectedChannels.clear();
        this.selectedChannels.addAll(channels);
        return this;
    }

    /**
     * 设置handpick其它频道
     */
    public ChannelAdapter setHandpickChannels(@NonNull List<ChannelListBean> channels) {
        this.handpickChannels.clear();
        this.handpickChannels.addAll(channels);
        return this;
    }

    /**
     * 设置place的频道集合
     */
    public ChannelAdapter setPlaceChannels(List<ChannelListBean> list) {
        this.placeChannels.clear();
        this.placeChannels.addAll(list);
        return this;
    }



    /**
     * 获取已选择的频道集合
     * @return 频道集合
     */
    public List<ChannelListBean> getSelectedChannels() {
        return selectedChannels;
    }

    /**
     * 通过位置返回频道item
     * @param position 位置
     * @return 频道bean
     */
    @Nullable
    public ChannelListBean getChannelAt(int position) {
        // Rows 0 to 2 and the last row are fixed, and channel rows begin at 3. For example, with 2
        // handpick channels the count is 6: positions 3 and 4 map to indexes 0 and 1, and 5 is the
        // rules row. Row 1 yields null because the drag row binds from selectedChannels.
        if (position == 0) {
            return headerBean;
        } else if (position == 1) {
            return null;
        } else if (position == 2) {
            return recommendBean;
        } else if (position == getItemCount() - 1) {
            return rulesBean;
        }
        if (handpickSelected) {
            return handpickChannels.get(position - 1- 2);
        }
        return placeChannels.get(position - 1 - 2);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        } else if (position == 1) {
            return TYPE_SELECTED_CHANNEL;
        } else if (position == 2) {
            return TYPE_RECOMMEND;
        } else if (position == getItemCount() - 1) {
            return TYPE_BOTTOM_RULES;
        }
        // Channel rows take their type from the active tab.
        return handpickSelected ? TYPE_RECOMMEND_CHANNEL : TYPE_OTHER_CHANNEL;
    }

    @Override
    public int getItemCount() {
        int size = handpickSelected ? handpickChannels.size() : placeChannels.size();
        // Three header rows plus the rules row, plus the active tab's channels.
        return 1 + 3 + size;
    }

    public void setDragListener(OnChannelDragListener listener) {
        this.dragListener = listener;
    }

    /**
     * 绑定item，根据item类型加载不同的view
     */
    protected void bindItem(BaseViewHolder helper, ChannelListBean item) {
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                editView = helper.getView(R.id.tvEdit);
                // The label follows editing on every bind, since setEditing rebinds all rows.
                helper.setText(R.id.tvEdit, editing ? R.string.finish : R.string.compile);
                helper.setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle flips edit mode; setEditing also marks the drag items dirty
                        // and refreshes every row.
                        if (!editing) {
                            setEditing(true);
                            helper.setText(R.id.tvEdit, R.string.finish);
                            return;
                        }
                        setEditing(false);
                        helper.setText(R.id.tvEdit, R.string.compile);
                    }
                });
                break;
            case TYPE_RECOMMEND: // 加载handpick和place 的选择，用于切换频道集合的
                handpickView = helper.getView(R.id.tv_handpick);
                placeView = helper.getView(R.id.tv_place);
                handpickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching tabs changes both getItemCount and the channel row type, so a
                        // full refresh is needed.
                        handpickSelected = true;
                        handpickView.setBackgroundResource(R.drawable.bg_white_bottom_rad);
                        placeView.setBackgroundResource(0);
                        handpickView.setTextColor(UIUtil.getColor(R.color.black));
                        placeView.setTextColor(UIUtil.getColor(R.color.color_message_read));
                        notifyDataSetChanged();
                    }
                });
                placeView.setOnClickListener((v) -> {
                    handpickSelected = false;
                    placeView.setBackgroundResource(R.drawable.bg_white_bottom_rad);
                    handpickView.setBackgroundResource(0);
                    placeView.setTextColor(UIUtil.getColor(R.color.black));
                    handpickView.setTextColor(UIUtil.getColor(R.color.color_message_read));
                    notifyDataSetChanged();
                });
                break;
            case TYPE_SELECTED_CHANNEL:
                bindDragLayout(helper);
                break;
            case TYPE_RECOMMEND_CHANNEL: // handpick的频道集合
                // Tapping a handpick channel moves it into the selected channels through
                // addChannel.
                helper.setText(R.id.tvChannel, item.getName()).setOnClickListener(R.id.tvChannel, (v) -> {
                    addChannel(item, v);
                });
                styleChannelView(item, helper.getView(R.id.tvChannel));
                break;
            case TYPE_OTHER_CHANNEL: // place的频道集合
                helper.setText(R.id.tvChannel, item.getName()).setOnClickListener(R.id.tvChannel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a drag listener the tap does nothing. Otherwise the bean is
                        // retyped, appended to selectedChannels, removed from the place list,
                        // which is re-sorted by sort key, and the drag row is marked for
                        // rebuilding.
                        if (dragListener != null) {
                            item.setItemType(TYPE_SELECTED_CHANNEL);
                            selectedChannels.add(item);
                            placeChannels.remove(item);
                            Collections.sort(placeChannels, (bean1, bean2) -> compareBySort(bean1, bean2));
                            dragListener.onAddChannel(item);
                            dragItemsDirty = true;
                            notifyDataSetChanged();
                        }
                    }
                });
                styleChannelView(item, helper.getView(R.id.tvChannel));
                break;
            case TYPE_BOTTOM_RULES:
                String source = UIUtil.getString(R.string.channel_rules);
                String keyword = UIUtil.getString(R.string.channel_rules_keyword);
                SpannableString msp = new SpannableString(source);
                // The clickable span covers the first occurrence of the keyword inside the rules
                // text.
                int index = source.indexOf(keyword);
                ClickableSpan cs = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens a web page titled with the same keyword.
                        WebViewActivity.Companion.start(helper.itemView.getContext(),
                                "https://static.app.example/uploads/protocol/dc9716fae59b2570a820cf12dcd6a3c5.html",
                                UIUtil.getString(R.string.channel_rules_keyword));
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link in its own colour and with no underline.
                        ds.setColor(ContextCompat.getColor(mContext, R.color.color_416ba9));
                        ds.setUnderlineText(false);
                    }
                };

                msp.setSpan(cs, index, index + keyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                TextView rules = helper.getView(R.id.tv_rules);
                rules.setText(msp);
                // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
                rules.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            default:
                break;
        }
    }

    /**
     * 根据频道是否固定给相应的频道文字样式，类似某些频道不允许编辑的
     * @param item 频道bean
     * @param textView 频道文字
     */
    private void styleChannelView(ChannelListBean item, TextView textView) {
        // Fixed channels get the uneditable background and text colour; all other channels get the
        // normal style.
        if (item.isFix()) {
            textView.setBackgroundResource(R.drawable.bg_channel_unedit);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.channel_edit_color));
        } else {
            textView.setBackgroundResource(R.drawable.bg_channel_normal);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.channel_text));
        }

    }

    /**
     * 添加频道的事件
     * @param item 频道bean
     * @param v 视图
     */
    private void addChannel(ChannelListBean item, View v) {
        // Works only when a drag listener is set. The bean is appended to the end of
        // selectedChannels and removed from handpick by equality, the listener is told, and the
        // drag row is marked for rebuilding before the full refresh.
        if (dragListener != null) {
            item.setItemType(TYPE_SELECTED_CHANNEL);
            selectedChannels.add(item);
            handpickChannels.remove(item);
            dragListener.onAddChannel(item);
            dragItemsDirty = true;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置编辑状态，false则为不编辑状态
     * @param value true为编辑状态
     */
    private void setEditing(boolean value) {
        editing = value;
        // Marking dirty makes the drag row rebuild and rebind, so delete icons and the shake
        // animation follow the new mode.
        dragItemsDirty = true;
        notifyDataSetChanged();
    }

    /**
     * 绑定drag view
     * @param helper holder
     */
    private void bindDragLayout(BaseViewHolder helper) {
        DragLayout dragLayout = helper.getView(R.id.drag_lahyout);
        // Listeners are attached only once per layout instance.
        if (dragLayout.getDragHolderListener() == null) {
            dragLayout.setDragHolderListener(this);
        }
        if (dragItemsDirty) {
            dragItemsDirty = false;
            // The layout's own list object is cleared and refilled in selectedChannels order, so
            // drag positions match indexes in selectedChannels.
            dragItems = dragLayout.getDragItems();
            dragItems.clear();
            for (ChannelListBean channel : selectedChannels) {
                // All three flags are the inverse of isFix(); bindHolder later reads isFixed() to
                // decide whether the delete icon shows in edit mode.
                DragItem dragItem = new DragItem()
                        .setRemovable(!channel.isFix())
                        .setFixed(!channel.isFix())
                        .setShakeable(!channel.isFix())
                        .setText(channel.getName())
                        .setData(channel);
                dragItems.add(dragItem);
            }
            dragLayout.setDragItems(dragItems);
        }
        if (dragLayout.getDragItemSwapListener() == null) {
            dragLayout.setOnDragItemSwapListener(this);
        }
        // The layout's drag mode follows the editing flag in both directions.
        dragLayout.setDrag(editing);
        // Refreshed on every bind so bindHolder and onDragStateChanged reach the current inner
        // adapter.
        dragAdapter = dragLayout.getAdapter();
    }

    @Override
    public void onItemSwap(int position1, int position2) {
        // Applies the same adjacent-swap shift as DragAdapter.onItemMoved to selectedChannels, so
        // that bindHolder's selectedChannels.get(position) still matches the DragItem at that
        // position.
        if (position1 < position2) {
            for (int i = position1; i < position2; i++) {
                Collections.swap(selectedChannels, i, i + 1);
            }
        } else {
            for (int i = position1; i > position2; i--) {
                Collections.swap(selectedChannels, i, i - 1);
            }
        }
        dragListener.onItemMove(position1, position2);
    }

    @Override
    public void onDragStateChanged(boolean drag) {
        // The drag layout entering or leaving drag mode sets editing. Row 0 is rebound so its
        // label changes, and the inner rows except the selected one are refreshed.
        editing = drag;
        notifyItemChanged(0);
        dragItemsDirty = true;
        if (dragAdapter != null)
            dragAdapter.refreshItems();
        Log.d("ChannelChannel", "onDragChanged :" + drag);
    }

    @Override
    public DragHolder createHolder() {
        // Inflated with no parent; the inner adapter places the view itself.
        View view = View.inflate(mContext, R.layout.item_channel, null);
        return new SelectHolder(view);
    }

    @Override
    public void bindHolder(DragHolder holder, DragItem item, int position) {
        // The cast holds because createHolder only ever makes SelectHolder instances.
        SelectHolder selectHolder = (SelectHolder) holder;
        selectHolder.titleView.setText(item.getText());
        // Styling reads selectedChannels by position, relying on it staying in the same order as
        // the drag items.
        styleChannelView(selectedChannels.get(position), selectHolder.titleView);
        // Reset on every bind because holders are recycled; the icon returns only in edit mode.
        selectHolder.deleteView.setVisibility(View.GONE);
        if (editing && item.isFixed())
            selectHolder.deleteView.setVisibility(View.VISIBLE);
        Animation animation;
        // In edit mode every shakeable row except the selected one shakes; the selected row and
        // all rows outside edit mode have their animation cleared.
        if (editing && position != dragAdapter.getSelectedPosition() && item.isShakeable()) {
            animation = AnimationUtils.loadAnimation(mContext, R.anim.drag_item_shake);
            selectHolder.itemView.startAnimation(animation);
        } else {
            // 选中的item停止抖动
            selectHolder.itemView.clearAnimation();
        }
        TextView textView = holder.getTextView();
        // Only the selected row gets a tint in edit mode; every other row gets a transparent
        // filter, which undoes any earlier tint.
        if (editing && position == dragAdapter.getSelectedPosition()) {
            textView.getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.color_FCCC), PorterDuff.Mode.SRC_ATOP);
        } else {
            selectHolder.titleView.getBackground().setColorFilter(ContextCompat.getColor(mContext, R.color.transparent_color),
                    PorterDuff.Mode.SRC_ATOP);
        }

        //删除频道事件
        selectHolder.deleteView.setOnClickListener(v -> {
            // removeChannel ignores taps outside edit mode.
            removeChannel(item, v);
        });
        // 点击频道事件
        selectHolder.titleView.setOnClickListener(v -> {
            handleChannelClick(item, v);
        });

    }

    /**
     * 处理频道的事件
     * @param item 拖拽item
     * @param v 视图
     */
    private void handleChannelClick(DragItem item, View v) {
        // Channel taps are reported only outside edit mode, so that taps while editing do nothing
        // here.
        if (!editing) {
            if (dragListener != null) {
                dragListener.onChannelClick((ChannelListBean) item.getData());
            }
        }
    }

    /**
     * 移除某个频道
     * @param item 拖拽item
     * @param v 视图
     */
    private void removeChannel(DragItem item, View v) {
        // The listener hears about the removal before the lists change. Handpick channels are
        // inserted at the front; place channels are appended and then re-sorted by sort key.
        if (editing) {
            ChannelListBean channel = (ChannelListBean) item.getData();
            dragItemsDirty = true;
            if (channel.getEn_short_name() == null) {  // 被选中的频道，被删除之后放到handpick集合中
                if (dragListener != null) {
                    dragListener.onRemoveChannel(channel);
                }
                channel.setItemType(TYPE_RECOMMEND_CHANNEL);
                selectedChannels.remove(channel);
                handpickChannels.add(0, channel);
                notifyDataSetChanged();
            } else {  // 被选中的频道，被删除之后放到place集合中
                if (dragListener != null) {
                    dragListener.onRemoveChannel(channel);
                }
                channel.setItemType(TYPE_OTHER_CHANNEL);
                selectedChannels.remove(channel);
                placeChannels.add(channel);
                Collections.sort(placeChannels, (bean1, bean2) -> compareBySort(bean1, bean2));
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 按频道的排序字段比较
     */
    private static int compareBySort(ChannelListBean bean1, ChannelListBean bean2) {
        // Ascending by sort key; placeChannels is re-sorted with it after each insertion or
        // removal.
        return bean1.getSort().compareTo(bean2.getSort());
    }

    /**
     * 退出编辑
     */
    public boolean exitEditMode() {
        // Returns true only when edit mode was active and has now been turned off.
        if (editing) {
            setEditing(false);
            editing = false;
            return true;
        }
        return false;
    }

    /**
     * Inner row holder for the drag layout, built from the channel layout, whose title is the
     * movable text.
     */
    public class SelectHolder extends DragHolder {
        TextView titleView;
        ImageView deleteView;

        SelectHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvChannel);
            deleteView = itemView.findViewById(R.id.ivDelete);
        }

        @Override
        public TextView getTextView() {
            return titleView;
        }
    }
}

/*
 * Drives a channel-management list with a fixed shape: a title row, a drag row holding the
 * selected channels, a tab row switching between two candidate lists (handpick and place), the
 * active candidate list, and a rules row last. Tapping a candidate moves it into selectedChannels
 * and tells OnChannelDragListener. Deleting from the drag row sends a channel back to the handpick
 * or place list depending on its en_short_name. Edit mode is shared state set by the title button
 * and by the drag layout's drag state. Each add or remove sets needsRefresh before
 * notifyDataSetChanged, so the next drag-row bind rebuilds its items from selectedChannels.
 */
package com.zennorel.panasia.ui.news.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
 * 频道适配器
 */
public class ChannelAdapter extends BaseMultiItemQuickAdapter implements OnDragItemSwapListener, DragHolderListener {

    private Context context;
    /**
     * Gates delete icons, shaking and channel taps in the drag row; both the title button and
     * onDragStateChanged write it.
     */
    private boolean editMode;
    private boolean handpickMode = true;
    /**
     * When true, the next bind of the drag row rebuilds its items from selectedChannels. It starts
     * true so the first bind fills the row.
     */
    private boolean needsRefresh = true;
    private List<ChannelListBean> selectedChannels = new ArrayList<>();
    private List<ChannelListBean> handpickChannels = new ArrayList<>();
    private List<ChannelListBean> placeChannels = new ArrayList<>();
    private OnChannelDragListener dragListener;
    /**
     * Placeholders returned by getChannelAt for the title, tab and rules rows; bindItem never
     * reads them for those rows.
     */
    private ChannelListBean titleBean = new ChannelListBean(0, 0, 0, "", 1, "");
    private ChannelListBean recommendBean = new ChannelListBean(0, 0, 0, "", 2, "");
    private ChannelListBean rulesBean = new ChannelListBean(0, 0, 0, "", 6, "");
    private List<DragItem> dragItems;
    private DragAdapter dragAdapter;
    private TextView handpickTab;
    private TextView placeTab;
    private TextView editButton;

    private BaseViewHolder titleHolder;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Position 1 maps to null, which bindItem tolerates because the drag-row branch ignores
        // the bean.
        ChannelListBean bean = (ChannelListBean) item;
        bindItem(holder, bean);
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Rows come from getChannelAt instead of the base adapter's data list, which the
        // constructor leaves null.
        return getChannelAt(position);
    }

    public ChannelAdapter(Context context) {
        // No backing data: getItemCount, getItemViewType and getItem supply the rows. Types are 1
        // title, 3 selected drag row, 2 tabs, 4 handpick candidate, 5 place candidate and 6 rules;
        // 4 and 5 share one layout.
        super(null);
        this.context = context;
        editMode = false;
        addItemType(1, R.layout.item_channel_title);
        addItemType(3, R.layout.item_channel_select);
        addItemType(2, R.layout.item_channel_recommend);
        addItemType(4, R.layout.item_channel);
        addItemType(5, R.layout.item_channel);
        addItemType(6, R.layout.item_channel_rules);
    }

    public ChannelAdapter setSelectedChannels(List<ChannelListBean> selectedChannels) {
        // A null list is ignored. Otherwise the same list object is kept, and the adapter later
        // adds to and removes from it directly.
        if (selectedChannels != null) {
            this.selectedChannels = selectedChannels;
        }
        return this;
    }

    public ChannelAdapter setHandpickChannels(List<ChannelListBean> handpickChannels) {
        if (handpickChannels != null) {
            this.handpickChannels = handpickChannels;
        }
        return this;
    }

    public ChannelAdapter setPlaceChannels(List<ChannelListBean> placeChannels) {
        if (placeChannels != null) {
            this.placeChannels = placeChannels;
        }
        return this;
    }

    public List<ChannelListBean> getSelectedChannels() {
        return selectedChannels;
    }

    @Nullable
    public ChannelListBean getChannelAt(int position) {
        // Rows 0 to 2 and the last row are fixed, and candidates start at row 3, so the list index
        // is position minus 3. With two handpick channels there are six rows: rows 3 and 4 map to
        // indexes 0 and 1, and row 5 is the rules row.
        if (position == 0) {
            return titleBean;
        }
        //已选频道拖拽区
        if (position == 1) {
            return null;
        }
        //频道分类的条目
        if (position == 2) {
            return recommendBean;
        }

        //频道规则
        if (position == getItemCount() - 1) {
            return rulesBean;
        }
        if (handpickMode) {
            int handpickChannelsIndex = position - 1 - 2;
            return handpickChannels.get(handpickChannelsIndex);
        } else {
            int placeChannelsIndex = position - 1 - 2;
            return placeChannels.get(placeChannelsIndex);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        if (position == 1) {
            return 3;
        }
        if (position == 2) {
            return 2;
        }
        // Checked before the mode branch, so the last row is the rules row even when the candidate
        // list is empty.
        if (position == getItemCount() - 1) {
            return 6;
        }
        if (handpickMode) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public int getItemCount() {
        // Candidate count plus four fixed rows. Switching handpickMode changes the count, which is
        // why the tab clicks call notifyDataSetChanged.
        return (handpickMode ? handpickChannels.size() : placeChannels.size()) + 1 + 2 + 1;
    }


    public void setOnChannelDragListener(OnChannelDragListener listener) {
        this.dragListener = listener;
    }

    protected void bindItem(BaseViewHolder holder, ChannelListBean bean) {
        switch (holder.getItemViewType()) {
            case 1: {//标题
                // setEditMode already rebinds every row; setting the text here updates the button
                // at once.
                titleHolder = holder;

                editButton = holder.getView(R.id.tvEdit);
                holder.setText(R.id.tvEdit, editMode ? R.string.finish : R.string.compile);

                holder.setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!editMode) {
                            setEditMode(true);
                            holder.setText(R.id.tvEdit, R.string.finish);
                        } else {
                            setEditMode(false);
                            holder.setText(R.id.tvEdit, R.string.compile);
                        }
                    }
                });
            }
            break;
            case 3: {
                bindDragLayout(holder);
            }
            break;
            case 2: {
                handpickTab = holder.getView(R.id.tv_handpick);
                placeTab = holder.getView(R.id.tv_place);
                handpickTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching lists changes the row count and the candidate rows' type, so a
                        // full data-set change is needed.
                        handpickMode = true;
                        handpickTab.setBackgroundResource(R.drawable.bg_white_bottom_rad);
                        placeTab.setBackgroundResource(0);
                        handpickTab.setTextColor(UIUtil.getColor(R.color.black));
                        placeTab.setTextColor(UIUtil.getColor(R.color.color_message_read));
                        notifyDataSetChanged();
                    }
                });
                placeTab.setOnClickListener(this::selectPlaceTab);
            }

            break;
            case 4: {
                holder.setText(R.id.tvChannel, bean.getName())
                        .setOnClickListener(R.id.tvChannel, view -> {
                            // Only acts when a drag listener is set; see moveToSelected.
                            moveToSelected(bean, view);
                        });
                TextView textView = holder.getView(R.id.tvChannel);
                styleChannelTab(bean,textView);
            }
            break;
            case 5: {
                holder.setText(R.id.tvChannel, bean.getName())
                        .setOnClickListener(R.id.tvChannel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dragListener != null) {
                                    // Same move as moveToSelected but for place channels, plus a
                                    // re-sort of placeChannels by getSort. Nothing happens without
                                    // a drag listener.
                                    bean.setItemType(3);
                                    selectedChannels.add(bean);
                                    placeChannels.remove(bean);
                                    Collections.sort(placeChannels, (o1, o2) -> o1.getSort().compareTo(o2.getSort()));
                                    dragListener.onAddChannel(bean);
                                    needsRefresh = true;
                                    notifyDataSetChanged();
                                }
                            }
                        });
                TextView textView = holder.getView(R.id.tvChannel);
                styleChannelTab(bean,textView);
            }
            break;
            case 6: {
                String rulesStr = UIUtil.getString(R.string.channel_rules);
                String rulesKeyword = UIUtil.getString(R.string.channel_rules_keyword);
                SpannableString spannableString = new SpannableString(rulesStr);

                // The rules string must contain the keyword: otherwise indexOf returns -1 and
                // setSpan rejects the negative range.
                int keyWordStart = rulesStr.indexOf(rulesKeyword);

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        //点击事件
                        WebViewActivity.Companion.start(holder.itemView.getContext(), "https://static.portal.example/uploads/protocol/channel_rules.html", UIUtil.getString(R.string.channel_rules_keyword),false);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);//设置文字颜色
                        ds.setColor(ContextCompat.getColor(mContext, R.color.color_416ba9));
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, keyWordStart, keyWordStart + rulesKeyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                TextView textView = holder.getView(R.id.tv_rules);
                textView.setText(spannableString);
                // LinkMovementMethod is what lets the ClickableSpan receive taps in a plain
                // TextView.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            break;
        }
    }

    private void selectPlaceTab(View view) {
        // Mirror of the handpick tab click, with the two tabs' styles swapped.
        handpickMode = false;
        placeTab.setBackgroundResource(R.drawable.bg_white_bottom_rad);
        handpickTab.setBackgroundResource(0);
        placeTab.setTextColor(UIUtil.getColor(R.color.black));
        handpickTab.setTextColor(UIUtil.getColor(R.color.color_message_read));
        notifyDataSetChanged();
    }

    private void moveToSelected(ChannelListBean bean, View view) {
        if (dragListener != null) {
            // Item type 3 marks the bean as selected, and needsRefresh makes the drag row rebuild
            // so the new channel shows there. The listener is told before the redraw, and unlike
            // place channels, handpick channels are not re-sorted.
            bean.setItemType(3);
            selectedChannels.add(bean);
            handpickChannels.remove(bean);
            dragListener.onAddChannel(bean);
            needsRefresh = true;
            notifyDataSetChanged();
        }
    }

    private void styleChannelTab(ChannelListBean bean, TextView textView) {
        // isFix channels get the uneditable background and text color, both in candidate rows and
        // in the drag row.
        if (bean.isFix()) {
            textView.setBackgroundResource(R.drawable.bg_channel_unedit);
            textView.setTextColor(ContextCompat.getColor(context, R.color.channel_edit_color));
        } else {
            textView.setBackgroundResource(R.drawable.bg_channel_normal);
            textView.setTextColor(ContextCompat.getColor(context, R.color.channel_text));
        }
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every row is rebound, and needsRefresh makes the drag row rebuild its items on that
        // rebind.
        needsRefresh = true;
        notifyDataSetChanged();
    }

    private void bindDragLayout(BaseViewHolder holder) {
        DragLayout dragLayout = holder.getView(R.id.drag_lahyout);
        // Listeners are attached once per DragLayout instance; later binds reuse them.
        if (dragLayout.getDragHolderListener() == null) {
            dragLayout.setDragHolderListener(this);
        }
        // Without needsRefresh the existing items are left alone, so a plain rebind keeps the
        // order the user dragged.
        if (needsRefresh) {
            needsRefresh = false;
            dragItems = dragLayout.getDragItems();
            dragItems.clear();
            ChannelListBean bean;
            for (int i = 0; i < selectedChannels.size(); i++) {
                bean = selectedChannels.get(i);
                // All three flags get the negation of isFix, so only non-fixed channels are
                // removable and shake. The isFixed() value set here is what bindHolder reads to
                // show the delete icon.
                dragItems.add(new DragItem()
                        .setRemovable(!bean.isFix())
                        .setFixed(!bean.isFix())
                        .setShakeable(!bean.isFix())
                        .setText(bean.getName()).setData(bean));

            }
            dragLayout.setDragItems(dragItems);
        }

        if (dragLayout.getDragItemSwapListener() == null) {
            dragLayout.setOnDragItemSwapListener(this);
        }
        // Dragging is enabled only in edit mode.
        dragLayout.setDrag(editMode);

        // Kept for bindHolder, which reads the dragged position from it when editMode is on.
        dragAdapter = dragLayout.getAdapter();
    }

    @Override
    public void onItemSwap(int from, int to) {
        // Applies the drag layout's move to selectedChannels by adjacent swaps. Moving index 1 to
        // 3 turns A,B,C,D into A,C,B,D, then A,C,D,B. This keeps indexes in selectedChannels
        // aligned with the drag items for bindHolder.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(selectedChannels, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(selectedChannels, i, i - 1);
            }
        }
    }

    @Override
    public void onDragStateChanged(boolean isDrag) {
        // Edit mode follows the drag state. Only the title row is rebound, to update its button,
        // and refreshItems redraws the drag items in the new mode.
        editMode = isDrag;
        notifyItemChanged(0);
        needsRefresh = true;
        if (dragAdapter != null) {
            dragAdapter.refreshItems();
        }
    }

    @Override
    public DragHolder createHolder() {
        // Inflated without a parent; each holder uses the same layout as the candidate rows.
        return new SelectHolder(View.inflate(context, R.layout.item_channel, null));
    }

    @Override
    public void bindHolder(DragHolder holder, DragItem item, int index) {
        SelectHolder selectHolder = (SelectHolder) holder;
        selectHolder.textView.setText(item.getText());

        // Looks up the bean by index in selectedChannels. This relies on the drag items being
        // built from that list and kept in its order by onItemSwap.
        ChannelListBean bean = selectedChannels.get(index);

        styleChannelTab(bean,selectHolder.textView);

        // Hidden first so a reused holder does not keep an earlier delete icon.
        selectHolder.deleteView.setVisibility(View.GONE);
        if (editMode && item.isFixed()) {
            selectHolder.deleteView.setVisibility(View.VISIBLE);
        }

        // 正在拖拽的频道不晃动
        if (editMode && index != dragAdapter.getSelectedPosition() && item.isShakeable()) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.drag_item_shake);
            selectHolder.itemView.startAnimation(animation);
        } else {
            // Clearing also stops the shake once edit mode ends.
            selectHolder.itemView.clearAnimation();
        }

        TextView textView = holder.getTextView();
        // Only the dragged item's background gets a visible tint; others get a transparent one,
        // which resets a reused view.
        if (editMode && index == dragAdapter.getSelectedPosition()) {
            textView.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.color_FCCC), PorterDuff.Mode.SRC_ATOP);
        } else {
            selectHolder.textView.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.transparent_color), PorterDuff.Mode.SRC_ATOP);
        }

        // Listeners are set on every bind so they capture this item rather than one from an
        // earlier bind.
        selectHolder.deleteView.setOnClickListener(view -> {
            removeSelectedChannel(item, view);
        });

        selectHolder.textView.setOnClickListener(view -> {
            onChannelItemClick(item, view);
        });
    }

    private void removeSelectedChannel(DragItem item, View view) {
        // Removal only works in edit mode. Channels without an en_short_name return to the front
        // of handpickChannels as type 4; others join placeChannels as type 5, re-sorted by
        // getSort. The listener is told before the lists change, and unlike adding, removal goes
        // ahead without a listener.
        if (editMode) {
            ChannelListBean channel = (ChannelListBean) item.getData();
            needsRefresh = true;
            if (channel.getEn_short_name() == null) {
                if (dragListener != null) {
                    dragListener.onRemoveChannel(channel);
                }
                channel.setItemType(4);
                selectedChannels.remove(channel);

                handpickChannels.add(0, channel);

                notifyDataSetChanged();
            } else {
                if (dragListener != null) {
                    dragListener.onRemoveChannel(channel);
                }
                channel.setItemType(5);
                selectedChannels.remove(channel);
                placeChannels.add(channel);
                {
                    Collections.sort(placeChannels, (o1, o2) -> o1.getSort().compareTo(o2.getSort()));
                }

                notifyDataSetChanged();
            }
        }
    }

    private void onChannelItemClick(DragItem item, View view) {
        // Outside edit mode a tap opens the channel through the listener; in edit mode taps are
        // ignored.
        if (!editMode) {
            if (dragListener != null) {
                dragListener.onChannelClick((ChannelListBean) item.getData());
            }
        }
    }

    public boolean exitEditMode() {
        // Returns true only when edit mode was on and has now been turned off, with all rows
        // rebound.
        if (editMode) {
            setEditMode(false);
            editMode = false;
            return true;
        }
        return false;
    }

    public class SelectHolder extends DragHolder {
        TextView textView;
        ImageView deleteView;

        SelectHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder; getTextView exposes the same TextView the
            // adapter tints.
            textView = (TextView) itemView.findViewById(R.id.tvChannel);
            deleteView = (ImageView) itemView.findViewById(R.id.ivDelete);
        }

        @Override
        public TextView getTextView() {
            return textView;
        }
    }
}

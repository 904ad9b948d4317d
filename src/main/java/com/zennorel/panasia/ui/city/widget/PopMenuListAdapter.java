/*
 * Binds MenuItem entries into rows of the popup menu list, setting each row's text and icon and
 * toggling a divider view based on whether the row is the last one.
 */
package com.zennorel.panasia.ui.city.widget;

import com.zennorel.panasia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PopMenuListAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public PopMenuListAdapter() {
        super(R.layout.action_pop_menu_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {
        convertItem(helper, item);
    }

    /**
     * Kept separate from convert and protected, so that subclasses can change the row binding
     * without overriding the framework callback.
     */
    protected void convertItem(BaseViewHolder helper, MenuItem item) {
        helper.setText(R.id.text,item.getText());
        helper.setImageResource(R.id.icon,item.getIconRes());
        // the divider line is hidden unless this is the last item
        helper.setGone(R.id.line,!isLastPosition(helper.getLayoutPosition()));
    }

    private boolean isLastPosition(int position) {
        // Compares the row position against the adapter's current list: with 3 items, only
        // position 2 counts as last, and a null list makes every row count as not last.
        return mData != null && (position == mData.size() -1);
    }
}

/*
 * Shows a drop-down popup listing MenuItem rows through a PopMenuListAdapter bound to the inflated
 * RecyclerView, and reports the tapped item to an OnMenuClickListener. Items reach the adapter in
 * one of two ways: setItems hands a list straight to the adapter, while addItem and addItemByRes
 * only build up a private list that appears once refreshItems is called. Every setter returns
 * this, so building, refreshing and showing can be chained before one of the show methods anchors
 * the window.
 */
package com.zennorel.panasia.ui.city.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.panasia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.circleprogress.Utils;

import java.util.ArrayList;
import java.util.List;

public class ActionBarPopMenu extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Kept so that addItemByRes can resolve strings and the show methods can convert dp offsets
     * after construction.
     */
    private Context context;
    /**
     * Created lazily by the first addItem call and never cleared, so later addItem calls keep
     * appending to the same list.
     */
    private List<MenuItem> menuItems;
    private PopMenuListAdapter menuAdapter;
    private OnMenuClickListener menuClickListener;

    public ActionBarPopMenu(Context context) {
        super(context);
        this.context = context;

        // The layout is inflated with no parent, so its root layout params are not applied; the
        // window size comes from the setWidth and setHeight calls below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.action_pop_menu, null, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        menuAdapter = new PopMenuListAdapter();
        menuAdapter.bindToRecyclerView(recyclerView);
        menuAdapter.setOnItemClickListener(this);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setFocusable(true) lets the popup be dismissed by an
        // outside touch or the back key, while the transparent colour leaves the look to the
        // inflated layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
    }

    /**
     * 替换菜单项
     */
    public ActionBarPopMenu setItems(List<MenuItem> items) {
        // This does not touch menuItems, so a later refreshItems call replaces this list with the
        // added items, if any were added.
        menuAdapter.replaceData(items);
        return this;
    }

    /**
     * 添加单个菜单项
     *
     * @param id       菜单id
     * @param text     菜单文案
     * @param iconResId 图标res
     */
    public ActionBarPopMenu addItem(int id, String text, @DrawableRes int iconResId) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(new MenuItem(id, text, iconResId));
        return this;
    }

    public ActionBarPopMenu addItemByRes(int id, @StringRes int textRes, @DrawableRes int iconResId) {
        return addItem(id, context.getString(textRes), iconResId);
    }

    /**
     * Pushes the items collected by addItem into the adapter; it does nothing while no item has
     * been added, so addItem must be followed by this call before the items become visible.
     */
    public ActionBarPopMenu refreshItems() {
        if (menuItems != null) {
            menuAdapter.replaceData(menuItems);
        }
        return this;
    }

    public ActionBarPopMenu setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When no listener is set, a tap neither reports the item nor closes the popup.
        if (this.menuClickListener != null) {
            MenuItem item = (MenuItem) adapter.getItem(position);
            this.menuClickListener.onMenuClick(item);
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    public void showAtLeft(View anchor) {
        // Shifts the popup 86 dp to the left of the anchor's left edge, converted to pixels for
        // the current screen density.
        super.showAsDropDown(anchor, (int) Utils.dp2px(context.getResources(), -86), 0);
    }

    /**
     * offsetx is read as dp, not pixels: for example, -40 moves the popup 40 dp left of the
     * anchor.
     */
    public void showWithOffset(View anchor, int offsetx) {
        super.showAsDropDown(anchor, (int) Utils.dp2px(context.getResources(), offsetx), 0);
    }

    public interface OnMenuClickListener {
        void onMenuClick(MenuItem item);
    }
}

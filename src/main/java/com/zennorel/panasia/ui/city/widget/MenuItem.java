/*
 * Holds one popup menu entry, with its id, display text and drawable resource, which
 * PopMenuListAdapter binds into a row and which ActionBarPopMenu passes back to its click listener
 * on a tap.
 */
package com.zennorel.panasia.ui.city.widget;

import androidx.annotation.DrawableRes;

public class MenuItem {
    private int id;
    private String text;
    @DrawableRes
    private int iconRes;

    public MenuItem(int id, String text, @DrawableRes int iconRes) {
        this.id = id;
        this.text = text;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}

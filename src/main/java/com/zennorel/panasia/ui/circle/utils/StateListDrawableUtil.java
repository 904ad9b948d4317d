/*
 * Builds state-based drawables and color lists that switch look when a view is pressed, tinted
 * from the current theme's colorPrimary and colorPrimaryDark. Each result lists
 * pressed-and-enabled first, then enabled, then an empty catch-all, because a state list uses the
 * first row that matches the view's state. Enabled views show the normal look unless pressed, and
 * any other state falls through to the last row.
 */
package com.zennorel.panasia.ui.circle.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.zennorel.panasia.R;

/**
 * StateListDrawable创建工具
 *
 */
public class StateListDrawableUtil {
    
    /**
     * 创建默认的色调StateListDrawable
     * 按下和释放状态和色彩统一
     * 默认tint模式SRC_ATOP
     */
    public static StateListDrawable createStateListDrawable(Context context, Drawable normalDrawable) {
        // Delegates with no separate pressed drawable.
        return createTintedStateListDrawable(context, normalDrawable, null);
    }
    
    public static StateListDrawable createTintedStateListDrawable(Context context, Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        TypedValue typedValue = new TypedValue();
        // The color is read through typedValue.resourceId, so the theme attribute has to point at
        // a color resource.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        normalDrawable.setColorFilter(context.getResources().getColor(typedValue.resourceId), PorterDuff.Mode.SRC_ATOP);
        context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        // A null pressedDrawable makes the pressed row reuse normalDrawable.
        if (pressedDrawable == null) {
            pressedDrawable = normalDrawable;
        }
        pressedDrawable.setColorFilter(context.getResources().getColor(typedValue.resourceId), PorterDuff.Mode.SRC_ATOP);
        // The pressed row must come before the plain enabled row, or a pressed view would match
        // enabled first and never change look.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        // An empty state set matches every state, such as a disabled view.
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }
    
    /**
     * 创建默认的StateListDrawable
     */
    public static StateListDrawable createSimpleStateListDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Same row order as the tinted version, with the drawables used exactly as given.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable; 
    }

    /**
     * 创建默认的tint状态列表
     */
    public static ColorStateList createTintColorStateList(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int colorPrimary = context.getResources().getColor(typedValue.resourceId);
        context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        int colorPrimaryDark = context.getResources().getColor(typedValue.resourceId);
        // Colors line up by index with the states below: colorPrimaryDark for pressed,
        // colorPrimary for enabled and for the fallback.
        int[] colors = new int[]{colorPrimaryDark, colorPrimary, colorPrimary};
        // One color per state row: pressed, enabled, then the empty catch-all.
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{};
        return new ColorStateList(states, colors);
    }
}

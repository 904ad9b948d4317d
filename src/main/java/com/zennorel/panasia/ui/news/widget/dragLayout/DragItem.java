/*
 * Holds one entry of the drag list: its display text, three flags and an arbitrary data object.
 * Each setter returns the same instance, so an item can be built in one chained expression.
 * DragLayout.updateShake reads isShakeable to decide whether the item's row shakes during a drag.
 */
package com.zennorel.panasia.ui.news.widget.dragLayout;

public class DragItem {
    //标题文字
    private String text;
    private boolean fixed;
    /**
     * Defaults to false, so a row shakes only after setShakeable(true) is called.
     */
    private boolean shakeable;
    //能否删除
    private boolean removable;
    //实体数据参数
    private Object data;


    //显示文本
    public DragItem setText(String text) {
        this.text = text;
        return this;
    }

    public DragItem setFixed(boolean fixed) {
        this.fixed = fixed;
        return this;
    }

    public DragItem setShakeable(boolean shakeable) {
        this.shakeable = shakeable;
        return this;
    }

    public DragItem setRemovable(boolean removable) {
        this.removable = removable;
        return this;
    }
    //实体数据对象
    public DragItem setData(Object data) {
        this.data = data;
        return this;
    }

    public String getText() {
        return text;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isShakeable() {
        return shakeable;
    }

    public boolean isRemovable() {
        return removable;
    }

    public Object getData() {
        return data;
    }
}

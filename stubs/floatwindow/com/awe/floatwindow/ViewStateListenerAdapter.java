// Stand-in for FloatWindow (com.awe.floatwindow.ViewStateListenerAdapter): every callback empty.
package com.awe.floatwindow;

public class ViewStateListenerAdapter implements ViewStateListener {
    @Override
    public void onPositionUpdate(int x, int y) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onMoveAnimStart() {
    }

    @Override
    public void onMoveAnimEnd() {
    }

    @Override
    public void onBackToDesktop() {
    }
}

// Stand-in for FloatWindow (com.awe.floatwindow.Screen): which screen side a ratio refers to.
package com.awe.floatwindow;

public final class Screen {
    public static final int width = 0;
    public static final int height = 1;

    private Screen() {
    }
}

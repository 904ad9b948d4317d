// Stand-in for FloatWindow (com.awe.floatwindow.MoveType): how the window may be dragged.
package com.awe.floatwindow;

public final class MoveType {
    public static final int fixed = 0;
    public static final int inactive = 1;
    public static final int active = 2;
    public static final int slide = 3;
    public static final int back = 4;

    private MoveType() {
    }
}

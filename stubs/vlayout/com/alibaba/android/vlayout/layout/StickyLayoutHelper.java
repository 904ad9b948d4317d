// Stand-in for vlayout (layout.StickyLayoutHelper): a one-row block. The row scrolls with the list
// here (it does not stick to the edge).
package com.alibaba.android.vlayout.layout;

public class StickyLayoutHelper extends SingleLayoutHelper {
    private boolean mStickyStart;
    private int mOffset;

    public StickyLayoutHelper() {
        this(true);
    }

    public StickyLayoutHelper(boolean stickyStart) {
        mStickyStart = stickyStart;
    }

    public void setStickyStart(boolean stickyStart) {
        mStickyStart = stickyStart;
    }

    /**
     * This is stored but never read here, whereas in vlayout it sets the gap from the edge while
     * the row is stuck.
     */
    public void setOffset(int offset) {
        mOffset = offset;
    }
}

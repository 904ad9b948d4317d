// Stand-in for NewbieGuide (listener.OnPageChangedListener).
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}

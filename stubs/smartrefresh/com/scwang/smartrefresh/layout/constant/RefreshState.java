// Stand-in for SmartRefreshLayout 1.x (constant.RefreshState).
package com.scwang.smartrefresh.layout.constant;

/**
 * The stub's layout only ever uses None, Refreshing and Loading.
 */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    Refreshing, Loading, RefreshFinish, LoadFinish
}

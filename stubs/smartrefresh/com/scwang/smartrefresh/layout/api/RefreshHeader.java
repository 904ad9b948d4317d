// Stand-in for SmartRefreshLayout 1.x (api.RefreshHeader): a view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}

/* Stand-in for SmartRefreshLayout 1.x (not served under this package): listener.OnRefreshListener,
 * called by com.scwang.smartrefresh.layout.SmartRefreshLayout when a refresh starts. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}

/* Stand-in for SmartRefreshLayout 1.x (not served under this package): api.RefreshLayout, the
 * layout handed to a 1.x OnRefreshListener. It is the served 2.0.5 kernel's RefreshLayout
 * (com.scwang.smart.refresh.layout.api.RefreshLayout) under the 1.x name. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}

// Stand-in for the SmartRefreshLayout 1.0.x library (not served here): the layout handed to the refresh callbacks.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

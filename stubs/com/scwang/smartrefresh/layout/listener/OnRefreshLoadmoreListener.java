// Stand-in for the SmartRefreshLayout 1.0.x library (not served here): refresh plus load-more at the end of the list.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshlayout);
}

// Stand-in for SmartRefreshLayout 1.0's RefreshLayout: the type the listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

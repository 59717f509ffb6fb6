// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): the layout type handed to listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

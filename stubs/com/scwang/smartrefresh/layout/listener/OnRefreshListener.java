/* Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshListener (SmartRefreshLayout): called when a pull-down is released past the header. */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}

/* Stand-in for com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener (SmartRefreshLayout): follows the header as it moves. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
}

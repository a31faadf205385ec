/* Stand-in for com.scwang.smartrefresh.layout.constant.SpinnerStyle (SmartRefreshLayout): how a header or footer moves with the content. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}

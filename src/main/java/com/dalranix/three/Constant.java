/*
 * Shared keys and fixed strings: preference keys for first launch, the update notice and the
 * splash advertisement, the customer-service number, an input-limit tip, and device and system
 * labels. The labels are built once from android.os.Build when the class loads.
 */
package com.dalranix.three;

import android.os.Build;

public class Constant {
    public static final String IS_FIRST = "is_first";
    public static final String SP_KEY_UPDATE = "sp_key_update";
    public static final String SHOW_ADVERTISEMENT = "show_advertisement";
    public static final String SHOW_ADVERTISEMENT_IMG = "show_advertisement_img";
    public static final String SHOW_ADVERTISEMENT_TIME = "show_advertisement_time";
    public static final String SHOW_ADVERTISEMENT_SUPPLIER = "SHOW_ADVERTISEMENT_SUPPLIER";
    public static final String CUSTOMER_BOSS_FLAG = "customer_boss_flag";
    public static final String KEFU_PHONE = "400-000-0000";
    public static final String ORDER_REMARK_MAX_LENGTH_LIMIT_TIP = "已达到最大输入字数";
    public static final String DEVICE_NAME = Build.MANUFACTURER + " " + Build.MODEL;
    public static final String SYSTEM_NAME = "Android " + Build.VERSION.RELEASE;
    public static final String HEAD_SYSTEM_VERSION = Build.VERSION.RELEASE;
}

/*
 * Sets up process-wide libraries when the app starts: utilities, Hawk storage and the captcha SDK
 * always. The analytics, crash, patch, WebView and push SDKs start only once the stored IS_FIRST
 * flag is false. accessInitSdk lets callers run that deferred setup later, and skdInit keeps it
 * from running twice. The static block sets SmartRefreshLayout defaults when the class loads.
 */
package com.dalranix.three;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.webkit.WebView;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.hawk.Hawk;
import com.qipeng.captcha.QPCaptcha;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.taobao.sophix.SophixManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dalranix.three.data.KV;

public class MainApplication extends Application {



    /**
     * Set true the first time initSdk gets past its IS_FIRST check.
     */
    private boolean skdInit = false;

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initHawk() {
        Hawk.init(this).build();
    }

    /**
     * From Android P, WebView processes cannot share one data directory. Each process other than
     * the main one gets its own process name as a suffix.
     */
    private void webViewInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Scans running app processes for the current pid and returns null when none matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private static MainApplication sInstance;

    public static MainApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before qpInit, which reads it through getInstance.
        sInstance = this;
        Utils.init(this);
        initHawk();
        initSdk();
        qpInit();
        Log.d("wawa", "----------------application onCreate");
    }

    private void qpInit() {
        QPCaptcha.getInstance().init(getInstance(), "YOUR_QP_APP_KEY");
    }

    /**
     * Queries for a patch only when the user is logged in.
     */
    private void sophixInit() {
        if (!KV.<Boolean>get("LOGIN_STATE", false)) {
            return;
        }
        Log.d("wawa", "-=------------------queryAndLoadNewPatch");
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    // 为外部提供一个需要延迟初始化的入口SDK
    public void accessInitSdk() {
        initSdk();
    }


    public boolean isSkdInit() {
        return skdInit;
    }

    /**
     * A missing IS_FIRST reads as true, so a first launch skips every SDK here until accessInitSdk
     * is called after the flag is cleared. Once one run completes, later calls return at the
     * skdInit check.
     */
    private void initSdk() {
        if (KV.<Boolean>get(Constant.IS_FIRST, true)) {
            return;
        }
        if (skdInit) {
            return;
        }
        skdInit = true;
        webViewInit();

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng");
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initBugly();
        sophixInit();
        JCoreInterface.setWakeEnable(this,false);
        JPushInterface.init(this);
        JCollectionAuth.setAuth(this, true);
        // Stores the push registration id, which MainActivity logs on creation.
        KV.put("jpush_id", JPushInterface.getRegistrationID(this));
        Log.d("wawa", "------------------initSdk");
    }


    static {
        // Runs at class load, before onCreate, so every SmartRefreshLayout gets these defaults.
        // The header hides its last-update time, and the footer uses the Translate spinner style.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            //全局设置（优先级最低）
            layout.setEnableOverScrollDrag(false);// 禁止越界拖动
            layout.setEnableOverScrollBounce(true);// 是否启用越界回弹
            layout.setEnableScrollContentWhenRefreshed(true);//是否在刷新的时候滚动内容
            layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.darker_gray);//全局设置主题颜色
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            classicsHeader.setEnableLastTime(false);
            return classicsHeader;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
            return classicsFooter;
        });
    }

}

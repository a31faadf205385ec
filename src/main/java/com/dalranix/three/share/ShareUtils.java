/*
 * Each public method except the mail one first checks the target app with isInstalled, and if it
 * is missing shows a toast and returns. sendIntent then builds an ACTION_SEND intent around a Uri
 * from Utils.getUriForFile with a MIME type, the caller either pins an explicit component or wraps
 * it in a chooser, and start launches it, turning ActivityNotFoundException into a failure toast.
 * Every method is static and nothing is kept between calls.
 */
package com.dalranix.three.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.dalranix.three.utils.Utils;

import java.io.File;

/**
 * Sends files and pictures to WeChat, QQ or a mail app through the system share intent.
 */
public class ShareUtils {

    /**
     * Package and activity class names that address the share screens directly; if the installed
     * app lacks one of these activities, start catches the resulting ActivityNotFoundException and
     * shows the failure toast.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECHAT_SESSION_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_FRIEND_UI = "com.tencent.mobileqq.activity.JumpActivity";

    /**
     * Sends a file to a WeChat chat.
     */
    public static void shareFile2WxSession(Activity activity, String path, String name) {
        // Stops before building any intent, so a missing app costs only a toast.
        if (!isInstalled(activity, WECHAT_PACKAGE)) {
            Toast.makeText(activity, "您还未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The wildcard type lets a file of any kind through; EXTRA_TITLE carries the name the
        // caller passes.
        Intent intent = sendIntent(activity, new File(path), "*/*");
        intent.putExtra(Intent.EXTRA_TITLE, name);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_SESSION_UI));
        start(activity, intent);
    }

    /**
     * Sends a picture to a WeChat chat.
     */
    public static void shareImage2WxSession(Activity activity, String path) {
        shareImageToWx(activity, path, WECHAT_SESSION_UI);
    }

    /**
     * Posts a picture to WeChat Moments.
     */
    public static void shareImage2WxTimeline(Activity activity, String path) {
        shareImageToWx(activity, path, WECHAT_TIMELINE_UI);
    }

    /**
     * Shared by both picture entry points; only the target activity differs, chat or Moments.
     */
    private static void shareImageToWx(Activity activity, String path, String component) {
        if (!isInstalled(activity, WECHAT_PACKAGE)) {
            Toast.makeText(activity, "您还未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = sendIntent(activity, new File(path), "image/*");
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, component));
        start(activity, intent);
    }

    /**
     * Sends a file to a QQ friend.
     */
    public static void shareQQFriend(Activity activity, File file) {
        if (!isInstalled(activity, QQ_PACKAGE)) {
            Toast.makeText(activity, "您还未安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the same wildcard type as the WeChat file share.
        Intent intent = sendIntent(activity, file, "*/*");
        intent.setComponent(new ComponentName(QQ_PACKAGE, QQ_FRIEND_UI));
        start(activity, intent);
    }

    /**
     * Attaches the file to a new mail, letting the user pick the mail app.
     */
    public static void shareFileEmail(Activity activity, File file) {
        // No install check here, because createChooser lets any app that accepts ACTION_SEND with
        // this type take the file; if none does, start shows the failure toast.
        Intent intent = sendIntent(activity, file, "application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        start(activity, Intent.createChooser(intent, "选择邮件应用"));
    }

    /**
     * Puts the file's Uri in EXTRA_STREAM, the one place the receiving app looks for the shared
     * content.
     */
    private static Intent sendIntent(Activity activity, File file, String type) {
        Uri uri = Utils.getUriForFile(activity, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving activity read access to the Uri, without which it could not open
        // the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which maps to
     * false.
     */
    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Every launch goes through here, so a target activity that cannot be found ends in a toast
     * instead of an uncaught exception.
     */
    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }
}

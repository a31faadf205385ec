/* Stand-in for com.allenliu.versionchecklib.v2.builder.DownloadBuilder (AllenVersionChecker): shows the update dialog, downloads the package over HttpURLConnection into the app's cache and opens it for installing. */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {

    private final UIData uiData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;
    private OnCancelListener onCancelListener;
    private boolean showNotification = true;
    private Dialog versionDialog;
    private AlertDialog downloadingDialog;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    /**
     * The flag is kept but never read, so no download notification appears; in AllenVersionChecker
     * it turns the progress notification on or off.
     */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public void executeMission(Context context) {
        cancelled = false;
        AllenVersionChecker.getInstance().addMission(this);
        if (customVersionDialogListener != null) {
            versionDialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
            View commit = findViewByName(context, versionDialog, "versionchecklib_version_dialog_commit");
            View cancel = findViewByName(context, versionDialog, "versionchecklib_version_dialog_cancel");
            if (commit != null) {
                commit.setOnClickListener(v -> {
                    versionDialog.setOnCancelListener(null);
                    versionDialog.dismiss();
                    download(context);
                });
            }
            if (cancel != null) {
                cancel.setOnClickListener(v -> versionDialog.cancel());
            }
            versionDialog.setOnCancelListener(d -> onUserCancel());
        } else {
            versionDialog = new AlertDialog.Builder(context)
                    .setTitle(uiData.getTitle())
                    .setMessage(uiData.getContent())
                    .setPositiveButton("立即更新", (d, which) -> download(context))
                    .setNegativeButton("取消", (d, which) -> onUserCancel())
                    .setOnCancelListener(d -> onUserCancel())
                    .create();
        }
        versionDialog.show();
    }

    private static View findViewByName(Context context, Dialog dialog, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void onUserCancel() {
        AllenVersionChecker.getInstance().removeMission(this);
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }

    private void download(Context context) {
        downloadingDialog = new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage("正在下载 0%")
                .setCancelable(false)
                .create();
        downloadingDialog.show();
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "AllenVersionPath");
        String url = uiData.getDownloadUrl();
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        new Thread(() -> {
            try {
                fetch(url, dir, file);
                handler.post(() -> onDownloaded(context, file));
            } catch (IOException e) {
                handler.post(() -> onDownloadFailed());
            }
        }, "version-download").start();
    }

    private void fetch(String url, File dir, File file) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent && percent >= 0) {
                        lastPercent = percent;
                        handler.post(() -> {
                            if (downloadingDialog != null) {
                                downloadingDialog.setMessage("正在下载 " + percent + "%");
                            }
                        });
                    }
                }
            }
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    private void onDownloaded(Context context, File file) {
        AllenVersionChecker.getInstance().removeMission(this);
        if (cancelled) {
            return;
        }
        if (downloadingDialog != null) {
            downloadingDialog.dismiss();
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The package is offered as a plain file URI, while the library grants it through its own
        // FileProvider on newer Android versions.
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(install);
        } catch (RuntimeException e) {
            new AlertDialog.Builder(context).setMessage("下载完成：" + file.getAbsolutePath()).setPositiveButton("确定", null).show();
        }
    }

    private void onDownloadFailed() {
        AllenVersionChecker.getInstance().removeMission(this);
        if (cancelled || downloadingDialog == null) {
            return;
        }
        downloadingDialog.setMessage("下载失败");
        downloadingDialog.setCancelable(true);
        downloadingDialog.setOnCancelListener(d -> onUserCancel());
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        handler.post(() -> {
            if (versionDialog != null && versionDialog.isShowing()) {
                versionDialog.setOnCancelListener(null);
                versionDialog.dismiss();
            }
            if (downloadingDialog != null && downloadingDialog.isShowing()) {
                downloadingDialog.dismiss();
            }
        });
    }
}

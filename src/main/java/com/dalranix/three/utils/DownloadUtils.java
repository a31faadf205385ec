/*
 * Fetches a file over HTTP with OkHttp into a cache folder and hands it back on the main thread.
 * downloadFile and showDownloadDialog both feed download, which builds the request, picks the file
 * name, streams the body to disk on OkHttp's thread and posts progress, the result or a failure
 * through mainHandler. fail dismisses downloadDialog, which is the only state shared between a
 * dialog download and its failure.
 */
package com.dalranix.three.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.three.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads for an activity: a file to share, or a new app version shown with a progress dialog
 * and handed to the package installer.
 */
public class DownloadUtils {

    /**
     * Called on the main thread, and only while the activity is not finishing.
     */
    public interface OnFileListener {
        void onFile(File file);
    }

    /**
     * Gets whole percentages from 0 to 100, each value once, posted to the main thread.
     */
    private interface OnProgressListener {
        void onProgress(int percent);
    }

    /**
     * One client shared by every instance, created on first use in client().
     */
    private static OkHttpClient client;

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The dialog of the running update download; fail() dismisses and clears it, and downloadFile
     * never sets it.
     */
    private Dialog downloadDialog;

    public DownloadUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Downloads the file into the app's cache, named after the last path segment of the
     * address, and gives it to the listener on the main thread. Failures show "下载失败".
     */
    public void downloadFile(String url, OnFileListener listener) {
        File dir = new File(activity.getCacheDir(), "download");
        download(normalize(url), dir, null, listener);
    }

    /**
     * Downloads the new version with a dialog showing its progress, then opens the installer.
     */
    public void showDownloadDialog(String address) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.utils_download_dialog);
        // Not cancelable, so it stays up until the download ends: it is dismissed on success below
        // or by fail().
        dialog.setCancelable(false);
        downloadDialog = dialog;
        ProgressBar progressBar = dialog.findViewById(R.id.download_progress);
        TextView tvProgress = dialog.findViewById(R.id.download_percent);
        dialog.show();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used then.
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "apk");
        download(normalize(address), dir, percent -> {
            progressBar.setProgress(percent);
            tvProgress.setText(percent + "%");
        }, file -> {
            dialog.dismiss();
            install(file);
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Utils.getUriForFile(activity, apk), "application/vnd.android.package-archive");
        // The installer gets read access to the content URI through
        // FLAG_GRANT_READ_URI_PERMISSION, and NEW_TASK starts it in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Addresses may come without a scheme ("//host/file.apk").
     */
    private static String normalize(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith("//") ? "https:" + url : url;
    }

    private void download(String url, File dir, OnProgressListener progress, OnFileListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for an address OkHttp cannot
            // parse, such as "".
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail();
            return;
        }
        String name = request.url().pathSegments().isEmpty() ? "" : request.url().pathSegments().get(request.url().pathSegments().size() - 1);
        if (TextUtils.isEmpty(name)) {
            name = "download_" + System.currentTimeMillis();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream replaces any earlier file with the same name in this folder.
        File file = new File(dir, name);
        // enqueue runs the callback on an OkHttp thread, so every UI step below is posted to
        // mainHandler.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return on
                // failure.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail();
                        return;
                    }
                    // contentLength is -1 when the server sends no length; then total > 0 fails
                    // and no progress is reported.
                    long total = body.contentLength();
                    long read = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            if (progress != null && total > 0) {
                                // Computed in long so large files do not overflow, e.g. 5 MB read
                                // of 20 MB gives 5 * 100 / 20 = 25.
                                int percent = (int) (read * 100 / total);
                                // Posts only when the percentage changes, so at most 101 posts
                                // instead of one per 8 KB buffer.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    mainHandler.post(() -> progress.onProgress(percent));
                                }
                            }
                        }
                    }
                    mainHandler.post(() -> {
                        // A finishing activity gets no callback, so neither a dialog dismissal nor
                        // an installer start touches it.
                        if (!activity.isFinishing()) {
                            listener.onFile(file);
                        }
                    });
                } catch (IOException e) {
                    // Removes the partly written file so it is not later taken for a complete
                    // download.
                    file.delete();
                    fail();
                }
            }
        });
    }

    private void fail() {
        mainHandler.post(() -> {
            // Guards dismiss, since downloadFile failures have no dialog and a dialog may already
            // be closed.
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            downloadDialog = null;
            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * synchronized so concurrent first calls still create a single client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}

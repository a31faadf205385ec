package com.dalranix.three.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.three.Constant;
import com.dalranix.three.data.KV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;

/**
 * Image addresses and the locally kept startup advert.
 */
public class ImageUtil {

    private static final String DEFAULT_IMAGE_HOST = "https://apiaccount.example/";

    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private static OkHttpClient client;

    /**
     * Full address of an image path from the server: addresses with a scheme stay as they are,
     * "//host/path" gets "https:", and a relative path such as "pimg/yy_lengBC.png" is served
     * by the file host (the scheme, host and port of KV "url_name:upload"). null gives "".
     */
    public static String convertImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        HttpUrl host = HttpUrl.parse(KV.get("url_name:upload", DEFAULT_IMAGE_HOST));
        if (host == null) {
            host = HttpUrl.parse(DEFAULT_IMAGE_HOST);
        }
        String path = url.startsWith("/") ? url.substring(1) : url;
        return host.scheme() + "://" + host.host() + ":" + host.port() + "/" + path;
    }

    /**
     * Glide options for small server images (icons, logos): kept in the disk cache and fitted
     * into the view.
     */
    public static RequestOptions options() {
        return new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * The folder holding the saved advert images.
     */
    public static File getFile(Context context) {
        File dir = new File(context.getFilesDir(), "advert");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Downloads the image in the background into getFile(context) as "<url>.jpg", the name
     * MainActivity.showAdvert looks for. An empty url does nothing; a failed download leaves no
     * file behind.
     */
    public static void saveImageUrlToGallery(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File target = new File(getFile(context), url + ".jpg");
        String address = convertImgUrl(url);
        IO.execute(() -> {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File part = new File(target.getPath() + ".part");
            Request request = new Request.Builder().url(address).build();
            try (Response response = client().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    Timber.w("advert image %s: HTTP %d", address, response.code());
                    return;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (part.renameTo(target)) {
                    KV.put(Constant.SHOW_ADVERTISEMENT_IMG, url);
                } else {
                    part.delete();
                }
            } catch (IOException | IllegalArgumentException e) {
                part.delete();
                Timber.w(e, "advert image %s not saved", address);
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}

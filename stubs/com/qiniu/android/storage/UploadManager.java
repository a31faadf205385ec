/* Stand-in for com.qiniu.android.storage.UploadManager (cloud object storage): put copies the file into a local store, java.io.tmpdir/qiniu-standin/<key>, on its own thread and answers the handler from that thread with the key, an OK ResponseInfo and {"key", "hash": SHA-1 hex of the file}; a missing file, an empty key or an empty token answers an error ResponseInfo and no key. */
package com.qiniu.android.storage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UploadManager {

    private static final File STORE = new File(System.getProperty("java.io.tmpdir"), "qiniu-standin");

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            String storedKey = null;
            ResponseInfo info;
            JSONObject response = null;
            File source = filePath == null ? null : new File(filePath);
            if (token == null || token.isEmpty()) {
                info = new ResponseInfo(401, "invalid token");
            } else if (key == null || key.isEmpty()) {
                info = new ResponseInfo(400, "empty key");
            } else if (source == null || !source.isFile()) {
                info = new ResponseInfo(404, "file not found: " + filePath);
            } else {
                try {
                    String hash = store(source, key);
                    storedKey = key;
                    response = new JSONObject().put("key", key).put("hash", hash);
                    info = new ResponseInfo(200, null);
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(500, e.toString());
                }
            }
            if (handler != null) {
                handler.complete(storedKey, info, response);
            }
        }, "UploadManager").start();
    }

    private static String store(File source, String key) throws IOException {
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        File target = new File(STORE, key);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                sha1.update(buffer, 0, n);
                out.write(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : sha1.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

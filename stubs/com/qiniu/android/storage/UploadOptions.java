/* Stand-in for com.qiniu.android.storage.UploadOptions (cloud object storage): the options argument of UploadManager.put; the app passes none. */
package com.qiniu.android.storage;

public class UploadOptions {
}

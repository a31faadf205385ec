/* Stand-in for ResponseInfo of the com.qiniu.android SDK (cloud object storage): the status of one UploadManager.put, with the error text when it failed. */
package com.qiniu.android.storage;

public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }
}

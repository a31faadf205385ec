/* Stand-in for com.qiniu.android.storage.UpCompletionHandler (cloud object storage): receives the result of UploadManager.put. */
package com.qiniu.android.storage;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}

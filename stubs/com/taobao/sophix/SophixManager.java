/* Stand-in for com.taobao.sophix.SophixManager (hot patches): there is no patch server, so each query finds no patch and nothing is loaded. */
package com.taobao.sophix;

import android.util.Log;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
        Log.i("Sophix", "queryAndLoadNewPatch: no new patch");
    }
}

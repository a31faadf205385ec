/* Stand-in for com.allenliu.versionchecklib.v2.callback.ForceUpdateListener (AllenVersionChecker): called when a forced update is refused. */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}

/* Stand-in for com.allenliu.versionchecklib.callback.OnCancelListener (AllenVersionChecker): called when the user closes the update dialog. */
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {

    void onCancel();
}

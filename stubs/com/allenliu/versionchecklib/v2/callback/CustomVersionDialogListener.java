/* Stand-in for com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener (AllenVersionChecker): lets the app build the update dialog; its views with ids versionchecklib_version_dialog_commit / _cancel start the download / close it. */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}

/*
 * The constructor only stores the text, type and listener. onCreate, which runs when the dialog is
 * first created, sets up the window, fills the message and wires the button. The type has no
 * effect on the layout. It is only handed back, so one listener can tell dialogs apart.
 */
package com.dalranix.three.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalranix.three.R;

/**
 * Order tip with one confirming button. The button closes the dialog and reports the dialog's
 * type to the listener.
 */
public class AppOrderTipDialog extends Dialog {

    /**
     * The only type constant here. Any int is accepted and passed through unchanged.
     */
    public static final int TYPE_SINGLE = 1;

    public interface OnOrderTipDialogEventListener {
        void onEventClick(int popType);
    }

    private final Activity activity;
    private final String content;
    private final int type;
    private final OnOrderTipDialogEventListener listener;

    public AppOrderTipDialog(Activity activity, String content, int type, OnOrderTipDialogEventListener listener) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.content = content;
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because window features must be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_order_tip);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvContent.setText(content);
        tvConfirm.setOnClickListener(v -> {
            // The dialog is already closed when the listener runs.
            dismiss();
            if (listener != null) {
                listener.onEventClick(type);
            }
        });
        // Width is 80% of the screen width, e.g. 864px on a 1080px screen. Height wraps the
        // content.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        getWindow().setLayout((int) (dm.widthPixels * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

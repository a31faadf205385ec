package com.dalranix.three.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalranix.three.R;

/**
 * Tells the user the chosen address is in an outdated format and offers to edit it. "去更新"
 * closes the dialog and runs the listener set with setOnClickListener; "取消" only closes it.
 */
public class AddressUpdateDialog extends Dialog {

    private final Activity activity;
    private View.OnClickListener onClickListener;

    public AddressUpdateDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_address_update);
        TextView tvUpdate = findViewById(R.id.tv_update);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> dismiss());
        tvUpdate.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        getWindow().setLayout((int) (dm.widthPixels * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

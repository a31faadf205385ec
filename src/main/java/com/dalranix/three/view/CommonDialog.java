/*
 * Shows a cancelable message dialog whose text comes from the constructor and is placed into the
 * layout when onCreate runs on first show. The window is sized to full screen width and content
 * height from the constructor, and each of its two action buttons only dismisses it.
 */
package com.dalranix.three.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalranix.three.R;

public class CommonDialog extends Dialog {

    private Activity mContext;

    private String contentInfo;

    TextView tvContent;

    public CommonDialog(Activity context, String contentInfo) {
        super(context, R.style.DialogStyle);
        mContext = context;
        this.contentInfo = contentInfo;
        // Called from the constructor, so the width and height are already applied to the dialog's
        // window before onCreate inflates the layout.
        setViewLocation();
    }

    TextView tvTip;
    TextView tvToModify;
    TextView tvCancel;
    View vLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        tvTip = findViewById(R.id.tv_tip);
        tvContent = findViewById(R.id.tv_content);
        tvToModify = findViewById(R.id.tv_to_modify);
        tvCancel = findViewById(R.id.tv_cancel);
        vLine = findViewById(R.id.v_line);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // contentInfo is read only here, so the message is set once when the layout is built on
        // first show.
        tvContent.setText(contentInfo);
        tvToModify.setOnClickListener(view -> {
            dismiss();
        });

        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();//获取屏幕信息
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
    }
}

/*
 * Bottom action sheet offering camera or gallery: a tap reports 0 for camera or 1 for gallery to
 * the subclass's btnClick, then cancels; the close button only dismisses. The window is sized in
 * onCreate to full width and content height, at a y offset of the display height.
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

public abstract class DialogPhotoChoose extends Dialog implements View.OnClickListener {

    private Activity activity;

    public DialogPhotoChoose(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo);

        TextView tvCamera = findViewById(R.id.tv_camera);
        TextView tvGallery = findViewById(R.id.tv_gallery);
        TextView tvBtn = findViewById(R.id.tv_btn);

        tvCamera.setOnClickListener(this);
        tvGallery.setOnClickListener(this);
        // Dismiss rather than cancel, so no cancel listener runs and btnClick is not called.
        tvBtn.setOnClickListener(v -> {
            dismiss();
        });

        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();//获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int mScreenHeight = dm.heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = mScreenHeight;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
    }

    @Override
    public void onClick(View v) {
        // Only the two option views are registered with this listener, so no default case is
        // needed; cancel runs after btnClick returns.
        switch (v.getId()) {
            case R.id.tv_camera:
                btnClick(0);
                break;
            case R.id.tv_gallery:
                btnClick(1);
                break;
        }
        cancel();
    }

    public abstract void btnClick(int type);
}

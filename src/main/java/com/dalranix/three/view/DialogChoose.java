/*
 * Bottom action sheet offering five server environments; tapping one writes that environment's
 * addresses into KV, passes the option's label to the subclass's btnClick and cancels the dialog.
 * Subclasses supply btnClick, and the Activity passed to the constructor supplies the display
 * metrics used for sizing. The separate close button only dismisses, without writing anything or
 * calling btnClick.
 */
package com.dalranix.three.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import aop.AppFuncAspectManager;
import aop.AppFuncRequestManager;

import com.dalranix.three.R;
import com.dalranix.three.data.KV;

public abstract class DialogChoose extends Dialog implements View.OnClickListener {
    private TextView tv01,
            tv02,
            tv03,
            tv04,
            tv05;
    private Activity activity;

    public DialogChoose(Activity context) {
        super(context, R.style.ActionSheetDialogStyle);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose);

        tv01 = findViewById(R.id.tv_01);
        tv02 = findViewById(R.id.tv_02);
        tv03 = findViewById(R.id.tv_03);
        tv04 = findViewById(R.id.tv_04);
        tv05 = findViewById(R.id.tv_05);
        TextView tvBtn = findViewById(R.id.tv_btn);

        tv01.setOnClickListener(this);
        tv02.setOnClickListener(this);
        tv03.setOnClickListener(this);
        tv04.setOnClickListener(this);
        tv05.setOnClickListener(this);
        tvBtn.setOnClickListener(v -> {
            dismiss();
        });
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Runs in onCreate after setContentView; the window spans the screen width with content
     * height, at a y offset equal to the display's height in pixels.
     */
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
        // Both manager calls run for every option and before any KV write, so the new addresses
        // reach KV only after they return.
        AppFuncRequestManager.getInstance().clearRetrofitInstance();
        AppFuncAspectManager.getInstance().changeBaseUrl();
        switch (v.getId()) {
            // Each of the first four options writes the same four keys: baseUrl, the key holding
            // the H5 page address, and the url_name:offer and url_name:user_center gateways, the
            // last with a trailing slash.
            case R.id.tv_01:
                KV.put("baseUrl", "https://api.prod.example");
                KV.put("https://chunhui.ininin.com", "https://h5.prod.example");
                KV.put("url_name:offer", "https://gateway.prod.example");
                KV.put("url_name:user_center", "https://gateway.prod.example/");
                // btnClick receives the option's visible label text, not a URL, whatever its
                // parameter is called.
                btnClick(tv01.getText().toString());
                break;
            case R.id.tv_02:
                KV.put("baseUrl", "https://api.test.example");
                KV.put("https://chunhui.ininin.com", "https://h5.dev.example");
                KV.put("url_name:offer", "https://gateway.test.example");
                KV.put("url_name:user_center", "https://gateway.test.example/");
                btnClick(tv02.getText().toString());
                break;
            case R.id.tv_03:
                KV.put("baseUrl", "https://api.dev.example");
                KV.put("https://chunhui.ininin.com", "https://h5.dev.example?dev=true");
                KV.put("url_name:offer", "https://gateway.dev.example");
                KV.put("url_name:user_center", "https://gateway.dev.example/");
                btnClick(tv03.getText().toString());
                break;
            case R.id.tv_04:
                KV.put("baseUrl", "https://api.pre.example");
                KV.put("https://chunhui.ininin.com", "https://h5.pre.example");
                KV.put("url_name:offer", "https://gateway.pre.example");
                KV.put("url_name:user_center", "https://gateway.pre.example/");
                btnClick(tv04.getText().toString());
                break;
            // This option writes only three keys: url_name:offer is left as it was, and its
            // user-centre value matches the one the fourth option writes.
            case R.id.tv_05:
                KV.put("baseUrl", "https://api.new.example");
                KV.put("https://chunhui.ininin.com", "https://h5.new.example");
                KV.put("url_name:user_center", "https://gateway.pre.example/");
                btnClick(tv05.getText().toString());
                break;
        }
        // cancel, unlike the close button's dismiss, also fires any registered cancel listener.
        cancel();
    }

    public abstract void btnClick(String url);
}

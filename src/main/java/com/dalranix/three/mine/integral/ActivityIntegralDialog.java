/*
 * Shows the points earned by a sign-in and the new balance, both read from Intent extras, and
 * closes when the root layout is tapped.
 */
package com.dalranix.three.mine.integral;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.three.R;

/**
 * 签到成功弹窗：显示本次获得的积分与当前积分，点击任意处关闭
 */
public class ActivityIntegralDialog extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_dialog);
        // Either missing extra reads as 0, so an Intent without extras shows "+0积分" and a balance
        // of 0.
        int number = getIntent().getIntExtra("integral_number", 0);
        // The balance shown is volume + number; with volume 100 and number 5 the screen reads
        // "+5积分" and "当前积分：105".
        int volume = getIntent().getIntExtra("volume_number", 0);
        ((TextView) findViewById(R.id.tv_integral_number)).setText("+" + number + "积分");
        ((TextView) findViewById(R.id.tv_integral_num)).setText("当前积分：" + (volume + number));
        // finishAfterTransition lets any shared-element exit transition run before the activity
        // closes.
        findViewById(R.id.rl_integral).setOnClickListener(v -> finishAfterTransition());
    }
}

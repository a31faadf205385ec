/*
 * Shows the HTML update notes passed in the intent in a WebView, with a button that closes the
 * page.
 */
package com.dalranix.three.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.three.R;

/**
 * Shows the HTML notes of a new version, handed over under "htmlContent".
 */
public class VersionUpdateExtrasInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_version_update_extras_activity);
        setTitle("版本更新说明");
        findViewById(R.id.iv_finish).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webViewnew);
        String html = getIntent().getStringExtra("htmlContent");
        // When the extra is missing or empty nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(html)) {
            // The markup is loaded as UTF-8 text/html with no base URL.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}

/*
 * Shows the proofing tools web page. It reuses a layout that holds a WebView, keeps navigation
 * inside that WebView, turns on JavaScript and loads the proofingTools path under the shared H5
 * base URL.
 */
package com.dalranix.three.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.utils.H5UrlUtil;

/**
 * 打样工具（H5 页面）
 */
public class ProofingToolsNewFragment extends BaseFragment {

    public static ProofingToolsNewFragment newInstance() {
        return new ProofingToolsNewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_agreement_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("打样工具");
        // requireView works here because onCreateView has already returned the inflated layout.
        WebView webView = requireView().findViewById(R.id.webView);
        // Without a WebViewClient, link navigation would be handed to an outside browser instead
        // of staying in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The page name is appended directly, so the base URL must already end with a path
        // separator.
        webView.loadUrl(H5UrlUtil.getBaseUrl() + "proofingTools");
    }
}

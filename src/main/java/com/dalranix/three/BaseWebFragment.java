/*
 * Hosts a WebView for an H5 page given by arguments. newInstance stores the page name and title,
 * and onCreateView finds the WebView and progress bar. onActivityCreated sets the title,
 * configures the WebView and loads the address built by getUrl. Back steps through the WebView's
 * history before leaving. onDestroyView detaches and destroys the WebView before BaseFragment
 * tears down the rest.
 */
package com.dalranix.three;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalranix.three.utils.H5UrlUtil;

/**
 * Shows one of the H5 pages (privacy policy, FAQ, points description): the page name is appended
 * to the H5 address and the title goes to the toolbar. Back goes back in the page's history
 * first.
 */
public class BaseWebFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onActivityCreated and getUrl.
     */
    private static final String KEY_PAGE = "page";
    private static final String KEY_TITLE = "title";

    private WebView webView;
    private ProgressBar progressBar;

    public static BaseWebFragment newInstance(String page, String title) {
        BaseWebFragment fragment = new BaseWebFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PAGE, page);
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_web_fragment, container, false);
        webView = view.findViewById(R.id.web_view);
        progressBar = view.findViewById(R.id.web_progress);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments are treated as an empty bundle, giving an empty title rather than a
        // crash.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        setTitle(args.getString(KEY_TITLE, ""));
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are switched on for the H5 pages.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Together these lay the page out at its own viewport width and zoom it out to fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible below 100 and hides at 100; a progress of 40 shows a bar
                // at 40.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getUrl());
    }

    /**
     * The H5 address followed by the page name, e.g. ".../faq".
     */
    private String getUrl() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Nothing is inserted between the two parts, so the page name is joined directly onto the
        // base. A missing page name loads the base alone.
        return H5UrlUtil.getBaseUrl() + args.getString(KEY_PAGE, "");
    }

    @Override
    protected boolean onBackPressed() {
        // The null check covers a back press arriving after onDestroyView has cleared the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // BaseFragment's cleanup runs only after the WebView is gone.
        super.onDestroyView();
    }
}

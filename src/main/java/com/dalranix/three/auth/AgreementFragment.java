/*
 * Shows the user agreement H5 page in the bound WebView and marks the agreement as read in the
 * AgreementViewModel. That view model is scoped to the activity, so the register pages of the same
 * activity see the change.
 */
package com.dalranix.three.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.utils.H5UrlUtil;

/**
 * 用户协议页面
 */
public class AgreementFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in BaseFragment.onViewCreated, which runs before onActivityCreated uses
     * it.
     */
    @BindView(R.id.webView)
    WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auth_agreement_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("用户协议");
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadUrl(H5UrlUtil.getBaseUrl() + "userAgreement");
        // The flag is set as soon as the page is opened, not when loading finishes or the text is
        // scrolled through.
        ViewModelProviders.of(requireActivity()).get(AgreementViewModel.class).setIsReadAgreement(true);
    }
}

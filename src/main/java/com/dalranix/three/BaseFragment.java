package com.dalranix.three;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalranix.three.utils.permission.PermissionUtil;
import com.navigation.androidx.AwesomeFragment;

/**
 * Base of the app's pages. Binds the page's ButterKnife views once its view exists and unbinds
 * them with the view, shows the loading dialog and short messages, and passes permission answers
 * to pages that implement MyPermissionResultListener.
 */
public class BaseFragment extends AwesomeFragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Unbinder unbinder;
    private Dialog loadingDialog;
    private TextView loadingText;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        loadingDialog = null;
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows the loading dialog with the text, or changes the text of the one already showing.
     * It cannot be cancelled by the user; hideLoading or any message closes it.
     */
    public void showLoading(String text) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.DialogStyle);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.base_loading_dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingText = loadingDialog.findViewById(R.id.loading_text);
        }
        loadingText.setText(text);
        loadingText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog and shows the text briefly. Empty text shows nothing.
     */
    public void showText(String text) {
        hideLoading();
        toast(text);
    }

    public void showError(String text) {
        hideLoading();
        toast(text);
    }

    public void showDone(String text) {
        hideLoading();
        toast(text);
    }

    /**
     * showText after delayMillis, unless the page's view is gone by then.
     */
    public void showTextDelay(long delayMillis, String text) {
        handler.postDelayed(() -> showText(text), delayMillis);
    }

    public void showErrorDelay(long delayMillis, String text) {
        handler.postDelayed(() -> showError(text), delayMillis);
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    private void toast(String text) {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

package com.dalranix.three.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalranix.three.R;

/**
 * The app's message dialog (R.layout.common_dialog): a title, a message and one or two buttons.
 * A button first closes the dialog, then runs its listener. The returned dialog is not shown yet.
 */
public class CommDialogUtils {

    /**
     * One button with the given text and no action besides closing.
     */
    public static CommDialog showCommDialog(Context context, String title, String content, String buttonText, int buttonCount) {
        return showCommDialog(context, title, content, buttonText, (View.OnClickListener) null, buttonCount);
    }

    /**
     * One button with the given text and listener.
     */
    public static CommDialog showCommDialog(Context context, String title, String content, String buttonText, View.OnClickListener listener) {
        return showCommDialog(context, title, content, buttonText, listener, 1);
    }

    /**
     * buttonCount 1 shows only the button with buttonText; any other count adds a "取消" button
     * that just closes the dialog.
     */
    public static CommDialog showCommDialog(Context context, String title, String content, String buttonText, View.OnClickListener listener, int buttonCount) {
        CommDialog dialog = new CommDialog(context);
        dialog.setTitleText(title);
        dialog.setContent(content);
        if (buttonCount == 1) {
            dialog.setButtons(null, null, buttonText, listener);
        } else {
            dialog.setButtons("取消", null, buttonText, listener);
        }
        return dialog;
    }

    /**
     * Two buttons: negativeText on the left only closes the dialog, positiveText on the right
     * runs positiveListener.
     */
    public static CommDialog showCommDialog(Context context, String title, String content, String negativeText, String positiveText, View.OnClickListener positiveListener) {
        return showCommDialog(context, title, content, negativeText, positiveText, positiveListener, null);
    }

    /**
     * Two buttons: negativeText on the left runs negativeListener, positiveText on the right runs
     * positiveListener.
     */
    public static CommDialog showCommDialog(Context context, String title, String content, String negativeText, String positiveText, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        CommDialog dialog = new CommDialog(context);
        dialog.setTitleText(title);
        dialog.setContent(content);
        dialog.setButtons(negativeText, negativeListener, positiveText, positiveListener);
        return dialog;
    }

    /**
     * A dialog with the given layout as content. The listener gets the inflated view and the
     * dialog at once, to fill the view and wire its buttons.
     */
    public static CommDialog showCommDialog(Context context, int layoutResId, OnCreateViewListener listener) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
        CommDialog dialog = new CommDialog(context, view);
        if (listener != null) {
            listener.onCreateView(view, dialog);
        }
        return dialog;
    }

    /**
     * A dialog with the given view as content.
     */
    public static CommDialog showCommDialog(Context context, View contentView) {
        return new CommDialog(context, contentView);
    }

    public interface OnCreateViewListener {
        void onCreateView(View view, CommDialog dialog);
    }

    public static class CommDialog extends Dialog {

        private TextView mTitle;
        public TextView mContent;
        private TextView mCancel;
        private TextView mConfirm;
        private View mButtonLine;

        CommDialog(Context context) {
            super(context, R.style.DialogStyle);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.common_dialog);
            mTitle = findViewById(R.id.dialog_title);
            mContent = findViewById(R.id.dialog_content);
            mCancel = findViewById(R.id.button_cancel);
            mConfirm = findViewById(R.id.button_confirm);
            mButtonLine = findViewById(R.id.dialog_button_line);
            setWidth(context);
        }

        CommDialog(Context context, View contentView) {
            super(context, R.style.DialogStyle);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(contentView);
            setWidth(context);
        }

        private void setWidth(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Window window = getWindow();
            if (window != null) {
                window.setLayout((int) (dm.widthPixels * 0.8f), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        void setTitleText(String title) {
            mTitle.setText(title);
            mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }

        void setContent(CharSequence content) {
            mContent.setText(content);
        }

        /**
         * A null negativeText hides the left button and the line between the buttons.
         */
        void setButtons(String negativeText, View.OnClickListener negativeListener,
                        String positiveText, View.OnClickListener positiveListener) {
            if (negativeText == null) {
                mCancel.setVisibility(View.GONE);
                mButtonLine.setVisibility(View.GONE);
            } else {
                mCancel.setText(negativeText);
                mCancel.setOnClickListener(v -> {
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                });
            }
            mConfirm.setText(positiveText);
            mConfirm.setOnClickListener(v -> {
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            });
        }

        /**
         * true aligns the message to the left, false centres it.
         */
        public CommDialog gravityLeft(boolean left) {
            if (mContent != null) {
                mContent.setGravity(left ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
            }
            return this;
        }

        public interface OnPositiveClickListener extends View.OnClickListener {
            void onPositiveClickListener(View v);

            @Override
            default void onClick(View v) {
                onPositiveClickListener(v);
            }
        }

        public interface OnNegativeClickListener extends View.OnClickListener {
            void onNegativeClickListener(View v);

            @Override
            default void onClick(View v) {
                onNegativeClickListener(v);
            }
        }
    }
}

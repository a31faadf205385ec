/*
 * Auto-complete text field that calls an optional listener each time a chosen suggestion is about
 * to replace the typed text, then performs the normal replacement.
 */
package com.dalranix.three.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnAutoCompleteReplaceTextCallListener onAutoCompleteReplaceTextCallListener;

    @Override
    protected void replaceText(CharSequence text) {
        // The callback runs before super.replaceText, so it sees the old text and fires before any
        // text watchers react to the new one; with no listener set, replacement works as usual.
        if (onAutoCompleteReplaceTextCallListener != null) {
            onAutoCompleteReplaceTextCallListener.onReplaceTextCall();
        }
        super.replaceText(text);
    }

    public interface OnAutoCompleteReplaceTextCallListener {
        void onReplaceTextCall();
    }

    public void setOnAutoCompleteReplaceTextCallListener(OnAutoCompleteReplaceTextCallListener onAutoCompleteReplaceTextCallListener) {
        this.onAutoCompleteReplaceTextCallListener = onAutoCompleteReplaceTextCallListener;
    }
}

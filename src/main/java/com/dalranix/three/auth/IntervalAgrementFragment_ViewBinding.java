/*
 * Connects the webView and finishButton fields of IntervalAgrementFragment to views in its layout
 * and routes finish-button clicks to its onClick. unbind reverses all of this.
 */
package com.dalranix.three.auth;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class IntervalAgrementFragment_ViewBinding implements Unbinder {
  private IntervalAgrementFragment target;

  private View finishButtonViewRef;

  @UiThread
  public IntervalAgrementFragment_ViewBinding(final IntervalAgrementFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    target.finishButton = Utils.castView(view = Utils.findRequiredView(source, R.id.finishButton, "field 'finishButton' and method 'onClick'"), R.id.finishButton, "field 'finishButton'", Button.class);
    // The button is kept here because unbind clears the fragment's field before it removes the
    // listener.
    finishButtonViewRef = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntervalAgrementFragment target = this.target;
    // A second unbind finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.finishButton = null;

    finishButtonViewRef.setOnClickListener(null);
    finishButtonViewRef = null;
  }
}

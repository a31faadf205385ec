/*
 * Connects the three option views of PictureSelectedFragment to its onViewClicked handler and
 * undoes that connection. The constructor finds each required view by id, stores it and attaches a
 * DebouncingOnClickListener that forwards the clicked view. unbind must then be called once to
 * drop the target and clear each listener.
 */
package com.dalranix.three.auth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalranix.three.R;

public class PictureSelectedFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private PictureSelectedFragment target;

    private View view2131362035;

    private View view2131362980;

    private View view2131362038;

    @UiThread
    public PictureSelectedFragment_ViewBinding(final PictureSelectedFragment target, View source) {
        this.target = target;

        View view;
        // The string names this binding in the error raised when the view is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClicked'");
        view2131362035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic, "method 'onViewClicked'");
        view2131362980 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        view2131362038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Clearing the listeners stops the views from holding the fragment through the anonymous
        // classes, which capture target.
        view2131362035.setOnClickListener(null);

        view2131362035 = null;
        view2131362980.setOnClickListener(null);

        view2131362980 = null;
        view2131362038.setOnClickListener(null);

        view2131362038 = null;
    }
}

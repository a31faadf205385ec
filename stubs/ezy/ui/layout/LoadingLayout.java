/* Stand-in for ezy.ui.layout.LoadingLayout: a frame that shows either its own content or an empty view, the empty view inflated on first use from the layout named by app:llEmptyResId. */
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    private final int emptyResId;
    private View emptyView;
    private OnInflateListener onEmptyInflateListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int resId = 0;
        if (attrs != null) {
            // Reads only the attributes written on the tag, matched by name in any namespace, so
            // an llEmptyResId set through a style is missed; the library reads styled attributes,
            // which also resolve styles.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("llEmptyResId".equals(attrs.getAttributeName(i))) {
                    resId = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        emptyResId = resId;
    }

    public LoadingLayout setOnEmptyInflateListener(OnInflateListener listener) {
        onEmptyInflateListener = listener;
        if (listener != null && emptyView != null) {
            listener.onInflate(emptyView);
        }
        return this;
    }

    public void showEmpty() {
        if (emptyView == null) {
            if (emptyResId != 0) {
                emptyView = LayoutInflater.from(getContext()).inflate(emptyResId, this, false);
            } else {
                // Without llEmptyResId the library inflates its own bundled empty layout; this
                // stub makes a plain grey TextView instead.
                TextView text = new TextView(getContext());
                text.setText("暂无数据");
                text.setTextColor(0xff999999);
                text.setGravity(Gravity.CENTER);
                emptyView = text;
            }
            addView(emptyView, emptyView.getLayoutParams() != null ? emptyView.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (onEmptyInflateListener != null) {
                onEmptyInflateListener.onInflate(emptyView);
            }
        }
        show(emptyView);
    }

    public void showContent() {
        show(null);
    }

    private void show(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == emptyView) {
                child.setVisibility(child == shown ? VISIBLE : GONE);
            } else {
                child.setVisibility(shown == null ? VISIBLE : GONE);
            }
        }
    }

    public interface OnInflateListener {

        void onInflate(View inflated);
    }
}

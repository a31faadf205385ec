/* Stand-in for com.donkingliang.labels.LabelsView: a wrapping row of text labels built from a data list, selected by tapping (several at once), with a line limit. */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    private static final int COLOR_NORMAL = 0xff333333;
    private static final int COLOR_SELECTED = 0xff1a73e8;

    private final List<Object> labelDatas = new ArrayList<>();
    private final List<Integer> selectPositions = new ArrayList<>();
    private int maxLines;
    private OnLabelClickListener onLabelClickListener;
    private final int space;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelDatas.clear();
        selectPositions.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = createLabel();
            label.setText(provider.getLabelText(label, i, data));
            labelDatas.add(data);
            int position = i;
            label.setOnClickListener(v -> {
                setLabelSelected(position, !selectPositions.contains(position));
                if (onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick(label, labelDatas.get(position), position);
                }
            });
            addView(label);
        }
    }

    private TextView createLabel() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(dp(12), dp(5), dp(12), dp(5));
        label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, roundRect(0xffe8f0fe, COLOR_SELECTED));
        background.addState(new int[]{}, roundRect(0xfff5f5f5, 0xfff5f5f5));
        label.setBackground(background);
        return label;
    }

    private GradientDrawable roundRect(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(4));
        drawable.setColor(fill);
        drawable.setStroke(dp(1), stroke);
        return drawable;
    }

    private void setLabelSelected(int position, boolean selected) {
        Integer boxed = position;
        if (selected && !selectPositions.contains(boxed)) {
            selectPositions.add(boxed);
        } else if (!selected) {
            selectPositions.remove(boxed);
        }
        getChildAt(position).setSelected(selected);
    }

    public void setSelects(List<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            setLabelSelected(i, positions.contains(i));
        }
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            setLabelSelected(i, false);
        }
    }

    public List<Integer> getSelectLabels() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (selectPositions.contains(i)) {
                positions.add(i);
            }
        }
        return positions;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (Integer position : getSelectLabels()) {
            datas.add((T) labelDatas.get(position));
        }
        return datas;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentHeight = 0;
        int contentWidth = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int width = child.getMeasuredWidth();
            if (lineWidth > 0 && !unbounded && lineWidth + space + width > maxWidth) {
                if (maxLines > 0 && lines >= maxLines) {
                    break;
                }
                contentHeight += lineHeight + space;
                contentWidth = Math.max(contentWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                lines++;
            }
            lineWidth += (lineWidth > 0 ? space : 0) + width;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        contentHeight += lineHeight;
        contentWidth = Math.max(contentWidth, lineWidth);
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            if (!full && x > getPaddingLeft() && x + width > maxRight) {
                if (maxLines > 0 && lines >= maxLines) {
                    full = true;
                } else {
                    x = getPaddingLeft();
                    y += lineHeight + space;
                    lineHeight = 0;
                    lines++;
                }
            }
            if (full) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface LabelTextProvider<T> {

        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {

        void onLabelClick(TextView label, Object data, int position);
    }
}

/*
 * setCurrentCount clamps and stores the level, then invalidate triggers onDraw. onDraw paints a
 * background pill across the padded area, then a level pill over it whose right edge sits at the
 * level's share of that width.
 */
package com.dalranix.three.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Horizontal rounded bar filled to the current count, a percentage from 0 to 100.
 */
public class HBLevelView extends View {

    /**
     * Full scale: a count of 100 fills the bar.
     */
    private static final int MAX_COUNT = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rect, reused for both shapes in every onDraw.
     */
    private final RectF rect = new RectF();
    private int currentCount;

    public HBLevelView(Context context) {
        this(context, null);
    }

    public HBLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#EDEDED"));
        levelPaint.setColor(Color.parseColor("#4295F8"));
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setCurrentCount(int count) {
        currentCount = Math.max(0, Math.min(MAX_COUNT, count));
        invalidate();
    }

    public int getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height makes both ends fully round.
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // A level of 0 draws only the background.
        if (currentCount > 0) {
            // Example: 600px inner width, 20px left padding, level 25 gives right = 20 + 600 * 25
            // / 100 = 170.
            rect.right = getPaddingLeft() + width * currentCount / MAX_COUNT;
            canvas.drawRoundRect(rect, radius, radius, levelPaint);
        }
    }
}

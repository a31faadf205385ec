package com.dalranix.three.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose RadioButtons may sit inside nested layouts (rows of buttons). RadioGroup only
 * tracks its direct RadioButton children; a tap on a nested button, or setChecked(true) on it, is
 * passed to check() here, so it unchecks the others and reaches the OnCheckedChangeListener once.
 * check(id) and clearCheck() work for nested buttons as they are.
 */
public class MyRadioGroup extends RadioGroup {

    private boolean checking;

    private final OnClickListener nestedClickListener = v -> check(v.getId());
    private final CompoundButton.OnCheckedChangeListener nestedCheckedListener = (button, checked) -> {
        if (checked && !checking) {
            check(button.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void check(int id) {
        boolean wasChecking = checking;
        checking = true;
        try {
            super.check(id);
        } finally {
            checking = wasChecking;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                wireNested((ViewGroup) child);
            }
        }
    }

    private void wireNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                child.setOnClickListener(nestedClickListener);
                ((RadioButton) child).setOnCheckedChangeListener(nestedCheckedListener);
                if (((RadioButton) child).isChecked()) {
                    check(child.getId());
                }
            } else if (child instanceof ViewGroup) {
                wireNested((ViewGroup) child);
            }
        }
    }
}

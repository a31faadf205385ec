/*
 * onCreate inflates one item_select_carton TextView per config into ll_carton_types, in list
 * order, so a row's index is its position in cartonConfigs. The marked row is the one whose index
 * equals item.carTonItem.cartonPosition, read once when the sheet is built. A pick writes its
 * index back into that shared item before the listener runs, so the caller's item holds the new
 * position too.
 */
package com.dalranix.three.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.three.R;
import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.repo.api.PaperboardConfigBean;

import java.util.List;

/**
 * Bottom sheet listing the configured carton types of a carton row, the row's current type
 * marked. Picking one points the row's cartonPosition at it, closes the sheet and hands the type
 * and its text to the listener.
 */
public class SelectCartonDialog extends Dialog {

    public interface UpdatePaperType {
        void updatePaperType(PaperboardConfigBean.CartonConfigs cartonType, String str);
    }

    private final Activity activity;
    private final List<PaperboardConfigBean.CartonConfigs> cartonConfigs;
    private final SpecificationAddBoxItem item;
    private final UpdatePaperType listener;

    public SelectCartonDialog(Activity activity, List<PaperboardConfigBean.CartonConfigs> cartonConfigs,
                              SpecificationAddBoxItem item, UpdatePaperType listener) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.cartonConfigs = cartonConfigs;
        this.item = item;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_carton);
        LinearLayout llTypes = findViewById(R.id.ll_carton_types);
        findViewById(R.id.tv_carton_cancel).setOnClickListener(v -> dismiss());
        // item and its carTonItem must be non-null. A position outside the list marks no row.
        int current = item.carTonItem.cartonPosition;
        // A null list adds no rows.
        if (cartonConfigs != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < cartonConfigs.size(); i++) {
                PaperboardConfigBean.CartonConfigs config = cartonConfigs.get(i);
                // The parent is given so the row layout's params apply. The row is attached later
                // by addView.
                TextView tvType = (TextView) inflater.inflate(R.layout.item_select_carton, llTypes, false);
                tvType.setText(config.typeText);
                tvType.setSelected(i == current);
                // The current row gets the theme colour and the selected state, and the others get
                // color3.
                tvType.setTextColor(activity.getResources().getColor(i == current ? R.color.color_theme_color : R.color.color3));
                // The lambda needs an effectively final copy of the index.
                final int position = i;
                tvType.setOnClickListener(v -> {
                    // Set before dismiss and the callback, so the listener already sees the new
                    // position in the item.
                    item.carTonItem.cartonPosition = position;
                    dismiss();
                    if (listener != null) {
                        listener.updatePaperType(config, config.typeText);
                    }
                });
                llTypes.addView(tvType);
            }
        }
        Window window = getWindow();
        if (window != null) {
            // Pins the sheet to the bottom at full width. Its height wraps the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // A tap outside closes it without a pick, the same as cancel.
        setCanceledOnTouchOutside(true);
    }
}

package com.dalranix.three.home.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.three.repo.api.PaperboardConfigBean;

import java.util.List;

/**
 * Click handler that keeps the exact views, list and config given at construction. It forwards
 * them, together with the clicked view, to the holder, so one instance always acts on the same
 * views.
 */
public final class ZxFirstClickListener implements View.OnClickListener {
    private final GroupSpecificationViewHolder holder;
    private final List list;
    private final String text;
    private final TextView textView;
    private final LinearLayout layout;
    private final TextView subTextView;
    private final LinearLayout unselectedContentLayout;
    private final LinearLayout unselectedExtraLayout;
    private final TextView unselectedCategoryNameTextView;
    private final TextView unselectedCategoryValueTextView;
    private final PaperboardConfigBean.LayerConfigs layerConfigs;
    private final TextView priceTextView;

    public ZxFirstClickListener(final GroupSpecificationViewHolder holderParam, final List listParam, final String textParam, final TextView textViewParam, final LinearLayout layoutParam, final TextView subTextViewParam, final LinearLayout unselectedContentLayoutParam, final LinearLayout unselectedExtraLayoutParam, final TextView unselectedCategoryNameTextViewParam, final TextView unselectedCategoryValueTextViewParam, final PaperboardConfigBean.LayerConfigs layerConfigsParam, final TextView priceTextViewParam) {
        this.holder = holderParam;
        this.list = listParam;
        this.text = textParam;
        this.textView = textViewParam;
        this.layout = layoutParam;
        this.subTextView = subTextViewParam;
        this.unselectedContentLayout = unselectedContentLayoutParam;
        this.unselectedExtraLayout = unselectedExtraLayoutParam;
        this.unselectedCategoryNameTextView = unselectedCategoryNameTextViewParam;
        this.unselectedCategoryValueTextView = unselectedCategoryValueTextViewParam;
        this.layerConfigs = layerConfigsParam;
        this.priceTextView = priceTextViewParam;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match the holder method's parameters, and the clicked view goes
        // last. Several arguments share a type (TextView, LinearLayout), so a swap would still
        // compile.
        holder._lambda$setZx$574$GroupSpecificationViewHolder(list, text, textView, layout, subTextView, unselectedContentLayout, unselectedExtraLayout, unselectedCategoryNameTextView, unselectedCategoryValueTextView, layerConfigs, priceTextView, view);
    }
}

package com.dalranix.three.home.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.three.repo.api.PaperboardConfigBean;

import java.util.List;

/**
 * Click handler that keeps the views and data given at construction and forwards them, with the
 * clicked view, to the holder's handler.
 */
public final class ZxSecondClickListener implements View.OnClickListener {
    private final GroupSpecificationViewHolder holder;
    private final TextView firstView;
    private final TextView secondView;
    private final String text;
    private final PaperboardConfigBean.LayerConfigs layerConfigs;
    private final List list;
    private final LinearLayout contentLayout;
    private final LinearLayout extraLayout;
    private final TextView categoryNameTextView;
    private final TextView categoryValueTextView;

    public ZxSecondClickListener(final GroupSpecificationViewHolder holderParam, final TextView firstViewParam, final TextView secondViewParam, final String textParam, final PaperboardConfigBean.LayerConfigs layerConfigsParam, final List listParam, final LinearLayout contentLayoutParam, final LinearLayout extraLayoutParam, final TextView categoryNameTextViewParam, final TextView categoryValueTextViewParam) {
        this.holder = holderParam;
        this.firstView = firstViewParam;
        this.secondView = secondViewParam;
        this.text = textParam;
        this.layerConfigs = layerConfigsParam;
        this.list = listParam;
        this.contentLayout = contentLayoutParam;
        this.extraLayout = extraLayoutParam;
        this.categoryNameTextView = categoryNameTextViewParam;
        this.categoryValueTextView = categoryValueTextViewParam;
    }

    @Override
    public final void onClick(View view) {
        // The order must match the holder method's parameters. firstView, secondView and the two
        // category TextViews share a type, so swapping them would still compile.
        holder._lambda$setZx$572$GroupSpecificationViewHolder(firstView, secondView, text, layerConfigs, list, contentLayout, extraLayout, categoryNameTextView, categoryValueTextView, view);
    }
}

package com.dalranix.three.home.basicsquoation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.repo.api.PaperboardConfigBean;

import java.util.List;

/**
 * Captures the views, layer text, layer config, carton configs and box item at creation time. On
 * click it forwards them, with the clicked view, to the holder's onPieceClicked. All fields are
 * final, so the listener always acts on the values it was built with, and different values need a
 * new listener.
 */
public final class BasicsquoationMaterialClickListener implements View.OnClickListener {
    private final BasicsquoationMaterialViewHolder holder;
    private final TextView chosen;
    private final TextView other;
    private final String layerText;
    private final PaperboardConfigBean.LayerConfigs layerConfigs;
    private final List cartonConfigs;
    private final LinearLayout lengthLayout;
    private final LinearLayout breadthLayout;
    private final TextView cartonTypeText;
    private final TextView countText;
    private final SpecificationAddBoxItem addBoxItem;
    private final EditText length;
    private final EditText breadth;
    private final EditText height;
    private final TextView specification;

    public BasicsquoationMaterialClickListener(BasicsquoationMaterialViewHolder holder, TextView chosen, TextView other, String layerText, PaperboardConfigBean.LayerConfigs layerConfigs, List cartonConfigs, LinearLayout lengthLayout, LinearLayout breadthLayout, TextView cartonTypeText, TextView countText, SpecificationAddBoxItem addBoxItem, EditText length, EditText breadth, EditText height, TextView specification) {
        this.holder = holder;
        this.chosen = chosen;
        this.other = other;
        this.layerText = layerText;
        this.layerConfigs = layerConfigs;
        this.cartonConfigs = cartonConfigs;
        this.lengthLayout = lengthLayout;
        this.breadthLayout = breadthLayout;
        this.cartonTypeText = cartonTypeText;
        this.countText = countText;
        this.addBoxItem = addBoxItem;
        this.length = length;
        this.breadth = breadth;
        this.height = height;
        this.specification = specification;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The argument order must match the holder method's parameters exactly. Several are
        // same-typed TextViews and EditTexts, so a swap still compiles but targets the wrong view.
        this.holder.onPieceClicked(this.chosen, this.other, this.layerText, this.layerConfigs, this.cartonConfigs, this.lengthLayout, this.breadthLayout, this.cartonTypeText, this.countText, this.addBoxItem, this.length, this.breadth, this.height, this.specification, view);
    }
}

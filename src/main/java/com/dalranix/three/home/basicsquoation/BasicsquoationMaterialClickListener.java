package com.dalranix.three.home.basicsquoation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.repo.api.PaperboardConfigBean;

import java.util.List;

/**
 * Captures the views, key, layer config, list and box item at creation time. On click it forwards
 * them, with the clicked view, to the holder's
 * _lambda$setMaterialStyle$325$BasicsquoationMaterialViewHolder. All fields are final, so the
 * listener always acts on the values it was built with, and different values need a new listener.
 */
public final class BasicsquoationMaterialClickListener implements View.OnClickListener {
    private final BasicsquoationMaterialViewHolder holder;
    private final TextView firstText;
    private final TextView secondText;
    private final String key;
    private final PaperboardConfigBean.LayerConfigs layerConfigs;
    private final List list;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    private final TextView thirdText;
    private final TextView fourthText;
    private final SpecificationAddBoxItem addBoxItem;
    private final EditText firstEdit;
    private final EditText secondEdit;
    private final EditText thirdEdit;
    private final TextView fifthText;

    public BasicsquoationMaterialClickListener(BasicsquoationMaterialViewHolder holder, TextView firstText, TextView secondText, String key, PaperboardConfigBean.LayerConfigs layerConfigs, List list, LinearLayout firstLayout, LinearLayout secondLayout, TextView thirdText, TextView fourthText, SpecificationAddBoxItem addBoxItem, EditText firstEdit, EditText secondEdit, EditText thirdEdit, TextView fifthText) {
        this.holder = holder;
        this.firstText = firstText;
        this.secondText = secondText;
        this.key = key;
        this.layerConfigs = layerConfigs;
        this.list = list;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.addBoxItem = addBoxItem;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.fifthText = fifthText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The argument order must match the holder method's parameters exactly. Several are
        // same-typed TextViews and EditTexts, so a swap still compiles but targets the wrong view.
        this.holder._lambda$setMaterialStyle$325$BasicsquoationMaterialViewHolder(this.firstText, this.secondText, this.key, this.layerConfigs, this.list, this.firstLayout, this.secondLayout, this.thirdText, this.fourthText, this.addBoxItem, this.firstEdit, this.secondEdit, this.thirdEdit, this.fifthText, view);
    }
}

/*
 * Click handler that forwards a tap to GroupSpecificationViewHolder.showCartonTypeDialog. It
 * passes the views, carton configuration list, layer text and layer configs it captured when
 * built, plus the tapped view. It keeps no state beyond these final references, so each click
 * reuses the same objects given at construction.
 */
package com.dalranix.three.home.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.three.repo.api.PaperboardConfigBean;

import java.util.List;

public final class ZxFirstClickListener implements View.OnClickListener {
    private final GroupSpecificationViewHolder holder;
    private final List cartonConfigList;
    private final String layerText;
    private final TextView typeCar;
    private final LinearLayout llCartonStructure;
    private final TextView rbSheet;
    private final LinearLayout llLine;
    private final LinearLayout llLineW;
    private final TextView tvCount;
    private final TextView tvWireSize;
    private final PaperboardConfigBean.LayerConfigs cartonLayers;
    private final TextView rbPage;

    /**
     * All references are stored as given with no null checks, so any null reaches
     * showCartonTypeDialog on the next click.
     */
    public ZxFirstClickListener(final GroupSpecificationViewHolder holderParam, final List cartonConfigListParam, final String layerTextParam, final TextView typeCarParam, final LinearLayout llCartonStructureParam, final TextView rbSheetParam, final LinearLayout llLineParam, final LinearLayout llLineWParam, final TextView tvCountParam, final TextView tvWireSizeParam, final PaperboardConfigBean.LayerConfigs cartonLayersParam, final TextView rbPageParam) {
        this.holder = holderParam;
        this.cartonConfigList = cartonConfigListParam;
        this.layerText = layerTextParam;
        this.typeCar = typeCarParam;
        this.llCartonStructure = llCartonStructureParam;
        this.rbSheet = rbSheetParam;
        this.llLine = llLineParam;
        this.llLineW = llLineWParam;
        this.tvCount = tvCountParam;
        this.tvWireSize = tvWireSizeParam;
        this.cartonLayers = cartonLayersParam;
        this.rbPage = rbPageParam;
    }

    @Override
    public final void onClick(View view) {
        // Arguments follow the constructor's order and must match showCartonTypeDialog's
        // parameters. Several TextView and LinearLayout arguments share a type, so a swap would
        // still compile.
        holder.showCartonTypeDialog(cartonConfigList, layerText, typeCar, llCartonStructure, rbSheet, llLine, llLineW, tvCount, tvWireSize, cartonLayers, rbPage, view);
    }
}

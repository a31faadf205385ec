/*
 * Click handler that forwards a tap to GroupSpecificationViewHolder.onSheetClicked. It passes the
 * sheet and page views, layer text, layer configs, carton configuration list, line layouts, and
 * count and wire-size views it captured when built, plus the tapped view. It holds only these
 * final references.
 */
package com.dalranix.three.home.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.three.repo.api.PaperboardConfigBean;

import java.util.List;

public final class ZxSecondClickListener implements View.OnClickListener {
    private final GroupSpecificationViewHolder holder;
    private final TextView rbSheet;
    private final TextView rbPage;
    private final String layerText;
    private final PaperboardConfigBean.LayerConfigs cartonLayers;
    private final List cartonConfigList;
    private final LinearLayout llLine;
    private final LinearLayout llLineW;
    private final TextView tvCount;
    private final TextView tvWireSize;

    /**
     * Parameters come in the same order as the onSheetClicked call below. That order differs from
     * ZxFirstClickListener's constructor, so arguments cannot be carried over between the two
     * positionally.
     */
    public ZxSecondClickListener(final GroupSpecificationViewHolder holderParam, final TextView rbSheetParam, final TextView rbPageParam, final String layerTextParam, final PaperboardConfigBean.LayerConfigs cartonLayersParam, final List cartonConfigListParam, final LinearLayout llLineParam, final LinearLayout llLineWParam, final TextView tvCountParam, final TextView tvWireSizeParam) {
        this.holder = holderParam;
        this.rbSheet = rbSheetParam;
        this.rbPage = rbPageParam;
        this.layerText = layerTextParam;
        this.cartonLayers = cartonLayersParam;
        this.cartonConfigList = cartonConfigListParam;
        this.llLine = llLineParam;
        this.llLineW = llLineWParam;
        this.tvCount = tvCountParam;
        this.tvWireSize = tvWireSizeParam;
    }

    @Override
    public final void onClick(View view) {
        // The order must match the holder method's parameters. rbSheet, rbPage, tvCount and
        // tvWireSize share a type, so swapping them would still compile.
        holder.onSheetClicked(rbSheet, rbPage, layerText, cartonLayers, cartonConfigList, llLine, llLineW, tvCount, tvWireSize, view);
    }
}

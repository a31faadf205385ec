/*
 * Callback from the carton dialog that writes the picked type into the holder's carTonItem. It
 * then hands the layer config for this row's corrugated type back to the holder's own methods. The
 * listener does nothing beyond choosing which config to pass on and in what order. It holds the
 * views it was built with and acts only on those, so it serves one row.
 */
package com.dalranix.three.home.fixationquoation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.view.SelectCartonDialog;

import java.util.List;

/**
 * Applies a carton type picked in SelectCartonDialog to one carton row: the type and its text
 * go onto the row, and the piece selector is rebuilt for the row's layer count, or hidden when
 * the type has no config for it.
 */
public final class CartonSelectListener implements SelectCartonDialog.UpdatePaperType {
    /**
     * Row that receives the pick in its carTonItem and whose methods rebuild the structure, length
     * and width views.
     */
    private final FixationQuotationsSpecificationViewHolder holder;
    private final PaperboardConfigBean paperboardConfig;
    /**
     * Key into each carton type's layerConfigs map, so the same key is used for the old and the
     * new type.
     */
    private final String corrugatedType;
    private final TextView tvCartonType;
    private final TextView rbTwoPage;
    private final TextView rbOnePage;
    /**
     * Config of the type shown before the pick; it may be null, and then the new config stands in
     * for it.
     */
    private final PaperboardConfigBean.LayerConfigs layerConfigs;
    private final List<PaperboardConfigBean.CartonConfigs> cartonConfigs;
    private final LinearLayout llLong;
    private final LinearLayout llWidth;
    private final TextView tvContent;
    private final TextView tvWireSize;
    private final LinearLayout llStructure;

    public CartonSelectListener(FixationQuotationsSpecificationViewHolder holder, PaperboardConfigBean paperboardConfig, String corrugatedType,
                                TextView tvCartonType, TextView rbTwoPage, TextView rbOnePage, PaperboardConfigBean.LayerConfigs layerConfigs,
                                List<PaperboardConfigBean.CartonConfigs> cartonConfigs, LinearLayout llLong, LinearLayout llWidth,
                                TextView tvContent, TextView tvWireSize, LinearLayout llStructure) {
        this.holder = holder;
        this.paperboardConfig = paperboardConfig;
        this.corrugatedType = corrugatedType;
        this.tvCartonType = tvCartonType;
        this.rbTwoPage = rbTwoPage;
        this.rbOnePage = rbOnePage;
        this.layerConfigs = layerConfigs;
        this.cartonConfigs = cartonConfigs;
        this.llLong = llLong;
        this.llWidth = llWidth;
        this.tvContent = tvContent;
        this.tvWireSize = tvWireSize;
        this.llStructure = llStructure;
    }

    /**
     * Order matters: the row's type and text are set first, then the structure views are rebuilt,
     * then the length and width inputs, and the calculation runs last.
     */
    @Override
    public void updatePaperType(PaperboardConfigBean.CartonConfigs cartonType, String str) {
        tvCartonType.setText(str);
        holder.specificationAddBoxItem.carTonItem.type = cartonType.type;
        holder.specificationAddBoxItem.carTonItem.typeText = str;
        // A carton type with no entry for this corrugated type yields null, which leads to the
        // hidden branch below.
        PaperboardConfigBean.LayerConfigs newLayerConfigs = cartonType.layerConfigs.get(corrugatedType);
        if (newLayerConfigs != null) {
            // The fallback makes this argument non-null, because newLayerConfigs is known to be
            // non-null in this branch.
            holder.hideShowPage(newLayerConfigs, llStructure, rbOnePage, rbTwoPage, corrugatedType,
                    layerConfigs != null ? layerConfigs : newLayerConfigs, cartonConfigs, llLong, llWidth, tvContent);
            // Without pieces, the inputs are rebuilt here from the formula fields: llLong from
            // lengthExpression with mode 1, then llWidth from breadthExpression with mode 2, and
            // only after both does notifyCalculation run.
            if (newLayerConfigs.pieces == null || newLayerConfigs.pieces.isEmpty()) {
                holder.addLongAndWidthCode(newLayerConfigs.fields, cartonConfigs, llLong, newLayerConfigs.lengthExpression, corrugatedType, tvWireSize, 1);
                holder.addLongAndWidthCode(newLayerConfigs.fields, cartonConfigs, llWidth, newLayerConfigs.breadthExpression, corrugatedType, tvWireSize, 2);
                holder.notifyCalculation(cartonConfigs, corrugatedType, tvWireSize, llLong, holder.specificationAddBoxItem);
            }
        } else {
            // Only the structure area is hidden; the type and text written above stay on the row.
            llStructure.setVisibility(View.GONE);
        }
    }
}

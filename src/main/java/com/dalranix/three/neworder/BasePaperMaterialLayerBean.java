package com.dalranix.three.neworder;

import java.util.List;

/**
 * Layer number and corrugated types the supplier offers for one base-paper material.
 */
public class BasePaperMaterialLayerBean {

    private String materialCode;
    private String layerNum;
    private List<String> corrugates;

    public String getMaterialCode() {
        return materialCode;
    }

    public String getLayerNum() {
        return layerNum;
    }

    public List<String> getCorrugates() {
        return corrugates;
    }
}

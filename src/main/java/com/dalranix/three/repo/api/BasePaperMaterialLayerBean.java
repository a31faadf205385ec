/*
 * Holds a material code, a layer number kept as a string and a list of corrugate names, each
 * exposed through a getter and setter.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class BasePaperMaterialLayerBean {

    private String materialCode;
    private String layerNum;
    private List<String> corrugates;

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getLayerNum() {
        return layerNum;
    }

    public void setLayerNum(String layerNum) {
        this.layerNum = layerNum;
    }

    public List<String> getCorrugates() {
        return corrugates;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getCorrugates.
     */
    public void setCorrugates(List<String> corrugates) {
        this.corrugates = corrugates;
    }
}

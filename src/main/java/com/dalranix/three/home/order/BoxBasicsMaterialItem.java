/*
 * Holds the same fields and lazy product bean as BasicsMaterialItem but reports view type 6. It
 * keeps no shared list, so it has no position or delete check.
 */
package com.dalranix.three.home.order;

import com.dalranix.three.repo.api.BasicsMaterial;

public class BoxBasicsMaterialItem implements OrderItem {

    private BasicsMaterial.BasicsProduct basicsMaterials;

    private boolean isUpdate;
    private String corrugatedType;
    private String materialCode;


    /**
     * Built on first call; later calls return that same instance.
     */
    public BasicsMaterial.BasicsProduct getBasicsMaterials() {
        if(basicsMaterials == null){
            basicsMaterials = new BasicsMaterial.BasicsProduct();
        }
        return basicsMaterials;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    @Override
    public int getViewType() {
        return 6;
    }


    public String getCorrugatedType() {
        return corrugatedType;
    }

    public void setCorrugatedType(String corrugatedType) {
        this.corrugatedType = corrugatedType;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

}

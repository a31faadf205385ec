/*
 * Order list entry reporting view type 1 that shares one list with its sibling entries. It asks
 * that list for its own position and for whether it may be deleted, so it must already be in the
 * list.
 */
package com.dalranix.three.home.order;

import com.dalranix.three.repo.api.BasicsMaterial;

import java.util.List;

public class BasicsMaterialItem implements OrderItem {

    private BasicsMaterial.BasicsProduct basicsMaterials;

    private boolean isUpdate;
    private String corrugatedType;
    private String materialCode;

    private List<BasicsMaterialItem> basicsMaterialItems;

    public BasicsMaterialItem(List<BasicsMaterialItem> basicsMaterialItems) {
        this.basicsMaterialItems = basicsMaterialItems;
    }


    /**
     * Uses identity equality, since equals is not overridden here, and returns -1 if this entry is
     * not in the list.
     */
    public int getPosition() {
        return basicsMaterialItems.indexOf(this);
    }


    /**
     * Builds an empty product on first call and returns that same instance afterwards, so callers
     * can fill it in place.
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
        return 1;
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

    /**
     * False when the list holds one entry, so a lone entry reports it cannot be deleted.
     */
    public boolean shouldDelete(){
        return basicsMaterialItems.size() > 1;
    }
}

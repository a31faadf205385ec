package com.dalranix.three.home.order;

import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.ShoppingCart;

import java.util.List;

/**
 * One specification row with both input forms: board (TAG_TAB_ZB, specificationItem) and carton
 * (TAG_TAB_ZX, carTonItem). type says which one is in use. The row shares its list with its
 * siblings, which gives its position and whether it may be deleted.
 */
public class SpecificationAddBoxItem implements OrderItem {

    public static final int TAG_TAB_ZB = 1;
    public static final int TAG_TAB_ZX = 2;

    public int type = TAG_TAB_ZB;
    public final SpecificationItem specificationItem;
    public final CarTonItem carTonItem;
    public final ShoppingCart.Product cartProduct;
    public boolean isEstimate;
    public int childCurrentPosition;

    private int groupPosition;
    private int childPosition;
    private final List<SpecificationAddBoxItem> items;

    public SpecificationAddBoxItem(ShoppingCart.Product cartProduct, PaperboardConfigBean paperboardConfig, List<SpecificationAddBoxItem> items) {
        this.cartProduct = cartProduct;
        this.items = items;
        specificationItem = new SpecificationItem(cartProduct, paperboardConfig);
        carTonItem = new CarTonItem(cartProduct, paperboardConfig);
    }

    public SpecificationAddBoxItem(PaperboardConfigBean paperboardConfig, List<SpecificationAddBoxItem> items) {
        this.cartProduct = null;
        this.items = items;
        specificationItem = new SpecificationItem(paperboardConfig);
        carTonItem = new CarTonItem(paperboardConfig);
    }

    /**
     * Index of this row in its shared list, by identity; -1 when it is not in the list.
     */
    public int getPosition() {
        return items == null ? -1 : items.indexOf(this);
    }

    public boolean shouldShowDeleteButton() {
        return items != null && items.size() > 1;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}

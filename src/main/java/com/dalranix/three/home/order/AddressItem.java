/*
 * Order list entry that wraps one address bean and reports view type 0.
 */
package com.dalranix.three.home.order;

import com.dalranix.three.repo.api.AddressListBean;

public class AddressItem implements OrderItem {

    /**
     * Stored exactly as given, without a null check.
     */
    public final AddressListBean.AddressBean address;

    public AddressItem(AddressListBean.AddressBean address) {
        this.address = address;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}

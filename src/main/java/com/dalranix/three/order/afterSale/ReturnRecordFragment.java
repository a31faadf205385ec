package com.dalranix.three.order.afterSale;

/**
 * Return records: the after-sale list of type 2, filtered by return type.
 */
public class ReturnRecordFragment extends ReturnGoodsMoneyFragment {

    public static ReturnRecordFragment newInstance() {
        return new ReturnRecordFragment();
    }

    @Override
    protected int getType() {
        return 2;
    }
}

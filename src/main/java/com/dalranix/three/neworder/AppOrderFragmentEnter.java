package com.dalranix.three.neworder;

import com.navigation.androidx.NavigationFragment;
import com.dalranix.three.home.basicsquoation.BasicsQuoationPurchaceFragment;
import com.dalranix.three.home.fixationquoation.FixationQuotationsDetailsFragment;
import com.dalranix.three.home.order.GroupPurchaseOrdersFragment;
import com.dalranix.three.repo.api.BasicsQuoationBean;
import com.dalranix.three.repo.api.OfferMaterialBean;
import com.dalranix.three.repo.api.QuotationsDetailsBean;
import com.dalranix.three.repo.api.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways into an order form: a group buy, a fixed quotation, a basic quotation, a material of
 * the supplier's price list, and ordering an earlier order again.
 */
public class AppOrderFragmentEnter {

    public static void enterGroupOrder(NavigationFragment navigationFragment, List<ShoppingCart.Product> products, String payMethodText) {
        navigationFragment.pushFragment(GroupPurchaseOrdersFragment.newInstance(products, payMethodText));
    }

    public static void enterFixationOrder(NavigationFragment navigationFragment, QuotationsDetailsBean quotationsDetailsBean) {
        navigationFragment.pushFragment(FixationQuotationsDetailsFragment.newInstance(quotationsDetailsBean));
    }

    public static void enterBasicOrder(NavigationFragment navigationFragment, List<BasicsQuoationBean.Material> materials, String enterpriseId) {
        ArrayList<String> codes = new ArrayList<>();
        ArrayList<String> corrugates = new ArrayList<>();
        for (BasicsQuoationBean.Material material : materials) {
            if (material == null) continue;
            codes.add(material.getMaterialCode());
            corrugates.add(material.getCorrugatedType());
        }
        navigationFragment.pushFragment(BasicsQuoationPurchaceFragment.newInstance(enterpriseId, null, codes, corrugates, false));
    }

    /**
     * A material of the supplier's price list is ordered like a basic quotation material.
     */
    public static void enterOfferOrder(NavigationFragment navigationFragment, List<OfferMaterialBean> materials, String supplierId) {
        ArrayList<String> codes = new ArrayList<>();
        ArrayList<String> corrugates = new ArrayList<>();
        for (OfferMaterialBean material : materials) {
            if (material == null) continue;
            codes.add(material.getMaterialCode());
            corrugates.add(material.getCorrugatedType());
        }
        navigationFragment.pushFragment(BasicsQuoationPurchaceFragment.newInstance(supplierId, null, codes, corrugates, false));
    }

    /**
     * Opens the earlier order's products with the old row filled in. The seller given here is used
     * when the answer names none.
     */
    public static void enterOrderBuyAgain(NavigationFragment navigationFragment, CalculationResultBean.CalculateOrderInfoBean info, String sellerEnterpriseId) {
        if (info == null) return;
        String seller = info.sellerEnterpriseId == null ? sellerEnterpriseId : info.sellerEnterpriseId;
        List<ShoppingCart.Product> products = info.products == null ? new ArrayList<>() : info.products;
        for (ShoppingCart.Product product : products) {
            product.setSelect(true);
        }
        navigationFragment.pushFragment(FixationQuotationsDetailsFragment.newInstance(seller, products, info.buyAgain));
    }
}

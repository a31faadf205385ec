package com.dalranix.three.utils;

import com.dalranix.three.repo.api.BasicsQuoationBean;
import com.dalranix.three.repo.api.PriceActivity;
import com.dalranix.three.repo.api.QuotationsDetailsBean;
import com.google.gson.Gson;

/**
 * A material tapped on the home page's price activity becomes the material of the quotation or
 * basic-price purchase page. The three beans share the server's field names, so every field the
 * target knows is copied over by name (through its JSON form).
 */
public class MaterialConvert {

    private static final Gson GSON = new Gson();

    public static QuotationsDetailsBean.MaterialsBean activityMaterialConvert2QuotationMaterial(PriceActivity.MaterialsBean material) {
        if (material == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJson(material), QuotationsDetailsBean.MaterialsBean.class);
    }

    public static BasicsQuoationBean.Material activityMaterialConvert2BasicQuotationMaterial(PriceActivity.MaterialsBean material) {
        if (material == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJson(material), BasicsQuoationBean.Material.class);
    }
}

package com.dalranix.three.repo.api;

import java.util.List;

public class PaperCommMaterialBean {
    private List<BasicsQuoationBean.Material> materials;

    public List<BasicsQuoationBean.Material> getMaterials() {
        return materials;
    }
}

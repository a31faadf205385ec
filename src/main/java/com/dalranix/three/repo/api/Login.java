/*
 * The public fields are read directly. The seller enterprise id list is private and has only a
 * getter, so it is filled from outside and may be null when unset.
 */
package com.dalranix.three.repo.api;

import com.dalranix.three.repo.data.SupplierBean;
import com.dalranix.three.repo.data.entity.User;

import java.util.List;

/**
 * 登录、注册、完善资料的返回
 */
public class Login {

    public String token;

    public User user;

    public String loginTag;

    public SupplierBean currentSupplier;

    public CustomerBean customer;

    private List<String> sellerEnterpriseIds;

    public List<String> getSellerEnterpriseIds() {
        return sellerEnterpriseIds;
    }

    public static class Request {
        private final String userName;
        private final String verificationCode;
        private final String password;
        private final int appId;
        private final String registrationId;
        private final String accessSource;
        private final String platformType;

        /**
         * All seven values are final and have no getters. appId is a primitive int, so it cannot
         * be null, unlike the string values.
         */
        public Request(String userName, String verificationCode, String password, int appId,
                       String registrationId, String accessSource, String platformType) {
            this.userName = userName;
            this.verificationCode = verificationCode;
            this.password = password;
            this.appId = appId;
            this.registrationId = registrationId;
            this.accessSource = accessSource;
            this.platformType = platformType;
        }
    }
}

/*
 * Holds an address list response: an integer permission and a list of AddressBean entries, each
 * with contact details, address text, vehicle maximum length and two integer flags. addressId,
 * isSetErp and permission have no setters, while the other fields can be changed through setters.
 */
package com.dalranix.three.repo.api;

import java.util.List;

public class AddressListBean {
    private int permission;
    private List<AddressBean> list;

    public int getPermission() {
        return permission;
    }

    public List<AddressBean> getList() {
        return list;
    }

    public static class AddressBean {
        private String addressId;
        private String contactsName;
        private String contactsTel;
        private String address;
        /**
         * Kept as text, and no numeric parsing happens here.
         */
        private String vehicleMaximumLength;
        private int isSetErp;
        private int isDefault;

        public String getAddressId() {
            return addressId;
        }

        public String getContactsName() {
            return contactsName;
        }

        public void setContactsName(String contactsName) {
            this.contactsName = contactsName;
        }

        public String getContactsTel() {
            return contactsTel;
        }

        public void setContactsTel(String contactsTel) {
            this.contactsTel = contactsTel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getVehicleMaximumLength() {
            return vehicleMaximumLength;
        }

        public void setVehicleMaximumLength(String vehicleMaximumLength) {
            this.vehicleMaximumLength = vehicleMaximumLength;
        }

        public int getIsSetErp() {
            return isSetErp;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        /**
         * True only when the flag equals exactly 1, so 0, 2 or any other value reads as not
         * default. Calling setIsDefault(1) is what makes this return true.
         */
        public boolean isDefault() {
            return isDefault == 1;
        }
    }
}

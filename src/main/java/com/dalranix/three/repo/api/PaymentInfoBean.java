/*
 * Holds payment information for one or more orders: ids, a record id, amounts and balances as
 * text, remaining time, expected credit values and a list of PayMent options. Parcelling writes
 * the whole object as one Gson JSON string, and reading parses it back. Every field must therefore
 * be Gson-serialisable, and the PayMent entries, including their selected flags, survive the trip.
 */
package com.dalranix.three.repo.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Travels between pages as a Parcelable holding its own JSON form.
 */
public class PaymentInfoBean implements Parcelable {
    private List<String> orderIdList;
    private String recordId;
    private String needPaymentAmount;
    private String subsistBalance;
    private String billingPeriodBalance;
    private boolean needCheckBalanceFlag;
    private String orderRemainTime;
    private String payMethodText;
    private int expectedCredit;
    private int expectedPeriodCredit;
    private List<PayMent> payments;

    public PaymentInfoBean() {
    }

    public List<String> getOrderIdList() {
        return orderIdList;
    }

    public void setOrderIdList(List<String> orderIdList) {
        this.orderIdList = orderIdList;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getNeedPaymentAmount() {
        return needPaymentAmount;
    }

    public String getSubsistBalance() {
        return subsistBalance;
    }

    public String getBillingPeriodBalance() {
        return billingPeriodBalance;
    }

    public boolean getNeedCheckBalanceFlag() {
        return needCheckBalanceFlag;
    }

    public String getOrderRemainTime() {
        return orderRemainTime;
    }

    public String getPayMethodText() {
        return payMethodText;
    }

    public int getExpectedCredit() {
        return expectedCredit;
    }

    public int getExpectedPeriodCredit() {
        return expectedPeriodCredit;
    }

    public List<PayMent> getPayments() {
        return payments;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson instance is made on each call, and flags are ignored. Under Gson's default
        // settings, null fields are left out of the JSON and come back as null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PaymentInfoBean> CREATOR = new Creator<PaymentInfoBean>() {
        @Override
        public PaymentInfoBean createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel. A null or empty string makes
            // Gson return null, so the created bean can itself be null.
            return new Gson().fromJson(in.readString(), PaymentInfoBean.class);
        }

        @Override
        public PaymentInfoBean[] newArray(int size) {
            return new PaymentInfoBean[size];
        }
    };

    public static class PayMent {
        private int payment;
        private String title;
        private String subTitle;
        private String tip;
        private String showTag;
        private String amount;
        /**
         * disable is read-only. selected is the only PayMent field with a setter, so selection can
         * be changed in place, and that change is carried through parcelling.
         */
        private boolean disable;
        private boolean selected;

        public int getPayment() {
            return payment;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTip() {
            return tip;
        }

        public String getShowTag() {
            return showTag;
        }

        public String getAmount() {
            return amount;
        }

        public boolean isDisable() {
            return disable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

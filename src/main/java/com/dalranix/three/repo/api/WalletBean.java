/*
 * Holds three accounts that share the AccountBean shape, cash, advance and period, each reached
 * through its own getter and null until assigned. AccountBean gathers an int id, an account type
 * and show tag, the day's pay and refund, the amount, monthly recharge, the amounts waiting
 * repayment, remaining, open and overdraft, and the account's own and seller enterprise.
 */
package com.dalranix.three.repo.api;

public class WalletBean {
    private AccountBean cashAccount;
    private AccountBean advanceAccount;
    private AccountBean periodAccount;

    public AccountBean getCashAccount() {
        return cashAccount;
    }

    public AccountBean getAdvanceAccount() {
        return advanceAccount;
    }

    public AccountBean getPeriodAccount() {
        return periodAccount;
    }

    /**
     * Every amount is a string, so sums or comparisons across the three accounts need parsing
     * first; only id is numeric, and it reads 0 when absent.
     */
    public static class AccountBean {
        private int id;
        private String accountType;
        private String showTag;
        private String payToday;
        private String refundToday;
        private String amount;
        private String monthRecharge;
        private String waitRepaymentAmount;
        private String remainingAmount;
        private String openAmount;
        private String overdraftAmount;
        private String enterpriseId;
        private String enterpriseName;

        /**
         * The seller enterprise pair sits beside the account's own enterprise pair; the two are
         * independent, and nothing here checks that they differ.
         */
        private String sellerEnterpriseId;
        private String sellerEnterpriseName;

        public int getId() {
            return id;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getShowTag() {
            return showTag;
        }

        public String getPayToday() {
            return payToday;
        }

        public String getRefundToday() {
            return refundToday;
        }

        public String getAmount() {
            return amount;
        }

        public String getMonthRecharge() {
            return monthRecharge;
        }

        public String getWaitRepaymentAmount() {
            return waitRepaymentAmount;
        }

        public String getRemainingAmount() {
            return remainingAmount;
        }

        public String getOpenAmount() {
            return openAmount;
        }

        public String getOverdraftAmount() {
            return overdraftAmount;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getSellerEnterpriseId() {
            return sellerEnterpriseId;
        }

        public String getSellerEnterpriseName() {
            return sellerEnterpriseName;
        }
    }
}

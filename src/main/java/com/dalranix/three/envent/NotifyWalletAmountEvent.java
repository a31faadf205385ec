package com.dalranix.three.envent;

public class NotifyWalletAmountEvent {
    private final String amount;
    private final String amountReturn;

    public NotifyWalletAmountEvent(String amount, String amountReturn) {
        this.amount = amount;
        this.amountReturn = amountReturn;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountReturn() {
        return amountReturn;
    }
}

/*
 * Sign-in and credit summary. The counts and flags are public fields read directly. The
 * credit-enabled flag sits behind a getter and is false when unset.
 */
package com.dalranix.three.repo.api;

public class MineSignInfoBean {
    public int volume;
    public int signInDays;
    public boolean finishSignIn;
    public boolean willExpireFlag;
    public int willExpireCredit;
    private boolean enabledCredit;

    public boolean isEnabledCredit() {
        return enabledCredit;
    }
}

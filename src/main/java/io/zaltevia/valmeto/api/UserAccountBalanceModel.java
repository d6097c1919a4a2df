/*
 * Holds an account balance read by Gson from the "accountBalance" key. The getDecimal and
 * setDecimal names do not change that key, because Gson maps fields, not accessors.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class UserAccountBalanceModel extends BaseResponseModel {
    /**
     * A primitive double, so a response without this key reads as 0.0.
     */
    private double accountBalance;

    public UserAccountBalanceModel(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public UserAccountBalanceModel() {
    }

    public double getDecimal() {
        return this.accountBalance;
    }

    public void setDecimal(double decimal) {
        this.accountBalance = decimal;
    }
}

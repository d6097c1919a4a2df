/*
 * Response model that carries the user's coin balance on top of the fields of BaseResponseModel.
 */
package io.zaltevia.baselibrary.user.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * The answer of UserInfo/UserAccountBalance: the user's coin balance.
 */
public class UserAccountBalanceTemp extends BaseResponseModel {

    /**
     * Boxed Double, so it stays null until a value is set.
     */
    private Double accountBalance;

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }
}

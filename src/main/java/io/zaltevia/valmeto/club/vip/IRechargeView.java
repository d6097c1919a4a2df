/*
 * Lets a recharge presenter read the chosen id and payment type from the view, then report
 * success, failure or cancel.
 */
package io.zaltevia.valmeto.club.vip;

import androidx.annotation.StringDef;

public interface IRechargeView {
    String RECHARGE_TYPE_ALI = "ali";
    String RECHARGE_TYPE_WEXIN = "wexin";
    Integer onGetRechargeId();
    @RechargeType
    String onGetRechargePayType();
    void onRechargeSuccess();
    void onRechargeFailure(Throwable e);
    void onRechargeCancel();

    /**
     * Lint uses this annotation to limit onGetRechargePayType to the two constants above.
     */
    @StringDef({RECHARGE_TYPE_ALI, RECHARGE_TYPE_WEXIN})
    @interface RechargeType {

    }
}

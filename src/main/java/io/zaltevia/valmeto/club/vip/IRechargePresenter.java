/*
 * Contract for a presenter that starts a recharge without arguments.
 */
package io.zaltevia.valmeto.club.vip;

public interface IRechargePresenter {
    void recharge();
}

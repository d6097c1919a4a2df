/*
 * Callbacks the tip view fires on a click, before it navigates.
 */
package io.zaltevia.app.feifan.vip;

public interface VipTipListener {
    void onOpenVipClick();

    void onRenewClick();
}

/*
 * Declares one callback through which an implementer is told that a refresh has finished.
 */
package io.zaltevia.valmeto.vip.main;

/**
 * 与VipActivity中Fragment进行交互的接口
 */

public interface IVipInteractiveListener {
    void onRefreshComplete();
}

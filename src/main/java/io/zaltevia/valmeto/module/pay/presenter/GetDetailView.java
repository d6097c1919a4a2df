/*
 * Receives a loaded book or album detail with its bought flag, or the failure.
 */
package io.zaltevia.valmeto.module.pay.presenter;

public interface GetDetailView {
    void GetDetailSuccess(Object obj, boolean hasBuy);

    void GetDetailFail(Throwable throwable);
}

/*
 * Declares the three outcomes of a detail request a view must handle.
 */
package io.zaltevia.valmeto.module.base.detail.mvp;

public interface IDetailBaseView {

    void onResponseDetailSuccess(Object detail);

    void onResponseDetailEmpty(Throwable throwable);

    void onResponseDetailFailed(Throwable throwable);

}

/*
 * Contract for binding a presenter to a BaseView and releasing it.
 */
package io.zaltevia.lib.basic.base.presenter;

import io.zaltevia.lib.basic.base.view.BaseView;

/**
 * 职责和功能说明：Presenter的父接口
 */

public interface RxPresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

}

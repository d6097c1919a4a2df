package io.zaltevia.baselibrary.base.mvp;

/**
 * A presenter whose work lives between subscribe() and unSubscribe(): the screen subscribes it
 * when it takes it on and unsubscribes it when the screen is destroyed.
 */
public interface BasePresenter {

    void subscribe();

    void unSubscribe();
}

/*
 * Empty MVP contract pairing a BaseView with an RxPresenter for that view; neither side adds
 * methods.
 */
package io.zaltevia.lib.basic.playlist.feifan;

import io.zaltevia.lib.basic.base.presenter.RxPresenter;
import io.zaltevia.lib.basic.base.view.BaseView;

public interface FFPlayListContract {
    interface IView extends BaseView {

    }

    interface IPresenter extends RxPresenter<IView> {

    }
}

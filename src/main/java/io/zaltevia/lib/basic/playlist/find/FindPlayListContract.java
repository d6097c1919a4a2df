/*
 * Contract for the find play list: a plain BaseView paired with an RxPresenter bound to it.
 */
package io.zaltevia.lib.basic.playlist.find;

import io.zaltevia.lib.basic.base.presenter.RxPresenter;
import io.zaltevia.lib.basic.base.view.BaseView;

public interface FindPlayListContract {

    interface IView extends BaseView {

    }

    interface IPresenter extends RxPresenter<IView> {

    }
}

/*
 * Declares the empty view and presenter contracts that pair the knowledge-market playlist view
 * with its presenter.
 */
package io.zaltevia.lib.basic.playlist.knowledgemarket;

import io.zaltevia.lib.basic.base.presenter.RxPresenter;
import io.zaltevia.lib.basic.base.view.BaseView;

public interface KMPlayListContract {

    interface IView extends BaseView {

    }

    interface IPresenter extends RxPresenter<IView> {

    }
}

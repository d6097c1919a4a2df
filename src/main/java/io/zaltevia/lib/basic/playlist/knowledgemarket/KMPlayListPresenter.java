/*
 * Presenter for the knowledge-market playlist contract that adds nothing beyond BasePresenter.
 */
package io.zaltevia.lib.basic.playlist.knowledgemarket;

import io.zaltevia.lib.basic.base.presenter.BasePresenter;

public class KMPlayListPresenter extends BasePresenter<KMPlayListContract.IView>
        implements KMPlayListContract.IPresenter {


}

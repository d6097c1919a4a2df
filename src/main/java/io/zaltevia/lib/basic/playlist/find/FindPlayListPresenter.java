/*
 * Presenter for the find play list; it adds nothing to BasePresenter beyond implementing the
 * contract.
 */
package io.zaltevia.lib.basic.playlist.find;

import io.zaltevia.lib.basic.base.presenter.BasePresenter;

public class FindPlayListPresenter extends BasePresenter<FindPlayListContract.IView> implements FindPlayListContract.IPresenter {

    public FindPlayListPresenter() {
    }

}

/*
 * Empty presenter tying BasePresenter to the FFPlayListContract view; all behaviour is inherited.
 */
package io.zaltevia.lib.basic.playlist.feifan;

import io.zaltevia.lib.basic.base.presenter.BasePresenter;

public class FFPlayListPresenter extends BasePresenter<FFPlayListContract.IView> implements FFPlayListContract.IPresenter {



}

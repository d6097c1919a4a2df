/*
 * Empty presenter tying BasePresenter to the FDPlayListContract view; all behaviour is inherited.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import io.zaltevia.lib.basic.base.presenter.BasePresenter;

public class FDPlayListPresenter extends BasePresenter<FDPlayListContract.IView> implements FDPlayListContract.IPresenter {



}

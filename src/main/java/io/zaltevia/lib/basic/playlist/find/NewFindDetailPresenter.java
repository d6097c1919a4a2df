/*
 * Presenter that loads one find detail by its String record id. It passes the API request to the
 * inherited requestDetail, and the base class delivers the FindDetailModel to the view.
 */
package io.zaltevia.lib.basic.playlist.find;

import android.app.Activity;

import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.fdteach.DetailBasePresenter;

public class NewFindDetailPresenter extends DetailBasePresenter<NewFindDetailContract.IView,FindDetailModel> implements NewFindDetailContract.IPresenter {

    public NewFindDetailPresenter(Activity activity, boolean needLoading) {
        super(activity, needLoading);

    }

    @Override
    public void onRequestDetail(String recordId) {
        // ApiService.getFindDetail builds the request from mRef and the id, and it is passed
        // straight to requestDetail.
        requestDetail(ApiService.getFindDetail(mRef,recordId));

    }
}

/*
 * Loads find-detail data. It builds the request with ApiService.getFindDetail from the inherited
 * mRef and a resource id, then hands it to the inherited requestDetail together with a loading
 * type, which decides how loading is shown.
 */
package io.zaltevia.valmeto.module.find.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import io.zaltevia.valmeto.module.find.contract.FindDetailContract;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.playlist.fdteach.OldDetailBasePresenter;

public class FindDetailPresenter extends OldDetailBasePresenter<FindDetailContract.IView, FindDetailModel>
        implements FindDetailContract.IPresenter{

    public FindDetailPresenter(FindDetailContract.IView view,
                               Activity activity,
                               boolean isBaseApp) {
        super(view, activity, isBaseApp);
    }

    @Override
    public void onRequestFindDetail(String resourceId) {
        // The one-argument form always uses loading type 0.
        onRequestFindDetail(resourceId, 0);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestFindDetail(String resourceId, int loadingType) {
        requestDetail(ApiService.getFindDetail(mRef, resourceId), loadingType);
    }

}

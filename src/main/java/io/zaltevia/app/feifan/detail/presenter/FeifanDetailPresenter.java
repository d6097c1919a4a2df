/*
 * Loads feifan detail through the shared base presenter: the one-argument request delegates with
 * position 0, and the two-argument one builds the detail request from the API service and hands
 * it, with the position, to the inherited requestDetail.
 */
package io.zaltevia.app.feifan.detail.presenter;

import android.app.Activity;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.detail.contract.FeifanDetailContract;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.lib.basic.playlist.fdteach.OldDetailBasePresenter;

public class FeifanDetailPresenter extends OldDetailBasePresenter<FeifanDetailContract.IView, FeifanDetailModel> implements FeifanDetailContract.IPresenter {


    public FeifanDetailPresenter(FeifanDetailContract.IView view, Activity activity, boolean isUseRx) {
        super(view, activity, isUseRx);
    }

    @Override
    public void onRequestFeifanDetail(long detailId) {
        // Position 0 is used when the caller supplies none.
        onRequestFeifanDetail(detailId, 0);
    }

    @Override
    public void onRequestFeifanDetail(long detailId, int position) {
        requestDetail(FeifanApiService.getFeifanDetail(mRef, detailId), position);
    }

}

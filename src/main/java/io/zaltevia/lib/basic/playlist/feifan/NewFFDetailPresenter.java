/*
 * Presenter that loads one feifan detail record by its long id. It hands the provider's request to
 * the inherited requestDetail, and the base class delivers the resulting FeifanDetailModel to the
 * IView.
 */
package io.zaltevia.lib.basic.playlist.feifan;

import android.app.Activity;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.lib.basic.playlist.fdteach.DetailBasePresenter;

public class NewFFDetailPresenter extends DetailBasePresenter<NewFFDetailContract.IView,FeifanDetailModel> implements NewFFDetailContract.IPresenter {

    public NewFFDetailPresenter(Activity activity, boolean needLoading) {
        super(activity, needLoading);

    }

    @Override
    public void onRequestDetail(long recordId) {
        // The request is built by the feifan method provider with mRef and the record id, then
        // passed whole to requestDetail.
        requestDetail(FeifanProviderManager.getFeifanMethondProvider().getFeifanDetail(mRef,recordId));

    }
}

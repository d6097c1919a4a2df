/*
 * Pairs the camp list screen with its presenter: the presenter takes list requests, and the view
 * receives either the loaded rows with their loadMore flag or the failure.
 */
package io.zaltevia.app.camp.sku;

import io.zaltevia.app.camp.base.BaseCampView;
import io.zaltevia.app.camp.model.CampMainListModel;

import java.util.List;

public interface SkuCampContract {
    interface View extends BaseCampView {
        void onRequestListFailed(Throwable it);

        void onRequestListSuccess(List<CampMainListModel> data, boolean loadMore);
    }

    interface Presenter {

        void onRequestList(boolean loadMore);
    }
}

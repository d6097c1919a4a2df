/*
 * Sets the contract between the feifan book list screen and its presenter. The presenter is asked
 * for a page, and the view gets back either the list, with the load-more flag echoed, or the
 * error.
 */
package io.zaltevia.app.feifan.sku;

import io.zaltevia.app.feifan.base.BaseFeifanView;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;

import java.util.List;

public interface SkuFeifanContract {
    interface Presenter {
        void onRequestList(boolean isLoadMore);
    }

    interface View extends BaseFeifanView {
        void onRequestListSuccess(List<FeifanBookListItemModel> list, boolean isLoadMore);

        void onRequestListFailed(Throwable error);
    }
}

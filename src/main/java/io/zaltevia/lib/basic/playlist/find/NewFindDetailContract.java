/*
 * Contract for the find item detail: a view receiving FindDetailModel and a presenter that loads
 * it by a String record id.
 */
package io.zaltevia.lib.basic.playlist.find;

import io.zaltevia.lib.basic.detail.base.detail.mvp.IDetailBaseView;
import io.zaltevia.lib.basic.model.FindDetailModel;

public interface NewFindDetailContract {

    interface IView extends IDetailBaseView<FindDetailModel> {

    }

    interface IPresenter {
        void onRequestDetail(String recordId);
    }
}

/*
 * Contract for the feifan detail screen: a view that receives a FeifanDetailModel and a presenter
 * that loads it by a numeric id.
 */
package io.zaltevia.lib.basic.playlist.feifan;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.lib.basic.detail.base.detail.mvp.IDetailBaseView;

public interface NewFFDetailContract {

    interface IView extends IDetailBaseView<FeifanDetailModel> {

    }

    interface IPresenter {
        void onRequestDetail(long id);
    }
}

/*
 * Pairs a presenter that requests feifan detail by id, optionally with a position, with a view
 * receiving FeifanDetailModel through the base view.
 */
package io.zaltevia.app.feifan.detail.contract;

import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.lib.basic.detail.base.detail.IOldDetailBaseView;

public class FeifanDetailContract {

    public interface IPresenter {
        /**
         * 获取feifan详情
         */
        void onRequestFeifanDetail(long detailId);

        /**
         * 获取feifan详情
         */
        void onRequestFeifanDetail(long detailId, int position);
    }

    public interface IView extends IOldDetailBaseView<FeifanDetailModel> {
      
    }

}

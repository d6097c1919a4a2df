/*
 * Declares the find-detail view, which receives a FindDetailModel through IOldDetailBaseView, and
 * the presenter that requests the detail by find id.
 */
package io.zaltevia.valmeto.module.find.contract;

import io.zaltevia.lib.basic.detail.base.detail.IOldDetailBaseView;
import io.zaltevia.lib.basic.model.FindDetailModel;

public interface FindDetailContract {

    interface IView extends IOldDetailBaseView<FindDetailModel> {

    }

    interface IPresenter {

        /**
         * 获取发现详情
         *
         * @param findId 发现Id
         */
        void onRequestFindDetail(String findId);

        /**
         * 获取发现详情
         */
        void onRequestFindDetail(String findId, int type);
    }
}

/*
 * Knowledge market main page contract: the presenter loads the page with an isRefresh flag, and
 * the view receives either a KnowledgeMainResponseModel or the Throwable.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.lib.basic.model.KnowledgeMainResponseModel;

public class IKnowledgeShopMainContract {

    public interface IKnowledgeShopMainView {
        /**
         * 干货集市信息
         * @param mainResponseModel
         */
        void onRequestSuccess(KnowledgeMainResponseModel mainResponseModel);

        /**
         * 干货集市请求失败
         * @param throwable
         */
        void onRequestFailure(Throwable throwable);
    }
    public interface IKnowledgeShopMainPresenter {
        /**
         * 刷新干货市场主数据页面
         *
         * @param isRefresh
         */
        void onRequestKnowledgeShopMain(final boolean isRefresh);

    }
}

/*
 * Declares the view and presenter roles for loading the knowledge shop main data; the view gets
 * either the response model or the failure throwable.
 */
package io.zaltevia.valmeto.knowledgemarket;

import io.zaltevia.valmeto.bean.knowledge.KnowledgeMainResponseModel;

public class IKnowledgeShopMainContract {
    public interface IKnowledgeShopMainView {
        void onRequestSuccess(KnowledgeMainResponseModel knowledgeMainResponseModel);


        void onRequestFailure(Throwable throwable);
    }

    public interface IKnowledgeShopMainPresenter {
        void onRequestKnowledgeShopMain();
    }
}

/*
 * Pairs a view interface with a presenter interface. The view gets success and failure callbacks
 * for loading a list of ExplainTypesModel and for committing one entry. The presenter takes the
 * requests that trigger those callbacks.
 */
package io.zaltevia.valmeto.activity.setting;

import io.zaltevia.valmeto.api.ExplainTypesModel;

import java.util.List;

public class ExplainCenterContract {
    public interface ExplainCenterView{
        void onResponseExplainCenterTypeList(List<ExplainTypesModel> models);
        void onFailExplainCenterTypeList(Throwable e);
        void onResponseCommitExplain(boolean result);
        void onFailCommitExplain(Throwable e);
    }

    public interface ExplainCenterPresenter{
        void onRequestExplainCenterTypeList();
        void onRequestCommitExplain(int explainType,String explainContent, List<String> picUrls, String contactWay);
    }
}

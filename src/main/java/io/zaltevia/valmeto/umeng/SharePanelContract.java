/*
 * Pairs a presenter that takes a share-source request with a view that receives either the guide
 * content model or the failure.
 */
package io.zaltevia.valmeto.umeng;

import io.zaltevia.valmeto.api.ShareGuideContentModel;

public class SharePanelContract {


    public interface SharePanelPresenter {
        void onRequestShareGuideContent(String shareSource);
    }


    public interface SharePanelView {

        void onResultShareGuideContentSuccess(ShareGuideContentModel model);

        void onResultShareGuideContentFailed(Throwable throwable);

    }


}

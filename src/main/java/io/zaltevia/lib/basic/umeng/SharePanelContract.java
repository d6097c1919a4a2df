/*
 * Pairs a presenter request for share-guide content, keyed by share source, with the view
 * callbacks that receive either the model or the error.
 */
package io.zaltevia.lib.basic.umeng;

import io.zaltevia.lib.basic.model.ShareGuideContentModel;

public class SharePanelContract {
    public  interface SharePanelPresenter{
        public void onRequestShareGuideContent(String shareSource);
    }

    public interface SharePanelView{
        public void onResultShareGuideContentSuccess(ShareGuideContentModel mShareGuideContentModel);
        public void onResultShareGuideContentFailed(Throwable throwable);
    }
}

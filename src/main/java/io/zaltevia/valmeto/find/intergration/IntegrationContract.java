/*
 * Declares the callback and request interfaces for an info-list screen. Presenters take requests
 * (a list by classify id and date, like, share, play count and follow) and answer through the
 * matching view callbacks. Each request has one success and one failure method, except play count,
 * which has no view callback.
 */
package io.zaltevia.valmeto.find.intergration;

import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;

import java.util.List;

public class IntegrationContract {

    public interface IntegrationView {
        void onResponseInfoList(List<FocusListModel> infoList);
        void onFailInfoList(Throwable e);
    }

    public interface IntegrationEventView {
        void onResponseLike(boolean likeStatus, String resourceId, int position);
        void onFailLike(Throwable e);
        void onResponseShare(ShareControllerModel shareControllerModel, FocusListModel model, String infoTitle);
        void onFailShare(Throwable e);
        public void onFollowSuccess(boolean result, boolean follow, long userId);
        void onFollowFailed(String msg);
    }

    public interface IntegrationPresenter {
        void onRequestInfoList(String classifyId, long date);
    }

    public interface IntegrationEventPresenter {
        void onRequestLike(boolean likeStatus, String resourceId, int position);
        /**
         * The type is passed through unchanged to the share-info request.
         */
        void onRequestShare(final FocusListModel findInfoListModel, String infoTitle, int type);
        void onRequestPlayCount(String resourceId);
        public void follow(boolean follow,long userId);
    }

}

/*
 * Pairs the two callbacks the guide screen receives, success with a model or failure with a
 * throwable, with the one request its presenter exposes.
 */
package io.zaltevia.valmeto.club.learningmanager;

import io.zaltevia.valmeto.api.WxServiceNumberFollowModel;

public class WxServiceNumberGuideFollowContract {
    public interface IView {
        void onResponseGuideFollowDetail(WxServiceNumberFollowModel model);

        void onErrorGuideFollowDetail(Throwable t);
    }

    public interface IPresenter {
        void onRequestGuideFollowDetail();
    }
}

/*
 * Presenter starts three loads, and MainView gets each result field by field, never as a model.
 * The int visibility arguments take View.VISIBLE or View.GONE, as MainPresenter computes them.
 */
package io.zaltevia.valmeto.activity;

import io.zaltevia.valmeto.api.ImpactUser;

import java.util.List;

/**
 * Groups the 4.23 campaign page's presenter and view contracts (Activity423MainActivity,
 * MainPresenter). The app's main screen has its own MainContract.
 */
public abstract class Activity423MainContract {

    public interface Presenter {
        void loadActivityInfo(String token);

        /**
         * pageNo is a string; MainPresenter treats "1" as the first page, which decides whether an
         * empty result shows the empty state.
         */
        void loadImpactUsers(String token, String pageNo);

        void loadPageConfig();
    }

    public interface MainView {
        void setJoinedCountText(String joinedCountText);

        void setBannerText(String bannerText);

        void setReceiveTip(String receiveTip);

        void setRewardReceived(boolean received);

        /**
         * progress receives one of Activity423MainBannerAnimationView's STATE_ constants, not a
         * percentage.
         */
        void setBannerProgress(int progress);

        void setLifePeriodText(String lifePeriodText);

        void setLifePeriodVisibility(int visibility);

        void setShareNowText(String shareNowText);

        void setShareNowDesc(String shareNowDesc);

        void setShareNowDescVisibility(int visibility);

        void setRuleText(String ruleText);

        void setRankText(String rankText);

        void setFriendCountText(String friendCountText);

        /**
         * Passed true only when the server marks the last page.
         */
        void setAllLoaded(boolean allLoaded);

        void showImpactUsers(List<ImpactUser> impactUsers);

        /**
         * Called only when the first page has no rows.
         */
        void showNoImpactUsers();

        void setShareInfo(String shareImageUrl, String shareImageUri, String shareTitle, String shareDesc);

        void showError(Throwable error);

        /**
         * MainPresenter calls this after storing a fresh config in AppConfig.
         */
        void showGuideIfNeeded();
    }
}

/*
 * Declares the view and presenter callback pairs for the sign-in screens. Presenters take a token
 * plus request arguments, and views receive the results or, on failure, a Throwable.
 */
package io.zaltevia.valmeto.activity;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.valmeto.api.SignInActivitiesModel;
import io.zaltevia.valmeto.api.SignInRecordResponseModel;
import io.zaltevia.valmeto.api.SignInShareGiftResponseModel;

import java.util.List;

public interface SignInContract {

    /**
     * Receives the main sign-in screen's data as separate unpacked values, one callback per kind
     * of result, with a single failure callback shared by all of them.
     */
    public interface SignInView {
        void onGetSignInInfoFailure(Throwable e);

        void onGetBannerImage(long time, String bannerUrl, String jumpText, JumpModel jumpModel);

        void onGetNextActivityInfo(boolean isNewNearActivity, String openId, String nearActivityUrl, String bannerUrl, String jumpText);

        void onGetShareDayInfo(boolean shouldGoToDailyPage, boolean signedToday, String shareUrl, String shareTitle, int pointsRule, int signInSequenceRule, String continueSignImageUrl, String signIncentiveTitle, String signInIncentiveTime);

        void onGetMyPointInfo(int points, int continuousSignInDays, int nextRewardDay, List<SignInRecordResponseModel.NearlySignInPoints> nearlySignInPoints, List<SignInRecordResponseModel.NearlySignInPoints> nearlySignInPointsChangePoints);

        void onGetGiftInfo(boolean isExchanged, boolean isFreeGift, String giftName, String giftUrl, String giftId, String keyId, String giftStatus);

        void onGetSignShareInfo(String shareUrl, String share_title, boolean default_share_url_for_client, int points, long timeStamp);

        void onGetMoreSignActivity(List<SignInActivitiesModel.SignInContentActivity> signInContentHistoryPointList);
    }

    /**
     * Implemented by SignInActivityActivity; success may deliver a null or empty list, which that
     * screen treats as the last page.
     */
    public interface SignInActivityView {
        void onGetMoreSignActivity(List<SignInActivitiesModel.SignInContentActivity> signInContentHistoryPointList);

        void onGetMoreSignActivityFailure(Throwable e);
    }

    /**
     * The result of a gift-share request arrives as the whole response model rather than as
     * unpacked fields.
     */
    public interface SignInGiftShareView {
        void onGetGiftShareInfo(SignInShareGiftResponseModel signInShareGiftResponseModel);

        void onGetGiftShareInfoFailure(Throwable throwable);
    }

    public interface SignInPresenter {

        void signIn(String token);

        void signInActivity(String token);

        void signInPoints(String token);
    }

    /**
     * pageNo starts at 1; in the activity-list screen each call replaces the presenter's stored
     * request handle.
     */
    public interface SignInActivityPresenter {

        void getSignInActivities(String token, int pageNo);
    }

    public interface SignInGiftSharePresenter {

        void getGiftShare(String token, String keyId, String giftUrl);
    }

    public interface SignInQueryGetGiftPresenter {

        void queryGetGift(String token, String orderId, int status);
    }

    /**
     * Reports a query result as a single boolean, or the error that stopped the query.
     */
    public interface SignInQueryGetGiftView {
        void onQueryGetGift(boolean isSign);

        void onQueryGetGiftFailure(Throwable e);
    }
}

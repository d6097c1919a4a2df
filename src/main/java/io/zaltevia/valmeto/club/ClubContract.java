/*
 * Declares the contract between the club screen's view and presenter as two nested interfaces,
 * holding no state or logic of its own. Every ClubPresenter method returns void, so the outcomes
 * of its requests must come back through separate callbacks, such as those on ClubView, which take
 * a result model, a plain count or a failure value.
 */
package io.zaltevia.valmeto.club;

import io.zaltevia.valmeto.api.CheckInStatusResponseModel;
import io.zaltevia.valmeto.api.DefaultBannerModel;
import io.zaltevia.valmeto.api.GiftCardBoughtDetailModel;
import io.zaltevia.valmeto.api.GiftCardStateAndTextModel;
import io.zaltevia.valmeto.api.PromoCountModel;
import io.zaltevia.valmeto.api.RedDotNewestCountModel;
import io.zaltevia.valmeto.api.VoteUrlModel;
import io.zaltevia.valmeto.bean.LearnCenterRedPointInfoModel;

import java.util.List;

public class ClubContract {
    /**
     * Callbacks come in success and failure forms. Most failure callbacks receive the Throwable,
     * but onResultLearnCenterCountFailed takes nothing and onResultOrderCountFailed takes a String
     * message.
     */
    public interface ClubView {

        void onFailInviteCount(Throwable throwable);

        void onResultLearnCenterCountSuccess(LearnCenterRedPointInfoModel model);

        void onResultLearnCenterCountFailed();

        void onResultShowMailAnim();

        void onResultMedalListSuccess(List<MedalListModel> medalList);

        void onResponseBanner(DefaultBannerModel model);

        void onResultFail(Throwable throwable);

        void onResultInviteCount(PromoCountModel promoCountModel);

        void onResultCheckInStatusSuccess(CheckInStatusResponseModel responseModel);

        void onResultVoteUrl(VoteUrlModel voteUrlModel);

        void onFailVoteUrl(Throwable throwable);

        void onResultMyGiftCardList(GiftCardBoughtDetailModel giftModel);

        void onResultUserGiftCardStateAndTextSuccess(GiftCardStateAndTextModel responseModel);

        void onResultUserGiftCardStateAndTextFail(Throwable throwable);

        void onResultOrderCountSuccess(int total);

        void onResultOrderCountFailed(String msg);

        void onResultRedDotNewestCount(RedDotNewestCountModel countModel);
    }

    public interface ClubPresenter {

        void onRequesetLearnCenterCount();

        void onRequestBanner(String value);

        void onRequestMedalList();

        void onRequestInviteCount();

        void onRequestCheckInStatus();

        void onRequestVoteUrl();

        /**
         * Carries the whole query in one call: a card id, paging by pageNum and pageSize, three
         * integer codes and an isDefault flag.
         */
        void onRequestMyGiftCardList(String cardId, int pageNum, int pageSize, int cardType, int cardKind, int status, boolean isDefault);

        void onRequestUserGiftCardStateAndText();

        void onRequestOrderCount();

        void onRequestRedDotNewestCount();

        void onRequestUpdateMedalByIdList(List<Integer> idList);
    }
}

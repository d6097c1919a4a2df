/*
 * Pairs the requests the send-gift-card screen makes with the callbacks that return their results.
 * The view implementation receives the results. Only the detail request and the wish-message save
 * have failure callbacks, so other failures have no path back through this contract.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.valmeto.api.AlreadyObtainedGiftCardDetailModel;
import io.zaltevia.valmeto.api.QiNiuTokenModel;
import io.zaltevia.valmeto.api.WishMessageModel;

public class SendGiftCardContract {

    /**
     * Each request here has a matching success callback in SendGiftCardView, for example
     * onRequestQiNiuToken with onResultGetQiNiuTokenSuccess.
     */
    public interface SendGiftCardPresenter {
        void onRequestSendGiftDetail(long userId,String cardId);
        void onRequestSaveWishMessage(String contactName,String words,String signature,String deliveryType);
        /**
         * The share media passed in comes back unchanged in onResultUpdateShareDateSuccess, so the
         * view can tell which share finished.
         */
        void onRequestUpdateShareDate(long userId,SHARE_MEDIA share_media);
        void onRequestDeleteCustomImg(long userId,String cardId,String cuMediaId);
        void onRequestSaveCustomImg(String cardId,String cuMediaId);
        void onRequestQiNiuToken();
    }

    public interface SendGiftCardView {
        void onResultSendGiftDetailFailed(Throwable error);
        void onResultSendGiftDetailSuccess(AlreadyObtainedGiftCardDetailModel result);
        void onResultSaveWishMessageSuccess(WishMessageModel result);
        void onResultSaveWishMessageFailed(Throwable error);
        void onResultUpdateShareDateSuccess(SHARE_MEDIA result);
        /**
         * Deleting a custom image reports success with no payload, while saving one returns an
         * updated WishMessageModel.
         */
        void onResultDeleteCustomImgSuccess();
        void onResultSaveCustomImgSuccess(WishMessageModel result);
        void onResultGetQiNiuTokenSuccess(QiNiuTokenModel result);
    }

}

/*
 * Groups the view and presenter interfaces for loading a gift's details and binding an address to
 * it. GiftInfoActivity implements both views, and GiftInfoPresenter and GiftBindPresenter
 * implement the presenters.
 */
package io.zaltevia.valmeto.club.gift;

import io.zaltevia.valmeto.api.GiftInfoModel;

public class GiftInfoContract {

    /**
     * 礼物信息view的相关事件
     */
    public interface GiftInfoView {

        /**
         * 请求礼物信息的失败回调
         * @param e
         */
        void onFailGiftInfo(Throwable e);

        /**
         * 请求礼物信息的成功回调
         * @param information
         */
        void onResponseGiftInfo(GiftInfoModel information);
    }

    public interface GiftBindView {
        /**
         * 绑定地址失败
         */
        void onFailBindAddress(Throwable e);

        /**
         * 绑定地址成功
         */
        void onResponseBindAddress();
    }

    public interface GiftInfoPresenter {

        /**
         * 请求礼物信息
         * @param giftId
         */
        void onRequestGiftInfo(long giftId);
    }

    public interface GiftBindPresenter {

        /**
         * The result goes to GiftBindView's success or failure method.
         */
        void onRequestBindAddress(long giftId, int addressId);
    }
}

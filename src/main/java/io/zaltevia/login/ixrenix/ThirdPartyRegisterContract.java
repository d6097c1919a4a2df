package io.zaltevia.login.ixrenix;

import io.zaltevia.baselibrary.user.bean.UserInfoModel;

/**
 * Pairs the one-click registration of a third-party account with the view callbacks that
 * receive its result.
 */
public interface ThirdPartyRegisterContract {

    public interface ThirdPartyRegisterPresenter {

        void onRequestThirdPartyRegister(String provider, String accessToken, String openid, String unionId,
                                         String mobile, String code, String position, String latitudeLongitude,
                                         String token, String authCode, String carrier);

    }

    public interface ThirdPartyRegisterView {

        void onResultRegisterSuccess(UserInfoModel userInfoModel);

        void onResultRegisterFailure(Throwable throwable);

    }

}

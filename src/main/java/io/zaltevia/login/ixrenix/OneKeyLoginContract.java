/*
 * Declares the presenter and view pair for one-key login. The presenter takes a token, client,
 * version, encrypted phone and binding fields, and the view receives either a user model or the
 * failure.
 */
package io.zaltevia.login.ixrenix;

import io.zaltevia.baselibrary.user.bean.UserInfoModel;

public interface OneKeyLoginContract {

    public interface OneKeyLoginPresenter {

        void onRequestOneKeyLogin(String token, String clientId, String version,
                                  String encryptPhone, String consignee,
                                  String thirdLoginPlatform,String bindStatus);

    }

    public interface OneKeyLoginView {

        void onRequestOneKeyLoginSuccess(UserInfoModel userInfo);

        void onRequestOneKeyLoginFailure(Throwable throwable);

    }

}

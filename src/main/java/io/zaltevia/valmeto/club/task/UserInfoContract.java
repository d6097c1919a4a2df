/*
 * Pairs a presenter that asks for the user's info with a view that receives it on success.
 */
package io.zaltevia.valmeto.club.task;

import io.zaltevia.baselibrary.user.bean.UserInfoResponseModel;

public interface UserInfoContract {
    interface UserInfoPresenter {
        void onRequestUserInfo();
    }

    interface UserInfoView {
        void onResponseUserInfoSuccess(UserInfoResponseModel model);
    }
}

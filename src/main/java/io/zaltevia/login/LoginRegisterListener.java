/*
 * Callback that receives the signed-in user's UserInfoModel after a successful login.
 */
package io.zaltevia.login;

import io.zaltevia.baselibrary.user.bean.UserInfoModel;

public interface LoginRegisterListener {
    void onLoginSuccess(UserInfoModel data);
}

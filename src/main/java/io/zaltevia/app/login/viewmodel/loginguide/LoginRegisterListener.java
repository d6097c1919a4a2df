/*
 * Callback interface that receives the logged-in user's UserInfoModel.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import io.zaltevia.baselibrary.user.bean.UserInfoModel;

public interface LoginRegisterListener {
    void onLoginSuccess(UserInfoModel entity);
}

/*
 * Supplies the reset-password network call on top of the login base model, which holds the api
 * used here.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import com.rxjava.rxlife.ObservableLife;

import io.zaltevia.app.login.base.BaseLoginModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import javax.inject.Inject;

public class ResetPasswordModel extends BaseLoginModel {

    @Inject
    public ResetPasswordModel() {
    }

    public ObservableLife<BaseResponseModel> resetNewPassword(String mobile, String password, String confirmPassword, String code){
        // The arguments reach the api unchanged, and lifeScheduler from the base model wraps the
        // result.
        return lifeScheduler(api.resetNewPassword(mobile,password,confirmPassword,code));
    }

}

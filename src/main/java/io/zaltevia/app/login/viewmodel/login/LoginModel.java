/*
 * Turns login requests on the inherited api into lifecycle-bound observables through
 * lifeScheduler.
 */
package io.zaltevia.app.login.viewmodel.login;

import com.rxjava.rxlife.ObservableLife;

import io.zaltevia.app.login.base.BaseLoginModel;
import io.zaltevia.app.login.entity.PwdLoginReqEntity;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;

import javax.inject.Inject;

public class LoginModel extends BaseLoginModel {

    @Inject
    public LoginModel() {
    }

    public ObservableLife<UserInfoModel> getLoginInfo(IxreNixEntity mapBean) {

        return lifeScheduler(api.getLoginInfo(mapBean));
    }

    public ObservableLife<UserInfoModel> requestPasswordLogin(PwdLoginReqEntity pwdLoginReqEntity) {
        // getDataWithCheck maps each response to its payload and is given "登录失败" as the failure
        // text.
        return lifeScheduler(api.requestPasswordLogin(pwdLoginReqEntity).map(model->{
            return model.getDataWithCheck("登录失败");
        }));
    }
}

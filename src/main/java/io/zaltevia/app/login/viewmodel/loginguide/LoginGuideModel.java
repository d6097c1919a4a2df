/*
 * Wraps the login guide's two network calls on the shared LoginApi. Each result is passed through
 * lifeScheduler from BaseLoginModel, which returns an ObservableLife bound to a lifecycle. The api
 * field must be injected before either method is called.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import com.rxjava.rxlife.ObservableLife;

import io.zaltevia.app.login.base.BaseLoginModel;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;

import java.util.Map;

import javax.inject.Inject;

public class LoginGuideModel extends BaseLoginModel {

    @Inject
    public LoginGuideModel() {

    }

    public ObservableLife<UserInfoModel> getLoginInfo(IxreNixEntity ixrenixEntity) {
        return lifeScheduler(api.getLoginInfo(ixrenixEntity));
    }

    /**
     * The params map goes to the API unchanged; building its keys is the caller's job.
     */
    public ObservableLife<UserInfoModel> requestOneLogin(Map<String, Object> params){
       return lifeScheduler(api.requestOneLogin(params));
    }

}

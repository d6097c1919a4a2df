/*
 * Login model whose own code only wraps geeApi1 in lifeScheduler; other calls such as
 * geeSendMessage are inherited.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import com.rxjava.rxlife.ObservableLife;

import io.zaltevia.app.login.base.BaseLoginModel;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

import java.util.Map;

import javax.inject.Inject;

public class ThirdPartyModel extends BaseLoginModel {

    @Inject
    public ThirdPartyModel() {
    }

    @Override
    public ObservableLife<BaseJavaResponseModel<GeeApi1Model>> geeApi1(Map<String, Object> param) {
        // Needs api, which is injected into the base class, to be set first.
        return lifeScheduler(api.geeApi1(param));
    }
}

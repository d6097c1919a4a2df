/*
 * Model for the register-guide screen: it passes the popup-config request parameters to the
 * inherited base API and wraps the returned stream with the inherited lifeScheduler helper into an
 * ObservableLife.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import com.rxjava.rxlife.ObservableLife;

import io.zaltevia.app.login.base.BaseLoginModel;
import io.zaltevia.lib.basic.model.AllEventPopupModel;

import java.util.Map;

import javax.inject.Inject;

public class RegisterGuideModel extends BaseLoginModel {

    @Inject
    public RegisterGuideModel() {

    }

    /**
     * The params map is passed through unchanged; the presenter puts only the user's token in it.
     */
    public ObservableLife<AllEventPopupModel> getAllPopupConfigs(Map<String, Object> params){
      return lifeScheduler(mBaseApi.getAllPopupConfigs(params));
    }
}

/*
 * Builds the app-info request: the two string arguments go into a map that is passed to the
 * injected LoginApi, and the resulting Observable receives the project's RxSchedulers transformer.
 * AppInfoPresenter subscribes to what this returns.
 */
package io.zaltevia.app.login.viewmodel.oneLogin;

import android.content.Context;

import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.util.RxSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class OneLoginModel  {

    /**
     * Field-injected; calling requestAppInfo before injection fails with a NullPointerException on
     * this field.
     */
    @Inject
    public LoginApi api;

    @Inject
    public OneLoginModel() {
    }


    public Observable<BaseJavaResponseModel<IxreNixAppInfoModel>> requestAppInfo(Context context, String appName, String appType){
        // appName is sent as packageName and appType as carrier; a null argument is kept as a null
        // value because HashMap accepts nulls.
        Map<String, Object> headMapParams = new HashMap<>();
        headMapParams.put("packageName",appName);
        headMapParams.put("carrier",appType);
        return api.getAppInfo(headMapParams)
                .compose(RxSchedulers.rxObservableScheduler());
    }

}

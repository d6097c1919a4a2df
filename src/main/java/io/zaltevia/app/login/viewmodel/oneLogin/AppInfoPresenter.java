/*
 * Fetches app configuration from the server through the injected OneLoginModel and, when a
 * response arrives, stores it and starts the one-key login SDK. The caller invokes
 * onRequestAppInfo after injection has set mModel. The Observable is subscribed right here, so the
 * result is handled only in the observer callbacks. On success the whole response is serialized
 * with Gson and saved under APP_CONFIG / XUAN_WU_APP_INFO. Its data object is then passed to
 * JiYanManager.initJiYanSDK.
 */
package io.zaltevia.app.login.viewmodel.oneLogin;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.app.login.base.BaseLoginObserver;
import io.zaltevia.app.login.manager.JiYanManager;
import io.zaltevia.lib.basic.ixrenix.IxreNixAppInfoModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.valmeto.sdk.ubt.utils.LUtils;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class AppInfoPresenter {

    /**
     * Set by field injection after construction and null until then, so onRequestAppInfo must not
     * be called on a bare instance.
     */
    @Inject
    public OneLoginModel mModel;

    @Inject
    public AppInfoPresenter() {

    }

    /**
     * The subscription is not kept anywhere, so the request cannot be cancelled from this class
     * once started.
     */
    @SuppressLint("CheckResult")
    public void onRequestAppInfo(Context context,String appName,String appType) {
        mModel.requestAppInfo(context,appName,appType)
                .subscribe(new BaseLoginObserver<BaseJavaResponseModel<IxreNixAppInfoModel>>(null) {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(@NotNull BaseJavaResponseModel<IxreNixAppInfoModel> darenBagModelRxResponseModel) {
                        if (darenBagModelRxResponseModel!=null){
                            LUtils.e("获取玄武参数成功");
                            if (darenBagModelRxResponseModel == null) {
                            }else {
                                // A failure while serializing, saving or starting the SDK is
                                // caught and printed here and never reaches onError; if only the
                                // SDK start fails, the saved string stays stored.
                                try {
                                    String info = new Gson().toJson(darenBagModelRxResponseModel);
                                    SharePreferencesUtil.getInstance().putString(context,"APP_CONFIG","XUAN_WU_APP_INFO",info);
                                    JiYanManager.initJiYanSDK(darenBagModelRxResponseModel.getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

}

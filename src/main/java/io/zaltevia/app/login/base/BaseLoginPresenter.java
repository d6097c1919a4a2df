/*
 * Base presenter for login screens that runs the Geetest captcha flow alongside the injected
 * model. requestGetGeeKey asks the server for the first-step data through the model, stores the
 * response in the lazily created GT3ConfigBean as JSON and calls getGeetest. customVerity fills
 * the same config, installs a listener that forwards only dialog results and button clicks to the
 * caller, then initialises and starts the custom flow. Because gt3Config is a Lazy, both methods
 * work on one shared config instance. detachView releases the model and destroys the utility
 * before the base detach.
 */
package io.zaltevia.app.login.base;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;

import dagger.Lazy;

import io.zaltevia.app.login.entity.PhoneNumInfoEntity;
import io.zaltevia.app.login.interfaces.BaseLoginView;
import io.zaltevia.app.login.interfaces.FD_GT3Listener;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.base.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseLoginPresenter<V extends BaseLoginView, M extends BaseLoginModel> extends BasePresenter<V> {

    /**
     * 极验
     */
    @Inject
    public GT3GeetestUtils gt3GeetestUtils;

    @Inject
    public Gson mGson;

    @Inject
    public M mModel;

    @Inject
    public PhoneNumInfoEntity phoneNumInfo;

    /**
     * The Lazy creates the config on its first get and returns that same instance afterwards, so
     * the settings from customVerity and the setApi1Json from requestGetGeeKey end up on one
     * object.
     */
    @Inject
    public Lazy<GT3ConfigBean> gt3Config;

    public void customVerity(FD_GT3Listener listener) {

        GT3ConfigBean gt3ConfigBean = gt3Config.get();
        // 设置验证模式，1：bind，2：unbind
        gt3ConfigBean.setPattern(1);
        // 设置点击屏幕关闭G宫格
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        // 设置语言，如果为null则使用系统默认语言
        gt3ConfigBean.setLang(null);
        // 设置加载webview超时时间，单位毫秒，默认10000，仅且webview加载静态文件超时，不包括之前的联网
        gt3ConfigBean.setTimeout(10000);
        // 设置webview请求超时(用户点选或滑动完成后，向我们的服务器发起请求，因φ网络问题到我们服务器请求不到数据)，默认10000
        gt3ConfigBean.setWebviewTimeout(10000);
        // 设置回调监听
        gt3ConfigBean.setListener(null);
        // Only onDialogResult and onButtonClick reach the caller's FD_GT3Listener, and only while
        // both gt3GeetestUtils and the listener are non-null; the other callbacks do nothing.
        gt3ConfigBean.setListener(new GT3Listener() {

            @Override
            public void onDialogResult(String result) {
                if (null != gt3GeetestUtils) {
                    if (null != listener) {
                        listener.onDialogResult(result);
                    }
                }
            }

            @Override
            public void onStatistics(String result) {

            }

            @Override
            public void onClosed(int i) {

            }

            @Override
            public void onSuccess(String result) {


            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {

            }


            @Override
            public void onButtonClick() {
                if (null != gt3GeetestUtils) {
                    if (null != listener) {
                        listener.onButtonClick();
                    }
                }
            }

            @Override
            public void onDialogReady(String result) {

            }

            @Override
            public void onApi1Result(String result) {

            }


            @Override
            public void onApi2Result(String result) {

            }
        });

        // init receives the finished config, listener included, so every setting must be made
        // before this call; startCustomFlow then begins the flow.
        gt3GeetestUtils.init(gt3ConfigBean);
        // 点击验证按钮
        gt3GeetestUtils.startCustomFlow();
    }

    @Override
    public void detachView() {
        // The model's activity is cleared first, then the captcha utility is destroyed, then the
        // base presenter detaches.
        mModel.release();
        gt3GeetestUtils.destory();
        super.detachView();
    }

    public PhoneNumInfoEntity getPhoneNumInfo() {
        return phoneNumInfo;
    }

    public void requestGetGeeKey(String functionKey, String sceneType) {
        // Capacity 2 fits the two entries; the request body is {id: functionKey, scenes:
        // sceneType}.
        Map<String, Object> params = new HashMap<>(2);
        params.put("id", functionKey);
        params.put("scenes", sceneType);
        // The observer shows the loading dialog on mView when it subscribes and hides it on
        // completion or error.
        mModel.geeApi1(params).subscribe(new BaseLoginObserver<BaseJavaResponseModel<GeeApi1Model>>(mView) {

            @Override
            public void onError(@NotNull Throwable e) {
                // super.onError hides the loading dialog before the failure dialog is shown and
                // the view is told.
                super.onError(e);
                if (mView != null) {
                    gt3GeetestUtils.showFailedDialog();
                    mView.onGetGeeKeyFailed(e);
                }
            }

            @Override
            public void onNext(@NotNull BaseJavaResponseModel<GeeApi1Model> model) {
                try {
                    // The whole response wrapper is serialised by Gson and parsed back into a
                    // JSONObject for the config; on JSONException the trace is printed and
                    // getGeetest is not called.
                    gt3Config.get().setApi1Json(new JSONObject(mGson.toJson(model)));
                    gt3GeetestUtils.getGeetest();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

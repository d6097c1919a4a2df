/*
 * Fetches the server app configuration and stores it in the local Config record. From it, the code
 * records a server/local time pair, clears the blacklist and loads ads. It also reads the club
 * background URL from the stored config string. Listener callbacks report only the first request;
 * a second config request through CommonPresenter starts alongside it, and its result and errors
 * are ignored.
 */
package io.zaltevia.valmeto.helper;

import android.app.Activity;
import android.text.TextUtils;

import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.WelcomeActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.valmeto.mvp.presenter.CommonPresenter;
import io.zaltevia.lib.basic.manager.ADManager;
import io.zaltevia.valmeto.service.BlackListManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHelper {

    public static void getAppConfig(final Activity context, final AppConfigListener listener) {
        // Nothing is requested for a null activity or for WelcomeActivity, and the listener is
        // then never called.
        if (context instanceof WelcomeActivity || context == null) {
            return;
        }

        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Integer integer) throws Exception {
                        // Runs on an I/O thread. The token comes from the current user bean, which
                        // must be present at this point.
                        return AppApi.requestAppConfig(context, UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String config) throws Exception {
                        Config appConfig = MainApplication.getConfig();
                        appConfig.setAppconfig(config);
                        // The raw string is saved even when empty; only the steps below depend on
                        // it being non-empty.
                        MainApplication.getConfigDaoHelper().addData(appConfig);
                        //更新系统时间
                        if (!TextUtils.isEmpty(config)) {
                            // When the loaded config has system.time, that server time is stored
                            // together with the local clock reading taken now. A value of -1 means
                            // absent and skips both.
                            Long systemTime = ServerSideConfigManager.getInstance().loadConfig().getLong("system.time", -1L);
                            if (systemTime != null && systemTime != -1) {
                                Long localTime = System.currentTimeMillis();
                                AppConfigManager.getInstance().setConfig("SYSTEM_TIME", systemTime.longValue());
                                AppConfigManager.getInstance().setConfig("CURRENT_LOCAL_TIME", localTime.longValue());
                            }

                            BlackListManager.getInstance().deleteResource(); // 清空黑名单
                        }
                        if (listener != null) {
                            // Success is called on the I/O thread, not the main thread. If ad
                            // loading afterwards throws, Fail is called as well.
                            listener.Success();
                        }
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ADManager.loadADFromConfig(context);
                    }
                })
                .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.Fail();
                        }
                    }
                });

        // Subscribed independently of the chain above, with no ordering between the two requests.
        new CommonPresenter(context).onRequestAppConfig().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    /**
     * 从app_config字符串中读取俱乐部页面背景图
     *
     * @return
     */
    public static String getClubBackground() {
        // Returns null when no app config is stored, it is not valid JSON, or it has no configs object.
        String url = null;
        try {
            if (MainApplication.getConfig().getAppconfig() != null
                    && new JSONObject(MainApplication.getConfig().getAppconfig()).optJSONObject("configs") != null
                    && new JSONObject(MainApplication.getConfig().getAppconfig()).optJSONObject("configs").optString("club.background") != null) {
                // optString returns an empty string, not null, for a missing key. So a configs
                // object without club.background yields "" here.
                url = new JSONObject(MainApplication.getConfig().getAppconfig()).optJSONObject("configs").optString("club.background");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 是否显示积分商城，始终显示
     *
     * @return
     */
    public static boolean IsShowCreditShop() {
        return true;
    }

    /**
     * app是否显示线下活动，始终显示
     *
     * @return
     */
    public static boolean IsShowOfflineEvent() {
        return true;
    }

    /**
     * Both callbacks are invoked on a background thread.
     */
    public interface AppConfigListener {
        void Success();

        void Fail();
    }

}

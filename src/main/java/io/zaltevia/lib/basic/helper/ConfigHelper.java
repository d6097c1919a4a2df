/*
 * Refreshes the app configuration from the server for any activity other than WelcomeActivity, and
 * reads one value from the stored config. getAppConfig fetches the config string with the current
 * user's token on an IO thread and saves it into the application Config and its DAO. For a
 * non-empty config it also records the server and local times when the server-side config reports
 * a system.time, and clears blacklist resources. It then notifies the listener and loads ads, and
 * separately fires a CommonPresenter config request. getClubBackground parses the saved config
 * JSON to read configs.club.background.
 */
package io.zaltevia.lib.basic.helper;

import android.app.Activity;
import android.text.TextUtils;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.bean.Config;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.manager.ADManager;
import io.zaltevia.lib.basic.manager.BlackListManager;
import io.zaltevia.lib.basic.presenter.CommonPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHelper {
    public static void getAppConfig(Activity context, AppConfigListener listener) {
        // Compares the simple class name as a string, so nothing runs for a null context or for
        // any activity class named WelcomeActivity.
        if (context != null && !context.getClass().getSimpleName().equals("WelcomeActivity")) {

            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(Integer integer) throws Exception {
                            // getUserBean() must be non-null here; anything thrown in this call
                            // goes to the error consumer, which calls Fail.
                            return ApiService.requestAppConfig(UserService.getInstance().getUserBean().getToken());
                        }
                    })
                    .observeOn(Schedulers.io())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String config) throws Exception {
                            Config mConfig = BaseLibApplication.getConfig();
                            // The raw string is stored and persisted even when empty; only the
                            // steps inside the following if depend on it being non-empty.
                            mConfig.setAppconfig(config);//配置信息
                            BaseLibApplication.getConfigDaoHelper().addData(mConfig);
                            if (!TextUtils.isEmpty(config)) {
                                // 初始化服务端配置相关
                                ServerSideConfigManager serverSideConfigManager = ServerSideConfigManager.getInstance();

                                // -1 marks a missing system.time, and in that case no times are
                                // recorded.
                                Long time = serverSideConfigManager.loadConfig().getLong("system.time", -1L);
                                if (time != null && time != -1L) {
                                    Long localTime = System.currentTimeMillis();
                                    // The server time and the local time read just before it are
                                    // stored as a pair, so their difference gives the offset at
                                    // fetch time; for example, 1000 and 900 give 100.
                                    AppConfigManager.getInstance().setConfig("SYSTEM_TIME", time.longValue());
                                    AppConfigManager.getInstance().setConfig("CURRENT_LOCAL_TIME", localTime.longValue());
                                }

                                BlackListManager.getInstance().deleteResource();

                            }
                            // Success runs on the IO thread and before ads load, so a listener
                            // that touches the UI must switch threads itself.
                            if (listener != null) {
                                listener.Success();
                            }

                        }
                    })
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            //加载广告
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
            // A second, independent request whose values and errors are both discarded; it has no
            // ordering with the chain above.
            CommonPresenter commonPresenter = new CommonPresenter(context);
            commonPresenter.onRequestAppConfig()
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }
    }

    public static String getClubBackground() {
        String club_background = null;
        try {
            // Parses the stored JSON up to four times. optString never returns null, so if
            // "configs" exists but has no club.background key, the result is an empty string
            // rather than null.
            if (BaseLibApplication.getConfig().getAppconfig() != null && new JSONObject(BaseLibApplication.getConfig().getAppconfig()).optJSONObject("configs") != null && new JSONObject(BaseLibApplication.getConfig().getAppconfig()).optJSONObject("configs").optString("club.background") != null) {
                club_background = new JSONObject(BaseLibApplication.getConfig().getAppconfig()).optJSONObject("configs").optString("club.background");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return club_background;
    }

    /**
     * Callbacks from getAppConfig; both Success and Fail are called on an IO thread.
     */
    public interface AppConfigListener {
        void Success();

        void Fail();
    }
}

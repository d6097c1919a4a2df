/*
 * Asks the server whether a newer app build exists and, if so, shows the update popup through
 * AppUpdateManager. The request is built on an IO thread from the installed version name and the
 * channel, and the results are handled on the main thread. Failures show their message in a short
 * toast. showPromptUpdateDialog first shows a confirm dialog; only its first click listener starts
 * the check, and the second does nothing.
 */
package io.zaltevia.lib.basic.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.manager.AppUpdateManager;
import io.zaltevia.lib.basic.model.AppUpdateModel;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateHelper {
    public static void showAppUpdatePop(Activity context) {
        // The returned Disposable is not kept, so the chain runs until it completes or fails.
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Activity, Observable<AppUpdateModel>>() {
                    @Override
                    public Observable<AppUpdateModel> apply(Activity context) throws Exception {
                        Map<String, Object> params = new HashMap<>();
                        // Looks up the app's own package; any exception thrown inside apply
                        // reaches the error consumer instead of the popup.
                        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        String versionName = info.versionName;
                        params.put("version", versionName);
                        String channel = AppInfoUtils.getChannel(context);
                        params.put("channel", channel);
                        return ApiService.requestAppUpdate(context, params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateModel>() {
                    @Override
                    public void accept(AppUpdateModel appUpdateModel) throws Exception {
                        // A forced update shows the popup even when hasUpdate is false, and the
                        // forced flag is passed on to the popup.
                        if (appUpdateModel.hasUpdate || appUpdateModel.needForcedUpdate) {
                            // The caller must pass an AppCompatActivity, otherwise this cast
                            // throws a ClassCastException inside the subscriber.
                            AppUpdateManager.getInstance().showUpdatePopup((AppCompatActivity) context,
                                    appUpdateModel.version,
                                    appUpdateModel.changeList,
                                    appUpdateModel.apkUrl,
                                    appUpdateModel.needForcedUpdate);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        TUtils.showShort(context, throwable.getMessage());
                    }
                });
    }

    public static void showPromptUpdateDialog(Activity context) {
        DialogUtils.showConfirmDialog(context, "通知", "本消息需升级至最新版本才可查看，请确认是否更新至最新版本！",
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showAppUpdatePop(context);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

    }

}

/*
 * Checks the server for a newer app version and shows an update popup. showAppUpdatePop gathers
 * the installed version name and distribution channel on an I/O thread and posts them to the
 * update API. On the main thread it then hands the reply to AppUpdateManager.
 * showPromptUpdateDialog asks the user first and runs the same check on confirmation.
 */
package io.zaltevia.valmeto.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppUpdateModel;
import io.zaltevia.valmeto.service.AppUpdateManager;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateHelper {

    /**
     * 显示app更新弹窗
     *
     * @param context
     */
    public static void showAppUpdatePop(final Activity context) {
        // The activity is passed through the stream so the package lookup runs on the I/O thread.
        // It must be an AppCompatActivity, because the success handler casts it.
        Observable.just(context).
                subscribeOn(Schedulers.io()).flatMap(new Function<Activity, Observable<AppUpdateModel>>() {
            @Override
            public Observable<AppUpdateModel> apply(Activity context1) throws Exception {
                Map<String, Object> params = new HashMap();
                String versionName;

                PackageManager packageManager = context1.getPackageManager();
                // getPackageInfo may throw NameNotFoundException; thrown inside flatMap, it ends
                // the stream and reaches the error consumer below.
                PackageInfo packInfo = packageManager.getPackageInfo(context1.getPackageName(), 0);
                versionName = packInfo.versionName;
                params.put("version", versionName);
                String channel = AppInfoUtils.getChannel(context1);
                params.put("channel", channel);

                return AppApi.requestAppUpdate(context1, params);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AppUpdateModel>() {

            @Override
            public void accept(AppUpdateModel appUpdateModel) throws Exception {
                // The popup is shown when either flag is set, so a forced update appears even if
                // hasUpdate is false; otherwise nothing happens.
                if (appUpdateModel.hasUpdate || appUpdateModel.needForcedUpdate) {
                    AppUpdateManager.getInstance().showUpdatePopup((AppCompatActivity) context, appUpdateModel.version, appUpdateModel.changeList, appUpdateModel.apkUrl, appUpdateModel.needForcedUpdate);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures, including request errors, are only reported as a short toast carrying
                // the exception message.
                TUtils.showShort(context, throwable.getMessage());
            }
        });
    }

    /**
     * 提示更新弹窗
     *
     * @param context 关联的activity
     */

    public static void showPromptUpdateDialog(final Activity context) {

        DialogUtils.showConfirmDialog(context, "通知",
                "本消息需升级至最新版本才可查看，请确认是否更新至最新版本！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /*应用内app更新*/
                        showAppUpdatePop(context);
                    }
                }, new DialogInterface.OnClickListener() {

                    // Cancel has no action of its own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

}

/*
 * Base application class that builds the shared Dagger component in onCreate, keeps it in a static
 * field and gives static access to it, to the config and to the config DAO helper. A flag set
 * through setIsAppInit records whether the app finished initialising. exit reads that flag to
 * decide whether to run the cleanup steps before it ends the process.
 */
package io.zaltevia.lib.basic.base.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.youzan.androidsdk.YouzanSDK;

import io.zaltevia.baselibrary.HDApplication;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.appconfig.dao.ConfigDaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.bean.Config;
import io.zaltevia.lib.basic.base.di.component.BaseAppComponent;
import io.zaltevia.lib.basic.base.di.component.DaggerBaseAppComponent;
import io.zaltevia.lib.basic.base.di.module.AppModule;
import io.zaltevia.lib.basic.manager.ActivitysManager;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.service.AudioService;
import io.zaltevia.lib.basic.ubt.UBTRecordToDBUtils;

public abstract class BaseLibApplication extends HDApplication {

    /**
     * One-way flag: setIsAppInit sets it and nothing in this class clears it.
     */
    private boolean mIsAppInit = false;
    private static BaseAppComponent mBaseAppComponent;

    public BaseLibApplication() {

    }

    public abstract void initApp(boolean isJumpMainActivity);

    public static BaseLibApplication getApplication() {
        // Casts the inherited static application field, so it throws ClassCastException if that
        // instance is not a BaseLibApplication.
        return (BaseLibApplication) mApplication;
    }

    public static BaseAppComponent getBaseAppComponent() {
        return mBaseAppComponent;
    }

    public static Config getConfig() {
        return DatabaseManager.getInstance().getConfig();
    }

    public static ConfigDaoHelper getConfigDaoHelper() {
        return ConfigDaoHelper.getInstance();
    }

    public void exit() {
        // Cleanup runs only after initialisation. Activities are cleared and the process ends in
        // both cases.
        if (mIsAppInit) {
            UBTRecordToDBUtils.updatePlayUploadStateByExit();
            mApplication.stopService(new Intent(mApplication, AudioService.class));
            DownloadManager.getInstance().cleanUp(mApplication);
            YouzanSDK.userLogout(mApplication);
            // Overwrites a stored preference entry with an empty string.
            SharePreferencesUtil.getInstance().put(getApplication().getApplicationContext(), "zaltevia_normal", "SP_2", "");

            NotificationManager mNotificationManager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService can return null, so cancelAll is called only when a manager was
            // found.
            if (mNotificationManager != null) {
                mNotificationManager.cancelAll();
            }
        }
        ActivitysManager.getInstance().clear();
        System.exit(0);
    }

    public boolean getIsAppInit() {
        return mIsAppInit;
    }

    public void setIsAppInit() {
        this.mIsAppInit = true;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The component is built after super.onCreate, so getBaseAppComponent returns null until
        // this line has run. Building AppModule here also initialises ARouter and BlankJUtils.
        mBaseAppComponent = DaggerBaseAppComponent.builder().appModule(new AppModule(this, Api.API_BASE_URL)).build();
    }
}

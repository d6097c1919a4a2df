package io.zaltevia.baselibrary;

import android.app.Application;

import io.zaltevia.baselibrary.appconfig.dao.ConfigDaoHelper;
import io.zaltevia.bean.Config;

/**
 * The base of the app's Application classes: keeps the running instance, so that code without a
 * Context of its own (API services, helpers) can reach the application context.
 */
public class HDApplication extends Application {

    protected static HDApplication mApplication;

    public static HDApplication getInstance() {
        return mApplication;
    }

    /**
     * Stores the app's settings row back into the database after a screen changed it.
     */
    public void saveConfig(Config config) {
        ConfigDaoHelper.getInstance().addData(config);
    }

    public void setConfig(Config config) {
        saveConfig(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }
}

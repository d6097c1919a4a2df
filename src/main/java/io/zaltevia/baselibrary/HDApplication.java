package io.zaltevia.baselibrary;

import android.app.Application;

/**
 * The base of the app's Application classes: keeps the running instance, so that code without a
 * Context of its own (API services, helpers) can reach the application context.
 */
public class HDApplication extends Application {

    protected static HDApplication mApplication;

    public static HDApplication getInstance() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }
}

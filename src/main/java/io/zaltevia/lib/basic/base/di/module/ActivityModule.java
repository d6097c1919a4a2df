/*
 * Dagger module that holds the activity only through a WeakReference and provides it under
 * ActivityScope.
 */
package io.zaltevia.lib.basic.base.di.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.Provides;

import io.zaltevia.lib.basic.base.di.scope.ActivityScope;

import java.lang.ref.WeakReference;

// 保存当前的Activity
@dagger.Module
public class ActivityModule {

    public WeakReference<AppCompatActivity> mActivity;

    public ActivityModule(AppCompatActivity activity) {
        mActivity = new WeakReference<AppCompatActivity>(activity);
    }

    @Provides
    @ActivityScope
    public AppCompatActivity provideActivity() {
        // Returns null once the activity has been garbage-collected, and the factory then throws.
        return mActivity.get();
    }
}

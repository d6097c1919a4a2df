/*
 * Dagger module that holds one activity for the login activity graph. It provides that activity
 * and an RxPermissions bound to it, both marked ActivityLoginScope, so a component of that scope
 * shares one of each.
 */
package io.zaltevia.app.login.di.module;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Provides;

import io.zaltevia.app.login.di.scope.ActivityLoginScope;

@dagger.Module
public class ActivityLoginModule {

    /**
     * AppCompatActivity
     */
    private AppCompatActivity mAppCompatActivity;

    public ActivityLoginModule(@NonNull AppCompatActivity appCompatActivity) {
        mAppCompatActivity = appCompatActivity;
    }

    @Provides
    @ActivityLoginScope
    public AppCompatActivity provideAppCompatActivity() {
        return mAppCompatActivity;
    }

    @ActivityLoginScope
    @Provides
    public RxPermissions provideRxPermissions() {
        // Builds permission requests against the stored activity rather than against a fragment.
        return new RxPermissions(mAppCompatActivity);
    }

}

/*
 * Gives login screens an activity base that builds a LoginComponent from the app-wide base
 * component plus an ActivityModule bound to this activity, then hands control to
 * BaseDataBindingActivity.
 */
package io.zaltevia.app.login.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.di.component.DaggerLoginComponent;
import io.zaltevia.app.login.di.component.LoginComponent;
import io.zaltevia.lib.basic.base.activity.BaseDataBindingActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.di.module.ActivityModule;
import io.zaltevia.lib.basic.base.presenter.BasePresenter;

public abstract class BaseActivity<P extends BasePresenter, B extends ViewDataBinding> extends BaseDataBindingActivity<P,B> {

    /**
     * Null until onCreate runs, and rebuilt on every onCreate, so a recreated activity gets a
     * fresh component.
     */
    private LoginComponent mLoginComponent;

    public LoginComponent getActivityComponent() {
        return mLoginComponent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate, so any code reached from the superclass's onCreate that
        // calls getActivityComponent finds a component instead of null.
        mLoginComponent = DaggerLoginComponent.builder()
                .baseAppComponent(BaseLibApplication.getBaseAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
        super.onCreate(savedInstanceState);

    }


    /**
     * 获取极验Key失败
     */
    public void onGetGeeKeyFailed(Throwable e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

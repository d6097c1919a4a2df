/*
 * Fragment counterpart to the login activity base: it builds a LoginComponent from the app-wide
 * base component and an ActivityModule wrapping the host activity, then lets
 * BaseDataBindingFragment create the view.
 */
package io.zaltevia.app.login.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import io.zaltevia.app.login.di.component.DaggerLoginComponent;
import io.zaltevia.app.login.di.component.LoginComponent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.di.module.ActivityModule;
import io.zaltevia.lib.basic.base.fragment.BaseDataBindingFragment;
import io.zaltevia.lib.basic.base.presenter.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter, B extends ViewDataBinding> extends BaseDataBindingFragment<P, B> {

    /**
     * Null until onCreateView runs, and replaced each time the view is created again.
     */
    private LoginComponent mLoginComponent;

    public LoginComponent getFragmentComponent() {
        return mLoginComponent;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built before super.onCreateView so code reached from there can read
        // getFragmentComponent; the cast requires the host to be an AppCompatActivity, otherwise
        // it throws ClassCastException.
        mLoginComponent = DaggerLoginComponent.builder()
                .baseAppComponent(BaseLibApplication.getBaseAppComponent())
                .activityModule(new ActivityModule((AppCompatActivity) getActivity()))
                .build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onGetGeeKeyFailed(Throwable e) {

    }

}

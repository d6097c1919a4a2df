/*
 * Sets the mPresenter field of a LoginMethodProviderImpl to the given AppInfoPresenter; the Dagger
 * component's inject call reaches this method, and the annotation names the field it fills.
 */
package io.zaltevia.app.login.serviceimpl;

import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.login.viewmodel.oneLogin.AppInfoPresenter;

/**
 * Dagger members injector of LoginMethodProviderImpl (generated shape).
 */
public final class LoginMethodProviderImpl_MembersInjector {

    @InjectedFieldSignature("io.zaltevia.app.login.serviceimpl.LoginMethodProviderImpl.mPresenter")
    public static void injectMPresenter(LoginMethodProviderImpl instance, AppInfoPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}

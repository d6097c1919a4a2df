/*
 * Sets the mModel field of a LoginDataProviderImpl to the given ExposeLoginModel; the
 * InjectedFieldSignature annotation names the field that this method fills.
 */
package io.zaltevia.app.login.serviceimpl;

import dagger.internal.InjectedFieldSignature;

/**
 * Dagger members injector of LoginDataProviderImpl (generated shape).
 */
public final class LoginDataProviderImpl_MembersInjector {

    @InjectedFieldSignature("io.zaltevia.app.login.serviceimpl.LoginDataProviderImpl.mModel")
    public static void injectMModel(LoginDataProviderImpl instance, ExposeLoginModel mModel) {
        instance.mModel = mModel;
    }
}

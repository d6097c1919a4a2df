/*
 * Sets ExposeLoginModel's injected api field from outside the class.
 */
package io.zaltevia.app.login.serviceimpl;

import dagger.internal.InjectedFieldSignature;

import io.zaltevia.app.login.http.LoginApi;

/**
 * Dagger members injector of ExposeLoginModel (generated shape).
 */
public final class ExposeLoginModel_MembersInjector {

    /**
     * The annotation names the field this method fills, as Dagger's generated code records it.
     */
    @InjectedFieldSignature("io.zaltevia.app.login.serviceimpl.ExposeLoginModel.api")
    public static void injectApi(ExposeLoginModel instance, LoginApi api) {
        instance.api = api;
    }
}

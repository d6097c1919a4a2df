/*
 * Dagger-style factory for LoginInfo: the factory object itself is shared, but get and newInstance
 * each construct a fresh LoginInfo.
 */
package io.zaltevia.app.login.entity;

import dagger.internal.Factory;

public final class LoginInfo_Factory implements Factory<LoginInfo> {
    @Override
    public LoginInfo get() {
        return newInstance();
    }

    public static LoginInfo_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LoginInfo newInstance() {
        return new LoginInfo();
    }

    /**
     * The holder class defers creating the shared factory until create first touches it, and JVM
     * class initialisation makes that creation thread-safe.
     */
    public static final class InstanceHolder {
        private static final LoginInfo_Factory INSTANCE = new LoginInfo_Factory();

        private InstanceHolder() {
        }
    }
}

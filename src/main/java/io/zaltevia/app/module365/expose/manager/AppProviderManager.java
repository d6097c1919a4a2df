/*
 * Gives static access to the four 365-module providers: data, jump, listener and method. Each
 * getter passes its interface class to create, inherited from BaseIProvider, and returns the
 * result typed as that interface, so callers never name an implementation.
 */
package io.zaltevia.app.module365.expose.manager;

import io.zaltevia.app.module365.expose.data.I365DataProvider;
import io.zaltevia.app.module365.expose.jump.I365JumpProvider;
import io.zaltevia.app.module365.expose.listener.I365ListenerProvider;
import io.zaltevia.app.module365.expose.methond.I365MethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;

/**
 * App对外暴露Provider管理器
 */

public class AppProviderManager extends BaseIProvider {
   /**
    * The method names keep their spelling (getAppDatadProvider, getAppMethondProvider), and
    * callers must use them exactly as written.
    */
   public static I365DataProvider getAppDatadProvider() {
    return create(I365DataProvider.class);
    }
    public static I365JumpProvider getAppJumpProvider() {
    return create(I365JumpProvider.class);
    }
    public static I365ListenerProvider getAppListenerProvider() {
    return create(I365ListenerProvider.class);
    }
    public static I365MethodProvider getAppMethondProvider() {
    return create(I365MethodProvider.class);
    }

}

/*
 * Static entry points that give other modules the App module's data, jump, listener and method
 * providers. Each getter passes its interface class to the inherited create method and returns the
 * result typed as that interface, so callers never name an implementation class.
 */
package io.zaltevia.lib.basic.component.app;

import io.zaltevia.baselibrary.component.BaseIProvider;
import io.zaltevia.lib.basic.component.app.Interactive.IAppDataProvider;
import io.zaltevia.lib.basic.component.app.Interactive.IAppJumpProvider;
import io.zaltevia.lib.basic.component.app.Interactive.IAppListenerProvider;
import io.zaltevia.lib.basic.component.app.Interactive.IAppMethodProvider;

/**
 * description：App模块对外暴露的各类 Provider 获取入口<br/>
 */
public class AppProviderManager extends BaseIProvider {


    public static IAppDataProvider getAppDatadProvider() {
        return create(IAppDataProvider.class);
    }

    public static IAppJumpProvider getAppJumpProvider() {
        return create(IAppJumpProvider.class);
    }

    public static IAppListenerProvider getAppListenerProvider() {
        return create(IAppListenerProvider.class);
    }

    public static IAppMethodProvider getAppMethondProvider() {
        return create(IAppMethodProvider.class);
    }
}

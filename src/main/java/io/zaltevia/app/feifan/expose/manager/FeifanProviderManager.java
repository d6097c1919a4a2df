/*
 * Gives static access to the four feifan service interfaces. Each getter passes its interface
 * class to BaseIProvider.create and returns the result typed as that interface, with nothing
 * cached in this class. FeifanDetailModel uses the method provider from here for its VIP check.
 */
package io.zaltevia.app.feifan.expose.manager;

import io.zaltevia.app.feifan.expose.data.IFeifanDataProvider;
import io.zaltevia.app.feifan.expose.jump.IFeifanJProvider;
import io.zaltevia.app.feifan.expose.listener.IFeifanListenerProvider;
import io.zaltevia.app.feifan.expose.methond.IFeifanMethodProvider;
import io.zaltevia.baselibrary.component.BaseIProvider;

public class FeifanProviderManager extends BaseIProvider {
    public static IFeifanJProvider getFeifanJumpProvider() {
        return BaseIProvider.create(IFeifanJProvider.class);
    }

    public static IFeifanDataProvider getFeifanDataProvider() {
        return BaseIProvider.create(IFeifanDataProvider.class);
    }

    public static IFeifanMethodProvider getFeifanMethondProvider() {
        return BaseIProvider.create(IFeifanMethodProvider.class);
    }

    public static IFeifanListenerProvider getFeifanListenerProvider() {
        return BaseIProvider.create(IFeifanListenerProvider.class);
    }


}

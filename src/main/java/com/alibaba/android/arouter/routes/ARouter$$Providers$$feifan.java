/*
 * Maps the four feifan service interfaces (data, listener, jump and method) by fully qualified
 * name to the provider routes that serve them. All are in group feifan, which
 * ARouter$$Root$$feifan files.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import io.zaltevia.app.feifan.serviceimpl.FeifanDataProviderImpl;
import io.zaltevia.app.feifan.serviceimpl.FeifanJProviderImpl;
import io.zaltevia.app.feifan.serviceimpl.FeifanListenerProviderImpl;
import io.zaltevia.app.feifan.serviceimpl.FeifanMethodProviderImpl;

import java.util.Map;

/**
 * The providers of module "feifan", by the interface they are looked up with.
 */
public class ARouter$$Providers$$feifan implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("io.zaltevia.app.feifan.expose.data.IFeifanDataProvider", RouteMeta.build(RouteType.PROVIDER, FeifanDataProviderImpl.class, "/feifan/FeifanDataProviderImpl", "feifan", null, -1, -2147483648));
    providers.put("io.zaltevia.app.feifan.expose.listener.IFeifanListenerProvider", RouteMeta.build(RouteType.PROVIDER, FeifanListenerProviderImpl.class, "/feifan/FeifanListenerProviderImpl", "feifan", null, -1, -2147483648));
    // The jump and method providers sit at /feifan/JumpServiceImpl and /feifan/MainServiceImpl
    // rather than at their class names, so code that navigates to them by path must use these
    // strings.
    providers.put("io.zaltevia.app.feifan.expose.jump.IFeifanJProvider", RouteMeta.build(RouteType.PROVIDER, FeifanJProviderImpl.class, "/feifan/JumpServiceImpl", "feifan", null, -1, -2147483648));
    providers.put("io.zaltevia.app.feifan.expose.methond.IFeifanMethodProvider", RouteMeta.build(RouteType.PROVIDER, FeifanMethodProviderImpl.class, "/feifan/MainServiceImpl", "feifan", null, -1, -2147483648));
  }
}

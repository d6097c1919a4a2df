/*
 * Fills ARouter's provider index for the camp module. Each of the four provider routes (data,
 * jump, listener and method) is keyed by the fully qualified name of the interface it serves.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import io.zaltevia.app.camp.serviceimpl.CampDataProviderImpl;
import io.zaltevia.app.camp.serviceimpl.CampJumpProviderImpl;
import io.zaltevia.app.camp.serviceimpl.CampListenerProviderImpl;
import io.zaltevia.app.camp.serviceimpl.CampMethodProviderImpl;

import java.util.Map;

/**
 * The providers of module "camp", by the interface they are looked up with.
 */
public class ARouter$$Providers$$camp implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Every value is a PROVIDER route in group camp, whose path is /camp/ followed by the simple
    // class name. A lookup by interface name gets the route, and the path points into the camp
    // group that ARouter$$Root$$camp files.
    providers.put("io.zaltevia.app.camp.expose.data.ICampDataProvider", RouteMeta.build(RouteType.PROVIDER, CampDataProviderImpl.class, "/camp/CampDataProviderImpl", "camp", null, -1, -2147483648));
    providers.put("io.zaltevia.app.camp.expose.jump.ICampJumpProvider", RouteMeta.build(RouteType.PROVIDER, CampJumpProviderImpl.class, "/camp/CampJumpProviderImpl", "camp", null, -1, -2147483648));
    providers.put("io.zaltevia.app.camp.expose.listener.ICampListenerProvider", RouteMeta.build(RouteType.PROVIDER, CampListenerProviderImpl.class, "/camp/CampListenerProviderImpl", "camp", null, -1, -2147483648));
    providers.put("io.zaltevia.app.camp.expose.method.ICampMethodProvider", RouteMeta.build(RouteType.PROVIDER, CampMethodProviderImpl.class, "/camp/CampMethodProviderImpl", "camp", null, -1, -2147483648));
  }
}

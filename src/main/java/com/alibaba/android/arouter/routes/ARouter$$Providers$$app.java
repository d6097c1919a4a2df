/*
 * Fills ARouter's provider index. Each key is the fully qualified name of a service interface, and
 * its value is the route of the class that serves it. Lookups by interface type read this map. The
 * path in each value is that class's route in its group; here those groups are component and find,
 * both of which ARouter$$Root$$app files.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import io.zaltevia.valmeto.serviceimpl.Module365DataProviderImpl;
import io.zaltevia.valmeto.serviceimpl.Module365JumpProviderImpl;
import io.zaltevia.valmeto.serviceimpl.Module365ListenerProviderImpl;
import io.zaltevia.valmeto.serviceimpl.Module365MethondProviderImpl;
import io.zaltevia.valmeto.serviceimpl.find.FindMethodProviderImpl;

import java.util.Map;

/**
 * The providers of module "app", by the interface they are looked up with.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("io.zaltevia.app.module365.expose.data.I365DataProvider", RouteMeta.build(RouteType.PROVIDER, Module365DataProviderImpl.class, "/component/AppDataProviderImpl", "component", null, -1, -2147483648));
    providers.put("io.zaltevia.app.module365.expose.jump.I365JumpProvider", RouteMeta.build(RouteType.PROVIDER, Module365JumpProviderImpl.class, "/component/AppJProviderImpl", "component", null, -1, -2147483648));
    providers.put("io.zaltevia.app.module365.expose.listener.I365ListenerProvider", RouteMeta.build(RouteType.PROVIDER, Module365ListenerProviderImpl.class, "/component/AppListenerProviderImpl", "component", null, -1, -2147483648));
    // IAppMethodProvider, the entry after this one, maps to the same class and path as
    // I365MethodProvider, so both interfaces resolve to one route,
    // /component/AppMethondProviderImpl.
    providers.put("io.zaltevia.app.module365.expose.methond.I365MethodProvider", RouteMeta.build(RouteType.PROVIDER, Module365MethondProviderImpl.class, "/component/AppMethondProviderImpl", "component", null, -1, -2147483648));
    providers.put("io.zaltevia.lib.basic.component.app.Interactive.IAppMethodProvider", RouteMeta.build(RouteType.PROVIDER, Module365MethondProviderImpl.class, "/component/AppMethondProviderImpl", "component", null, -1, -2147483648));
    // This is the only entry in the find group rather than component.
    providers.put("io.zaltevia.lib.basic.component.app.find.IFindMethodProvider", RouteMeta.build(RouteType.PROVIDER, FindMethodProviderImpl.class, "/find/FindMethodProviderImpl", "find", null, -1, -2147483648));
  }
}

/*
 * Registers four provider routes in the component group. The path keys use an App prefix while the
 * bound classes carry a Module365 prefix, so callers must look the providers up by these exact key
 * strings rather than by class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.valmeto.serviceimpl.Module365DataProviderImpl;
import io.zaltevia.valmeto.serviceimpl.Module365JumpProviderImpl;
import io.zaltevia.valmeto.serviceimpl.Module365ListenerProviderImpl;
import io.zaltevia.valmeto.serviceimpl.Module365MethondProviderImpl;

import java.util.Map;

public class ARouter$$Group$$component implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/component/AppDataProviderImpl", RouteMeta.build(RouteType.PROVIDER, Module365DataProviderImpl.class, "/component/appdataproviderimpl", "component", null, -1, -2147483648));
    // The key says AppJ, not AppJump, and resolves to the jump provider class. A lookup spelled
    // any other way finds no entry, because String keys are compared with equals.
    atlas.put("/component/AppJProviderImpl", RouteMeta.build(RouteType.PROVIDER, Module365JumpProviderImpl.class, "/component/appjproviderimpl", "component", null, -1, -2147483648));
    atlas.put("/component/AppListenerProviderImpl", RouteMeta.build(RouteType.PROVIDER, Module365ListenerProviderImpl.class, "/component/applistenerproviderimpl", "component", null, -1, -2147483648));
    atlas.put("/component/AppMethondProviderImpl", RouteMeta.build(RouteType.PROVIDER, Module365MethondProviderImpl.class, "/component/appmethondproviderimpl", "component", null, -1, -2147483648));
  }
}

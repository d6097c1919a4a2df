/*
 * Maps service interfaces of the login module, by fully qualified name, to the provider routes
 * that serve them. Each path here is a key that ARouter$$Group$$login also puts into the route
 * table, so a lookup by interface and one by path reach the same route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import io.zaltevia.app.login.serviceimpl.JsonServiceImpl;
import io.zaltevia.app.login.serviceimpl.LoginDataProviderImpl;
import io.zaltevia.app.login.serviceimpl.LoginJumpProviderImpl;
import io.zaltevia.app.login.serviceimpl.LoginMethodProviderImpl;

import java.util.Map;

/**
 * The providers of module "login", by the interface they are looked up with.
 */
public class ARouter$$Providers$$login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The first key is ARouter's own SerializationService interface, so a lookup of that library
    // service by type yields JsonServiceImpl from this module.
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/login/SerializationService", "login", null, -1, -2147483648));
    providers.put("io.zaltevia.app.login.expose.data.ILoginDataProvider", RouteMeta.build(RouteType.PROVIDER, LoginDataProviderImpl.class, "/login/ILoginDataProvider", "login", null, -1, -2147483648));
    providers.put("io.zaltevia.app.login.expose.jump.ILoginJumpProvider", RouteMeta.build(RouteType.PROVIDER, LoginJumpProviderImpl.class, "/login/ILoginJumpProvider", "login", null, -1, -2147483648));
    providers.put("io.zaltevia.app.login.expose.method.ILoginMethodProvider", RouteMeta.build(RouteType.PROVIDER, LoginMethodProviderImpl.class, "/login/ILoginMethodProvider", "login", null, -1, -2147483648));
  }
}

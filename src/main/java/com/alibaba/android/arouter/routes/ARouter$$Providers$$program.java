/*
 * Maps the three program service interfaces by fully qualified name to provider routes. Each path
 * is a key that ARouter$$Group$$program also registers, so lookups by interface and by path agree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import io.zaltevia.app.program.serviceimpl.ProgramDataProviderImpl;
import io.zaltevia.app.program.serviceimpl.ProgramJProviderImpl;
import io.zaltevia.app.program.serviceimpl.ProgramMethondProviderImpl;

import java.util.Map;

/**
 * The providers of module "program", by the interface they are looked up with.
 */
public class ARouter$$Providers$$program implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path /program/FeifanDataProviderImpl is taken as it stands. It leads to
    // ProgramDataProviderImpl, the same class this interface key is served by.
    providers.put("io.zaltevia.app.program.expose.data.IProgramDataProvider", RouteMeta.build(RouteType.PROVIDER, ProgramDataProviderImpl.class, "/program/FeifanDataProviderImpl", "program", null, -1, -2147483648));
    providers.put("io.zaltevia.app.program.expose.jump.IProgramJProvider", RouteMeta.build(RouteType.PROVIDER, ProgramJProviderImpl.class, "/program/JumpServiceImpl", "program", null, -1, -2147483648));
    providers.put("io.zaltevia.app.program.expose.methond.IProgramMethodProvider", RouteMeta.build(RouteType.PROVIDER, ProgramMethondProviderImpl.class, "/program/MainServiceImpl", "program", null, -1, -2147483648));
  }
}

/*
 * Maps the three ebook service interfaces, by fully qualified name, to the provider routes that
 * serve them, all in group ebook.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import io.zaltevia.app.ebook.serviceimpl.EbookDataProviderImpl;
import io.zaltevia.app.ebook.serviceimpl.EbookJumpProviderImpl;
import io.zaltevia.app.ebook.serviceimpl.EbookMethodProviderImpl;

import java.util.Map;

/**
 * The providers of module "ebook", by the interface they are looked up with.
 */
public class ARouter$$Providers$$ebook implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The paths follow no single rule. Data is served at /ebook/DataServiceImpl and jump at
    // /ebook/JumpServiceImpl, while the method provider's path is its own class name. A lookup by
    // interface goes by the key, not the path.
    providers.put("io.zaltevia.app.ebook.expose.data.IEbookDataProvider", RouteMeta.build(RouteType.PROVIDER, EbookDataProviderImpl.class, "/ebook/DataServiceImpl", "ebook", null, -1, -2147483648));
    providers.put("io.zaltevia.app.ebook.expose.method.IEbookMethodProvider", RouteMeta.build(RouteType.PROVIDER, EbookMethodProviderImpl.class, "/ebook/EbookMethodProviderImpl", "ebook", null, -1, -2147483648));
    providers.put("io.zaltevia.app.ebook.expose.jump.IEbookJumpProvider", RouteMeta.build(RouteType.PROVIDER, EbookJumpProviderImpl.class, "/ebook/JumpServiceImpl", "ebook", null, -1, -2147483648));
  }
}

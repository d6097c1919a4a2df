/*
 * Maps six service interfaces of the search module to provider routes: four coupon ones in group
 * coupon and two search ones in group search. ARouter$$Root$$search files both groups. The keys
 * are fully qualified interface names, which a lookup by type must match exactly.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import io.zaltevia.app.search.serviceimpl.CouponDataProviderImpl;
import io.zaltevia.app.search.serviceimpl.CouponJumpProviderImpl;
import io.zaltevia.app.search.serviceimpl.CouponListenerProviderImpl;
import io.zaltevia.app.search.serviceimpl.CouponMethodProviderImpl;
import io.zaltevia.app.search.serviceimpl.SearchDataProviderImpl;
import io.zaltevia.app.search.serviceimpl.SearchJumpProviderImpl;

import java.util.Map;

/**
 * The providers of module "search", by the interface they are looked up with.
 */
public class ARouter$$Providers$$search implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The coupon interfaces live in the search package, but their routes sit in the coupon group,
    // at /coupon/ followed by the interface's simple name.
    providers.put("io.zaltevia.app.search.expose.data.ICouponDataProvider", RouteMeta.build(RouteType.PROVIDER, CouponDataProviderImpl.class, "/coupon/ICouponDataProvider", "coupon", null, -1, -2147483648));
    providers.put("io.zaltevia.app.search.expose.jump.ICouponJumpProvider", RouteMeta.build(RouteType.PROVIDER, CouponJumpProviderImpl.class, "/coupon/ICouponJumpProvider", "coupon", null, -1, -2147483648));
    providers.put("io.zaltevia.app.search.expose.listener.ICouponListenerProvider", RouteMeta.build(RouteType.PROVIDER, CouponListenerProviderImpl.class, "/coupon/ICouponListenerProvider", "coupon", null, -1, -2147483648));
    providers.put("io.zaltevia.app.search.expose.method.ICouponMethodProvider", RouteMeta.build(RouteType.PROVIDER, CouponMethodProviderImpl.class, "/coupon/ICouponMethodProvider", "coupon", null, -1, -2147483648));
    // These two search paths are keys that ARouter$$Group$$search registers, so both ways of
    // looking up these providers reach one route.
    providers.put("io.zaltevia.app.search.expose.data.ISearchDataProvider", RouteMeta.build(RouteType.PROVIDER, SearchDataProviderImpl.class, "/search/ISearchDataProvider", "search", null, -1, -2147483648));
    providers.put("io.zaltevia.app.search.expose.jump.ISearchJumpProvider", RouteMeta.build(RouteType.PROVIDER, SearchJumpProviderImpl.class, "/search/ISearchJumpProvider", "search", null, -1, -2147483648));
  }
}

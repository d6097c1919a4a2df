/*
 * Registers the coupon group's eleven routes: two activities, five fragments and four providers.
 * Fragment routes resolve to a fragment class rather than a screen to start, and provider routes
 * resolve to service implementations. Only CouponUnitActivity declares an extra, so the other ten
 * pass null params.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.app.search.coupon.ui.activity.CouponUnitActivity;
import io.zaltevia.app.search.coupon.ui.activity.MyCouponActivity;
import io.zaltevia.app.search.coupon.ui.fragment.GetCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.MyCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCanNotCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCanUseCouponFragment;
import io.zaltevia.app.search.coupon.ui.fragment.PayOrderCouponFragment;
import io.zaltevia.app.search.serviceimpl.CouponDataProviderImpl;
import io.zaltevia.app.search.serviceimpl.CouponJumpProviderImpl;
import io.zaltevia.app.search.serviceimpl.CouponListenerProviderImpl;
import io.zaltevia.app.search.serviceimpl.CouponMethodProviderImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$coupon implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // COUPONID is the sole declared extra. It must be put under exactly this spelling, since extra
    // names are matched as case-sensitive strings.
    atlas.put("/coupon/CouponUnitActivity", RouteMeta.build(RouteType.ACTIVITY, CouponUnitActivity.class, "/coupon/couponunitactivity", "coupon", new HashMap<String, Integer>() {{put("COUPONID", 8); }}, -1, -2147483648));
    atlas.put("/coupon/GetCouponFragment", RouteMeta.build(RouteType.FRAGMENT, GetCouponFragment.class, "/coupon/getcouponfragment", "coupon", null, -1, -2147483648));
    // The four provider keys use interface-style names beginning with I, while the values are the
    // Impl classes. The lookup path therefore differs from the class's simple name, not only in
    // case.
    atlas.put("/coupon/ICouponDataProvider", RouteMeta.build(RouteType.PROVIDER, CouponDataProviderImpl.class, "/coupon/icoupondataprovider", "coupon", null, -1, -2147483648));
    atlas.put("/coupon/ICouponJumpProvider", RouteMeta.build(RouteType.PROVIDER, CouponJumpProviderImpl.class, "/coupon/icouponjumpprovider", "coupon", null, -1, -2147483648));
    atlas.put("/coupon/ICouponListenerProvider", RouteMeta.build(RouteType.PROVIDER, CouponListenerProviderImpl.class, "/coupon/icouponlistenerprovider", "coupon", null, -1, -2147483648));
    atlas.put("/coupon/ICouponMethodProvider", RouteMeta.build(RouteType.PROVIDER, CouponMethodProviderImpl.class, "/coupon/icouponmethodprovider", "coupon", null, -1, -2147483648));
    // MyCouponActivity and MyCouponFragment need separate keys. If one key were reused, the second
    // put would overwrite the first.
    atlas.put("/coupon/MyCouponActivity", RouteMeta.build(RouteType.ACTIVITY, MyCouponActivity.class, "/coupon/mycouponactivity", "coupon", null, -1, -2147483648));
    atlas.put("/coupon/MyCouponFragment", RouteMeta.build(RouteType.FRAGMENT, MyCouponFragment.class, "/coupon/mycouponfragment", "coupon", null, -1, -2147483648));
    // The three PayOrder fragment keys are put in ASCII order: CanNot, then CanUse, then Coupon.
    // For distinct keys the order of the puts has no effect on lookup.
    atlas.put("/coupon/PayOrderCanNotCouponFragment", RouteMeta.build(RouteType.FRAGMENT, PayOrderCanNotCouponFragment.class, "/coupon/payordercannotcouponfragment", "coupon", null, -1, -2147483648));
    atlas.put("/coupon/PayOrderCanUseCouponFragment", RouteMeta.build(RouteType.FRAGMENT, PayOrderCanUseCouponFragment.class, "/coupon/payordercanusecouponfragment", "coupon", null, -1, -2147483648));
    atlas.put("/coupon/PayOrderCouponFragment", RouteMeta.build(RouteType.FRAGMENT, PayOrderCouponFragment.class, "/coupon/payordercouponfragment", "coupon", null, -1, -2147483648));
  }
}

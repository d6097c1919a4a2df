/*
 * Registers the camp group's eight routes into the shared route table: three activities, four
 * providers and one fragment. Each entry maps a mixed-case path to a RouteMeta holding the target
 * class, the lowercase path, the group name, an optional map of extra names to type codes, and the
 * priority and extra ints. Putting a key that is already present replaces the earlier entry, so
 * every path must be unique among all groups that write into the same table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.app.camp.detail.CampCommentReplyActivity;
import io.zaltevia.app.camp.detail.CampDetailActivity;
import io.zaltevia.app.camp.main.CampMainActivity;
import io.zaltevia.app.camp.serviceimpl.CampDataProviderImpl;
import io.zaltevia.app.camp.serviceimpl.CampJumpProviderImpl;
import io.zaltevia.app.camp.serviceimpl.CampListenerProviderImpl;
import io.zaltevia.app.camp.serviceimpl.CampMethodProviderImpl;
import io.zaltevia.app.camp.sku.SkuCampFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$camp implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null params means this route declares no extras for the router to inject.
    atlas.put("/camp/CampCommentReplyActivity", RouteMeta.build(RouteType.ACTIVITY, CampCommentReplyActivity.class, "/camp/campcommentreplyactivity", "camp", null, -1, -2147483648));
    atlas.put("/camp/CampDataProviderImpl", RouteMeta.build(RouteType.PROVIDER, CampDataProviderImpl.class, "/camp/campdataproviderimpl", "camp", null, -1, -2147483648));
    // The double-brace initializer creates an anonymous HashMap subclass holding four extra names.
    // KEY_CAMP_ID carries a different type code from the other three, so it is read as a different
    // type.
    atlas.put("/camp/CampDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CampDetailActivity.class, "/camp/campdetailactivity", "camp", new HashMap<String, Integer>() {{put("KEY_PRE_NAME", 8); put("KEY_PRE_ID", 8); put("KEY_SOURCE", 8); put("KEY_CAMP_ID", 3); }}, -1, -2147483648));
    atlas.put("/camp/CampJumpProviderImpl", RouteMeta.build(RouteType.PROVIDER, CampJumpProviderImpl.class, "/camp/campjumpproviderimpl", "camp", null, -1, -2147483648));
    atlas.put("/camp/CampListenerProviderImpl", RouteMeta.build(RouteType.PROVIDER, CampListenerProviderImpl.class, "/camp/camplistenerproviderimpl", "camp", null, -1, -2147483648));
    atlas.put("/camp/CampMainActivity", RouteMeta.build(RouteType.ACTIVITY, CampMainActivity.class, "/camp/campmainactivity", "camp", new HashMap<String, Integer>() {{put("KEY_PRE_NAME", 8); put("FROM", 8); }}, -1, -2147483648));
    atlas.put("/camp/CampMethodProviderImpl", RouteMeta.build(RouteType.PROVIDER, CampMethodProviderImpl.class, "/camp/campmethodproviderimpl", "camp", null, -1, -2147483648));
    atlas.put("/camp/SkuCampFragment", RouteMeta.build(RouteType.FRAGMENT, SkuCampFragment.class, "/camp/skucampfragment", "camp", null, -1, -2147483648));
  }
}

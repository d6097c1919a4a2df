/*
 * Registers the youzan group, which holds two activities and a fragment. ARouter$$Root$$lib_basic
 * files it under "youzan", and each route is keyed by its mixed-case path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.lib.basic.youzan.YouzanActivity;
import io.zaltevia.lib.basic.youzan.YouzanFragment;
import io.zaltevia.lib.basic.youzan.YouzanTransitionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "youzan".
 */
public class ARouter$$Group$$youzan implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // url, data and type all share one type code. YouzanTransitionActivity takes the same url and
    // type but no data.
    atlas.put("/youzan/YouzanActivity", RouteMeta.build(RouteType.ACTIVITY, YouzanActivity.class, "/youzan/youzanactivity", "youzan", new HashMap<String, Integer>() {{put("url", 8); put("data", 8); put("type", 8); }}, -1, -2147483648));
    // The fragment declares no extras.
    atlas.put("/youzan/YouzanFragment", RouteMeta.build(RouteType.FRAGMENT, YouzanFragment.class, "/youzan/youzanfragment", "youzan", null, -1, -2147483648));
    atlas.put("/youzan/YouzanTransitionActivity", RouteMeta.build(RouteType.ACTIVITY, YouzanTransitionActivity.class, "/youzan/youzantransitionactivity", "youzan", new HashMap<String, Integer>() {{put("url", 8); put("type", 8); }}, -1, -2147483648));
  }
}

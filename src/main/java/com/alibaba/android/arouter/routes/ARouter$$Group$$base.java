/*
 * Registers a single activity route in the base group, with no declared extras, into the route
 * table the router passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.lib.basic.activity.EmptyActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while the path stored inside the RouteMeta is the
    // all-lowercase form.
    atlas.put("/base/EmptyActivity", RouteMeta.build(RouteType.ACTIVITY, EmptyActivity.class, "/base/emptyactivity", "base", null, -1, -2147483648));
  }
}

/*
 * Registers the single route of the selectAddress group, SelectAreaActivity, which
 * ARouter$$Root$$app files under that name. Unlike the key, the path in the third argument is
 * fully lower case, selectaddress included.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.valmeto.activity.SelectAreaActivity;

import java.util.Map;

/**
 * Routes of group "selectAddress".
 */
public class ARouter$$Group$$selectAddress implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/selectAddress/SelectAreaActivity", RouteMeta.build(RouteType.ACTIVITY, SelectAreaActivity.class, "/selectaddress/selectareaactivity", "selectAddress", null, -1, -2147483648));
  }
}

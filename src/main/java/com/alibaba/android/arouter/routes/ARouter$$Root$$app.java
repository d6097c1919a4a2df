/*
 * Tells ARouter which group class to load for each of the six group names of module app. Only the
 * classes are stored; a group's routes enter the table once its loadInto runs. Under Map.put, a
 * later put of the same group name replaces this entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of module "app".
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("component", ARouter$$Group$$component.class);
    routes.put("find", ARouter$$Group$$find.class);
    routes.put("io_zaltevia_valmeto_app", ARouter$$Group$$io_zaltevia_valmeto_app.class);
    routes.put("selectAddress", ARouter$$Group$$selectAddress.class);
    routes.put("webview", ARouter$$Group$$webview.class);
  }
}

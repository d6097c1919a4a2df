/*
 * Registers the four groups of module lib_basic by name: address, base, media and youzan. Each
 * value is a class whose loadInto later fills the route table with that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of module "lib_basic".
 */
public class ARouter$$Root$$lib_basic implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("address", ARouter$$Group$$address.class);
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("media", ARouter$$Group$$media.class);
    routes.put("youzan", ARouter$$Group$$youzan.class);
  }
}

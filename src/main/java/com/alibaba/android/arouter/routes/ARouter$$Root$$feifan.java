/*
 * Files group "feifan" under ARouter$$Group$$feifan. The map holds the class, whose loadInto
 * supplies the routes later.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of module "feifan".
 */
public class ARouter$$Root$$feifan implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("feifan", ARouter$$Group$$feifan.class);
  }
}

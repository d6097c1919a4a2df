/*
 * Registers two groups for module search, coupon and search. The coupon routes come from a class
 * of their own, apart from ARouter$$Group$$search.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of module "search".
 */
public class ARouter$$Root$$search implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("coupon", ARouter$$Group$$coupon.class);
    routes.put("search", ARouter$$Group$$search.class);
  }
}

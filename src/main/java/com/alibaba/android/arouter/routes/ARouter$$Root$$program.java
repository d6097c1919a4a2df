/*
 * Files group "program" under ARouter$$Group$$program. Only that class is stored here, and its
 * loadInto adds the program routes when it runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of module "program".
 */
public class ARouter$$Root$$program implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("program", ARouter$$Group$$program.class);
  }
}

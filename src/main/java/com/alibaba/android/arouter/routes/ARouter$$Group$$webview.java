/*
 * Registers the three web page activities of the webview group, which ARouter$$Root$$app files
 * under "webview". Each is keyed by its mixed-case path and built by RouteMeta.build, with the
 * lower-case path as the third argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.valmeto.activity.ElmWebDetailActivity;
import io.zaltevia.valmeto.activity.WebDetailActivity;
import io.zaltevia.valmeto.activity.YuemeiWebDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "webview".
 */
public class ARouter$$Group$$webview implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All three routes take web_detail_extra with the same type code. Only WebDetailActivity
    // declares a second extra, OPEN_VIP, and it has a different code.
    atlas.put("/webview/WebDetailActivity", RouteMeta.build(RouteType.ACTIVITY, WebDetailActivity.class, "/webview/webdetailactivity", "webview", new HashMap<String, Integer>() {{put("web_detail_extra", 11); put("OPEN_VIP", 8); }}, -1, -2147483648));
    atlas.put("/webview/ElmWebDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ElmWebDetailActivity.class, "/webview/elmwebdetailactivity", "webview", new HashMap<String, Integer>() {{put("web_detail_extra", 11); }}, -1, -2147483648));
    atlas.put("/webview/YuemeiWebDetailActivity", RouteMeta.build(RouteType.ACTIVITY, YuemeiWebDetailActivity.class, "/webview/yuemeiwebdetailactivity", "webview", new HashMap<String, Integer>() {{put("web_detail_extra", 11); }}, -1, -2147483648));
  }
}

/*
 * Registers three activity routes into the route table that ARouter hands to loadInto, each keyed
 * by its path with capitals kept. All three name the group io_zaltevia_valmeto_app rather than
 * their first path segment, setting or share. ARouter$$Root$$app files this class under that same
 * group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.valmeto.activity.setting.ExplainCenterActivity;
import io.zaltevia.valmeto.club.personal.setting.PrivacySettingActivity;
import io.zaltevia.valmeto.contentactivty.ScreenshotShareActivity;

import java.util.Map;

/**
 * Routes of group "io_zaltevia_valmeto_app".
 */
public class ARouter$$Group$$io_zaltevia_valmeto_app implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capitals of the path, while the third argument repeats it in lower case.
    // No extras are declared (null), and the trailing -1 and -2147483648 are the same on every
    // entry.
    atlas.put("/setting/ExplainCenterActivity", RouteMeta.build(RouteType.ACTIVITY, ExplainCenterActivity.class, "/setting/explaincenteractivity", "io_zaltevia_valmeto_app", null, -1, -2147483648));
    atlas.put("/setting/PrivacyActivity", RouteMeta.build(RouteType.ACTIVITY, PrivacySettingActivity.class, "/setting/privacyactivity", "io_zaltevia_valmeto_app", null, -1, -2147483648));
    atlas.put("/share/ScreenshotActivity", RouteMeta.build(RouteType.ACTIVITY, ScreenshotShareActivity.class, "/share/screenshotactivity", "io_zaltevia_valmeto_app", null, -1, -2147483648));
  }
}

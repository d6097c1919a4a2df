/*
 * Registers the program group: four activities, one fragment and three providers, each keyed by
 * its mixed-case path. ARouter$$Root$$program files this class under "program". The three provider
 * paths are the same strings that ARouter$$Providers$$program records against the IProgram
 * interfaces, so a lookup by path and one by interface reach one route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.app.program.activity.AlbumDetailActivity;
import io.zaltevia.app.program.activity.AlbumPlayListActivity;
import io.zaltevia.app.program.activity.AlbumPlayListDialogActivity;
import io.zaltevia.app.program.activity.KnowledgeMarketActivity;
import io.zaltevia.app.program.serviceimpl.ProgramDataProviderImpl;
import io.zaltevia.app.program.serviceimpl.ProgramJProviderImpl;
import io.zaltevia.app.program.serviceimpl.ProgramMethondProviderImpl;
import io.zaltevia.app.program.sku.SkuProgramFragment;

import java.util.Map;

/**
 * Routes of group "program".
 */
public class ARouter$$Group$$program implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No route in this group declares extras. Every entry passes null for them, followed by the
    // same trailing -1 and -2147483648.
    atlas.put("/program/AlbumDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumDetailActivity.class, "/program/albumdetailactivity", "program", null, -1, -2147483648));
    atlas.put("/program/AlbumPlayListActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumPlayListActivity.class, "/program/albumplaylistactivity", "program", null, -1, -2147483648));
    atlas.put("/program/AlbumPlayListDialogActivity", RouteMeta.build(RouteType.ACTIVITY, AlbumPlayListDialogActivity.class, "/program/albumplaylistdialogactivity", "program", null, -1, -2147483648));
    // The segment after /program/ differs from the class this key maps to,
    // ProgramDataProviderImpl. Routes are matched on the key string, so callers must use the path
    // exactly as written.
    atlas.put("/program/FeifanDataProviderImpl", RouteMeta.build(RouteType.PROVIDER, ProgramDataProviderImpl.class, "/program/feifandataproviderimpl", "program", null, -1, -2147483648));
    // In the same way, /program/JumpServiceImpl resolves to ProgramJProviderImpl, and
    // /program/MainServiceImpl further down resolves to ProgramMethondProviderImpl.
    atlas.put("/program/JumpServiceImpl", RouteMeta.build(RouteType.PROVIDER, ProgramJProviderImpl.class, "/program/jumpserviceimpl", "program", null, -1, -2147483648));
    atlas.put("/program/KnowledgeMarketActivity", RouteMeta.build(RouteType.ACTIVITY, KnowledgeMarketActivity.class, "/program/knowledgemarketactivity", "program", null, -1, -2147483648));
    atlas.put("/program/MainServiceImpl", RouteMeta.build(RouteType.PROVIDER, ProgramMethondProviderImpl.class, "/program/mainserviceimpl", "program", null, -1, -2147483648));
    atlas.put("/program/SkuProgramFragment", RouteMeta.build(RouteType.FRAGMENT, SkuProgramFragment.class, "/program/skuprogramfragment", "program", null, -1, -2147483648));
  }
}

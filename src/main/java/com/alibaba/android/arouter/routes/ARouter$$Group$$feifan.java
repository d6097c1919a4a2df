/*
 * Registers fourteen routes in this group: nine activities, four providers and one fragment. Only
 * two activities declare extras, FeifanBookListActivity with one and FeifanPlayListDialogActivity
 * with two, so the rest pass null params. Entries are put in ASCII order of key, which is why the
 * FeiFan key, with an upper-case F as its fourth letter, comes before every Feifan key. The order
 * has no bearing on lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.app.feifan.activity.FeifanAlbumDetailActivity;
import io.zaltevia.app.feifan.activity.FeifanAlbumListActivity;
import io.zaltevia.app.feifan.activity.FeifanBookListActivity;
import io.zaltevia.app.feifan.activity.FeifanFreeBookListActivity;
import io.zaltevia.app.feifan.activity.FeifanPlayListDialogActivity;
import io.zaltevia.app.feifan.activity.FeifanSpeakerDetailActivity;
import io.zaltevia.app.feifan.activity.FeifanSpeakerListActivity;
import io.zaltevia.app.feifan.detail.ui.activity.FeifanDetailActivity;
import io.zaltevia.app.feifan.pay.FeiFanPayOrderActivity;
import io.zaltevia.app.feifan.serviceimpl.FeifanDataProviderImpl;
import io.zaltevia.app.feifan.serviceimpl.FeifanJProviderImpl;
import io.zaltevia.app.feifan.serviceimpl.FeifanListenerProviderImpl;
import io.zaltevia.app.feifan.serviceimpl.FeifanMethodProviderImpl;
import io.zaltevia.app.feifan.sku.SkuFeifanFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$feifan implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The class and key spell FeiFan with a capital F, unlike every other key here, so a lookup
    // using the Feifan casing does not reach this route.
    atlas.put("/feifan/FeiFanPayOrderActivity", RouteMeta.build(RouteType.ACTIVITY, FeiFanPayOrderActivity.class, "/feifan/feifanpayorderactivity", "feifan", null, -1, -2147483648));
    atlas.put("/feifan/FeifanAlbumDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FeifanAlbumDetailActivity.class, "/feifan/feifanalbumdetailactivity", "feifan", null, -1, -2147483648));
    atlas.put("/feifan/FeifanAlbumListActivity", RouteMeta.build(RouteType.ACTIVITY, FeifanAlbumListActivity.class, "/feifan/feifanalbumlistactivity", "feifan", null, -1, -2147483648));
    atlas.put("/feifan/FeifanBookListActivity", RouteMeta.build(RouteType.ACTIVITY, FeifanBookListActivity.class, "/feifan/feifanbooklistactivity", "feifan", new HashMap<String, Integer>() {{put("SELECTED_POSITION", 3); }}, -1, -2147483648));
    atlas.put("/feifan/FeifanDataProviderImpl", RouteMeta.build(RouteType.PROVIDER, FeifanDataProviderImpl.class, "/feifan/feifandataproviderimpl", "feifan", null, -1, -2147483648));
    atlas.put("/feifan/FeifanDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FeifanDetailActivity.class, "/feifan/feifandetailactivity", "feifan", null, -1, -2147483648));
    atlas.put("/feifan/FeifanFreeBookListActivity", RouteMeta.build(RouteType.ACTIVITY, FeifanFreeBookListActivity.class, "/feifan/feifanfreebooklistactivity", "feifan", null, -1, -2147483648));
    atlas.put("/feifan/FeifanListenerProviderImpl", RouteMeta.build(RouteType.PROVIDER, FeifanListenerProviderImpl.class, "/feifan/feifanlistenerproviderimpl", "feifan", null, -1, -2147483648));
    // SOURCE and SHOW_WINDOW_ANIMATIONS use the same names and type codes as the playlist dialog
    // route in the find group, so both dialog routes accept the same two extras.
    atlas.put("/feifan/FeifanPlayListDialogActivity", RouteMeta.build(RouteType.ACTIVITY, FeifanPlayListDialogActivity.class, "/feifan/feifanplaylistdialogactivity", "feifan", new HashMap<String, Integer>() {{put("SOURCE", 8); put("SHOW_WINDOW_ANIMATIONS", 0); }}, -1, -2147483648));
    atlas.put("/feifan/FeifanSpeakerDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FeifanSpeakerDetailActivity.class, "/feifan/feifanspeakerdetailactivity", "feifan", null, -1, -2147483648));
    atlas.put("/feifan/FeifanSpeakerListActivity", RouteMeta.build(RouteType.ACTIVITY, FeifanSpeakerListActivity.class, "/feifan/feifanspeakerlistactivity", "feifan", null, -1, -2147483648));
    // This key resolves to FeifanJProviderImpl. It is told apart from the ebook group's
    // JumpServiceImpl key only by its group prefix.
    atlas.put("/feifan/JumpServiceImpl", RouteMeta.build(RouteType.PROVIDER, FeifanJProviderImpl.class, "/feifan/jumpserviceimpl", "feifan", null, -1, -2147483648));
    // MainServiceImpl is the key for the method provider class, so the path and the class name
    // share only the Impl suffix.
    atlas.put("/feifan/MainServiceImpl", RouteMeta.build(RouteType.PROVIDER, FeifanMethodProviderImpl.class, "/feifan/mainserviceimpl", "feifan", null, -1, -2147483648));
    // Every route here passes -1 as the priority and Integer.MIN_VALUE, written as -2147483648, as
    // the extra int.
    atlas.put("/feifan/SkuFeifanFragment", RouteMeta.build(RouteType.FRAGMENT, SkuFeifanFragment.class, "/feifan/skufeifanfragment", "feifan", null, -1, -2147483648));
  }
}

/*
 * Registers five routes: four activities, drawn from several packages, and one provider. Every
 * activity declares at least one extra, so only the provider passes null params.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.valmeto.contentactivty.DailyRecommendPlayListDialogActivity;
import io.zaltevia.valmeto.find.note.activity.NoteDetailActivity;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.valmeto.find.topic.TopicDetailActivity;
import io.zaltevia.valmeto.serviceimpl.find.FindMethodProviderImpl;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$find implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // classifyId is in camel case, unlike the upper-case SOURCE and SHOW_WINDOW_ANIMATIONS beside
    // it. Each must be put exactly as written.
    atlas.put("/find/DailyRecommendPlayListDialogActivity", RouteMeta.build(RouteType.ACTIVITY, DailyRecommendPlayListDialogActivity.class, "/find/dailyrecommendplaylistdialogactivity", "find", new HashMap<String, Integer>() {{put("classifyId", 8); put("SOURCE", 8); put("SHOW_WINDOW_ANIMATIONS", 0); }}, -1, -2147483648));
    atlas.put("/find/FindMethodProviderImpl", RouteMeta.build(RouteType.PROVIDER, FindMethodProviderImpl.class, "/find/findmethodproviderimpl", "find", null, -1, -2147483648));
    atlas.put("/find/NoteDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NoteDetailActivity.class, "/find/notedetailactivity", "find", new HashMap<String, Integer>() {{put("KEY_RESOURCE_ID", 8); }}, -1, -2147483648));
    // IS_FROM_COLLECT and booklistid are spelled in different styles, and extra names must be used
    // exactly as written here.
    atlas.put("/find/ReadingFreeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ReadingFreeDetailActivity.class, "/find/readingfreedetailactivity", "find", new HashMap<String, Integer>() {{put("IS_FROM_COLLECT", 0); put("FROM", 8); put("booklistid", 8); }}, -1, -2147483648));
    // TOPIC_ID is registered with code 4 while FROM uses 8, so the two values are declared as
    // different types.
    atlas.put("/find/TopicDetailActivity", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/find/topicdetailactivity", "find", new HashMap<String, Integer>() {{put("FROM", 8); put("TOPIC_ID", 4); }}, -1, -2147483648));
  }
}

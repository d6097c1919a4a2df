/*
 * Registers the three activity routes of the media group, which ARouter$$Root$$lib_basic files
 * under "media". Each route is keyed by its mixed-case path, with the lower-case path as the third
 * argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import io.zaltevia.lib.basic.audiolist.AudioPlayListDialogActivity;
import io.zaltevia.lib.basic.audiolist.AudioPlayerSpeedActivity;
import io.zaltevia.lib.basic.audiolist.TimerSwitchActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of group "media".
 */
public class ARouter$$Group$$media implements IRouteGroup {
  /**
   * Load router map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only AudioPlayListDialogActivity declares extras: eleven keys, from SOURCE_AUDIO_TYPE to
    // SHOW_WINDOW_ANIMATIONS, each given ARouter's type code. Keys that share a code, such as
    // SOURCE_AUDIO_TITLE and SOURCE_AUDIO_SUMMARY, are read the same way.
    atlas.put("/media/AudioPlayListDialogActivity", RouteMeta.build(RouteType.ACTIVITY, AudioPlayListDialogActivity.class, "/media/audioplaylistdialogactivity", "media", new HashMap<String, Integer>() {{put("SOURCE_AUDIO_TYPE", 3); put("SOURCE_AUDIO_FRAGMENT_ID", 4); put("SOURCE_AUDIO_BOOK_ID", 4); put("SOURCE_AUDIO_TITLE", 8); put("SOURCE_AUDIO_DURATION", 4); put("SOURCE_AUDIO_SUMMARY", 8); put("SOURCE_AUDIO_FREE", 0); put("SOURCE_AUDIO_MEDIAURL", 8); put("SOURCE_AUDIO_PROJECT_TYPE", 3); put("SOURCE_AUDIO_SPEAKER_ID", 8); put("SHOW_WINDOW_ANIMATIONS", 0); }}, -1, -2147483648));
    atlas.put("/media/AudioPlayerSpeedActivity", RouteMeta.build(RouteType.ACTIVITY, AudioPlayerSpeedActivity.class, "/media/audioplayerspeedactivity", "media", null, -1, -2147483648));
    atlas.put("/media/TimerSwitchActivity", RouteMeta.build(RouteType.ACTIVITY, TimerSwitchActivity.class, "/media/timerswitchactivity", "media", null, -1, -2147483648));
  }
}

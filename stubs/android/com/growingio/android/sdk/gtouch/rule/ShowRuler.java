/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.rule.ShowRuler,
 * which pop-up a tracked event shows.
 */
package com.growingio.android.sdk.gtouch.rule;

import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.event.TrackEvent;

public interface ShowRuler {
    void updateTouchEventConfig(TouchEventConfig config);

    PopupWindowEvent getPopupWindowEvent(TrackEvent event);
}

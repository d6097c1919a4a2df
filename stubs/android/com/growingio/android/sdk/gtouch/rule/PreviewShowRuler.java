/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.rule.PreviewShowRuler:
 * in preview mode the previewed pop-up answers any event.
 */
package com.growingio.android.sdk.gtouch.rule;

import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.event.TrackEvent;

import java.util.List;

public class PreviewShowRuler implements ShowRuler {
    private volatile TouchEventConfig mConfig;

    @Override
    public void updateTouchEventConfig(TouchEventConfig config) {
        mConfig = config;
    }

    @Override
    public PopupWindowEvent getPopupWindowEvent(TrackEvent event) {
        TouchEventConfig config = mConfig;
        List<PopupWindowEvent> popupWindows = config == null ? null : config.getPopupWindows();
        return popupWindows == null || popupWindows.isEmpty() ? null : popupWindows.get(0);
    }
}

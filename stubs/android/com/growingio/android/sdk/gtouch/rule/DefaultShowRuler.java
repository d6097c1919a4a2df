/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.rule.DefaultShowRuler:
 * of the configured pop-ups whose rule names the event's action and type, the one of highest
 * priority.
 */
package com.growingio.android.sdk.gtouch.rule;

import android.text.TextUtils;

import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.Rule;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.event.TrackEvent;

import java.util.List;

public class DefaultShowRuler implements ShowRuler {
    private volatile TouchEventConfig mConfig;

    @Override
    public void updateTouchEventConfig(TouchEventConfig config) {
        mConfig = config;
    }

    @Override
    public PopupWindowEvent getPopupWindowEvent(TrackEvent event) {
        TouchEventConfig config = mConfig;
        List<PopupWindowEvent> popupWindows = config == null ? null : config.getPopupWindows();
        if (popupWindows == null || event == null) {
            return null;
        }
        PopupWindowEvent found = null;
        for (PopupWindowEvent popupWindow : popupWindows) {
            Rule rule = popupWindow.getRule();
            if (rule != null && TextUtils.equals(rule.getAction(), event.getAction())
                    && TextUtils.equals(rule.getType(), event.getType())
                    && (found == null || popupWindow.getPriority() > found.getPriority())) {
                found = popupWindow;
            }
        }
        return found;
    }
}

/*
 * Pipeline for preview messages: the first config update creates a preview ruler, and every later
 * update goes to it without a null check.
 */
package com.growingio.android.sdk.gtouch.event;

import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.rule.PreviewShowRuler;

/**
 * 预览类型消息的事件展示流水线
 *
 */
public class PreviewTackEventPipeline extends TackEventPipeline {
    @Override
    public void updateTouchEventConfig(TouchEventConfig config) {
        if (mShowRuler == null) {
            mShowRuler = new PreviewShowRuler();
        }
        mShowRuler.updateTouchEventConfig(config);
    }

}

/*
 * Stand-in for the JiYan / IxreNix one-click carrier login SDK (not served by any registry).
 * No carrier gateway is reachable here: initialisation fails, and one-click login reports an
 * error, so the app falls back to its own phone + SMS code login.
 */
package com.ixrenix.jiyansdk.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A clause link in the privacy line: coloured, and a click hands its url on. */
public class PrivacySpan extends ClickableSpan {

    public interface ClickedCallback {
        void handler(String url);
    }

    private final String url;
    private final int color;
    private final ClickedCallback callback;

    public PrivacySpan(String url, int color, ClickedCallback callback) {
        this.url = url;
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        if (callback != null) {
            callback.handler(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}

/*
 * Wraps a SharePanelPopupWindow.Builder. SharePopupBuilder passes the poster flag, the click
 * listener and the dismiss listener to the panel builder immediately, and stores the anchor,
 * gravity, offsets and source on this object. show() hands the stored location to the panel
 * builder, builds a new panel and shows it. Many builder methods are other names for the same
 * setter. Every listener form ends up as a ShareItemClickListener that receives this wrapper, so a
 * listener can call dismiss() on it.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share panel (SharePanelPopupWindow) as the screens that build it through SharePopupBuilder
 * see it: a tap on a platform or on the poster entry goes to their listener, which gets this
 * window to dismiss; show() opens the panel at the place the builder was given.
 */
public class SharePopupWindow {

    /**
     * A listener writes onShareMediaClick or onShareItemClick (both are told of a platform), and
     * onPosterClick when the poster entry is shown.
     */
    public interface ShareItemClickListener {
        /**
         * The panel calls this method. Its default passes the tap to onShareItemClick, so a
         * listener needs to implement only one of the two; if it implements neither, the result is
         * false.
         */
        default boolean onShareMediaClick(SharePopupWindow window, SHARE_MEDIA platform) {
            return onShareItemClick(window, platform);
        }

        default boolean onShareItemClick(SharePopupWindow window, SHARE_MEDIA platform) {
            return false;
        }

        default boolean onPosterClick(SharePopupWindow window) {
            return false;
        }
    }

    public interface OnSharePlatformSelectedListener {
        boolean onPlatformSelected(SharePopupWindow window, SHARE_MEDIA platform);
    }

    public interface OnShareSelectedListener {
        boolean onShareSelected(SharePopupWindow window, SHARE_MEDIA platform);
    }

    /**
     * Kept for the wrapper's whole life, so every show() builds from the same settings.
     */
    private final SharePanelPopupWindow.Builder panel;
    /**
     * Null until the first show(). dismiss() and isShowing() treat null as not shown.
     */
    private SharePanelPopupWindow window;
    private View anchor;
    private int gravity;
    private int x;
    private int y;
    /**
     * The screen or channel that the share comes from, as the caller names it.
     */
    private String source;

    private SharePopupWindow(Context context) {
        panel = new SharePanelPopupWindow.Builder(context);
    }

    /**
     * Each call builds and shows a new panel. It uses the anchor, gravity and offsets last passed
     * to showAt or one of its aliases; without such a call, these are null and 0.
     */
    public void show() {
        window = panel.showAtLocation(anchor, gravity, x, y).build();
        window.show();
    }

    /**
     * Acts only on the panel built by the most recent show().
     */
    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public static class SharePopupBuilder {
        private final SharePopupWindow popup;

        public SharePopupBuilder(Context context) {
            popup = new SharePopupWindow(context);
        }

        public SharePopupBuilder showPoster(boolean show) {
            popup.panel.setShowPoster(show);
            return this;
        }

        /**
         * The extra items are the entries after the platforms (the poster).
         */
        public SharePopupBuilder setExtraItemsVisible(boolean visible) {
            return showPoster(visible);
        }

        /**
         * The values are only stored here and are applied at show(), so a later call replaces
         * earlier values before the panel is shown.
         */
        public SharePopupBuilder showAt(View anchor, int gravity, int x, int y) {
            popup.anchor = anchor;
            popup.gravity = gravity;
            popup.x = x;
            popup.y = y;
            return this;
        }

        public SharePopupBuilder setShowAtLocation(View anchor, int gravity, int x, int y) {
            return showAt(anchor, gravity, x, y);
        }

        public SharePopupBuilder setAnchor(View anchor, int gravity, int x, int y) {
            return showAt(anchor, gravity, x, y);
        }

        public SharePopupBuilder setLocation(View anchor, int gravity, int x, int y) {
            return showAt(anchor, gravity, x, y);
        }

        /**
         * setSceneName and setSource write this same field.
         */
        public SharePopupBuilder setChannel(String channel) {
            popup.source = channel;
            return this;
        }

        public SharePopupBuilder setSceneName(String sceneName) {
            return setChannel(sceneName);
        }

        public SharePopupBuilder setSource(String source) {
            return setChannel(source);
        }

        /**
         * The adapter gives the listener this wrapper instead of the panel, so both platform taps
         * and poster taps reach the wrapper's methods.
         */
        public SharePopupBuilder setItemClickListener(final ShareItemClickListener listener) {
            popup.panel.setShareListener(new SharePanelPopupWindow.ShareListener() {
                @Override
                public boolean onShareMedia(SharePanelPopupWindow view, SHARE_MEDIA platform) {
                    return listener.onShareMediaClick(popup, platform);
                }

                @Override
                public boolean onPosterClick(SharePanelPopupWindow view) {
                    return listener.onPosterClick(popup);
                }
            });
            return this;
        }

        public SharePopupBuilder setShareItemClickListener(ShareItemClickListener listener) {
            return setItemClickListener(listener);
        }

        /**
         * Wraps the listener as a ShareItemClickListener that overrides onShareItemClick, so
         * onPosterClick keeps its default of false.
         */
        public SharePopupBuilder setOnSharePlatformSelectedListener(final OnSharePlatformSelectedListener listener) {
            return setItemClickListener(new ShareItemClickListener() {
                @Override
                public boolean onShareItemClick(SharePopupWindow window, SHARE_MEDIA platform) {
                    return listener.onPlatformSelected(window, platform);
                }
            });
        }

        /**
         * Works the same way as the platform-selected form, only under another interface name.
         */
        public SharePopupBuilder setOnShareSelectedListener(final OnShareSelectedListener listener) {
            return setItemClickListener(new ShareItemClickListener() {
                @Override
                public boolean onShareItemClick(SharePopupWindow window, SHARE_MEDIA platform) {
                    return listener.onShareSelected(window, platform);
                }
            });
        }

        /**
         * Passed straight to the panel builder.
         */
        public SharePopupBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            popup.panel.setOnDismissListener(listener);
            return this;
        }

        /**
         * Returns the same wrapper on every call and does not show it.
         */
        public SharePopupWindow build() {
            return popup;
        }
    }

    /**
     * The same builder under the name that the red-packet share uses.
     */
    public static class SharePopupWindowBuilder extends SharePopupBuilder {
        /**
         * Adds no behaviour; it only passes the context to SharePopupBuilder.
         */
        public SharePopupWindowBuilder(Context context) {
            super(context);
        }
    }
}

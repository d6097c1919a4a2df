/*
 * Forwards a casting screen's calls to the shared LelinkHelper and turns the helper's numeric
 * state updates into the five Callback methods. The manager keeps no cast state of its own. The
 * playing URL, the connected devices and the listeners all live in the helper, so every
 * LeboManager caller and any other user of the helper see the same values. Setting a callback
 * replaces the helper's UI listener, and passing null clears it.
 */
package io.zaltevia.valmeto.utils.lebo;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.zaltevia.lib.basic.lebo.IUIUpdateListener;
import io.zaltevia.lib.basic.lebo.LelinkHelper;

import java.util.List;

/**
 * The older screens' name for the app's cast helper: every call goes to the single
 * {@link LelinkHelper}, and its state codes reach the screen as {@link Callback} calls.
 */
public class LeboManager {

    /**
     * What a screen that casts hears about the cast.
     */
    public interface Callback {
        void onLeboConnectFailed();

        void onLeboDisconnected();

        void onLeboStart();

        void onLeboPause();

        void onLeboStop();
    }

    private static LeboManager sInstance;

    /**
     * Lazily created single instance; synchronized so two threads cannot both create one.
     */
    public static synchronized LeboManager getInstance() {
        if (sInstance == null) {
            sInstance = new LeboManager();
        }
        return sInstance;
    }

    /**
     * Looks the helper up on every call instead of caching it.
     */
    private LelinkHelper helper() {
        return LelinkHelper.getInstance();
    }

    public void setCallback(final Callback callback) {
        if (callback == null) {
            helper().setUIUpdateListener(null);
            return;
        }
        // This listener replaces whatever UI listener the helper had, so only the most recent
        // callback hears state changes.
        helper().setUIUpdateListener(new IUIUpdateListener() {
            @Override
            public void onUpdateState(int state, Object src) {
                // Any state code other than these five is ignored.
                switch (state) {
                    case LelinkHelper.STATE_CONNECT_FAILURE:
                        callback.onLeboConnectFailed();
                        break;
                    case LelinkHelper.STATE_DISCONNECT:
                        callback.onLeboDisconnected();
                        break;
                    case LelinkHelper.STATE_PLAY:
                        callback.onLeboStart();
                        break;
                    case LelinkHelper.STATE_PAUSE:
                        callback.onLeboPause();
                        break;
                    case LelinkHelper.STATE_STOP:
                        callback.onLeboStop();
                        break;
                    default:
                        break;
                }
            }

            // Text updates from the helper are not passed on to the screen.
            @Override
            public void onUpdateText(String text) {
            }
        });
    }

    public void setConnectListener(IConnectListener listener) {
        helper().setActivityConenctListener(listener);
    }

    public String getCastingUrl() {
        return helper().getPlayingUrl();
    }

    public void setCastingUrl(String url) {
        helper().setPlayingUrl(url);
    }

    public boolean isDisconnected() {
        return helper().isUnConnect();
    }

    public List<LelinkServiceInfo> getConnectedDevices() {
        return helper().getConnectInfos();
    }

    public LelinkServiceInfo getCurrentDevice() {
        return helper().getSelectedInfo();
    }

    public void connect(LelinkServiceInfo info) {
        helper().connect(info);
    }

    public void disconnect(LelinkServiceInfo info) {
        helper().disConnect(info);
    }

    /**
     * Drops every connected device.
     */
    public void disconnect() {
        // Iterates over a copy, so the loop never walks the helper's own list while disConnect is
        // called for each device. An empty list makes this a no-op.
        for (LelinkServiceInfo info : new java.util.ArrayList<>(helper().getConnectInfos())) {
            helper().disConnect(info);
        }
    }

    public void play(String url, int mediaType, String screenCode) {
        helper().playNetMedia(url, mediaType, screenCode);
    }

    /**
     * @param position in seconds
     */
    public void seekTo(long position) {
        // Forwarded unchanged, so the value stays in seconds.
        helper().seekTo(position);
    }

    public void resume() {
        helper().resume();
    }

    public void pause() {
        helper().pause();
    }

    public void stopPlay() {
        helper().stop();
    }

    /**
     * Stops the cast and drops the device it went to.
     */
    public void stopCasting() {
        // Stops playback first, then drops every connected device, not only the current one.
        helper().stop();
        disconnect();
    }

    public void volumeUp() {
        helper().voulumeUp();
    }

    public void volumeDown() {
        helper().voulumeDown();
    }
}

package io.zaltevia.lib.basic.lebo;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's single entry to screen casting (Lebo): the devices found, the selected and the
 * connected ones, the URL being cast and the listeners of the screen that shows the device picker.
 * No casting engine is on this build's class path, so a search finds no receiver, a connection
 * attempt is reported as failed (STATE_CONNECT_FAILURE) and the playback commands only act on
 * what this helper holds.
 */
public class LelinkHelper {

    public static final int STATE_SEARCH_SUCCESS = 1;
    public static final int STATE_SEARCH_NO_RESULT = 3;
    public static final int STATE_DISCONNECT = 11;
    public static final int STATE_CONNECT_FAILURE = 12;
    public static final int STATE_PLAY = 20;
    public static final int STATE_PAUSE = 21;
    public static final int STATE_STOP = 23;

    private static LelinkHelper sInstance;

    private final List<LelinkServiceInfo> mInfos = new ArrayList<>();
    private final List<LelinkServiceInfo> mConnectInfos = new ArrayList<>();
    private LelinkServiceInfo mSelectedInfo;
    private String mPlayingUrl;
    private IUIUpdateListener mUIUpdateListener;
    private IConnectListener mActivityConnectListener;

    public static synchronized LelinkHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LelinkHelper();
        }
        return sInstance;
    }

    public void setUIUpdateListener(IUIUpdateListener listener) {
        mUIUpdateListener = listener;
    }

    public void setActivityConenctListener(IConnectListener listener) {
        mActivityConnectListener = listener;
    }

    /**
     * Starts a device search; the result is reported to the UI listener.
     */
    public void browse(int type) {
        updateState(mInfos.isEmpty() ? STATE_SEARCH_NO_RESULT : STATE_SEARCH_SUCCESS, null);
    }

    public void stopBrowse() {
    }

    public List<LelinkServiceInfo> getInfos() {
        return mInfos;
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return mConnectInfos;
    }

    public LelinkServiceInfo getSelectedInfo() {
        return mSelectedInfo;
    }

    public void setSelectedInfo(LelinkServiceInfo info) {
        mSelectedInfo = info;
    }

    public boolean isUnConnect() {
        return mConnectInfos.isEmpty();
    }

    public void connect(LelinkServiceInfo info) {
        updateState(STATE_CONNECT_FAILURE, "连接失败");
    }

    public void disConnect(LelinkServiceInfo info) {
        if (mConnectInfos.remove(info)) {
            if (mActivityConnectListener != null) {
                mActivityConnectListener.onDisconnect(info, 0, 0);
            }
            updateState(STATE_DISCONNECT, null);
        }
    }

    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    public void setPlayingUrl(String url) {
        mPlayingUrl = url;
    }

    public void playNetMedia(String url, int mediaType, String screenCode) {
        if (isUnConnect()) {
            updateState(STATE_CONNECT_FAILURE, "未连接设备");
            return;
        }
        mPlayingUrl = url;
        updateState(STATE_PLAY, null);
    }

    public void resume() {
        if (!isUnConnect()) {
            updateState(STATE_PLAY, null);
        }
    }

    public void pause() {
        if (!isUnConnect()) {
            updateState(STATE_PAUSE, null);
        }
    }

    public void stop() {
        if (!isUnConnect()) {
            updateState(STATE_STOP, null);
        }
        mPlayingUrl = null;
    }

    /**
     * @param position in seconds
     */
    public void seekTo(long position) {
    }

    public void voulumeUp() {
    }

    public void voulumeDown() {
    }

    /**
     * Drops the connections, the search results and the listeners of the last screen.
     */
    public void release() {
        mConnectInfos.clear();
        mInfos.clear();
        mPlayingUrl = null;
        mUIUpdateListener = null;
        mActivityConnectListener = null;
    }

    private void updateState(int state, Object src) {
        if (mUIUpdateListener != null) {
            mUIUpdateListener.onUpdateState(state, src);
        }
    }
}

package io.zaltevia.valmeto.service;

/**
 * 倍速音频播放
 */
public class PlayRateManager {
    private static PlayRateManager sInstance;

    /**
     * Created lazily on first call; the class holds no state.
     */
    public static PlayRateManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlayRateManager();
        }
        return sInstance;
    }

}

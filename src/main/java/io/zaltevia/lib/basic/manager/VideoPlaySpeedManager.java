/*
 * Holds one shared playback speed chosen from five fixed steps and tells registered listeners when
 * it is set. setPlaySpeed stores the step, marks the speed as changed and calls every registered
 * callback in the order they were added. A callback added with sticky true is also called at once
 * with the current speed, but only after the speed has been set at least once. getInstance creates
 * the single instance on its first call.
 */
package io.zaltevia.lib.basic.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频播放速度管理类
 */
public final class VideoPlaySpeedManager {


    /**
     * The five speed steps; SPEED_NORMAL shows a label instead of a multiplier such as 1.25X.
     */
    public enum PlaySpeedEnum {
        SPEED_075(0.75f, "0.75X"),
        SPEED_NORMAL(1.0f, "倍速"),
        SPEED_125(1.25f, "1.25X"),
        SPEED_150(1.5f, "1.5X"),
        SPEED_200(2.0f, "2X");

        public final float speed;
        public final String display;

        PlaySpeedEnum(float speed, String display) {
            this.speed = speed;
            this.display = display;
        }

        public String getDisplay() {
            return display;
        }

        public float getSpeed() {
            return speed;
        }
    }


    private static VideoPlaySpeedManager instance;

    /**
     * Starts at SPEED_NORMAL, so getPlaySpeedValue returns 1.0 before any setPlaySpeed call.
     */
    private PlaySpeedEnum mPlaySpeed = PlaySpeedEnum.SPEED_NORMAL;
    /**
     * Set by the first setPlaySpeed call and never reset; it keeps sticky callbacks from firing
     * while the speed is still the initial default.
     */
    private boolean mChanged = false;

    private final List<PlaySpeedCallbackWrapper> mCallbackWrappers = new ArrayList<>();

    private VideoPlaySpeedManager() {
    }


    public static VideoPlaySpeedManager getInstance() {
        if (instance == null) {
            instance = new VideoPlaySpeedManager();
        }


        return instance;
    }


    /**
     * Example: after setPlaySpeed(SPEED_150), a sticky callback is called at once with (SPEED_150,
     * 1.5f), while a non-sticky one waits for the next setPlaySpeed.
     */
    public void addPlaySpeedChangeCallback(PlaySpeedChangeCallback callback, boolean sticky) {
        mCallbackWrappers.add(new PlaySpeedCallbackWrapper(sticky, callback));

        if (sticky && mChanged) {
            callback.onSpeedChange(mPlaySpeed, mPlaySpeed.speed);
        }
    }

    public PlaySpeedEnum getPlaySpeed() {
        return mPlaySpeed;
    }

    public float getPlaySpeedValue() {
        return mPlaySpeed.speed;
    }

    /**
     * Matches by reference and removes every matching entry, so a callback added twice is fully
     * removed by one call.
     */
    public void removePlaySpeedChangeCallback(PlaySpeedChangeCallback callback) {
        if (callback == null) {
            return;
        }

        final Iterator<PlaySpeedCallbackWrapper> iterator = mCallbackWrappers.iterator();

        while (iterator.hasNext()) {
            final PlaySpeedCallbackWrapper wrapper = iterator.next();

            if (wrapper.mCallback == callback) {
                iterator.remove();
            }
        }
    }

    /**
     * Notifies all callbacks, sticky or not, even when the speed is unchanged; a callback must not
     * add or remove listeners here, because the ArrayList iterator would throw
     * ConcurrentModificationException.
     */
    public void setPlaySpeed(PlaySpeedEnum speedEnum) {
        mPlaySpeed = speedEnum;
        mChanged = true;

        for (PlaySpeedCallbackWrapper wrapper : mCallbackWrappers) {
            wrapper.mCallback.onSpeedChange(mPlaySpeed, mPlaySpeed.speed);
        }
    }

    public interface PlaySpeedChangeCallback {
        void onSpeedChange(PlaySpeedEnum speed, float speedValue);
    }

    /**
     * Pairs a callback with the sticky flag it was registered with.
     */
    public static class PlaySpeedCallbackWrapper {
        public boolean mStick;
        public PlaySpeedChangeCallback mCallback;

        public PlaySpeedCallbackWrapper(boolean stick, PlaySpeedChangeCallback callback) {
            mStick = stick;
            mCallback = callback;
        }
    }


}

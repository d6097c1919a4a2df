/*
 * Turns the system's volume-changed broadcasts into callbacks that carry the current music-stream
 * volume. The constructor gets the AudioManager from the application context. registerReceiver
 * builds and registers one receiver on the given context, and unregisterReceiver removes it. The
 * listener can be set or replaced at any time in between.
 */
package io.zaltevia.lib.basic.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reports changes of the system music volume to one listener, from the time registerReceiver is
 * called until unregisterReceiver.
 */
public class VolumeChangeObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    private BroadcastReceiver mReceiver;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        // The AudioManager comes from the application context, while registration uses mContext,
        // so registerReceiver and unregisterReceiver must act on that same context.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxMusicVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        mVolumeChangeListener = listener;
    }

    public void registerReceiver() {
        // A second call while a receiver is registered does nothing, which prevents duplicate
        // callbacks.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast fires for every stream, so a ring-volume change, which carries
                // another stream type, is ignored. A missing extra defaults to -1 and never
                // matches.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && mVolumeChangeListener != null) {
                    // The volume is read from AudioManager rather than from the intent, as a step
                    // between 0 and getMaxMusicVolume.
                    mVolumeChangeListener.onVolumeChanged(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Setting the field to null lets registerReceiver register again and turns a repeated
            // unregister into a no-op.
            mReceiver = null;
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }
}

/*
 * Receives audio state broadcasts and forwards them to listeners through one shared receiver
 * instance. register must run before any broadcast can arrive, and unregister detaches that same
 * instance. The listener list lives on the singleton, so listeners added through the static
 * methods stay attached across register and unregister. onReceive reads each broadcast's extras
 * and hands them to every listener in the order the listeners were added.
 */
package io.zaltevia.valmeto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerStateChangeReceiver extends BroadcastReceiver {

    public static final String CLASS_NAME = AudioPlayerStateChangeReceiver.class.getName();

    private List<AudioStateListener> listeners = new ArrayList<>();

    public static interface AudioStateListener{
        void onStateChanged(long albumId, long fragmentId, String resourceId, int state,
                            String audioUrl);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Missing extras fall back to 0 for albumId and state, -1 for fragmentId, and null for the
        // two strings.
        long albumId = intent.getLongExtra("albumId", 0L);
        int state = intent.getIntExtra("state", 0);
        long fragmentId = intent.getLongExtra("fragmentId", -1L);
        String resourceId = intent.getStringExtra("resourceId");
        String unencodedPlayUrl = intent.getStringExtra("unEncodedAudioUrl");
        //调用监听器
        dispatchStateChange(albumId, fragmentId, resourceId, state, unencodedPlayUrl);
    }

    public static void register(@NonNull Context context) {
        IntentFilter filter = new IntentFilter("android.intent.action.audio.statuschange");
        context.registerReceiver(SingletonHolder.INSTANCE, filter);
    }

    public static void unregister(@NonNull Context context) {
        context.unregisterReceiver(SingletonHolder.INSTANCE);
    }

    public static void addListener(AudioStateListener listener) {
        // Null and already present listeners are ignored, so each listener is called at most once
        // per broadcast.
        if (listener != null && !SingletonHolder.INSTANCE.listeners.contains(listener)) {
            SingletonHolder.INSTANCE.listeners.add(listener);
        }
    }

    public static void removeListener(AudioStateListener listener) {
        if (listener != null && SingletonHolder.INSTANCE.listeners != null) {
            SingletonHolder.INSTANCE.listeners.remove(listener);
        }
    }

    private void dispatchStateChange(long albumId, long fragmentId, String resourceId, int state,
                                     String audioUrl) {
        // Listeners run on the thread that delivers the broadcast, in the order they were added.
        for(AudioStateListener listener : listeners) {
            listener.onStateChanged(albumId, fragmentId, resourceId, state, audioUrl);
        }
    }

    /**
     * The holder class defers creating the shared instance until its first use.
     */
    private static class SingletonHolder {
        private static final AudioPlayerStateChangeReceiver INSTANCE
                = new AudioPlayerStateChangeReceiver();
    }
}

/*
 * Relays audio status-change broadcasts to in-process listeners through one lazily built shared
 * receiver. registerReceiver subscribes that instance to the status-change action, not exported to
 * other apps. onReceive unpacks the resource model, state and URL from the intent and hands them
 * to each listener in the list. Listeners join and leave through the static add and remove
 * methods, which all act on the same instance's list.
 */
package io.zaltevia.valmeto.module.base.audio.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GlobalAudioStateReceiver extends BroadcastReceiver {
    public static final String TAG = GlobalAudioStateReceiver.class.getName();

    /**
     * Listener list shared by all static methods; insertion order is the order notifyChanged calls
     * them.
     */
    private List<OnAudioStateChangedListener> mObservers = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first use of InstanceHolder, so every static
     * method and the system registration share one receiver.
     */
    private static class InstanceHolder {
        private static final GlobalAudioStateReceiver INSTANCE = new GlobalAudioStateReceiver();
    }

    public static void addAudioPlayerListener(OnAudioStateChangedListener listener) {
        if (null == listener) {
            return;
        }
        // The contains check keeps a listener from being added twice, so each one is called at
        // most once per broadcast.
        if (!InstanceHolder.INSTANCE.mObservers.contains(listener)) {
            InstanceHolder.INSTANCE.mObservers.add(listener);
        }
    }

    private void notifyChanged(ProjectResourceIdModel projectResourceIdModel, int state, String unEncodedAudioUrl) {
        Iterator<OnAudioStateChangedListener> iterator = mObservers.iterator();
        while (iterator.hasNext()) {
            iterator.next().onAudioPlayerStateListener(projectResourceIdModel, state, unEncodedAudioUrl);
        }
    }

    public static void registerReceiver(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.audio.statuschange");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(context, InstanceHolder.INSTANCE, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void removeAudioPlayerListener(OnAudioStateChangedListener listener) {
        if (null == listener) {
            return;
        }
        if (InstanceHolder.INSTANCE.mObservers == null && InstanceHolder.INSTANCE.mObservers.contains(listener)) {
            return;
        }
        // Removing a listener that is not in the list leaves the list unchanged.
        InstanceHolder.INSTANCE.mObservers.remove(listener);
    }

    public static void unregisterReceiver(@NonNull Context context) {
        // Android throws IllegalArgumentException if this instance is not currently registered
        // with the context.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    public interface OnAudioStateChangedListener {
        public void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceIdModel, int state, String unEncodedAudioUrl);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras arrive as a null model, state 0 and a null URL. The serializable extra is
        // cast directly, so a non-model value under that key throws ClassCastException.
        notifyChanged((ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel"),
                intent.getIntExtra("state", 0),
                intent.getStringExtra("unEncodedAudioUrl"));
    }
}

/*
 * Relays in-app audio status broadcasts to listeners through one shared receiver instance kept in
 * a nested holder class. Callers register that instance with a Context and add listeners through
 * the static methods. On each matching broadcast, onReceive unpacks the resource id, state and URL
 * extras and passes them to every listener in the order they were added. unregisterReceiver
 * detaches the same instance.
 */
package io.zaltevia.lib.basic.detail.base.audio.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.util.ArrayList;
import java.util.List;

public class GlobalAudioStateReceiver extends BroadcastReceiver {

    public static final String TAG = GlobalAudioStateReceiver.class.getName();

    /**
     * All callers share this list through the single instance, and addAudioPlayerListener keeps
     * duplicates out of it.
     */
    private List<OnAudioStateChangedListener> mObservers = new ArrayList<OnAudioStateChangedListener>();

    public static void addAudioPlayerListener(OnAudioStateChangedListener listener){
        if (null == listener){
            return;
        }
        if (!InstanceHolder.INSTANCE.mObservers.contains(listener)){
            InstanceHolder.INSTANCE.mObservers.add(listener);
        }
    }

    private void notifyChanged(ProjectResourceIdModel projectResourceId, int state, String unEncodedAudioUrl){
        for (OnAudioStateChangedListener observer:mObservers){
            observer.onAudioPlayerStateListener(projectResourceId,state,unEncodedAudioUrl);
        }
    }

    public static void registerReceiver(@NonNull Context context){
        IntentFilter filter = new IntentFilter("android.intent.action.audio.statuschange");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
        ContextCompat.registerReceiver(context, InstanceHolder.INSTANCE, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void removeAudioPlayerListener(OnAudioStateChangedListener listener){
        if (null == listener){
            return;
        }
        if (null == InstanceHolder.INSTANCE.mObservers && InstanceHolder.INSTANCE.mObservers.contains(listener)){
            return;
        }
        InstanceHolder.INSTANCE.mObservers.remove(listener);
    }

    public static void unregisterReceiver(@NonNull Context context){
        // Android throws IllegalArgumentException here if the instance is not currently registered
        // with this context.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ProjectResourceIdModel projectResourceId = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
        // A missing state extra yields 0, and a missing resource id or URL extra reaches listeners
        // as null.
        int state = intent.getIntExtra("state",0);
        String unEncodedAudioUrl= intent.getStringExtra("unEncodedAudioUrl");
        notifyChanged(projectResourceId,state,unEncodedAudioUrl);
    }

    public interface OnAudioStateChangedListener{
        void onAudioPlayerStateListener(ProjectResourceIdModel projectResourceId, int state, String unEncodedAudioUrl);
    }

    public static class InstanceHolder{
        /**
         * Built the first time any static method touches InstanceHolder, and JVM class
         * initialization creates it only once.
         */
        private static final GlobalAudioStateReceiver INSTANCE = new GlobalAudioStateReceiver();
        private InstanceHolder(){

        }
    }
}

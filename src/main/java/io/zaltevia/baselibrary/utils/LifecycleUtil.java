/*
 * Forwards a lifecycle owner's start, stop and destroy events to a listener, and removes its
 * observer once the owner is destroyed so the lifecycle stops holding the listener.
 */
package io.zaltevia.baselibrary.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 跟随页面生命周期回调；onDestroy 之后自动解除绑定
 */
public class LifecycleUtil {

    /**
     * If the owner is already started when this runs, the lifecycle replays the missed events to
     * the new observer, so onStart can fire during this call.
     */
    public static void bindToLifecycle(LifecycleOwner owner, final LifecycleListener listener) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    listener.onStart();
                } else if (event == Lifecycle.Event.ON_STOP) {
                    listener.onStop();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    listener.onDestroy();
                }
            }
        });
    }

    public interface LifecycleListener {
        void onStart();

        void onStop();

        void onDestroy();
    }
}

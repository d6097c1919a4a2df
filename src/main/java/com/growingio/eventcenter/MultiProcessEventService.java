/*
 * Runs as an Android service that relays MultiProcessEvent objects between processes through one
 * anonymous binder object that onBind hands to every client. Clients add and drop g callbacks with
 * a(g) and b(g), and only registered callbacks are reached by later posts. a(MultiProcessEvent)
 * forwards an event to each registered callback's a. b(MultiProcessEvent) first stores the event
 * in stickyEvents under its c() key, then forwards it to each callback's b. Stored events can be
 * read back by exact key, or by treating the keys as class names and matching a parent class; a()
 * empties the store.
 */
package com.growingio.eventcenter;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * service side object
 */
public class MultiProcessEventService extends Service {

    private static final String TAG = "MPEService";

    /**
     * RemoteCallbackList unlinks a callback by itself once the process that hosts it dies, so dead
     * clients drop out of later broadcasts.
     */
    private RemoteCallbackList<g> callbacks = new RemoteCallbackList<>();
    /**
     * Holds one event per c() key; posting another event with the same key replaces the earlier
     * one.
     */
    private final Map<String, MultiProcessEvent> stickyEvents = new ConcurrentHashMap<>();

    private IBinder binder = new e.a_2() {

        @Override
        public void a(MultiProcessEvent mpEvent) throws RemoteException {
            Log.e(TAG, "异步事件中心收到：" + mpEvent.a + "  class:" + mpEvent.getClass().getName());
            // RemoteCallbackList rejects a beginBroadcast while another broadcast is open, so
            // concurrent posts are serialized on the list itself.
            synchronized (callbacks) {
                int callbackNum = callbacks.beginBroadcast();
                for (int i = 0; i < callbackNum; i++) {
                    g callback = callbacks.getBroadcastItem(i);
                    if (callback != null) {
                        // A RemoteException from one callback is only printed, so the loop still
                        // reaches the remaining callbacks.
                        try {
                            callback.a(mpEvent);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Must pair with beginBroadcast on every path, or the next beginBroadcast fails.
                callbacks.finishBroadcast();
            }
        }

        @Override
        public void b(MultiProcessEvent mpEvent) throws RemoteException {
            Log.e(TAG, "postSticky:" + mpEvent.b);
            // The event is stored before it is broadcast, so a callback that queries by key while
            // handling it finds it.
            synchronized (stickyEvents) {
                stickyEvents.put(mpEvent.c(), mpEvent);
            }

            synchronized (callbacks) {
                int callbackNum = callbacks.beginBroadcast();
                for (int i = 0; i < callbackNum; i++) {
                    g callback = callbacks.getBroadcastItem(i);
                    if (callback != null) {
                        try {
                            callback.b(mpEvent);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callbacks.finishBroadcast();
            }
        }

        @Override
        public MultiProcessEvent a(String eventKey) throws RemoteException {
            synchronized (stickyEvents) {
                return stickyEvents.get(eventKey);
            }
        }

        @Override
        public List<MultiProcessEvent> b(String parentClassKey) throws RemoteException {
            // Iterates the ConcurrentHashMap without the lock; events stored or cleared meanwhile
            // may or may not be seen.
            Set<Map.Entry<String, MultiProcessEvent>> entries = stickyEvents.entrySet();
            List<MultiProcessEvent> result = new CopyOnWriteArrayList<>();
            for (Map.Entry<String, MultiProcessEvent> entry : entries) {
                try {
                    Class<?> childClass = Class.forName(entry.getKey());
                    // The parent is looked up again for every entry; if it cannot be loaded, each
                    // entry is logged and the result comes back empty. With "java.lang.Object" as
                    // the parent, every key that loads as a class matches.
                    Class<?> parentClass = Class.forName(parentClassKey);
                    if (parentClass.isAssignableFrom(childClass)) {
                        result.add(entry.getValue());
                    }
                } catch (ClassNotFoundException e) {
                    Log.e(TAG, "getInheritanceStickEvent:" + e.toString());
                }
            }
            return result;
        }

        @Override
        public void a(g callback) throws RemoteException {
            callbacks.register(callback);
        }

        @Override
        public void b(g callback) throws RemoteException {
            callbacks.unregister(callback);
        }

        @Override
        public void a() throws RemoteException {
            // Sticky events are removed without notifying any callback.
            stickyEvents.clear();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(fd, writer, args);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}

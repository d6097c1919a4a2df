/*
 * Stand-in for the GrowingIO SDK's crash monitor: com.growingio.android.sdk.monitor.Monitor.
 * Nothing is reported: the context only keeps what it is told.
 */
package com.growingio.android.sdk.monitor;

import android.content.Context;

import com.growingio.android.sdk.monitor.event.Sdk;
import com.growingio.android.sdk.monitor.event.User;

import java.util.ArrayList;
import java.util.List;

public class Monitor {
    private static final MonitorContext CONTEXT = new MonitorContext();

    public static void init(String dsn, Context context) {
    }

    public static MonitorContext getContext() {
        return CONTEXT;
    }

    public static class MonitorContext {
        private User mUser;
        private final List<Sdk> mSdks = new ArrayList<>();

        public void setUser(User user) {
            mUser = user;
        }

        public void addIntegrationSdk(Sdk sdk) {
            mSdks.add(sdk);
        }
    }
}

/*
 * Drives NetworkConnectChangeReceiver through Robolectric's connectivity shadow. Each step sets
 * the active network info, broadcasts CONNECTIVITY_ACTION and runs the main looper, and an
 * observer appends one string per callback to events. Receiver and observer registration are
 * static calls, so the test registers the receiver on the application and undoes both
 * registrations afterwards.
 */
package io.zaltevia.lib.basic.network.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The receiver the Application registers tells its observers the network type on each change. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangeReceiverTest {

    private final List<String> events = new ArrayList<>();
    private final NetworkConnectStateChangeObserver observer = new NetworkConnectStateChangeObserver() {
        @Override
        public void onNetConnected(int networkType) {
            events.add("connected " + networkType);
        }

        @Override
        public void onNetDisconnected() {
            events.add("disconnected");
        }
    };

    /**
     * Unregistering after each test keeps the observer out of the receiver's static registry, even
     * when an assertion fails before the unregister inside the test.
     */
    @After
    public void unregister() {
        NetworkConnectChangeReceiver.unregisterObserver(observer);
    }

    /**
     * Idling the main looper delivers the broadcast to the receiver before this returns, so events
     * is up to date for the next assertion.
     */
    private void switchTo(Application app, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reportsMobileWifiAndLossOfTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkConnectChangeReceiver.registerReceiver(app);
        NetworkConnectChangeReceiver.registerObserver(observer);
        // Registering the same observer twice must still give one event per change, as the
        // three-entry list below checks.
        NetworkConnectChangeReceiver.registerObserver(observer);

        switchTo(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        switchTo(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A null active network is reported through onNetDisconnected.
        switchTo(app, null);

        assertEquals(List.of("connected " + NetworkConnectChangeReceiver.NetworkType.MOBILE,
                "connected " + NetworkConnectChangeReceiver.NetworkType.WIFI,
                "disconnected"), events);

        NetworkConnectChangeReceiver.unregisterObserver(observer);
        switchTo(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After unregistering, the switch to Wi-Fi adds no event, so the count stays at 3.
        assertEquals(3, events.size());
        NetworkConnectChangeReceiver.unregisterReceiver(app);
    }
}

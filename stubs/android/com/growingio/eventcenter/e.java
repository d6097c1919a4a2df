/*
 * Stand-in for GrowingIO's event center (its obfuscated name in the SDK build):
 * com.growingio.eventcenter.e, the event service's binder interface, and a_2, its stub. The stub
 * serves clients in the same process only (no parcel marshalling).
 */
package com.growingio.eventcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public interface e extends android.os.IInterface {
    void a(MultiProcessEvent event) throws RemoteException;

    void b(MultiProcessEvent event) throws RemoteException;

    MultiProcessEvent a(String eventKey) throws RemoteException;

    List<MultiProcessEvent> b(String parentClassKey) throws RemoteException;

    void a(g callback) throws RemoteException;

    void b(g callback) throws RemoteException;

    void a() throws RemoteException;

    abstract class a_2 extends Binder implements e {
        private static final String DESCRIPTOR = "com.growingio.eventcenter.e";

        public a_2() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

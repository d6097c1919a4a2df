/*
 * Stand-in for GrowingIO's event center (its obfuscated name in the SDK build):
 * com.growingio.eventcenter.g, a client's callback: a = an event posted, b = a sticky event posted.
 */
package com.growingio.eventcenter;

import android.os.IInterface;
import android.os.RemoteException;

public interface g extends IInterface {
    void a(MultiProcessEvent event) throws RemoteException;

    void b(MultiProcessEvent event) throws RemoteException;
}

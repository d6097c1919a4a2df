/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication; init gives the engine the application context (the option store).
 */
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

import org.geometerplus.zlibrary.core.options.Config;

public final class ZLAndroidApplication {

    public static void init(Application application) {
        Config.init(application);
    }

    private ZLAndroidApplication() {
    }
}

/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): util.Util: the SDK level and a stream's type from its URI's file name.
 */
package com.google.android.exoplayer2.util;

import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path == null ? C.TYPE_OTHER : inferContentType(path);
    }

    /** The type from overrideExtension when given ("mpd", "m3u8", "ism"), else from the URI. */
    public static int inferContentType(Uri uri, String overrideExtension) {
        return overrideExtension == null || overrideExtension.isEmpty()
                ? inferContentType(uri) : inferContentType("." + overrideExtension);
    }

    private static int inferContentType(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        if (name.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (name.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (name.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }

    private Util() {
    }
}

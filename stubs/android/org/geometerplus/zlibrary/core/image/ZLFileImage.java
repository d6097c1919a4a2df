/*
 * Stand-in for the FBReader text engine (ZLibrary / FBReader core): org.geometerplus.zlibrary.core.image.ZLFileImage, an image stored in a file.
 */
package org.geometerplus.zlibrary.core.image;

public final class ZLFileImage {
    private final String path;

    private ZLFileImage(String path) {
        this.path = path;
    }

    /** The image at a file path; anything after a NUL in the url path is not part of it. */
    public static ZLFileImage byUrlPath(String urlPath) {
        int end = urlPath.indexOf('\0');
        return new ZLFileImage(end < 0 ? urlPath : urlPath.substring(0, end));
    }

    public String getPath() {
        return path;
    }
}

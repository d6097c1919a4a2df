package io.zaltevia.baselibrary;

import android.content.Context;

/**
 * Opens an album, or the market for a category, from the older jump links.
 */
public final class AlbumNavigator {

    private AlbumNavigator() {
    }

    public static void openAlbum(Context context, long albumId) {
        PageLauncher.openAlbumDetail(context, albumId, null);
    }

    public static void openCategory(Context context, long categoryId) {
        PageLauncher.openKnowledgeMarket(context, categoryId);
    }
}

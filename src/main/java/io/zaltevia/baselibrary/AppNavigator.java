package io.zaltevia.baselibrary;

import android.content.Context;

/**
 * Opens a knowledge (course) detail, which is an album's detail page, from the older search.
 */
public final class AppNavigator {

    private AppNavigator() {
    }

    public static void openKnowledgeDetail(Context context, long knowledgeId, String from) {
        PageLauncher.openAlbumDetail(context, knowledgeId, from);
    }
}

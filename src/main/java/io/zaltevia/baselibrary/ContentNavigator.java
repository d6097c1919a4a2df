package io.zaltevia.baselibrary;

import android.app.Activity;

import io.zaltevia.valmeto.contentactivty.ContentDetailActivity;

/**
 * Opens a content item (an article or audio fragment) in the older content screen, by its
 * fragment id alone, with the place it was opened from.
 */
public final class ContentNavigator {

    private ContentNavigator() {
    }

    public static void openContent(Activity activity, long fragmentId, String from) {
        activity.startActivity(ContentDetailActivity.buildIntent(activity, 0L, 0L, fragmentId, null, from));
    }
}

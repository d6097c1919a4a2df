package io.zaltevia.valmeto.utils;

import android.content.Context;

import io.zaltevia.valmeto.mvp.presenter.SharePresenter;

/**
 * Tells the server that the user shared a resource (a find card, article or news item), so that
 * it counts the share: the same report as {@link SharePresenter#userShareInfo}.
 */
public class ShareRecordUtils {

    private ShareRecordUtils() {
    }

    public static void recordShare(Context context, String resourceId) {
        SharePresenter.userShareInfo(context, resourceId);
    }
}

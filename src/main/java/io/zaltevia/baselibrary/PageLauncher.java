package io.zaltevia.baselibrary;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the screens that the older jump links name, by their routes: an album's detail (with the
 * place it was opened from), the knowledge market and the user's purchases.
 */
public final class PageLauncher {

    private PageLauncher() {
    }

    public static void openAlbumDetail(Context context, long albumId, String from) {
        ARouter.getInstance().build("/program/AlbumDetailActivity")
                .withLong("ALBUM_ID", albumId)
                .withString("FROM", from)
                .navigation(context);
    }

    /**
     * The market opens on its recommend tab; the category is not preselected.
     */
    public static void openKnowledgeMarket(Context context, long categoryId) {
        ARouter.getInstance().build("/program/KnowledgeMarketActivity").navigation(context);
    }

    public static void openPurchased(Context context) {
        ARouter.getInstance().build("/app/MyPurchasedActivity").navigation(context);
    }
}

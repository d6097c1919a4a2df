package io.zaltevia.baselibrary;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens an album's detail and the user agreement for the older screens.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void openAlbumDetail(Context context, long albumId) {
        PageLauncher.openAlbumDetail(context, albumId, null);
    }

    public static void openUserAgreement(Context context) {
        ARouter.getInstance().build("/login/EulaActivity").navigation(context);
    }
}

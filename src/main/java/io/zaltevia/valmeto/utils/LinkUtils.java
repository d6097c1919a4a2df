package io.zaltevia.valmeto.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.lib.basic.jump.JumpManager;

/**
 * Opens a link tapped in the app's pages: an in-app link (its query holds op=jump, the rule that
 * JumpManager routes by) opens its screen, any other opens in the web detail page.
 */
public class LinkUtils {

    private LinkUtils() {
    }

    public static boolean isAppLink(String url) {
        if (url == null || url.indexOf('?') < 0) {
            return false;
        }
        return url.substring(url.indexOf('?') + 1).contains("op=jump");
    }

    public static void open(Context context, String url) {
        if (isAppLink(url) && context instanceof AppCompatActivity) {
            JumpManager.getInstance().jump((AppCompatActivity) context, url);
        } else {
            WebViewUtil.launcherFor(url).launch(context);
        }
    }

    public static void openLink(Context context, String url) {
        open(context, url);
    }
}

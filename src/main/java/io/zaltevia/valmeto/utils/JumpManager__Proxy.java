/*
 * Routes an action string to a screen. The data object is serialized to JSON with Gson and read
 * back as JumpUtilData, so any object whose field names match works. If that conversion throws,
 * the error is logged and no navigation happens. Login-gated actions differ: member, pointMarket
 * and offlineEvents open the login screen when the user is logged out, while userInfo, promoCode
 * and trialCode do nothing. Actions not listed in the switch also do nothing.
 */
package io.zaltevia.valmeto.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import io.zaltevia.baselibrary.AlbumNavigator;
import io.zaltevia.valmeto.activity.Activity423MainActivity;
import io.zaltevia.valmeto.activity.BookInfoActivity;
import io.zaltevia.valmeto.activity.BookListActivity;
import io.zaltevia.valmeto.activity.CreditShopActivity;
import io.zaltevia.valmeto.activity.DistributorActivitiesActivity;
import io.zaltevia.valmeto.activity.FragmentContentActivity;
import io.zaltevia.valmeto.activity.HelpCenterActivity;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.activity.TrialCodeActivity;
import io.zaltevia.valmeto.api.JumpUtilData;
import io.zaltevia.valmeto.club.invitingfriends.PopularizeActivity;
import io.zaltevia.valmeto.club.personal.UserMessageActivity;
import io.zaltevia.valmeto.club.vip.PayForActivity;
import io.zaltevia.valmeto.knowledgemarket.KnowledgeMarketActivity;
import io.zaltevia.valmeto.knowledgemarket.program.ProgramContentActivity;
import io.zaltevia.valmeto.service.EventLogger;
import io.zaltevia.valmeto.service.SessionManager;
import io.zaltevia.login.LoginNavigator;

public class JumpManager__Proxy extends JumpManager {
    protected JumpManager__Proxy() {
    }

    @Override
    public void jump(final Activity activity, final String action, Object data) {
        // The round trip through JSON copies only the fields that JumpUtilData declares;
        // properties it does not name are dropped.
        final String gson = new com.google.gson.Gson().toJson(data);
        JumpUtilData jumpUtilData;
        try {
            jumpUtilData = new com.google.gson.Gson().fromJson(gson, JumpUtilData.class);
        } catch (Exception e) {
            Log.e("JumpManager", e.getMessage(), e);
            return;
        }
        switch (action) {
            // club, books and read open MainActivity on tab 2, 1 and 0 respectively.
            case "club":
                activity.startActivity(MainActivity.createIntent(activity, 2));
                break;
            case "books":
                activity.startActivity(MainActivity.createIntent(activity, 1));
                break;
            case "read":
                activity.startActivity(MainActivity.createIntent(activity, 0));
                break;
            case "member":
                if (!SessionManager.getInstance().isLoggedIn()) {
                    // Each login-gated action uses its own request code: 32769 for member, 32770
                    // for pointMarket and 32771 for offlineEvents.
                    LoginNavigator.startForResult(activity, 32769);
                } else {
                    activity.startActivity(new Intent(activity, PayForActivity.class));
                }
                break;
            case "userInfo":
                // A logged-out user gets neither navigation nor a login prompt here.
                if (SessionManager.getInstance().isLoggedIn()) {
                    activity.startActivity(new Intent(activity, UserMessageActivity.class));
                }
                break;
            case "promoCode":
                if (SessionManager.getInstance().isLoggedIn()) {
                    activity.startActivity(new Intent(activity, PopularizeActivity.class));
                }
                break;
            case "tutorial":
                // Opens a fixed tutorial page through ShareLauncher, with none of the share
                // settings applied.
                ShareLauncher.from("http://gw.example/app/tutorial")
                        .start(activity);
                break;
            case "help":
                activity.startActivity(new Intent(activity, HelpCenterActivity.class));
                break;
            case "pointMarket":
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginNavigator.startForResult(activity, 32770);
                } else {
                    activity.startActivity(CreditShopActivity.createIntent(activity, null, true));
                }
                break;
            case "web":
                String url = jumpUtilData.url;
                // A null or empty url leaves this case without doing anything.
                if (url != null && !url.isEmpty()) {
                    Uri uri = Uri.parse(url);
                    String viewName = uri.getQueryParameter("view");
                    // A url whose view query parameter is readingLifeMainEventPage opens the same
                    // screen as that action does, instead of a web page.
                    if ("readingLifeMainEventPage".equals(viewName)) {
                        Activity423MainActivity.start(activity);
                        break;
                    } else {
                        ShareLauncher
                                .from(url)
                                .setShare(jumpUtilData.isShare != null && jumpUtilData.isShare == 1)
                                .setShareImage(jumpUtilData.shareImage)
                                .setShareDescription(jumpUtilData.shareDescription)
                                .setShareTitle(jumpUtilData.shareTitle)
                                .setShareLink(jumpUtilData.shareLink)
                                .start(activity);
                        break;
                    }
                }
                break;
            case "offlineEvents":
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginNavigator.startForResult(activity, 32771);
                } else {
                    activity.startActivity(DistributorActivitiesActivity.createIntent(activity, jumpUtilData.eventId));
                }
                break;
            case "content":
                // A missing id falls back to 0 here and in the cases below, rather than skipping
                // navigation.
                Long fragmentId = 0L;
                if (jumpUtilData.fragmentId != null) {
                    fragmentId = jumpUtilData.fragmentId;
                }
                activity.startActivity(FragmentContentActivity.createIntent(activity, fragmentId));
                break;
            case "trialCode":
                if (SessionManager.getInstance().isLoggedIn()) {
                    EventLogger.getInstance().log(activity, "notifications.opentrialcode", null);
                    activity.startActivity(new Intent(activity, TrialCodeActivity.class));
                }
                break;
            case "course":
            // course and album are handled identically, by opening the album.
            case "album":
                Long albumId = 0L;
                if (jumpUtilData.albumId != null) {
                    albumId = jumpUtilData.albumId;
                }
                AlbumNavigator.openAlbum(activity, albumId);
                break;
            case "programContent":
                // albumId and fragmentId were declared in earlier cases and are reassigned here,
                // because all cases share one switch scope. Moving or removing those earlier
                // declarations would break this case.
                albumId = 0L;
                if (jumpUtilData.albumId != null) {
                    albumId = jumpUtilData.albumId;
                }
                Long programId = 0L;
                if (jumpUtilData.programId != null) {
                    programId = jumpUtilData.programId;
                }
                fragmentId = 0L;
                if (jumpUtilData.fragmentId != null) {
                    fragmentId = jumpUtilData.fragmentId;
                }
                activity.startActivity(ProgramContentActivity.createIntent(activity, albumId, programId, fragmentId));
                break;
            case "knowledgeMarket":
                int categoryId = 0;
                if (jumpUtilData.categoryId != null) {
                    categoryId = jumpUtilData.categoryId;
                }
                AlbumNavigator.openCategory(activity, categoryId);
                break;
            case "knowledgeSpm":
                activity.startActivity(new Intent(activity, KnowledgeMarketActivity.class));
                break;
            case "book":
                int bookId = 0;
                if (jumpUtilData.bookId != null) {
                    bookId = jumpUtilData.bookId;
                }
                activity.startActivity(BookInfoActivity.createIntent(activity, bookId));
                break;
            case "bookList":
                // Reuses the categoryId declared under knowledgeMarket.
                categoryId = 0;
                if (jumpUtilData.categoryId != null) {
                    categoryId = jumpUtilData.categoryId;
                }
                activity.startActivity(BookListActivity.createIntent(activity, categoryId));
                break;
            case "readingLifeMainEventPage":
                // Opens the same screen as a web action whose view parameter is
                // readingLifeMainEventPage.
                Activity423MainActivity.start(activity);
                break;
        }
    }
}

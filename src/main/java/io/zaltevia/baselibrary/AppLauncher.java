/*
 * Opens screens in another application package by explicit component name, passing typed extras
 * under the key constants declared here. Every launcher follows one pattern: build an Intent, set
 * extras and sometimes FLAG_ACTIVITY_NEW_TASK, and point it at a fixed package and class. It then
 * asks the PackageManager whether any activity resolves. An empty result shows a short toast and
 * starts nothing; otherwise the activity is started. The nested constant classes hold the extra
 * keys and purchase-type codes that these launchers write.
 */
package io.zaltevia.baselibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.utils.ShowToast;

/**
 * App跳转工具类
 */

public class AppLauncher {

    /**
     * Extra key for the int category id, written by both knowledge market launchers.
     */
    public static final String TAB_CATEGORY_ID = "TAB_CATEGORY_ID";
    public static final String FRAGMENT_CONTENT_ACTIVITY_TARGET = "FRAGMENT_CONTENT_ACTIVITY_TARGET";
    public static final String MAIN_BUSINESS_TITLE = "MAIN_BUSINESS_TITLE";
    /**
     * Extra key under which myPurchasedActivity stores its int purchasedType argument, such as one
     * of the Purchased codes (LESSON 0, SINGLE_BUY 1, EBOOK 2, FEIFAN_ALBUM 3, each one more than
     * the last).
     */
    public static final String PURCHASED_TYPE = "PURCHASED_TYPE";

    /**
     * 购买的类型
     */
    public final class Purchased {
        /**
         * 课程
         */
        public static final int LESSON = 0;
        /**
         * 单卖
         */
        public static final int SINGLE_BUY = LESSON + 1;
        /**
         * 电子书
         */
        public static final int EBOOK = SINGLE_BUY + 1;
        /**
         * 非凡
         */
        public static final int FEIFAN_ALBUM = EBOOK + 1;
    }

    /**
     * Extra keys shared by the album detail launchers; FROM, PRE_ID and PRE_NAME are also written
     * by knowledgeMarketModuleListActivity, so renaming one changes the key that both launchers
     * write.
     */
    public final class Album {
        public static final String ALBUM_ID = "ALBUM_ID";
        public static final String FROM = "FROM";
        public static final String PRE_ID = "PRE_ID";
        public static final String PRE_NAME = "PRE_NAME";
        public static final String BOUGHT = "BOUGHT";

        /**
         * Written only by the albumDetailActivity overload that takes autoPlay; the other overload
         * omits it, so the receiving screen gets whatever default value it asks for.
         */
        public static final String AUTO_PLAY = "AUTO_PLAY";
    }

    /**
     * Key names for player state and duration extras; no launcher in this class writes them.
     */
    public final class Audio {
        public static final String PLAYER_STATE = "PLAYER_STATE";
        public static final String PLAYER_DURATION = "PLAYER_DURATION";
    }


    /**
     * 购买记录
     *
     * @param context
     */
    public static void transactionRecordsActivity(AppCompatActivity context) {
        // The target is addressed by package and class name as plain strings, so a moved or
        // renamed class makes the lookup below come back empty instead of failing at compile time.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.club.account.records.TransactionRecordsActivity"));
        // queryIntentActivities returns an empty list when no installed activity matches this
        // explicit component; the toast then replaces startActivity, which would otherwise throw
        // ActivityNotFoundException.
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 用户协议
     *
     * @param context
     */
    public static void regionEulaActivity(AppCompatActivity context) {
        // Unlike several launchers here, no FLAG_ACTIVITY_NEW_TASK is set, so the screen opens in
        // the caller's task.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.login.login.eula.EulaActivity"));

        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 我的账户
     *
     * @param context
     */
    public static void myAccountActivity(AppCompatActivity context) {
        // Delegates with a null intent so the overload below builds a fresh one.
        myAccountActivity(context,null);
    }

    /**
     * 我的账户
     *
     * @param context
     */
    public static void myAccountActivity(AppCompatActivity context, Intent intent) {
        // A caller-supplied intent keeps its extras but is modified in place: NEW_TASK is added
        // and its component is overwritten, so any component the caller set is lost.
        if (null == intent){
            intent = new Intent();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.club.account.MyAccountActivity"));
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 首页
     *
     * @param context
     */
    public static void mainActivity(AppCompatActivity context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.activity.MainActivity"));
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 学币店
     *
     * @param context
     */
    public static void knowledgeMarketListActivity(Context context, int categoryId) {
        // Takes a plain Context, so FLAG_ACTIVITY_NEW_TASK is required: on Android, starting an
        // activity from a non-activity context without it throws.
        Intent intent = new Intent();
        intent.putExtra(TAB_CATEGORY_ID, categoryId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.knowledgemarket.knowledgemarketList.KnowledgeMarketListActivity"));
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 课程
     *
     */
    public static void knowledgeMarketModuleListActivity(Context context, int categoryId, String mainTitle, String from, String preId, String preName) {
        // Null strings are stored as null extras rather than skipped, so the receiver sees the key
        // present with a null value.
        Intent intent = new Intent();
        intent.putExtra(TAB_CATEGORY_ID, categoryId);
        intent.putExtra(MAIN_BUSINESS_TITLE, mainTitle);
        intent.putExtra(Album.FROM, from);
        intent.putExtra(Album.PRE_ID, preId);
        intent.putExtra(Album.PRE_NAME, preName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.knowledgemarket.KnowledgeMainBusinessModuleListActivity"));
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 播放历史
     *
     */
    public static void playHistoryActivityForResult(AppCompatActivity activity, int requestCode) {
        // Carries no NEW_TASK flag; on Android that flag would make the result come back as
        // cancelled at once.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.club.history.PlayHistoryActivity"));
        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(activity, "找不到目标Activity");
        } else {
            // The result arrives in this activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 专辑详情
     *
     * @param context
     * @param albumId
     * @param from
     * @param preId
     * @param preName
     */
    public static void albumDetailActivity(Context context, long albumId, String from, String preId, String preName) {
        Intent intent = new Intent();
        // albumId is stored as a long, so it must be read with getLongExtra; an int getter would
        // not find it.
        intent.putExtra(Album.ALBUM_ID, albumId);
        intent.putExtra(Album.FROM, from);
        intent.putExtra(Album.PRE_ID, preId);
        intent.putExtra(Album.PRE_NAME, preName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.club.albumdetail.AlbumDetailActivity"));
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 专辑详情
     *
     * @param context
     * @param albumId
     * @param from
     * @param preId
     * @param preName
     * @param autoPlay
     */
    public static void albumDetailActivity(Context context, long albumId, String from, String preId, String preName, boolean autoPlay) {
        Intent intent = new Intent();
        intent.putExtra(Album.ALBUM_ID, albumId);
        intent.putExtra(Album.FROM, from);
        intent.putExtra(Album.PRE_ID, preId);
        intent.putExtra(Album.PRE_NAME, preName);
        // This put is the only difference from the overload above.
        intent.putExtra(Album.AUTO_PLAY, autoPlay);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.club.albumdetail.AlbumDetailActivity"));
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 我的购买
     *
     * @param context
     * @param purchasedType
     */
    public static void myPurchasedActivity(AppCompatActivity context, int purchasedType) {
        Intent intent = new Intent();
        // No FLAG_ACTIVITY_NEW_TASK here, matching the AppCompatActivity parameter.
        intent.putExtra(PURCHASED_TYPE, purchasedType);
        intent.setComponent(new ComponentName("io.zaltevia.valmeto",
                "io.zaltevia.valmeto.club.purchase.MyPurchasedActivity"));
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            ShowToast.Short(context, "找不到目标Activity");
        } else {
            context.startActivity(intent);
        }
    }
}

/*
 * Central launcher for screens owned by other feature modules: each static method packs its
 * arguments into Intent extras or an ARouter postcard, then hands the jump to a module's jump
 * provider, to ARouter, or to the platform directly. The nested classes hold the extra keys and
 * type codes that senders here and receiving screens must agree on. The ARouter jumps share one
 * callback shape in which only a missing route gives user feedback. Payment routing picks a
 * provider from a numeric product type, and the transaction-records jump starts its target only
 * after the platform resolves it.
 */
package io.zaltevia.lib.basic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.utils.ShowToast;

public class AppLauncher {
    /**
     * Lower-case key used for the payment source in toPayOrderActivity; Album.FROM holds the
     * upper-case "FROM", so a receiver has to read with the same constant the sender wrote with.
     */
    public static final String FROM = "from";
    public static final String GOODS_ID = "goodsId";
    public static final String PRODUCT_TYPE = "productType";
    public static final String FRAGMENT_CONTENT_ACTIVITY_TARGET = "FRAGMENT_CONTENT_ACTIVITY_TARGET";
    public static final String TAB_CATEGORY_ID = "TAB_CATEGORY_ID";
    public static final String MAIN_BUSINESS_TITLE = "MAIN_BUSINESS_TITLE";


    /**
     * Extra keys for album jumps; the album methods below and knowledgeMarketModuleListActivity
     * all write FROM, PRE_ID and PRE_NAME from here.
     */
    public final class Album {
        public static final String AUTO_PLAY = "AUTO_PLAY";
        public static final String ALBUM_ID = "ALBUM_ID";
        public static final String FROM = "FROM";
        public static final String PRE_ID = "PRE_ID";
        public static final String PRE_NAME = "PRE_NAME";
        public static final String BOUGHT = "BOUGHT";
    }

    public final class Audio {
        public static final String PLAYER_STATE = "PLAYER_STATE";
        public static final String PLAYER_DURATION = "PLAYER_DURATION";
    }

    /**
     * Purchase category codes 0 to 3, separate from the product type numbers that
     * toPayOrderActivity switches on.
     */
    public final class Purchased {

        /**
         * 课程
         */
        public static final int LESSON = 0;

        /**
         * 单本书籍
         */
        public static final int SINGLE_BUY = 1;

        /**
         * 电子书书籍
         */
        public static final int EBOOK = 2;

        /**
         * 非凡专辑
         */
        public static final int FEIFAN_ALBUM = 3;

    }

    /**
     * 回到主页
     *
     * @param activity
     */
    public static void mainActivity(final AppCompatActivity activity) {
        // The path string must match the route registered on the target screen, otherwise ARouter
        // calls onLost.
        ARouter.getInstance().build("/app/MainActivity")
                .navigation(activity, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        //找到了
                    }

                    // Only the lost case gives feedback; the found, arrival and interrupt
                    // callbacks are empty, so a jump blocked by an interceptor ends without any
                    // message.
                    @Override
                    public void onLost(Postcard postcard) {
                        //找不到了
                        ShowToast.Short(activity, "找不到目标Activity");
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        //跳转完了
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        //被拦截了
                    }
                });
    }

    /**
     * 专辑详情
     *
     * @param context
     */
    public static void albumDetailActivity(Context context, long albumId, String from, String pre_id, String pre_name) {
        // Extras go into an intent with no target class; the program jump provider receives it and
        // performs the album-detail start itself.
        Intent intent = new Intent();
        intent.putExtra(Album.ALBUM_ID, albumId);
        intent.putExtra(Album.FROM, from);
        intent.putExtra(Album.PRE_ID, pre_id);
        intent.putExtra(Album.PRE_NAME, pre_name);
        // NEW_TASK lets the start succeed when context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ProgramProviderManager.getProgramJumpProvider().launchAlbumDetailActivity(context, intent);
    }

    /**
     * 专辑详情
     *
     * @param context
     */
    public static void albumDetailActivity(Context context, long albumId, String from, String pre_id, String pre_name, boolean autoPlay) {
        // Same extras as the five-argument overload plus AUTO_PLAY; the shorter overload leaves
        // AUTO_PLAY out of the intent entirely.
        Intent intent = new Intent();
        intent.putExtra(Album.ALBUM_ID, albumId);
        intent.putExtra(Album.FROM, from);
        intent.putExtra(Album.PRE_ID, pre_id);
        intent.putExtra(Album.PRE_NAME, pre_name);
        intent.putExtra(Album.AUTO_PLAY, autoPlay);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ProgramProviderManager.getProgramJumpProvider().launchAlbumDetailActivity(context, intent);
    }


    /**
     * 播放历史Activity
     *
     * @param activity
     * @param requestCode
     */
    public static void playHistoryActivityForResult(final AppCompatActivity activity, int requestCode) {
        // Passing requestCode makes ARouter start the screen for a result, so the outcome returns
        // to activity's onActivityResult under that code.
        ARouter.getInstance().build("/app/PlayHistoryActivity")
                .navigation(activity, requestCode, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        //找到了
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        //找不到了
                        ShowToast.Short(activity, "找不到目标Activity");
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        //跳转完了
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        //被拦截了
                    }
                });
    }

    /**
     * 我的账户Activity
     *
     * @param activity
     */
    public static void myAccountActivity(final AppCompatActivity activity) {
        // A null intent means no extra arguments, and NEW_TASK is the only flag added.
        myAccountActivity(activity, null);
    }

    /**
     * 我的账户Activity
     *
     * @param activity
     */
    public static void myAccountActivity(final AppCompatActivity activity, Intent intent) {
        // Copies the caller intent's extras into the postcard and ORs its flags with NEW_TASK; for
        // example a caller flag of CLEAR_TOP gives NEW_TASK | CLEAR_TOP, while a null intent adds
        // 0 and leaves NEW_TASK alone.
        ARouter.getInstance()
                .build("/app/MyAccountActivity")
                .with(intent != null ? intent.getExtras() : null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (intent != null ? intent.getFlags() : 0))
                .navigation(activity, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    // As in the other ARouter jumps, a missing route is the only outcome reported
                    // to the user.
                    @Override
                    public void onLost(Postcard postcard) {
                        ShowToast.Short(activity, "找不到目标Activity");
                    }

                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                    }
                });
    }

    /**
     * 知识超市主页
     *
     * @param context       context
     * @param tabCategoryId tabCategoryId
     */
    public static void knowledgeMarketListActivity(Context context, int tabCategoryId) {
        // Only the tab category travels, under the outer TAB_CATEGORY_ID key, and unlike the album
        // jumps no NEW_TASK flag is set here.
        Intent intent = new Intent();
        intent.putExtra(TAB_CATEGORY_ID, tabCategoryId);
        ProgramProviderManager.getProgramJumpProvider().launchKnowledgeMarketListActivity(context, intent);
    }


    /**
     * 知识超市模块列表
     *
     * @param context           context
     * @param tabCategoryId     tabCategoryId
     * @param mainBusinessTitle mainBusinessTitle
     */
    public static void knowledgeMarketModuleListActivity(Context context,
                                                         int tabCategoryId,
                                                         String mainBusinessTitle,
                                                         String from,
                                                         String pre_id,
                                                         String pre_name) {
        // Mixes the outer keys for tab and title with the Album keys for source and previous-page
        // fields, so the receiving list screen has to read each value with the same constant.
        Intent intent = new Intent();
        intent.putExtra(TAB_CATEGORY_ID, tabCategoryId);
        intent.putExtra(MAIN_BUSINESS_TITLE, mainBusinessTitle);
        intent.putExtra(Album.FROM, from);
        intent.putExtra(Album.PRE_ID, pre_id);
        intent.putExtra(Album.PRE_NAME, pre_name);

        ProgramProviderManager.getProgramJumpProvider().launchKnowledgeMainBusinessModuleListActivity(context, intent);
    }

    /**
     * 跳转用户协议页面
     *
     * @param activity activity
     */
    public static void regionEulaActivity(AppCompatActivity activity) {
        // Hands the whole jump to the login module's jump provider; no extras or context are
        // passed to it.
        LoginCompManager.getLoginJumpProvider().jumpEulaActivity();
    }

    /**
     * 根据商品类型跳转对应的支付订单页面
     */
    public static void toPayOrderActivity(AppCompatActivity activity, String goodsId, int type, String from) {

        Intent intent = new Intent();
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(PRODUCT_TYPE, type);
        intent.putExtra(FROM, from);

        // Routes by product type: 4, 5 and 20 go to the general pay order screen, 8 to the e-book
        // pay screen, 21 and 22 to the Feifan module, 9 to theme package payment; for example type
        // 8 with goodsId "A1" calls the e-book provider with (activity, 8, "A1", from).
        if (type == 4 ||
                type == 5 ||
                type == 20) {
            // The type is passed through, so one pay order screen serves all three types.
            AppProviderManager.getAppJumpProvider().launchPayOrderActivity(activity, type, goodsId, from);
        } else if (type == 8) {
            AppProviderManager.getAppJumpProvider().launchEBookPayActivityy(activity, type, goodsId, from);
        } else if (type == 21 || type == 22) {
            //非凡 专栏购买
            FeifanProviderManager.getFeifanJumpProvider().jumpFeiFanPayOrderActivity(activity, goodsId, type, from);
        } else if (type == 9) {
            //主题包专栏购买
            AppProviderManager.getAppJumpProvider().launchThemePackagePayActivity(activity, goodsId);
        } else {
            // Any other type, including 0 or a negative value, shows an error toast and starts
            // nothing.
            ShowToast.Short(activity, "错误的订单信息");
        }
    }

    /**
     * 交易记录
     */
    public static void transactionRecordsActivity(AppCompatActivity activity) {
        // Addresses an explicit component by package and class name, not through a route or a
        // provider.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("io.zaltevia.valmeto", "io.zaltevia.valmeto.club.account.records.TransactionRecordsActivity"));
        PackageManager packageManager = activity.getPackageManager();
        // Resolving first means startActivity is never called for a component the platform cannot
        // find, which would otherwise throw ActivityNotFoundException.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When nothing resolves, the method returns silently without a toast, unlike the ARouter
        // jumps.
        if (!resolveInfoList.isEmpty()) {
            activity.startActivity(intent);
        }
    }

}

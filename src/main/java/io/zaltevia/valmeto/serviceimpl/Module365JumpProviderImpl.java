/*
 * Opens screens, dialogs and fragments of this app for other modules, which reach it through
 * ARouter as an I365JumpProvider. Some methods build an ARouter Postcard from a route path and
 * extras and then navigate, a few with a request code so the calling activity gets a result back.
 * Others call a static launch method on the target class, or hand off to the ebook module's jump
 * provider. launchWXPayEntryActivity copies a known set of payment keys from a Bundle. The two
 * launchPosterCodeFragment overloads build the fragment's arguments themselves and add it to the
 * activity's fragment manager.
 */
package io.zaltevia.valmeto.serviceimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.app.module365.expose.jump.I365JumpProvider;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.valmeto.club.medal.MyMedalActivity;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.contentactivty.IdeaListActivity;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareFragment;
import io.zaltevia.valmeto.contentactivty.poster.PosterCodeFragment;
import io.zaltevia.valmeto.fragment.AudioPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.TimerSwitchFragment;
import io.zaltevia.valmeto.fragment.VideoPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.VideoPlayerSpeedFullScreenFragment;
import io.zaltevia.valmeto.invoice.OrderDetailActivity;
import io.zaltevia.valmeto.invoice.OrderProductTypeListActivity;
import io.zaltevia.valmeto.module.book.ui.fragment.VipPayDialogFragment;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * Other modules find this jump provider only by this route string, so renaming it breaks their
 * lookups.
 */
@Route(path = "/component/AppJProviderImpl")
public class Module365JumpProviderImpl implements I365JumpProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void launchReportSubmitDialogActivity(String id) {
        // The id travels as the string extra resource_id, and navigation() is called without a
        // context, so ARouter starts the route from the context it was initialized with.
        ARouter.getInstance().build("/app/ReportSubmitDialogActivity")
                .withString("resource_id", id)
                .navigation();
    }

    @Override
    public void launchMyPurchasedActivity(AppCompatActivity context, int defaultType) {
        // Only defaultType travels to the target, as the int extra PURCHASED_TYPE.
        ARouter.getInstance().build("/app/MyPurchasedActivity")
                .withInt("PURCHASED_TYPE", defaultType)
                .navigation();
    }

    @Override
    public void launchOfficialNotificationActivity(AppCompatActivity context, long id, int projectType) {
        // id and projectType travel under the extra names NOTIFICATION_ID and NOTIFICATION_TYPE.
        ARouter.getInstance().build("/app/OfficialNotificationActivity")
                .withLong("NOTIFICATION_ID", id)
                .withInt("NOTIFICATION_TYPE", projectType)
                .navigation();
    }

    @Override
    public void launchCommentListActivity(AppCompatActivity context, long id, String title) {
        // navigation(context, 2007) starts the activity for a result with request code 2007, so
        // the result comes back to context's onActivityResult, where the caller must check for
        // 2007.
        ARouter.getInstance().build("/app/CommentListActivity")
                .withLong("id", id)
                .withString("title", title)
                .navigation(context, 2007);
    }

    @Override
    public void launchWXPayEntryActivity(Bundle b) {
        // The postcard is built first so that only the extras actually present in b can be
        // attached.
        Postcard postcard = ARouter.getInstance().build("/app/WXPayEntryActivity");
        // A null bundle is allowed: the activity still opens, with no extras.
        if (b != null) {
            // Each key is copied only when present, so an absent key stays absent instead of
            // arriving as 0, false or null. With years=2 and aliPayResult set, the postcard
            // carries just those two extras, and keys not in this list are dropped.
            if (b.containsKey("orderCompletePopupType")) {
                postcard.withInt("orderCompletePopupType", b.getInt("orderCompletePopupType"));
            }
            if (b.containsKey("aliPayResult")) {
                postcard.withString("aliPayResult", b.getString("aliPayResult"));
            }
            if (b.containsKey("years")) {
                postcard.withInt("years", b.getInt("years"));
            }
            if (b.containsKey("sending_auth")) {
                postcard.withBoolean("sending_auth", b.getBoolean("sending_auth"));
            }
            if (b.containsKey("coinPayResult")) {
                postcard.withString("coinPayResult", b.getString("coinPayResult"));
            }
            if (b.containsKey("DIALOG_DIRECT_PAYMENT")) {
                postcard.withBoolean("DIALOG_DIRECT_PAYMENT", b.getBoolean("DIALOG_DIRECT_PAYMENT"));
            }
            if (b.containsKey("UNION_PAY_RESULT")) {
                postcard.withString("UNION_PAY_RESULT", b.getString("UNION_PAY_RESULT"));
            }
            if (b.containsKey("UNION_PAY_ACTIVITY")) {
                postcard.withString("UNION_PAY_ACTIVITY", b.getString("UNION_PAY_ACTIVITY"));
            }
            if (b.containsKey("UNION_PAY_IS_BY_POP")) {
                postcard.withBoolean("UNION_PAY_IS_BY_POP", b.getBoolean("UNION_PAY_IS_BY_POP"));
            }
        }
        // Navigation runs once, after every copied extra is on the postcard.
        postcard.navigation();
    }

    @Override
    public Observable<Integer> launchCoinRechargeConfirmFragment(AppCompatActivity context, int id, double cost, int coins, String orderId, String source, String sourceId) {
        // This overload passes whole coins plus source and sourceId; the other passes offerCoins
        // as a double and no source. Both return the fragment's Observable unchanged.
        return CoinRechargeConfirmFragment.launch(context, id, cost, coins, orderId, source, sourceId);
    }


    @Override
    public Observable<Integer> launchCoinRechargeConfirmFragment(AppCompatActivity context, int id, double cost, double offerCoins, String orderId) {
        return CoinRechargeConfirmFragment.launch(context, id, cost, offerCoins, orderId);
    }

    @Override
    public void launchOrderDetailActivity(AppCompatActivity context, long id, int projectType) {
        OrderDetailActivity.launch(context, id, projectType);
    }


    @Override
    public void launchTimerSwitchFragment(AppCompatActivity context, String source, String sourceId) {
        TimerSwitchFragment.launch(context, source, sourceId);
    }

    @Override
    public void launchTimerSwitchFragment(AppCompatActivity context) {
        TimerSwitchFragment.launch(context);
    }

    @Override
    public void launchAudioPlayerSpeedFragment(FragmentActivity fragmentActivity, String keyId, long audioId, int userId) {
        AudioPlayerSpeedFragment.launch(fragmentActivity, keyId, audioId, userId);
    }

    @Override
    public void launchSelectAreaActivity(AppCompatActivity context) {
        // Request code 1003 comes back to context's onActivityResult. This route lives under
        // /selectAddress, not /app.
        ARouter.getInstance().build("/selectAddress/SelectAreaActivity").navigation(context, 1003);
    }

    @Override
    public void launchVideoPlayerSpeedFragment(FragmentManager fragmentManager, String keyId, long audioId, int userId) {
        // The overloads differ only in what they pass besides keyId and audioId: userId here, or
        // source and sourceId in the next one. Both pass straight through.
        VideoPlayerSpeedFragment.launch(fragmentManager, keyId, audioId, userId);
    }

    @Override
    public void launchVideoPlayerSpeedFragment(FragmentManager fragmentManager, String keyId, long audioId, String source, long sourceId) {
        VideoPlayerSpeedFragment.launch(fragmentManager, keyId, audioId, source, sourceId);
    }

    @Override
    public void launchVideoPlayerSpeedFullScreenFragment(FragmentManager fragmentManager, String keyId, long audioId, String source, long sourceId) {
        VideoPlayerSpeedFullScreenFragment.launch(fragmentManager, keyId, audioId, source, sourceId);
    }

    @Override
    public void launchVideoPlayerSpeedFullScreenFragment(FragmentManager fragmentManager, String keyId, long audioId, int userId) {
        VideoPlayerSpeedFullScreenFragment.launch(fragmentManager, keyId, audioId, userId);
    }

    @Override
    public void launchPMyMedalActivity(AppCompatActivity context) {
        MyMedalActivity.launch(context);
    }


    @Override
    public void launchViewPictureFragment(FragmentActivity context, String keyId, String containerId, long albumId, String albumName, long chapterId, long audioId, long id, boolean canBeSave, int isReference, String keySource, int resourceType) {
        ViewPictureFragment.launch(context, keyId, containerId, albumId, albumName, chapterId, audioId, id, canBeSave, isReference, keySource, resourceType);

    }

    @Override
    public void launchEBookPayActivityy(AppCompatActivity appCompatActivity, int deep, @NotNull String ebookId, String source) {
        // Hands off to whatever jump provider EbookProviderManager returns at call time, passing
        // ebookId and null.
        EbookProviderManager.getEbookJumpProvider().jumpEBookPayActivity(ebookId, null);
    }

    @Override
    public void launchThemePackagePayActivity(AppCompatActivity appCompatActivity, String themePackId) {
        EbookProviderManager.getEbookJumpProvider().jumpThemePackagePayActivity(themePackId);
    }

    @Override
    public void launchPayOrderActivity(Activity appCompatActivity, int productType, @NotNull String productId, String place) {
        PayOrderActivity.launch(appCompatActivity, productType, productId, place);
    }

    @Override
    public void launchOrderProductTypeListActivity(Context context) {
        OrderProductTypeListActivity.launch(context);
    }


    @Override
    public void jumpContentShareFragment(FragmentActivity context, ContentShareModel model, long contentId,
                                         int source, int position, boolean isThemePack, long packetId, int fragmentCode, String containerId) {
        ContentShareFragment.launch(context, model, contentId, source, position, isThemePack, packetId, fragmentCode, containerId);
    }

    @Override
    public void launchPosterCodeFragment(
            FragmentActivity context,
            long fragmentId,
            String source,
            int projectType,
            long bookId,
            String title,
            String shareType
    ) {
        FragmentManager manager = context.getSupportFragmentManager();
        // Inputs go in as Bundle arguments, which survive the fragment being recreated, unlike
        // values passed to a constructor.
        Bundle bundle = new Bundle();
        bundle.putLong("FRAGMENT_ID", fragmentId);
        bundle.putString("SOURCE", source);
        bundle.putInt("PROJECT_TYPE", projectType);
        bundle.putLong("BOOK_ID", bookId);
        bundle.putString("BOOK_TITLE", title);
        bundle.putString("SHARE_TYPE", shareType);
        // Fragment.instantiate creates the class by reflection through its public no-argument
        // constructor and sets the bundle as its arguments.
        PosterCodeFragment posterCodeFragment = (PosterCodeFragment) Fragment.instantiate(context, PosterCodeFragment.class.getName(), bundle);
        // The fragment is added with a tag and no container view, so it needs no layout slot.
        // commitAllowingStateLoss does not throw if the activity's state is already saved, but the
        // add can then be lost on restore. Nothing checks for an existing fragment with this tag,
        // so two calls add two fragments.
        manager.beginTransaction().add(posterCodeFragment, "PosterCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void launchIdeaListActivity(Activity activity, long projectId, String title, String imageUrl, int projectType) {
        IdeaListActivity.launch(activity, projectId, title, imageUrl, projectType);
    }

    @Override
    public void launchVipPayDialogFragment(AppCompatActivity context, String source) {
        VipPayDialogFragment.launch(context, source);
    }

    @Override
    public void launchPosterCodeFragment(FragmentActivity context, long fragmentId, String source, int projectType, long bookId, String title) {
        // Same steps as the seven-argument overload, except that no SHARE_TYPE is put, so the
        // fragment's arguments lack that key.
        FragmentManager manager = context.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong("FRAGMENT_ID", fragmentId);
        bundle.putString("SOURCE", source);
        bundle.putInt("PROJECT_TYPE", projectType);
        bundle.putLong("BOOK_ID", bookId);
        bundle.putString("BOOK_TITLE", title);
        PosterCodeFragment posterCodeFragment = (PosterCodeFragment) Fragment.instantiate(context, PosterCodeFragment.class.getName(), bundle);
        manager.beginTransaction().add(posterCodeFragment, "PosterCodeFragment").commitAllowingStateLoss();
    }

}

/*
 * Implements the cross-module jump interface by opening this module's screens and dialogs for
 * callers that hold only the interface, found through ARouter at the path on the class. Most
 * methods hand their arguments to a static launch or showActivity on the target class. A few build
 * an ARouter postcard from a route path and extras, and the two poster methods add a fragment
 * themselves. Methods sharing a name differ in argument types and count and go to the matching
 * overload of the target. No state is kept between calls, and init does nothing.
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

import io.zaltevia.valmeto.club.medal.MyMedalActivity;
import io.zaltevia.valmeto.club.vip.CoinRechargeConfirmFragment;
import io.zaltevia.valmeto.contentactivty.IdeaListActivity;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareFragment;
import io.zaltevia.valmeto.contentactivty.poster.PosterCodeFragment;
import io.zaltevia.valmeto.ebook.activity.EBookPayActivity;
import io.zaltevia.valmeto.ebook.activity.ThemePackagePayActivity;
import io.zaltevia.valmeto.fragment.AudioPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.TimerSwitchFragment;
import io.zaltevia.valmeto.fragment.VideoPlayerSpeedFragment;
import io.zaltevia.valmeto.fragment.VideoPlayerSpeedFullScreenFragment;
import io.zaltevia.valmeto.invoice.OrderDetailActivity;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.zaltevia.valmeto.viewpicture.ViewPictureFragment;
import io.zaltevia.lib.basic.component.app.Interactive.IAppJumpProvider;
import io.zaltevia.lib.basic.model.ContentShareModel;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * Callers resolve this service by this exact path string, which differs from the class name, so
 * changing it breaks every lookup through the interface.
 */
@Route(path = "/component/AppJProviderImpl")
public class AppJumpProviderImpl implements IAppJumpProvider {

    @Override
    public void init(Context context) {

    }

    /**
     *  启动内容分享/发送好友
     */
    @Override
    public void jumpContentShareFragment(FragmentActivity activity, ContentShareModel shareModel, long contentId, int contentType, int weChatSource, boolean isFeifan, long projectId, int bgImageType, String resourcesAsId) {
        // The share model arrives as the basic library's type. sameFields copies it by a JSON
        // round trip into the base library's ContentShareModel that ContentShareFragment takes, so
        // fields are matched by name, and a field present on only one side is dropped or left at
        // its default.
        ContentShareFragment.launch(activity, AppMethondProviderImpl.sameFields(shareModel, io.zaltevia.baselibrary.bean.common.ContentShareModel.class), contentId, contentType, weChatSource, isFeifan, projectId, bgImageType, resourcesAsId);
    }

    /**
     *  启动音频播放速度选择界面
     */
    @Override
    public void launchAudioPlayerSpeedFragment(FragmentActivity activity, String sourceId, long newColumnId, int newColumnType) {
        AudioPlayerSpeedFragment.launch(activity, sourceId, newColumnId, newColumnType);
    }

    /**
     * 充值金额确认界面
     */
    @Override
    public Observable<Integer> launchCoinRechargeConfirmFragment(AppCompatActivity activity, int sourcePage, double typesPre, double presentCoins, String sourceId) {
        // The Observable comes straight from the fragment's launch, so subscribers receive
        // whatever Integer values that fragment emits.
        return CoinRechargeConfirmFragment.launch(activity, sourcePage, typesPre, presentCoins, sourceId);
    }

    /**
     *  购买电子书启动收银台
     */
    @Override
    public void launchEBookPayActivityy(AppCompatActivity activity, int friendState, @NotNull String bookId, String pageTime) {
        EBookPayActivity.showActivity(activity, bookId);

    }

    /**
     *  启动随想列表
     */
    @Override
    public void launchIdeaListActivity(Activity activity, long sourceId, String sourceWord, String bookPrice, int ideaBgImg) {
        IdeaListActivity.launch(activity, sourceId, sourceWord, bookPrice, ideaBgImg);
    }

    /**
     *  启动购买记录
     */
    @Override
    public void launchMyPurchasedActivity(AppCompatActivity activity, int bookingNo) {
        // The screen is opened by route path instead of by class, so no import is needed; the int
        // travels under the key PURCHASED_TYPE, and the target reads it by that key. navigation()
        // without a context lets ARouter start it from its own context.
        ARouter.getInstance().build("/app/MyPurchasedActivity")
                .withInt("PURCHASED_TYPE",bookingNo)
                .navigation();
    }
    /**
     *  启动系统消息
     */
    @Override
    public void launchOfficialNotificationActivity(AppCompatActivity activity, long sourceId, int courseId) {
        // This is the same path-based launch: sourceId is sent as NOTIFICATION_ID and courseId as
        // NOTIFICATION_TYPE.
        ARouter.getInstance().build("/app/OfficialNotificationActivity")
                .withLong("NOTIFICATION_ID",sourceId)
                .withInt("NOTIFICATION_TYPE",courseId)
                .navigation();
    }

    /**
     *  订单详情
     */
    @Override
    public void launchOrderDetailActivity(AppCompatActivity activity, long orderId, int type) {
        OrderDetailActivity.launch(activity, orderId, type);
    }

    /**
     *  启动我的勋章
     */
    @Override
    public void launchPMyMedalActivity(AppCompatActivity activity) {
        MyMedalActivity.launch(activity);
    }

    /**
     *  收银台
     */
    @Override
    public void launchPayOrderActivity(Activity activity, int sourcePage, @NotNull String sourceWord, String pageTime) {
        PayOrderActivity.launch(activity, sourcePage, sourceWord, pageTime);

    }

    /**
     *  分享海报
     */
    @Override
    public void launchPosterCodeFragment(FragmentActivity activity, long position, String intro, int bookId, long bookType, String bookTitle) {
        // The poster fragment is attached without a container view, found only by its tag
        // PosterCodeFragment.
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // Values are stored by key, not by parameter name: the int third argument goes under
        // PROJECT_TYPE and the long fourth under BOOK_ID, and the fragment reads them by those
        // keys.
        bundle.putLong("FRAGMENT_ID", position);
        bundle.putString("SOURCE", intro);
        bundle.putInt("PROJECT_TYPE", bookId);
        bundle.putLong("BOOK_ID", bookType);
        bundle.putString("BOOK_TITLE", bookTitle);
        // instantiate builds the fragment through its no-argument constructor and sets the bundle
        // as its arguments, so the values survive re-creation of the fragment.
        PosterCodeFragment fragment = (PosterCodeFragment) Fragment.instantiate(activity, PosterCodeFragment.class.getName(), bundle);
        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state, but in that case the add can be lost if the activity is later restored.
        fm.beginTransaction().add(fragment, "PosterCodeFragment").commitAllowingStateLoss();
    }

    /**
     *  主题包购买收银台
     */
    @Override
    public void launchThemePackagePayActivity(AppCompatActivity activity, String sourceId) {
        ThemePackagePayActivity.showActivity(activity, sourceId);
    }

    /**
     * 定时开关
     */
    @Override
    public void launchTimerSwitchFragment(AppCompatActivity activity, String articleName, String sourceId) {
        TimerSwitchFragment.launch(activity, articleName, sourceId);
    }

    /**
     *  视频播放速度选择界面
     */
    @Override
    public void launchVideoPlayerSpeedFragment(FragmentManager newActivity, String shelfDetailBean, long bookId, int id) {
        VideoPlayerSpeedFragment.launch(newActivity, shelfDetailBean, bookId, id);
    }

    /**
     *  全屏播放页面选择播放速度
     */
    @Override
    public void launchVideoPlayerSpeedFullScreenFragment(FragmentManager fm, String url, long originId, int originType) {
        VideoPlayerSpeedFullScreenFragment.launch(fm, url, originId, originType);
    }

    /**
     *  查看大图
     */
    @Override
    public void launchViewPictureFragment(FragmentActivity activity, String mSharedValue, String projectId, long bookId, String projectName, long initImagePosition, long sequenceId, long bookType, boolean isOneTime, int projectType, String bookName, int singlePage) {
        ViewPictureFragment.launch(activity, mSharedValue, projectId, bookId, projectName, initImagePosition, sequenceId, bookType, isOneTime, projectType, bookName, singlePage);
    }

    /**
     *  微信支付
     */
    @Override
    public void launchWXPayEntryActivity(Bundle bundle) {
        // Only the listed keys are copied from the bundle into the route extras, each under the
        // same key and type. A key that is absent adds no extra, so the target falls back to its
        // own default.
        Postcard postcard = ARouter.getInstance().build("/app/WXPayEntryActivity");
        // A null bundle skips all copying and opens the payment result screen with no extras.
        if (null != bundle) {
            if (bundle.containsKey("orderCompletePopupType")) {
                int orderCompletePopupType = bundle.getInt("orderCompletePopupType");
                postcard.withInt("orderCompletePopupType", orderCompletePopupType);
            }
            if (bundle.containsKey("aliPayResult")) {
                String aliPayResult = bundle.getString("aliPayResult");
                postcard.withString("aliPayResult", aliPayResult);
            }
            if (bundle.containsKey("years")) {
                int years = bundle.getInt("years");
                postcard.withInt("years", years);
            }
            if (bundle.containsKey("sending_auth")) {
                boolean sendingAuth = bundle.getBoolean("sending_auth");
                postcard.withBoolean("sending_auth", sendingAuth);
            }
            if (bundle.containsKey("coinPayResult")) {
                String coinPayResult = bundle.getString("coinPayResult");
                postcard.withString("coinPayResult", coinPayResult);
            }
            if (bundle.containsKey("years")) {
                int years = bundle.getInt("years");
                postcard.withInt("years", years);
            }
        }
        postcard.navigation();
    }

    /**
     * 充值金额确认界面
     */
    @Override
    public Observable<Integer> launchCoinRechargeConfirmFragment(AppCompatActivity activity, int friendState, double typesPre, int presentCoins, String sourceId, String sourceWord, String pageTime) {
        // This overload takes an int coin count and extra source fields, and it also returns the
        // fragment's result stream.
        return CoinRechargeConfirmFragment.launch(activity, friendState, typesPre, presentCoins, sourceId, sourceWord, pageTime);
    }

    /**
     * 定时开关
     */
    @Override
    public void launchTimerSwitchFragment(AppCompatActivity activity) {
        // With no arguments, this delegates to the fragment's argument-free launch.
        TimerSwitchFragment.launch(activity);
    }

    /**
     *  视频播放速度选择界面
     */
    @Override
    public void launchVideoPlayerSpeedFragment(FragmentManager newActivity, String shelfDetailBean, long bookId, String id, long columnId) {
        // In this overload the id is a String and a column id is added; both go to the fragment's
        // matching overload.
        VideoPlayerSpeedFragment.launch(newActivity, shelfDetailBean, bookId, id, columnId);
    }

    /**
     *  全屏播放页面选择播放速度
     */
    @Override
    public void launchVideoPlayerSpeedFullScreenFragment(FragmentManager fm, String url, long originId, String originType, long columnId) {
        // The origin type is a String here, with a column id added, and both pass through to the
        // full-screen fragment's matching overload.
        VideoPlayerSpeedFullScreenFragment.launch(fm, url, originId, originType, columnId);
    }

    /**
     *  分享海报
     */
    @Override
    public void launchPosterCodeFragment(FragmentActivity activity, long position, String intro, int bookId, long bookType, String bookName, String keyWords) {
        // Builds the same arguments as the six-argument version, adds keyWords under SHARE_TYPE,
        // then attaches the fragment the same way under the same tag.
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong("FRAGMENT_ID", position);
        bundle.putString("SOURCE", intro);
        bundle.putInt("PROJECT_TYPE", bookId);
        bundle.putLong("BOOK_ID", bookType);
        bundle.putString("BOOK_TITLE", bookName);
        bundle.putString("SHARE_TYPE", keyWords);
        PosterCodeFragment fragment = (PosterCodeFragment) Fragment.instantiate(activity, PosterCodeFragment.class.getName(), bundle);
        fm.beginTransaction().add(fragment, "PosterCodeFragment").commitAllowingStateLoss();
    }
}

/*
 * Contract for opening App-module screens from other modules: callers pass a host activity or
 * FragmentManager plus the identifiers the target screen needs. Most methods return nothing. The
 * two coin-recharge confirmations return an Observable<Integer>, so the caller subscribes to
 * receive an integer result. Several names are overloaded with different argument lists, so the
 * argument types decide which form is called.
 */
package io.zaltevia.lib.basic.component.app.Interactive;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.lib.basic.model.ContentShareModel;
import io.zaltevia.lib.basic.pay.PayConstant;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * description：App 页面跳转暴露<br/>
 */
public interface IAppJumpProvider extends IProvider {



    /**
     * Form taking a URL, an id and an int mode; the overload below instead takes a fragment tag,
     * an audio book id, a first classify tag name and a book tag id.
     */
    void launchVideoPlayerSpeedFragment(FragmentManager fragmentManager, String url, long id, int mode);

    void launchVideoPlayerSpeedFragment(FragmentManager fragmentManager, String tagSimpleFragment, long audioBookId, String firstClassifyTagName, long bookTagId);


    /**
     * Full-screen counterpart of the pair above, with the same two argument lists.
     */
    void launchVideoPlayerSpeedFullScreenFragment(FragmentManager fragmentManager, String url, long id, int mode);

    void launchVideoPlayerSpeedFullScreenFragment(FragmentManager fragmentManager, String tagSimpleFragment, long audioBookId, String firstClassifyTagName, long bookTagId);

    void jumpContentShareFragment(FragmentActivity fragmentActivity, ContentShareModel childModel, long bookId, int bookType, int rightType, boolean isUnlockStatus, long contentId, int albumListenType, String fromTag);

    void launchPosterCodeFragment(FragmentActivity fragmentActivity, long bookId, String bookName, int bookType, long contentId, String contentName);

    void launchWXPayEntryActivity(Bundle bundle);

    /**
     * 跳到我的已购页
     *
     * @param activity
     */
    void launchMyPurchasedActivity(AppCompatActivity activity, int type);

    /**
     * 跳到订单详情
     */
    void launchOrderDetailActivity(AppCompatActivity activity, long audioTextBookId, int albumType);

    /**
     * 跳到官方通知页
     */
    void launchOfficialNotificationActivity(AppCompatActivity activity, long soundId, int type);

    /**
     * The caller subscribes to the returned Observable to get an Integer result; this form passes
     * the coin count as a double.
     */
    Observable<Integer> launchCoinRechargeConfirmFragment(AppCompatActivity activity, int comboId, double coinCount, double amount, String giftCoinCount);

    void launchTimerSwitchFragment(AppCompatActivity activity);


    /**
     * Overload that adds an int append argument, passes the coin count as a String and adds a
     * suitable-scene string.
     */
    Observable<Integer> launchCoinRechargeConfirmFragment(AppCompatActivity activity, int comboId, double amount, int append, String coinCount, String giftCoinCount, String suitableScene);

    void launchAudioPlayerSpeedFragment(FragmentActivity fragmentActivity, String atlasAudioUrl, long atlasId, int albumListenType);

    void launchPayOrderActivity(Activity activity, @PayConstant.ProductTypeModel int id, @NotNull String albumId, String extra);

    void launchIdeaListActivity(Activity activity, long audioBookId, String name, String coverUrl, int type);

    void launchEBookPayActivityy(AppCompatActivity activity, @PayConstant.ProductTypeModel int type, @NotNull String id, String extra);

    /**
     * 跳到主题包支付页
     *
     * @param activity
     * @param themeId
     */
    void launchThemePackagePayActivity(AppCompatActivity activity, String themeId);

    /**
     * Overload of launchTimerSwitchFragment that also passes a classify string and an order id.
     */
    void launchTimerSwitchFragment(AppCompatActivity activity, String classify, String orderId);

    /**
     * 打开图片查看页
     */
    void launchViewPictureFragment(FragmentActivity fragmentActivity, String title, String atlasInfoModels, long atlasId, String atlasName, long atlasAudioId, long audioTextBookId, long coverUrl, boolean isDetailPage, int position, String fromPage, int CCTipsShowCount);

    /**
     * 打开海报二维码页
     */
    void launchPosterCodeFragment(FragmentActivity activity, long id, String albumName, int activityType, long contentId, String contentName, String ext);

    /**
     * 跳到我的勋章
     * @param activity
     */
    void launchPMyMedalActivity(AppCompatActivity activity);
}

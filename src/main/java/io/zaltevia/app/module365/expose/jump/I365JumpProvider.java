/*
 * Declares the navigation service of the 365 module as an ARouter IProvider, obtained through
 * AppProviderManager.getAppJumpProvider. Each method takes the host it launches from and the
 * identifiers the target needs. The host may be an Activity, FragmentActivity, AppCompatActivity,
 * Context or FragmentManager. Two methods take only a Bundle or an id string. All methods return
 * void except the two coin-recharge methods, which return an Observable<Integer> that the caller
 * subscribes to.
 */
package io.zaltevia.app.module365.expose.jump;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.constant.PayConstant;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface I365JumpProvider extends IProvider {

    /**
     * The host must be an AppCompatActivity, so a caller holding only a Context or
     * FragmentActivity cannot use this method.
     */
    void launchCommentListActivity(AppCompatActivity activity, long id, String title);

    /**
     * 查看图片
     */
    void launchViewPictureFragment(FragmentActivity activity, String title, String url, long actId,
                                   String tag, long id, long beginTime, long endTime,
                                   boolean isOpenFullScreen, int contentType, String avatarUrl, int androidExitTransition);

    /**
     * type is a plain int with no annotation, unlike productType in launchPayOrderActivity, which
     * is checked against PayConstant.ProductTypeModel.
     */
    void launchOrderDetailActivity(AppCompatActivity activity, long orderId, int type);

    /**
     * 跳转消息中心
     */
    void launchOfficialNotificationActivity(AppCompatActivity activity, long bookId, int contentType);

    /**
     * 跳转订单类型选择
     *
     * @param context
     */
    void launchOrderProductTypeListActivity(Context context);

    /**
     * trackId is an int while sourceId and albumId are longs, so a caller holding a long track id
     * must narrow it. imagePath is passed next to shareModel as a separate argument.
     */
    void jumpContentShareFragment(FragmentActivity activity, ContentShareModel shareModel, long sourceId, int albumType, int type, boolean isBook, long albumId, int trackId, String imagePath);

    /**
     * Seven-argument overload that adds extraCover after albumCover. Callers without a second
     * cover use the six-argument form below.
     */
    void launchPosterCodeFragment(FragmentActivity activity, long sourceId, String title, int albumType, long albumId,
                                  String albumCover,String extraCover);

    /**
     * Same as the overload above but without extraCover; the argument count alone picks between
     * the two.
     */
    void launchPosterCodeFragment(FragmentActivity activity, long sourceId, String title, int albumType, long albumId, String albumCover);

    /**
     * 启动音频播放器速度调节Fragment
     *
     * @param activity
     * @param sourceId
     * @param albumId
     * @param speed
     */
    void launchAudioPlayerSpeedFragment(FragmentActivity activity, String sourceId, long albumId, int speed);



    /**
     * 调册视频播放速度调用
     *
     * @param fragmentManager
     * @param sourceId
     * @param albumId
     * @param speed
     */
    void launchVideoPlayerSpeedFragment(FragmentManager fragmentManager, String sourceId, long albumId, int speed);

    /**
     * Overload that replaces the int speed with a String liveId and a long startTime.
     */
    void launchVideoPlayerSpeedFragment(FragmentManager fragmentManager, String sourceId, long albumId, String liveId, long startTime);

    /**
     * 全屏下调册视频播放速度调用
     *
     * @param fragmentManager
     * @param sourceId
     * @param albumId
     * @param speed
     */
    void launchVideoPlayerSpeedFullScreenFragment(FragmentManager fragmentManager, String sourceId, long albumId, int speed);

    /**
     * Same split as the windowed overloads: this full-screen variant takes liveId and startTime
     * instead of speed.
     */
    void launchVideoPlayerSpeedFullScreenFragment(FragmentManager fragmentManager, String sourceId, long albumId, String liveId, long startTime);
    /**
     *    跳转到主题购买页面
     */
    void launchThemePackagePayActivity(AppCompatActivity context, String themePackagePriceId);

    /**
     * 跳转到定时关闭设置
     *
     * @param activity
     */
    void launchTimerSwitchFragment(AppCompatActivity activity);

    /**
     * 跳转到定时关闭设置
     *
     * @param activity
     * @param id 专辑id或者书籍id
     * @param type 类型
     */
    void launchTimerSwitchFragment(AppCompatActivity activity, String id, String type);

    /**
     * 跳转我的勋章
     *
     * @param activity
     */
    void launchPMyMedalActivity(AppCompatActivity activity);
    /**
     *   我的想法列表
     * */
    void launchIdeaListActivity(Activity activity, long bookId, String bookName, String bookCover, int ideaTabType);

    /**
     * 跳转我的订单
     * @param context
     * @param productType
     */
    void launchMyPurchasedActivity(AppCompatActivity context, int productType);

    /**
     * 跳转公共支付页面
     */
    void launchPayOrderActivity(Activity activity, @PayConstant.ProductTypeModel int productType, @NotNull String productId, String productBookId);

    /**
     * 选择地区
     * @param activity
     */
    void launchSelectAreaActivity(AppCompatActivity activity);

    /**
     *  跳转举报页面
     * @param itemId 评论id
     */
    void launchReportSubmitDialogActivity(String itemId);


    /**
     * Takes only a Bundle and no host, so everything the target screen needs must travel inside
     * that bundle.
     */
    void launchWXPayEntryActivity(Bundle bundle);

    /**
     * Returns an Observable<Integer> instead of void, so the caller only sees the outcome by
     * subscribing. In this overload amount is a double.
     */
    Observable<Integer> launchCoinRechargeConfirmFragment(AppCompatActivity activity, int productId, double price, double amount, String payMethod);

    /**
     * Seven-argument overload: amount is an int, and exchangePrice and rejectNotify are added. The
     * argument count decides which overload is called.
     */
    Observable<Integer> launchCoinRechargeConfirmFragment(AppCompatActivity activity, int prodId, double price, int amount, String payMethod, String exchangePrice, String rejectNotify);

    /**
     * payType is a free String with no annotation, unlike the productType of the pay methods.
     */
    void launchVipPayDialogFragment(AppCompatActivity activity,String payType);

    void launchEBookPayActivityy(AppCompatActivity activity, @PayConstant.ProductTypeModel int productType, @NotNull String productId, String productBookId);
}

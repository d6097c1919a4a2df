/*
 * Shows the page reached after a book is finished: it shows the total reading time and marks the
 * book's stored schedule as finished on the shelf. It also offers a share poster. Intent extras
 * supply the book id, title and off-shelf flag. readedTime reads the saved reading schedules from
 * shared preferences and remembers the matching entry, which saveScheduleToShelf then flags as
 * finished before posting a shelf refresh event. A throttled click on the share area asks the
 * presenter for share info. On success a popup shows the poster, and picking a platform shares a
 * bitmap of that poster.
 */
package io.zaltevia.app.ebook.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.ebook.bean.EBookReadShareInfo;
import io.zaltevia.app.ebook.bean.EBookSchedule;
import io.zaltevia.app.ebook.bean.EBookScheduleData;
import io.zaltevia.app.ebook.contract.EBookReadContract;
import io.zaltevia.app.ebook.event.EBookShelfRefreshEvent;
import io.zaltevia.app.ebook.pop.EBookSharePopup;
import io.zaltevia.app.ebook.presenter.EBookReadPresenter;
import io.zaltevia.app.ebook.utils.BrightnessUtils;
import io.zaltevia.app.ebook.utils.EBookShelfDataManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.ebook.app.R;
import io.zaltevia.ebook.app.databinding.ActivityEbookReadBinding;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class EBookReadActivity extends BaseActivity implements EBookReadContract.EBookReadView {

    public static final String EBOOK_ID = "EBOOK_ID";
    public static final String EBOOK_TITLE = "EBOOK_TITLE";
    public static final String IS_OFF_SHELF = "IS_OFF_SHELF";

    private EBookReadPresenter mEBookReadPresenter;
    private ActivityEbookReadBinding mBinding;
    //ebook 阅读 id
    private String mEBookId;
    //title
    private String mEBookTitle;
    //ebook 阅读时间
    private EBookSchedule mEndPageSchedule;
    /**
     * When true the share area is hidden, so no share request can start from this page.
     */
    private boolean mIsOffShelf;
    /**
     * Null until the first successful share-info response; shareImage renders its share view and
     * onDestroy dismisses it.
     */
    private EBookSharePopup mEBookSharePopup;

    /**
     * The extras written here are read back under the same keys in getIntentData.
     */
    public static void showActivity(AppCompatActivity appCompatActivity, String eBookId, boolean isOffShelf, String eBookTitle) {
        Intent intent = new Intent(appCompatActivity, EBookReadActivity.class);
        intent.putExtra(EBOOK_ID, eBookId);
        intent.putExtra(EBOOK_TITLE, eBookTitle);
        intent.putExtra(IS_OFF_SHELF, isOffShelf);
        appCompatActivity.startActivity(intent);
    }

    /**
     * 请求阅读分享专属海报
     *
     * @param object object
     */
    private void requestReadShareInfo(Unit object) {
        // The Unit emitted by the click stream carries nothing; only mEBookId is sent.
        mEBookReadPresenter.onRequestEBookReadShareInfo(mEBookId);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mEBookId = intent.getStringExtra(EBOOK_ID);
        mEBookTitle = intent.getStringExtra(EBOOK_TITLE);
        // A missing extra counts as not off shelf, so the share area stays visible.
        mIsOffShelf = intent.getBooleanExtra(IS_OFF_SHELF, false);
    }

    private void getPresenter() {
        mEBookReadPresenter = new EBookReadPresenter(this, this);
    }

    private void initData() {
        String readTime = getResources().getString(R.string.reading) + readedTime();
        mBinding.activityEbookReadTvTime.setText(readTime);
        if (mIsOffShelf) {
            //根据是否有下架
            mBinding.activityEbookReadRlShare.setVisibility(View.GONE);
        } else {
            mBinding.activityEbookReadRlShare.setVisibility(View.VISIBLE);
        }

        // Must follow readedTime in the line above, because readedTime is what sets
        // mEndPageSchedule.
        saveScheduleToShelf();
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // bindToLifecycle ends the subscription with the activity, and throttleFirst passes only
        // the first click in each two-second window.
        RxView.clicks(mBinding.activityEbookReadRlShare)
                .compose(bindToLifecycle())
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(this::requestReadShareInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ebook_read);

        setBrightness();
        // Intent data must be read before initData, since readedTime compares each schedule
        // against mEBookId. The presenter is created later in this method, before any click can
        // reach requestReadShareInfo.
        getIntentData();
        initData();
        initListener();
        getPresenter();

        CustomEventSender.eBookReadFinishEvent(mEBookId);

        //电子书阅读完成页显示 神策埋点
        SensorDataWrapper.ebookFinalPageShow("电子书", mEBookId, mEBookTitle);
    }


    //获取reading page 停留时间
    private String readedTime() {
        try {
            // The schedule list is stored as JSON, and an empty value skips straight to the
            // empty-string result.
            String scheduleJson = SharePreferencesUtil.getInstance().getString(this, "FBREADER", "EBOOK_SCHEDULE");
            if (StringUtil.isNotEmpty(scheduleJson)) {
                EBookScheduleData data = new Gson().fromJson(scheduleJson, EBookScheduleData.class);
                if (data != null && data.eBookScheduleList != null) {
                    List<EBookSchedule> schedulelist = data.eBookScheduleList;
                    if (schedulelist != null && schedulelist.size() != 0) {
                        for (int i = 0; i < schedulelist.size(); i++) {
                            EBookSchedule temp = schedulelist.get(i);
                            // A match needs both the stored user id and this book's id. The first
                            // match wins, so duplicates later in the list are ignored.
                            if (SharePreferencesUtil.getInstance().getString(this, "FBREADER", "USER_ID")
                                    .equals(temp.userId) && mEBookId.equals(temp.ebookId)) {
                                //当前用户，当前电子书的阅读时长
                                long duration = temp.createTime;
                                String readTime = "";
                                // The createTime field is treated as a duration in milliseconds,
                                // and partial minutes round up. For example, 30000 gives 1 minute,
                                // 150000 gives 150000/60000+1 = 3 minutes, and 3900000 gives 1
                                // hour plus 300000/60000+1 = 6 minutes.
                                if (duration < 60 * 1000L) {
                                    readTime = 1 + getResources().getString(R.string.minute);
                                } else if (duration < 60 * 1000L * 60L) {
                                    readTime = (duration / (60 * 1000L) + 1) + getResources().getString(R.string.minute);
                                } else {
                                    readTime = duration / (60 * 1000L * 60L) + getResources().getString(R.string.hour) +
                                            (duration % (60 * 1000L * 60L) / (60 * 1000L) + 1) + getResources().getString(R.string.minute);
                                }
                                // This side effect is what saveScheduleToShelf relies on. Calling
                                // this method again from the share callback reassigns the same
                                // entry.
                                mEndPageSchedule = temp;
                                return readTime;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure or null id leads to the empty string below, so the page shows only
            // the label text.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 记录结束页的schedule 到 shelf
     */
    private void saveScheduleToShelf() {
        // Without a matching schedule nothing is saved, but the shelf refresh event below is still
        // posted.
        if (mEndPageSchedule != null) {
            mEndPageSchedule.finished = true;
            EBookShelfDataManager.saveSchedule(mEBookId, mEndPageSchedule);
        }

        //当前阅读完成，刷新电子书架
        EventBus.getDefault().post(EBookShelfRefreshEvent.INSTANCE);
    }

    /**
     * 设置亮度
     */
    private void setBrightness() {
        // The global brightness is applied only when the stored ebook brightness is not -1, and a
        // stored -1 for the global value is skipped as well.
        if (-1 != SharePreferencesUtil.getInstance().getInt(this, "TOOLS_POPUP", "EBOOK_BRIGHTNESS")) {
            //改变全局-亮度
            int value = SharePreferencesUtil.getInstance().getInt(this, "TOOLS_POPUP", "ALL_BRIGHTNESS");
            if (-1 != value) {
                BrightnessUtils.setCurWindowBrightness(this, value);
                BrightnessUtils.saveBrightness(this, value);
            }
        }
    }

    @Override
    public void onResponseEBookReadShareInfoSuccess(EBookReadShareInfo shareInfo) {
        // A null response shows no popup and sends no tracking event.
        if (shareInfo == null) {
            return;
        }
        //电子书分享海报点击 神策埋点
        SensorDataWrapper.appShareClick("电子书海报", mEBookId, mEBookTitle);
        Calendar calendar = Calendar.getInstance();
        shareInfo.userName = SharePreferencesUtil.getInstance().getString(this, "FBREADER", "USER_NAME");
        shareInfo.userHeadImg = SharePreferencesUtil.getInstance().getString(this, "FBREADER", "USER_HEAD_IMG");
        // The reading time is recomputed here, so it includes the same rounding as the page label.
        shareInfo.durationTime = getResources().getString(R.string.duration) + readedTime();
        // Calendar months are zero-based, hence the +1. The date is built as year.month.day with
        // no zero padding, followed by the completed-book count.
        shareInfo.readBookNumber = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE) +
                "读完第" + shareInfo.readingCompletedCount + "本书";
        // The popup-status flag stays true while the popup is shown and is reset by the dismiss
        // listener below.
        OtherPopStatusUtils.setPopStatusTrue();

        mEBookSharePopup = new EBookSharePopup.Builder(this)
                .showAtLocation(mBinding.activityEbookReadTvTime, Gravity.BOTTOM, 0, 0)
                .showReadView(true)
                .setShareData(shareInfo)
                .setEBookShareClickListener(new EBookSharePopup.EBookShareClickListener() {
                    @Override
                    public boolean onUmengSocialShare(EBookSharePopup target, SHARE_MEDIA platform) {
                        // The poster is shared before the popup is dismissed, because shareImage
                        // renders the popup's share view.
                        shareImage(platform);
                        //电子书分享海报选择渠道 神策埋点
                        SensorDataWrapper.appSharePlatformClick("电子书海报", mEBookId, mEBookTitle, UmengSocialManager.convertToSharePlatformName(platform), null);
                        target.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                })
                .create();
        mEBookSharePopup.show();
    }

    /**
     * 图片分享
     *
     * @param sharePlatform 渠道
     */
    private void shareImage(final SHARE_MEDIA sharePlatform) {
        // If the view cannot be turned into a bitmap, nothing is shared. A clone of the bitmap is
        // handed to the share call.
        Bitmap bitmap = BitmapUtils.viewConversionBitmap(mEBookSharePopup.getShareView());
        if (bitmap != null) {
            UmengSocialManager.getInstance().open(this).setShareImage(BitmapUtils.clone(bitmap), sharePlatform).result(new UmengSocialManager.ShareResult() {
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    //分享成功
                }
            }).error(new UmengSocialManager.ShareError() {
                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    //分享失败
                }
            }).cancel(new UmengSocialManager.ShareCancel() {
                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    //分享取消
                }
            }).share();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the popup window from staying attached after the
        // activity is gone.
        if (null != mEBookSharePopup) {
            mEBookSharePopup.dismiss();
        }
        super.onDestroy();
    }
}

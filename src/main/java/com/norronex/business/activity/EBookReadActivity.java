/*
 * Shows the end-of-reading screen for one e-book. It restores the saved window brightness, reads
 * the book id, title and off-shelf flag from the launch Intent, shows how long the current user
 * has read this book, and offers a share button unless the book is off the shelf. A click asks the
 * presenter for share data, and onResponseEBookReadShareInfoSuccess, the view callback that
 * receives it, fills in local user details. It then opens a poster popup whose platform buttons
 * render the poster to a bitmap and hand it to the Umeng share manager. The popup is kept in a
 * field so onDestroy can dismiss it.
 */
package com.norronex.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import io.zaltevia.app.ebook.bean.EBookReadShareInfo;
import com.norronex.business.bean.EBookSchedule;
import com.norronex.business.bean.EBookScheduleData;
import com.norronex.business.contract.EBookReadContract;
import io.zaltevia.app.ebook.pop.EBookSharePopup;
import com.norronex.business.presenter.EBookReadPresenter;
import io.zaltevia.app.ebook.utils.BrightnessUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.geometerplus.zlibrary.ui.android.R;
import org.geometerplus.zlibrary.ui.android.databinding.ActivityEbookReadBinding;

public class EBookReadActivity extends BaseActivity implements EBookReadContract.EBookReadView {
    /**
     * Intent extra keys, written by showActivity and read back by getIntentData.
     */
    public static final String EBOOK_ID = "EBOOK_ID";
    public static final String EBOOK_TITLE = "EBOOK_TITLE";
    public static final String IS_OFF_SHELF = "IS_OFF_SHELF";
    private ActivityEbookReadBinding mBinding;
    private EBookReadPresenter mEBookReadPresenter;
    private String mEBookId;
    private String mEBookTitle;
    private boolean mIsOffShelf;
    /**
     * Share poster popup. It stays null until the first share response arrives and is kept so
     * onDestroy can dismiss it.
     */
    private EBookSharePopup mEBookSharePopup;

    private void getIntentData() {
        Intent intent = getIntent();
        mEBookId = intent.getStringExtra(EBOOK_ID);
        mEBookTitle = intent.getStringExtra(EBOOK_TITLE);
        // A missing flag counts as on shelf, so the share button stays visible.
        mIsOffShelf = intent.getBooleanExtra(IS_OFF_SHELF, false);
    }

    private void getPresenter() {
        mEBookReadPresenter = new EBookReadPresenter(this, this);
    }

    private void initData() {
        // readedTime compares against mEBookId, so getIntentData must run before this. An empty
        // duration string leaves only the label.
        mBinding.activityEbookReadTvTime.setText(getResources().getString(R.string.reading) + readedTime());
        if (mIsOffShelf) {
            mBinding.activityEbookReadRlShare.setVisibility(View.GONE);
        } else {
            mBinding.activityEbookReadRlShare.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // throttleFirst passes the first click and drops further clicks for two seconds, so a
        // quick double tap sends one share-info request, not two.
        RxView.clicks(mBinding.activityEbookReadRlShare).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The presenter is created after this listener in onCreate, but the field is only
                // read when a click arrives, after onCreate has finished.
                mEBookReadPresenter.onRequestEBookReadShareInfo(mEBookId);
            }
        });

    }

    /**
     * Finds the stored reading record for the logged-in user and this book and formats its
     * readDuration, in milliseconds, as hours and minutes, adding one to the minute count.
     */
    private String readedTime() {
        try {
            String eBookScheduleJsonStr = SharePreferencesUtil.getInstance().getString(this,
                    "FBREADER", "EBOOK_SCHEDULE");
            List<EBookSchedule> eBookScheduleList = new ArrayList<>();
            if (StringUtil.isNotEmpty(eBookScheduleJsonStr)) {
                // Records for all users and books share one JSON value under
                // FBREADER/EBOOK_SCHEDULE, so the list is filtered below.
                EBookScheduleData eBookScheduleData = new Gson().fromJson(eBookScheduleJsonStr, EBookScheduleData.class);
                if (null != eBookScheduleData) {
                    eBookScheduleList = eBookScheduleData.eBookScheduleList;
                    if (null != eBookScheduleList && 0 != eBookScheduleList.size()) {
                        for (int i = 0; i < eBookScheduleList.size(); i++) {
                            EBookSchedule eBookSchedule = eBookScheduleList.get(i);
                            // Only the first entry that matches both the stored USER_ID and this
                            // book id is used.
                            if (SharePreferencesUtil.getInstance().getString(this, "FBREADER",
                                    "USER_ID").equals(eBookSchedule.userId) && mEBookId.equals(eBookSchedule.ebookId)) {
                                long readingTime = eBookSchedule.readDuration;
                                // Anything under a minute shows as one minute; for example, 45000
                                // ms gives "1" followed by the minute unit.
                                if (60000 > readingTime) {
                                    return "1" + getResources().getString(R.string.minute);
                                }
                                if (3600000 > readingTime) {
                                    // For example, 150000 ms gives 150000 / 60000 = 2, plus 1 = 3
                                    // minutes. The long sum is computed before concatenation
                                    // because + groups left to right.
                                    long readinfMinute = readingTime / 60000;
                                    return readinfMinute + 1 + getResources().getString(R.string.minute);
                                }
                                // For example, 5400000 ms gives 1 hour and a remainder of 1800000
                                // / 60000 = 30, shown as 1 hour 31 minutes.
                                long readingHour = readingTime / 3600000;
                                long readingMinute = readingTime % 3600000 / 60000;
                                return readingHour + getResources().getString(R.string.hour) + (readingMinute + 1) + getResources().getString(R.string.minute);
                            }
                        }
                    }
                }
            }
            // No stored data or no matching entry gives an empty duration.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void setBrightness() {
        // A -1 under EBOOK_BRIGHTNESS skips the restore entirely. Otherwise the ALL_BRIGHTNESS
        // value, if it is not -1, is applied to this window and saved.
        if (-1 != SharePreferencesUtil.getInstance().getInt(this, "TOOLS_POPUP",
                "EBOOK_BRIGHTNESS")) {
            int value = SharePreferencesUtil.getInstance().getInt(this, "TOOLS_POPUP",
                    "ALL_BRIGHTNESS");
            if (-1 != value) {
                BrightnessUtils.setCurWindowBrightness(this, value);
                BrightnessUtils.saveBrightness(this, value);
            }
        }
    }

    private void shareImage(SHARE_MEDIA shareMedia) {
        // Renders the popup's current share view into a bitmap, so this must run while
        // mEBookSharePopup exists. A null bitmap shares nothing.
        Bitmap bitmap = BitmapUtils.viewConversionBitmap(mEBookSharePopup.getShareView());
        if (null != bitmap) {
            // Passes BitmapUtils.clone of the bitmap to the share call; the result, error and
            // cancel callbacks all do nothing.
            UmengSocialManager.getInstance().open(this)
                    .setShareImage(BitmapUtils.clone(bitmap), shareMedia)
                    .result(new UmengSocialManager.ShareResult() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                        }
                    })
                    .error(new UmengSocialManager.ShareError() {
                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable e) {
                        }
                    })
                    .cancel(new UmengSocialManager.ShareCancel() {
                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                        }
                    }).share();
        }
    }

    /**
     * Starts this screen with the three extras that getIntentData reads back.
     */
    public static void showActivity(AppCompatActivity context, String eBookId, boolean isOffShelf, String eBookTitle) {
        Intent intent = new Intent(context, EBookReadActivity.class);
        intent.putExtra(EBOOK_ID, eBookId);
        intent.putExtra(EBOOK_TITLE, eBookTitle);
        intent.putExtra(IS_OFF_SHELF, isOffShelf);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setBrightness's neighbours initData and initListener touch
        // its views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ebook_read);

        //获取亮度
        setBrightness();

        getIntentData();

        initData();

        initListener();

        getPresenter();

        // Both analytics calls run once per creation, reporting this book's id, and for the second
        // also its title.
        CustomEventSender.eBookReadFinishEvent(mEBookId);

        SensorDataWrapper.ebookFinalPageShow("电子书", mEBookId, mEBookTitle);
    }

    @Override
    public void onResponseEBookReadShareInfoSuccess(EBookReadShareInfo eBookReadShareInfo) {
        // A null response opens no popup.
        if (null == eBookReadShareInfo) {
            return;
        }
        SensorDataWrapper.appShareClick("电子书海报",mEBookId,mEBookTitle);
        Calendar calendar = Calendar.getInstance();
        // User name and avatar come from local preferences, not from the response.
        eBookReadShareInfo.userName = SharePreferencesUtil.getInstance().getString(this,
                "FBREADER", "USER_NAME");
        eBookReadShareInfo.userHeadImg = SharePreferencesUtil.getInstance().getString(this,
                "FBREADER", "USER_HEAD_IMG");
        eBookReadShareInfo.durationTime = getResources().getString(R.string.duration) + readedTime();
        // Calendar.MONTH is zero-based, hence the +1. The text reads year.month.day followed by
        // the completed-book count from the response.
        eBookReadShareInfo.readBookNumber = calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "."
                + calendar.get(Calendar.DAY_OF_MONTH) + "读完第" + eBookReadShareInfo.readingCompletedCount + "本书";
        // Marks a popup as showing. The dismiss listener below resets the flag, so each show is
        // paired with one reset.
        OtherPopStatusUtils.setPopStatusTrue();
        mEBookSharePopup = new EBookSharePopup.Builder(EBookReadActivity.this)
                .showAtLocation(mBinding.activityEbookReadTvTime, Gravity.BOTTOM, 0, 0)
                .showReadView(true).setShareData(eBookReadShareInfo).setEBookShareClickListener(new EBookSharePopup.EBookShareClickListener() {
                    @Override
                    public boolean onUmengSocialShare(EBookSharePopup popup, SHARE_MEDIA shareMedia) {
                        shareImage(shareMedia);
                        SensorDataWrapper.appSharePlatformClick("电子书海报", mEBookId, mEBookTitle, UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                        popup.dismiss();
                        return true;
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                }).create();
        mEBookSharePopup.show();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the popup window from outliving the activity, and it also triggers
        // the listener that clears the popup status flag.
        if (null != mEBookSharePopup) {
            mEBookSharePopup.dismiss();
        }
        super.onDestroy();
    }

}

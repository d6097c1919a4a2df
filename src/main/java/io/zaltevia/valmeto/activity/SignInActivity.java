/*
 * Runs the daily check-in screen. On first resume the inner SignInPresenter posts the check-in,
 * then loads the recent-days record, and separately fetches the user's activity data and an
 * activity list; each result reaches a view callback that fills the streak rows, share-day card,
 * gift card, next-activity card, banner or list. When the check-in really changed points,
 * mFirstSignIn enables delayed count-up and progress animations and a step counter that chains a
 * points toast, a yesterday-to-today slide and an automatic share tap. Share taps run an Rx chain:
 * share fragment, activity refetch, gift animations, a wait for them, then the optional pickup
 * fragment.
 */
package io.zaltevia.valmeto.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.appconfig.dao.ConfigDaoHelper;
import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.user.dao.UserBeanDaoHelper;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundedTransform;
import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.SignInActivitiesModel;
import io.zaltevia.valmeto.api.SignInRecordResponseModel;
import io.zaltevia.valmeto.api.SignInResponseModel;
import io.zaltevia.valmeto.club.task.SignTaskInfoContract;
import io.zaltevia.valmeto.club.task.SignTaskInfotPresenter;
import io.zaltevia.valmeto.club.task.TaskCenterModel;
import io.zaltevia.valmeto.fragment.SignInGetGiftFragment;
import io.zaltevia.valmeto.fragment.SignInGiftShareFragment;
import io.zaltevia.valmeto.fragment.SignInPointRuleFragment;
import io.zaltevia.valmeto.fragment.SignInWordShareFragment;
import io.zaltevia.valmeto.service.SignInNotificationReceiver;
import io.zaltevia.valmeto.signin.SignInListActivity;
import io.zaltevia.valmeto.view.BottomFunctionDialog;
import io.zaltevia.valmeto.view.business.SignInTextSeekBar;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.helper.PointShopPageHelper;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 签到页面
 */
@Route(path = "/app/SignInActivity")
public class SignInActivity extends SkeletonUMBaseActivity implements SignInContract.SignInView, SignTaskInfoContract.SignTaskInfoView,
        BottomFunctionDialog.BottomFunctionCallback {


    /**
     * 是否需要打开签到
     */
    @Autowired(name = NEED_SIGN)
    public boolean needSign;

    /**
     * Created in onCreate and used by onResume and the retry path; being an inner class, it writes
     * mFirstSignIn, mValueMap and firstLoadPage of this activity directly.
     */
    private SignInPresenter mSignInPresenter;
    /**
     * Fetches the task-center entry; its result arrives in onResponseTaskInfoSuccess.
     */
    private SignTaskInfotPresenter mSignTaskInfotPresenter;
    /**
     * Holds values that arrive before they are used: onGetSignShareInfo stores the five share
     * parameters under the SIGN_SHARE_* keys, which launchWordShare reads back and unboxes, and
     * handlePointChange stores the awarded points under POINT_CHANGE for step 0 of
     * playAfterSignInAnim.
     */
    private Map<String, Object> mValueMap = new HashMap<>();
    /**
     * Cleared by handleSignInRecord after the first record, so the page-view analytics event is
     * sent once per activity instance even though records reload on every resume.
     */
    private boolean firstLoadPage = true;
    /**
     * Yesterday and today each have a progress bar behind a row of day points; the today frame is
     * shown only when the record spans two days, as decided in setSerialDaysView.
     */
    private ProgressBar mProgressSignInPointYesterday;
    private LinearLayoutCompat mLayoutPointOfSerialYesterday;
    private LinearLayoutCompat mLayoutPointOfSerialToday;
    private ProgressBar mProgressSignInPointToday;
    private Switch mSwitchNotificationSignIn;
    private AppCompatTextView mActivityCardTextHint;
    private AppCompatImageView mActivityCardArrowHint;
    private RecyclerView mLayoutActivity;
    private ObservableScrollView mScroll;
    private AppCompatImageView mBack;
    private AppCompatTextView mTitle;
    private AppCompatImageView mBackWhite;
    private AppCompatImageView mShareWhite;
    private AppCompatImageView mShare;
    private View mTitleLine;
    private ConstraintLayout mFadeTitle;
    private AppCompatTextView mShredNum;
    private AppCompatTextView mShareDayTitle;
    private SignInTextSeekBar mSkbSignInSerialDayText;
    private AppCompatSeekBar mSkbSignInSerialDay;
    private AppCompatSeekBar mSkbSignInSerialDayIcon;
    private AppCompatTextView mGiftNum;
    private CardView mLayoutSignShare;
    /**
     * 更多活动入口
     */
    private View mMoreActivity;
    private View mLayoutNotificationSignIn;
    private View mLayoutActivityCardHint;
    /**
     * 加载失败
     */
    private LoadFailedView mLoadFailedView;
    private AppCompatTextView mGiftStatusDesc;
    private View mSignInSerialDayGiftBg;
    private CircleProgressBar mSignInSerialDayGiftProgress;
    /**
     * Collapsed and expanded top margins of the next-activity card, recomputed by
     * initSignActivityCardPosition from the card above it; animateLayoutSignActivityCard compares
     * the current margin with these exact values to pick the direction.
     */
    private int mMinNextActivityCardMarginTop;
    private int mMaxNextActivityCardMarginTop;
    private LinearLayoutCompat mLlTaskCenter;
    private AppCompatImageView mIvIcon;
    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvGift;
    private AppCompatTextView mTvDes;
    private AppCompatTextView mTvGetBtn;
    /**
     * Jump target for the task-center button, set by onResponseTaskInfoSuccess and null until the
     * task info arrives.
     */
    private String mTargetPage;
    /**
     * Last list handed to onGetMoreSignActivity, used by getBannerId and getJumpUrl to map visible
     * positions back to items for exposure analytics.
     */
    private List<SignInActivitiesModel.SignInContentActivity> activityList;
    private AppCompatTextView mFuncToggleDate;
    private AppCompatImageView mFuncToSignPicList;
    private AppCompatImageView mFuncToSignPicListWhite;
    private View mBgTitleMask;


    /**
     * 领奖卡片按钮点击
     */
    private void onGiftActionClick(boolean pCanGetGift, String pPrizeId, String pShareDay, String pActivityId, View pView) {
        // pCanGetGift is the received-prize flag from onGetGiftInfo: when the prize was already
        // received the button opens the prize share fragment; otherwise it opens the address page,
        // and a true result from that page shows the success toast.
        if (pCanGetGift) {
            SignInGiftShareFragment.launch(SignInActivity.this, pPrizeId, pShareDay);
        } else {
            UBT.signInGetGiftEnterAddressClick();
            UsefulAddressActivity
                    .launch(SignInActivity.this, pActivityId)
                    .subscribe(SignInActivity.this::showGiftReceivedToast, Functions.emptyConsumer());
        }
    }

    /**
     * 领取品牌商品展示奖励弹窗逻辑
     */
    private static final String SIGN_IN_NO_GIFT_SHARE_STATUS_KEY = "SIGN_IN_NO_GIFT_SHARE_STATUS";

    /**
     * Reports whether the no-prize share animation was already played for this activity and the
     * current user. The stored config value is a JSON array of activityId_uid strings; for
     * activity 88 and uid 1001 the key looked up is 88_1001. An empty id, a missing or unparsable
     * stored value, or a null uid all give false.
     */
    private static boolean getCurrentActivityNoGiftShareStatus(String pActivityId) {
        if (TextUtils.isEmpty(pActivityId)) {
            return false;
        }
        String lActivityIdList = AppConfigManager.getInstance().getString(SIGN_IN_NO_GIFT_SHARE_STATUS_KEY);
        if (TextUtils.isEmpty(lActivityIdList)) {
            return false;
        }
        ArrayList<String> lStrings = null;
        try {
            Gson lGson = new Gson();
            // Parse errors are swallowed and leave lStrings null, which the next check turns into
            // false.
            lStrings = lGson.fromJson(lActivityIdList, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception lE) {
            // Ignore ...
        }
        if (lStrings == null) {
            return false;
        }
        Long lUid = UserService.getInstance().getUserBean().getUid();
        if (lUid == null) {
            return false;
        }
        String lActivityIdWithUid = pActivityId + "_" + lUid;
        return lStrings.contains(lActivityIdWithUid);
    }

    /**
     * Appends activityId_uid to the same JSON array so buildGiftAnimation skips the icon fade next
     * time. A missing or unparsable stored value starts a fresh list, and an entry already present
     * leaves the config untouched.
     */
    private static void setCurrentActivityNoGiftShareStatus(String pActivityIdNoGiftShareRecently) {
        if (TextUtils.isEmpty(pActivityIdNoGiftShareRecently)) {
            return;
        }
        String lNoGiftActivityRecordListJson = AppConfigManager.getInstance().getString(SIGN_IN_NO_GIFT_SHARE_STATUS_KEY);
        ArrayList<String> lActivityIdNoGiftShareRecently = null;
        try {
            Gson lGson = new Gson();
            lActivityIdNoGiftShareRecently = lGson.fromJson(lNoGiftActivityRecordListJson, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception lE) {
            // Ignore ...
        }
        if (lActivityIdNoGiftShareRecently == null) {
            lActivityIdNoGiftShareRecently = new ArrayList<>();
        }
        String mActivityIdWithUid = pActivityIdNoGiftShareRecently + "_" + UserService.getInstance().getUserBean().getUid();
        if (lActivityIdNoGiftShareRecently.contains(mActivityIdWithUid)) {
            return;
        }
        lActivityIdNoGiftShareRecently.add(mActivityIdWithUid);
        // The whole array is rewritten each time; entries are never removed here.
        AppConfigManager.getInstance().setConfig(SIGN_IN_NO_GIFT_SHARE_STATUS_KEY, new Gson().toJson(lActivityIdNoGiftShareRecently));
    }

    private View mSignInSerialDayRule;
    private View mShareDayRule;
    private View mNextActivityRule;
    /**
     * True only when the latest check-in response reported a nonzero point change, as set in
     * saveSignInResult; it gates every count-up, progress and post-sign-in animation, so later
     * visits show final values directly.
     */
    private boolean mFirstSignIn;
    /**
     * Step index for playAfterSignInAnim: 0 is the points toast, 1 the yesterday-to-today slide, 2
     * the automatic share. Each step's completion callback increments it and calls
     * showAnimAfterSignIn again.
     */
    private int mAnimOrderAfterSignIn;

    private static final String POINT_CHANGE = "PointChange";
    /**
     * These guards keep steps 0 and 1 to one run each, because showAnimAfterSignIn is called from
     * several places: the point change, the banner load and every step completion.
     */
    private boolean mPointChangeAnimHasShow;
    private boolean mIdentityChangeAnimHasShow;

    /**
     * Rebuilds the day-point rows before showSerialSignAnim looks up their children by index. With
     * no previous-day list the current record goes into the yesterday row and the today frame
     * stays invisible; with one, the current record goes into the today row, the previous record
     * into the yesterday row, and the today frame becomes visible so showIdentityChangeAnim can
     * slide between them. pDiffDays must be non-null; handleSignInRecord always passes a list.
     */
    private void setSerialDaysView(List<SignInRecordResponseModel.NearlySignInPoints> pNearly,
                                   List<SignInRecordResponseModel.NearlySignInPoints> pDiffDays,
                                   int pSignDays,
                                   int pSignDaysDiff) {
        mLayoutPointOfSerialYesterday.removeAllViews();
        mLayoutPointOfSerialYesterday.setOrientation(LinearLayoutCompat.HORIZONTAL);
        mLayoutPointOfSerialToday.removeAllViews();
        mLayoutPointOfSerialToday.setOrientation(LinearLayoutCompat.HORIZONTAL);
        // 默认隐藏当天的view
        mFlPointOfSerialToday.setVisibility(View.INVISIBLE);
        // A null or empty current record leaves both rows cleared.
        if (pNearly == null || pNearly.isEmpty()) {
            return;
        }
        if (pDiffDays.isEmpty()) {
            addSignInPointView(mLayoutPointOfSerialYesterday, pNearly, pSignDays);
        } else {
            mFlPointOfSerialToday.setVisibility(View.VISIBLE);
            addSignInPointView(mLayoutPointOfSerialToday, pNearly, pSignDays);
            addSignInPointView(mLayoutPointOfSerialYesterday, pDiffDays, pSignDaysDiff);
        }
    }

    /**
     * Sets the progress bars so they end in the middle of the last day of the leading checked-in
     * run. In the one-row case it may animate the yesterday bar; in the two-row case it sets both
     * bars directly and starts the post-sign-in step chain.
     */
    private void showSerialSignAnim(List<SignInRecordResponseModel.NearlySignInPoints> pNearly, List<SignInRecordResponseModel.NearlySignInPoints> pDiffDays) {
        if (pNearly == null || pNearly.isEmpty()) {
            return;
        }
        if (pDiffDays.isEmpty()) {
            int lLastDayIndex = getLastSignDayPosition(pNearly);
            // The row's tag keeps the JSON of the data last drawn; equal JSON means a refresh with
            // unchanged data, for example from onResume, so the animation is not replayed.
            String lJson = new Gson().toJson(pNearly);
            boolean hasDataChanged = true;
            if (mLayoutPointOfSerialYesterday.getTag() != null && mLayoutPointOfSerialYesterday.getTag().equals(lJson)) {
                // 已经跑过动画
                hasDataChanged = false;
            }
            mLayoutPointOfSerialYesterday.setTag(lJson);
            // Each day owns an equal slice of 100, capped at seven days. With seven days and last
            // index 2: lPer = 100 / 7 = 14, lStart = (int)(14 × 1.5) = 21 and lEnd = (int)(14 ×
            // 2.5) = 35, so the bar grows from the middle of the previous day's slice to the
            // middle of the last checked-in day.
            int lPer = 100 / (pNearly.size() < 7 ? pNearly.size() : 7); // 最多展示七天
            int lStart = (int) (lPer * (lLastDayIndex - 0.5f));
            int lEnd = (int) (lPer * (lLastDayIndex + 0.5f));
            if (lLastDayIndex != -1) {
                // The cell at lLastDayIndex is switched to its disabled background first so the
                // fade below can reveal the enabled one; without the fade it ends in the enabled
                // state directly.
                View lLastEnableBgDisable = mLayoutPointOfSerialYesterday.getChildAt(lLastDayIndex).findViewById(R.id.point_num_bg_disable);
                View lLastEnableBgEnable = mLayoutPointOfSerialYesterday.getChildAt(lLastDayIndex).findViewById(R.id.point_num_bg);
                lLastEnableBgDisable.setVisibility(View.VISIBLE);
                lLastEnableBgEnable.setVisibility(View.GONE);
                // Plays only after a fresh check-in with new data: after a 2 s delay the bar runs
                // from lStart to lEnd over 750 ms, then the day's enabled background cross-fades
                // in over another 750 ms.
                if (hasDataChanged && mFirstSignIn) {
                    ValueAnimator lYesterdayProgress = ValueAnimator.ofInt(lStart, lEnd);
                    lYesterdayProgress.addUpdateListener(this::updateYesterdayPointProgress);
                    lYesterdayProgress.setDuration(750);
                    ValueAnimator lLastDayPointAlpha = ValueAnimator.ofFloat(0f, 1f);
                    lLastDayPointAlpha.addUpdateListener(anim -> {
                        float lValue = (float) anim.getAnimatedValue();
                        lLastEnableBgEnable.setAlpha(lValue);
                        lLastEnableBgDisable.setAlpha(1 - lValue);
                    });
                    lLastDayPointAlpha.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator pAnimator) {
                            // Both backgrounds are made visible with opposite alphas so the
                            // cross-fade can be seen; the end callback then hides the disabled
                            // one.
                            lLastEnableBgDisable.setVisibility(View.VISIBLE);
                            lLastEnableBgEnable.setVisibility(View.VISIBLE);
                            lLastEnableBgEnable.setAlpha(0f);
                            lLastEnableBgDisable.setAlpha(1f);
                        }

                        @Override
                        public void onAnimationEnd(Animator pAnimator) {
                            lLastEnableBgDisable.setVisibility(View.GONE);
                            lLastEnableBgEnable.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator pAnimator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator pAnimator) {
                        }
                    });
                    lLastDayPointAlpha.setDuration(750);
                    AnimatorSet lAnimatorSet = new AnimatorSet();
                    lAnimatorSet.setStartDelay(2000); // 前置延迟两秒
                    lAnimatorSet.playSequentially(lYesterdayProgress, lLastDayPointAlpha);
                    lAnimatorSet.start();
                } else {
                    // Data already shown or no fresh check-in: jump straight to the final state.
                    lLastEnableBgDisable.setVisibility(View.GONE);
                    lLastEnableBgEnable.setVisibility(View.VISIBLE);
                    mProgressSignInPointYesterday.setProgress(lEnd);
                }
            } else {
                // No leading checked-in day (index -1) means an empty bar.
                mProgressSignInPointYesterday.setProgress(0);
            }
        } else {
            // Two-day case: the yesterday bar ends at the previous record's last day and the today
            // bar at the current one's, each with a slice size from its own list length. The slide
            // between them is left to showIdentityChangeAnim in the step chain.
            int lSubLastDay = getLastSignDayPosition(pDiffDays);
            int lSubLastDayStart = getSerialSignEndProgress(pDiffDays.size() >= 7 ? 7 : pDiffDays.size(), lSubLastDay);
            int lSubLastDayEnd = getSerialSignEndProgress(pNearly.size() < 7 ? pNearly.size() : 7, getLastSignDayPosition(pNearly)); // 最多展示七天
            mProgressSignInPointYesterday.setProgress(lSubLastDayStart);
            mProgressSignInPointToday.setProgress(lSubLastDayEnd);
            showAnimAfterSignIn();
        }
    }

    private void updateYesterdayPointProgress(ValueAnimator animation) {
        int lValue = (int) animation.getAnimatedValue();
        mProgressSignInPointYesterday.setProgress(lValue);
    }

    /**
     * Uses the same tag check as the points row, keyed on the day count. After a fresh check-in
     * with 5 days the text first shows 4, fades from 1 to 0 over 750 ms after a 2 s delay,
     * switches to 5 when the animator turns, then fades back to 1.
     */
    private void showSignDaysAnim(int mSignInDays) {
        boolean hasDataChanged = true;
        if (mSignInSerialDay.getTag() != null && mSignInSerialDay.getTag().equals(mSignInDays)) {
            hasDataChanged = false;
        }
        mSignInSerialDay.setTag(mSignInDays);
        if (mFirstSignIn && hasDataChanged) {
            int lSignInDaySub = mSignInDays - 1;
            mSignInSerialDay.setText(String.valueOf(lSignInDaySub));
            ValueAnimator lTextAlpha = ValueAnimator.ofFloat(1f, 0f);
            // REVERSE with one repeat runs the alpha 1→0 then 0→1; onAnimationRepeat fires once at
            // the turn, which is where the text is swapped.
            lTextAlpha.setRepeatMode(ValueAnimator.REVERSE);
            lTextAlpha.setRepeatCount(1);
            lTextAlpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    mSignInSerialDay.setText(String.valueOf(mSignInDays));
                }
            });
            lTextAlpha.addUpdateListener(this::updateSerialDayAlpha);
            lTextAlpha.setDuration(750);
            lTextAlpha.setStartDelay(2000); // 前置延迟两秒
            lTextAlpha.start();
        } else {
            mSignInSerialDay.setText(String.valueOf(mSignInDays));
        }
    }

    private void updateSerialDayAlpha(ValueAnimator animation) {
        float lAlpha = (float) animation.getAnimatedValue();
        mSignInSerialDay.setAlpha(lAlpha);
    }

    /**
     * Tag check keyed on the point total. On a fresh check-in, after 2 s a 750 ms animator drives
     * updatePointText, whose random digits act as a rolling counter, and the end callback writes
     * the real total. The 0–499 range only paces the update callbacks; its values are never shown.
     */
    private void showTotalPointAnim(int myPoint) {
        boolean hasDataChanged = true;
        if (mMyPoint.getTag() != null && mMyPoint.getTag().equals(myPoint)) {
            hasDataChanged = false;
        }
        mMyPoint.setTag(myPoint);
        if (mFirstSignIn && hasDataChanged) {
            ValueAnimator lPointValue = ValueAnimator.ofInt(0, 499);
            lPointValue.addUpdateListener(anim -> updatePointText(myPoint, anim));
            lPointValue.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mMyPoint.setText("我的积分：" + myPoint + "分");
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            lPointValue.setDuration(750);
            lPointValue.setStartDelay(2000); // 前置延迟两秒
            lPointValue.start();
        } else {
            mMyPoint.setText("我的积分：" + myPoint + "分");
        }
    }

    /**
     * Returns the index of the last entry in the leading run of checked-in days, or -1 when the
     * first entry is not checked in. For [true, true, false, true] it returns 1; checked-in days
     * after a gap are ignored.
     */
    private int getLastSignDayPosition(List<SignInRecordResponseModel.NearlySignInPoints> pNearly) {
        int lLastDayIndex = -1;
        for (int i = 0; i < pNearly.size(); i++) {
            if (pNearly.get(i).getCheckIn()) {
                lLastDayIndex = i;
            } else {
                break;
            }
        }
        return lLastDayIndex;
    }

    /**
     * Progress at the middle of the given day's slice. For pSize 5 and position 4: lPer = 20 and
     * the result is (int)(20 × 4.5) = 90. Position -1 returns 0 before any division.
     */
    private int getSerialSignEndProgress(int pSize, int pLastDayPosition) {
        if (pLastDayPosition == -1) {
            return 0;
        }
        int lPer = 100 / pSize; // 最多展示七天
        return (int) (lPer * (pLastDayPosition + 0.5f));
    }

    /**
     * Splits the row's current width into up to seven equal slots and adds one inflated cell per
     * entry. A list longer than seven still adds every cell, each with the seven-day width.
     */
    private void addSignInPointView(ViewGroup pLayout, List<SignInRecordResponseModel.NearlySignInPoints> pNearly, int mSignInDays) {
        int lSinglePointWidth = pLayout.getWidth() / (pNearly.size() < 7 ? pNearly.size() : 7); // 最多展示七天
        int lSignDayPosition = getLastSignDayPosition(pNearly);
        for (int i = 0; i < pNearly.size(); i++) {
            View lPointView = getSignInPointView(i, pNearly.get(i), lSinglePointWidth, mSignInDays, lSignDayPosition);
            pLayout.addView(lPointView);
        }
    }

    /**
     * Inflates one day cell: points label, enabled or disabled background by check-in state, day
     * label, and a width matching its slot. The white_start marker shows only on the first cell,
     * and only when the streak count equals the length of the leading checked-in run; for 3 days
     * with indices 0–2 checked in, it shows.
     */
    private View getSignInPointView(int pIndex, SignInRecordResponseModel.NearlySignInPoints pSignInPoints, int pSinglePointWidth, int pSignInDays, int pLastDayIndex) {
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_signin_days_point, null);
        AppCompatTextView lPointNum = inflate.findViewById(R.id.point_num);
        View lPointNumBgDisable = inflate.findViewById(R.id.point_num_bg_disable);
        View lPointNumBgEnable = inflate.findViewById(R.id.point_num_bg);
        View lWhiteStart = inflate.findViewById(R.id.white_start);
        AppCompatTextView lDayName = inflate.findViewById(R.id.day_name);
        lPointNum.setText("+" + pSignInPoints.getPoint());
        lPointNumBgDisable.setEnabled(false);
        if (pSignInPoints.getCheckIn()) {
            lPointNumBgEnable.setVisibility(View.VISIBLE);
            lPointNumBgDisable.setVisibility(View.GONE);
        } else {
            lPointNumBgDisable.setVisibility(View.VISIBLE);
            lPointNumBgEnable.setVisibility(View.GONE);
        }
        lWhiteStart.setVisibility(pIndex == 0 && pSignInDays == pLastDayIndex + 1 ? View.VISIBLE : View.INVISIBLE);
        lDayName.setText(pSignInPoints.getCheckInDate());
        LinearLayoutCompat.LayoutParams lLayoutParams = new LinearLayoutCompat.LayoutParams(pSinglePointWidth, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        inflate.setLayoutParams(lLayoutParams);
        return inflate;
    }


    /**
     * just(1) emits synchronously on subscribe, so playAfterSignInAnim runs inside this call for
     * the current step; the bindings tie the emission to the activity's stop and destroy events.
     */
    @SuppressLint("CheckResult")
    private void showAnimAfterSignIn() {
        Observable.just(1)
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(integer -> playAfterSignInAnim(integer));
    }

    /**
     * Performs the step named by mAnimOrderAfterSignIn, and does nothing unless this visit made a
     * fresh check-in. Step 0 waits until handlePointChange has stored POINT_CHANGE, so an earlier
     * call just returns; step 2 is skipped once the share fragment has been shown.
     */
    private void playAfterSignInAnim(Object pTrigger) throws Exception {
        if (!mFirstSignIn) {
            return;
        }
        switch (mAnimOrderAfterSignIn) {
            case 0:
                if (!mPointChangeAnimHasShow && mValueMap.containsKey(POINT_CHANGE)) {
                    int value = (int) mValueMap.get(POINT_CHANGE);
                    mPointChangeAnimHasShow = true;
                    toastPointAdd(value);
                }
                break;
            case 1:
                if (!mIdentityChangeAnimHasShow) {
                    mIdentityChangeAnimHasShow = true;
                    showIdentityChangeAnim();
                }
                break;
            case 2:
                // mIsAuto tells launchWordShare that this share was opened automatically. If the
                // banner image has not loaded yet the share chain ends in showShareError; the
                // banner's onSuccess callback also calls showAnimAfterSignIn, which reaches this
                // step again.
                if (!mSignFragmentHasShow) {
                    mIsAuto = true;
                    mShare.callOnClick();
                }
                break;
        }
    }

    /**
     * With an empty today row there is nothing to slide, so the chain moves straight to step 2.
     * Otherwise the yesterday frame moves from 0 to minus its width while the today frame moves
     * from that width to 0, and the end listener advances the step.
     */
    private void showIdentityChangeAnim() {
        if (mLayoutPointOfSerialToday.getChildCount() == 0) {
            mAnimOrderAfterSignIn++;
            showAnimAfterSignIn();
        } else {
            // 昨日与今日的签到进度左右滑动切换
            AnimatorSet lFadeSet = new AnimatorSet();
            lFadeSet.play(AnimationUtils.translationX(mFlPointOfSerialYesterday, 0, -mFlPointOfSerialYesterday.getWidth(), 500, 0))
                    .with(AnimationUtils.translationX(mFlPointOfSerialToday, mFlPointOfSerialYesterday.getWidth(), 0f, 500, 0));
            lFadeSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mAnimOrderAfterSignIn++;
                    showAnimAfterSignIn();
                }
            });
            lFadeSet.start();
        }
    }

    /**
     * Builds a random string with as many digits as the real total, each 0–8 from nextInt(9); a
     * total of 120 gives three digits such as 507. The text changes only when the value is even,
     * that is when its last digit is one of five of the nine possible digits, so the number
     * flickers irregularly.
     */
    private void updatePointText(int pValue, ValueAnimator anim) {
        int lLength = String.valueOf(pValue).length();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < lLength; i++) {
            stringBuilder.append(new Random().nextInt(9));
        }
        long value = Long.parseLong(stringBuilder.toString());
        if (value % 2 == 0) {
            mMyPoint.setText("我的积分：" + stringBuilder + "分");
        }

    }

    /**
     * Shows a centred custom toast with the awarded points, built on the application context. The
     * chain moves on to step 1 when the toast's view is detached from its window, which happens
     * once the short toast has disappeared.
     */
    private void toastPointAdd(int pValue) {
        Toast lToast = new Toast(BaseLibApplication.getApplication());
        lToast.setGravity(Gravity.CENTER, 0, 0);
        lToast.setDuration(Toast.LENGTH_SHORT);
        View inflate = LayoutInflater.from(BaseLibApplication.getApplication()).inflate(R.layout.signin_point_add, null, false);
        AppCompatTextView pointText = inflate.findViewById(R.id.point_text);
        pointText.setText("积分+" + pValue);
        lToast.setView(inflate);
        inflate.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mAnimOrderAfterSignIn++;
                showAnimAfterSignIn();
            }
        });
        lToast.show();
    }

    /**
     * Replaces only the top margin of the next-activity card, keeps the other three margins and
     * requests a new layout; with non-margin layout params it does nothing.
     */
    private void layoutSignActivityCard(int pTargetMarginTop) {
        ViewGroup.LayoutParams lParams = mLayoutSignActivity.getLayoutParams();
        if (lParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lParams)
                    .setMargins(((ViewGroup.MarginLayoutParams) lParams).leftMargin,
                            pTargetMarginTop,
                            ((ViewGroup.MarginLayoutParams) lParams).rightMargin,
                            ((ViewGroup.MarginLayoutParams) lParams).bottomMargin);
            mLayoutSignActivity.setLayoutParams((ViewGroup.MarginLayoutParams) lParams);
            mLayoutSignActivity.requestLayout();
        }
    }

    /**
     * Toggles the next-activity card between collapsed and expanded over 400 ms by animating its
     * top margin, with the hint text disabled until onActivityCardAnimUpdate sees the end value. A
     * margin of 0 counts as unset and expands; any margin other than 0, the minimum or the maximum
     * animates from 0 to 0.
     */
    private void animateLayoutSignActivityCard() {
        mActivityCardTextHint.setEnabled(false);
        int lStart;
        int lEnd;
        ViewGroup.LayoutParams layoutParams = mLayoutSignActivity.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            if (topMargin == 0) {
                lStart = 0;
                lEnd = mMaxNextActivityCardMarginTop;
            } else if (topMargin == mMinNextActivityCardMarginTop) {
                // 如果当前是收起状态，就展开
                lStart = mMinNextActivityCardMarginTop;
                lEnd = mMaxNextActivityCardMarginTop;
            } else if (topMargin == mMaxNextActivityCardMarginTop) {
                // 如果当前是展开状态，就收起
                lStart = mMaxNextActivityCardMarginTop;
                lEnd = mMinNextActivityCardMarginTop;
            } else {
                lStart = 0;
                lEnd = 0;
            }
        } else {
            lStart = 0;
            lEnd = 0;
        }
        // finalLEnd copies lEnd into an effectively final local so the lambda can capture it.
        ValueAnimator animator = ValueAnimator.ofInt(lStart, lEnd).setDuration(400);
        int finalLEnd = lEnd;
        animator.addUpdateListener(animation -> onActivityCardAnimUpdate(finalLEnd, animation));
        animator.start();
    }

    /**
     * Applies each animated margin and, on the frame equal to the end value, re-enables the hint
     * and sets its label and arrow: the arrow is rotated 180 when the card sits at the expanded
     * margin and 0 otherwise.
     */
    private void onActivityCardAnimUpdate(int pEnd, ValueAnimator animation) {
        int lValue = (int) animation.getAnimatedValue();
        layoutSignActivityCard(lValue);
        if (lValue == pEnd) {
            mActivityCardTextHint.setEnabled(true);
            String hintText = lValue == mMaxNextActivityCardMarginTop ? "收起活动预告" : "下期活动预告";
            mActivityCardTextHint.setText(hintText);
            mActivityCardArrowHint.setRotation(lValue == mMaxNextActivityCardMarginTop ? 180 : 0);
        }
    }

    /**
     * Recomputes the card's two margins from whichever card sits above it. With a gift or share
     * card of measured height H and an activity card of height A, the collapsed margin is H + 30dp
     * − A, so the activity card's bottom ends 30dp past H, and the expanded margin is H + 5dp.
     * With neither card shown both margins are 40dp and the toggle hint is hidden.
     */
    private void initSignActivityCardPosition() {
        // True when the card is at the old collapsed margin or its params are not margin params;
        // then it stays collapsed after the recomputation, otherwise it is placed at the new
        // expanded margin.
        boolean lValValue = true;
        ViewGroup.LayoutParams lLayoutParams = mLayoutSignActivity.getLayoutParams();
        if (lLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            if (((ViewGroup.MarginLayoutParams) lLayoutParams).topMargin != mMinNextActivityCardMarginTop) {
                lValValue = false;
            }
        }
        if (mLayoutGiftStatus.isShown()) {
            // 如果有领奖状态的卡片
            mLayoutGiftStatus.measure(0, 0); // 更新布局才会更新高度
            mMinNextActivityCardMarginTop = mLayoutGiftStatus.getMeasuredHeight() + DensityUtil.dpToPx(getApplicationContext(), 30) - mLayoutSignActivity.getMeasuredHeight();
            mMaxNextActivityCardMarginTop = mLayoutGiftStatus.getMeasuredHeight() + DensityUtil.dpToPx(getApplicationContext(), 5);
        } else if (mLayoutSignShare.isShown()) {
            mLayoutSignShare.measure(0, 0);
            mMinNextActivityCardMarginTop = mLayoutSignShare.getMeasuredHeight() + DensityUtil.dpToPx(getApplicationContext(), 30) - mLayoutSignActivity.getMeasuredHeight();
            mMaxNextActivityCardMarginTop = mLayoutSignShare.getMeasuredHeight() + DensityUtil.dpToPx(getApplicationContext(), 5);
        } else if (!mLayoutGiftStatus.isShown() && !mLayoutSignShare.isShown()) {
            mMinNextActivityCardMarginTop = DensityUtil.dpToPx(getApplicationContext(), 40);
            mMaxNextActivityCardMarginTop = DensityUtil.dpToPx(getApplicationContext(), 40);
            mActivityCardArrowHint.setVisibility(View.GONE);
            mActivityCardTextHint.setVisibility(View.GONE);
        }
        layoutSignActivityCard(lValValue ? mMinNextActivityCardMarginTop : mMaxNextActivityCardMarginTop);
        String hintText = "下期活动预告";
        mActivityCardTextHint.setText(hintText);
        mActivityCardArrowHint.setRotation(0);
    }

    /**
     * Posted at 400 ms and 1800 ms by onGetNextActivityInfo: the first tap expands the card, and
     * the second, after the 400 ms animation has settled at the expanded margin, collapses it
     * again.
     */
    private void triggerActivityCardHint() {
        mLayoutActivityCardHint.callOnClick();
    }

    private void triggerActivityCardHintLate() {
        mLayoutActivityCardHint.callOnClick();
    }

    /**
     * Set by prepareGiftAction during a share run and executed by runGiftGetCallback after the
     * gift animations have been waited out; it opens the gift pickup fragment for the activity
     * fetched in that run.
     */
    private Runnable mActionLaunchGiftGetFragment;

    /**
     * Captures the activity from the freshly fetched response in a Runnable, replaced on each
     * share run; the captured activity may be null.
     */
    private void prepareGiftAction(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
        SignInResponseModel lData = (SignInResponseModel) baseJavaResponseModel.getData();
        SignInResponseModel.SignInActivity lActivity = lData.getActivity();
        mActionLaunchGiftGetFragment = () -> {
            launchGiftGetFragment(lActivity);
        };
    }

    /**
     * The fragment's result goes to refreshAfterGiftGet, which reloads the data; errors from the
     * fragment are ignored.
     */
    private void launchGiftGetFragment(SignInResponseModel.SignInActivity pActivity) {
        SignInGetGiftFragment.launch(this, pActivity.getPrizeImage(), pActivity.getPrizeName(), pActivity.getActivityId())
                .subscribe(this::refreshAfterGiftGet, Functions.emptyConsumer());
    }

    /**
     * Reloads the recent record and activity data after the pickup fragment reports back, whatever
     * the boolean. It builds a new presenter bound to this activity, which writes to the same view
     * callbacks as mSignInPresenter.
     */
    private void refreshAfterGiftGet(Boolean aBoolean) throws Exception {
        UserBean lUserBean = UserService.getInstance().getUserBean();
        SignInPresenter lPresenter = new SignInPresenter(this, this);
        lPresenter.signInPoints(lUserBean.getToken());
        lPresenter.signInActivity(lUserBean.getToken());
    }

    private void showGiftReceivedToast(Boolean aBoolean) throws Exception {
        if (aBoolean != null && aBoolean) {
            ShowToast.Short(this, "恭喜您，奖品领取成功");
        }
    }

    /**
     * Starts the gift animations for the fetched activity and returns the sum of their getDuration
     * values in ms, which giftAnimation sleeps for before continuing. Play order: circle progress
     * fill, background cross-fade, the one-time no-prize icon fade, then the shake. With no prize
     * not yet recorded and shared days at the target: 500 + 500 + 500 + 2100 = 3600. A null
     * activity returns 0 and plays nothing.
     */
    private Long buildGiftAnimation(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
        SignInResponseModel lData = (SignInResponseModel) baseJavaResponseModel.getData();
        SignInResponseModel.SignInActivity activity = lData.getActivity();
        long lAnimationTotalTime = 0;
        if (activity != null) {
            SignInResponseModel.SignInActivity lActivity = lData.getActivity();
            List<Animator> lFullAnimList = new ArrayList<>();
            // No prize: the share-goods icon replaces the gift. If this user already saw the swap
            // for this activity it is set at once; otherwise the icon fades out, is swapped at the
            // repeat point and fades back, and the activity is recorded so later runs skip the
            // fade.
            if (!lActivity.hasPrize()) {
                boolean lAvailable = getCurrentActivityNoGiftShareStatus(lActivity.getActivityId());
                if (lAvailable) {
                    mSignInSerialDayGift.setImageResource(R.mipmap.signin_share_good_icon);
                } else {
                    ValueAnimator lShareDayProgressAlpha = ValueAnimator.ofFloat(1f, 0f).setDuration(500);
                    lShareDayProgressAlpha.setRepeatCount(1);
                    lShareDayProgressAlpha.setRepeatMode(ValueAnimator.REVERSE);
                    lShareDayProgressAlpha.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            mSignInSerialDayGift.setImageResource(R.mipmap.signin_share_good_icon);
                        }
                    });
                    lShareDayProgressAlpha.addUpdateListener(this::updateGiftAlpha);
                    lAnimationTotalTime += lShareDayProgressAlpha.getDuration();
                    setCurrentActivityNoGiftShareStatus(lActivity.getActivityId());
                    lFullAnimList.add(lShareDayProgressAlpha);
                }
            }
            // Target reached: the circle progress bar is reset to fully visible and the background
            // to transparent, then the bar fills, cross-fades into the background, and the gift
            // shakes through -15 to 15 degrees for 2100 ms. add(0, …) puts the two fills ahead of
            // any no-prize fade, and the shake goes last.
            if (activity.getCurrentSharedDays() != null && activity.getTargetShareDays() != null &&
                    activity.getCurrentSharedDays() >= activity.getTargetShareDays()) {
                mSignInSerialDayGiftProgress.setAlpha(1f);
                mSignInSerialDayGiftBg.setAlpha(0f);
                ValueAnimator lShareAnim = ValueAnimator.ofFloat(0f, 1f);
                lShareAnim.setDuration(500);
                lShareAnim.addUpdateListener(this::updateGiftProgress);
                lAnimationTotalTime += lShareAnim.getDuration();
                ValueAnimator lGiftBoxBgAlpha = ValueAnimator.ofFloat(0f, 1f);
                lGiftBoxBgAlpha.setDuration(500);
                lGiftBoxBgAlpha.addUpdateListener(this::updateGiftBgAlpha);
                lAnimationTotalTime += lGiftBoxBgAlpha.getDuration();
                ValueAnimator lGiftShakeAnim = ValueAnimator.ofInt(0, -15, 15, -15, 15, 0);
                lGiftShakeAnim.setDuration(2100);
                lGiftShakeAnim.addUpdateListener(this::rotateGift);
                lAnimationTotalTime += lGiftShakeAnim.getDuration();
                lFullAnimList.add(0, lGiftBoxBgAlpha);
                lFullAnimList.add(0, lShareAnim);
                lFullAnimList.add(lGiftShakeAnim);
            }
            AnimatorSet lFullAnimSet = new AnimatorSet();
            lFullAnimSet.playSequentially(lFullAnimList);
            lFullAnimSet.start();
        }
        return lAnimationTotalTime;
    }

    /**
     * Maps the 0–1 animated fraction onto progress 0–100.
     */
    private void updateGiftProgress(ValueAnimator animation) {
        float lValue = (float) animation.getAnimatedValue();
        mSignInSerialDayGiftProgress.setProgress((int) (100 * lValue));
    }

    /**
     * Cross-fade: the circle progress bar fades out while the gift background fades in by the same
     * amount.
     */
    private void updateGiftBgAlpha(ValueAnimator animation) {
        float lAlpha = (float) animation.getAnimatedValue();
        mSignInSerialDayGiftProgress.setAlpha(1 - lAlpha);
        mSignInSerialDayGiftBg.setAlpha(lAlpha);
    }

    private void rotateGift(ValueAnimator animation) {
        int lValue = (int) animation.getAnimatedValue();
        mSignInSerialDayGift.setRotation(lValue);
    }

    private void updateGiftAlpha(ValueAnimator animation) {
        float lAlpha = (float) animation.getAnimatedValue();
        mSignInSerialDayGift.setAlpha(lAlpha);
    }

    /**
     * Binds every view field, so it must run right after setContentView and before any callback
     * touches the views. It also fills the day-of-month and month-year labels for today and
     * applies the custom day font.
     */
    private void initView() {
        mBanner = findViewById(R.id.banner);
        mShareDayRule = findViewById(R.id.signin_share_day_rule);
        mSignInSerialDayRule = findViewById(R.id.signin_serial_day_rule);
        mNextActivityRule = findViewById(R.id.next_activity_rule);
        mNextActivityRule = findViewById(R.id.next_activity_rule);
        mNextActivityTitle = findViewById(R.id.next_activity_title);
        mNextActivityDate = findViewById(R.id.next_activity_date);
        mGiftStatus = findViewById(R.id.gift_status);
        mGiftActivityDate = findViewById(R.id.gift_activity_date);
        mGiftAction = findViewById(R.id.gift_action);
        mMyPoint = findViewById(R.id.my_point);
        mToPointMarket = findViewById(R.id.to_point_market);
        mSignInNeedDay = findViewById(R.id.signin_need_day);
        mJoinActivity = findViewById(R.id.join_activity);
        mShredNum = findViewById(R.id.signin_shared_num);
        mShareDayTitle = findViewById(R.id.signin_share_day_title);
        mSkbSignInSerialDayText = findViewById(R.id.skb_signin_serial_day_text);
        mSkbSignInSerialDayIcon = findViewById(R.id.skb_signin_serial_day_icon);
        mSkbSignInSerialDay = findViewById(R.id.skb_signin_serial_day);
        mSignInSerialDayGift = findViewById(R.id.signin_serial_day_gift);
        mLayoutSignShare = findViewById(R.id.layout_sign_share);
        mLayoutGiftStatus = findViewById(R.id.layout_gift_status);
        mLayoutSignActivity = findViewById(R.id.layout_sign_activity);
        mSignInSerialDay = findViewById(R.id.signin_serial_day);
        mSignInHint = findViewById(R.id.signin_hint);
        mFlPointOfSerialYesterday = findViewById(R.id.fl_point_of_serial_yesterday);
        mLayoutPointOfSerialYesterday = findViewById(R.id.layout_point_of_serial_yesterday);
        mProgressSignInPointYesterday = findViewById(R.id.progress_signin_point_yesterday);
        mFlPointOfSerialToday = findViewById(R.id.fl_point_of_serial_today);
        mLayoutPointOfSerialToday = findViewById(R.id.layout_point_of_serial_today);
        mProgressSignInPointToday = findViewById(R.id.progress_signin_point_today);
        mSwitchNotificationSignIn = findViewById(R.id.switch_notification_signin);
        mActivityCardTextHint = findViewById(R.id.activity_card_text_hint);
        mActivityCardArrowHint = findViewById(R.id.activity_card_arrow_hint);
        mLayoutActivity = findViewById(R.id.layout_activity);
        mScroll = findViewById(R.id.scroll);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mBackWhite = findViewById(R.id.back_white);
        mShareWhite = findViewById(R.id.share_white);
        mShare = findViewById(R.id.share);
        mTitleLine = findViewById(R.id.title_line);
        mFadeTitle = findViewById(R.id.fade_title);
        mGiftNum = findViewById(R.id.signin_gift_num);
        mMoreActivity = findViewById(R.id.more_activity);
        mLayoutNotificationSignIn = findViewById(R.id.layout_notification_signin);
        mLayoutActivityCardHint = findViewById(R.id.layout_activity_card_hint);
        mLoadFailedView = findViewById(R.id.load_failed_view);
        mGiftStatusDesc = findViewById(R.id.gift_status_desc);
        mSignInSerialDayGiftBg = findViewById(R.id.signin_serial_day_gift_bg);
        mSignInSerialDayGiftProgress = findViewById(R.id.signin_serial_day_gift_progress);
        mLayoutMoreActivity = findViewById(R.id.layout_more_activity);
        mFuncToggleDate = findViewById(R.id.func_toggle_date);
        mFuncToSignPicList = findViewById(R.id.func_to_sign_pic_list);
        mFuncToSignPicListWhite = findViewById(R.id.func_to_sign_pic_list_white);
        mBgTitleMask = findViewById(R.id.bg_title_mask);
        mTxtDay = findViewById(R.id.txt_day);
        mTxtMonth = findViewById(R.id.txt_month);
        mTxtDay.setText(new SimpleDateFormat("dd").format(new Date()));
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language.
        mTxtMonth.setText(new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH).format(new Date()));
        customTextFont();
        mLlTaskCenter = findViewById(R.id.activity_sign_in_ll_task_center);
        mIvIcon = findViewById(R.id.activity_sign_in_iv_icon);
        mTvTitle = findViewById(R.id.activity_sign_in_tv_title);
        mTvGift = findViewById(R.id.activity_sign_in_tv_gift);
        mTvDes = findViewById(R.id.activity_sign_in_tv_des);
        mTvGetBtn = findViewById(R.id.activity_sign_in_tv_get_btn);
        mSpace4 = findViewById(R.id.activity_sign_in_space_4);
    }

    /**
     * 设置日期字体
     */
    private void customTextFont() {
        // The font is loaded from the app assets on each call and applied only to the day label;
        // the month label keeps its own font.
        Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/font_sign_in_date.ttf");
        mTxtDay.setTypeface(fontType);
    }

    /**
     * Last step of the share chain: runs the stored pickup action only when the share fragment's
     * boolean came through as true and prepareGiftAction has stored an action.
     */
    private void runGiftGetCallback(Boolean aBoolean) throws Exception {
        if (aBoolean != null && aBoolean) {
            if (mActionLaunchGiftGetFragment != null) {
                mActionLaunchGiftGetFragment.run();
            }
        }
    }

    // 签到分享id
    public static final String SIGN_SHARE_ID = "shareId";

    /**
     * After the share fragment returns, refetches the user's activity on an IO thread, then on the
     * main thread stores the pickup action and starts the gift animations, sleeps on an IO thread
     * for the returned duration so the next step waits for them, and finally passes the fragment's
     * boolean through unchanged.
     */
    private Observable<Boolean> giftAnimation(Boolean pBoolean) {
        return Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer ->
                        AppApi.checkInActivityByUser(
                                BaseLibApplication.getApplication(),
                                UserService
                                        .getInstance()
                                        .getUserBean()
                                        .getToken()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::prepareGiftAction)
                .map(this::buildGiftAnimation)
                .observeOn(Schedulers.io())
                .doOnNext(Thread::sleep)
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> passBoolean(pBoolean, aLong));
    }

    /**
     * Drops the slept duration and restores the fragment's result as the chain value.
     */
    public static Boolean passBoolean(Boolean pB, Long aLong) throws Exception {
        return pB;
    }

    /**
     * Error sink of the share chain; it toasts the message of the exception raised in
     * launchWordShare or by the network request.
     */
    private void showShareError(Throwable throwable) throws Exception {
        ShowToast.Short(
                getApplicationContext(),
                throwable.getMessage());
    }

    private static final String SIGN_SHARE_AWARD_STATUS = "awardStatus";
    /**
     * 本期活动id
     */
    private static final String SIGN_SHARE_ACTIVITY_ID = "activityId";
    /**
     * banner分享图片的url
     */
    private static final String SIGN_SHARE_SHARE_IMAGE = "shareImage";
    /**
     * 活动奖品数量
     */
    private static final String SIGN_SHARE_PRIZE_COUNT = "prizeCount";
    /**
     * Set by the Picasso callback in onGetBannerImage; launchWordShare refuses to share until the
     * banner image has loaded.
     */
    private boolean mBannerImgLoadSuccess;
    /**
     * First step of the share chain for each share tap. It throws, ending in showShareError, while
     * the banner image is still loading or when the share image URL is empty; its unboxing casts
     * need onGetSignShareInfo to have filled mValueMap first. It marks the share fragment as
     * shown, passes whether the share was automatic, whether the date labels are visible and
     * whether to save the picture, then clears mIsAuto.
     */
    private Observable<Boolean> launchWordShare(Unit aUnit) throws Exception {
        if (!mBannerImgLoadSuccess) {
            throw new Exception("图片正在加载");
        }
        String lShareImage = (String) mValueMap.get(SIGN_SHARE_SHARE_IMAGE);
        String lActivityId = (String) mValueMap.get(SIGN_SHARE_ACTIVITY_ID);
        boolean lAwardStatus = (boolean) mValueMap.get(SIGN_SHARE_AWARD_STATUS);
        int lPrizeCount = (int) mValueMap.get(SIGN_SHARE_PRIZE_COUNT);
        long lSignShareId = (long) mValueMap.get(SIGN_SHARE_ID);
        if (TextUtils.isEmpty(lShareImage)) {
            throw new Exception();
        }
        mSignFragmentHasShow = true;
        Observable<Boolean> lBooleanObservable = SignInWordShareFragment.launch(this, lShareImage, lActivityId, lAwardStatus, lPrizeCount, mIsAuto, lSignShareId, mTxtDay.getVisibility() == View.VISIBLE, mAutoSavePic);
        mIsAuto = false;
        return lBooleanObservable;
    }

    /**
     * Fades the title bar in as the page scrolls, with p = scrollY / title height clamped to 0–1.
     * With a 200 px title and scrollY 50, p = 0.25: a white background at alpha (int)(255 × 0.25)
     * = 63, the white icons and mask at 0.75, the dark icons, title and divider at 0.25, and the
     * date-toggle text a quarter of the way from white to color_030303.
     */
    private void onScrollTitleFade(
            ArgbEvaluator pArgbEvaluator,
            int pScrollX, int pScrollY) {
        float p = pScrollY * 1.0f / mFadeTitle.getMeasuredHeight();
        if (p > 1) {
            p = 1;
        }
        if (p <= 0) {
            p = 0;
        }
        float bp = 1 - p;
        int pColor = Color.argb((int) (255 * p), 255, 255, 255);
        mFadeTitle.setBackgroundColor(pColor);
        mBackWhite.setAlpha(bp);
        mShareWhite.setAlpha(bp);
        mFuncToSignPicListWhite.setAlpha(bp);
        mBgTitleMask.setAlpha(bp);
        mTitle.setAlpha(p);
        mTitleLine.setAlpha(p);
        mShare.setAlpha(p);
        mBack.setAlpha(p);
        mFuncToSignPicList.setAlpha(p);
        Integer lEvaluate = (Integer) pArgbEvaluator.evaluate(p,
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.color_030303));
        mFuncToggleDate.setTextColor(lEvaluate);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Retry path of the load-failure view: hides that view, shows the content again and repeats
     * the full first-load requests, including the check-in call.
     */
    private void loadSignInData(UserBean pUserBean) {
        mLoadFailedView.setVisibility(View.GONE);
        mScroll.setVisibility(View.VISIBLE);
        mSignInPresenter.signIn(pUserBean.getToken());
        mSignInPresenter.signInActivity(pUserBean.getToken());
        mSignTaskInfotPresenter.onRequestTaskInfo();
    }

    /**
     * Long-press menu on the banner, built once in onCreate and shown by onBannerLongClick.
     */
    private BottomFunctionDialog mBottomFunctionDialog;

    /**
     * The item ids are the function ids that onFunctionClick compares; the cancel entry uses id 0,
     * which matches neither.
     */
    private void buildBannerLongClickPopup() {
        List<BottomFunctionDialog.BottomFunctionItem> lItems = new ArrayList<>(3);
        lItems.add(new BottomFunctionDialog.BottomFunctionItem(FUNCTION_ID_SHARE, "分享", 0));
        lItems.add(new BottomFunctionDialog.BottomFunctionItem(FUNCTION_ID_SAVE_PIC, "保存图片", 0));
        lItems.add(new BottomFunctionDialog.BottomFunctionItem(0, "取消", -1));
        mBottomFunctionDialog = BottomFunctionDialog.build(lItems);
        // The activity is the callback, so a sheet restored after recreation reaches it too.
        mBottomFunctionDialog.setCallback(this);
    }

    @Override
    public void onCancelClick(BottomFunctionDialog pDialog) {
        pDialog.dismiss();
    }

    /**
     * Both actions reuse the share button. For saving, mAutoSavePic is raised around performClick:
     * RxView.clicks emits synchronously on the click and flatMap calls launchWordShare at once, so
     * the flag is read before the next line clears it.
     */
    @Override
    public void onFunctionClick(BottomFunctionDialog pDialog, int pFunctionId, int pPosition) {
        if (pFunctionId == FUNCTION_ID_SAVE_PIC) {
            // 保存图片
            mAutoSavePic = true;
            SensorDataWrapper.appSignInClick("长按-保存图片");
            mShare.performClick();
            mAutoSavePic = false;
        } else if (pFunctionId == FUNCTION_ID_SHARE) {
            // 分享
            mShare.performClick();
        }
        pDialog.dismiss();
    }

    /**
     * Function ids for the banner menu; they must differ from each other and from the cancel id 0.
     */
    private static final int FUNCTION_ID_SHARE = 1;
    private static final int FUNCTION_ID_SAVE_PIC = 2;

    /**
     * True only for the duration of a save-picture click; launchWordShare forwards it to the share
     * fragment.
     */
    private boolean mAutoSavePic = false;
    private View mLayoutMoreActivity;
    private AppCompatTextView mTxtDay;
    private AppCompatTextView mTxtMonth;

    /**
     * Sends the analytics events, then opens the points shop page.
     */
    private void onPointMarketClick(View view) {
        UBT.signInPointMarketClick();
        CustomEventSender.youzanClickEvent("4");
        SensorDataWrapper.appSignInClick("积分商城");
        PointShopPageHelper.launchPointShopPage(getActivityContext());
    }

    /**
     * Opens the VIP purchase page with this class name as its source.
     */
    private void onJoinNowClick(View pView) {
        UBT.signInJoinNowClick();
        VipPagerHelper.launchVipPayPage(
                getActivityContext(),
                null,
                SignInActivity.class.getName(),
                "",
                0);
    }

    private AppCompatTextView mSignInHint;
    private Space mSpace4;


    private void onSignInRuleClick(View view) {
        UBT.signInSignInRuleClick();
        SignInPointRuleFragment.launch(SignInActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        initView();
        buildBannerLongClickPopup();
        // The presenters are created before any request; onResume uses mSignInPresenter for the
        // check-in, so it must exist by the first resume.
        mSignInPresenter = new SignInPresenter(this, this);
        mSignTaskInfotPresenter = new SignTaskInfotPresenter(this, this);
        // Task-center info is requested here; after this only the retry path requests it again.
        mSignTaskInfotPresenter.onRequestTaskInfo();
        UserBean lUserBean = UserService.getInstance().getUserBean();
        // Picks the VIP hint when is_vip is true and is_trial is null or false, otherwise the
        // standard hint.
        mSignInHint.setText(lUserBean.getIs_vip() != null && lUserBean.getIs_vip() && (lUserBean.getIs_trial() == null || !lUserBean.getIs_trial()) ? "连续签到7日后每日得7分" : "连续签到7日后每日得3分");
        mSkbSignInSerialDayText.init(13f, "-天");
        mBack.setOnClickListener(this::onBackClick);
        // The retry listener keeps the user bean read here and reuses its token.
        mLoadFailedView.setOnLoadFailedClickListener(() -> loadSignInData(lUserBean));
        mTitleLine.setAlpha(0);
        // An empty listener makes the title bar clickable, so taps on it are consumed instead of
        // reaching the views under it.
        mFadeTitle.setOnClickListener(v -> {
        });
        // mTargetPage is read at tap time, so the button follows the latest task info.
        mTvGetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().jump(getActivityContext(), mTargetPage);
                SensorDataWrapper.appSignInClick("任务中心");
            }
        });
        // One evaluator is shared by every scroll callback.
        ArgbEvaluator lArgbEvaluator = new ArgbEvaluator();
        mScroll.setOnScrollChangedCallback((pScrollX, pScrollY) -> onScrollTitleFade(lArgbEvaluator, pScrollX, pScrollY));
        mToPointMarket.setOnClickListener(this::onPointMarketClick);
        mJoinActivity.setOnClickListener(this::onJoinNowClick);
        // 正式vip（非试用）隐藏参与按钮
        boolean vipAndNotTrial = (lUserBean.getIs_vip() && !lUserBean.getIs_trial());
        mJoinActivity.setVisibility(vipAndNotTrial ? View.GONE : View.VISIBLE);
        // The three share-day seek bars are display-only; their progress is set from
        // onGetShareDayInfo.
        mSkbSignInSerialDayText.setEnabled(false);
        mSkbSignInSerialDayIcon.setEnabled(false);
        mSkbSignInSerialDay.setEnabled(false);
        // Two thumb drawables scaled to 20 × 24 dp: the disabled one for zero shared days, the
        // normal one otherwise.
        Drawable signInShareProgressThumbDisable = new BitmapDrawable(this.getResources(),
                BitmapUtils.scaleImage(BitmapFactory.decodeResource(this.getResources(), R.mipmap.signin_share_progress_icon_disable),
                        DensityUtil.dpToPx(getApplicationContext(), 20),
                        DensityUtil.dpToPx(getApplicationContext(), 24)));
        Drawable signInShareProgressThumbEnable = new BitmapDrawable(this.getResources(),
                BitmapUtils.scaleImage(BitmapFactory.decodeResource(this.getResources(), R.mipmap.signin_share_progress_icon),
                        DensityUtil.dpToPx(getApplicationContext(), 20),
                        DensityUtil.dpToPx(getApplicationContext(), 24)));
        // The icon bar drives the others: setting its progress in onGetShareDayInfo fires this
        // listener, which copies the value to the other two bars and restyles them. At the maximum
        // the gift background is enabled and the text and icon bars are hidden; at 0 the label
        // turns grey and the disabled thumb is used. For a target of 7 and 3 days, every view
        // stays visible with the normal thumb and label.
        mSkbSignInSerialDayIcon.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSkbSignInSerialDayText.setProgress(progress);
                mSkbSignInSerialDay.setProgress(progress);
                boolean isEnable = (progress == mSkbSignInSerialDayIcon.getMax());
                boolean isCanGet = (progress == 0);
                mSignInSerialDayGiftBg.setEnabled(isEnable);
                mSkbSignInSerialDayText.setVisibility(isEnable ? View.INVISIBLE : View.VISIBLE);
                mSkbSignInSerialDayIcon.setVisibility(isEnable ? View.INVISIBLE : View.VISIBLE);
                mSkbSignInSerialDayText.setTextColor(getResources().getColor(isCanGet ? R.color.color_EEEEEE : R.color.sub_default_text));
                mSkbSignInSerialDayText.setText(progress + "天");
                mSkbSignInSerialDayIcon.setThumb(isCanGet ? signInShareProgressThumbDisable : signInShareProgressThumbEnable);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });
        mSignInSerialDayRule.setOnClickListener(this::onSignInRuleClick);
        // Tapping the points total opens the points detail page through ARouter with a source
        // extra.
        mMyPoint.setOnClickListener(v -> {
            UBT.signInMyPointClick();
            CustomEventSender.pointClickEvent("2");
            ARouter.getInstance()
                    .build("/app/CreditsDetailsActivity")
                    .withString("SOURCE", "签到详情页")
                    .navigation();
        });
        mLayoutActivityCardHint.setOnClickListener(this::onActivityCardHintClick);
        mMoreActivity.setOnClickListener(v -> {
            UBT.signInMoreActivityClick();
            ARouter.getInstance()
                    .build("/app/SignInActivityActivity")
                    .navigation();
        });
        // The reminder tip row appears only while the stored reminder status is off, and the
        // switch mirrors that status.
        boolean signInNotificationStatus = SignInNotificationReceiver.getSignInNotificationStatus(getApplicationContext());
        mLayoutNotificationSignIn.setVisibility(signInNotificationStatus ? View.GONE : View.VISIBLE);
        mSwitchNotificationSignIn.setChecked(signInNotificationStatus);
        mSwitchNotificationSignIn.setOnCheckedChangeListener(this::onNotificationSwitchChanged);
        // Share pipeline: each tap runs launchWordShare, then giftAnimation, then
        // runGiftGetCallback, and any error goes to showShareError.
        RxView.clicks(mShare)
                .flatMap(this::launchWordShare)
                .flatMap(this::giftAnimation)
                .doOnNext(this::runGiftGetCallback)
                .subscribe(Functions.emptyConsumer(),
                        this::showShareError);
        // Banner exposure is recorded whenever horizontal scrolling comes to rest.
        mLayoutActivity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recordBannerShow();
                }
            }
        });
        // throttleFirst drops further taps within one second of an accepted one.
        RxView.clicks(mFuncToggleDate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onToggleDateClick, Functions.emptyConsumer());
        mFuncToSignPicList.setOnClickListener(this::onSignInListClick);
    }

    private void onSignInListClick(View pView) {
        SensorDataWrapper.appSignInClick("签到历史列表入口");
        SignInListActivity.launch(getActivityContext());
    }

    private void onToggleDateClick(Unit pUnit) throws Exception {
        toggleDate();
    }

    /**
     * Flips the day and month labels together; the toggle label names the next action and the
     * analytics event names the new state. The day label's visibility also reaches the share
     * fragment through launchWordShare.
     */
    private void toggleDate() {
        boolean lShowDate = mTxtDay.getVisibility() != View.VISIBLE;
        mTxtDay.setVisibility(lShowDate ? View.VISIBLE : View.GONE);
        mTxtMonth.setVisibility(lShowDate ? View.VISIBLE : View.GONE);
        mFuncToggleDate.setText(lShowDate ? "隐藏日期" : "显示日期");
        SensorDataWrapper.appSignInDateClick(lShowDate ? "展示日期" : "隐藏日期", "签到页");
    }

    /**
     * Set once launchWordShare opens the share fragment; step 2 of playAfterSignInAnim checks it,
     * so the automatic share happens at most once per activity instance.
     */
    private boolean mSignFragmentHasShow = false;
    /**
     * True only between step 2's automatic tap and the fragment launch in launchWordShare.
     */
    private boolean mIsAuto = false;

    /**
     * Saves the check-in reminder status. Turning it on while system notifications are blocked
     * shows a dialog, unchecks the switch and stores false instead; the setChecked(false) call
     * re-enters this listener with false, which stores false as well. On success the switch stays
     * disabled for one second, until hideNotificationTip hides the tip row and enables it again.
     */
    private void onNotificationSwitchChanged(CompoundButton pCompoundButton, boolean isChecked) {
        mSwitchNotificationSignIn.setEnabled(false);
        boolean lNotificationsEnabled = NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        if (isChecked && !lNotificationsEnabled) {
            //通知权限未打开
            DialogUtils.showConfirmDialog(this, "", "您阻止了应用推送，将无法给您推送提醒", "去设置", (pDialog, pWhich) -> openNotificationSettings(pDialog, pWhich), "再等等", null);
            //checkbox状态修改，false表示未选中，true表示选中
            mSwitchNotificationSignIn.setChecked(false);
            isChecked = false;
        }
        // 刷新开关状态
        SignInNotificationReceiver.setSignInNotificationStatus(getApplicationContext(), isChecked);
        mSwitchNotificationSignIn.setEnabled(true);
        if (isChecked) {
            ShowToast.Short(getApplicationContext(), "提醒设置成功，可至「设置」中取消提醒");
            mSwitchNotificationSignIn.setEnabled(false);
            mLayoutNotificationSignIn.postDelayed(this::hideNotificationTip, 1_000);
            // 埋点
            UBT.checkinNotification();
        }
    }

    private void hideNotificationTip() {
        mLayoutNotificationSignIn.setVisibility(View.GONE);
        mSwitchNotificationSignIn.setEnabled(true);
    }

    /**
     * Opens the general system settings screen rather than an app-specific notification page.
     */
    private void openNotificationSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    // 首次进入时执行签到，之后只刷新签到记录
    private boolean firstLoad = true;


    @Override
    public void onResume() {
        super.onResume();
        // 检查手机是否已经登录
        UserBean lUserBean = UserService.getInstance().getUserBean();
        if (!UserService.getInstance().isLoggedIn()) {
            finish();
        }
        // The first resume posts the check-in, whose chain then loads the record; later resumes,
        // such as returning from the share or address pages, only reload the record and activity
        // data, so the check-in request goes out once per instance unless the retry view is used.
        if (firstLoad) {
            mSignInPresenter.signIn(lUserBean.getToken());
            mSignInPresenter.signInActivity(lUserBean.getToken());
            firstLoad = false;
        } else {
            // 请求签到列表
            mSignInPresenter.signInPoints(lUserBean.getToken());
            mSignInPresenter.signInActivity(lUserBean.getToken());
        }
    }

    private void onActivityCardHintClick(View pView) {
        animateLayoutSignActivityCard();
    }

    @Override
    public void onGetNextActivityInfo(boolean pShown, String pContent, String pDate, String pActivityName, String pRuleUrl) {
        mLayoutSignActivity.setVisibility(pShown ? View.VISIBLE : View.GONE);
        mJoinActivity.setText(pActivityName);
        mNextActivityTitle.setText(pContent);
        mNextActivityDate.setText(pDate);
        mNextActivityRule.setOnClickListener(v -> onActivityRuleClick(pRuleUrl, v));
        // Margins are recomputed after the texts change, because they depend on the measured
        // heights of the cards.
        initSignActivityCardPosition();
        // While the stored flag is unset and a card above exists to overlap, the hint plays by
        // tapping it at 400 ms (expand) and 1800 ms (collapse), then the flag is stored so it does
        // not play again. Without such a card both margins are 40dp and the taps would move
        // nothing.
        if (!AppConfigManager.getInstance().getBoolean(
                SIGN_ACTIVITY_CARD_PLAYED_ANIMATION_CONFIG_KEY,
                false)
                && (mLayoutGiftStatus.isShown() || mLayoutSignShare.isShown())) {
            mLayoutActivityCardHint.postDelayed(this::triggerActivityCardHint, 400);
            mLayoutActivityCardHint.postDelayed(this::triggerActivityCardHintLate, 1_800);
            AppConfigManager.getInstance().setConfig(
                    SIGN_ACTIVITY_CARD_PLAYED_ANIMATION_CONFIG_KEY,
                    true);
        }
    }

    @Override
    public void onGetShareDayInfo(boolean pShown, boolean hasPrize, String pActivityId, String pTitle, int pCurrent, int pTarget, String pShredNum, String pGiftNum, String pRuleUrl) {
        mLayoutSignShare.setVisibility(pShown ? View.VISIBLE : View.GONE);
        mShareDayTitle.setText(pTitle);
        mGiftNum.setText("限量" + pGiftNum + "份");
        // mGiftNum's visibility still reflects the previous call's hasPrize, so the icon is reset
        // only when the prize state flips; a formerly prized activity now without a prize gets the
        // grey gift, or the share-goods icon if its swap was already recorded. An unchanged state
        // leaves any icon set by buildGiftAnimation in place.
        if ((mGiftNum.getVisibility() != View.GONE) != hasPrize) { // 状态变化时更新礼物图标
            mSignInSerialDayGift.setImageResource(hasPrize ? R.mipmap.signin_share_gift_icon : R.mipmap.signin_share_gift_icon_gray);
            if (!hasPrize) {
                if (getCurrentActivityNoGiftShareStatus(pActivityId)) {
                    mSignInSerialDayGift.setImageResource(R.mipmap.signin_share_good_icon);
                }
            }
        }
        mGiftNum.setVisibility(hasPrize ? View.VISIBLE : View.GONE);
        mShredNum.setText(pShredNum);
        // Max is set before progress on each bar so a progress above the old max is not clamped.
        mSkbSignInSerialDay.setMax(pTarget);
        mSignInNeedDay.setText(pTarget + "天");
        mSkbSignInSerialDay.setProgress(pCurrent);
        mSkbSignInSerialDayIcon.setMax(pTarget);
        mSkbSignInSerialDayIcon.setProgress(pCurrent);
        mSkbSignInSerialDayText.setMax(pTarget);
        mSkbSignInSerialDayText.setProgress(pCurrent);
        mSkbSignInSerialDayText.setText(pCurrent + "天");
        // The gift background is enabled once the current count reaches the target, for example 7
        // of 7.
        mSignInSerialDayGiftBg.setEnabled(pCurrent >= pTarget);
        mShareDayRule.setOnClickListener(v -> onShareRuleClick(pRuleUrl, v));
    }

    /**
     * Rule pages open in the in-app web view with the URL from the latest callback.
     */
    private void onShareRuleClick(String pRuleUrl, View pView) {
        UBT.signInShareRuleClick();
        WebViewHelper.launcher(pRuleUrl).launch(this);
    }

    @Override
    public void onGetMyPointInfo(int pPoint, int mSignInDays, int mSignInDaysDiff, List<SignInRecordResponseModel.NearlySignInPoints> pNearly, List<SignInRecordResponseModel.NearlySignInPoints> pDiffDays) {
        // The rows are rebuilt before the animations because showSerialSignAnim reads the new
        // children by index.
        setSerialDaysView(pNearly, pDiffDays, mSignInDays, mSignInDaysDiff);
        showSerialSignAnim(pNearly, pDiffDays);
        showSignDaysAnim(mSignInDays);
        showTotalPointAnim(pPoint);
    }

    private void onActivityRuleClick(String ruleUrl, View v) {
        UBT.signInActivityRuleClick();
        WebViewHelper.launcher(ruleUrl)
                .launch(this);
    }

    private FrameLayout mFlPointOfSerialToday;
    private FrameLayout mFlPointOfSerialYesterday;
    private AppCompatTextView mMyPoint;
    private AppCompatTextView mJoinActivity;
    private CardView mLayoutSignActivity;
    private AppCompatTextView mNextActivityTitle;
    private AppCompatTextView mSignInNeedDay;
    private AppCompatTextView mSignInSerialDay;
    private AppCompatTextView mNextActivityDate;
    private CardView mLayoutGiftStatus;
    private AppCompatTextView mGiftStatus;
    private AppCompatTextView mGiftActivityDate;
    private AppCompatTextView mGiftAction;
    private AppCompatImageView mBanner;
    private AppCompatImageView mSignInSerialDayGift;

    /**
     * Horizontal list adapter for the activity cards. It keeps its own copy of the items and only
     * a weak reference to the activity, so a click after the activity is gone still sends
     * analytics but skips the jump.
     */
    public static class SignActivityAdapter extends RecyclerView.Adapter<SignActivityViewHolder> {
        private final List<SignInActivitiesModel.SignInContentActivity> mData = new ArrayList<>();
        private final WeakReference<FragmentActivity> mActivity;

        public SignActivityAdapter(FragmentActivity pActivity, List<SignInActivitiesModel.SignInContentActivity> list) {
            this.mActivity = new WeakReference<>(pActivity);
            mData.addAll(list);
        }

        /**
         * Analytics positions are 1-based (position + 1); the item id goes both to analytics and
         * to JumpManager.
         */
        private void onActivityItemClick(SignInActivitiesModel.SignInContentActivity pItem, int position, View v) {
            // 埋点
            CustomEventSender.saveCheckinBusinessActivityClickEvent(StringUtil.makeSafe(pItem.getTitle()));
            String lActivityId = String.valueOf(pItem.getId());
            SensorDataWrapper.appBannerClick("签到精彩活动",
                    StringUtil.makeSafe(position + 1),
                    lActivityId,
                    "",
                    pItem.getJumpUrl());
            UBT.signInActivityClick();
            if (mActivity.get() != null) {
                JumpManager
                        .getInstance()
                        .jump((AppCompatActivity) mActivity.get(),
                                pItem.getJumpUrl(),
                                StringUtil.makeSafe(pItem.getId()),
                                "",
                                "FROM_BANNER_SIGN_ACTIVITY");
            }

        }

        @NonNull
        @Override
        public SignActivityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SignActivityViewHolder(LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_signin_activity, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(SignActivityViewHolder pSignActivityViewHolder, int position) {
            SignInActivitiesModel.SignInContentActivity item = mData.get(position);
            // The cover is loaded only when a URL is present, fitted to the view and rounded with
            // a 10 dp radius.
            if (StringUtil.isNotEmpty(item.getCoverImgUrl())) {
                Picasso.get().load(item.getCoverImgUrl())
                        .fit()
                        // 将图片裁剪出指定形状
                        .transform(new RoundedTransform(
                                DensityUtil.dpToPx(BaseLibApplication.getApplication(),
                                        10),
                                0))
                        .into(pSignActivityViewHolder.mImage);
            }
            pSignActivityViewHolder.mName.setText(item.getTitle());
            pSignActivityViewHolder.mDate.setText(item.getActivityTime());
            pSignActivityViewHolder.itemView.setOnClickListener(v -> onActivityItemClick(item, position, v));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Replaces the whole list and refreshes every row.
         */
        public void notifyData(List<SignInActivitiesModel.SignInContentActivity> pActivities) {
            mData.clear();
            mData.addAll(pActivities);
            notifyDataSetChanged();
        }
    }

    /**
     * Extra name through which ARouter fills needSign.
     */
    public static final String NEED_SIGN = "needSign";

    /**
     * Config key recording that the next-activity hint animation has already played.
     */
    private static final String SIGN_ACTIVITY_CARD_PLAYED_ANIMATION_CONFIG_KEY = "SIGN_IN_NEXT_ACTIVITY_ANIMATION";

    @Override
    public void onGetGiftInfo(boolean pShown, boolean pCanGetGift, String pActivityName, String pDate, String pActivityId, String pShareDay, String pPrizeId) {
        mLayoutGiftStatus.setVisibility(pShown ? View.VISIBLE : View.GONE);
        mGiftStatus.setText(pCanGetGift ? "领取成功" : "奖品未领取");
        mGiftStatusDesc.setText(pActivityName);
        mGiftAction.setText(pCanGetGift ? "晒晒奖品" : "领取奖品");
        mGiftActivityDate.setText(pDate);
        // The click listener is replaced on each call so it captures the latest ids.
        mGiftAction.setOnClickListener(pView -> onGiftActionClick(pCanGetGift, pPrizeId, pShareDay, pActivityId, pView));
    }

    @Override
    public void onGetSignShareInfo(String pShareImage, String pActivityId, boolean pAwardStatus, int pPrizeCount, long pShareId) {
        // These values are stored, not shown: launchWordShare reads them on the next share tap, so
        // they must arrive before the user can share.
        mValueMap.put(SIGN_SHARE_SHARE_IMAGE, pShareImage);
        mValueMap.put(SIGN_SHARE_ACTIVITY_ID, pActivityId);
        mValueMap.put(SIGN_SHARE_AWARD_STATUS, pAwardStatus);
        mValueMap.put(SIGN_SHARE_PRIZE_COUNT, pPrizeCount);
        mValueMap.put(SIGN_SHARE_ID, pShareId);
    }

    @Override
    public void onGetBannerImage(long pBannerId, String pBannerUrl, String pJumpUrl, JumpModel pFields) {
        // 网络地址可能为空
        if (StringUtil.isNotEmpty(pBannerUrl)) {
            // Load success both enables sharing and re-enters the post-sign-in step chain, whose
            // automatic share needs the loaded banner; a failure keeps sharing blocked.
            Picasso.get()
                    .load(pBannerUrl)
                    .into(mBanner, new Callback() {
                        @Override
                        public void onSuccess() {
                            mBannerImgLoadSuccess = true;
                            showAnimAfterSignIn();
                        }

                        @Override
                        public void onError(Exception e) {
                            mBannerImgLoadSuccess = false;
                        }
                    });
        }
        mBanner.setOnClickListener(v -> onBannerClick(pBannerId, pJumpUrl, v));
        // throttleFirst ignores repeated long presses within one second.
        RxView.longClicks(mBanner).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onBannerLongClick, Functions.emptyConsumer());
    }

    private void onBannerLongClick(Object pUnit) throws Exception {
        SensorDataWrapper.appSignInClick("长按");
        mBottomFunctionDialog.show(getSupportFragmentManager(), "");
    }

    private void onBannerClick(long pBannerId, String pJumpUrl, View v) {
        UBT.checkinPictureClick();
        SensorDataWrapper.appSignInPicClick("签到页", String.valueOf(pBannerId));
        JumpManager.getInstance()
                .jump(getActivityContext(), pJumpUrl, StringUtil.makeSafe(pBannerId), "", "FROM_BANNER_SIGN_IMG");
    }

    @Override
    public void onGetSignInInfoFailure(Throwable throwable) {
        ShowToast.Short(
                BaseLibApplication.getApplication(),
                throwable.getMessage());
        // The throwable is passed to the failure view and the content scroll is hidden;
        // loadSignInData shows it again on retry.
        mLoadFailedView.setSeeMoreBtnVisible(throwable);
        mScroll.setVisibility(View.GONE);
    }

    @Override
    public void onGetMoreSignActivity(List<SignInActivitiesModel.SignInContentActivity> items) {
        activityList = items;
        // The section is shown only with at least one item.
        mLayoutMoreActivity.setVisibility(items != null && !items.isEmpty() ? View.VISIBLE : View.GONE);
        // The first call creates the horizontal layout manager and adapter; later calls reuse the
        // adapter and swap its data.
        RecyclerView.Adapter adapter = mLayoutActivity.getAdapter();
        if (adapter == null) {
            mLayoutActivity.setLayoutManager(
                    new LinearLayoutManager(this,
                            RecyclerView.HORIZONTAL,
                            false));
            mLayoutActivity.setAdapter(new SignActivityAdapter(SignInActivity.this, items));
        } else if (adapter instanceof SignActivityAdapter) {
            ((SignActivityAdapter) adapter).notifyData(items);
        }
        // One-shot layout listener: after the new items are laid out it records which are visible,
        // then removes itself.
        mLayoutActivity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recordBannerShow();
                mLayoutActivity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Reports an exposure for each visible item whose visible width exceeds 75% of its own width.
     * An item 400 px wide starting at -50 has visible width 350, ratio 0.875, and is reported; one
     * spanning 300 to 700 in a list whose right edge is 600 shows 300 px, exactly 0.75, and is
     * not.
     */
    private void recordBannerShow() {
        if (mLayoutActivity == null || mLayoutActivity.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutActivity.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View viewByPosition = layoutManager.findViewByPosition(i);
            if (viewByPosition != null) {
                int w = viewByPosition.getRight() - viewByPosition.getLeft();
                int left = viewByPosition.getLeft() < 0 ? 0 : viewByPosition.getLeft();
                int right = Math.min(viewByPosition.getRight(), mLayoutActivity.getRight()) - left;
                if (right * 1D / w > 0.75D) {
                    String lActivityId = getBannerId(i);
                    String jumpUrl = getJumpUrl(i);
                    SensorDataWrapper.appBannerView("签到精彩活动",
                            StringUtil.makeSafe(i + 1),
                            lActivityId,
                            "",
                            jumpUrl);
                }
            }
        }
    }

    /**
     * Position-to-item lookup for exposure analytics; a missing list, an out-of-range position or
     * a null item gives null.
     */
    @Nullable
    private String getJumpUrl(int pI) {
        String jumpUrl = null;
        if (activityList != null && pI < activityList.size()) {
            SignInActivitiesModel.SignInContentActivity signInContentActivity = activityList.get(pI);
            if (signInContentActivity != null) {
                jumpUrl = signInContentActivity.getJumpUrl();
            }
        }
        return jumpUrl;
    }

    /**
     * Same lookup as getJumpUrl, returning the item id as text.
     */
    @Nullable
    private String getBannerId(int pI) {
        String lActivityId = null;
        if (activityList != null && pI < activityList.size()) {
            SignInActivitiesModel.SignInContentActivity signInContentActivity = activityList.get(pI);
            if (signInContentActivity != null) {
                lActivityId = String.valueOf(signInContentActivity.getId());
            }
        }
        return lActivityId;
    }

    @Override
    public void onResponseTaskInfoSuccess(final TaskCenterModel.TaskGroup.TaskInfo pInfo) {
        // A null task leaves the task-center block untouched.
        if (pInfo == null) {
            return;
        }
        // Stored for the button's click listener set up in onCreate.
        mTargetPage = pInfo.targetPage;
        mLlTaskCenter.setVisibility(View.VISIBLE);
        mSpace4.setVisibility(View.VISIBLE);
        mTvTitle.setText(pInfo.name);
        mTvGift.setText(pInfo.marketText);
        mTvDes.setText(pInfo.description);
        mTvGetBtn.setText(pInfo.targetButtonName);
        if (StringUtil.isNotEmpty(pInfo.taskIcon)) {
            Picasso.get()
                    .load(pInfo.taskIcon)
                    .into(mIvIcon);
        }
        // The gift label is hidden when there is no market text.
        if (StringUtil.isNullOrEmpty(pInfo.marketText)) {
            mTvGift.setVisibility(View.GONE);
        } else {
            mTvGift.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-static inner presenter: it uses the enclosing activity's fields and loading dialog
     * directly, while holding the context and view through weak references, so callbacks arriving
     * after the view is gone are skipped.
     */
    public class SignInPresenter implements SignInContract.SignInPresenter {
        private final WeakReference<Context> mContext;

        private final WeakReference<SignInContract.SignInView> mView;


        public SignInPresenter(Context pContext, SignInContract.SignInView pView) {
            mContext = new WeakReference<>(pContext);
            mView = new WeakReference<>(pView);
        }

        @Override
        public void signIn(String pToken) {
            // Check-in first, then the record fetch through flatMap, so the record reflects
            // today's check-in; the loading dialog opens on subscribe and closes when the whole
            // chain completes.
            actualSignIn(pToken)
                    .flatMap(signInResponseModel -> signInPointsAfterSignIn(pToken, signInResponseModel))
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            showLoadingDialog();
                        }

                        @Override
                        public void onNext(Object pObject) {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (mView.get() != null) {
                                mView.get().onGetSignInInfoFailure(throwable);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoadingDialog();
                        }
                    });

        }

        @SuppressLint("CheckResult")
        @Override
        public void signInActivity(String pToken) {
            // Two independent requests: the top-five activity list and the user's activity data;
            // each reports its own errors to onGetSignInInfoFailure.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(integer -> getTopFiveActivities(pToken, integer))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showMoreActivities,
                            this::showSignInPointsError);

            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(integer -> checkInActivityByUser(pToken, integer))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::handleSignInInfo)
                    .subscribe(Functions.emptyConsumer(),
                            this::showSignInInfoError);
        }

        private void showMoreActivities(List pActivities) throws Exception {
            if (mView.get() != null) {
                mView.get().onGetMoreSignActivity(pActivities);
            }
        }

        private void showSignInPointsError(Throwable pThrowable) throws Exception {
            if (mView.get() != null) {
                mView.get().onGetSignInInfoFailure(pThrowable);
            }
        }

        private void showSignInInfoError(Throwable throwable) throws Exception {
            if (mView.get() != null) {
                mView.get().onGetSignInInfoFailure(throwable);
            }
        }

        /**
         * Splits one response into the share, banner, share-day, gift and next-activity callbacks.
         * Absent sections still call their callbacks with hidden or empty values, so cards from
         * earlier loads are cleared.
         */
        private void handleSignInInfo(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
            if (mView.get() != null) {
                SignInResponseModel lData = (SignInResponseModel) baseJavaResponseModel.getData();
                SignInResponseModel.SignInContent lContent = lData.getContent();
                SignInResponseModel.SignInActivity lActivity = lData.getActivity();
                SignInResponseModel.SignPrepareActivity lPrepareActivity = lData.getPrepareActivity();
                if (lContent != null) {
                    if (lActivity != null) {
                        // award == 1 sets the award flag, and a null prize count becomes 0.
                        mView.get().onGetSignShareInfo(
                                lContent.getCheckInImageUrl(),
                                lActivity.getActivityId(),
                                lActivity.getAward() != null && lActivity.getAward() == 1,
                                lActivity.getActivityPrizeCount() != null ? lActivity.getActivityPrizeCount() : 0,
                                lContent.getId());

                    } else {
                        mView.get().onGetSignShareInfo(
                                lContent.getCheckInImageUrl(),
                                "",
                                true,
                                0,
                                lContent.getId()); // 默认无活动
                    }
                    mView.get().onGetBannerImage(lContent.getId(),
                            lContent.getCheckInImageUrl(),
                            lContent.getJumpUrl(),
                            lContent.getFields());
                }
                if (lActivity != null) {
                    Integer lCurrentSharedDays = lActivity.getCurrentSharedDays(); // 显示签到分享区域
                    Integer lTargetShareDays = lActivity.getTargetShareDays();
                    // The share-day card is shown only when the current shared days are present;
                    // missing counts become 0.
                    mView.get().onGetShareDayInfo(
                            lCurrentSharedDays != null,
                            lActivity.hasPrize(),
                            lActivity.getActivityId(),
                            lActivity.getActivityTitle(),
                            lCurrentSharedDays != null ? lCurrentSharedDays : 0,
                            lTargetShareDays != null ? lTargetShareDays : 0,
                            lActivity.getActivityDesc(),
                            String.valueOf(lActivity.getActivityPrizeCount()),
                            lActivity.getActivityRuleUrl());
                    Integer lReceivePrize = lActivity.getReceivePrize();
                    String lReceivedPrizeText = lActivity.getReceivedPrizeText();
                    Integer lAward = lActivity.getAward();
                    // The gift card is shown when award is 1, and the received flag is
                    // receivePrize == 1.
                    mView.get().onGetGiftInfo(
                            lAward != null && lAward == 1,
                            lReceivePrize != null && lReceivePrize == 1,
                            lReceivedPrizeText,
                            lActivity.getReceivedPromptText(),
                            lActivity.getActivityId(),
                            lActivity.getCurrentSharedDays().toString(),
                            lActivity.getPrizeId());
                } else {
                    mView.get().onGetShareDayInfo(
                            false, false, null, null, 0, 0, null, null, null); // 没有活动的时候，隐藏签到分享区域
                    mView.get().onGetGiftInfo(false, false, null, null, null, null, null);
                }
                if (lPrepareActivity != null) {
                    String lActivityContent = lPrepareActivity.getPrepareActivityContent();
                    Long lActivityStartTime = lPrepareActivity.getPrepareActivityStartTime();
                    Long lActivityEndTime = lPrepareActivity.getPrepareActivityEndTime();
                    // The date line is built only when both start and end times exist; otherwise
                    // it is null.
                    String lDateBuilder = (lActivityStartTime != null && lActivityEndTime != null) ?
                            "活动时间：北京时间" +
                                    CalendarUtils.getFormatTime(lActivityStartTime, "MM月dd日") +
                                    "-" +
                                    CalendarUtils.getFormatTime(lActivityEndTime, "MM月dd日")
                            : null;
                    mView.get().onGetNextActivityInfo(true,
                            lActivityContent,
                            lDateBuilder,
                            lPrepareActivity.getNonVipText(),
                            lPrepareActivity.getPrepareActivityRuleUrl()); // 显示下期活动卡片
                } else {
                    mView.get().onGetNextActivityInfo(false, null, null, "开通vip立即参与", null); // 没有活动的时候，隐藏活动card
                }
            }
        }

        /**
         * Reloads only the recent record; used on later resumes and after gift pickup.
         */
        @Override
        public void signInPoints(String pToken) {
            actualSignInPoints(pToken)
                    .subscribe(new Observer<SignInRecordResponseModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            showLoadingDialog();
                        }

                        @Override
                        public void onNext(SignInRecordResponseModel pSignInRecordResponseModel) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (mView.get() != null) {
                                mView.get().onGetSignInInfoFailure(throwable);
                            }
                        }

                        @Override
                        public void onComplete() {
                            hideLoadingDialog();
                        }
                    });
        }

        /**
         * 签到
         */
        private Observable<SignInResponseModel> actualSignIn(String pToken) {
            // saveSignInResult runs on the IO thread before the switch to main, so mFirstSignIn is
            // already set when handlePointChange and the record callbacks decide whether to
            // animate.
            return Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(integer -> checkIn(pToken, integer))
                    .doOnNext(this::saveSignInResult)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::handlePointChange);
        }

        /**
         * Record handling runs on the main thread because it updates views.
         */
        private Observable<SignInRecordResponseModel> actualSignInPoints(String pToken) {
            return Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(signInResponseModel -> getNearlySignInPoints(pToken, signInResponseModel))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::handleSignInRecord);
        }

        private ObservableSource<SignInRecordResponseModel> getNearlySignInPoints(String pToken, Object signInResponseModel) throws Exception {
            return AppApi.getSignInNearlyPoints(mContext.get(), pToken);
        }

        private ObservableSource<SignInResponseModel> checkIn(String pToken, Integer integer) throws Exception {
            return AppApi.checkIn(mContext.get(), pToken);
        }

        /**
         * Decides whether to show a two-day transition, then stores this record for the next
         * visit. When the server flags a user status change and the stored fetch time is yesterday
         * (distanceTodayTime returns -1), the previously stored record becomes the yesterday list
         * with its day count; otherwise the list stays empty and one row is shown.
         */
        private void handleSignInRecord(SignInRecordResponseModel pSignInRecordResponseModel) throws Exception {
            if (mView.get() != null) {
                if (firstLoadPage) {
                    SensorDataWrapper.appSigninView(
                            StringUtil.makeSafe(
                                    pSignInRecordResponseModel.getSignInDay() == null
                                            ? 0
                                            : pSignInRecordResponseModel.getSignInDay()));
                    firstLoadPage = false;
                }
                List<SignInRecordResponseModel.NearlySignInPoints> lSubList = new ArrayList<>();
                int lSignInDaysDiff = 0;

                // SP_13_<uid> holds the time of the last record fetch and SP_12_<uid> the record
                // JSON; both are rewritten below on every fetch.
                Long lSysSignInTime = SharePreferencesUtil.getInstance().get(getActivityContext(),
                        "zaltevia_normal", "SP_13_" + UserService.getInstance().getUserBean().getUid(), Long.class);
                LogUtil.e("签到","signInTime  "+(lSysSignInTime==null?"null":lSysSignInTime));
                LogUtil.e("签到","isUserStatusChanged  "+pSignInRecordResponseModel.isUserStatusChanged());
                if (pSignInRecordResponseModel.isUserStatusChanged() && lSysSignInTime != null && CalendarUtils.distanceTodayTime(getActivityContext(), lSysSignInTime) == -1) {
                    // 获取两日的数据
                    String lStringBefore = SharePreferencesUtil.getInstance().get(getActivityContext(),
                            "zaltevia_normal", "SP_12_" + UserService.getInstance().getUserBean().getUid(), String.class);
                    if (!TextUtils.isEmpty(lStringBefore)) {
                        SignInRecordResponseModel lSignInRecordResponseModel = new Gson().fromJson(lStringBefore, SignInRecordResponseModel.class);
                        lSubList.addAll(lSignInRecordResponseModel.getNearlySignInPoints());
                        lSignInDaysDiff = lSignInRecordResponseModel.getSignInDay() == null
                                ? 0
                                : lSignInRecordResponseModel.getSignInDay();
                    }
                }
                // Written after the comparison, so each visit compares against the previous one
                // and not against itself.
                SharePreferencesUtil.getInstance().put(getActivityContext(), "zaltevia_normal", "SP_13_" + UserService.getInstance().getUserBean().getUid(), TimeUtils.getSystemTime(getActivityContext()));
                SharePreferencesUtil.getInstance().put(getActivityContext(), "zaltevia_normal", "SP_12_" + UserService.getInstance().getUserBean().getUid(), new Gson().toJson(pSignInRecordResponseModel));
                // 挂载数据
                mView.get().onGetMyPointInfo(pSignInRecordResponseModel.getCurrentPoint(), pSignInRecordResponseModel.getSignInDay() == null ? 0 : pSignInRecordResponseModel.getSignInDay(), lSignInDaysDiff, pSignInRecordResponseModel.getNearlySignInPoints(), lSubList);
            }
        }

        /**
         * Ignores the check-in response; it only orders the record fetch after the check-in.
         */
        private ObservableSource<SignInRecordResponseModel> signInPointsAfterSignIn(String pToken, SignInResponseModel pSignInResponseModel) throws Exception {
            return actualSignInPoints(pToken);
        }

        private ObservableSource<List<SignInActivitiesModel.SignInContentActivity>> getTopFiveActivities(String pToken, Integer integer) throws Exception {
            return AppApi.getSignInTopFiveActivities(mContext.get(), pToken);
        }

        private ObservableSource<BaseJavaResponseModel<SignInResponseModel>> checkInActivityByUser(String pToken, Integer integer) throws Exception {
            return AppApi.checkInActivityByUser(mContext.get(), pToken);
        }

        /**
         * After a fresh check-in, stores the awarded points for step 0 and tries to start the step
         * chain.
         */
        private void handlePointChange(SignInResponseModel pSignInResponseModel) throws Exception {
            if (mFirstSignIn) {
                mValueMap.put(POINT_CHANGE, pSignInResponseModel.getPointChanged());
                showAnimAfterSignIn();
            }
        }

        /**
         * A null or zero point change means the user had already checked in today. Otherwise it
         * records the sign time and status in the app config, adds the change to the cached user's
         * points (120 + 3 = 123), and saves the total to the user store and under the
         * INTEGRAL_COUNT<uid> config key.
         */
        private void saveSignInResult(SignInResponseModel signInResponseModel) throws Exception {
            if (signInResponseModel.getPointChanged() == null || signInResponseModel.getPointChanged() == 0) { // 已经签到
                mFirstSignIn = false;
            } else {
                Config lConfig = BaseLibApplication.getConfig();
                lConfig.setSign_time(System.currentTimeMillis());
                lConfig.setSign_status(1);
                ConfigDaoHelper.getInstance().addData(lConfig);
                UserBean lUserBean = UserService.getInstance().getUserBean();
                long lPoints = lUserBean.getPoint() + signInResponseModel.getPointChanged();
                lUserBean.setPoint(lPoints);
                UserBeanDaoHelper.getInstance().addData(lUserBean);
                AppConfigManager.getInstance().setConfig("INTEGRAL_COUNT" + lUserBean.getUid(), lPoints);
                mFirstSignIn = true;
            }
        }
    }

    /**
     * Holds the cover, date and name views of one activity card, looked up once per inflated item.
     */
    public static class SignActivityViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatImageView mImage;
        private final AppCompatTextView mDate;
        private final AppCompatTextView mName;

        public SignActivityViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mDate = itemView.findViewById(R.id.date);
            mName = itemView.findViewById(R.id.name);
        }
    }
    /**
     * Points-market entry; its click is wired in onCreate to onPointMarketClick.
     */
    private View mToPointMarket;
}

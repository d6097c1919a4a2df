/*
 * Shows a splash advertisement with a countdown and returns result 7792 when it closes through the
 * countdown, a skip, an ad click or a failed ad fetch. initViews picks either a stored anniversary
 * ad, which runs for a fixed 5000 ms, or an ad pulled from ADManager, which runs for the duration
 * it supplies. Both paths start the countdown by posting the remaining milliseconds to
 * CountDownHandler, which ticks every 500 ms, updates the timer label and finishes the activity
 * when time runs out. onDestroy reports the ad id, the time on screen, whether the countdown
 * finished and whether the ad was clicked.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.imageloader.base.FdRequestListener;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.ActivityLoadingadBinding;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseDataBindingActivity;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.manager.ADManager;
import io.zaltevia.lib.basic.model.SpecialAnniversaryADModel;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class LoadingAdActivity extends SkeletonBaseDataBindingActivity<ActivityLoadingadBinding> {
    /**
     * Set true only when the countdown reaches its end; onDestroy reports it as 1, and as 2
     * otherwise.
     */
    private boolean finished;
    private String adId;
    private String adName;
    /**
     * Created in initViews before any ad content is requested, because both ad paths post to it.
     */
    private CountDownHandler countDownHandler;
    /**
     * Target string of the pulled ad; it stays null for the anniversary ad, so onImageClick does
     * nothing on that path.
     */
    private String view;
    private long startTime;
    private boolean clicked;
    private JumpModel jumpModel;

    /**
     * Holds the activity through a WeakReference, so a pending delayed message does not keep a
     * destroyed activity reachable.
     */
    public static class CountDownHandler extends Handler {

        private final WeakReference<LoadingAdActivity> mActivity;


        public CountDownHandler(LoadingAdActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // msg.obj carries the remaining time in milliseconds as a Long, and each message
            // posted to this handler supplies it that way.
            Long loadingDuration = (Long) msg.obj;
            if (mActivity.get() != null) {
                mActivity.get().updateRemainingTime(loadingDuration);

                // Finishes once the remaining time is at most 500 ms. A 5000 ms run shows 5s at
                // 5000 and 4500, then 4s at 4000 and 3500, and so on down to 1s at 500, where it
                // finishes on the tenth tick.
                if(loadingDuration - DateUtils.SECOND_IN_MILLIS / 2 <=0){
                    mActivity.get().finished = true;
                    mActivity.get().setResult(7792);
                    mActivity.get().finish();
                }
            }
            // The next tick is scheduled from the remaining time alone, whether or not the
            // activity is still reachable, and none is scheduled once the value would reach zero
            // or below.
            Message message = Message.obtain();
            message.obj = loadingDuration - DateUtils.SECOND_IN_MILLIS / 2;
            if(loadingDuration - DateUtils.SECOND_IN_MILLIS / 2 >0){
                sendMessageDelayed(message, DateUtils.SECOND_IN_MILLIS / 2);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_loadingad;
    }

    @Override
    public void initViews() {
        // Start of the on-screen time that onDestroy reports.
        startTime = System.currentTimeMillis();
        countDownHandler = new CountDownHandler(this);

        // A stored anniversary ad takes priority and the remote ad pull is skipped.
        if(ADManager.hasSpecialAnniContent()){
            mBinding.groupAnniversary.setVisibility(View.VISIBLE);
            displaySpecialAnniversary();
        }else{
            mBinding.groupAnniversary.setVisibility(View.GONE);

            // On success the ad fields used later by the click handlers and the tracking calls are
            // stored before the countdown starts.
            ADManager.pullADContent(new ADManager.ADContentPull() {
                @Override
                public void onPullContentSuccess(String id, String image, String view, JumpModel jumpModel, Long duration, String adName) {
                    LoadingAdActivity.this.view = view;
                    LoadingAdActivity.this.jumpModel = jumpModel;
                    LoadingAdActivity.this.adId = id;
                    LoadingAdActivity.this.adName = adName;
                    // An empty image skips loading, but the countdown below still starts.
                    if (StringUtil.isNotEmpty(image)) {
                        FdImageLoader.with(getActivityContext()).loadModel(image)
                                .placeholder(R.color.white)
                                .requestListener(new FdRequestListener(){
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        // Plays an animated GIF only once instead of looping;
                                        // returning false lets the loader also deliver the
                                        // resource to the target as usual.
                                        if (resource instanceof GifDrawable){
                                            GifDrawable gifDrawable = (GifDrawable) resource;
                                            gifDrawable.setLoopCount(1);
                                            gifDrawable.start();
                                            mBinding.image.setImageDrawable(gifDrawable);
                                        }
                                        return false;
                                    }
                                })
                                .into(mBinding.image);
                    }
                    Message message = Message.obtain();
                    message.obj = duration;
                    countDownHandler.sendMessage(message);
                    SensorDataWrapper.appPopupBannerView(AD_TYPE,adId,adName,LoadingAdActivity.this.view);


                }

                @Override
                public void onPullContentFailure(Throwable e) {
                    // A failed pull closes the screen at once with the same result code as a
                    // normal close.
                    setResult(7792);
                    LoadingAdActivity.this.finish();
                }
            });
        }

        // The ratio constraints are applied 100 ms later, through a handler on this thread's
        // looper, after initViews has returned.
        new Handler().postDelayed(this::initImageView, 100);

         initCutout();

        initClick();
    }

    /**
     * All three skip views lead to onBtnSkipClick, and both the anniversary image and the
     * anniversary text lead to onClickAnniversaryImage.
     */
    private void initClick(){
        mBinding.image.setOnClickListener(this::handleImageClick);

        mBinding.anniversaryImage.setOnClickListener(this::handleAnniversaryImageClick);
        mBinding.anniversaryText.setOnClickListener(this::handleAnniversaryTextClick);

        mBinding.layoutSkip.setOnClickListener(this::handleLayoutSkipClick);
        mBinding.btnSkip.setOnClickListener(this::handleBtnSkipViewClick);
        mBinding.tvTimer.setOnClickListener(this::handleTimerClick);
    }

    private void handleTimerClick(View view) {
        onBtnSkipClick();
    }

    private void handleBtnSkipViewClick(View view) {
        onBtnSkipClick();

    }

    private void handleLayoutSkipClick(View view) {
        onBtnSkipClick();
    }

    private void handleAnniversaryTextClick(View view) {
        onClickAnniversaryImage();
    }

    private void handleAnniversaryImageClick(View view) {
        onClickAnniversaryImage();
    }

    private void handleImageClick(View view) {
        onImageClick();
    }

    private void initCutout() {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).navigationBarColor(R.color.white).init();

        // DisplayCutout exists from API 28 (P), so older devices keep the layout's default top
        // guideline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mBinding.image.setOnApplyWindowInsetsListener(this::applyCutoutInsets);
        }
    }

    private void initImageView() {
        ConstraintSet constraintSet = new ConstraintSet();
        // Copies the root layout's current constraints, so applying them back changes only the
        // image ratio.
        constraintSet.clone(mBinding.rootLayout);

        // h 表示高度按比例计算, 比例为 width:height
        if(ADManager.getCurrentScreenType(getActivityContext()) == 2){
            constraintSet.setDimensionRatio(mBinding.image.getId(), "h, 1125:2001");
        }else{
            constraintSet.setDimensionRatio(mBinding.image.getId(), "h, 1125:1625");
        }

        constraintSet.applyTo(mBinding.rootLayout);
    }

    //展示纪念日的广告
    private void displaySpecialAnniversary() {
        // Used without a null check; this path runs only after hasSpecialAnniContent returned
        // true.
        SpecialAnniversaryADModel adModel = ADManager.getDisplaySpecialAnni();

        //透明背景
        mBinding.anniversaryText.setBackgroundColor(0x00000000);

        //设置富文本
        mBinding.anniversaryText.loadDataWithBaseURL(null, adModel.getContent(), "text/html", "UTF-8", null);

        if (StringUtil.isNotEmpty(adModel.getImage())) {
            FdImageLoader.with(getActivityContext()).loadModel(adModel.getImage())
                    .placeholder(R.color.white)
                    .requestListener(new FdRequestListener(){
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if (resource instanceof GifDrawable){
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                gifDrawable.setLoopCount(1);
                                gifDrawable.start();
                                mBinding.anniversaryImage.setImageDrawable(gifDrawable);
                            }
                            return false;
                        }
                    })
                    .into(mBinding.anniversaryImage);
        }

        //展示时长
        Message message = Message.obtain();
        // Anniversary ads always run for 5000 ms, which is ten 500 ms ticks.
        message.obj = 5000L;
        countDownHandler.sendMessage(message);

        saveDisplayCache(adModel);
    }

    /**
     * Ad type label passed with each popup tracking call from this screen.
     */
    private static final String AD_TYPE = "开屏图";
    private void saveDisplayCache(SpecialAnniversaryADModel adModel){
        ADManager.saveDisplayModel(adModel);
    }

    private void updateRemainingTime(long loadingDuration) {
        // Rounds up to whole seconds: (ms + 999) / 1000 turns 4500 into 5, 1000 into 1 and 500
        // into 1.
        mBinding.tvTimer.setText(MessageFormat.format("{0}s", (loadingDuration + DateUtils.SECOND_IN_MILLIS - 1) / DateUtils.SECOND_IN_MILLIS));
    }

    public static void launch(AppCompatActivity activity) {
        // Starts the ad screen for a result with request code 330; the caller receives 7792 when
        // the screen closes by any path that sets it.
        activity.startActivityForResult(new Intent(activity, LoadingAdActivity.class), 330);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    /**
     * Cancels the pending ticks first, so the countdown cannot set finished or call finish again
     * after the skip.
     */
    public void onBtnSkipClick() {
        UBT.loadingdClose();
        CustomEventSender.saveCustomEvent("35");
        countDownHandler.removeCallbacksAndMessages(null);
        setResult(7792);
        SensorDataWrapper.appPopupBannerClick(AD_TYPE,"点击跳过",adId,adName,view);
        finish();
    }

    public void onImageClick() {
        // Does nothing when no ad target has been stored, which covers the anniversary case and a
        // pull that has not yet answered.
        if (TextUtils.isEmpty(view)) return;
        UBT.loadingd();
        clicked = true;
        SensorDataWrapper.appPopupBannerClick(AD_TYPE, "点击卡片",adId,adName,view);
        // Navigates before finishing and passes the ad id and the source tag FROM_BANNER_WELCOME.
        JumpManager.getInstance().jump(this, view, adId, null, "FROM_BANNER_WELCOME");
        setResult(7792);
        finish();
    }

    public void onClickAnniversaryImage() {
        // Reads the anniversary model again from ADManager. The tracking call reuses the pulled-ad
        // fields, which are still null on this path.
        SpecialAnniversaryADModel adModel = ADManager.getDisplaySpecialAnni();
        UBT.loadingd();
        clicked = true;
        SensorDataWrapper.appPopupBannerClick(AD_TYPE, "点击卡片",adId,adName,view);
        JumpManager.getInstance().jump(this, adModel.getJumpUrl());
        setResult(7792);
        finish();
    }

    @Override
    public void onDestroy() {
        long end = System.currentTimeMillis();
        long duration = end - startTime;
        // Sends the flags as 1 for true and 2 for false, alongside the ad id and the measured
        // duration.
        CustomEventSender.saveLoadingadEvent(StringUtil.makeSafe(adId),
                StringUtil.makeSafe(duration), StringUtil.makeSafe(finished ? 1 : 2),
                StringUtil.makeSafe(clicked ? 1 : 2));
        UBT.loadingAd(adId, duration, finished, clicked);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so back cannot dismiss the ad screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Moves the top guideline down to the cutout's safe inset and returns the insets unchanged.
     */
    private WindowInsets applyCutoutInsets(View v, WindowInsets windowInsets) {
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
            mBinding.stubSafeTopGuide.setGuidelineBegin(displayCutout.getSafeInsetTop());
        }
        return windowInsets;
    }

}

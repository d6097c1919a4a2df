/*
 * Shows the user's trial code image, which is fetched in two stages. A background request with the
 * user's token returns an image URL, and Picasso then loads that URL into the activity itself,
 * which acts as the Target. mBitmap is the shared gate: once it is set, reloads are skipped and
 * the share button and long-press save act on it; until then those actions do nothing or stay
 * disabled. Saving runs on a separate thread and reports back on the main thread, and sharing goes
 * through a share panel. Both set flags that decide whether finish records a close event.
 */
package io.zaltevia.valmeto.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.picasso.RoundedTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.PromoCodeResponseModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Implements Picasso's Target, so image load results arrive in onBitmapLoaded and onBitmapFailed
 * below.
 */
@Deprecated
public class TrialEventActivity extends SkeletonUMBaseActivity implements Target {

    @BindView(R.id.tv_title)
    public AppCompatTextView titleTextView;
    @BindView(R.id.image_code)
    public AppCompatImageView codeImageView;
    @BindView(R.id.layout_loading)
    public View loadingLayout;
    @BindView(R.id.layout_code)
    public View codeLayout;
    @BindView(R.id.layout_load_failed)
    public View loadFailedLayout;
    @BindView(R.id.btn_share)
    public View shareButton;

    /**
     * Holds the loaded code image; it stays null until onBitmapLoaded runs, and the load, share
     * and save paths check it first.
     */
    private Bitmap mBitmap;
    /**
     * Holds the URL returned by the trial code request; keeping it lets a retry after an image
     * failure skip the network request.
     */
    private String mImageUrl;

    /**
     * mShared is set when a share result comes back and mSaved when a save succeeds; either one
     * suppresses the close event in finish.
     */
    private boolean mShared;
    private boolean mSaved;
    /**
     * Makes the close event fire at most once, even if finish is called again.
     */
    private boolean mCloseUbtRecorded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_event);
        unbinder = ButterKnife.bind(this);

        loadTrialCode();

        // Fires on every layout pass, so the code area keeps its 3:4 width-to-height ratio
        // whenever its width changes.
        codeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateCodeLayout();
            }
        });

        UBT.eventTrialShareShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bitmap's pixel memory once the screen is destroyed; the isRecycled check
        // avoids recycling it twice.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the exit transition.
        overridePendingTransition(0, 0);

        // A close event counts only when the user neither saved nor shared the code.
        if (!mCloseUbtRecorded && !mSaved && !mShared) {
            mCloseUbtRecorded = true;
            UBT.eventTrialShareClose();
        }
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        finish();
    }

    @OnClick(value = {R.id.layout_load_failed})
    public void onClickReload() {
        // Bound to the failure layout, so it can be tapped only while that view is visible.
        loadTrialCode();
    }

    @OnLongClick(value = {R.id.image_code})
    public boolean onCodeImageLongClick() {
        // Offers a save item and a cancel item; only index 0, the save item, does anything.
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(
                new String[]{"保存到相册", "取消"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            saveTrialCode();
                        }
                    }
                }).create();
        dialog.show();

        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    @OnClick(value = {R.id.btn_share})
    public void onClickShare() {
        // Share does nothing until the image has loaded.
        if (mBitmap == null) {
            return;
        }

        showShareWindow();
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // The bitmap is stored first so that later share, save and reload calls can see it.
        mBitmap = bitmap;

        titleTextView.setText(R.string.long_click_save_image);

        codeImageView.setImageBitmap(mBitmap);
        codeImageView.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.GONE);

        codeLayout.setVisibility(View.VISIBLE);
        // Re-enables the sharing that onLoadFailed disabled.
        shareButton.setEnabled(true);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
        onLoadFailed();
    }

    private void loadTrialCode() {
        // If the image is already loaded there is nothing to do, so repeated reload taps cannot
        // restart a finished load.
        if (mBitmap != null) {
            return;
        }

        // Resets the screen to its loading state before either branch runs.
        titleTextView.setText(R.string.event_3years_before_load);
        loadFailedLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        codeImageView.setVisibility(View.GONE);

        // With no URL yet, the server request is needed: a first open goes through TrialCode,
        // while a retry after a Picasso failure goes straight to loadTrialCodeImage with the
        // stored URL.
        if (TextUtils.isEmpty(mImageUrl)) {
            String token = UserService.getInstance().getUserBean().getToken();
            TrialCode trialCode = new TrialCode(this);
            trialCode.getTrialCode(token);
        } else {
            loadTrialCodeImage();
        }
    }

    private void loadTrialCodeImage() {
        if (mBitmap != null) {
            return;
        }

        // An empty URL from the server is treated as a failure rather than passed to Picasso.
        if (TextUtils.isEmpty(mImageUrl)) {
            onLoadFailed();
            return;
        }
        if (StringUtil.isNotEmpty(mImageUrl)) {
            // Because the activity is the Target, the result comes back through onBitmapLoaded or
            // onBitmapFailed.
            Picasso.get().load(mImageUrl).transform(new RoundedTransform(6, 0)).into(this);
        }
    }

    /**
     * Serves as the failure state for both the URL request and the image load: it hides the
     * loading and image views, shows the tappable retry layout and disables sharing.
     */
    private void onLoadFailed() {
        titleTextView.setText(R.string.event_3years_load_failed);
        codeImageView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        loadFailedLayout.setVisibility(View.VISIBLE);
        shareButton.setEnabled(false);
    }

    private void saveTrialCode() {
        // Storage is checked before the bitmap, so a missing card shows its toast even when
        // nothing has loaded.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(this, "未找到SD卡，保存失败");
            return;
        }

        if (mBitmap == null) {
            return;
        }

        // The file name is a fixed prefix, a time string from TimeUtils and a .jpg extension.
        String imageName = "体验二维码_" + TimeUtils.montageSystemTime() + ".jpg";
        // Writing the image runs off the main thread; SaveBitmapTask posts back to saveSuccess
        // when it finishes.
        Thread thread = new Thread(new SaveBitmapTask(this, imageName, mBitmap));
        thread.start();
    }

    /**
     * Called on the main thread by SaveBitmapTask; marking mSaved keeps finish from recording a
     * close event.
     */
    public void saveSuccess(String savePath) {
        mSaved = true;
        ShowToast.Short(this, "图片已保存至：" + savePath);

        UBT.eventTrialShareSave();
    }

    private void showShareWindow() {
        // The pop status flag set here is cleared again in the dismiss listener below.
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder(getActivityContext()).showAtLocation(titleTextView, Gravity.BOTTOM, 0, 0)
                .setShareGuideContent("ExperienceCodePic")
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow window, SHARE_MEDIA shareMedia) {
                        // Shares BitmapUtils.clone(mBitmap) rather than mBitmap itself, then
                        // dismisses the panel right after starting the share, without waiting for
                        // its result.
                        UmengSocialManager.getInstance()
                                .open(getActivityContext())
                                .setShareImage(BitmapUtils.clone(mBitmap), shareMedia)
                                .result(new UmengSocialManager.ShareResult() {
                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        // Records the share with the platform converted to a share
                                        // type, and marks mShared so that finish skips the close
                                        // event.
                                        UBT.eventTrialShareShare(UmengSocialManager.convertToShareType(share_media));

                                        mShared = true;
                                    }
                                })
                                .share();
                        window.dismiss();
                        return true;
                    }
                }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the one right after a platform is chosen, and
                // clears the pop status flag.
                CustomEventSender.saveShareCloseEvent("2", "", "", "", "", "", "", "", "", "");
                OtherPopStatusUtils.setPopStatusFalse();
            }
        }).create().show();
    }

    private void updateCodeLayout() {
        // Height follows the measured width at 4:3. For example, width 300 gives 300*4/3 = 400,
        // and width 301 gives 1204/3 = 401 under integer division.
        int width = codeLayout.getMeasuredWidth();
        ViewGroup.LayoutParams params = codeLayout.getLayoutParams();
        params.height = width * 4 / 3;
        codeLayout.setLayoutParams(params);
    }

    /**
     * Saves a bitmap to the media store on a worker thread; the activity is held weakly so the
     * thread does not keep a finished screen alive.
     */
    public static class SaveBitmapTask implements Runnable {

        private final WeakReference<TrialEventActivity> activity;
        private final String fileName;
        private final Bitmap bitmap;

        public SaveBitmapTask(TrialEventActivity activity, String fileName, Bitmap bitmap) {
            this.activity = new WeakReference<>(activity);
            this.fileName = fileName;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            try {
                // Skips the save entirely if the activity has already been collected.
                if (activity.get() != null) {
                    String path = ImageUtil.saveBitmapToMediaStore(activity.get(), bitmap, fileName);

                    // saveSuccess touches the UI and shows a toast, so it is posted to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            activity.get().saveSuccess(path);
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure during the save is reported through the application context, since
                // the activity may already be gone.
                ShowToast.Short(BaseLibApplication.getApplication(), "图片保存失败");
            }
        }
    }

    /**
     * Fetches the image URL, holding the activity weakly for the same reason as SaveBitmapTask.
     */
    public static class TrialCode {

        private WeakReference<TrialEventActivity> mContext;

        public TrialCode(TrialEventActivity context) {
            mContext = new WeakReference<>(context);
        }

        private void getTrialCode(final String token) {
            // just(1) only triggers the chain. observeOn(io) moves the flatMap, and with it the
            // API call, onto the IO scheduler, and the second observeOn brings the result back to
            // the main thread.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<PromoCodeResponseModel>>() {
                        @Override
                        public ObservableSource<PromoCodeResponseModel> apply(
                                @io.reactivex.annotations.NonNull Integer integer) throws Exception {
                            return AppApi.getTrialCode(mContext.get(), token);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PromoCodeResponseModel>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull PromoCodeResponseModel promoCodeResponseModel)
                                throws Exception {
                            // If the activity has been collected the result is dropped; otherwise
                            // the URL is stored and the image load begins.
                            if (mContext.get() != null) {
                                mContext.get().mImageUrl = promoCodeResponseModel.url;
                                mContext.get().loadTrialCodeImage();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // Any error in the request shows the retry state.
                            if (mContext.get() != null) {
                                mContext.get().onLoadFailed();
                            }
                        }
                    });
        }

    }
}

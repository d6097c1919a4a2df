/*
 * Shows a sign-in share card (image, titles, QR code and date) as a dialog, lets the user share it
 * through a social panel or save it to the gallery, and reports a reward result back to whoever
 * launched it. A launch overload packs its arguments into a Bundle, adds the fragment, and returns
 * an Observable fed by ActivityResultBus under KEY_SIGNIN_WORD_SHARE. onCreateView reads the
 * arguments and asks UserQRCodePresenterImpl for the card text; that callback fills the views,
 * encodes the QR after layout and loads the image. onCardPartReady counts those parts down so that
 * auto-save waits for both. A finished or cancelled share runs SignInQueryGetGiftPresenterImpl,
 * whose answer dismisses the dialog and posts true or false to the bus.
 */
package io.zaltevia.valmeto.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hpplay.common.utils.ScreenUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.SignInContract;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.UserQRCodeModel;
import io.zaltevia.valmeto.club.medal.UserQRCodeContract;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignInWordShareFragment extends SkeletonBaseDialogFragment implements SignInContract.SignInQueryGetGiftView, UserQRCodeContract.UserQRCodeView {

    /**
     * Argument keys for the Bundle built in launch; the share id uses the literal "shareId" in
     * launch and onCreateView instead of a constant here.
     */
    private static final String KEY_SHARE_IMAGE = "shareImage";
    private static final String KEY_IS_AUTO = "isAuto";
    private static final String KEY_PRIZE_COUNT = "prizeCount";
    private static final String KEY_ACTIVITY_ID = "activityId";
    private static final String KEY_ALREADY_HAS_WARD = "alreadyHasWard";
    /**
     * Bus key shared by launch (subscribe) and onQueryGetGift (post), so both must use this same
     * value.
     */
    private static final String KEY_SIGNIN_WORD_SHARE = "KEY_SIGNIN_WORD_SHARE";
    private static final String KEY_SHOW_DATE = "KEY_SHOW_DATE";
    private static final String KEY_AUTO_SAVE_PIC = "KEY_AUTO_SAVE_PIC";
    private static final String KEY_DISPLAY_DATE = "KEY_DISPLAY_DATE";
    private static final String KEY_SOURCE = "KEY_SOURCE";

    private AppCompatImageView mImage;
    private AppCompatTextView mName;
    private ConstraintLayout mContent;
    private AppCompatTextView mShareContent;
    private SharePanelView mSharePanelView;
    private AppCompatTextView mShareSlogan;
    private AppCompatImageView mShareQrCode;
    private AppCompatTextView mTxtDay;
    private AppCompatTextView mTxtMonth;
    /**
     * Current sp size of the three card texts; resizeTextView lowers it one step at a time from 12
     * and stops once it reaches 10.
     */
    private int mSizeShareContent = 12;
    private boolean mShowDate = true;
    private boolean mAutoSavePic = false;
    /**
     * Zero means show today's date; any other value is taken as epoch milliseconds.
     */
    private long mDisplayDate = 0l;
    /**
     * Source label passed to the SensorDataWrapper analytics calls.
     */
    private String mSource = "签到页";
    private long mShareId = 0;
    /**
     * Card parts still loading before an auto-save may run: 2 with a share image (QR and image), 1
     * without (QR only).
     */
    private int mAutoSavePending = 0;

    public SignInWordShareFragment() {
    }

    /**
     * The shorter launch overloads each fill one default and delegate: showDate true, autoSavePic
     * false, displayDate 0 (today), then the default source label.
     */
    public static Observable<Boolean> launch(FragmentActivity activity, String shareImage, String activityId, boolean alreadyHasWard, int prizeCount, boolean isAuto, long shareId) {
        return launch(activity, shareImage, activityId, alreadyHasWard, prizeCount, isAuto, shareId, true);
    }

    public static Observable<Boolean> launch(FragmentActivity activity, String shareImage, String activityId, boolean alreadyHasWard, int prizeCount, boolean isAuto, long shareId, boolean showDate) {
        return launch(activity,shareImage,activityId,alreadyHasWard,prizeCount,isAuto,shareId,showDate,false);
    }

    public static Observable<Boolean> launch(FragmentActivity activity, String shareImage, String activityId, boolean alreadyHasWard, int prizeCount, boolean isAuto, long shareId, boolean showDate,boolean autoSavePic) {
        return launch(activity,shareImage,activityId,alreadyHasWard,prizeCount,isAuto,shareId,showDate,autoSavePic,0L);
    }

    public static Observable<Boolean> launch(FragmentActivity activity, String shareImage, String activityId, boolean alreadyHasWard, int prizeCount, boolean isAuto, long shareId, boolean showDate,boolean autoSavePic,long displayDate) {
        return launch(activity,shareImage,activityId,alreadyHasWard,prizeCount,isAuto,shareId,showDate,autoSavePic,displayDate,"签到页");
    }

    /**
     * The activity is cast to AppCompatActivity for the bus subscription, so callers must pass one
     * or a ClassCastException follows after the fragment has already been added.
     */
    public static Observable<Boolean> launch(FragmentActivity activity, String shareImage, String activityId, boolean alreadyHasWard, int prizeCount, boolean isAuto, long shareId, boolean showDate,boolean autoSavePic,long displayDate,String source) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHARE_IMAGE, shareImage);
        bundle.putString(KEY_ACTIVITY_ID, activityId);
        bundle.putInt(KEY_PRIZE_COUNT, prizeCount);
        bundle.putBoolean(KEY_IS_AUTO, isAuto);
        bundle.putBoolean(KEY_ALREADY_HAS_WARD, alreadyHasWard);
        bundle.putLong("shareId", shareId);
        bundle.putBoolean(KEY_SHOW_DATE, showDate);
        bundle.putBoolean(KEY_AUTO_SAVE_PIC, autoSavePic);
        bundle.putLong(KEY_DISPLAY_DATE, displayDate);
        bundle.putString(KEY_SOURCE, source);
        // A share-click event is reported on every launch, before the fragment exists.
        CustomEventSender.saveShareClickEvent("9", "", "", "", "", "", "", "", "", "");
        Fragment fragment = Fragment.instantiate(activity, SignInWordShareFragment.class.getName(), bundle);
        // Added without a container id under a fixed tag; commitAllowingStateLoss lets launch run
        // even after the activity state is saved.
        fragmentManager.beginTransaction().add(fragment, "SignInWordShareFragment").commitAllowingStateLoss();
        // The returned stream carries the string that onQueryGetGift posts, turned back into a
        // Boolean; closing the dialog posts nothing to it.
        return ActivityResultBus.subscribe((AppCompatActivity) activity, KEY_SIGNIN_WORD_SHARE)
                .map(Boolean::parseBoolean);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When container is null, attachToRoot has no effect and the inflated layout itself is
        // returned.
        View view = inflater.inflate(R.layout.fragment_signin_word_share, container, true);
        Bundle extra = getArguments();
        // Without arguments no QR request is started, so the card text, QR and image are never
        // filled.
        if (extra != null) {
            mShowDate = extra.getBoolean(KEY_SHOW_DATE,true);
            String token = UserService.getInstance().getUserBean().getToken();
            mShareId = extra.getLong("shareId", 0);
            mAutoSavePic = extra.getBoolean(KEY_AUTO_SAVE_PIC,false);
            mDisplayDate = extra.getLong(KEY_DISPLAY_DATE, 0l);
            mSource = extra.getString(KEY_SOURCE,"签到页");
            // The share id is sent as the plan id; messageId is always 0 from here.
            new UserQRCodePresenterImpl(this, getContext(), token)
                    .onGetUserQRCode(3, 0, mShareId);
        }
        initView(view);
        // A tap on the root view closes the dialog through closeDialog.
        view.setOnClickListener(this::closeDialog);
        return view;
    }

    @SuppressLint("SimpleDateFormat")
    private void initView(View view) {
        mImage = view.findViewById(R.id.image);
        mName = view.findViewById(R.id.name);
        mShareContent = view.findViewById(R.id.share_content);
        mShareSlogan = view.findViewById(R.id.share_slogan);
        mShareQrCode = view.findViewById(R.id.share_qr_code);
        mContent = view.findViewById(R.id.content);
        mSharePanelView = view.findViewById(R.id.share_panel_view);
        mSharePanelView.requestShareGuideContent("DailyCheckIn");
        mTxtDay = view.findViewById(R.id.txt_day);
        mTxtMonth = view.findViewById(R.id.txt_month);

        // The day is formatted as two digits in the default locale; the month line is the English
        // short month name, a dot, then the four-digit year.
        Date date = mDisplayDate == 0l ? new Date() : new Date(mDisplayDate);
        mTxtDay.setText(new SimpleDateFormat("dd").format(date));
        mTxtMonth.setText(new SimpleDateFormat("MMM.yyyy", Locale.ENGLISH).format(date));

        // Margins and text sizes are scaled before the date views are shown or hidden, so hiding
        // them does not skip the scaling.
        initDateSize();
        mTxtDay.setVisibility(mShowDate ? View.VISIBLE : View.GONE);
        mTxtMonth.setVisibility(mShowDate ? View.VISIBLE : View.GONE);

        customTextFont();
    }

    private void initDateSize() {
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        // Scale is the share of screen width left after 104dp. Example: 1080px wide at density 3
        // gives 104dp = 312px, scale = 768 / 1080 ≈ 0.711, so the 45sp day text becomes about 32sp
        // and the 12sp month text truncates to 8sp.
        double scale = (1.0 * (screenWidth - DensityUtil.dpToPx(getContext(),104))) / screenWidth;
        ViewGroup.MarginLayoutParams dateParams = (ViewGroup.MarginLayoutParams) mTxtDay.getLayoutParams();
        // With that same scale, 50dp (150px) becomes about 106px; every value is truncated toward
        // zero by the int cast.
        dateParams.bottomMargin = (int) (scale * DensityUtil.dpToPx(getContext(),50));
        dateParams.rightMargin = (int) (scale * DensityUtil.dpToPx(getContext(),30));
        mTxtDay.setLayoutParams(dateParams);

        ViewGroup.MarginLayoutParams monthParams = (ViewGroup.MarginLayoutParams) mTxtMonth.getLayoutParams();
        monthParams.rightMargin = (int) (scale * DensityUtil.dpToPx(getContext(),30));
        mTxtMonth.setLayoutParams(monthParams);

        mTxtDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (45 * scale));
        mTxtMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (12 * scale));
    }

    /**
     * The ShareControllerModel form of the callback is not used by this dialog and does nothing.
     */
    @Override public void getUserQRCodeSuccess(ShareControllerModel sharedControllerModel) { }

    @Override
    public void getUserQRCodeSuccess(UserQRCodeModel userQRCodeModel) {
        Bundle bundle = getArguments();
        // Without arguments nothing is filled and the share panel gets no listener.
        if (bundle == null) {return;}

        String shareImage = bundle.getString(KEY_SHARE_IMAGE);
        // Set before any part can finish, so onCardPartReady always counts down from the right
        // number.
        mAutoSavePending = StringUtil.isNotEmpty(shareImage) ? 2 : 1;
        mName.setText(userQRCodeModel.getMainTitle());
        mShareContent.setText(userQRCodeModel.getSubHeading());
        mShareSlogan.setText(userQRCodeModel.getSubTitle());
        // Waits for the first layout so resizeTextView reads real line counts instead of zero for
        // views not yet measured.
        mShareQrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onGlobalLayout() {
                resizeTextView();
                // The QR bitmap is encoded on the computation scheduler and set on the main
                // thread. Either way onCardPartReady counts the QR part as done; a failed encode
                // leaves the QR view empty.
                Observable.just(1)
                        .observeOn(Schedulers.computation()) // 指定下面的操作在 child 线程中运行
                        .map(i -> QRCodeUtils.createQRCode(userQRCodeModel.getQrCodeUrl())) // 转换
                        .observeOn(AndroidSchedulers.mainThread()) // 指定下面的操作在 main 线程中运行
                        .doOnNext(qrCodeBitmap -> setQrCodeBitmap(qrCodeBitmap))
                        .subscribe(
                                qrCodeBitmap -> onCardPartReady(),
                                throwable -> onCardPartReady());
                // Removed on the first callback so the resize and QR encoding run once instead of
                // on every later layout pass.
                mShareQrCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            private void setQrCodeBitmap(Bitmap qrCodeBitmap) throws Exception {
                mShareQrCode.setImageBitmap(qrCodeBitmap);
            }
        });
        if (StringUtil.isNotEmpty(shareImage)) {
            // Success and error both count the image as done, so a failed download still lets an
            // auto-save go ahead without the image.
            Picasso.get().load(shareImage).into(mImage, new Callback() {
                @Override
                public void onSuccess() {
                    onCardPartReady();
                }

                @Override
                public void onError(Exception e) {
                    onCardPartReady();
                }
            });
        }
        // A long press on the card offers saving it to the gallery.
        mContent.setOnLongClickListener(this::showSaveImageDialog);
        boolean isAuto = bundle.getBoolean(KEY_IS_AUTO, false);

        // Share-click analytics are sent only when the user opened the dialog, not when it was
        // launched as auto or auto-save.
        if(!isAuto && !mAutoSavePic){
            SensorDataWrapper.appShareClick(mSource, String.valueOf(mShareId), null);
        }
        // Adds the save-to-local button to the panel; a press on it lands in onGeneratePoster.
        mSharePanelView.setSingelBottomIconShow("保存到本地", R.mipmap.popularize_his_share_save);
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {

            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA mediaType) {
                // With no network a toast is shown and false is returned without opening any share
                // target.
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }
                // The card is captured as a bitmap at the moment of sharing, and a clone of it
                // goes to the share call.
                Bitmap viewBitmap = ViewUtil.getViewBitmap(mContent);
                if (viewBitmap == null) {
                    ShowToast.Short(getActivity(), "图片异常");
                    return false;
                }
                UmengSocialManager.getInstance()
                        .open(getActivity())
                        .setShareImage(BitmapUtils.clone(viewBitmap), mediaType)
                        .click(this::onShareClick)
                        .result(mediaType12 -> onShareSuccess(bundle, mediaType12))
                        .cancel(mediaType1 -> onShareCancel(bundle, mediaType1))
                        .share();
                return true;
            }

            // Reports which platform was picked to UBT, SensorDataWrapper and CustomEventSender,
            // each with its own converted platform value.
            private void onShareClick(SHARE_MEDIA sharePlatformState) {
                UBT.signInBannerShareClick(UmengSocialManager.convertToShareType(sharePlatformState));// 接口分享的平台点击
                SensorDataWrapper.appSharePlatformClick(mSource, String.valueOf(mShareId), null, UmengSocialManager.convertToSharePlatformName(sharePlatformState));
                CustomEventSender.saveShareOpenEvent("9", "", "", "", "",
                        UmengSocialManager.convertToShareCustomEventType(sharePlatformState), "", "", "", "", "");// 日签分享面板上面的某个平台被点击时
            }

            private void onShareCancel(Bundle bundle, SHARE_MEDIA mediaType1) {
                // The token is read when the cancel arrives, not when the dialog was built.
                String token = UserService.getInstance().getUserBean().getToken();
                CustomEventSender.saveShareCancelEvent("9", "", "", "", "",
                        UmengSocialManager.convertToShareCustomEventType(mediaType1), "", "", "", "", "");
                // 取消分享的时候，同样调用领取奖励 api
                new SignInQueryGetGiftPresenterImpl(getContext(), SignInWordShareFragment.this)
                        .queryGetGift(token, bundle.getString(KEY_ACTIVITY_ID), bundle.getInt(KEY_PRIZE_COUNT));
            }

            // Reports the successful share, then queries the gift; the answer reaches
            // onQueryGetGift, which closes the dialog.
            private void onShareSuccess(Bundle bundle, SHARE_MEDIA mediaType12) {
                UBT.signInBannerShare(UmengSocialManager.convertToShareType(mediaType12));// 日签分享上报UBT
                CustomEventSender.saveShareSuccessEvent("9", "", "", "", "",
                        UmengSocialManager.convertToShareCustomEventType(mediaType12), "", "", "", "", "");// 签到分享后上报
                String token = UserService.getInstance().getUserBean().getToken();
                new SignInQueryGetGiftPresenterImpl(getContext(), SignInWordShareFragment.this)
                        .queryGetGift(token, bundle.getString(KEY_ACTIVITY_ID), bundle.getInt(KEY_PRIZE_COUNT));
            }

            @Override
            public boolean onGeneratePoster() {
                // The panel's save button is reported under the gallery label and then saves
                // through the same path as the long press.
                SensorDataWrapper.appSharePlatformClick(mSource, String.valueOf(mShareId), null, "相册");
                saveImage();
                return true;
            }
        });
    }

    private void onCardPartReady() {
        // 自动保存图片
        if (--mAutoSavePending == 0 && mAutoSavePic) {
            saveImage();
        }
    }

    /**
     * Returns false, so the long press is reported as not consumed.
     */
    private boolean showSaveImageDialog(View v) {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"保存到相册", "取消"}, this::onSaveDialogItemClick)
                .create()
                .show();
        return false;
    }

    private void onSaveDialogItemClick(DialogInterface dialog, int which) {
        // Only item 0 saves; choosing the second item just closes the list dialog.
        if (which == 0) {
            SensorDataWrapper.appSignInClick("分享-长按保存图片");
            saveImage();
        }
    }

    private void saveImage() {
        // The save event goes to UBT before any check, so it is counted even when the save later
        // stops or fails.
        UBT.signInBannerShareSave();
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getContext(), "未找到SD卡，保存失败");
            return;
        }
        // checkSelfPermissionWriteAlbum comes from the base class; when it returns false the save
        // stops without a toast from this method.
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }
        try {
            UserService.getInstance().getUserBean();
            // A timestamp from TimeUtils.montageSystemTime goes into the name to keep each saved
            // file distinct.
            String fileName = "签到句透分享_" + TimeUtils.montageSystemTime() + ".jpg";
            Bitmap bitmap = ViewUtil.getViewBitmap(mContent);
            String filePath = ImageUtil.saveBitmapToMediaStore(getContext(),
                    BitmapUtils.clone(bitmap), fileName);
            File file = new File(filePath);
            // Only the folder of the saved file is shown to the user, not the full file path.
            String showVisibleName = file.getParent(); //getParent 得到文件所在目录的路径
            ShowToast.Long(getContext(), "图片已保存至：" + showVisibleName);
            CustomEventSender.savePicsaveEvent("5", "", "", "", "", "");// 图片保存成功后上报
        } catch (Exception e) {
            ShowToast.Short(getContext(), "图片保存失败");
        }
    }

    @Override
    public void getUserQRCodeFailure(Throwable throwable) {
        // The raw error message is shown; the card stays empty and the dialog stays open.
        ShowToast.Short(getContext(), throwable.getMessage());
    }

    @Override
    public void onQueryGetGift(boolean firstShare) {
        Bundle bundle = getArguments();
        // Arguments are read without a null check here, so this path relies on launch having
        // supplied them.
        boolean alreadyHasWard = bundle.getBoolean(KEY_ALREADY_HAS_WARD, false);
        // The dialog is dismissed before the result is posted, whichever way the gift query
        // answered.
        dismissAllowingStateLoss();
        // True is posted only for a first share by a user who had no reward before; every other
        // case posts false.
        if (firstShare && !alreadyHasWard) {
            ActivityResultBus.observe(KEY_SIGNIN_WORD_SHARE, Boolean.TRUE.toString());
        } else {
            ActivityResultBus.observe(KEY_SIGNIN_WORD_SHARE, Boolean.FALSE.toString());
        }
    }

    @Override
    public void onQueryGetGiftFailure(Throwable throwable) {
        // On failure the dialog stays open and nothing is posted, so the launch stream gets no
        // value from this share.
        ShowToast.Short(getContext(), throwable.getMessage());
    }

    /**
     * 关闭分享对话框
     *
     * @param view 被点击的视图
     */
    private void closeDialog(View view) {
        UBT.signInBannerShareCancel();
        dismissAllowingStateLoss();
        CustomEventSender.saveShareCloseEvent("9", "", "", "", "", "", "", "", "", "");
    }

    private void resizeTextView() {
        // Line counts are read before the floor check; both come from the last layout pass.
        int lineCountName = mShareContent.getLineCount();
        int lineCountSlogan = mShareSlogan.getLineCount();
        // Stops at 10sp, so from the starting 12sp at most two shrink steps occur.
        if (mSizeShareContent <= 10) {
            return;
        }
        if (lineCountName > 1 || lineCountSlogan > 1) {
            int size = mSizeShareContent - 1;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mShareContent.getLayoutParams();
            // Vertical margins grow 4dp per step below 12: size 11 gives 4dp and size 10 gives 8dp
            // above and below the content text.
            layoutParams.topMargin = layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), (12 - size) * 4);
            mShareContent.setLayoutParams(layoutParams);
            mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            mShareContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            mShareSlogan.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

            mSizeShareContent = size;
            // The new size only takes effect after relayout, so the check runs again on the next
            // layout pass and shrinks further if any text still wraps.
            mName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    resizeTextView();
                    //这里添加之后记得remove掉之前添加的对象，不然会一直回调
                    mName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void customTextFont() {
        // Loads the bundled date font from assets on every call and applies it to the day number
        // only; getActivity must not be null here.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font_sign_in_date.ttf");
        mTxtDay.setTypeface(typeface);
    }


    /**
     * Queries whether sharing earned a gift and hands a Boolean back to the view. Context and view
     * are held weakly, so a pending request does not keep the fragment reachable.
     */
    public static class SignInQueryGetGiftPresenterImpl implements SignInContract.SignInQueryGetGiftPresenter {

        private final WeakReference<Context> mContext;
        private final WeakReference<SignInContract.SignInQueryGetGiftView> mView;

        public SignInQueryGetGiftPresenterImpl(Context context, SignInContract.SignInQueryGetGiftView view) {
            mContext = new WeakReference<>(context);
            mView = new WeakReference<>(view);
        }

        @SuppressLint("CheckResult")
        @Override
        public void queryGetGift(String token, String activityId, int prizeCount) {
            // The network call runs on the io scheduler and its result is handled on the main
            // thread; if the context has been collected, a null context is passed to AppApi.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(i -> AppApi.signInSharedQueryGetGiftStatus(mContext.get(), token, activityId, prizeCount))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onQueryGetGift)
                    .subscribe(Functions.emptyConsumer(),
                            this::onQueryGetGiftFailure);
        }

        /**
         * A null result is treated as false; nothing is delivered if the view has been collected.
         */
        private void onQueryGetGift(Boolean aBoolean) throws Exception {
            if (mView.get() != null) {
                mView.get().onQueryGetGift(aBoolean == null ? false : aBoolean);
            }
        }

        private void onQueryGetGiftFailure(Throwable throwable) throws Exception {
            if (mView.get() != null) {
                mView.get().onQueryGetGiftFailure(throwable);
            }
        }
    }

    /**
     * Fetches the card's titles and QR url for the share dialog and delivers them to the view on
     * the main thread.
     */
    public static class UserQRCodePresenterImpl implements UserQRCodeContract.UserQRCodePresenter {

        private final WeakReference<UserQRCodeContract.UserQRCodeView> mView;
        private final WeakReference<Context> mContext;
        /**
         * The token is fixed at construction, so a later login change does not affect this
         * presenter.
         */
        private final String mToken;

        public UserQRCodePresenterImpl(UserQRCodeContract.UserQRCodeView view, Context context, String token) {
            mView = new WeakReference<>(view);
            mContext = new WeakReference<>(context);
            mToken = token;
        }

        /**
         * The token-only form of the request does nothing here.
         */
        @Override
        public void onGetUserQRCode(String token) {

        }

        @SuppressLint("CheckResult")
        @Override
        public void onGetUserQRCode(int type, int messageId, long planId) {
            // The request always sends type 3 whatever type is passed in; messageId and planId are
            // forwarded unchanged.
            Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(i -> AppApi.userQRCode(mContext.get(),
                            mToken,
                            3,
                            messageId,
                            planId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onGetUserQRCodeSuccess,
                            this::onGetUserQRCodeFailure);
        }

        private void onGetUserQRCodeSuccess(UserQRCodeModel userQRCodeModel) throws Exception {
            mView.get().getUserQRCodeSuccess(userQRCodeModel);
        }

        private void onGetUserQRCodeFailure(Throwable throwable) throws Exception {
            // Failures are delivered only while the view is still reachable.
            if (mView.get() != null) {
                mView.get().getUserQRCodeFailure(throwable);
            }
        }
    }

}

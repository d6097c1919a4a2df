/*
 * Shows a user's trial QR-code card. An RxJava request fetches the card model off the main thread.
 * The activity then sizes the card to the screen, loads the background through Picasso with itself
 * as the Target, and places a name and a generated QR code at positions scaled from the image's
 * own pixels. The share button stays disabled until that image arrives. Sharing and the long-press
 * save both capture the card wrapper as a bitmap, and saving writes it on a worker thread. A
 * bottom panel slides between a collapsed header and half the screen, showing a rules page in a
 * WebView whose JavaScript bridge hands out the user token only to pages on the rules URL's scheme
 * and host.
 */
package io.zaltevia.valmeto.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.picasso.RoundedTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.SysTrialCodeModel;
import io.zaltevia.valmeto.api.TricalCodeModel;
import io.zaltevia.valmeto.config.ZalteviaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.helper.WebViewHelper;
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

public class TrialCodeActivity extends SkeletonUMBaseActivity implements Target {


    /**
     * The four dp constants are used only by resizeImageView: the first three are subtracted from
     * the screen height, and the last from the screen width, to get the space the card may fill.
     */
    public final static int BOTTOMPRODUCTION_ANDMARGIN = 89;//底部文案高度
    public final static int HEADTOOL = 44;//头部
    public final static int HEAD_TEXT_AND_MARGIN = 35;//头部文字
    public final static int PICMARGINLEFTANDRIGHT = 90;//图片两边边距
    @BindView(R.id.mCodeImageViewWrapper)
    public ViewGroup mCodeImageViewWrapper;
    @BindView(R.id.trialCodeLayout)
    public View trialCodeLayout;
    @BindView(R.id.mTvInviterName)
    public AppCompatTextView mTvInviterName;
    @BindView(R.id.mIvInviterQrcode)
    public AppCompatImageView mIvInviterQrcode;
    @BindView(R.id.mCodeImageView)
    public AppCompatImageView mCodeImageView;
    @BindView(R.id.loadFailedLayout)
    public View loadFailedLayout;
    @BindView(R.id.loadFailedInnerLayout)
    public View loadFailedInnerLayout;
    @BindView(R.id.mToggleInstructionLayout)
    public LinearLayoutCompat mToggleInstructionLayout;
    @BindView(R.id.mInstructionLayout)
    public RelativeLayout mInstructionLayout;
    @BindView(R.id.mInstructionTitleLayout)
    public RelativeLayout mInstructionTitleLayout;
    @BindView(R.id.mToggleImageView)
    public AppCompatImageView mToggleImageView;
    @BindView(R.id.mInstructionContentWebView)
    public WebView mInstructionContentWebView;
    @BindView(R.id.mPbTrialInstruction)
    public ProgressBar mPbTrialInstruction;
    @BindView(R.id.mPopupBg)
    public View mPopupBg;
    @BindView(R.id.mRlRoot)
    public RelativeLayout mRlRoot;
    @BindView(R.id.mTitleView)
    public TitleView mTitleView;
    @BindView(R.id.mTxtTitle)
    public AppCompatTextView mTxtTitle;
    @BindView(R.id.mIv11)
    public AppCompatImageView mIv11;
    @BindView(R.id.mLl11)
    public LinearLayoutCompat mLl11;
    @BindView(R.id.mRlTrialCode)
    public RelativeLayout mRlTrialCode;
    @BindView(R.id.mSaveTrialCodeImageHint)
    public AppCompatTextView mSaveTrialCodeImageHint;
    /**
     * True while the instruction panel is collapsed; onClick reads it to choose expand or
     * collapse, and the collapse path sets it back only when its animation ends.
     */
    private boolean mWebViewHiding = true;
    /**
     * Makes the tutorial event fire once per activity instance, however many times the panel is
     * opened.
     */
    private boolean mInstructionUbtTracked;
    /**
     * Stays 0 when the launching intent carries no trialCodeId extra, and 0 is then sent to the
     * API as is.
     */
    public long mTrialCodeId = 0;
    private boolean mDoubleEleven = false;
    private TricalCodeModel mModel;
    /**
     * Card width in pixels from the last resizeImageView call, used as the numerator of the
     * overlay scale factor.
     */
    private int mPicWidth;
    /**
     * Volatile because onPageStarted writes it on the UI thread, while JavascriptInterface methods
     * read it on the WebView's background thread.
     */
    private volatile String mInstructionPageUrl;

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before any view field is touched, so the layout-dependent steps
        // below come after bind.
        super.onCreate(savedInstanceState);
        //初始化
        setContentView(R.layout.activity_trial_code);
        unbinder = ButterKnife.bind(this);
        mTrialCodeId = getIntent().getLongExtra("trialCodeId", 0L);
        // Runs before the first layout pass, so changing the params object in place without
        // setLayoutParams still takes effect.
        updateLoadFailedLayout();
        // The title setup runs after the request has started, but the request's result always
        // arrives later on the main thread, so the disabled share button is in place before any
        // image can enable it.
        loadTrialCode();
        initializeTitleView();
    }

    private void initializeTitleView() {
        mTitleView.showBackButton();
        // The share button starts disabled and is enabled only in onBitmapLoaded, so sharing
        // cannot capture an empty card.
        mTitleView.setRightButtonEnabled(false);
        mTitleView.setListener(new TitleViewButtonListener());
        mInstructionLayout.setVisibility(View.VISIBLE);
        mSaveTrialCodeImageHint.setVisibility(View.VISIBLE);
        mTitleView.setTitleText("体验二维码");
        mTitleView.setRightButtonText("分享");
        mLl11.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
    }

    private void updateLoadFailedLayout() {
        final int screenHeight = SystemUtil.getScreenHeight(this);
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) loadFailedInnerLayout.getLayoutParams();
        // Pushes the failure message down to 31% of the screen height, for example 1920 px gives a
        // 595 px top margin.
        params.topMargin = (int) (screenHeight * 0.31);
    }

    /**
     * Entry point for both the first load and every retry from the failure layout; it hides the
     * failure view, shows the loading dialog and hides the card until a Picasso callback decides
     * which to show.
     */
    private void loadTrialCode() {
        loadFailedLayout.setVisibility(View.GONE);
        showLoadingDialog();
        trialCodeLayout.setVisibility(View.GONE);
        TrialCode trialCode = new TrialCode(this);
        trialCode.getTrialCode(UserService.getInstance().getUserBean().getToken(), mTrialCodeId);
    }

    /**
     * Static, holding the activity only weakly, so a slow request does not keep a closed activity
     * alive; results that arrive after the activity is gone are dropped.
     */
    public static class TrialCode {
        private WeakReference<TrialCodeActivity> mContext;

        public TrialCode(TrialCodeActivity ctx) {
            mContext = new WeakReference<>(ctx);
        }

        private void getTrialCode(String userToken, long trialCodeId) {
            //获取体验码
            Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<TricalCodeModel>>() {
                @Override
                public ObservableSource<TricalCodeModel> apply(Integer integer) throws Exception {
                    return AppApi.getTrialCodeWithPosition(mContext.get(), userToken, trialCodeId);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TricalCodeModel>() {
                @Override
                public void accept(TricalCodeModel tricalCodeModel) throws Exception {
                    if (mContext.get() != null) mContext.get().loadTrialCodeImage(tricalCodeModel);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any error from the request, including a network failure, leads to the same
                    // retry layout as an empty model.
                    if (mContext.get() != null) mContext.get().onLoadFailed();
                }
            });
        }
    }

    /**
     * Checks the model, stores it, fixes the card size, starts the background image load, and
     * positions the overlays. A null model, a null trial code or an empty image URL goes straight
     * to the failure layout, and Picasso is never called.
     */
    private void loadTrialCodeImage(TricalCodeModel model) {
        if (model == null || model.getSysTrialCode() == null || StringUtil.isNullOrEmpty(model.getSysTrialCode().getImgUrl())) {
            onLoadFailed();
            return;
        }
        mModel = model;
        // Restores the title bar and the instruction and hint views on success, matching what
        // initializeTitleView set at creation.
        setDefaultView();
        final double picW1;
        final double picH1;
        SysTrialCodeModel sysTrialCodeModel = model.getSysTrialCode();
        // 默认比例750/1000
        if (sysTrialCodeModel.getWidth() > 0 && sysTrialCodeModel.getHeight() > 0) {
            picW1 = sysTrialCodeModel.getWidth();
            picH1 = sysTrialCodeModel.getHeight();
        } else {
            picW1 = 750;
            picH1 = 1000;
        }
        // Must run before the scale is computed, because it is what sets mPicWidth.
        resizeImageView((int) picW1, (int) picH1);
        if (StringUtil.isNotEmpty(sysTrialCodeModel.getImgUrl())) {
            // Passing the activity as the Target sends the result to onBitmapLoaded or
            // onBitmapFailed, and only those callbacks hide the loading dialog.
            Picasso.get().load(sysTrialCodeModel.getImgUrl()).transform(new RoundedTransform(6, 0)).into(this);
        }
        //图片缩放比例
        double scale = mPicWidth / picW1;

        //用户名坐标 结束坐标
        if (sysTrialCodeModel.getNamePosition() != null && sysTrialCodeModel.getNameEndPosition() != null) {
            DensityUtil.setLayout(mTvInviterName, (int) (sysTrialCodeModel.getNamePosition().getX() * scale), (int) (sysTrialCodeModel.getNamePosition().getY() * scale));//开始坐标
            // The cap is the horizontal distance between start and end, scaled; for start x=100
            // and end x=400 at scale 1.08, the name is limited to 324 px.
            mTvInviterName.setMaxWidth((int) (Math.abs(sysTrialCodeModel.getNamePosition().getX() - sysTrialCodeModel.getNameEndPosition().getX()) * scale));
        }
        //二维码坐标
        if (sysTrialCodeModel.getQrCodePosition() != null) {
            DensityUtil.setLayout(mIvInviterQrcode, (int) (sysTrialCodeModel.getQrCodePosition().getX() * scale), (int) (sysTrialCodeModel.getQrCodePosition().getY() * scale));
        }

        double nameSize = sysTrialCodeModel.getNameSize();
        double qrCodeSize = sysTrialCodeModel.getQrCodeSize();

        // Sizes are applied even when the model gives none, in which case the scaled value is
        // whatever getNameSize and getQrCodeSize return times the scale.
        DensityUtil.setSize(mTvInviterName, (int) (nameSize * scale));
        DensityUtil.setSize(mIvInviterQrcode, (int) (qrCodeSize * scale));
        //二维码
        if (!StringUtil.isNullOrEmpty(sysTrialCodeModel.getQrCodeUrl())) {
            // The QR code is generated locally from the URL at 500 px with the square logo in it,
            // then stretched to the scaled size set above.
            Bitmap qrcode = QRCodeUtils.createQRCodeWithLogo(sysTrialCodeModel.getQrCodeUrl(), 500, BitmapFactory.decodeResource(getResources(), R.mipmap.logo_square));
            mIvInviterQrcode.setImageBitmap(qrcode);
        }

        // The model gives the color as hex without the leading '#', for example FF0000 becomes
        // #FF0000; an empty value means white, and a string parseColor cannot read throws
        // IllegalArgumentException.
        int nameColor = StringUtil.isNullOrEmpty(sysTrialCodeModel.getNameColor()) ? Color.WHITE : Color.parseColor("#" + sysTrialCodeModel.getNameColor());
        mTvInviterName.setTextColor(nameColor);

        // A null user name shows as empty text, not as the word null.
        mTvInviterName.setText(sysTrialCodeModel.getUserName() == null ? "" : sysTrialCodeModel.getUserName());
    }


    /**
     * 调整图片尺寸 两边宽度+其他高度=总宽高
     *
     * @param imgWidth  图片原始宽度
     * @param imgHeight 图片原始高度
     */
    private void resizeImageView(int imgWidth, int imgHeight) {
        // Picks the largest card with the image's aspect ratio that fits both the free width and
        // the free height. For example, on a 1080 by 1920 screen with 3 px per dp and a 72 px
        // status bar, the free width is 1080 - 270 = 810 and the free height is 1920 - 504 - 72 =
        // 1344. A 750 by 1000 image gives 810 * 1000 / 750 = 1080, which fits under 1344, so the
        // card is 810 by 1080.
        int statusBarHeight = DensityUtil.getStatusBarHeight(getActivityContext());

        int picW;
        int picH;
        int picW2;
        int picH2;

        picW = getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(getActivityContext(), PICMARGINLEFTANDRIGHT);//使用宽度
        picH = getResources().getDisplayMetrics().heightPixels - DensityUtil.dpToPx(getActivityContext(), HEADTOOL + HEAD_TEXT_AND_MARGIN + BOTTOMPRODUCTION_ANDMARGIN) - statusBarHeight;//使用高度

        // Integer division here truncates, so the card can be up to one pixel short of the exact
        // ratio.
        picH2 = picW * imgHeight / imgWidth;//按照宽度算出来图片的高度

        picW2 = imgWidth * picH / imgHeight;//按照高度算出来图片的宽度

        int cardWidth;
        int cardHeight;
        // When the width-limited height does not fit, the card is limited by height instead and
        // the width shrinks by the same ratio.
        if (picH2 <= picH) {
            cardWidth = picW;
            cardHeight = picH2;
        } else {
            cardWidth = picW2;
            cardHeight = picH;
        }

        // Kept for loadTrialCodeImage, which divides it by the image width to scale the overlay
        // positions and sizes.
        mPicWidth = cardWidth;

        // The wrapper and the image view get the same size because the wrapper is what
        // getTrialCodeBitmap captures for saving and sharing.
        ViewGroup.LayoutParams layoutParams = mCodeImageViewWrapper.getLayoutParams();
        layoutParams.width = cardWidth;//图片的宽度
        layoutParams.height = cardHeight;//图片的高度
        ViewGroup.LayoutParams layoutParams2 = mCodeImageView.getLayoutParams();
        layoutParams2.width = cardWidth;//图片的宽度
        layoutParams2.height = cardHeight;//图片的高度
    }


    private void setDefaultView() {
        mInstructionLayout.setVisibility(View.VISIBLE);
        mSaveTrialCodeImageHint.setVisibility(View.VISIBLE);
        mTitleView.setTitleText("体验二维码");
        mTitleView.setRightButtonText("分享");
        mLl11.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from a bad model, a failed request and a failed Picasso load; it disables share so
     * that no capture is taken of the failure image.
     */
    private void onLoadFailed() {
        mTitleView.setRightButtonEnabled(false);
        mCodeImageView.setImageResource(R.mipmap.loading_failure);
        hideLoadingDialog();
        trialCodeLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.loadFailedLayout)
    public void onClickReload() {
        // Tapping anywhere on the failure layout repeats the whole request from the start with the
        // same trial code id.
        loadTrialCode();
    }


    /**
     * Returning true consumes the long press, so no click handler runs after it. Only the first
     * item saves; the second lets the dialog dismiss with no action.
     */
    @OnLongClick(R.id.mCodeImageView)
    public boolean onCodeLongClick() {

        final AlertDialog dialog =
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    saveTrialCode();
                                }
                            }
                        })
                        .create();
        dialog.show();

        return true;
    }


    /**
     * 保存图片
     */
    private void saveTrialCode() {
        // Checks run in order (storage, then write permission, then capture), and each failure
        // returns with no file written; only the missing-storage case shows a toast.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(this, "未找到SD卡，保存失败");
            return;
        }
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }
        // The capture must happen here on the UI thread, because it reads the view's drawing
        // cache; only the file write moves to the worker thread.
        Bitmap bitmap = getTrialCodeBitmap();
        if (bitmap == null) {
            return;
        }
        // The name depends only on the user id, so saving again uses the same name each time.
        final String fileName = "体验二维码_" + userBean.getUid() + ".jpg";
        new Thread(new SaveBitmapTask(this, fileName, bitmap)).start();
    }

    /**
     * Writes the bitmap on its own thread and holds the activity weakly; if the activity is
     * already gone when run starts, nothing is written.
     */
    public static class SaveBitmapTask implements Runnable {

        private final WeakReference<TrialCodeActivity> activity;
        private final String fileName;
        private final Bitmap bitmap;

        public SaveBitmapTask(TrialCodeActivity activity, String fileName, Bitmap bitmap) {
            this.activity = new WeakReference<>(activity);
            this.fileName = fileName;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            try {
                if (activity.get() != null) {
                    final String mediaStorePath = ImageUtil.saveBitmapToMediaStore(activity.get(), bitmap, fileName);
                    // The success toast and events are posted to the main looper, because run
                    // executes on the worker thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            activity.get().saveSuccess(mediaStorePath);
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception from the write shows a failure toast with the application context
                // instead of the activity.
                ShowToast.Short(BaseLibApplication.getApplication(), "图片保存失败");
            }
        }
    }

    /**
     * Shows the path returned by the media store write, then records the save in both event
     * trackers.
     */
    private void saveSuccess(String destPath) {
        ShowToast.Short(this, "图片已保存至：" + destPath);//显示保存路径
        //UBT
        CustomEventSender.savePicsaveEvent("2", "", "", "",
                "", "");
        UBT.trialCodeSave();
    }

    /**
     * 分享图片
     */

    private void share(final SHARE_MEDIA shareMedia, final Bitmap shareBitmap, final SharePanelPopupWindow popup) {
        //UBT 统计分享点选
        CustomEventSender.saveShareOpenEvent("2", "", "", "", "",
                UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
        // The open event is recorded before the share starts, so it is counted even when the user
        // later cancels or the share fails.
        UBT.trialCodeShareOpen(UmengSocialManager.convertToShareType(shareMedia));
        UmengSocialManager.getInstance()
                .open(getActivityContext())
                .setShareImage(BitmapUtils.clone(shareBitmap), shareMedia)
                .result(new UmengSocialManager.ShareResult() {
                    // Only a reported success records the share event; errors record nothing and
                    // cancels record only the cancel event.
                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                        //UBT
                        CustomEventSender.saveShareSuccessEvent("2", "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                        UBT.trialCodeShare(UmengSocialManager.convertToShareType(shareMedia));
                    }
                })
                .error(new UmengSocialManager.ShareError() {
                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {

                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                        //UBT
                        CustomEventSender.saveShareCancelEvent("2", "", "", "", "",
                                UmengSocialManager.convertToShareCustomEventType(shareMedia), "", "", "", "", "");
                    }
                })
                .share();
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Picasso failures use the same path as a failed request, so the retry layout also covers
        // a bad image URL.
        onLoadFailed();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The only place share is enabled, so the card image is present before any share capture.
        mTitleView.setRightButtonEnabled(true);
        mCodeImageView.setImageBitmap(bitmap);
        hideLoadingDialog();
        trialCodeLayout.setVisibility(View.VISIBLE);//显示体验码分享布局
    }

    /**
     * Maps the title bar's right button to the same share flow as the share view's click.
     */
    public class TitleViewButtonListener extends TitleView.TitleClickListener {
        private TitleViewButtonListener() {
        }

        @Override
        public boolean onRight() {
            onclickShare();
            return true;
        }
    }

    /**
     * Returns null only when the wrapper is not bound. createBitmap takes a copy so the result
     * stays valid after destroyDrawingCache frees the cache, and the cache is turned off again so
     * later drawing is not cached.
     */
    private Bitmap getTrialCodeBitmap() {
        if (mCodeImageViewWrapper == null) return null;
        mCodeImageViewWrapper.setDrawingCacheEnabled(true);
        Bitmap mShareBitmap = mCodeImageViewWrapper.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mShareBitmap);
        mCodeImageViewWrapper.setDrawingCacheEnabled(false);
        mCodeImageViewWrapper.destroyDrawingCache();
        return bitmap;

    }

    @OnClick(R.id.mBackImageView)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.mSHARE)
    public void onclickShare() {
        // The card is captured once when the panel opens, and the same bitmap goes to whichever
        // share target the user picks.
        final Bitmap bmp = getTrialCodeBitmap();
        if (bmp == null) {
            return;
        }
        //UBT
        CustomEventSender.saveShareClickEvent("2", String.valueOf(0), "", String.valueOf(0), String.valueOf(0),
                "", "", "", "", "");
        UBT.trialCodeShareClick();
        mPopupBg.setVisibility(View.VISIBLE);
        // The pop status flag is set while the panel is open and cleared in onDismiss, together
        // with the dimmed background.
        OtherPopStatusUtils.setPopStatusTrue();
        final SharePanelPopupWindow shareWindow =
                new SharePanelPopupWindow.Builder(this).showAtLocation(mRlRoot, Gravity.BOTTOM, 0, 0)
                        .setShareGuideContent("ExperienceCodePic")
                        .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {
                            @Override
                            public boolean onUmengSocialShare(SharePanelPopupWindow popup, SHARE_MEDIA shareMedia) {
                                // The panel is dismissed right after handing off the share, which
                                // also runs the dismiss listener and records a close event.
                                share(shareMedia, bmp, popup);
                                popup.dismiss();
                                return true;
                            }
                        })
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                //UBT 统计关闭分享界面事件
                                CustomEventSender.saveShareCloseEvent("2", "", "", "", "",
                                        "", "", "", "", "");
                                mPopupBg.setVisibility(View.GONE);
                                OtherPopStatusUtils.setPopStatusFalse();
                            }
                        }).create();

        shareWindow.show();
        mPopupBg.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the instruction panel, with mWebViewHiding choosing the direction. Expanding sets
     * the panel height to half the screen at once and animates it up from an offset of half the
     * screen minus 69 dp. For example, with a 1920 px screen and 207 px for 69 dp, it starts 753
     * px lower and ends in place. Collapsing plays the reverse animation and shrinks the panel to
     * 69 dp only when the animation ends.
     */
    @OnClick({R.id.mInstructionLayout, R.id.mToggleInstructionLayout})
    public void onClick(View view) {
        //UBT
        UBT.trialCodeRuleClick();
        int height = getResources().getDisplayMetrics().heightPixels;
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The title layout is measured with unspecified specs before the animation starts; the
        // measured size is not read in this method.
        mInstructionTitleLayout.measure(widthSpec, heightSpec);
        if (mWebViewHiding) {
            mInstructionLayout.setEnabled(false);//禁用操作
            mToggleInstructionLayout.setEnabled(false);//禁用操作
            //上滑展开说明布局
            final TranslateAnimation ani =
                    new TranslateAnimation(0, 0, (height / 2 - DensityUtil.dpToPx(getActivityContext(), 69))
                            * 1.000F, 0);
            ani.setDuration(500);
            mToggleImageView.setImageResource(R.mipmap.direction_down);
            mInstructionLayout.startAnimation(ani);
            final RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) mInstructionLayout.getLayoutParams();
            lp.height = height / 2;
            mInstructionLayout.setLayoutParams(lp);
            ani.setFillAfter(true);
            // The WebView settings and bridge are applied on each expand, before the page load
            // starts.
            initWebView();
            mPbTrialInstruction.setVisibility(View.VISIBLE);
            loadInstructions();
            // The content is made visible right away; the progress bar stays shown until
            // onPageFinished hides it.
            mInstructionContentWebView.setVisibility(View.VISIBLE);
            mInstructionLayout.setEnabled(true);//启用操作
            mToggleInstructionLayout.setEnabled(true);//启用操作
            mWebViewHiding = false;
            if (!mInstructionUbtTracked) {
                mInstructionUbtTracked = true;
                UBT.trialCodeTutorial();
            }

        } else {//下滑收起布局
            final TranslateAnimation ani =
                    new TranslateAnimation(0, 0, 0,
                            (height / 2 - DensityUtil.dpToPx(getActivityContext(), 69)) * 1.000F);
            ani.setDuration(500);
            mInstructionLayout.startAnimation(ani);
            // Both toggles stay disabled for the whole collapse animation, so a second tap cannot
            // start an expand while the panel is still moving down.
            ani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    mInstructionLayout.setEnabled(false);//禁用操作
                    mToggleInstructionLayout.setEnabled(false);//禁用操作
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) mInstructionLayout.getLayoutParams();
                    // The flag flips only here, after the animation, so the panel counts as open
                    // until it has finished moving.
                    mWebViewHiding = true;
                    lp.height = DensityUtil.dpToPx(getActivityContext(), 69);
                    mInstructionLayout.setLayoutParams(lp);
                    mToggleImageView.setImageResource(R.mipmap.direction_up);
                    mInstructionContentWebView.setVisibility(View.GONE);
                    mInstructionLayout.setEnabled(true);//启用操作
                    mToggleInstructionLayout.setEnabled(true);//启用操作
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Loads the rules page and installs a client that records each page URL for the bridge's
     * origin check and hides the progress bar when a page finishes.
     */
    private void loadInstructions() {
        mInstructionContentWebView.loadUrl(ZalteviaApi.TRIALINTRO);
        mInstructionContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mInstructionPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPbTrialInstruction.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs for that payment app are opened outside the WebView, and only when the app
                // is installed; either way the WebView does not load them.
                if (url.contains("alipays://platformapi")) {
                    if (WebViewHelper.checkAliPayInstalled(getActivityContext())) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                // Every other link is loaded in the same WebView, and mInstructionPageUrl then
                // follows it through onPageStarted.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Cached copies are used when present, and the network only when they are missing.
        mInstructionContentWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mInstructionContentWebView.getSettings().setDomStorageEnabled(true);
        mInstructionContentWebView.getSettings().setDatabaseEnabled(true);
        // Database and app cache both go in the same directory under the app's private files.
        final String cacheDir = getFilesDir().getAbsolutePath() + "/webCache";
        mInstructionContentWebView.getSettings().setDatabasePath(cacheDir);
        mInstructionContentWebView.getSettings().setAppCachePath(cacheDir);
        mInstructionContentWebView.getSettings().setAppCacheEnabled(true);
        mInstructionContentWebView.getSettings().setSavePassword(false);
        // The three listed interface names are removed before the page bridge is added under
        // AndroidWebView.
        mInstructionContentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mInstructionContentWebView.removeJavascriptInterface("accessibility");
        mInstructionContentWebView.removeJavascriptInterface("accessibilityTraversal");
        mInstructionContentWebView.addJavascriptInterface(getJSBridge(), "AndroidWebView");
        mInstructionContentWebView.getSettings()
                .setUserAgentString(mInstructionContentWebView.getSettings()
                        .getUserAgentString()
                        .concat(" zaltevia/v5.3.2"));
    }

    private Object getJSBridge() {
        return new JSBridge(this);
    }

    private boolean isInstructionOrigin(String url) {
        if (url == null || ZalteviaApi.TRIALINTRO == null) return false;
        final Uri page = Uri.parse(url);
        final Uri base = Uri.parse(ZalteviaApi.TRIALINTRO);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme());
    }

    /**
     * Methods here are called from page JavaScript on a WebView thread, and each one returns null
     * unless the current page passes isInstructionOrigin.
     */
    public class JSBridge {
        private final WeakReference<SkeletonBaseActivity> mActivity;

        public JSBridge(SkeletonBaseActivity s) {
            mActivity = new WeakReference<>(s);
        }

        @JavascriptInterface
        public String generalPurpose_getUserToken() {

            if (!isInstructionOrigin(mInstructionPageUrl)) {
                return null;
            }

            // Logged-in users get their token. Otherwise the login step is started, if the
            // activity still exists, and the page gets null for this call.
            if (UserService.getInstance().isLoggedIn()) {
                String userToken = UserService.getInstance().getUserBean().getToken();
                return userToken;
            } else {
                if (mActivity.get() != null) {
                    loginAndReFresh();
                }

            }

            return null;
        }

        /**
         * Same origin check and token as generalPurpose_getUserToken, but a logged-out user gets
         * null with no login step.
         */
        @JavascriptInterface
        public String generalPurpose_getUserTokenWithoutLogin() {

            if (!isInstructionOrigin(mInstructionPageUrl)) {
                return null;
            }

            if (UserService.getInstance().isLoggedIn()) {
                String userToken = UserService.getInstance().getUserBean().getToken();
                return userToken;
            }

            return null;
        }
    }

    /**
     * Only delegates to showLoginActivity from the base activity; called from the bridge method
     * when no user is logged in.
     */
    private void loginAndReFresh() {
        showLoginActivity();
    }

}

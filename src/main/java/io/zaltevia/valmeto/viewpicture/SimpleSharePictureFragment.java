/*
 * Shows a dialog that builds a shareable picture: it downloads an image by URL, fetches the user's
 * promo code data, fills a text-and-QR-code layout with that data, and joins a snapshot of the
 * layout to the image. Control runs from loadData to bindData to loadPicture. The joined bitmap is
 * built lazily by handleComposeBitmap and cached in composeBitmap, and display, sharing and saving
 * all reuse it. The layout must be filled before the first compose, because its snapshot is taken
 * once and cached. onDestroyView cancels the promo code request, clears the view bindings and
 * recycles the bitmaps.
 */
package io.zaltevia.valmeto.viewpicture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.ComposeBitmapUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.PromoCodeDataModel;
import io.zaltevia.valmeto.api.PromoCodeIndexModel;
import io.zaltevia.valmeto.api.UserPromoCodeModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SimpleSharePictureFragment extends SkeletonBaseDialogFragment {

    /**
     * Argument key: launch stores the image URL under it and onActivityCreated reads it back.
     */
    private static final String IMG_URL = "img_url";

    private Unbinder unbinder;
    @BindView(R.id.pv_img)
    public PhotoView pvImg;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_content)
    public AppCompatTextView tvContent;
    @BindView(R.id.tv_remind)
    public AppCompatTextView tvRemind;
    @BindView(R.id.iv_code)
    public AppCompatImageView ivCode;
    @BindView(R.id.rl_code)
    public RelativeLayout rlCode;
    @BindView(R.id.share_panel_view)
    public SharePanelView sharePanelView;
    @BindView(R.id.cl_web_share_img)
    public ConstraintLayout clWebShareImg;
    /**
     * 请求图片URL
     */
    private String imgUrl;
    /**
     * 完整图片
     */
    private Bitmap composeBitmap;
    /**
     * 原图片
     */
    private Bitmap originalBitmap;
    /**
     * 布局View对应Bitmap
     */
    private Bitmap layoutBitmap;
    /**
     * Application Context
     */
    private Context applicationContext;
    /**
     * Promo code request
     */
    private Disposable promoCodeDisposable;

    /**
     * Adds the dialog to the activity with the URL as its argument. commitAllowingStateLoss does
     * not throw after the activity's state has been saved, but the transaction can then be lost if
     * the activity is recreated.
     */
    public static void launch(AppCompatActivity activity, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(IMG_URL, imgUrl);
        SimpleSharePictureFragment sharePictureFragment = (SimpleSharePictureFragment) Fragment.instantiate(activity, SimpleSharePictureFragment.class.getName(), bundle);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(sharePictureFragment, SimpleSharePictureFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.6f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_common_share_picture, container, false);
        // The @BindView fields stay null until this call, so listeners and data binding wait for
        // onActivityCreated.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Toasts use the application context, so they do not depend on this fragment still being
        // attached when it dismisses itself right after.
        applicationContext = BaseLibApplication.getApplication().getApplicationContext();
        Bundle arguments = getArguments();
        // With no arguments there is no image URL, so the dialog closes before any listener or
        // request is set up.
        if (arguments == null) {
            ShowToast.Short(applicationContext, "图片信息获取失败");
            dismissAllowingStateLoss();
            return;
        }
        imgUrl = arguments.getString(IMG_URL);
        this.initListener();
        loadData();
    }

    private void initListener() {

        // A long press on either the photo or the QR code area opens the save dialog; merging the
        // two streams lets one subscriber serve both.
        RxView.longClicks(pvImg).mergeWith(RxView.longClicks(rlCode)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showSaveImageDialog();
            }
        });

        // A tap on the outer layout closes the dialog; throttleFirst drops further taps for 3
        // seconds, so a burst of taps calls dismiss once.
        RxView.clicks(clWebShareImg).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismissAllowingStateLoss();
            }
        });

        pvImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The catch keeps an IllegalStateException from dismissal inside the tap handler;
                // it is only printed.
                try {
                    dismissAllowingStateLoss();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // 分享面板
        sharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA shareMedia) {

                // The return value tells the panel whether sharing started. It is false when there
                // is no network or composing fails, and true once the share request has been sent.
                boolean netConnect = NetWorkUtils.isNetConnect(getActivity());
                if (!netConnect) {
                    ShowToast.Short(applicationContext, "您的网络不可用，请检查网络连接...");
                    return false;
                }

                if (handleComposeBitmap()) {
                    return false;
                }

                // The share image comes from the cached composed bitmap; the cancel and result
                // callbacks do nothing.
                UmengSocialManager.getInstance()
                        .open(getActivity())
                        .setShareImage(BitmapUtils.clone(composeBitmap), shareMedia)
                        .cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA shareType) {
                            }
                        }).result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA shareType) {
                    }
                })
                        .share();
                return true;
            }
        });
    }

    private void loadData() {

        // Asks the share panel for its guide content under this screen's key before the promo code
        // request starts.
        sharePanelView.requestShareGuideContent("ExperienceCodePic");

        // The activity is held weakly so the pending io-thread request does not keep it reachable;
        // context.get() may then return null.
        final WeakReference<Context> context = new WeakReference<>(getActivity());
        // The token is read once, on the main thread, when loading starts.
        final String token = UserService.getInstance().getUserBean().getToken();

        // just(1) only triggers the chain. flatMap runs the request on an io thread, and the
        // result reaches bindData on the main thread. Any error ends in loadDataFail. The
        // Disposable is kept so onDestroyView can cancel the request.
        promoCodeDisposable = Observable
                .just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<PromoCodeIndexModel>>() {
                    @Override
                    public ObservableSource<PromoCodeIndexModel> apply(Integer integer) throws Exception {
                        return AppApi.getPromoCodeIndex(context.get(), token);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PromoCodeIndexModel>() {
                    @Override
                    public void accept(PromoCodeIndexModel promoCodeIndexModel) throws Exception {
                        bindData(promoCodeIndexModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadDataFail();
                    }
                });
    }

    private void loadDataFail() {
        // Used both for request errors and for responses without promo code data; either way the
        // dialog closes.
        ShowToast.Short(applicationContext, "分享信息获取失败,请重新尝试...");
        dismissAllowingStateLoss();
    }

    private void bindData(PromoCodeIndexModel promoCodeIndexModel) {

        PromoCodeDataModel promoCodeDataModel = promoCodeIndexModel.getData();

        // Both the data block and its promo code are required, because nothing else supplies the
        // layout's texts and QR link.
        if (promoCodeDataModel == null || promoCodeDataModel.getUserPromoCode() == null) {
            loadDataFail();
            return;
        }

        String userName = promoCodeDataModel.getUserName();
        UserPromoCodeModel userPromoCodeModel = promoCodeDataModel.getUserPromoCode();

        // The first line and the user name are joined by one space: first line "Hi" and name "Ann"
        // give "Hi Ann".
        tvName.setText(String.format("%s %s", userPromoCodeModel.getFirstLine(), userName));
        tvContent.setText(userPromoCodeModel.getSecondLine());
        tvRemind.setText(userPromoCodeModel.getThirdLine());
        String commonTrialQrCodeUrl = userPromoCodeModel.getCommonTrialQrCodeUrl();
        // The QR image encodes the trial URL from the response.
        ivCode.setImageBitmap(QRCodeUtils.createQRCode(commonTrialQrCodeUrl));
        // The picture is requested only after the layout is filled, so the layout snapshot taken
        // during compose already shows the texts and QR code.
        loadPicture();
    }

    /**
     * 请求图片
     */
    @SuppressLint("CheckResult")
    private void loadPicture() {

        // RequestCreator.get() loads synchronously, and Picasso refuses it on the main thread; the
        // emitter therefore runs on Schedulers.io().
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                Picasso instance = Picasso.get();
                // The transformation returns its input unchanged; its key "image" becomes part of
                // Picasso's cache key for this request.
                RequestCreator requestCreator = instance.load(imgUrl).transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        return source;
                    }

                    @Override
                    public String key() {
                        return "image";
                    }
                });
                Bitmap bitmap = BitmapUtils.getImage(requestCreator.get());
                e.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {

                Activity activity = getActivity();
                // The subscription is not kept, so this callback can run after onDestroyView. A
                // null pvImg, which unbind clears, or a missing or finishing activity means there
                // is no view to show the picture in.
                if (pvImg == null || activity == null || activity.isFinishing()) {
                    return;
                }

                // Stored before the null check, so composeBitmap() works from this download.
                originalBitmap = bitmap;

                if (bitmap == null) {
                    ShowToast.Short(applicationContext, "图片获取失败");
                    return;
                }

                // Composing needs both the downloaded image and the layout snapshot. If it fails,
                // handleComposeBitmap has already shown a toast.
                if (handleComposeBitmap()) {
                    return;
                }

                pvImg.setImageBitmap(composeBitmap);

                // 图片比可用区域更长时放大显示
                int screenHeight = SystemUtil.getScreenHeight(getActivity()) - DensityUtil.dpToPx(getActivity(), 110);
                int screenWidth = SystemUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 60);

                int bitmapWidth = composeBitmap.getWidth();
                int bitmapHeight = composeBitmap.getHeight();
                // Both ratios use integer division. Example: a 1080x2340 screen at density 3
                // leaves 900 by 2010 px, giving a screen ratio of 2. A 1080x3240 picture has ratio
                // 3, so it is zoomed by 3240*900/(2010*1080)+0.05 ≈ 1.39. A 1080x2000 picture has
                // ratio 1 and is shown unscaled.
                int flexibleBitmapRatio = bitmapHeight / bitmapWidth;
                int flexibleScreenRatio = screenHeight / screenWidth;
                if (flexibleBitmapRatio > flexibleScreenRatio) {
                    float maxScale = (float) (bitmapHeight * screenWidth) / (screenHeight * bitmapWidth) + 0.05f;
                    // The zoom is applied without animation. It pivots on the horizontal centre of
                    // the available width and on the full screen height.
                    pvImg.setScale(maxScale, screenWidth / 2.0f, SystemUtil.getScreenHeight(getActivity()), false);
                }

                // The photo becomes visible only after the composed bitmap is set and any zoom is
                // applied.
                pvImg.setVisibility(View.VISIBLE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A download error only shows a toast; unlike a promo code failure, it leaves the
                // dialog open.
                ShowToast.Short(applicationContext, "图片获取失败");
            }
        });
    }

    /**
     * 合成Bitmap
     */
    private Bitmap composeBitmap() {
        // 获取Layout对应Bitmap对象
        if (layoutBitmap == null) {
            // The snapshot of rlCode is taken once and reused, so later changes to that layout do
            // not reach the composed picture.
            layoutBitmap = ViewUtil.getViewBitmap(rlCode);
        }
        // Returns null while either piece is missing, for example before the download has
        // finished.
        if (layoutBitmap == null || originalBitmap == null) {
            return null;
        }
        // Joins the downloaded picture with the layout snapshot, passing 3 and a 16 dp value in
        // pixels (48 px at density 3).
        return ComposeBitmapUtil.composeMainBitmapWithLayout(originalBitmap,
                layoutBitmap, 3, DensityUtil.dpToPx(getActivity(), 16));
    }

    /**
     * 判断是否合成图片，返回合成失败状态
     */
    private boolean handleComposeBitmap() {

        // Returns true on failure. Once composeBitmap is set, later calls return false without
        // composing again, so display, share and save all use one bitmap.
        if (composeBitmap == null) {
            composeBitmap = composeBitmap();
            if (composeBitmap == null) {
                ShowToast.Short(applicationContext, "图片获取失败");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a promo code request still in flight, so bindData does not run against unbound
        // views.
        if (promoCodeDisposable != null) {
            promoCodeDisposable.dispose();
        }
        if (unbinder != null) {
            // After unbind the view fields are null, which is the state loadPicture's callback
            // checks for.
            unbinder.unbind();
        }
        recycleBitmap();
    }

    private void recycleBitmap() {
        // Each bitmap is recycled only if it exists and has not already been recycled.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        if (composeBitmap != null && !composeBitmap.isRecycled()) {
            composeBitmap.recycle();
        }
        if (layoutBitmap != null && !layoutBitmap.isRecycled()) {
            layoutBitmap.recycle();
        }
    }

    private void showSaveImageDialog() {
        new AlertDialog.Builder(getActivity(), R.style.DialogCustomColor)
                .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the save entry; the other item, cancel, only closes the list.
                        switch (which) {
                            case 0:
                                saveImage();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void saveImage() {
        // Saving stops at the first check that fails: external storage, then permission, then the
        // composed bitmap. A failed permission check returns without a toast here.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(applicationContext, "未找到SD卡，保存失败");
            return;
        }

        if (!checkDownloadPermission()) {
            return;
        }

        if (handleComposeBitmap()) {
            return;
        }
        // Any exception while naming or writing the file becomes a single failure toast. On
        // success, the toast shows the location returned by saveBitmapToMediaStore.
        try {
            String imageName = "网页图片分享_" + TimeUtils.montageSystemTime() + ".jpg";
            String photoUrl = ImageUtil.saveBitmapToMediaStore(getActivity(), composeBitmap, imageName);
            ShowToast.Short(applicationContext, "图片已保存至：" + photoUrl);
        } catch (Exception e) {
            ShowToast.Short(applicationContext, "图片保存失败");
        }
    }
}

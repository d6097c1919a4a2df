/*
 * Shows a dialog with a medal image, the user's QR code and server-provided titles, and lets the
 * user share or save them as one image. Picasso loads the medal image and UserQRCodePresenter
 * fetches the QR data. Each success sets its own flag, and share and save both refuse to run until
 * both flags are true. Either action snapshots the content view with its bottom logo hidden, then
 * bitmap enlarges the snapshot and paints a logo resource at its bottom. launch shows the dialog
 * and returns an Observable of booleans fed by ActivityResultBus.
 */
package io.zaltevia.valmeto.club.medal;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.UserQRCodeModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class MedalShareFragment extends SkeletonBaseDialogFragment implements UserQRCodeContract.UserQRCodeView {

    private UserQRCodePresenter      mUserQRCodePresenter;
    private AppCompatImageView       mImgClose;
    private AppCompatTextView        mShareSubTitle;
    private AppCompatTextView        mShareMainTitle;
    private AppCompatImageView       mShareMedal;
    private AppCompatImageView       mShareQrCode;
    private AppCompatTextView        mShareSlogan;
    private View                     mShareContent;
    private SharePanelView           mSharePanelView;
    /**
     * Set only by the Picasso success callback and never reset; a failed or skipped load leaves it
     * false for the dialog's lifetime, which blocks both share and save.
     */
    private boolean                  mMedalLoaded;
    private boolean                  mQRCodeLoaded;
    private View                     mBottomLogo;
    private long                     mMedalId;
    private String                   mMedalName;
    /**
     * Serves as the fragment tag in launch and as the ActivityResultBus key the returned
     * Observable subscribes to.
     */
    private static final String      KEY_FRAGMENT    = "MedalShareFragment";
    private static final String      KEY_MEDAL_URL   = "medalUrl";
    private static final String      KEY_MEDAL_ID    = "medalID";
    private static final String      KEY_MEDAL_NAME  = "medalName";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, so the title bar is
        // dropped before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The host activity must be a SkeletonBaseActivity or this cast throws.
        mUserQRCodePresenter = new UserQRCodePresenter(this, (SkeletonBaseActivity) getActivity());
        View root = inflater.inflate(R.layout.medal_share, container, false);
        // Taps on the root that no child consumes dismiss the dialog.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        findViews(root);
        // Must follow findViews, because refreshUI uses the view fields it assigns.
        refreshUI();
        return root;
    }

    private void findViews(View root) {
        mImgClose = root.findViewById(R.id.img_close);
        mShareMedal = root.findViewById(R.id.share_medal);
        mShareContent = root.findViewById(R.id.share_content);
        mShareSubTitle = root.findViewById(R.id.share_sub_title);
        mShareMainTitle = root.findViewById(R.id.share_main_title);
        mShareQrCode = root.findViewById(R.id.share_qr_code);
        mBottomLogo = root.findViewById(R.id.bottom_logo);
        mShareSlogan = root.findViewById(R.id.share_slogan);
        mSharePanelView = root.findViewById(R.id.share_panel_view);
        mShareContent.setOnLongClickListener(new View.OnLongClickListener() {// 长按弹出保存菜单
            @Override
            public boolean onLongClick(View v) {
                // Only item 0 acts; picking item 1 just closes the menu. Returning true consumes
                // the long press.
                new AlertDialog.Builder(getActivity())
                        .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        savePromoCode();
                                        break;
                                }
                            }
                        })
                        .create().show();
                return true;
            }
        });
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA platform) {
                // Without both the medal image and the QR code the user gets a failure toast and
                // false is returned.
                if (mMedalLoaded && mQRCodeLoaded) {
                    mBottomLogo.setVisibility(View.INVISIBLE); // 把下面的logo先隐藏
                    // The on-screen logo is hidden before the snapshot because bitmap paints a
                    // logo resource onto the enlarged image instead.
                    mShareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    mShareContent.setDrawingCacheEnabled(true);
                    final Bitmap drawingCache = mShareContent.getDrawingCache();
                    // On a null cache the cache and logo state are restored before returning
                    // false, so the dialog stays usable.
                    if (drawingCache == null) {
                        ShowToast.Short(getContext(), "图片分享失败");
                        mShareContent.setDrawingCacheEnabled(false);
                        mBottomLogo.setVisibility(View.VISIBLE);
                        return false;
                    }
                    // Cloned before the cache is disabled, because disabling the drawing cache
                    // releases the cached bitmap.
                    Bitmap bitmap = BitmapUtils.clone(drawingCache);
                    mShareContent.setDrawingCacheEnabled(false);
                    mBottomLogo.setVisibility(View.VISIBLE);
                    bitmap = bitmap(bitmap);
                    // 埋点
                    CustomEventSender.saveShareOpenEvent("8", "", "", "", "",
                            UmengSocialManager.convertToShareCustomEventType(platform),
                            "", "", "", String.valueOf(mMedalId), "");
                    // Logs the chosen platform with this medal's id and name before the share
                    // starts; the success and cancel callbacks below log their own events with the
                    // platform the SDK reports back.
                    SensorDataWrapper.appSharePlatformClick(
                            "勋章",
                            String.valueOf(mMedalId), mMedalName,
                            UmengSocialManager.convertToSharePlatformName(platform), null);
                    // The share opens with the composed image, and share() runs last, after the
                    // result and cancel callbacks are attached.
                    UmengSocialManager.getInstance().open(getActivity())
                            .setShareImage(bitmap, platform)
                            .result(new UmengSocialManager.ShareResult() {
                                @Override
                                public void onResult(SHARE_MEDIA shareMedia) {
                                    CustomEventSender.saveShareSuccessEvent("8", "", "", "", "",
                                            UmengSocialManager.convertToShareCustomEventType(shareMedia),
                                            "", "", String.valueOf(mMedalId), "", "");
                                }
                            })
                            .cancel(new UmengSocialManager.ShareCancel() {
                                @Override
                                public void onCancel(SHARE_MEDIA shareMedia) {
                                    CustomEventSender.saveShareCancelEvent("8", "", "", "", "",
                                            UmengSocialManager.convertToShareCustomEventType(shareMedia),
                                            "", "", String.valueOf(mMedalId), "", "");
                                }
                            })
                            .share();
                    // Key and value are the same non-empty string, which the map in launch turns
                    // into true.
                    ActivityResultBus.observe("MedalShareFragment", "MedalShareFragment");
                    // The dialog closes right after starting the share; the callbacks above only
                    // send events and use no views.
                    dismissAllowingStateLoss();
                    return super.onUmengSocialShare(platform);
                } else {
                    ShowToast.Short(getContext(), "图片分享失败");
                    return false;
                }
            }
        });
    }


    /**
     * Enlarges the snapshot 1.5 times and draws the logo resource centred near its bottom, sized
     * and placed in proportion to the on-screen layout. With a 400x1000 snapshot and a 20 px
     * bottom margin, height is 1000 / 20 = 50. The scaled image is 600x1500, so the logo's bottom
     * sits 1500 / 50 = 30 px above the image bottom, the margin times 1.5.
     */
    private Bitmap bitmap(Bitmap bitmap) {
        int unit = 5;
        // Falls back to 5 when the logo's layout params carry no margins.
        if (mBottomLogo.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBottomLogo.getLayoutParams();
            unit = params.bottomMargin;
        }
        int height = bitmap.getHeight() / unit;

        bitmap = ImageUtil.scaleImage(bitmap, (int) (bitmap.getWidth() * 1.5f), (int) (bitmap.getHeight() * 1.5f));

        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint color = new Paint();
        canvas.drawBitmap(bitmap, 0f, 0f, color);// 在 0，0坐标开始画入src/
        Bitmap logoWidthText = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_with_text_horizontal);

        // unitY is how many logo heights fit in the content view, e.g. 800 / 40 = 20, so in a 1500
        // px image the logo is 1500 / 20 = 75 px tall, with its width scaled to keep the aspect
        // ratio. All these divisions are integer and truncate.
        int unitY = (mShareContent.getMeasuredHeight() / mBottomLogo.getMeasuredHeight());// 这是多少分之一
        int logoHeight = (bitmap.getHeight() / unitY);
        logoWidthText = ImageUtil.scaleImage(logoWidthText, (logoWidthText.getWidth() * logoHeight / logoWidthText.getHeight()), logoHeight);
        // Moves the origin so the logo is centred horizontally and its bottom edge sits the scaled
        // margin above the image bottom.
        canvas.translate(bitmap.getWidth() / 2 - logoWidthText.getWidth() / 2,// 尾部logo水平居中
                bitmap.getHeight() - logoWidthText.getHeight() - (bitmap.getHeight() / height));
        canvas.drawBitmap(logoWidthText, 0, 0, color);
        // Returns a new ARGB_8888 bitmap the size of the scaled snapshot, not the bitmap passed
        // in.
        return newBitmap;
    }

    /**
     * The dialog is shown only with a network connection and a non-empty medal URL; with no
     * network a toast is shown instead. The Observable is returned in every case, even when
     * nothing was shown. It maps each string the bus delivers for KEY_FRAGMENT to true if
     * non-empty, false otherwise.
     */
    public static Observable<Boolean> launch(FragmentActivity activity,
                                             String medalUrl, long medalID, String medalName) {
        if (NetWorkUtils.isNetConnect(activity)) {
            if (StringUtil.isNotEmpty(medalUrl)) {
                MedalShareFragment fragment = new MedalShareFragment();
                Bundle args = new Bundle();
                args.putString(KEY_MEDAL_URL, medalUrl);
                args.putLong(KEY_MEDAL_ID, medalID);
                args.putString(KEY_MEDAL_NAME, medalName);
                fragment.setArguments(args);
                fragment.show(activity.getSupportFragmentManager(), KEY_FRAGMENT);
            }
        } else {
            ShowToast.Short(activity, "当前没有网络哦");
        }
        return ActivityResultBus.subscribe((AppCompatActivity) activity, KEY_FRAGMENT).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                return !TextUtils.isEmpty(s);
            }
        });
    }

    /**
     * Copies the launch arguments into fields, wires the close button and starts both loads whose
     * flags gate share and save.
     */
    private void refreshUI() {
        String medalUrl = getArguments().getString(KEY_MEDAL_URL);
        mMedalId = getArguments().getLong(KEY_MEDAL_ID);
        mMedalName = getArguments().getString(KEY_MEDAL_NAME);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the close with the medal id before dismissing.
                CustomEventSender.saveShareCloseEvent("8", "", "", "", "", "", "",
                        String.valueOf(mMedalId), "", "");
                dismissAllowingStateLoss();
            }
        });
        // With an empty URL no load starts, so mMedalLoaded stays false and share and save always
        // report failure.
        if (StringUtil.isNotEmpty(medalUrl)) {
            Picasso.get()
                    .load(medalUrl)
                    .into(mShareMedal, new Callback() {
                        @Override
                        public void onSuccess() {
                            mMedalLoaded = true;
                        }

                        // An error leaves mMedalLoaded false and shows the user nothing.
                        @Override
                        public void onError(Exception e) {

                        }
                    });
        }
        // The QR request waits for the first layout pass; the listener removes itself so the
        // request is sent once, not on every later layout.
        mShareQrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mUserQRCodePresenter.onGetUserQRCode(2, 0, mMedalId);
                mShareQrCode.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Saves the same composed image the share path builds to the media store. It needs both loads,
     * external storage and the write permission; if checkSelfPermissionWriteAlbum returns false,
     * the call simply ends.
     */
    private void savePromoCode() {
        if (mMedalLoaded && mQRCodeLoaded) {
            if (!StorageUtils.externalMemoryAvailable()) {// 判断是否有sdcard
                ShowToast.Short(getContext(), "未找到SD卡，保存失败");
                return;
            }
            if (!checkSelfPermissionWriteAlbum()) {
                return;
            }
            // Same hide, snapshot, clone and restore sequence as the share path; the logo is made
            // visible again on every exit.
            mBottomLogo.setVisibility(View.INVISIBLE); // 把下面的logo先隐藏
            mShareContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mShareContent.setDrawingCacheEnabled(true);
            final Bitmap drawingCache = mShareContent.getDrawingCache();
            if (drawingCache == null) {
                ShowToast.Short(getContext(), "图片保存失败");
                mShareContent.setDrawingCacheEnabled(false);
                mBottomLogo.setVisibility(View.VISIBLE);
                return;
            }
            Bitmap bitmap = BitmapUtils.clone(drawingCache);
            mShareContent.setDrawingCacheEnabled(false);
            mBottomLogo.setVisibility(View.VISIBLE);

            bitmap = bitmap(bitmap);

            Bitmap finalBitmap = bitmap;
            try {
                String medalName = "我的勋章_" + TimeUtils.montageSystemTime() + ".jpg";
                // The path returned by saveBitmapToMediaStore is shown to the user; any exception
                // while saving is logged and shown as a failure toast.
                String saveResPath = ImageUtil.saveBitmapToMediaStore(getContext(), finalBitmap, medalName);
                ShowToast.Short(getContext(), "图片已保存至：" + saveResPath);
            } catch (Exception e) {
                LogUtil.e("medalShare", e.getMessage());
                ShowToast.Short(getContext(), "图片保存失败");
            }
        } else {
            ShowToast.Short(getContext(), "图片保存失败");
        }
    }

    @Override
    public void getUserQRCodeFailure(Throwable error) {
        ShowToast.Short(getContext(), "获取／生成二维码失败！");
        LogUtil.e("MedalShare", error.getMessage());
    }

    @Override
    public void getUserQRCodeSuccess(ShareControllerModel result) {// 勋章分享不使用

    }

    @Override
    public void getUserQRCodeSuccess(UserQRCodeModel result) {
        // The QR bitmap is generated on the device from the returned URL.
        mShareQrCode.setImageBitmap(QRCodeUtils.createQRCode(result.getQrCodeUrl()));
        final String userName = UserService.getInstance().getUserBean().getUsername();
        // String.replace wraps every occurrence of the user name in bold tags, which Html.fromHtml
        // then renders.
        String mainTitleHtml = result.getMainTitle().replace(userName, "<b>" + userName + "</b>");
        mShareMainTitle.setText(Html.fromHtml(mainTitleHtml));
        mShareSubTitle.setText(result.getSubHeading());
        mShareSlogan.setText(result.getSubTitle());
        // Set last, after the QR image and all three texts are in place.
        mQRCodeLoaded = true;
    }
}

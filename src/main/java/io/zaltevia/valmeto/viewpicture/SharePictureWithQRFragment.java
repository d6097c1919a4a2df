/*
 * Shows a dialog with a downloaded picture joined to a QR-code panel, and lets the user share it
 * through the social share panel or save it to the media store. launch packs the ids into fragment
 * arguments, and onCreateView reads them back and asks the presenter for QR data based on the
 * project type. Each presenter success callback fills the text and QR views, then starts a worker
 * thread that downloads the main image and posts LOAD_BITMAP to mHandler. The handler builds the
 * combined bitmap once into mBitmap, and display, share and save all reuse it. Analytics events
 * for open, cancel, success and close pick their code string from mType.
 */
package io.zaltevia.valmeto.viewpicture;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.ComposeBitmapUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.UserQRCodeModel;
import io.zaltevia.valmeto.club.medal.UserQRCodeContract;
import io.zaltevia.valmeto.club.medal.UserQRCodePresenter;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as the view side of the user QR-code contract, so the presenter created in onCreateView
 * calls back into the getUserQRCodeSuccess/Failure methods below.
 */
public class SharePictureWithQRFragment extends SkeletonBaseDialogFragment implements UserQRCodeContract.UserQRCodeView {

    /**
     * Argument bundle keys written by launch and read in onCreateView; the type value uses the
     * literal key "TYPE" in both places instead of a constant.
     */
    public static final String BOOK_ID = "BOOK_ID";
    public static final String PROGRAM_ID = "PROGRAM_ID";
    public static final String ALBUM_ID = "ALBUM_ID";
    public static final String FRAGMENT_ID = "FRAGMENT_ID";
    public static final String HIDDEN = "HIDDEN";
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String IMG_URL = "IMG_URL";
    /**
     * The only message code mHandler acts on; worker threads send it once the main image download
     * has finished or failed.
     */
    public static final int LOAD_BITMAP = 0;
    public static final String TITLE = "TITLE";
    public static final String PROJECT_TYPE = "PROJECT_TYPE";
    private Bitmap mMainBitmap;//主图
    /**
     * Built lazily by the first of the handler, the share click or saveImage to need it, and
     * reused after that, so the layout snapshot and composition run only once per dialog.
     */
    private Bitmap mBitmap;//合成后的图形
    private Bitmap mLayoutBitmap;//二维码图片
    private String mImgUrl;
    private String mResourceId;
    private String mTitle;


    private UserQRCodePresenter mPresenter;
    /**
     * These ids fall back to -1 when the argument is absent, which is why the sensor branches
     * below test for values greater than 0.
     */
    private long mFragmentId;
    private long mProgramId;
    private long mAlbumId;
    private long mBookId;
    private boolean mHidden;
    /**
     * A value of 1 selects the event code "42" for every share event; any other value selects "6".
     */
    private int mType;
    private int mProjectType;
    private static AppCompatActivity mActivity;

    @BindView(R.id.pv_img)
    public PhotoView mPvImg;
    @BindView(R.id.rl_code)
    public RelativeLayout mRlCode;
    @BindView(R.id.iv_code)
    public AppCompatImageView mIvCode;
    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;
    @BindView(R.id.tv_name)
    public AppCompatTextView mTvName;
    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;
    @BindView(R.id.tv_remind)
    public AppCompatTextView mTvRemind;
    @BindView(R.id.cl_web_share_img)
    public ConstraintLayout mClWebShareImg;

    private Unbinder unbinder;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message when the dialog is not visible, for example when the download
            // finishes after dismissal.
            if (!isVisible()) {
                return;
            }
            switch (msg.what) {
                case LOAD_BITMAP:
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // mMainBitmap stays null when the image URL was empty or the download threw
                    // IOException, and both cases end in the failure toast.
                    if (mMainBitmap != null) {
                        if (mBitmap == null) {
                            mBitmap = composeBitmap();
                            if (mBitmap == null) {
                                ShowToast.Short(getActivity(), "图片获取失败");
                                return;
                            }
                        }
                        mPvImg.setImageBitmap(mBitmap);

                        // The usable area is the screen minus 110dp of height and 60dp of width,
                        // and the same numbers are used again after a share result.
                        int screenHeight = SystemUtil.getScreenHeight(getActivity()) - DensityUtil.dpToPx(getActivity(), 110);
                        int screenWidth = SystemUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 60);
                        int imgWidth = mBitmap.getWidth();
                        int imgHeight = mBitmap.getHeight();
                        // Compares cross products instead of aspect ratios to avoid division: it
                        // is true when the image is relatively taller than the area. Example: area
                        // 1000x1800 and image 800x2000 give 2,000,000 > 1,440,000, so scale =
                        // 2,000,000/1,440,000 ≈ 1.389, and 1.439 is applied, pivoting on the
                        // horizontal middle of the usable width at full screen height.
                        if ((long) imgHeight * screenWidth > (long) imgWidth * screenHeight) {
                            long newImgHeight = (imgHeight * screenWidth);
                            long newImgWidth = (imgWidth * screenHeight);
                            float scale = (float) newImgHeight / (float) newImgWidth;
                            mPvImg.setScale(scale + 0.05f, (screenWidth / 2), SystemUtil.getScreenHeight(getActivity()), false);
                        }

                        // The image view was left INVISIBLE in onCreateView so it only appears
                        // once the combined bitmap and its scale are set.
                        mPvImg.setVisibility(View.VISIBLE);
                    } else {
                        ShowToast.Short(getActivity(), "图片获取失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 合成bitmap
     */
    private Bitmap composeBitmap() {
        // The snapshot of mRlCode is taken only once and only when a main image exists; it relies
        // on the QR image and texts having been set before the download thread was started.
        if (mLayoutBitmap == null && mMainBitmap != null) {
            mLayoutBitmap = ViewUtil.getViewBitmap(mRlCode);
        }
        if (mLayoutBitmap != null && mMainBitmap != null) {
            // Hands the main image, the panel snapshot, the value 3 and a 16dp pixel value to the
            // composition helper; null is returned whenever either input bitmap is missing.
            return ComposeBitmapUtil.composeMainBitmapWithLayout(mMainBitmap, mLayoutBitmap,
                    3, DensityUtil.dpToPx(getActivity(), 16));
        }
        return null;
    }

    @Override
    public float onSetDialogDimAmount() {
        // Dims the content behind the dialog to 60% via the base dialog fragment hook.
        return 0.6f;
    }



    /**
     * Reads the ButterKnife-bound views, so it must run after ButterKnife.bind in onCreateView. It
     * wires the save menu, dismiss on outside or image tap, and the share panel.
     */
    private void initClickListener() {
        // A long press on either the picture or the QR panel opens a two-item menu, and only index
        // 0 triggers saveImage.
        RxView.longClicks(mPvImg).mergeWith(RxView.longClicks(mRlCode))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        new AlertDialog.Builder(getActivity(), R.style.DialogCustomColor)
                                .setItems(new String[]{"保存到相册", "取消"}
                                        , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == 0) {
                                                    saveImage();
                                                }
                                            }
                                        }).create().show();
                    }
                });
        // Clicking the outer layout closes the dialog, which also fires the close event in
        // onDismiss.
        RxView.clicks(mClWebShareImg)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                    }
                });

        mPvImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // dismiss can throw IllegalStateException; it is caught and printed so a tap does
                // not crash the app.
                try {
                    dismiss();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        });

        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA platform) {
                // Returns false without sharing when the network is down or no combined bitmap can
                // be built, and returns true only after the share request has been issued.
                if (!NetWorkUtils.isNetConnect(getActivity())) {
                    ShowToast.Short(getActivity(), "您的网络不可用，请检查网络连接...");
                    return false;
                }
                if (mBitmap == null) {
                    mBitmap = composeBitmap();
                    if (mBitmap == null) {
                        ShowToast.Short(getActivity(), "图片获取失败");
                        return false;
                    }
                }
                if (mType == 1) {
                    CustomEventSender.saveShareOpenEvent("42"
                            , String.valueOf(mBookId), String.valueOf(mFragmentId), String.valueOf(mProgramId)
                            , String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(platform)
                            , "", "", "", "", "");
                } else {
                    // Only one sensor event is sent, chosen in order: a non-empty resource id
                    // first, then a positive book id, then a positive program id. With none of
                    // these, no sensor event is sent, but the custom open event below still is.
                    if (StringUtil.isNotEmpty(mResourceId)) {
                        SensorDataWrapper.appSharePlatformClick("发现详情页图片", StringUtil.makeSafe(mResourceId), mTitle,
                                UmengSocialManager.convertToSharePlatformName(platform), null);
                    }else if (mBookId > 0) {
                        SensorDataWrapper.appSharePlatformClick("书籍详情页图片", StringUtil.makeSafe(Long.valueOf(mBookId)), mTitle,
                                UmengSocialManager.convertToSharePlatformName(platform), null);
                    } else if (mProgramId > 0) {
                        SensorDataWrapper.appSharePlatformClick("节目详情页图片", StringUtil.makeSafe(Long.valueOf(mProgramId)), mTitle,
                                UmengSocialManager.convertToSharePlatformName(platform), null);
                    }
                    CustomEventSender.saveShareOpenEvent("6"
                            , String.valueOf(mBookId), String.valueOf(mFragmentId), String.valueOf(mProgramId)
                            , String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(platform)
                            , "", "", "", "", "");
                }

                // The share payload is BitmapUtils.clone(mBitmap), while mBitmap itself stays
                // cached for display and later saves. Cancel and result callbacks log with the
                // same mType-based code as the open event.
                UmengSocialManager.getInstance().open(getActivity())
                        .setShareImage(BitmapUtils.clone(mBitmap), platform)
                        .cancel(new UmengSocialManager.ShareCancel() {
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                if (mType == 1) {
                                    CustomEventSender.saveShareCancelEvent("42"
                                            , String.valueOf(mBookId), String.valueOf(mFragmentId), String.valueOf(mProgramId)
                                            , String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(share_media)
                                            , "", "", "", "", "");
                                } else {
                                    CustomEventSender.saveShareCancelEvent("6"
                                            , String.valueOf(mBookId), String.valueOf(mFragmentId), String.valueOf(mProgramId)
                                            , String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(share_media)
                                            , "", "", "", "", "");
                                }
                            }
                        })
                        .result(new UmengSocialManager.ShareResult() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Reapplies the same fit scale as the LOAD_BITMAP handler; it is
                                // skipped when the fragment is no longer attached to an activity.
                                if (getActivity() != null) {
                                    int screenHeight = SystemUtil.getScreenHeight(getActivity()) - DensityUtil.dpToPx(getActivity(), 110);
                                    int screenWidth = SystemUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 60);
                                    int imgWidth = mBitmap.getWidth();
                                    int imgHeight = mBitmap.getHeight();
                                    if ((long) imgHeight * screenWidth > (long) imgWidth * screenHeight) {
                                        long newImgHeight = (imgHeight * screenWidth);
                                        long newImgWidth = (imgWidth * screenHeight);
                                        float scale = (float) newImgHeight / (float) newImgWidth;
                                        mPvImg.setScale(scale + 0.05f, (screenWidth / 2), SystemUtil.getScreenHeight(getActivity()), false);
                                    }
                                }

                                if (mType == 1) {
                                    CustomEventSender.saveShareSuccessEvent("42"
                                            , String.valueOf(mBookId), String.valueOf(mFragmentId), String.valueOf(mProgramId)
                                            , String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(share_media)
                                            , "", "", "", "", "");
                                } else {
                                    CustomEventSender.saveShareSuccessEvent("6"
                                            , String.valueOf(mBookId), String.valueOf(mFragmentId), String.valueOf(mProgramId)
                                            , String.valueOf(mAlbumId), UmengSocialManager.convertToShareCustomEventType(share_media)
                                            , "", "", "", "", "");

                                    // This extra UBT record is sent only on the non-1 branch,
                                    // keyed by the fragment id.
                                    UBT.picShareSuccess(mFragmentId);
                                }
                            }
                        })
                        .share();

                return true;
            }
        });
    }

    /**
     * Builds the argument bundle and adds the dialog fragment under a fixed tag;
     * commitAllowingStateLoss lets the add go through even after the host has saved its state,
     * though the transaction can then be lost on restore.
     */
    public static void launch(AppCompatActivity activity, String imgUrl, long fragmentId
            , String resourceId, long albumId, long programId, long bookId, boolean hidden
            , int type, String title, int projectType) {
        // The activity is kept in a static field until the view is destroyed, and the handler
        // checks that the host activity is not finishing before it draws.
        mActivity = activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putString(IMG_URL, imgUrl);
        args.putLong(FRAGMENT_ID, fragmentId);
        args.putString(RESOURCE_ID, resourceId);
        args.putLong(ALBUM_ID, albumId);
        args.putLong(PROGRAM_ID, programId);
        args.putLong(BOOK_ID, bookId);
        args.putBoolean(HIDDEN, hidden);
        args.putInt("TYPE", type);
        args.putString(TITLE, title);
        args.putInt(PROJECT_TYPE, projectType);
        // Fragment.instantiate creates the fragment through its no-argument constructor and
        // attaches args, so the values survive fragment recreation.
        SharePictureWithQRFragment fragment = (SharePictureWithQRFragment) Fragment.instantiate(activity, SharePictureWithQRFragment.class.getName(), args);
        fm.beginTransaction().add(fragment, "SharePictureWithQRFragment").commitAllowingStateLoss();
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // The checks run in order: external storage, write permission, then the bitmap. Each
        // failure returns early, and only the storage and bitmap failures show a toast.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }

        if (mBitmap == null) {
            mBitmap = composeBitmap();
            if (mBitmap == null) {
                ShowToast.Short(getActivity(), "图片获取失败");
                return;
            }
        }

        try {
            // The file name is a fixed prefix, the current time from TimeUtils, and a .jpg
            // extension.
            String displayName = "网页图片分享_" + TimeUtils.montageSystemTime() + ".jpg";
            String outUrl = ImageUtil.saveBitmapToMediaStore(getActivity(), mBitmap, displayName);
            ShowToast.Short(getActivity(), "图片已保存至：" + outUrl);
        } catch (Exception e) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }

    @Override
    public void getUserQRCodeFailure(Throwable throwable) {
        // Shows the throwable's message as a toast; the picture is never loaded on this path, so
        // the image view stays invisible.
        ShowToast.Short(getActivity(), throwable.getMessage());
    }

    @Override
    public void getUserQRCodeSuccess(UserQRCodeModel userQRCodeModel) {
        mTvName.setText(userQRCodeModel.getMainTitle());
        mTvContent.setText(userQRCodeModel.getSubHeading());
        mTvRemind.setText(userQRCodeModel.getSubTitle());
        Bitmap bitmap = QRCodeUtils.createQRCode(userQRCodeModel.getQrCodeUrl());

        mIvCode.setImageBitmap(bitmap);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Picasso's get() is synchronous and may not run on the main thread, hence the
                    // worker thread. With an empty URL, mMainBitmap is left unset.
                    if (StringUtil.isNotEmpty(mImgUrl)) {
                        mMainBitmap = Picasso.get().load(mImgUrl).get();
                    }
                    mHandler.sendEmptyMessage(LOAD_BITMAP);
                } catch (IOException e) {
                    e.printStackTrace();
                    // LOAD_BITMAP is also posted on IOException, so the handler can show the
                    // failure toast for the still-null main image.
                    mHandler.sendEmptyMessage(LOAD_BITMAP);
                }
            }
        }).start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_share_img, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // When no arguments exist, every id stays 0, mType is 0 and the project type takes the
        // default branch of the switch below.
        if (getArguments() != null) {
            mImgUrl = bundle.getString(IMG_URL);
            mFragmentId = bundle.getLong(FRAGMENT_ID, -1);
            mAlbumId = bundle.getLong(ALBUM_ID, -1);
            mProgramId = bundle.getLong(PROGRAM_ID, -1);
            mBookId = bundle.getLong(BOOK_ID, -1);
            mHidden = bundle.getBoolean(HIDDEN, false);
            mResourceId = bundle.getString(RESOURCE_ID);
            mType = bundle.getInt("TYPE");
            mTitle = bundle.getString(TITLE);
            mProjectType = bundle.getInt(PROJECT_TYPE);
        }
        mPvImg.setVisibility(View.INVISIBLE);

        initClickListener();
        mPresenter = new UserQRCodePresenter(this, (SkeletonBaseActivity) getActivity());
        // Each known project type picks a share-guide key and a presenter request: BOOK_365 and
        // FEIFAN pass the fragment id, KNOWLEDGE passes the album id, and FIND passes the resource
        // id. Unknown types make the BOOK_365 request without guide content.
        switch (mProjectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                mSharePanelView.requestShareGuideContent("BookContentPic");
                mPresenter.onGetUserQRCode(1, 1, mFragmentId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                mSharePanelView.requestShareGuideContent("ProgramContentPic");
                mPresenter.onGetUserQRCode(1, 2, mAlbumId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                mSharePanelView.requestShareGuideContent("GraphicPic");
                mPresenter.onGetUserQRCode(mResourceId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                mSharePanelView.requestShareGuideContent("feiFanBookPoster");
                mPresenter.onGetUserQRCode(1, 3, mFragmentId);
                break;
            default:
                mPresenter.onGetUserQRCode(1, 1, mFragmentId);
                break;
        }
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings and clears the static activity reference once the view
        // is gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
        mActivity = null;
    }

    @Override
    public void onDismiss(DialogInterface di) {
        super.onDismiss(di);
        if (mType == 1) {
            CustomEventSender.saveShareCloseEvent("42"
                    , String.valueOf(mBookId), String.valueOf(mFragmentId), String.valueOf(mProgramId)
                    , String.valueOf(mAlbumId), "", "", "", "", "");
        } else {
            CustomEventSender.saveShareCloseEvent("6"
                    , String.valueOf(mBookId), String.valueOf(mFragmentId), String.valueOf(mProgramId)
                    , String.valueOf(mAlbumId), "", "", "", "", "");
        }
    }

    @Override
    public void getUserQRCodeSuccess(ShareControllerModel shareControllerModel) {
        mTvName.setText(shareControllerModel.mainTitle);
        mTvContent.setText(shareControllerModel.subHeading);
        mTvRemind.setText(shareControllerModel.subTitle);
        Bitmap bitmap = QRCodeUtils.createQRCode(shareControllerModel.shareLink);

        mIvCode.setImageBitmap(bitmap);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (StringUtil.isNotEmpty(mImgUrl)) {
                        mMainBitmap = Picasso.get().load(mImgUrl).get();
                    }
                    mHandler.sendEmptyMessage(LOAD_BITMAP);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(LOAD_BITMAP);
                }
            }
        }).start();
    }
}

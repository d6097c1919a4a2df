/*
 * Shows one picture from the IMG_URL argument in a zoomable dialog, with buttons to share it or
 * save it. launch packs every argument into a Bundle and adds the fragment. onCreateView then
 * binds the views, reads the arguments back, and calls initView, which loads the image with Glide,
 * and initClickListener, which wires the buttons. TYPE picks the save path: 0 saves the bitmap the
 * PhotoView shows, and 1 downloads DOWNLOAD_URL into the public Pictures folder while the button
 * label shows progress. Bound views become null after onDestroyView, so the asynchronous callbacks
 * check them before use.
 */
package io.zaltevia.valmeto.viewpicture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.DownloadUtil;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
* 查看图片
*/
public class ViewPictureFragment extends SkeletonBaseDialogFragment{
    /**
     * Bundle keys that launch writes and onCreateView reads back, so both sides must use the same
     * constant.
     */
    public static final String IMG_URL = "IMG_URL";
    public static final String FRAGMENT_ID = "FRAGMENT_ID";
    public static final String ALBUM_ID= "ALBUM_ID";
    public static final String PROGRAM_ID= "PROGRAM_ID";
    public static final String BOOK_ID= "BOOK_ID";
    public static final String HIDDEN= "HIDDEN";
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String TYPE = "TYPE";
    public static final String BOOK_NAME = "BOOK_NAME";
    public static final String PROJECT_TYPE = "PROJECT_TYPE";
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";

    /**
     * Copies of the launch arguments, filled once in onCreateView and read by the click handlers
     * and the share launch.
     */
    private int mProjectType;
    private String mImgUrl,mBookName,mResourceId,mDownLoadUrl;
    private long mFragmentId, mAlbumId, mProgramId, mBookId;
    private boolean mHidden;
    private Bitmap mBitmap;
    /**
     * mType is 0 or 1 and decides both the save behaviour and which share event is sent; it reads
     * 0 when the key is absent.
     */
    private int mType;

    public static final int REQUEST_CODE_PERMISSION_WRITE = 991;

    @BindView(R.id.cl_webview_img)
    public ConstraintLayout mClWebViewImg; //最外层

    @BindView(R.id.ll_down)
    public LinearLayoutCompat mLlDown; //下载按钮

    @BindView(R.id.ll_share)
    public LinearLayoutCompat mLlShare; //分享按钮

    @BindView(R.id.pv_webview_img)
    public PhotoView mPvWebViewImg;

    @BindView(R.id.tv_download)
    public AppCompatTextView mTvDownload;

    private Unbinder unbinder;

    @Override
    public float onSetDialogDimAmount() {
        return 0.6f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_img, container, false);
        // Binding must come before initView and initClickListener, because both use the bound
        // fields; the returned Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        // With no arguments at all, the fields keep Java defaults: null strings, ids of 0 and type
        // 0. That differs from the -1 id defaults used below when only a key is missing.
        if (getArguments() != null) {
            mImgUrl = getArguments().getString(IMG_URL);
            mDownLoadUrl = getArguments().getString(DOWNLOAD_URL);
            mFragmentId = getArguments().getLong(FRAGMENT_ID, -1);
            mAlbumId = getArguments().getLong(ALBUM_ID, -1);
            mProgramId = getArguments().getLong(PROGRAM_ID, -1);
            mBookId = getArguments().getLong(BOOK_ID, -1);
            mHidden = getArguments().getBoolean(HIDDEN, false);
            mBookName = getArguments().getString(BOOK_NAME);
            mResourceId = getArguments().getString(RESOURCE_ID);
            mType = getArguments().getInt(TYPE,0);
            // The project type is read with a default of 0 and is only passed on to the share
            // dialog.
            mProjectType = getArguments().getInt(PROJECT_TYPE);
        }
        initView();
        initClickListener();
        return view;
    }

    /**
     * Saves the image already on screen rather than fetching it again. The storage check comes
     * first, then the base class's write-album check, and only then the bitmap; each failure stops
     * the save, and the first and third also show a toast.
     */
    private void SaveImage() {
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }
        if(!checkSelfPermissionWriteAlbum()) {
            return;
        }

        // The PhotoView holds no drawable until the image has loaded (none at all with no network),
        // and an animated GIF is no BitmapDrawable; either way there is no bitmap to save.
        Drawable drawable = mPvWebViewImg.getDrawable();
        BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable)drawable : null;
        Bitmap bitmap = null == bitmapDrawable ? null : bitmapDrawable.getBitmap();
        if (null == bitmap) {
            ShowToast.Short(getActivity(), "图片获取失败");
            return;
        }

        try {
            // The file name is IMG_ plus the montageSystemTime string plus .jpg, and the path that
            // saveBitmapToMediaStore returns is shown to the user.
            String fullImgName = "IMG_" + TimeUtils.montageSystemTime() + ".jpg";
            String savePath = ImageUtil.saveBitmapToMediaStore(getActivity(), bitmap, fullImgName);
            ShowToast.Short(getActivity(), "图片已保存至：" + savePath);
            // The save event "1" is sent only after the save call returned without throwing.
            CustomEventSender.savePicsaveEvent("1",
                    StringUtil.makeSafe(mBookId), StringUtil.makeSafe(mFragmentId),
                    StringUtil.makeSafe(mProgramId),
                    StringUtil.makeSafe(mAlbumId), "");
        } catch (Exception e) {
            ShowToast.Short(getActivity(), "图片保存失败");
        }
    }

    /**
     * Checks run in a set order: the URL is not empty, storage is present, the write-album check
     * passes, and the activity is still attached.
     */
    private void downloadImage() {
        String url = mDownLoadUrl;
        if(StringUtil.isNullOrEmpty(url)){
            ShowToast.Short(getActivity(), "图片地址不能为空");
            return;
        }
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getActivity(), "未找到SD卡，保存失败");
            return;
        }
        if(!checkSelfPermissionWriteAlbum()) {
            return;
        }
        if (null == getActivity()) {
            return;
        }

        // Files go to the shared Pictures directory. For example, a book name of "Atlas" gives
        // Atlas_<system time>.jpg.
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String fileName = mBookName + "_" + TimeUtils.getSystemTime(getContext()) + ".jpg";
        // The application context is handed to the downloader, so callbacks can arrive after this
        // dialog is gone. For that reason each callback checks visibility or the bound view first.
        DownloadUtil.get().download(BlankJUtils.getApp(), url, dirPath, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file, String fileName) {
                // The label is restored and the gallery is told about the file only when the
                // dialog is still showing; the two MIME types are passed with the single path.
                if(isVisible() && null != mTvDownload && null != getActivity()){
                    mTvDownload.setText("下载");
                    ShowToast.Short(BlankJUtils.getApp(), "已保存到系统相册");
                    //更新图库
                    MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg", "image/png"},
                            null);
                }
            }

            @Override
            public void onDownloading(int progress) {
                if(isVisible() && null != mTvDownload) {
                    // A progress value of 42 shows as "42%" on the download label.
                    mTvDownload.setText(progress + "%");
                }
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // The application context lets this toast show even after the dialog has closed.
                ShowToast.Short(BlankJUtils.getApp(), "下载失败");
            }
        });
    }

    /**
     * The Disposables returned by subscribe are not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    private void initClickListener() {
        RxView.clicks(mLlShare).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Sharing needs a network connection; offline, the tap only shows a toast.
                if(!NetWorkUtils.isNetConnect(getActivity())){
                    ShowToast.Short(getActivity(), "网络连接失败！");
                    return;
                }
                // Type 1 sends custom event "42", which includes the resource id. Otherwise the
                // first match among a non-empty resource id, a positive book id or a positive
                // program id picks the sensor event, and when none match, no event is sent.
                if (mType == 1) {
                    CustomEventSender.saveShareClickEvent("42",
                            StringUtil.makeSafe(mBookId), StringUtil.makeSafe(mFragmentId),
                            StringUtil.makeSafe(mProgramId),
                            StringUtil.makeSafe(mAlbumId), "", "", "", "", StringUtil.makeSafe(mResourceId));
                } else {
                    if (StringUtil.isNotEmpty(mResourceId)) {
                        SensorDataWrapper.appShareClick("发现详情页图片", StringUtil.makeSafe(mResourceId), mBookName);
                    } else if (mBookId > 0) {
                        SensorDataWrapper.appShareClick("书籍详情页图片",StringUtil.makeSafe(mBookId), mBookName);
                    } else if (mProgramId > 0) {
                        SensorDataWrapper.appShareClick("节目详情页图片", StringUtil.makeSafe(mProgramId), mBookName);
                    }
                }
                // The activity is cast to AppCompatActivity, and every argument except the
                // download URL is passed on. This dialog then closes, and state loss is allowed.
                SharePictureWithQRFragment.launch((AppCompatActivity)getActivity(), mImgUrl, mFragmentId, mResourceId,
                        mAlbumId, mProgramId, mBookId, mHidden, mType, mBookName, mProjectType);
                dismissAllowingStateLoss();
            }
        });

        // throttleFirst lets the first tap through and drops further taps for the next 3 seconds,
        // so one press cannot start several saves.
        RxView.clicks(mLlDown).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                //0：保存当前显示的图片，1：按下载地址下载，默认0
                if (mType == 0) {
                    SaveImage();
                } else if (mType == 1) {
                    downloadImage();
                    // Event "13" is sent on each throttled type-1 tap, right after downloadImage
                    // returns.
                    CustomEventSender.savePicsaveEvent("13",
                            StringUtil.makeSafe(mBookId), StringUtil.makeSafe(mFragmentId),
                            StringUtil.makeSafe(mProgramId),
                            StringUtil.makeSafe(mAlbumId), "");
                }
            }
        });

        // Tapping the outer layout outside the image closes the dialog.
        RxView.clicks(mClWebViewImg).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                dismiss();
            }
        });

        // The PhotoView handles its own taps through its attacher, so a tap on the image needs
        // this separate listener to close the dialog.
        mPvWebViewImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets every bound field to null, which the later callbacks' null checks rely
        // on.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * When offline, nothing is loaded and the PhotoView stays empty; SaveImage then finds no
     * drawable and reports the failure.
     */
    private void initView() {
        if(!NetWorkUtils.isNetConnect(getActivity())){
            ShowToast.Short(getActivity(), "网络连接失败！");
            return;
        }
        if(null == getContext()){
            return;
        }
        // Both listener methods return false, so Glide still places the drawable into the
        // PhotoView; the listener only adds toasts and scaling.
        Glide.with(Objects.requireNonNull(getContext())).load(mImgUrl).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The failure toast is skipped once the fragment has lost its activity.
                if(isAttached()) {
                    ShowToast.Short(getActivity(), "图片获取失败");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The view may already be unbound, or the fragment detached, by the time the load
                // finishes.
                if (null == mPvWebViewImg) {
                    return false;
                }
                if (!isAttached()) {
                    return false;
                }
                // originImgH holds the intrinsic width and originImgV holds the height, so each
                // ratio is height over width.
                int originImgH = resource.getIntrinsicWidth();
                int originImgV = resource.getIntrinsicHeight();

                int screenWidth = SystemUtil.getScreenWidth(BaseLibApplication.getApplication());
                int screenHeight = SystemUtil.getScreenHeight(BaseLibApplication.getApplication());
                float screenRatio = (float)screenHeight/(float)screenWidth;
                float originRatio = (float)originImgV/(float)originImgH;

                // 图片比屏幕更细长时放大到铺满宽度，并从顶部开始显示
                if (originRatio > screenRatio) {
                    // For example, a 1080x1920 screen gives a ratio of about 1.778, and a
                    // 1000x4000 image gives 4.0. The scale is then 4.0 / 1.778 + 0.05 = 2.30.
                    Float actualRatio = originRatio / screenRatio + 0.05f;
                        // The focus point is the horizontal centre of the screen at y = 0, so the
                        // top edge of the image stays in view, and the change is applied without
                        // animation.
                        mPvWebViewImg.setScale(actualRatio, screenWidth/2, 0, false);
                }
                return false;
            }
        }).into(mPvWebViewImg);
    }

    /**
     * Attached here only means getActivity is non-null.
     */
    private boolean isAttached(){
        return null != getActivity();
    }

    /**
     * Every argument is written into the Bundle, so the -1 and false defaults in onCreateView
     * never apply to fragments built here.
     */
    public static void launch(FragmentActivity fragmentActivity, String imgUrl, String downloadUrl,
                              long fragmentId, String resourceId, long albumId, long programId, long bookId,
                              boolean hidden, int type, String bookName, int projectType){
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(IMG_URL, imgUrl);
        bundle.putString(DOWNLOAD_URL, downloadUrl);
        bundle.putLong(FRAGMENT_ID, fragmentId);
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putLong(ALBUM_ID, albumId);
        bundle.putLong(PROGRAM_ID, programId);
        bundle.putLong(BOOK_ID, bookId);
        bundle.putBoolean(HIDDEN, hidden);
        bundle.putInt(TYPE,type);
        bundle.putString(BOOK_NAME, bookName);
        bundle.putInt(PROJECT_TYPE, projectType);
        // Fragment.instantiate creates the fragment with the Bundle as its arguments.
        ViewPictureFragment payItemInfoDialogFragment = (ViewPictureFragment) Fragment.instantiate(fragmentActivity, ViewPictureFragment.class.getName(), bundle);
        // The fragment is added under the tag "ViewPictureFragment" with no container view.
        // commitAllowingStateLoss lets launch run even after the activity has saved its state,
        // without throwing.
        fragmentManager.beginTransaction().add(payItemInfoDialogFragment, "ViewPictureFragment").commitAllowingStateLoss();
    }
}

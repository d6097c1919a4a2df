/*
 * Shows one picture from a URL in a dialog fragment with pinch zoom, and offers to share it, save
 * it to the gallery, or close it. launch packs the image URL, download URL and type into the
 * arguments and adds the fragment without a container. onCreateView binds the views, then initView
 * reads the arguments and loads the bitmap with Picasso on an IO thread, and initClickListener
 * wires the buttons. The loaded bitmap is shared by the display code, saveImage and onDestroyView,
 * which recycles it.
 */
package io.zaltevia.valmeto.viewpicture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.DownloadUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 公共看图组件（类微信看图）
 */

public class SimpleViewPictureFragment extends SkeletonBaseDialogFragment {
    private static final int DOWNLOAD_PERMISSION_REQUEST = 1;


    /**
     * Argument keys: launch writes them and initView reads them.
     */
    public static final String IMG_URL = "IMG_URL";//图片地址
    public static final String DOWNLOAD_URL = "DOWNLOAD_URL";//下载图片地址
    public static final String TYPE = "TYPE";//图片类型


    public static final int TYPE_SUGGEST_IMG = 11;
    /**
     * Type value that hides the share row in initView; any other value leaves it visible.
     */
    public static final int TYPE_CAMP_PAY_SUCCESS_QR_CODE_IMG = 12;

    private String mImgUrl;
    private String mDownLoadUrl;
    private int mType;
    /**
     * Set in onCreateView before initView runs, so the toast and network-check code that uses it
     * sees a non-null value.
     */
    private Context applicationContext;
    /**
     * Null until the Picasso load delivers; saveImage refuses to save while it is null, and
     * onDestroyView recycles it.
     */
    private Bitmap bitmap;


    /**
     * These view fields are assigned by the generated binding and set to null by unbind, so
     * asynchronous callbacks must null-check them.
     */
    @BindView(R.id.ll_share)
    public LinearLayoutCompat mLlShare;
    @BindView(R.id.ll_down)
    public LinearLayoutCompat mLlDown;
    @BindView(R.id.pv_webview_img)
    public PhotoView mPvWebViewImg;
    @BindView(R.id.cl_webview_img)
    public ConstraintLayout mClWebViewImg;
    @BindView(R.id.tv_download)
    public AppCompatTextView mTvDownload;


    private Unbinder unbinder;

    @Override
    public float onSetDialogDimAmount() {
        return 0.6f;
    }

    /**
     * 存储图片
     */
    private void saveImage() {
        // The checks run in this order: storage, then bitmap, then permission; the first failure
        // ends the save.
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(applicationContext, "未找到SD卡，保存失败");
            return;
        }

        if (bitmap == null) {
            ShowToast.Short(applicationContext, "图片获取失败");
            return;
        }

        // A false result returns without any toast here.
        if (!checkDownloadPermission())
            return;
        try {
            // The name is built from a timestamp, so two saves at different times get different
            // files.
            String fileName = "IMG_" + TimeUtils.montageSystemTime() + ".jpg";
            // The returned path is only shown to the user; any exception from the save turns into
            // the generic failure toast.
            String imagePath = ImageUtil.saveBitmapToMediaStore(getActivity(), bitmap, fileName);
            ShowToast.Short(applicationContext, "图片已保存至：" + imagePath);
        } catch (Exception e) {
            ShowToast.Short(applicationContext, "图片保存失败");
        }

    }

    /**
     * 下载图片
     */
    private void downloadImage() {
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(applicationContext, "未找到SD卡，保存失败");
            return;
        }
        if (!checkDownloadPermission())
            return;

        // Downloads mDownLoadUrl, not the displayed URL, into the public Pictures directory under
        // a timestamped .jpg name.
        DownloadUtil.get().download(BlankJUtils.getApp(), mDownLoadUrl, Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath(), "IMG_" + TimeUtils.getSystemTime(getContext()) + ".jpg", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file, String fileName) {
                // The download can finish after the dialog is hidden or its views are unbound, so
                // the UI update is skipped in that case.
                if (!isVisible() || mTvDownload == null || getActivity() == null) {
                    return;
                }
                // Puts the label back from the last percentage to its idle text.
                mTvDownload.setText("下载");
                ShowToast.Short(BlankJUtils.getApp(), "已保存到系统相册");
                //scan path to show in system album
                String filePath = file.getAbsolutePath();
                String[] filePaths = new String[]{filePath};
                String[] mimeTypes = new String[]{"image/jpeg","image/png"};
                // Asks the media scanner to index the new file so it shows in the gallery; no
                // completion listener is passed.
                MediaScannerConnection.scanFile(getContext(),filePaths,mimeTypes, null);
            }

            @Override
            public void onDownloading(int progress) {
                if (!isVisible() || mTvDownload == null) {
                    return;
                }
                // A progress of 42 shows as "42%".
                String text = progress + "%";
                mTvDownload.setText(text);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Only a toast is shown; the label keeps the last percentage it displayed.
                ShowToast.Short(BlankJUtils.getApp(), "下载失败");
            }
        });
    }

    private void initClickListener() {
        //点击分享
        RxView.clicks(mLlShare)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // Sharing needs the network; without it the dialog stays open.
                        if (!NetWorkUtils.isNetConnect(getActivity())) {
                            ShowToast.Short(applicationContext, "网络连接失败！");
                            return;
                        }

                        //打开分享页面（非系统分享）
                        SimpleSharePictureFragment.launch((AppCompatActivity) getActivity(), SimpleViewPictureFragment.this.mImgUrl);
                        dismissAllowingStateLoss();
                    }
                });

        //点击下载
        RxView.clicks(mLlDown)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe((new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // Saves the bitmap already loaded, so nothing is fetched again.
                        saveImage();
                    }
                }));

        //点击退出
        RxView.clicks(mClWebViewImg)
                .subscribe((new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        dismissAllowingStateLoss();
                    }
                }));

        //点击图片退出
        mPvWebViewImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the lint check is suppressed;
     * the success handler therefore checks that the view still exists.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        Bundle bundle = getArguments();
        // With no arguments there is no URL to load, so the dialog closes before any field is set.
        if (bundle == null) {
            ShowToast.Short(applicationContext, "图片获取失败");
            dismissAllowingStateLoss();
            return;
        }
        mImgUrl = bundle.getString(IMG_URL);
        mDownLoadUrl = bundle.getString(DOWNLOAD_URL);
        // Defaults to 0 when TYPE is absent, a value that matches neither constant.
        mType = bundle.getInt(TYPE, 0);
        if (mType == TYPE_CAMP_PAY_SUCCESS_QR_CODE_IMG) {//详情显示（不显示分享）
            mLlShare.setVisibility(View.GONE);
        }
        //检测网络情况并加载图片
        if (!NetWorkUtils.isNetConnect(applicationContext)) {
            ShowToast.Short(applicationContext, "网络连接失败！");
            return;
        }

        //加载图片
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // An identity transformation: it returns the source bitmap unchanged under the key
                // "image".
                Transformation target = new Transformation() {
                    @Override
                    public String key() {
                        return "image";
                    }

                    @Override
                    public Bitmap transform(Bitmap source) {
                        return source;
                    }
                };

                Bitmap bitmap = BitmapUtils.getImage(Picasso.get().load(mImgUrl).transform(target).get());
                emitter.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // The view may already be unbound when the load finishes.
                        if (mPvWebViewImg == null) {
                            return;
                        }
                        //设置图片并铺满屏幕显示
                        SimpleViewPictureFragment.this.bitmap = bitmap;
                        mPvWebViewImg.setImageBitmap(bitmap);
                        final int bitmapWidth = bitmap.getWidth();
                        final int bitmapHeight = bitmap.getHeight();
                        final int screenWidth = SystemUtil.getScreenWidth(getActivity());
                        final int screenHeight = SystemUtil.getScreenHeight(getActivity());
                        //图片屏幕比例大于屏幕比例（默认图片在不变形的情况下已撑满屏幕）
                        if (((float) bitmapHeight / bitmapWidth) > ((float) screenHeight / screenWidth)) {
                            // Example: a 1080x4000 image on a 1080x1920 screen gives
                            // 4000*1080/(1920*1080) + 0.05 ≈ 2.13.
                            float scale = (float) (bitmapHeight * screenWidth) / (screenHeight * bitmapWidth) + 0.05F;
                            // Zooms about the top centre without animation, so the view starts at
                            // the top of the image.
                            mPvWebViewImg.setScale(scale, screenWidth / 2F, 0, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a load failure the dialog shows a toast and then closes.
                        ShowToast.Short(applicationContext, "图片获取失败");
                        dismissAllowingStateLoss();
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, which touches mLlShare, and applicationContext must
        // be set before initView uses it.
        View view = inflater.inflate(R.layout.fragment_common_view_picture, container, false);
        unbinder = ButterKnife.bind(this, view);
        applicationContext = getActivity().getApplicationContext();

        initView();
        initClickListener();
        return view;
    }


    @Override
    public void onDestroyView() {
        // unbind nulls every bound view field, and recycling frees the pixels; the field still
        // refers to the recycled bitmap afterwards.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if(bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }


    /**
     * Can be called after the activity has saved its state because it uses
     * commitAllowingStateLoss; the fragment is tagged with the class's simple name.
     */
    public static void launch(AppCompatActivity activity, String imgUrl, String downloadUrl, int type) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString(IMG_URL, imgUrl);
        bundle.putString(DOWNLOAD_URL, downloadUrl);
        bundle.putInt(TYPE, type);
        // instantiate attaches the bundle as the fragment's arguments, which initView reads back.
        SimpleViewPictureFragment photoThumbsFragment = (SimpleViewPictureFragment) Fragment.instantiate(activity,
                SimpleViewPictureFragment.class.getName(), bundle);
        fm.beginTransaction()
                .add(photoThumbsFragment, SimpleViewPictureFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }
}

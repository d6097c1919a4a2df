/*
 * Shows a picture from a web page full screen, with buttons to share it or save it. onCreate reads
 * the URL, starts the download when the network is available, and binds the clicks. The download
 * thread hands its result to imageHandler, which shows the picture and zooms it so its width fills
 * the screen when it is taller than the screen's aspect ratio. Sharing passes the URL and fragment
 * id to SharePictureWithQRActivity and closes this screen. Saving asks for storage permission
 * through PermissionsActivity when needed and finishes in onActivityResult.
 */
package io.zaltevia.valmeto.viewpicture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.common.utils.ImageFileSaver;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.valmeto.utils.RomUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.utils.SdCardUtils;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Calendar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示网页上长图的实现
 */

public class ViewPictureActivity extends SkeletonBaseActivity {

    public static final String EXTRA_IMG_URL = "IMG_URL";
    public static final String EXTRA_FRAGMENT_ID = "mFragmentId";

    @InjectView(R.id.pv_webview_img)
    PhotoView mPvWebViewImg;
    @InjectView(R.id.cl_webview_img)
    ConstraintLayout mClWebViewImg;
    @InjectView(R.id.ll_share)
    LinearLayout mLlShare;
    @InjectView(R.id.ll_down)
    LinearLayout mLlDown;

    private String imgUrl;
    private long fragmentId;
    /**
     * Written by the download thread and read on the main thread; it stays null when the download
     * fails or never starts.
     */
    private Bitmap pictureBitmap;
    /**
     * Sent with the permission request; onActivityResult does not compare it.
     */
    private static final int REQUEST_CODE = 0;


    /**
     * Runs on the main thread. Message 0 follows a finished download; a null bitmap means it failed.
     */
    @SuppressLint("HandlerLeak")
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A failed download still sends message 0, so a null picture here means
                    // failure and leads to a toast.
                    if (pictureBitmap != null) {
                        // The view is null after onDestroy's reset, and then the picture is
                        // dropped without a message.
                        if (mPvWebViewImg != null) {
                            mPvWebViewImg.setImageBitmap(pictureBitmap);
                            //放大至界面最大倍数
                            int imageWidth = pictureBitmap.getWidth();
                            int imageHeight = pictureBitmap.getHeight();
                            int maxWidth = ScreenUtils.getScreenWidth((Context) ViewPictureActivity.this);
                            int maxHeight = ScreenUtils.getScreenHeight((Context) ViewPictureActivity.this);
                            // Cross-multiplied in long, this is the same test as imageHeight /
                            // imageWidth > maxHeight / maxWidth, done without division. Example: a
                            // 1080 × 1920 screen and a 720 × 2560 image give 2560·1080 = 2,764,800
                            // > 1920·720 = 1,382,400, so scale = 2,764,800 / 1,382,400 + 0.05 =
                            // 2.05.
                            if ((long) imageHeight * maxWidth > (long) maxHeight * imageWidth) {
                                float scale = (float) (imageHeight * maxWidth) / (float) (imageWidth * maxHeight) + 0.05f;
                                // Pivoting at the top centre keeps the top of the picture in view
                                // after zooming.
                                mPvWebViewImg.setScale(scale, maxWidth / 2, 0, false);
                            }
                        }
                    } else {
                        ToastUtils.show(ViewPictureActivity.this, "图片获取失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web_img);
        ButterKnife.inject(this);
        imgUrl = getIntent().getStringExtra(EXTRA_IMG_URL);
        fragmentId = getIntent().getLongExtra(EXTRA_FRAGMENT_ID, 0);
        loadImage();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }


    /**
     * 获取图片
     */
    private void loadImage() {
        // Without network no download starts, so the picture stays empty and a later save reports
        // that the image could not be fetched.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, "网络链接失败！");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        pictureBitmap = Picasso.get().load(imgUrl).get();
                        imageHandler.sendEmptyMessage(0);
                    } catch (IOException e) {
                        // Failure prints a stack trace and the handler shows a toast.
                        e.printStackTrace();
                        imageHandler.sendEmptyMessage(0);
                    }
                }
            }).start();
        }
    }

    private void bindClickListeners() {
        RxView.clicks(mLlShare).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (!NetworkUtils.isNetworkAvailable(ViewPictureActivity.this)) {
                    ToastUtils.show(ViewPictureActivity.this, "网络链接失败！");
                } else {
                    // The QR screen downloads the picture again from imgUrl; this screen then
                    // finishes, and both transitions run without animation.
                    Intent intent = new Intent(ViewPictureActivity.this, SharePictureWithQRActivity.class);
                    intent.putExtra(SharePictureWithQRActivity.EXTRA_IMG_URL, imgUrl);
                    intent.putExtra(SharePictureWithQRActivity.EXTRA_FRAGMENT_ID, fragmentId);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    ViewPictureActivity.this.finish();
                    ViewPictureActivity.this.overridePendingTransition(0, 0);
                }
            }
        });
        RxView.clicks(mLlDown).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Without storage permission, the save waits for PermissionsActivity's result in
                // onActivityResult.
                if(PermissionUtils.lacksPermissions(PermissionUtils.STORAGE_PERMISSIONS)){
                    PermissionsActivity.requestPermissions(ViewPictureActivity.this, REQUEST_CODE ,PermissionUtils.STORAGE_PERMISSIONS);
                }else{
                    saveImage();
                }
            }
        });
        RxView.clicks(mClWebViewImg).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                ViewPictureActivity.this.finish();
                ViewPictureActivity.this.overridePendingTransition(0, 0);
            }
        });
        mPvWebViewImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ViewPictureActivity.this.finish();
                ViewPictureActivity.this.overridePendingTransition(0, 0);
            }
        });

    }

    /**
     * 保存图片
     */
    private void saveImage() {
        if (!SdCardUtils.hasSdCard()) {
            ToastUtils.show(this, "未找到SD卡，保存失败");
            return;
        }
        if(checkStoragePermission()){
            if (pictureBitmap == null) {
                ToastUtils.show(this, "图片获取失败");
            } else {
                try {
                    // The file name is IMG_ followed by the current time in milliseconds.
                    String imageFileName = "IMG_"+ Calendar.getInstance().getTimeInMillis() + ".jpg";
                    String filePath = ImageFileSaver.saveImage(this, pictureBitmap, imageFileName);
                    ToastUtils.show(this, "图片已保存至：" + filePath);
                } catch (Exception e) {
                    ToastUtils.show(this, "图片保存失败");
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 counts as granted and retries the save, which checks the card and the
        // permission again; any other code shows the denied message.
        if(resultCode == 0){
            saveImage();
        }else{
            showPermissionDenied();
        }
    }

    private void showPermissionDenied() {
        // A different message resource is used when RomUtils.isEmui() is true.
        int resourceId = RomUtils.isEmui() ? R.string.album_permission_denied_emui : R.string.album_permission_denied;
        ToastUtils.showRes(this, resourceId);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the other close paths, back finishes without animation and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ViewPictureActivity.this.finish();
            ViewPictureActivity.this.overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Shows a web picture joined with a QR-code card, and lets the user save or share that joined
 * image. onCreate hides the picture and asks the presenter for QR data. showQrInfo fills the card
 * and starts a background download, whose end is posted to imageHandler on the main thread.
 * buildShareBitmap snapshots the card once and merges it with the picture. The result is cached in
 * shareBitmap, and whichever of the display, share and save paths runs first builds it. Back, a
 * tap on the picture or a tap on the background each finish the activity without a transition
 * animation.
 */
package io.zaltevia.valmeto.viewpicture;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding2.view.RxView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.utils.NetworkUtils;
import io.zaltevia.common.utils.ImageFileSaver;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.common.utils.image.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.StatisticsHelper;
import io.zaltevia.valmeto.api.UserQRCodeModel;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.club.medal.MedalContract;
import io.zaltevia.valmeto.club.medal.MedalPresenter;
import io.zaltevia.valmeto.share.ShareBuilder;
import io.zaltevia.common.util.DimenUtils;
import io.zaltevia.valmeto.utils.ImageUtils;
import io.zaltevia.valmeto.utils.QrCodeUtils;
import io.zaltevia.valmeto.utils.SdCardUtils;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.SharePanelRecyclerView;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Calendar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示网页上长图的实现
 */
public class SharePictureWithQRActivity extends SkeletonUMBaseActivity implements MedalContract.View{

    /**
     * Intent keys read in onCreate; ViewPictureActivity fills them when it opens this screen.
     */
    public static final String EXTRA_IMG_URL = "IMG_URL";
    public static final String EXTRA_FRAGMENT_ID = "mFragmentId";
    public static final int REQUEST_CODE = 0;

    @InjectView(R.id.pv_img)
    PhotoView mPvImg;
    @InjectView(R.id.iv_code)
    ImageView mIvCode;
    @InjectView(R.id.rl_code)
    RelativeLayout mRlCode;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_content)
    TextView mTvContent;
    @InjectView(R.id.tv_remind)
    TextView mTvRemind;
    @InjectView(R.id.recyclerView)
    SharePanelRecyclerView mRecyclerView;
    @InjectView(R.id.cl_web_share_img)
    ConstraintLayout mClWebShareImg;

    private String imgUrl;
    /**
     * Passed to StatisticsHelper.recordShare after a successful share; it is 0 when the intent
     * lacks the extra.
     */
    private long fragmentId;
    private MedalPresenter presenter;
    /**
     * pictureBitmap is written by the download thread, layoutBitmap is the card snapshot taken
     * once, and shareBitmap is their merge, built lazily and then reused, so later changes to the
     * card are not reflected in it.
     */
    private Bitmap pictureBitmap, layoutBitmap, shareBitmap;


    /**
     * Created on the main thread, so messages sent from the download thread are handled where
     * views may be touched. Message 0 means the download ended; pictureBitmap is set only on success.
     */
    @SuppressLint("HandlerLeak")
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // reset in onDestroy nulls the view fields, so a download that finishes after the
            // activity is gone is ignored here.
            if (mPvImg == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (pictureBitmap != null) {
                        // The first of the display, share and save paths to run builds and caches
                        // the merged image; the others reuse it.
                        if(shareBitmap == null){
                            shareBitmap = buildShareBitmap();
                            if(shareBitmap == null){
                                ToastUtils.show(SharePictureWithQRActivity.this, "图片获取失败");
                                break;
                            }
                        }
                        mPvImg.setImageBitmap(shareBitmap);
                        //计算缩放比例,实现默认图片最大化
                        int maxHeight = ScreenUtils.getScreenHeight((Context) SharePictureWithQRActivity.this) - DimenUtils.dp2px(SharePictureWithQRActivity.this,110);
                        int maxWidth = ScreenUtils.getScreenWidth((Context) SharePictureWithQRActivity.this) - DimenUtils.dp2px(SharePictureWithQRActivity.this,60);
                        int imageWidth = shareBitmap.getWidth();
                        int imageHeight = shareBitmap.getHeight();
                        // Zooms only when the image is taller, relative to its width, than the
                        // free area. Example: maxWidth 900, maxHeight 1600 and a 750 × 3000 image
                        // give 4 > 1.78, so scale = (3000·900)/(750·1600) + 0.05 = 2.25 + 0.05 =
                        // 2.3. Fitted whole into the area, that picture would be 400 px wide, and
                        // 2.25 times that fills the 900 px width.
                        if ((float) imageHeight / imageWidth > (float) maxHeight / maxWidth) {
                            float scale = (float) (imageHeight * maxWidth) / (float) (imageWidth * maxHeight) + 0.05f;
                            // The zoom pivots on the horizontal centre and the bottom edge of the
                            // screen, without animation.
                            mPvImg.setScale(scale, maxWidth / 2, ScreenUtils.getScreenHeight((Context) SharePictureWithQRActivity.this), false);
                        }
                        // Hidden since onCreate until a picture is ready. If the download fails the
                        // failure toast is shown and the view stays hidden.
                        mPvImg.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.show(SharePictureWithQRActivity.this, "图片获取失败");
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
        setContentView(R.layout.fragment_web_share_img);
        ButterKnife.inject(this);
        // imgUrl is used only once showQrInfo starts the download.
        imgUrl = getIntent().getStringExtra(EXTRA_IMG_URL);
        fragmentId = getIntent().getLongExtra(EXTRA_FRAGMENT_ID, 0);
        mPvImg.setVisibility(View.INVISIBLE);
        bindListeners();
        // The activity is passed as the MedalContract.View. Of its callbacks only showQrInfo
        // starts the picture download, so if showError is called instead, the picture stays
        // hidden.
        presenter = new MedalPresenter(this,this);
        presenter.requestData(1);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        ButterKnife.reset(this);
    }


    /**
     * Renders the view through its drawing cache and returns a bitmap made from it; the cache is
     * then disabled and destroyed so it is not kept with the view.
     */
    public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }


    private void bindListeners() {
        //弹出保存图片选项
        RxView.longClicks(mPvImg)
                .mergeWith(RxView.longClicks(mRlCode))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Dialog dialog = new AlertDialog.Builder(SharePictureWithQRActivity.this)
                                .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            saveImage();
                                        }
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                });
        //退出界面
        RxView.clicks(mClWebShareImg)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SharePictureWithQRActivity.this.finish();
                        SharePictureWithQRActivity.this.overridePendingTransition(0, 0);
                    }
                });
        // Taps on the picture close the screen just as taps on the background do.
        mPvImg.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                SharePictureWithQRActivity.this.finish();
                SharePictureWithQRActivity.this.overridePendingTransition(0, 0);
            }
        });
        //分享点击
        mRecyclerView.setSharePanelClickListener(new SharePanelRecyclerView.SharePanelClickListener() {
            @Override
            public boolean onShareClick(SHARE_MEDIA type) {
                boolean isNeedShare = false;
                if (!NetworkUtils.isNetworkAvailable(SharePictureWithQRActivity.this)) {
                    ToastUtils.show(SharePictureWithQRActivity.this, "您的网络不可用，请检查网络连接...");
                } else {
                    if(shareBitmap == null){
                        shareBitmap = buildShareBitmap();
                        if(shareBitmap == null){
                            ToastUtils.show(SharePictureWithQRActivity.this, "图片获取失败");
                            return isNeedShare;
                        }
                    }
                    isNeedShare = true;
                    ShareBuilder.create(SharePictureWithQRActivity.this)
                            .setMedia(type)
                            .setImage(BitmapUtils.toByteArray(shareBitmap))
                            .setListener(new ShareBuilder.ShareListener() {
                                @Override
                                public void onShareSuccess(SHARE_MEDIA platform) {
                                    //放大至界面最大倍数
                                    int maxHeight = ScreenUtils.getScreenHeight((Context) SharePictureWithQRActivity.this) - DimenUtils.dp2px(SharePictureWithQRActivity.this,110);
                                    int maxWidth = ScreenUtils.getScreenWidth((Context) SharePictureWithQRActivity.this) - DimenUtils.dp2px(SharePictureWithQRActivity.this,60);
                                    int imageWidth = shareBitmap.getWidth();
                                    int imageHeight = shareBitmap.getHeight();
                                    if ((float) imageHeight / imageWidth > (float) maxHeight / maxWidth) {
                                        float scale = (float) (imageHeight * maxWidth) / (float) (imageWidth * maxHeight) + 0.05f;
                                        mPvImg.setScale(scale, maxWidth / 2, ScreenUtils.getScreenHeight((Context) SharePictureWithQRActivity.this), false);
                                    }

                                    ToastUtils.show(getActivityContext(), "分享成功！");
                                    StatisticsHelper.recordShare(Long.valueOf(fragmentId));
                                }
                            }).share();
                }
                return isNeedShare;
            }
        });
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Checks run in order: storage card, then checkStoragePermission, then the merged image. A
        // false permission check ends here without a toast.
        if (!SdCardUtils.hasSdCard()) {
            ToastUtils.show(this, "未找到SD卡，保存失败");
            return;
        }

        if(checkStoragePermission()){
            if(shareBitmap == null){
                shareBitmap = buildShareBitmap();
                if(shareBitmap == null){
                    ToastUtils.show(SharePictureWithQRActivity.this, "图片获取失败");
                    return;
                }
            }
            try {
                // The name joins the user's uid and the current time in milliseconds, so two saves
                // by the same user get different names if they are at least a millisecond apart.
                String imageFileName = "网页图片分享_" + user.getUid() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
                String filePath = ImageFileSaver.saveImage(this, shareBitmap, imageFileName);
                ToastUtils.show(this, "图片已保存至：" + filePath);
            }catch (Exception e){
                ToastUtils.show(this, "图片保存失败");
            }
        }
    }

    @Override
    public void showQrInfo(UserQRCodeModel data) {
        mTvName.setText(data.getMainTitle());
        mTvContent.setText(data.getSubHeading());
        mTvRemind.setText(data.getSubTitle());
        mIvCode.setImageBitmap(QrCodeUtils.createQrCode(data.getQrCodeUrl(), mIvCode.getMeasuredWidth(), mIvCode.getMeasuredHeight()));

        // Picasso's get() blocks, hence the separate thread. Both success and IOException post
        // message 0, and the handler tells them apart by whether pictureBitmap is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pictureBitmap = Picasso.get().load(imgUrl).get();
                    imageHandler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    imageHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     *  获取显示的bitmap
     */
    private Bitmap buildShareBitmap(){
        // The card is captured only once a picture exists, which is after showQrInfo has filled in
        // the card.
        if(layoutBitmap == null && pictureBitmap != null){
            layoutBitmap = captureView(mRlCode);
        }
        Bitmap mergeBitmap;
        if(layoutBitmap == null || pictureBitmap == null){
            return null;//图片获取失败
        }else{
            // A fresh merged bitmap is returned on every call; callers keep it in shareBitmap so
            // the merge runs only once.
            mergeBitmap = ImageUtils.mergeBitmap(pictureBitmap,layoutBitmap,3, DimenUtils.dp2px(SharePictureWithQRActivity.this,16));
        }
        return mergeBitmap;
    }

    @Override
    public void showError(Throwable throwable) {
        // Uses the throwable's message as the toast text.
        ToastUtils.show(this,throwable.getMessage());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with no exit animation and consumes the key; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharePictureWithQRActivity.this.finish();
            SharePictureWithQRActivity.this.overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

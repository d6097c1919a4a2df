/*
 * Shows a full-screen, dimmed poster built from the extras that createIntent packs: a name whose
 * angle-bracketed parts become bold, two text lines, a QR code drawn from a URL, and an optional
 * remote image. After the first layout it fills the views. Once the image has loaded, failed, or
 * turned out to be absent, it captures the mClImg container as a bitmap into mBitmap. Sharing
 * through the share panel and saving on long press both read that bitmap and stop with a toast
 * while it is still null. Tapping the close icon or the root layout ends the screen, and every
 * exit goes through the overridden finish.
 */
package io.zaltevia.valmeto.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.popup.SharePanelView;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class BlackCardCodeActivity extends SkeletonBaseActivity {

    public static final String IMG_URL = "IMG_URL";
    public static final String NAME_TEXT = "NAME_TEXT";
    public static final String CONTENT_TEXT = "CONTENT_TEXT";
    public static final String REMIND_TEXT = "REMIND_TEXT";
    public static final String CODE_URL = "CODE_URL";

    /**
     * Puts the five strings under the key constants above, and onCreate reads them back with the
     * same keys. Any argument passed as null arrives as null in the matching field.
     */
    public static Intent createIntent(Context context, String img1, String name, String content, String remind, String mCodeUrl) {

        Intent intent = new Intent(context, BlackCardCodeActivity.class);
        intent.putExtra(IMG_URL, img1);
        intent.putExtra(NAME_TEXT, name);
        intent.putExtra(CONTENT_TEXT, content);
        intent.putExtra(REMIND_TEXT, remind);
        intent.putExtra(CODE_URL, mCodeUrl);
        return intent;
    }


    @BindView(R.id.share_panel_view)
    public SharePanelView mSharePanelView;            // 分享弹窗
    @BindView(R.id.iv_close)
    public AppCompatImageView mIvClose;                //  关闭
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;                //  根布局
    @BindView(R.id.iv_code)
    public AppCompatImageView mIvCode;                //  二维码
    @BindView(R.id.tv_name)
    public AppCompatTextView mTvName;              //  名称
    @BindView(R.id.tv_content)
    public AppCompatTextView mTvContent;            //  文案
    @BindView(R.id.tv_remind)
    public AppCompatTextView mTvRemind;            //  提醒文案
    @BindView(R.id.iv_img)
    public AppCompatImageView mIvImg;                //  内容展示图
    @BindView(R.id.cl_img)
    public ConstraintLayout mClImg;                 //  下载分享的图

    /**
     * Values copied from the intent extras in onCreate. They are read again inside the layout
     * callback and the image-load callback.
     */
    private String mImgUrl;
    private String mName;
    private String mContent;
    private String mRemind;
    private String mCodeUrl;
    /**
     * The snapshot of mClImg. It stays null until the layout callback or the image callback sets
     * it, and both the share path and saveImage treat null as not ready yet.
     */
    private Bitmap mBitmap;

    @Override
    public boolean checkSelfPermissionFromAlbum() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 254);
            return false;
        }
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_black_card_share_img);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // that call just set.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        mImgUrl = intent.getStringExtra(IMG_URL);
        mName = intent.getStringExtra(NAME_TEXT);
        mContent = intent.getStringExtra(CONTENT_TEXT);
        mRemind = intent.getStringExtra(REMIND_TEXT);
        mCodeUrl = intent.getStringExtra(CODE_URL);
        initClickListener();
        // The setup waits for a global layout so that the views have real sizes before the QR code
        // is set and the container is captured.
        mIvCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 展示
                // The three replacements turn angle brackets into bold tags, e.g. "读<书>会" →
                // "读<b@书>会" → "读<b@书</b>会" → "读<b>书</b>会". The "@" placeholder keeps step two from
                // touching the new tag's bracket. Any "@" already in the name also becomes ">".
                mName = mName.replaceAll("<","<b@");
                mName = mName.replaceAll(">","</b>");
                mName = mName.replaceAll("@",">");
                // Html.fromHtml turns the b tags produced above into bold spans in the name view.
                mTvName.setText(Html.fromHtml(mName));
                mTvContent.setText(mContent);
                mTvRemind.setText(mRemind);
                mIvClose.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The QR bitmap encodes mCodeUrl, the last of the five extras.
                mIvCode.setImageBitmap(QRCodeUtils.createQRCode(mCodeUrl));
                if (StringUtil.isNotEmpty(mImgUrl)) {
                    // noFade: a faded-in image would still be transparent when captured; the
                    // capture is posted so the layout first takes the image's size.
                    Picasso.get().load(mImgUrl).noFade().into(mIvImg, new Callback() {
                        @Override
                        public void onSuccess() {
                            mClImg.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBitmap = ViewUtil.getViewBitmap(mClImg);
                                }
                            });
                        }

                        @Override
                        public void onError(Exception e) {
                            // If the image fails to load, the poster is still captured without it,
                            // so sharing and saving remain possible.
                            mBitmap = ViewUtil.getViewBitmap(mClImg);
                        }
                    });
                } else {
                    // With no image URL there is nothing to wait for, so the capture happens right
                    // away inside the layout callback.
                    mBitmap = ViewUtil.getViewBitmap(mClImg);
                }
            }
        });

    }

    /**
     * Each time the screen starts, the window is stretched to the full screen with a background
     * dim of 0.8 and the PayWindowAnimation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.8F;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.PayWindowAnimation);
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 初始化点击事件
     */
    @SuppressLint("CheckResult")
    private void initClickListener() {
        // Clicks on the close icon and on the root layout are merged into one stream, and both
        // simply finish.
        RxView.clicks(mIvClose).mergeWith(RxView.clicks(mClRoot)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                finish();
            }
        });
        mSharePanelView.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA media) {
                // Returns false without sharing when there is no network or the poster has not
                // been captured yet. It returns true once a share has been started.
                if (!NetWorkUtils.isNetConnect(BlackCardCodeActivity.this)) {
                    ShowToast.Short(BlackCardCodeActivity.this, "您的网络不可用，请检查网络连接...");
                    return false;
                }
                if (mBitmap == null) {
                    ShowToast.Short(BlackCardCodeActivity.this, "图片正在加载");
                    return false;
                }
                UBT.blackCardPosterShareOpenClick(UmengSocialManager.convertToShareType(media));
                // The share is given BitmapUtils.clone(mBitmap), not the field itself. The result
                // callback reports success for the medium that the share names, which can be read
                // separately from the medium that was clicked.
                UmengSocialManager.getInstance().open(getActivityContext()).setShareImage(BitmapUtils.clone(mBitmap), media).result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        UBT.blackCardPosterShareSuccess(UmengSocialManager.convertToShareType(share_media));
                    }
                }).share();
                // The screen closes one second after the share is started. It does not wait for
                // the share result.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

                return true;
            }
        });
        // A long press on the image offers two items. Only index 0 saves, and the cancel item
        // falls through to default.
        RxView.longClicks(mIvImg).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new AlertDialog.Builder(BlackCardCodeActivity.this, R.style.DialogCustomColor).setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                saveImage();
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
            }
        });


    }

    /**
     * Checks run in order: external storage, then write permission, then the captured bitmap. The
     * first check that fails returns early, and the storage and bitmap checks show a toast.
     */
    private void saveImage() {
        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(this, "未找到SD卡，保存失败");
            return;
        }
        if (!checkSelfPermissionWriteAlbum()) {
            return;
        }
        if (mBitmap == null) {
            ShowToast.Short(this, "图片获取失败");
            return;
        }
        try {
            // 保存成功
            String imgName = "黑卡海报二维码_" + TimeUtils.montageSystemTime() + ".jpg";
            ShowToast.Short(this, "图片已保存至：" + ImageUtil.saveBitmapToMediaStore(this, mBitmap, imgName));

        } catch (Exception e) {
            // 保存失败
            ShowToast.Short(this, "图片保存失败");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition(0, 0) removes the exit animation for every close path,
        // including the close tap, the root tap and the delayed close after sharing.
        overridePendingTransition(0, 0);
    }
}

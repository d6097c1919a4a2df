/*
 * Extends the com.tencent.smtt WebView so that a long press on an image offers to save it to the
 * photo album. onCreateContextMenu reads the hit-test result and shows a two-item dialog. The
 * first item starts a Picasso download whose Target hands the bitmap to saveImage, which checks
 * storage and permission before writing through ImageUtil. Every constructor passes its Context
 * through getFixedContext before the superclass sees it.
 */
package io.zaltevia.baselibrary.view.webview;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.smtt.sdk.WebView;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

public class SkeletonBaseTencentWebView extends WebView {

    /**
     * Picasso keeps targets only by weak reference, so this field holds the pending one until its
     * callback runs; each save click replaces it.
     */
    private Target saveTarget;

    public SkeletonBaseTencentWebView(Context context) {
        // getFixedContext is static because it has to run inside the super(...) call, before the
        // instance exists.
        super(getFixedContext(context));
    }

    public SkeletonBaseTencentWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public SkeletonBaseTencentWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    /**
     * 在 API 21 到 22 上改用新建配置的 Context
     *
     * @param context 原始Context
     * @return 处理好的WebView Context
     */
    private static Context getFixedContext(Context context) {
        // Example: SDK 21 or 22 gets a new context built from an empty Configuration; SDK 23 and
        // up, or anything below 21, gets the caller's context unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                context.createConfigurationContext(new Configuration()) : context;
    }

    private void saveImage(Bitmap bitmap) {
        // The checks run in order, and each failure shows a toast and returns: a null bitmap, no
        // external storage, or write permission not granted. Only after all three pass is the file
        // written.
        if (bitmap == null) {
            ShowToast.Short(getContext(), "图片获取失败");
            return;
        }

        if (!StorageUtils.externalMemoryAvailable()) {
            ShowToast.Short(getContext(), "未找到SD卡，保存失败");
            return;
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ShowToast.Short(getContext(), R.string.album_permission_denied);
            return;
        }

        try {
            // An exception from naming or writing the file is caught below and reported as a toast
            // instead of being thrown.
            String filename = "IMG_" + TimeUtils.montageSystemTime() + ".jpg";

            String savePath = ImageUtil.saveBitmapToMediaStore(getContext(), bitmap, filename);
            ShowToast.Short(getContext(), "图片已保存至：" + savePath);
        } catch (Exception e) {
            ShowToast.Short(getContext(), "图片保存失败");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        // A null hit-test result, or any type other than the two image types, leaves without
        // showing a dialog.
        HitTestResult result = getHitTestResult();
        if (null == result)
            return;
        int type = result.getType();
        if (type == HitTestResult.IMAGE_TYPE
                || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                ) {
            // For these types the extra holds the image URL; a null or empty one ends with a
            // toast.
            final String imgUrl = result.getExtra();
            if (StringUtil.isNullOrEmpty(imgUrl)) {
                ShowToast.Short(getContext(), "图片地址错误");
                return;
            }

            String[] optionsArray = new String[]{"保存到相册", "取消"};
            // Index 0 saves. Index 1 cancels, because onClick acts only on 0 and the item click
            // closes the dialog.
            new AlertDialog.Builder(getContext(), R.style.DialogCustomColor)
                    .setItems(optionsArray, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                //保存到相册
                                saveTarget = new Target() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                saveImage(bitmap);
                                            }

                                            @Override
                                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                                ShowToast.Short(getContext(), "图片获取失败");
                                            }

                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            }
                                        };
                                // The load is asynchronous, so saveImage runs later from
                                // onBitmapLoaded, or onBitmapFailed shows a toast instead.
                                Picasso.get()
                                        .load(imgUrl)
                                        .into(saveTarget);

                            }
                        }
                    }).create().show();
        }
    }


}

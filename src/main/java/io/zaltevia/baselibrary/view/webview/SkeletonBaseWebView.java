/*
 * This is the android.webkit.WebView counterpart of the Tencent-SDK view, with the same long-press
 * flow from onCreateContextMenu through a dialog, a Picasso download and saveImage. Here the
 * dialog click is delegated to handleImageMenuClick and the dialog uses the default theme. The
 * Target is stored in saveTarget as it is passed to into(), so it stays referenced until its
 * callback runs.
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
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StorageUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

public class SkeletonBaseWebView extends WebView {

    // Picasso only holds targets weakly, so the pending save target is kept here.
    private Target saveTarget;

    public SkeletonBaseWebView(Context context) {
        super(getFixedContext(context));
    }

    public SkeletonBaseWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public SkeletonBaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    /**
     * Called from the dialog listener with the URL captured in onCreateContextMenu. Any which
     * other than 0, such as 1 for the cancel item, does nothing.
     */
    private void handleImageMenuClick(String imgUrl, DialogInterface dialog, int which) {
        if (which == 0) {
            // 保存到相册
            Picasso.get()
                    .load(imgUrl)
                    .into(saveTarget = new Target() {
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
                    });
        }
    }

    /**
     * 在 API 21 到 22 上改用新建配置的 Context
     *
     * @param context 原始Context
     * @return 处理好的WebView Context
     */
    private static Context getFixedContext(Context context) {
        // Example: SDK 22 takes the createConfigurationContext branch, while SDK 23 or SDK 19 gets
        // the context back as given.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                context.createConfigurationContext(new Configuration()) : context;
    }

    private void saveImage(Bitmap bitmap) {
        // Each failed check shows a toast and returns. The MediaStore write runs only when there
        // is a bitmap, external storage is available and write permission is granted.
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
            // A failure while building the name or writing the file is caught below and reported
            // as a toast with no path.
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
        // Only IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE hits go on; a null result or any other hit
        // type leaves without a dialog.
        HitTestResult result = getHitTestResult();
        if (null == result)
            return;
        int type = result.getType();
        if (type == HitTestResult.IMAGE_TYPE
                || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE
        ) {
            final String imgUrl = result.getExtra();
            // imgUrl is captured by the lambda below, and a null or empty URL stops here with a
            // toast.
            if (StringUtil.isNullOrEmpty(imgUrl)) {
                ShowToast.Short(getContext(), "图片地址错误");
                return;
            }

            String[] optionsArray = new String[]{"保存到相册", "取消"};
            new AlertDialog.Builder(getContext())
                    .setItems(optionsArray, (dialog, which) -> handleImageMenuClick(imgUrl, dialog, which)).create().show();
        }
    }


}

/*
 * Extends WebView so that a long press on an image offers to save that image to the device album.
 * When the context menu is built, the hit-test result decides whether the press landed on an
 * image. If it did, a two-item dialog is shown, and choosing the first item loads the image URL
 * through Picasso into a Target kept in a field. That Target's success callback passes the bitmap
 * to saveImageToAlbum, which checks its preconditions, writes a timestamp-named JPEG through
 * ImageFileUtils and reports each outcome with a toast.
 */
package io.zaltevia.valmeto.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.common.utils.ImageFileUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.StorageUtils;
import io.zaltevia.valmeto.utils.ToastUtils;

import java.util.Calendar;

public class SkeletonBaseWebView extends WebView {

    // Picasso only holds targets weakly, so the pending save target is kept here.
    private Target saveTarget;

    public SkeletonBaseWebView(Context context) {
        super(context);
    }

    public SkeletonBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);

        // The hit-test result describes what was under the long press; when it is null nothing
        // more is done.
        HitTestResult hitTestResult = getHitTestResult();
        if (hitTestResult == null) {
            return;
        }
        int type = hitTestResult.getType();
        // Only plain images and images inside links lead to the save dialog, and any other hit
        // type is left alone; for both of these types getExtra holds the image's source URL.
        if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String imageUrl = hitTestResult.getExtra();
            if (StringUtils.isEmpty(imageUrl)) {
                ToastUtils.show(getContext(), "图片地址错误");
                return;
            }
            // Item index 0 is the save entry and index 1 is cancel; cancel needs no branch because
            // picking any item of a list dialog dismisses it.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setItems(new String[]{"保存到相册", "取消"}, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            if (i == 0) {
                                // The target is stored in the field within the same expression, so
                                // the reference exists before the load starts. Success hands the
                                // bitmap on, failure shows an error toast, and the prepare
                                // callback has nothing to do.
                                Picasso.get().load(imageUrl).into(saveTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                        saveImageToAlbum(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Exception e, Drawable drawable) {
                                        ToastUtils.show(getContext(), "图片获取失败");
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable drawable) {

                                    }
                                });
                            }
                        }
                    }).create();
            alertDialog.show();
            VdsAgent.showDialog((Dialog) alertDialog);
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first one that fails, each with its own
     * toast: a null bitmap, unavailable external storage, then a missing write permission. The
     * permission is only checked here and never requested.
     */
    private void saveImageToAlbum(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.show(getContext(), "图片获取失败");
            return;
        }
        if (!StorageUtils.isExternalStorageAvailable()) {
            ToastUtils.show(getContext(), "未找到SD卡，保存失败");
            return;
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(getContext(), R.string.album_permission_denied);
            return;
        }

        try {
            // Names take the form IMG_<epoch millis>.jpg, so saves made in different milliseconds
            // get different names.
            String fileName = "IMG_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            String localPath = ImageFileUtils.saveBitmap(getContext(), bitmap, fileName);
            ToastUtils.show(getContext(), "图片已保存至：" + localPath);
        } catch (Exception e) {
            ToastUtils.show(getContext(), "图片保存失败");
        }
    }
}

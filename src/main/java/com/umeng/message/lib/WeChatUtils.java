/*
 * Shares a bitmap to WeChat as an image message through a process-wide singleton, which must be
 * set up by build(context) before any other instance method so that context and api are not null.
 * sendImageToWeiXin checks the input, the installed WeChat's API level and the OS level, then
 * stores the callbacks. sendImageToWeiXinOs11 writes the bitmap to a JPEG on an IO thread, and
 * compressAndShare turns it into a FileProvider URI readable by WeChat and builds a thumbnail.
 * shareWeiXin sends the request. handleResult later reports the outcome to the stored callbacks
 * through the stored type and context.
 */
package com.umeng.message.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 微信分享工具类
 */
public class WeChatUtils {

    /**
     * Set by build and reused for the FileProvider URI, Luban, the save directory and toasts.
     */
    private Context context;
    private static final int THUMB_SIZE = 128;
    /**
     * Created in build; any method that touches it before build would throw a
     * NullPointerException.
     */
    private IWXAPI api;
    // 分享方式
    private SHARE_MEDIA type = null;
    // 分享成功
    private UmengSocialManager.ShareResult shareResult;
    // 取消分享
    private UmengSocialManager.ShareCancel shareCancel;
    // 分享失败
    private UmengSocialManager.ShareError shareError;
    /**
     * The single shared instance; getInstance and build both hand back this object, so callbacks
     * and type are shared by every caller.
     */
    @SuppressLint("StaticFieldLeak")
    private final static WeChatUtils wechatUtils = new WeChatUtils();

    private WeChatUtils() {

    }

    /**
     * Copies the file in 1 KB chunks into memory; returns null if the file is missing or a read
     * fails, and the input stream is not closed on that path.
     */
    public static byte[] File2byte(File file) {
        byte[] buffer = null;
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            in.close();
            out.close();
            buffer = out.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * Runs on the main thread after the save; the message keeps the URI as its image path while
     * Luban produces the thumbnail, and either listener branch ends in shareWeiXin.
     */
    private void compressAndShare(@NonNull Bitmap bitmap, int scene, File file) throws Exception {
        // Null when the file is missing, because getFileUri checks existence first.
        String fileUrl = getFileUri(context, file);

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(fileUrl);
        final WXMediaMessage msg = new WXMediaMessage(imgObj);

        // ignoreBy(64) sets the size under which Luban returns the file without compressing it.
        Luban.with(context)
                .load(fileUrl)
                .ignoreBy(64)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file's bytes become the thumbnail, or null if reading it
                        // fails.
                        msg.thumbData = File2byte(file);
                        shareWeiXin(bitmap, msg, scene);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // at least 1 so that images smaller than the thumb size do not divide by zero
                        int ratio = Math.max(1, Math.max(bitmap.getWidth() / THUMB_SIZE, bitmap.getHeight() / THUMB_SIZE));
                        // Example: a 1000x600 bitmap gives ratio max(7, 4) = 7 and a 142x85
                        // thumbnail, keeping the aspect ratio.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / ratio, bitmap.getHeight() / ratio, true);
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                        thumbBmp.recycle();
                        shareWeiXin(bitmap, msg, scene);
                    }
                }).launch();

    }

    /**
     * bitmap 保存为本地文件
     */
    public static Observable<File> bitmapSaveFile(@NonNull Context context, @NonNull Bitmap bitmap) {
        // Emits exactly one file then completes, or errors on IOException; subscribeOn moves the
        // disk work to the IO scheduler.
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                OutputStream out = null;
                try {
                    String filename = "img_" + System.currentTimeMillis() + ".jpg";
                    File root = new File(context.getExternalFilesDir(null), "shareData");
                    if (!root.exists()) {
                        root.mkdirs();
                    } else {
                        // Deletes every plain file left in shareData so only the newest image
                        // stays; subdirectories are kept.
                        for (File file : root.listFiles()) {
                            if (file.isFile()) {
                                file.delete();
                            }
                        }
                    }

                    File file = new File(root, filename);

                    // JPEG at quality 90; flush before emitting so the file is complete when the
                    // URI is built.
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    emitter.onNext(file);
                    emitter.onComplete();
                } catch (IOException e) {
                    emitter.onError(e);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        // a failed close is ignored
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The bitmap must be compressed before it is recycled; once recycled, the caller can no longer
     * draw it.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static WeChatUtils getInstance() {
        return wechatUtils;
    }

    /**
     * Recycles the source bitmap before sending, so callers must not reuse the bitmap they passed
     * in.
     */
    private void shareWeiXin(Bitmap bitmap, WXMediaMessage msg, int scene) {
        bitmap.recycle();
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf("supplier");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Rebinds context and api on each call and returns the singleton for chaining.
     */
    public WeChatUtils build(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        return wechatUtils;
    }

    /**
     * 判断Android版本是否不低于Android 11
     */
    public boolean checkAndroidNotBelowN() {
        // True only on API level 30 (R) or later.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
    }

    /**
     * 判断微信支持的 API 版本是否在可分享图片的范围内
     */
    public boolean checkVersionValid() {
        // Allowed only when the API level reported by WeChat lies within the inclusive hex range
        // shown.
        int wxSdkVersion = api.getWXAppSupportAPI();
        return wxSdkVersion >= 0x27000D00 && wxSdkVersion <= 0x2700143F;
    }

    /**
     * 通过 FileProvider 获取文件 URI
     */
    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            // The authority is the app package plus ".wechatShare" and must match a FileProvider
            // declared by the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", file);
            // Grants WeChat's package read access to this URI.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        } else {
            return null;
        }
    }

    // 处理微信分享结果
    public void handleResult(BaseResp baseResp) {
        // ERR_OK goes to shareResult, ERR_USER_CANCEL to shareCancel, and any other code to
        // shareError with errStr as the message; each branch also shows a short toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (shareResult != null) {
                    shareResult.onResult(type);
                }
                Toast.makeText(context, "\u5206\u4eab\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (shareCancel != null) {
                    shareCancel.onCancel(type);
                }
                Toast.makeText(context, "\u53d6\u6d88\u5206\u4eab\uff01", Toast.LENGTH_SHORT).show();
                break;
            default:
                if (shareError != null) {
                    shareError.onError(type, new RuntimeException(baseResp.errStr));
                }
                Toast.makeText(context, "\u5206\u4eab\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Returns false without sharing when the bitmap is null, WeChat is missing, or either version
     * check fails; true only means the asynchronous share was started.
     */
    public Boolean sendImageToWeiXin(Bitmap bitmap, SHARE_MEDIA type,
                                     UmengSocialManager.ShareResult shareResult,
                                     UmengSocialManager.ShareCancel shareCancel,
                                     UmengSocialManager.ShareError shareError,
                                     UmengSocialManager.ShareClick shareClick) {
        // Throws if build was not called first, since api would be null.
        if (bitmap == null || !api.isWXAppInstalled()) {
            return false;
        }
        this.type = type;
        // Example: SHARE_MEDIA.WEIXIN goes to a chat session; any other value, null included,
        // posts to the timeline.
        int scene = type == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        // Callbacks are replaced only on this path, so a rejected call leaves the previous
        // callbacks in place while type is already updated.
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            this.shareResult = shareResult;
            this.shareCancel = shareCancel;
            this.shareError = shareError;

            // Fires before any file work, so it signals the attempt, not its success.
            if (shareClick != null) {
                shareClick.onClick(type);
            }

            sendImageToWeiXinOs11(bitmap, scene);
            return true;
        }

        return false;
    }

    /**
     * The subscription is not kept, so it cannot be cancelled; a save error goes to shareError
     * wrapped in a RuntimeException.
     */
    @SuppressLint("CheckResult")
    public void sendImageToWeiXinOs11(Bitmap bitmap, int scene) {
        if (bitmap == null) {
            return;
        }

        // observeOn brings the saved file back to the main thread before compressAndShare runs.
        bitmapSaveFile(context, bitmap).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> compressAndShare(bitmap, scene, file), error -> {
            if (shareError != null) {
                shareError.onError(type, new RuntimeException(error));
            }
        });
    }
}

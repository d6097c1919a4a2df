package io.zaltevia.valmeto.share;

import android.app.Activity;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.common.utils.share.ShareImage;

/**
 * Shares an image to one platform, built step by step: {@code with(activity).setPlatform(media)
 * .setImage(image)...share()}. The share goes through {@link UmengSocialManager}; its outcome comes
 * back through the result, error and cancel listeners.
 */
public class ShareHelper {

    public interface ShareResultListener {
        void onResult(SHARE_MEDIA media, boolean isSuccess);
    }

    public interface ShareErrorListener {
        void onError(SHARE_MEDIA media, Throwable t);
    }

    public interface ShareCancelListener {
        void onCancel(SHARE_MEDIA media);
    }

    private final Activity activity;
    private SHARE_MEDIA platform;
    private ShareImage image;
    private ShareResultListener resultListener;
    private ShareErrorListener errorListener;
    private ShareCancelListener cancelListener;

    private ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static ShareHelper with(Activity activity) {
        return new ShareHelper(activity);
    }

    public ShareHelper setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareHelper setImage(ShareImage image) {
        this.image = image;
        return this;
    }

    public ShareHelper setResultListener(ShareResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public ShareHelper setErrorListener(ShareErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public ShareHelper setCancelListener(ShareCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void share() {
        UmengSocialManager.getInstance().open(activity)
                .setShareImage(image == null ? null : image.getBitmap(), platform)
                .result(new UmengSocialManager.ShareResult() {
                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        if (resultListener != null) {
                            resultListener.onResult(media, true);
                        }
                    }
                })
                .error(new UmengSocialManager.ShareError() {
                    @Override
                    public void onError(SHARE_MEDIA media, Throwable throwable) {
                        if (errorListener != null) {
                            errorListener.onError(media, throwable);
                        }
                    }
                })
                .cancel(new UmengSocialManager.ShareCancel() {
                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                        if (cancelListener != null) {
                            cancelListener.onCancel(media);
                        }
                    }
                })
                .share();
    }
}

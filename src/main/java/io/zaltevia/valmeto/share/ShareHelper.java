/*
 * The setters only store values, so they may be called in any order or repeated, and the last
 * value wins. Nothing reaches UmengSocialManager until share(). share() picks one of three content
 * forms from which fields are set, then connects the three optional listeners to the result, error
 * and cancel callbacks.
 */
package io.zaltevia.valmeto.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import io.zaltevia.common.utils.share.ShareImage;

/**
 * Shares an image, or a link card when a URL is set, built step by step:
 * {@code with(activity).setPlatform(media).setImage(image)...share()} or
 * {@code with(activity).setUrl(url).setTitle(title).setText(text).setImageUrl(imageUrl)...share()}.
 * The share goes through {@link UmengSocialManager}, to the system share sheet when no platform is
 * set; its outcome comes back through the result, error and cancel listeners.
 */
public class ShareHelper {

    /** Each caller overrides the form it listens to; both are told of a done share. */
    public interface ShareResultListener {
        /**
         * Both methods have empty default bodies, so an implementation overrides only the form it
         * uses. A success calls both forms in turn.
         */
        default void onResult(SHARE_MEDIA media, boolean isSuccess) {
        }

        default void onResult(SnsPlatform platform, SHARE_MEDIA media) {
        }
    }

    public interface ShareErrorListener {
        void onError(SHARE_MEDIA media, Throwable t);
    }

    public interface ShareCancelListener {
        void onCancel(SHARE_MEDIA media);
    }

    public static ShareBuilder with(Activity activity) {
        return new ShareBuilder(activity);
    }

    /**
     * Every field starts null and none is checked, so share() builds from whatever combination was
     * set.
     */
    public static class ShareBuilder {
        private final Activity activity;
        private SHARE_MEDIA platform;
        private ShareImage image;
        private String url;
        private String imageUrl;
        private Bitmap bitmap;
        private String title;
        private String text;
        private ShareResultListener resultListener;
        private ShareErrorListener errorListener;
        private ShareCancelListener cancelListener;

        private ShareBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareBuilder setPlatform(SHARE_MEDIA platform) {
            this.platform = platform;
            return this;
        }

        /**
         * This overload and setImage(Bitmap) fill different fields. For an image-only share the
         * ShareImage wins over the bitmap when both are set.
         */
        public ShareBuilder setImage(ShareImage image) {
            this.image = image;
            return this;
        }

        public ShareBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareBuilder setImage(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public ShareBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ShareBuilder setResultListener(ShareResultListener listener) {
            this.resultListener = listener;
            return this;
        }

        public ShareBuilder setErrorListener(ShareErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public ShareBuilder setCancelListener(ShareCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public void share() {
            // No platform means SHARE_MEDIA.MORE, the system share sheet.
            SHARE_MEDIA target = platform == null ? SHARE_MEDIA.MORE : platform;
            UmengSocialManager.ContentForShare content = UmengSocialManager.getInstance().open(activity);
            // A URL with a bitmap makes a web card with that bitmap as its picture; for example
            // setUrl(u).setImage(bmp) takes this branch. A URL alone makes a web card with
            // imageUrl as its picture, which may still be null. Without a URL the share is an
            // image only, and title, text and imageUrl are ignored.
            if (url != null && bitmap != null) {
                content.setShareBitmapWeb(title, text, bitmap, 0, url, target);
            } else if (url != null) {
                content.setShareWeb(title, text, imageUrl, 0, url, target);
            } else {
                content.setShareImage(image == null ? bitmap : image.getBitmap(), target);
            }
            content
                    .result(new UmengSocialManager.ShareResult() {
                        // The result is always reported as a success. The SnsPlatform passed to
                        // the second form is newly made and empty, not the one the user chose.
                        @Override
                        public void onResult(SHARE_MEDIA media) {
                            if (resultListener != null) {
                                resultListener.onResult(media, true);
                                resultListener.onResult(new SnsPlatform(), media);
                            }
                        }
                    })
                    .error(new UmengSocialManager.ShareError() {
                        @Override
                        public void onError(SHARE_MEDIA media, Throwable throwable) {
                            // Each listener is optional. When one is absent, that outcome is
                            // dropped silently.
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
}

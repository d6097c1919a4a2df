/*
 * Wraps Umeng share and WeChat behind a process-wide singleton, which also converts SHARE_MEDIA
 * values into the names used by analytics events. Each share is a fresh ContentForShare obtained
 * from open(context): a setter fixes the content and platform, optional callbacks are attached,
 * and share() sends it. When the share does not go to WeChatUtils, an Umeng ShareAction is used,
 * and its listener relays start, result, error and cancel to whichever callbacks were set.
 */
package com.umeng.message.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.zaltevia.baselibrary.constant.Constant;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * 分享管理: the app's share wrapper over Umeng share. A share is built with
 * open(context).setShareWeb / setShareBitmapWeb / setShareImage(...), its callbacks, then share().
 * A picture for WeChat goes through WeChatUtils when it can send it itself; everything else
 * through Umeng's ShareAction.
 */
public class UmengSocialManager {

    /**
     * The app id given to WXAPIFactory when checking whether WeChat is installed.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created eagerly with the class; the private constructor keeps it the only instance.
     */
    private static final UmengSocialManager sInstance = new UmengSocialManager();

    /**
     * All four share callbacks are optional, and share() calls each one only when it is non-null.
     */
    public interface ShareResult {
        void onResult(SHARE_MEDIA media);
    }

    public interface ShareCancel {
        void onCancel(SHARE_MEDIA media);
    }

    public interface ShareError {
        void onError(SHARE_MEDIA media, Throwable throwable);
    }

    /**
     * Called when the share is handed to the platform.
     */
    public interface ShareClick {
        void onClick(SHARE_MEDIA media);
    }

    private UmengSocialManager() {
    }

    public static UmengSocialManager getInstance() {
        return sInstance;
    }

    /**
     * Called once at start. Umeng share needs nothing more than the keys that MainApplication gives
     * PlatformConfig; WeChat is reached with WECHAT_APP_ID, as WeChatUtils does.
     */
    public void initialize() {
    }

    /**
     * Each call returns a new ContentForShare, so settings never carry over from one share to the
     * next; the singleton itself keeps no share state.
     */
    public ContentForShare open(Context context) {
        return new ContentForShare(context);
    }

    /**
     * Removes the platform's sign-in from this device.
     */
    public void oauthLogout(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).deleteOauth(activity, platform, listener);
    }

    /**
     * Builds a new WeChat API object on every call, with signature checking turned on, and asks it
     * whether the app is present.
     */
    public static boolean isWeiXinInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true).isWXAppInstalled();
    }

    /**
     * The platform code of the custom share events (CustomEventSender.SharePlatform); "" for a
     * platform that has none.
     */
    public static String convertToShareCustomEventType(SHARE_MEDIA media) {
        // Null, and every platform outside the four cases, gives "". That includes DINGTALK,
        // although convertToSharePlatformName does name it.
        if (media == null) {
            return "";
        }
        switch (media) {
            case SINA:
                return CustomEventSender.SharePlatform.WEIBO;
            case QQ:
                return CustomEventSender.SharePlatform.QQ;
            case WEIXIN:
                return CustomEventSender.SharePlatform.WEIXIN;
            case WEIXIN_CIRCLE:
                return CustomEventSender.SharePlatform.WEIXIN_CIRCLE;
            default:
                return "";
        }
    }

    /**
     * The platform's display name (Constant.MediaName), as the analytics SDKs record it.
     */
    public static String convertToSharePlatformName(SHARE_MEDIA media) {
        // Unlike the two sibling converters, an unlisted platform does not give "" here: the
        // default returns the enum's own toString.
        if (media == null) {
            return "";
        }
        switch (media) {
            case WEIXIN:
                return Constant.MediaName.WEIXIN;
            case WEIXIN_CIRCLE:
                return Constant.MediaName.WEIXIN_CIRCLE;
            case QQ:
                return Constant.MediaName.QQ;
            case SINA:
                return Constant.MediaName.SINA;
            case DINGTALK:
                return Constant.MediaName.DINGTALK;
            default:
                return media.toString();
        }
    }

    /**
     * The share target of the UBT events (Constant.ShareType); "" for a platform that has none.
     */
    public static String convertToShareType(SHARE_MEDIA media) {
        // Covers the same four platforms as convertToShareCustomEventType but maps them to
        // Constant.ShareType; for example, WEIXIN gives WX_FRIEND and WEIXIN_CIRCLE gives
        // WX_MOMENT.
        if (media == null) {
            return "";
        }
        switch (media) {
            case WEIXIN:
                return Constant.ShareType.WX_FRIEND;
            case WEIXIN_CIRCLE:
                return Constant.ShareType.WX_MOMENT;
            case QQ:
                return Constant.ShareType.QQ;
            case SINA:
                return Constant.ShareType.WEIBO;
            default:
                return "";
        }
    }

    /**
     * One share: its content, its platform and its callbacks.
     */
    public static class ContentForShare {
        private final Context context;
        private SHARE_MEDIA media;
        /**
         * True after setShareWeb or setShareBitmapWeb and false after setShareImage. share()
         * chooses a link card or a bare image from it, and the last setter called wins.
         */
        private boolean web;
        private String title;
        private String description;
        private String imageUrl;
        private Bitmap bitmap;
        /**
         * The fallback picture resource for a link card when neither bitmap nor imageUrl can be
         * used.
         */
        private int defaultImageRes;
        private String link;
        private ShareResult shareResult;
        private ShareCancel shareCancel;
        private ShareError shareError;
        private ShareClick shareClick;

        private ContentForShare(Context context) {
            this.context = context;
        }

        /**
         * A link card; its picture is the image at imageUrl, or defaultImageRes when there is none.
         */
        public ContentForShare setShareWeb(String title, String description, String imageUrl,
                                           int defaultImageRes, String link, SHARE_MEDIA media) {
            // Passes a null bitmap, so the thumbnail comes from imageUrl or, if that is null or
            // empty, from defaultImageRes.
            return setWeb(title, description, imageUrl, null, defaultImageRes, link, media);
        }

        /**
         * A link card whose picture is the bitmap, or defaultImageRes when it is null.
         */
        public ContentForShare setShareBitmapWeb(String title, String description, Bitmap bitmap,
                                                 int defaultImageRes, String link, SHARE_MEDIA media) {
            // Passes a null imageUrl, so a null bitmap falls straight through to defaultImageRes.
            return setWeb(title, description, null, bitmap, defaultImageRes, link, media);
        }

        private ContentForShare setWeb(String title, String description, String imageUrl, Bitmap bitmap,
                                       int defaultImageRes, String link, SHARE_MEDIA media) {
            // Sets every content field and clears whichever of imageUrl and bitmap the caller did
            // not supply, so no picture from an earlier setter survives.
            this.web = true;
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
            this.bitmap = bitmap;
            this.defaultImageRes = defaultImageRes;
            this.link = link;
            this.media = media;
            return this;
        }

        public ContentForShare setShareImage(Bitmap bitmap, SHARE_MEDIA media) {
            // Leaves title, description, link and imageUrl as they were; with web false, share()
            // ignores them.
            this.web = false;
            this.bitmap = bitmap;
            this.media = media;
            return this;
        }

        public ContentForShare result(ShareResult shareResult) {
            this.shareResult = shareResult;
            return this;
        }

        public ContentForShare cancel(ShareCancel shareCancel) {
            this.shareCancel = shareCancel;
            return this;
        }

        public ContentForShare error(ShareError shareError) {
            this.shareError = shareError;
            return this;
        }

        public ContentForShare click(ShareClick shareClick) {
            this.shareClick = shareClick;
            return this;
        }

        /**
         * The && chain short-circuits: WeChatUtils is built only for a non-web share to WEIXIN or
         * WEIXIN_CIRCLE, and only a true return from sendImageToWeiXin skips Umeng. A false return
         * falls through, so a picture for WEIXIN that WeChatUtils declines still goes out through
         * ShareAction.
         */
        public void share() {
            if (!web && (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE)
                    && WeChatUtils.getInstance().build(context)
                    .sendImageToWeiXin(bitmap, media, shareResult, shareCancel, shareError, shareClick)) {
                return;
            }
            // The context passed to open must be an Activity whenever this point is reached, or
            // the cast throws ClassCastException. The listener reads the callback fields at the
            // moment Umeng calls it, so whichever callbacks are set then are the ones that run.
            ShareAction action = new ShareAction((Activity) context).setPlatform(media).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    // Umeng's start event is what ShareClick reports.
                    if (shareClick != null) {
                        shareClick.onClick(platform);
                    }
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    if (shareResult != null) {
                        shareResult.onResult(platform);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                    if (shareError != null) {
                        shareError.onError(platform, throwable);
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    if (shareCancel != null) {
                        shareCancel.onCancel(platform);
                    }
                }
            });
            // For a link card, the thumbnail tries bitmap first, then a non-empty imageUrl, then
            // defaultImageRes. For example, setShareWeb with imageUrl "" gives a thumbnail from
            // defaultImageRes.
            if (web) {
                UMWeb umWeb = new UMWeb(link);
                umWeb.setTitle(title);
                umWeb.setDescription(description);
                umWeb.setThumb(bitmap != null ? new UMImage(context, bitmap)
                        : !TextUtils.isEmpty(imageUrl) ? new UMImage(context, imageUrl)
                        : new UMImage(context, defaultImageRes));
                action.withMedia(umWeb);
            } else {
                // A plain image share sends only the bitmap; title and link play no part.
                action.withMedia(new UMImage(context, bitmap));
            }
            // Runs last, once platform, callback and media are all set on the action.
            action.share();
        }
    }
}

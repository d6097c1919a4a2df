/*
 * Stand-in for Umeng Share SDK (share-core 7.x): com.umeng.socialize.ShareAction. No platform
 * SDK is here: SHARE_MEDIA.MORE opens the system share sheet with the text or link (and reports
 * the share as done); any other platform whose app is not installed ends in onError with the
 * SDK's "not installed" message; an installed one gets the text or link through the system's
 * send intent, addressed to that app.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String packageName = UMShareAPI.packageOf(platform);
        if (platform != SHARE_MEDIA.MORE && !UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (listener != null) {
                listener.onError(platform, new Throwable(platform + " " + UMShareAPI.NOT_INSTALLED));
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body());
        if (web != null && web.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        try {
            if (packageName != null) {
                activity.startActivity(send.setPackage(packageName));
            } else {
                activity.startActivity(Intent.createChooser(send, null));
            }
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    /** The text that is sent: the text, the page's title, description and link, or the image's URL. */
    private String body() {
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (web != null) {
            for (String part : new String[]{web.getDescription(), web.getUrl()}) {
                if (part != null && !part.isEmpty()) {
                    body.append(body.length() > 0 ? "\n" : "").append(part);
                }
            }
        } else if (image != null && image.getUrl() != null) {
            body.append(body.length() > 0 ? "\n" : "").append(image.getUrl());
        }
        return body.toString();
    }
}

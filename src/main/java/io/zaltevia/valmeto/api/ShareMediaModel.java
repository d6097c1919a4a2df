/*
 * Describes one entry in a list of share targets: a display name plus either a local image
 * resource id with an optional SHARE_MEDIA value, or an image URL with a numeric mark.
 */
package io.zaltevia.valmeto.api;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description ：分享媒体模型
 */
public class ShareMediaModel {

    public String mediaName;
    public int mediaImgId;
    public SHARE_MEDIA shareMedia;

    public String mediaImgUrl;

    public long mediaLocalUseMark;

    public ShareMediaModel(String mediaName, int mediaImgId) {
        // Delegates with a null shareMedia, so callers must handle a missing platform.
        this(mediaName, mediaImgId, null);
    }

    public ShareMediaModel(String mediaName, int mediaImgId, SHARE_MEDIA shareMedia) {
        this.mediaName = mediaName;
        this.mediaImgId = mediaImgId;
        this.shareMedia = shareMedia;
    }

    /**
     * The URL form always fixes shareMedia to SHARE_MEDIA.MORE and leaves mediaImgId at 0.
     */
    public ShareMediaModel(String mediaName, String mediaImgUrl, long mediaLocalUseMark) {
        this.mediaName = mediaName;
        this.mediaImgUrl = mediaImgUrl;
        this.shareMedia = SHARE_MEDIA.MORE;
        this.mediaLocalUseMark = mediaLocalUseMark;
    }

}

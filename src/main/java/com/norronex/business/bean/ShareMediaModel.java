/*
 * Describes one share target as a display name, an int image id, and an optional SHARE_MEDIA
 * platform.
 */
package com.norronex.business.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class ShareMediaModel extends BaseResponseModel {
    public String mediaName;
    public int mediaImgId;
    public SHARE_MEDIA shareMedia;

    /**
     * The two-argument form delegates with a null platform, for entries not tied to any
     * SHARE_MEDIA value.
     */
    public ShareMediaModel(String mediaName, int mediaImgId) {
        this(mediaName, mediaImgId, null);
    }

    public ShareMediaModel(String mediaName, int mediaImgId, SHARE_MEDIA shareMedia) {
        this.mediaName = mediaName;
        this.mediaImgId = mediaImgId;
        this.shareMedia = shareMedia;
    }

}

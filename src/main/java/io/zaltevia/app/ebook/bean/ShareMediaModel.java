/*
 * Pairs a display name and an image resource id with an optional SHARE_MEDIA target.
 */
package io.zaltevia.app.ebook.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * <p/>
 * Desc: 分享社交媒体的Model
 */
public class ShareMediaModel  extends BaseResponseModel {

    public String mediaName;
    public int mediaImgId;
    public SHARE_MEDIA shareMedia;

    public ShareMediaModel(String mediaName, int mediaImgId) {
        // Delegates to the three-argument constructor with a null SHARE_MEDIA, so code reading
        // shareMedia must allow null.
        this(mediaName,mediaImgId,null);
    }

    public ShareMediaModel(String mediaName, int mediaImgId,SHARE_MEDIA media) {
        this.mediaName = mediaName;
        this.mediaImgId = mediaImgId;
        this.shareMedia = media;
    }
}

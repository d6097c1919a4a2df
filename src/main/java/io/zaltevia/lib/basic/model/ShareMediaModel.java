/*
 * Describes one share option: a name, an image given as a resource id or as a URL, a SHARE_MEDIA
 * value and a local mark.
 */
package io.zaltevia.lib.basic.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareMediaModel {
    public String mediaName;
    public String mediaImgUrl;
    public int mediaImgId;
    public SHARE_MEDIA shareMedia;
    public long mediaLocalUseMark;

    public ShareMediaModel(String mediaName, int drawId) {
        // Leaves shareMedia null.
        this(mediaName, drawId, null);
    }

    public ShareMediaModel(String mediaName, int drawId, SHARE_MEDIA shareMedia) {
        this.mediaName = mediaName;
        this.mediaImgId = drawId;
        this.shareMedia = shareMedia;
    }

    /**
     * This URL form always sets SHARE_MEDIA.MORE and leaves mediaImgId at 0, while the resource
     * forms leave mediaImgUrl null.
     */
    public ShareMediaModel(String name, String imgUrl, long localUseMark) {
        this.mediaName = name;
        this.mediaImgUrl = imgUrl;
        this.shareMedia = SHARE_MEDIA.MORE;
        this.mediaLocalUseMark = localUseMark;
    }

}

/*
 * Holds the details of a published note: cover image, id, title, content, share link, publisher
 * details and a vertical-picture flag. All access goes through plain getters and setters with no
 * checks, so any field reads null, or false, until it is set. The class is Serializable, so
 * serializing a whole instance succeeds only if the publisher object it holds is serializable too.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class NotePublishResultModel implements Serializable {
    private String coverImage;

    private String id;

    private String infoContent;

    private String infoTitle;

    private NotePublisherInfoModel publisherInfo;

    private String shareUrl;

    /**
     * Defaults to false. As usual for a boolean property, it is read through isVerticalPicture
     * rather than a get-prefixed accessor.
     */
    private boolean verticalPicture;

    public String getCoverImage() {
        return coverImage;
    }

    public String getId() {
        return id;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public NotePublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isVerticalPicture() {
        return verticalPicture;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setPublisherInfo(NotePublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setVerticalPicture(boolean verticalPicture) {
        this.verticalPicture = verticalPicture;
    }
}

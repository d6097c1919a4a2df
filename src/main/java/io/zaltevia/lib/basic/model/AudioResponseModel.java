/*
 * Holds one audio item's details as public mutable fields on top of BaseResponseModel, with
 * toString listing every field declared here.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class AudioResponseModel extends BaseResponseModel {
    public long fragmentId;
    public int type;
    public String title, summary, titleImageUrl;
    /**
     * Printed by toString through the list's own toString, so a null list shows as null.
     */
    public List<String> mediaUrls;
    public long bookId;
    public String bookCoverUrl;
    public boolean memberOnly, trial, free;
    public int duration;
    public int mediaFilesize;
    public boolean hasBought, hasUnlocked;
    public String categoryName;
    public int projectType;
    public String speakerId;
    public String speakerName;
    public String speakerIcon;
    public String speakerSummary;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and all other fields are not; a null string
        // prints as 'null', and fields inherited from BaseResponseModel are left out.
        return "AudioResponseModel{" +
                "fragmentId=" + fragmentId +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", titleImageUrl='" + titleImageUrl + '\'' +
                ", mediaUrls=" + mediaUrls +
                ", bookId=" + bookId +
                ", bookCoverUrl='" + bookCoverUrl + '\'' +
                ", memberOnly=" + memberOnly +
                ", trial=" + trial +
                ", free=" + free +
                ", duration=" + duration +
                ", mediaFilesize=" + mediaFilesize +
                ", hasBought=" + hasBought +
                ", hasUnlocked=" + hasUnlocked +
                ", categoryName='" + categoryName + '\'' +
                ", projectType=" + projectType +
                ", speakerId='" + speakerId + '\'' +
                ", speakerName='" + speakerName + '\'' +
                ", speakerIcon='" + speakerIcon + '\'' +
                ", speakerSummary='" + speakerSummary + '\'' +
                '}';
    }
}

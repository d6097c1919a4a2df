/*
 * Response model for one audio fragment: ids and type, text, image and media URLs, the book it
 * belongs to, access flags (member-only, trial, free, bought, unlocked), duration, file size,
 * category, project type and speaker details. toString prints all 21 fields declared here.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class AudioResponseModel extends BaseResponseModel {

    public long fragmentId;
    public int type;
    public String title;
    public String summary;
    public String titleImageUrl;
    public List<String> mediaUrls;
    public long bookId;
    public String bookCoverUrl;
    public boolean memberOnly;
    public boolean trial;
    public boolean free;
    public int duration;
    public int mediaFilesize;
    public boolean hasBought;
    public boolean hasUnlocked;
    public String categoryName;
    public int projectType;
    public String speakerId;
    public String speakerName;
    public String speakerIcon;
    public String speakerSummary;

    /**
     * Lists each declared field in declaration order on one line, such as
     * AudioResponseModel{fragmentId=7, type=1, title='Intro', ...}. String fields are wrapped in
     * single quotes, so a null title prints as 'null'. mediaUrls uses the List's own toString,
     * such as [u1, u2], or null. Fields inherited from BaseResponseModel are not printed.
     */
    @Override
    public String toString() {
        return new StringBuffer("AudioResponseModel{")
                .append("fragmentId=").append(fragmentId)
                .append(", type=").append(type)
                .append(", title='").append(title).append('\'')
                .append(", summary='").append(summary).append('\'')
                .append(", titleImageUrl='").append(titleImageUrl).append('\'')
                .append(", mediaUrls=").append(mediaUrls)
                .append(", bookId=").append(bookId)
                .append(", bookCoverUrl='").append(bookCoverUrl).append('\'')
                .append(", memberOnly=").append(memberOnly)
                .append(", trial=").append(trial)
                .append(", free=").append(free)
                .append(", duration=").append(duration)
                .append(", mediaFilesize=").append(mediaFilesize)
                .append(", hasBought=").append(hasBought)
                .append(", hasUnlocked=").append(hasUnlocked)
                .append(", categoryName='").append(categoryName).append('\'')
                .append(", projectType=").append(projectType)
                .append(", speakerId='").append(speakerId).append('\'')
                .append(", speakerName='").append(speakerName).append('\'')
                .append(", speakerIcon='").append(speakerIcon).append('\'')
                .append(", speakerSummary='").append(speakerSummary).append('\'')
                .append('}')
                .toString();
    }
}

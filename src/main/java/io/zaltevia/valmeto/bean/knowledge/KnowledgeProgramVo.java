/*
 * Serializable holder for one program entry, holding album and program numbers, a fragment id,
 * media URL and duration, a play count and a title. Its setters return void, unlike the fluent
 * setters of the course types.
 */
package io.zaltevia.valmeto.bean.knowledge;

import java.io.Serializable;

public class KnowledgeProgramVo implements Serializable {
    private long albumNo;
    private long fragmentid;
    /**
     * Stored as a long. No unit is defined or converted in this class.
     */
    private long mediaDuration;
    private String mediaUrl;
    private int playTimes;
    private long programNo;
    private String title;

    /**
     * Leaves numbers at 0 and strings at null until the setters or a deserializer fill them.
     */
    public KnowledgeProgramVo() {
    }

    public long getAlbumNo() {
        return this.albumNo;
    }

    public long getFragmentid() {
        return this.fragmentid;
    }

    public long getMediaDuration() {
        return this.mediaDuration;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public int getPlayTimes() {
        return this.playTimes;
    }

    public long getProgramNo() {
        return this.programNo;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Setters store the value unchecked and return void, so calls can't be chained.
     */
    public void setAlbumNo(long albumNo) {
        this.albumNo = albumNo;
    }

    public void setFragmentid(long fragmentid) {
        this.fragmentid = fragmentid;
    }

    public void setMediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public void setProgramNo(long programNo) {
        this.programNo = programNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Serializable value object for one program entry: album and program numbers, a fragment id, media
 * duration and URL, play count and title, each behind a plain getter and setter. Its setters
 * return void, so unlike the course objects they cannot be chained. Nothing is checked, so unset
 * numbers read as 0 and unset strings as null.
 */
package io.zaltevia.app.program.entity;

import java.io.Serializable;

public class KnowledgeProgramVo implements Serializable {
    private long albumNo;
    private long fragmentid;
    private long mediaDuration;
    private String mediaUrl;
    private int playTimes;
    private long programNo;
    private String title;

    public long getAlbumNo() {
        return albumNo;
    }

    public long getFragmentid() {
        return fragmentid;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public long getProgramNo() {
        return programNo;
    }

    public String getTitle() {
        return title;
    }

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

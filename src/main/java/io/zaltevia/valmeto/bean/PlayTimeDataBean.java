/*
 * Plain record of one playback interval: content ids, an int start and end time, event and
 * download markers, a resource id, and long system start and end times. formatToPlayTimeData
 * builds one from a PlayTimeDataOutputBean by copying each getter into its matching field. The
 * full constructor sets the same twelve fields directly.
 */
package io.zaltevia.valmeto.bean;

import io.zaltevia.valmeto.bean.format.PlayTimeDataOutputBean;

public class PlayTimeDataBean {
    private int type ;       // 事件类型
    private long bookId;
    private long fragmentId;
    private long programId;
    private long albumId;    // 专辑ID
    private int starttime;   // 开始时间
    private int endtime;     // 结束时间
    private int eventType;
    private String resourcdId;
    private int isDownload;  // 是否播放下载的音频

    /**
     * These two are long while starttime and endtime are int, so moving values between the pairs
     * needs a widening or narrowing step.
     */
    private long sysStartTime;//系统级开始时间
    private long sysEndTime;  //系统级结束时间

    /**
     * Returns null for null input rather than an empty bean, so callers must check the result.
     * Getters Aa through Ah fill the first eight fields in declaration order; then Ai feeds
     * isDownload before Bu feeds resourcdId, the reverse of their declaration order; Cm and Cn
     * fill the system times.
     */
    public static PlayTimeDataBean formatToPlayTimeData(PlayTimeDataOutputBean playTimeDataBean) {
        PlayTimeDataBean playTimeData = null;
        if (null != playTimeDataBean) {
            playTimeData = new PlayTimeDataBean();
            playTimeData.setType(playTimeDataBean.getAa());
            playTimeData.setBookId(playTimeDataBean.getAb());
            playTimeData.setFragmentId(playTimeDataBean.getAc());
            playTimeData.setProgramId(playTimeDataBean.getAd());
            playTimeData.setAlbumId(playTimeDataBean.getAe());
            playTimeData.setStarttime(playTimeDataBean.getAf());
            playTimeData.setEndtime(playTimeDataBean.getAg());
            playTimeData.setEventType(playTimeDataBean.getAh());
            playTimeData.setIsDownload(playTimeDataBean.getAi());
            playTimeData.setResourcdId(playTimeDataBean.getBu());
            playTimeData.setSysStartTime(playTimeDataBean.getCm());
            playTimeData.setSysEndTime(playTimeDataBean.getCn());
        }
        return playTimeData;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getBookId() {
        return bookId;
    }

    public int getEndtime() {
        return endtime;
    }

    public int getEventType() {
        return eventType;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public long getProgramId() {
        return programId;
    }

    public String getResourcdId() {
        return resourcdId;
    }

    public int getStarttime() {
        return starttime;
    }

    public long getSysEndTime() {
        return sysEndTime;
    }

    public long getSysStartTime() {
        return sysStartTime;
    }

    public int getType() {
        return type;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment reaches the
     * field without this.
     */
    public void setIsDownload(int IsDownload) {
        isDownload = IsDownload;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setResourcdId(String resourcdId) {
        this.resourcdId = resourcdId;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public void setSysEndTime(long sysEndTime) {
        this.sysEndTime = sysEndTime;
    }

    public void setSysStartTime(long sysStartTime) {
        this.sysStartTime = sysStartTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Four long ids come in a row, and so do the two long system times, so a swap among them
     * compiles silently; IsDownload comes before resourcdId here, unlike the field order.
     */
    public PlayTimeDataBean(int type, long bookId, long fragmentId, long programId, long albumId, int starttime, int endtime, int eventType, int IsDownload, String resourcdId, long sysStartTime, long sysEndTime) {
        this.type = type;
        this.bookId = bookId;
        this.fragmentId = fragmentId;
        this.programId = programId;
        this.albumId = albumId;
        this.starttime = starttime;
        this.endtime = endtime;
        this.eventType = eventType;
        isDownload = IsDownload;
        this.resourcdId = resourcdId;
        this.sysStartTime = sysStartTime;
        this.sysEndTime = sysEndTime;
    }

    /**
     * Used by formatToPlayTimeData; every number starts at 0 and resourcdId at null until set.
     */
    public PlayTimeDataBean() {
    }
}

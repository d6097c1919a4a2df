/*
 * Holds one playback timing event with full field names: type, book, fragment, program and album
 * ids, relative start and end, download flag, resource id, event type, and system start and end
 * times. A static method builds one from the short-key PlayTimeDataOutputModel. The conversion is
 * field for field, so going to the short-key form and back restores all twelve values.
 */
package io.zaltevia.lib.basic.model;

public class PlayTimeDataModel {

    /**
     * 类型
     */
    private int type;

    /**
     * 书籍id
     * */
    private long bookId;

    /**
     * 课程id
     * */
    private long fragmentId;

    /**
     * 跟着有声课id
     * */
    private long programId;

    /**
     * 跟着专辑id
     * */
    private long albumId;

    /**
     * 播放开始的相对时间
     * */
    private int starttime;

    /**
     * 播放结束的相对时间
     * */
    private int endtime;

    /**
     * 是否为本地(缓存的资源) 0==>非本地  1==>本地
     * */
    private int isDownload;

    /**
     * 资源id
     * */
    private String  resourcdId;

    /**
     * 播放事件  0==> 开始  1==> 暂停播放  2==> 播放完成
     * */
    private int eventType;

    /**
     * 系统开始播放时间
     * */
    private long sysStartTime;

    /**
     * 系统结束播放时间
     * */
    private long sysEndTime;

    public PlayTimeDataModel(){
        super();
    }

    /**
     * The order of the last parameters differs from the order of the fields: eventType comes
     * before isDownload here. Arguments must follow this order, or the two int values swap.
     */
    public PlayTimeDataModel(int type, long bookId, long fragmentId, long programId, long albumId, int starttime,
                             int endtime, int eventType, int isDownload, String resourcdId, long sysStartTime, long sysEndTime) {
        super();
        this.type = type;
        this.bookId = bookId;
        this.fragmentId = fragmentId;
        this.programId = programId;
        this.albumId = albumId;
        this.starttime = starttime;
        this.endtime = endtime;
        this.eventType = eventType;
        this.isDownload = isDownload;
        this.resourcdId = resourcdId;
        this.sysStartTime = sysStartTime;
        this.sysEndTime = sysEndTime;
    }

    /**
     * Returns null for null input. Otherwise it maps the short keys: aa→type, ab→bookId,
     * ac→fragmentId, ad→programId, ae→albumId, af→starttime, ag→endtime, ah→eventType,
     * ai→isDownload, bu→resourcdId, cm→sysStartTime, cn→sysEndTime.
     */
    public static PlayTimeDataModel formatToPlayTimeData(PlayTimeDataOutputModel data){
        PlayTimeDataModel datas = null;

        if(data != null){
            datas = new PlayTimeDataModel();
            // Each getter's type matches the setter it feeds, so no value is narrowed or widened
            // along the way.
            datas.setType(data.getAa());
            datas.setBookId(data.getAb());
            datas.setFragmentId(data.getAc());
            datas.setProgramId(data.getAd());
            datas.setAlbumId(data.getAe());
            datas.setStarttime(data.getAf());
            datas.setEndtime(data.getAg());
            datas.setEventType(data.getAh());
            datas.setIsDownload(data.getAi());
            datas.setResourcdId(data.getBu());
            datas.setSysStartTime(data.getCm());
            datas.setSysEndTime(data.getCn());
        }
        return datas;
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

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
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

}

/*
 * Holds one SmallTargetRecordTB row as a mutable bean of sixteen fields, each read and written
 * unchanged through its getter and setter. An instance can be created empty, with only id, or
 * fully populated from the sixteen-argument constructor. No field is checked or derived, and
 * because every field is a boxed number or a String, any value not set reads as null.
 */
package io.zaltevia.bean;

public class SmallTargetRecordTB {

    private Long id;
    /**
     * uid is a String here, as in ReadTypeTB, but a Long in PlayHistoryTB, so moving it between
     * those classes needs a conversion.
     */
    private String uid;
    private Long fragmentId;
    private Long programId;
    private Long albumId;
    private Long bookId;
    /**
     * percent and totalTime are stored independently; nothing derives one from the other or bounds
     * percent.
     */
    private Integer percent;
    private Integer totalTime;
    /**
     * uploadState is an Integer while playStatus and del_flag are Strings. Checking the Strings
     * needs equals, and the Integer needs a null check before unboxing.
     */
    private Integer uploadState;
    private String playStatus;
    /**
     * createTime and updateTime are Strings stored as given. No setter refreshes updateTime, so
     * callers must set it themselves when they change a record.
     */
    private String createTime;
    private String updateTime;
    private String flag1;
    private String flag2;
    private String flag3;
    private String del_flag;

    public SmallTargetRecordTB() {
    }

    public Long getAlbumId() {
        return this.albumId;
    }

    public Long getBookId() {
        return this.bookId;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getDel_flag() {
        return this.del_flag;
    }

    public String getFlag1() {
        return this.flag1;
    }

    public String getFlag2() {
        return this.flag2;
    }

    public String getFlag3() {
        return this.flag3;
    }

    public Long getFragmentId() {
        return this.fragmentId;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getPercent() {
        return this.percent;
    }

    public String getPlayStatus() {
        return this.playStatus;
    }

    public Long getProgramId() {
        return this.programId;
    }

    public Integer getTotalTime() {
        return this.totalTime;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public Integer getUploadState() {
        return this.uploadState;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public void setFlag3(String flag3) {
        this.flag3 = flag3;
    }

    public void setFragmentId(Long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    /**
     * Sets id only; all other fields stay null.
     */
    public SmallTargetRecordTB(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order, where the ids run fragmentId, programId, albumId, bookId, the
     * reverse of MediaPlayRecordV2's order. Copying values positionally between the two
     * constructors scrambles the ids.
     */
    public SmallTargetRecordTB(Long id, String uid, Long fragmentId, Long programId, Long albumId, Long bookId, Integer percent, Integer totalTime, Integer uploadState, String playStatus, String createTime, String updateTime, String flag1, String flag2, String flag3, String del_flag) {
        this.id = id;
        this.uid = uid;
        this.fragmentId = fragmentId;
        this.programId = programId;
        this.albumId = albumId;
        this.bookId = bookId;
        this.percent = percent;
        this.totalTime = totalTime;
        this.uploadState = uploadState;
        this.playStatus = playStatus;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.del_flag = del_flag;
    }
}

/*
 * Carries one PlayHistoryTB record as a mutable bean of fifteen fields, each exposed through a
 * getter and setter that store and return the value unchanged. It can be created empty, with only
 * id, or from every field at once. All fields are boxed or String types, so anything not set reads
 * as null, and callers must null-check before unboxing.
 */
package io.zaltevia.bean;

public class PlayHistoryTB {

    private Long id;
    /**
     * uid is a Long here, while MediaPlayRecordV2 holds userId as a String, so copying between the
     * two needs an explicit conversion.
     */
    private Long uid;
    private Long bookId;
    private Long albumId;
    private Long programId;
    private Long fragmentId;
    private String recommendId;
    /**
     * playHistoryType and trial are Integers, so unboxing either one into an int while it is null
     * throws NullPointerException.
     */
    private Integer playHistoryType;
    private Integer trial;
    /**
     * createTime is an opaque String with no format applied or checked. Ordering entries by it
     * depends on whatever format the writer chose.
     */
    private String createTime;
    private String flag1;
    private String flag2;
    private String flag3;
    private String resourceId;
    private String classifyId;

    public PlayHistoryTB() {
    }

    public Long getAlbumId() {
        return this.albumId;
    }

    public Long getBookId() {
        return this.bookId;
    }

    public String getClassifyId() {
        return this.classifyId;
    }

    public String getCreateTime() {
        return this.createTime;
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

    public Integer getPlayHistoryType() {
        return this.playHistoryType;
    }

    public Long getProgramId() {
        return this.programId;
    }

    public String getRecommendId() {
        return this.recommendId;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public Integer getTrial() {
        return this.trial;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setPlayHistoryType(Integer playHistoryType) {
        this.playHistoryType = playHistoryType;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setTrial(Integer trial) {
        this.trial = trial;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Leaves every field except id null.
     */
    public PlayHistoryTB(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order. The runs of same-typed arguments (four Longs
     * after uid, the three flag Strings, then resourceId and classifyId) can be transposed without
     * a compile error.
     */
    public PlayHistoryTB(Long id, Long uid, Long bookId, Long albumId, Long programId, Long fragmentId, String recommendId,  Integer playHistoryType, Integer trial, String createTime, String flag1, String flag2, String flag3, String resourceId, String classifyId) {
        this.id = id;
        this.uid = uid;
        this.bookId = bookId;
        this.albumId = albumId;
        this.programId = programId;
        this.fragmentId = fragmentId;
        this.recommendId = recommendId;
        this.playHistoryType = playHistoryType;
        this.trial = trial;
        this.createTime = createTime;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.resourceId = resourceId;
        this.classifyId = classifyId;
    }
}

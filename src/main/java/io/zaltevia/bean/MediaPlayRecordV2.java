/*
 * Holds one play-progress row as a mutable value object: every field is private, read through a
 * getter and written through a setter or a constructor, with no checks, defaults or derived
 * values. An instance can be built empty and filled field by field, built with only an id, or
 * built in one step from all eighteen values. Every field is a String, a boxed number or an int,
 * so each one goes into the default serialized form.
 */
package io.zaltevia.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change can no longer
 * be read back.
 */
public class MediaPlayRecordV2 implements Serializable {

    private Long id;
    private String userId;
    private Long bookId;
    private Long albumId;
    private Long programId;
    private Long fragmentId;
    private String resourceId;
    /**
     * position and percent are independent Integers. Nothing here keeps them consistent with each
     * other or bounds percent to a range, so callers must keep them in step.
     */
    private Integer position;
    private Integer percent;
    /**
     * last_play_time is a Long, while createTime and updateTime are Strings stored exactly as
     * given, with no parsing or format check.
     */
    private Long last_play_time;
    private Integer user_state;
    private Integer is_free;
    private String extra1;
    private String extra2;
    private String extra3;
    private String createTime;
    private String updateTime;
    /**
     * projectType is the only primitive field, so it reads 0 when never set while every other
     * field reads null. A stored 0 therefore cannot be told apart from an unset value.
     */
    private int projectType;

    public MediaPlayRecordV2() {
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

    public String getExtra1() {
        return this.extra1;
    }

    public String getExtra2() {
        return this.extra2;
    }

    public String getExtra3() {
        return this.extra3;
    }

    public Long getFragmentId() {
        return this.fragmentId;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getIs_free() {
        return this.is_free;
    }

    public Long getLast_play_time() {
        return this.last_play_time;
    }

    public Integer getPercent() {
        return this.percent;
    }

    public Integer getPosition() {
        return this.position;
    }

    public Long getProgramId() {
        return this.programId;
    }

    public int getProjectType() {
        return this.projectType;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public Integer getUser_state() {
        return this.user_state;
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

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setFragmentId(Long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_free(Integer is_free) {
        this.is_free = is_free;
    }

    public void setLast_play_time(Long last_play_time) {
        this.last_play_time = last_play_time;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_state(Integer user_state) {
        this.user_state = user_state;
    }

    /**
     * Sets only id; every other field stays null and projectType stays 0.
     */
    public MediaPlayRecordV2(Long id) {
        this.id = id;
    }

    /**
     * Arguments map one to one onto fields in declaration order. The four Long ids after userId
     * share a type, so swapping bookId, albumId, programId or fragmentId at a call site compiles
     * and silently stores the wrong value.
     */
    public MediaPlayRecordV2(Long id, String userId, Long bookId, Long albumId, Long programId, Long fragmentId, String resourceId, Integer position, Integer percent, Long last_play_time, Integer user_state, Integer is_free, String extra1, String extra2, String extra3, String createTime, String updateTime, int projectType) {
        this.id = id;
        this.userId = userId;
        this.bookId = bookId;
        this.albumId = albumId;
        this.programId = programId;
        this.fragmentId = fragmentId;
        this.resourceId = resourceId;
        this.position = position;
        this.percent = percent;
        this.last_play_time = last_play_time;
        this.user_state = user_state;
        this.is_free = is_free;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.projectType = projectType;
    }
}

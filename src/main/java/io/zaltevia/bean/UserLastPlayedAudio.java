/*
 * Holds one row of USER_LAST_PLAYED_AUDIO, which UserLastPlayedAudioDao writes through the getters
 * and rebuilds through the four-argument constructor or the setters. A null in any field is stored
 * as SQL NULL.
 */
package io.zaltevia.bean;

public class UserLastPlayedAudio {
    /**
     * Primary key in the DAO. If it is null when inserted, the DAO later sets it to the row id
     * that SQLite assigned.
     */
    private Long uid;
    private Long fragmentId;
    private String titleImageUrl;
    private Long audioListTypeId;

    public UserLastPlayedAudio() {
    }

    public UserLastPlayedAudio(Long uid) {
        this.uid = uid;
    }

    /**
     * Parameter order matches cursor positions 0 to 3 in the DAO's readEntity.
     */
    public UserLastPlayedAudio(Long uid, Long fragmentId, String titleImageUrl, Long audioListTypeId) {
        this.uid = uid;
        this.fragmentId = fragmentId;
        this.titleImageUrl = titleImageUrl;
        this.audioListTypeId = audioListTypeId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(Long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public Long getAudioListTypeId() {
        return audioListTypeId;
    }

    public void setAudioListTypeId(Long audioListTypeId) {
        this.audioListTypeId = audioListTypeId;
    }
}

/*
 * Holds one ReadTypeTB record as a mutable bean of nine fields, with plain getters and setters and
 * no validation. It can be created empty, with only id, or from every value in field order. Every
 * field except projectType is a reference type and reads null until set.
 */
package io.zaltevia.bean;

public class ReadTypeTB {

    private Long id;
    private Long programId;
    private Long albumId;
    private Long bookId;
    private String uid;
    /**
     * fragmentId, audioFragmentId and videoFragmentId are three independent Longs. Setting one
     * does not touch the others, so keeping them consistent is up to callers.
     */
    private Long fragmentId;
    private Long audioFragmentId;
    private Long videoFragmentId;
    /**
     * projectType is a primitive int and reads 0 when unset, the same as projectType in
     * MediaPlayRecordV2.
     */
    private int projectType;

    public ReadTypeTB() {
    }

    public Long getAlbumId() {
        return this.albumId;
    }

    public Long getAudioFragmentId() {
        return this.audioFragmentId;
    }

    public Long getBookId() {
        return this.bookId;
    }

    public Long getFragmentId() {
        return this.fragmentId;
    }

    public Long getId() {
        return this.id;
    }

    public Long getProgramId() {
        return this.programId;
    }

    public int getProjectType() {
        return this.projectType;
    }

    public String getUid() {
        return this.uid;
    }

    public Long getVideoFragmentId() {
        return this.videoFragmentId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAudioFragmentId(Long audioFragmentId) {
        this.audioFragmentId = audioFragmentId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public void setFragmentId(Long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoFragmentId(Long videoFragmentId) {
        this.videoFragmentId = videoFragmentId;
    }

    public ReadTypeTB(Long id) {
        this.id = id;
    }

    /**
     * programId comes before albumId and bookId here, the reverse of MediaPlayRecordV2's book,
     * album, program order. Passing ids in that other order compiles but stores them crosswise.
     */
    public ReadTypeTB(Long id, Long programId, Long albumId, Long bookId, String uid, Long fragmentId, Long audioFragmentId, Long videoFragmentId, int projectType) {
        this.id = id;
        this.programId = programId;
        this.albumId = albumId;
        this.bookId = bookId;
        this.uid = uid;
        this.fragmentId = fragmentId;
        this.audioFragmentId = audioFragmentId;
        this.videoFragmentId = videoFragmentId;
        this.projectType = projectType;
    }
}

/*
 * Records one recently played media item as a mutable bean. It holds the classify, resource,
 * album, program, fragment and book ids, the title and images, update time, source, type, class
 * names, speaker, play list type and album name. Most numeric fields are boxed and start as null,
 * but projectType and playListType are primitive ints that start at 0.
 */
package io.zaltevia.bean;

/**
 * 最近播放媒体
 */
public class LastPlayedAudio {
    /**
     * Boxed like the other ids, so an instance from the no-argument constructor has a null key
     * until setId or the one-argument constructor supplies it.
     */
    private Long id;
    //分类id
    private String classifyId;
    //资源ID
    private String resourceId;
    //专辑ID
    private Long albumId;
    //节目ID
    private Long programId;
    //片段id
    private Long fragmentId;
    //媒体标题
    private String title;
    //媒体封面图
    private String titleImageUrl;
    //更新时间
    private Long updateTime;
    //媒体来源
    private Integer audioSource;
    //听单封面
    private String bookCoverUrl;
    //媒体类型
    private Integer mediaType;
    //听单id
    private Long bookId;
    //二级分类
    private String oneClass;
    //三级分类
    private String twoClass;
    //项目类型
    private int projectType;
    //主播ID
    private String speakerId;
    //播放列表类型
    private int playListType;
    //专辑名称
    private String  albumName;

    /**
     * Leaves every boxed field null and projectType and playListType at 0.
     */
    public LastPlayedAudio() {
    }

    /**
     * albumId, programId, fragmentId and bookId are boxed Long here but primitive long in
     * GlobalLastPlayedMediaTB. Passing this getter's result to GlobalLastPlayedMediaTB.setAlbumId
     * unboxes it and throws NullPointerException whenever the album id here is null.
     */
    public Long getAlbumId() {
        return this.albumId;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public Integer getAudioSource() {
        return this.audioSource;
    }

    public String getBookCoverUrl() {
        return this.bookCoverUrl;
    }

    public Long getBookId() {
        return this.bookId;
    }

    public String getClassifyId() {
        return this.classifyId;
    }

    public Long getFragmentId() {
        return this.fragmentId;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getMediaType() {
        return this.mediaType;
    }

    public String getOneClass() {
        return this.oneClass;
    }

    /**
     * Returns a primitive int, so it returns 0 both when the list type was never set and when it
     * was set to 0.
     */
    public int getPlayListType() {
        return this.playListType;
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

    public String getSpeakerId() {
        return this.speakerId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleImageUrl() {
        return this.titleImageUrl;
    }

    public String getTwoClass() {
        return this.twoClass;
    }

    /**
     * Returns null when no update time was set, so sorting items by this value with unboxing
     * throws on such an entry.
     */
    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAudioSource(Integer audioSource) {
        this.audioSource = audioSource;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setFragmentId(Long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public void setOneClass(String oneClass) {
        this.oneClass = oneClass;
    }

    public void setPlayListType(int playListType) {
        this.playListType = playListType;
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

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setTwoClass(String twoClass) {
        this.twoClass = twoClass;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Sets only id; every other boxed field stays null.
     */
    public LastPlayedAudio(Long id) {
        this.id = id;
    }

    /**
     * Takes nineteen fields in declaration order. Runs of same-typed arguments, such as the Longs
     * albumId, programId and fragmentId or the Strings title and titleImageUrl, mean a call in the
     * wrong order still compiles.
     */
    public LastPlayedAudio(Long id, String classifyId, String resourceId, Long albumId, Long programId, Long fragmentId, String title, String titleImageUrl, Long updateTime, Integer audioSource, String bookCoverUrl, Integer mediaType, Long bookId, String oneClass, String twoClass, int projectType, String speakerId, int playListType, String albumName) {
        this.id = id;
        this.classifyId = classifyId;
        this.resourceId = resourceId;
        this.albumId = albumId;
        this.programId = programId;
        this.fragmentId = fragmentId;
        this.title = title;
        this.titleImageUrl = titleImageUrl;
        this.updateTime = updateTime;
        this.audioSource = audioSource;
        this.bookCoverUrl = bookCoverUrl;
        this.mediaType = mediaType;
        this.bookId = bookId;
        this.oneClass = oneClass;
        this.twoClass = twoClass;
        this.projectType = projectType;
        this.speakerId = speakerId;
        this.playListType = playListType;
        this.albumName = albumName;
    }
}

/*
 * Describes the media the player last played as a mutable bean with no logic. It records which
 * book, fragment, album, program or resource it was, its classification names, display name and
 * cover, the position reached and the total length, and the play list it came from. Only id is
 * boxed. The numeric ids, types and times are primitives, so a fresh instance holds 0 for each of
 * them and null for every String and for id.
 */
package io.zaltevia.bean;

/**
 * 播放器播放媒体信息
 */
public class GlobalLastPlayedMediaTB {

    /**
     * id alone can be null. The other numbers cannot be null, so 0 is the only unset value they
     * have.
     */
    private Long id;
    /**
     * projectType and mediaType are plain ints with no constants or range checks here, so any int
     * is accepted.
     */
    private int projectType;//项目类型
    private String bookListId;//当前播放的播放单id
    /**
     * Primitive long, so an unset book id reads as 0 and cannot be told apart from a real id of 0.
     */
    private long bookId;  //电子书id
    private long fragmentId; //电子书片段id
    private long albumId;//专辑id
    private long programId;//节目id
    private String classifyId;//分类Id
    private String resourceId;//公用资源Id
    private String speakerId; //主播Id
    private String parentClassifyName;//一级分类Name
    private String oneClassifyName;//二级分类Name
    private String twoClassifyName;//三级分类Name
    private String playerMediaName;//播放对象名称(如：专辑名、书名)
    private int mediaType;//播放媒体类型
    /**
     * Nothing ties playerDuration to duration. A position of 90000 with a duration of 60000 is
     * stored as given.
     */
    private long playerDuration;//播放进度
    private long duration;//媒体时长
    private String playerCoverUrl;//播放图标

    //播放列表播放业务
    private int playListResType;//播放列表类型
    private String playListResName;//播放列表名称
    private String playListResId;//播放列表id

    public GlobalLastPlayedMediaTB() {
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public long getBookId() {
        return this.bookId;
    }

    public String getBookListId() {
        return this.bookListId;
    }

    public String getClassifyId() {
        return this.classifyId;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getFragmentId() {
        return this.fragmentId;
    }

    public Long getId() {
        return this.id;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public String getOneClassifyName() {
        return this.oneClassifyName;
    }

    public String getParentClassifyName() {
        return this.parentClassifyName;
    }

    public String getPlayListResId() {
        return this.playListResId;
    }

    public String getPlayListResName() {
        return this.playListResName;
    }

    public int getPlayListResType() {
        return this.playListResType;
    }

    public String getPlayerCoverUrl() {
        return this.playerCoverUrl;
    }

    public long getPlayerDuration() {
        return this.playerDuration;
    }

    public String getPlayerMediaName() {
        return this.playerMediaName;
    }

    public long getProgramId() {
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

    public String getTwoClassifyName() {
        return this.twoClassifyName;
    }

    /**
     * Takes a primitive long, so passing a boxed Long such as LastPlayedAudio.getAlbumId()
     * auto-unboxes it and throws NullPointerException if that value is null.
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookListId(String bookListId) {
        this.bookListId = bookListId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setOneClassifyName(String oneClassifyName) {
        this.oneClassifyName = oneClassifyName;
    }

    public void setParentClassifyName(String parentClassifyName) {
        this.parentClassifyName = parentClassifyName;
    }

    public void setPlayListResId(String playListResId) {
        this.playListResId = playListResId;
    }

    public void setPlayListResName(String playListResName) {
        this.playListResName = playListResName;
    }

    public void setPlayListResType(int playListResType) {
        this.playListResType = playListResType;
    }

    public void setPlayerCoverUrl(String playerCoverUrl) {
        this.playerCoverUrl = playerCoverUrl;
    }

    public void setPlayerDuration(long playerDuration) {
        this.playerDuration = playerDuration;
    }

    public void setPlayerMediaName(String playerMediaName) {
        this.playerMediaName = playerMediaName;
    }

    public void setProgramId(long programId) {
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

    public void setTwoClassifyName(String twoClassifyName) {
        this.twoClassifyName = twoClassifyName;
    }

    /**
     * Sets only id; every primitive stays 0 and every String stays null.
     */
    public GlobalLastPlayedMediaTB(Long id) {
        this.id = id;
    }

    /**
     * Takes all twenty-one fields in declaration order. The four longs bookId, fragmentId, albumId
     * and programId each share a type, as do playerDuration and duration, so a transposed argument
     * compiles and only shows up as wrong data.
     */
    public GlobalLastPlayedMediaTB(Long id, int projectType, String bookListId, long bookId, long fragmentId, long albumId, long programId, String classifyId, String resourceId, String speakerId, String parentClassifyName, String oneClassifyName, String twoClassifyName, String playerMediaName, int mediaType, long playerDuration, long duration, String playerCoverUrl, int playListResType, String playListResName, String playListResId) {
        this.id = id;
        this.projectType = projectType;
        this.bookListId = bookListId;
        this.bookId = bookId;
        this.fragmentId = fragmentId;
        this.albumId = albumId;
        this.programId = programId;
        this.classifyId = classifyId;
        this.resourceId = resourceId;
        this.speakerId = speakerId;
        this.parentClassifyName = parentClassifyName;
        this.oneClassifyName = oneClassifyName;
        this.twoClassifyName = twoClassifyName;
        this.playerMediaName = playerMediaName;
        this.mediaType = mediaType;
        this.playerDuration = playerDuration;
        this.duration = duration;
        this.playerCoverUrl = playerCoverUrl;
        this.playListResType = playListResType;
        this.playListResName = playListResName;
        this.playListResId = playListResId;
    }
}

/*
 * Keeps, per user, the last item played from a play list as a mutable bean with no logic. It
 * stores the user id, project type, book, fragment and program ids, a resource id, and the play
 * list's type and id. Every field except id is a primitive or a String, so numbers default to 0
 * and strings to null.
 */
package io.zaltevia.bean;

/**
 * 播放列表最近播放媒体
 */
public class ListLastPlayedMediaTB {

    private Long id;
    /**
     * Primitive long, so a row built without a user reads userId 0 rather than null.
     */
    private long userId; //用户Id
    private int projectType;//项目类型
    private long bookId;  //电子书id
    private long fragmentId; //电子书片段id
    private long programId;//节目id
    private String resourceId;//公用资源Id

    //播放列表播放业务
    private int playListResType;//播放列表类型
    private String playListResId;//播放列表id

    public ListLastPlayedMediaTB() {
    }

    public long getBookId() {
        return this.bookId;
    }

    public long getFragmentId() {
        return this.fragmentId;
    }

    public Long getId() {
        return this.id;
    }

    public String getPlayListResId() {
        return this.playListResId;
    }

    public int getPlayListResType() {
        return this.playListResType;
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

    public long getUserId() {
        return this.userId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPlayListResId(String playListResId) {
        this.playListResId = playListResId;
    }

    /**
     * playListResType and playListResId have separate setters, and nothing here keeps the two
     * paired.
     */
    public void setPlayListResType(int playListResType) {
        this.playListResType = playListResType;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Sets only id; userId and the other numbers stay 0.
     */
    public ListLastPlayedMediaTB(Long id) {
        this.id = id;
    }

    /**
     * Takes nine fields in declaration order; bookId, fragmentId and programId are consecutive
     * longs, so swapping two of them compiles silently.
     */
    public ListLastPlayedMediaTB(Long id, long userId, int projectType, long bookId, long fragmentId, long programId, String resourceId, int playListResType, String playListResId) {
        this.id = id;
        this.userId = userId;
        this.projectType = projectType;
        this.bookId = bookId;
        this.fragmentId = fragmentId;
        this.programId = programId;
        this.resourceId = resourceId;
        this.playListResType = playListResType;
        this.playListResId = playListResId;
    }
}

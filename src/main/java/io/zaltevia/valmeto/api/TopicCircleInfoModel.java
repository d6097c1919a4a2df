/*
 * Describes one topic circle in a list: cover image, name, description, hot index, member and
 * online counts, tags, and the flags joined, select and nonSelectItem. The accessors read and
 * assign fields directly, with no defaults applied.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class TopicCircleInfoModel implements Serializable {

    private String coverImg;
    private String description;
    private int hotIndex;
    /**
     * id, memberCount and onlineCount are longs, while hotIndex is an int.
     */
    private long id;
    private boolean joined;
    private long memberCount;
    private String name;
    private long onlineCount;
    private List<String> tags;
    /**
     * Kept apart from select. The class enforces no relation between the two flags, so an entry
     * can have both set.
     */
    private boolean nonSelectItem;  //非选择项
    /**
     * Starts false; setSelect only assigns it.
     */
    private boolean select;

    public String getCoverImg() {
        return coverImg;
    }

    public String getDescription() {
        return description;
    }

    public int getHotIndex() {
        return hotIndex;
    }

    public long getId() {
        return id;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public long getOnlineCount() {
        return onlineCount;
    }

    /**
     * Returns the stored list reference, which is null if setTags was never called. Changes to the
     * returned list change this object's list.
     */
    public List<String> getTags() {
        return tags;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isNonSelectItem() {
        return nonSelectItem;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHotIndex(int hotIndex) {
        this.hotIndex = hotIndex;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNonSelectItem(boolean nonSelectItem) {
        this.nonSelectItem = nonSelectItem;
    }

    public void setOnlineCount(long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}

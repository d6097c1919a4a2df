package io.zaltevia.valmeto.club;

import java.io.Serializable;

/**
 * One entry of the "Mine" tab's grids (ClubDynamicFragment): a built-in entry with a local icon,
 * or an entry from the server config key my.serviceentrance.config, parsed by Gson under these
 * field names.
 */
public class ClubItemModel implements Serializable {
    public String title;
    public int imageUrl;
    public String desc;
    public String jumpUrl;
    public String icon;
    public boolean needlogin;
    public boolean show;

    public ClubItemModel(String title, int imageUrl, String desc, String jumpUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.jumpUrl = jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}

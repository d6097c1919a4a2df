/*
 * Serializable config for a timed activity entry: start and end times, an image, a jump URL, a
 * position and a text. The string getters return an empty string when a field is null. The two
 * time getters return 0 when unset. The nested OpenFDVipBtnPositionType only holds three position
 * strings.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class RoutineActivityConfigModel implements Serializable {
    /**
     * end_time : 0
     * image : /rest/file/down?newFileId=6a931e02-58da-4cf5-98dd-c53877b7ace2
     * jump_url :
     * start_time : 0
     * text : 随机立减
     */

    private long endTime;
    private String image;
    private String jumpUrl;
    /**
     * position does not appear in the sample above, but its getter still falls back to an empty
     * string, so callers never see null.
     */
    private String position;
    private long startTime;
    private String text;

    /**
     * Returns 0 when unset, the same value the sample shows for both times.
     */
    public long getEndTime() {
        return endTime;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getJumpUrl() {
        return jumpUrl == null ? "" : jumpUrl;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * Static and final, so it can be used without an instance of the outer class. It only carries
     * constants.
     */
    public static final class OpenFDVipBtnPositionType {
        public static final String FANDENG_PAGE = "fandengpage";
        public static final String MINE_PAGE = "minepage";
        public static final String INVITE_PAGE = "invitepage";

    }
}

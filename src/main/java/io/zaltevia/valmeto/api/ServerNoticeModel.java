package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * Maintenance notice from the server; isShow "1" shows it, isClose "1" lets the user close it.
 */
public class ServerNoticeModel implements Serializable {
    private String isShow;
    private String isClose;
    private String title;
    private String content;

    public String getIsShow() {
        return isShow;
    }

    public String getIsClose() {
        return isClose;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

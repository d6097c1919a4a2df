/*
 * A note publisher's name and image, Serializable and readable only through getters.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class NotePublisherInfoModel implements Serializable {
    private String userName;
    private String userImg;

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }
}

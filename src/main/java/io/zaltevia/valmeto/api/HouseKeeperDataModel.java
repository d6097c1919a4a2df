/*
 * Holds a title and content text, a contact number and text, a guide URL, and two user flags, all
 * public.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class HouseKeeperDataModel implements Serializable {

    /**
     * wechatNumber : 6666
     * contactText : 加我好友
     */

    public String title;
    public String content;
    public String wechatNumber;
    public String contactText;
    public String studyGuideUrl;
    public boolean isNewUser;
    public boolean everComment;
}

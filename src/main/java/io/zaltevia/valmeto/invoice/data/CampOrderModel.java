/*
 * Holds three string values for a camp order (an admission image, a title and a WeChat value),
 * which are read and written through plain getters and setters with no validation.
 */
package io.zaltevia.valmeto.invoice.data;

public final class CampOrderModel {
    private String admissionImg;
    private String title;
    private String weChat;

    public String getAdmissionImg() {
        return admissionImg;
    }

    public String getTitle() {
        return title;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setAdmissionImg(String admissionImg) {
        this.admissionImg = admissionImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}

package io.zaltevia.valmeto.api;

/**
 * Books received on the first visit; hasData says whether there is one to show.
 */
public class IsFirstGetModel {
    private String title;
    private String image;
    private int vipAmount;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getVipAmount() {
        return vipAmount;
    }

    public boolean hasData() {
        return title != null && title.length() > 0;
    }
}

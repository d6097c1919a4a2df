/*
 * Serializable card description for an activity: an int id, a String type, a name, a text, a
 * highlighted and a grey image URL, and an int card amount, each behind a getter and setter.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class ActivityCardInfoModel implements Serializable{

    /**
     * Six int card constants running 1 to 6; this class never compares any field with them, and
     * type is a String, so they cannot be stored there unconverted.
     */
    public static final int CARD_QU = 1;
    public static final int CARD_TING = 2;
    public static final int CARD_SHU = 3;
    public static final int CARD_CHOU = 4;
    public static final int CARD_HAO = 5;
    public static final int CARD_LI = 6;

    private int id;
    private String type;
    private String name;
    private String description;//文案描述
    private String highlightImgUrl;//高亮显示图片
    private String disableImgUrl;//灰色图片
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int cardAmount;

    public int getCardAmount() {
        return cardAmount;
    }

    public String getDescription() {
        return description;
    }

    public String getDisableImgUrl() {
        return disableImgUrl;
    }

    public String getHighlightImgUrl() {
        return highlightImgUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setCardAmount(int cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisableImgUrl(String disableImgUrl) {
        this.disableImgUrl = disableImgUrl;
    }

    public void setHighlightImgUrl(String highlightImgUrl) {
        this.highlightImgUrl = highlightImgUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Holds where the text-selection popup goes: whether it appears below the text, and the text's
 * distance from the top. It is Serializable so it can be passed whole between components.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * 爱读
 */
public class IdeaFunctionPopModel implements Serializable {

    /**
     * 是否在文字底部显示
     */
    private boolean showAtTextBottom;

    /**
     * 文字距顶部的距离
     */
    private int y;

    public IdeaFunctionPopModel() {
    }

    /**
     * Sets both placement values at once; the no-arg form leaves false and 0.
     */
    public IdeaFunctionPopModel(boolean showAtTextBottom, int y) {
        this.showAtTextBottom = showAtTextBottom;
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public boolean isShowAtTextBottom() {
        return showAtTextBottom;
    }

    public void setShowAtTextBottom(boolean showAtTextBottom) {
        this.showAtTextBottom = showAtTextBottom;
    }

    public void setY(int y) {
        this.y = y;
    }

}

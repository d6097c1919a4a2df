/*
 * Serializable result of a card draw. It holds a completion flag, a count of locked cards, an
 * ActivityCardInfoModel in cardInfoVo and a drawAwardCount. These are plain accessor pairs with no
 * link between the fields.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * 功能描述：抽卡信息
 */
public class DrawCardInfoModel implements Serializable {

    /**
     * 已集齐：true，未集齐：false
     */
    private boolean complete;

    /**
     * 未解锁的卡片数量
     */
    private int drawCardCount;

    private ActivityCardInfoModel cardInfoVo;

    /**
     * No rule here ties this count to drawCardCount or to complete; each is set on its own and
     * reads 0 until then.
     */
    private int drawAwardCount;

    public ActivityCardInfoModel getCardInfoVo() {
        return cardInfoVo;
    }

    public int getDrawAwardCount() {
        return drawAwardCount;
    }

    public int getDrawCardCount() {
        return drawCardCount;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setCardInfoVo(ActivityCardInfoModel cardInfoVo) {
        this.cardInfoVo = cardInfoVo;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setDrawAwardCount(int drawAwardCount) {
        this.drawAwardCount = drawAwardCount;
    }

    public void setDrawCardCount(int drawCardCount) {
        this.drawCardCount = drawCardCount;
    }
}

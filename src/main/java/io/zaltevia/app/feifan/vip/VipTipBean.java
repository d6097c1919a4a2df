package io.zaltevia.app.feifan.vip;

/**
 * Row of the feifan recommend list that shows a VIP tip; the tip type is 1 for the normal tip view
 * and 2 for the simple one.
 */
public class VipTipBean {
    private final int tipType;

    public VipTipBean(int tipType) {
        this.tipType = tipType;
    }

    public int getTipType() {
        return tipType;
    }
}

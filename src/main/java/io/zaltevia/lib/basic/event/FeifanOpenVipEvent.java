/*
 * Holds one public finishPay flag; CLOSE_INSTANCE is a shared instance created with finishPay set
 * to true.
 */
package io.zaltevia.lib.basic.event;

/**
 * 飞凡的开会员过程完成事件
 */
public final class FeifanOpenVipEvent {

    public boolean finishPay;

    public FeifanOpenVipEvent(boolean finishPay) {
        this.finishPay = finishPay;
    }

    public final static FeifanOpenVipEvent CLOSE_INSTANCE = new FeifanOpenVipEvent(true);

}

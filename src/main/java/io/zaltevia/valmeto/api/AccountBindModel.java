/*
 * Mutable bean for one account binding: a bound flag, whether unbinding is allowed, an int
 * provider type and a reward text, each read and written only through its getter and setter.
 */
package io.zaltevia.valmeto.api;

public class AccountBindModel {
    private boolean isBound;//是否已绑定
    private boolean isSupportUnbound;//是否支持解绑
    private int providers;//账号类型
    private String rewardText;//奖励描述

    public int getProviders() {
        return providers;
    }

    public String getRewardText() {
        return rewardText;
    }

    /**
     * isBound() and setBound() pair with the isBound field, so the bean property name is bound.
     */
    public boolean isBound() {
        return isBound;
    }

    public boolean isSupportUnbound() {
        return isSupportUnbound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public void setProviders(int providers) {
        this.providers = providers;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public void setSupportUnbound(boolean supportUnbound) {
        isSupportUnbound = supportUnbound;
    }
}

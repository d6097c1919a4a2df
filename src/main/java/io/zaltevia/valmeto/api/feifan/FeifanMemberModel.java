/*
 * Serializable membership and beta fields with no accessors, so only reflection, such as Gson, can
 * set or read them.
 */
package io.zaltevia.valmeto.api.feifan;

import java.io.Serializable;

public class FeifanMemberModel implements Serializable {
    private boolean joinBetaFlag;    //是否加入过公测
    private boolean vipFlag;        //是否是vip
    private long vipStartTime;      //vip开始时间
    private long vipEndTime;        //vip结束时间
    private long betaEndTime;

}

/*
 * Public-field record of a gift card's count, start and expiry longs, source id, time value and
 * unit, and pop-up flag.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class SendGiftCardToSelfModel implements Serializable {


    public int count;
    public long startDate;
    public long expireDate;
    public String sourceId;
    public int timeValue;
    public int timeUnit;
    //0:弹出 1：不弹出
    public int popUpType;

}

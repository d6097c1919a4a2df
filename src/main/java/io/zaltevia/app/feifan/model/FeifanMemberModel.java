/*
 * Beta and VIP flags with start and end times; without accessors, only reflection can reach these
 * private fields.
 */
package io.zaltevia.app.feifan.model;

import java.io.Serializable;

public class FeifanMemberModel implements Serializable {
    private boolean joinBetaFlag;

    private long betaEndTime;

    private boolean vipFlag;

    private long vipStartTime;

    private long vipEndTime;
}

/*
 * Public-field record of one ranking entry: id, type, position, texts, counts and an exposure
 * binding. Numeric fields default to 0.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class RankingModel implements Serializable {
    public String icon;
    public long id;
    public int type;
    public int ranking;
    public String name;
    public String summary;
    public long duration;
    public long readCount;
    public int fragmentId;
    public int playCompletedNum;
    public String moduleName;

    public ExposureBindModel exposureBindModel;
}

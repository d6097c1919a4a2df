/*
 * One ranking group: a background, the ranked entries, the rank type and an exposure binding.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;
import java.util.List;

public class BookRankingModel implements Serializable {
    /**
     * 背景
     */
    public BgModel background;
    /**
     * 书籍列表
     */
    public List<RankingModel> rankList;
    /**
     * 排行榜类型
     */
    public RankTypeModel rankType;
    public ExposureBindModel exposureBindModel;
}

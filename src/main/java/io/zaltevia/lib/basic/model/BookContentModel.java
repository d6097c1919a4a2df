package io.zaltevia.lib.basic.model;

/**
 * 300文章、导读、讲书、课程 详情基础模型
 */

public class BookContentModel {

    public long fragmentId;
    /** 1文章 4是讲书 2讲课、 3毕业导读、新增5 课程 */
    public int type;
    public boolean memberOnly;
    /**
     * An int here, while FeifanDetailModel keeps its duration as a long.
     */
    public int mediaDuration;
}

/*
 * One favorited item as returned by the server; the fragment uses sourceType and resourceType to
 * pick the detail screen.
 */
package io.zaltevia.valmeto.club.collect;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class ArticleModel extends BaseResponseModel {
    /**
     * Compared with resourceType to route a source-type-2 item to the note detail.
     */
    public static final int RESOURCE_TYPE_NOTE=6;//笔记

    //收藏id
    public long id;
    //标题
    public String title;

    //封面
    public String coverUrl;
    //收藏时间
    public long collectionTime;
    //摘要
    public String summary;
    //来源类型
    public int sourceType;
    //资源类型
    public int resourceType;
}

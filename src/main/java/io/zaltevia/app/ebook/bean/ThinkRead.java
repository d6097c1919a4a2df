/*
 * Holds a name, a description and a list of books. Each book has an id, title, icon, like count,
 * recommendation reason and liked flag. EBookInfo is a non-static inner class bound to a ThinkRead
 * instance.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * Desc: 美丽的想法
 *
 */
public class ThinkRead  extends BaseResponseModel {

    public String name;
    public String desc;
    public List<EBookInfo> ebookList;

    public class EBookInfo extends BaseResponseModel{
        public String tid; /*电子书ID*/
        public String title; /*电子书标题*/
        public String icon; /*电子书icon*/
        public int likeCount; /*电子书点赞*/
        public String recommendReason; /*推荐理由*/
        public boolean liked;
    }
}

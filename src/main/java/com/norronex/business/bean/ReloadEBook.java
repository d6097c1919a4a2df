package com.norronex.business.bean;

import java.io.Serializable;

/**
 * TODO 进入阅读页面的页面来源 ：0：电子书列表页到详情页或阅读页  1:电子书详情页到阅读页   2：电子书阅读页到目录
 */
public class ReloadEBook implements Serializable {

    public String eBookId;
    /**
     * Uses the 0, 1 and 2 source codes listed in the class comment.
     */
    public int fromPage;
}

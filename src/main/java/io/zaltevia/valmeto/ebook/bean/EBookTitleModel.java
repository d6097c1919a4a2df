package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * titleType and titleStatus are plain ints, and no constants for their values are defined in this
 * class.
 */
public class EBookTitleModel extends BaseResponseModel {
    public String id;

    public int titleType;

    public String title;

    public String subTitle; // 副标题 表格是0 轮播是1

    public String rightText;

    public String moduleName;

    public int titleStatus; //0 下限制时抢购, 轮播的网络图

    public boolean isMore; // 0 有词条 1 百搭

    /**
     * true  show
     * false hide
     */
    public boolean isHaveChange;
}

package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * <p>
 * Desc: 电子书标题返回
 */
public class EBookTitleModel  extends BaseResponseModel {

    /**
     * 模块ID
     */
    public String id;
    /**
     * 模块名称
     */
    public String moduleName;
    /**
     * 标题名称
     */
    public String title;
    /**
     * 副标题名称
     */
    public String subTitle;
    /**
     * 是否更多
     */
    public boolean isMore;
    /**
     * 是否有改变
     */
    public boolean isHaveChange;

    /**
     * 标题状态：
     * 0：表示正常标题样式
     * 1：表示有更新样式
     * 2：表示新上线样式
     */
    public int titleStatus;

    /**
     * 标题样式：
     * 0：默认样式
     * 1：VIP专属特权样式
     */
    public int titleType;

    /**
     * 右标题，用于显示有领券领豆右标题
     */
    public String rightText;

}

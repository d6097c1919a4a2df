/*
 * Serializable holder for one jump entry: title, two image addresses, op type, show flag and a
 * JumpModel of fields. Getters for moduleName, moduleImg and op turn null into an empty string.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * 跳转服务模型
 */

public class DetailOperateModel implements Serializable {

    /** 显示标志值 */
    public static int SHOW_ITEM = 1;
    // 标题
    private String moduleName;
    // 图片地址
    private String moduleImg;
    private String moduleImg1;
    // 跳转类型
    private String op;
    // 是否显示
    private int showFlag;
    // 跳转字段
    private JumpModel fields;

    /**
     * May be null; no empty default is supplied.
     */
    public JumpModel getFields() {
        return fields;
    }

    public String getModuleImg() {
        return moduleImg == null ? "" : moduleImg;
    }

    /**
     * Unlike getModuleImg, returns null unchanged when the value was never set.
     */
    public String getModuleImg1() {
        return moduleImg1;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public String getOp() {
        return op == null ? "" : op;
    }

    /**
     * Compare with SHOW_ITEM (1) to decide display; an unset flag stays 0.
     */
    public int getShowFlag() {
        return showFlag;
    }


    public void setFields(JumpModel fields) {
        this.fields = fields;
    }

    public void setModuleImg(String moduleImg) {
        this.moduleImg = moduleImg;
    }

    public void setModuleImg1(String moduleImg1) {
        this.moduleImg1 = moduleImg1;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }
}

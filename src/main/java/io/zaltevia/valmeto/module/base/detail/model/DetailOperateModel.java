/*
 * Holds one operation card as read from a response: a jump model, two image URLs, a name, an op
 * string and a show flag. A caller decides whether to show the card by comparing showFlag with
 * SHOW_ITEM.
 */
package io.zaltevia.valmeto.module.base.detail.model;

import io.zaltevia.valmeto.api.JumpModel;

import java.io.Serializable;

/**
 * 运营卡片
 */
public class DetailOperateModel implements Serializable {
    /**
     * The showFlag value that means the card is shown; any other value, including the default 0,
     * means hidden.
     */
    public static int SHOW_ITEM = 1;
    private JumpModel fields;
    private String moduleImg;
    private String moduleImg1;
    private String moduleName;
    private String op;
    private int showFlag;//	int	是否展示 1展示  其他不展示

    public JumpModel getFields() {
        return fields;
    }

    public String getModuleImg() {
        return moduleImg == null ? "" : moduleImg;
    }

    public String getModuleImg1() {
        // Unlike moduleImg, moduleName and op, this getter returns null unchanged when the second
        // image is unset.
        return moduleImg1;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public String getOp() {
        return op == null ? "" : op;
    }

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

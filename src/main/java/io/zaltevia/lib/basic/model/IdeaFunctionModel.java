package io.zaltevia.lib.basic.model;

/**
 * 爱读功能选择
 */

public class IdeaFunctionModel {

    /**
     * 十种功能类型
     * 0 取消
     * 1 复制
     * 2 搜索
     * 3 分享
     * 4 浅粉色 (面性)
     * 5 黄色 (荧光笔)
     * 6 蓝色 (下划线)
     * 7 深粉色 (直线下划线)
     * 8 笔记
     * 9 朗读全文
     */
    public int functionType;

    /**
     * 功能名称
     */
    public String functionName;

    /**
     * Stores functionType unchecked. Nothing limits it to the ten types 0 to 9 listed above.
     */
    public IdeaFunctionModel(int functionType, String functionName) {
        this.functionType = functionType;
        this.functionName = functionName;
    }
}

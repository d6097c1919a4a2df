/*
 * Holds one button: its name and the keyword used for navigation.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class ModuleModel implements Serializable {
    /**
     * 按钮名称
     */
    public String name;

    /**
     * 跳转关键字
     */
    public String keyWord;
}

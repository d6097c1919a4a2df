/*
 * Holds the home page theme: a start and end background gradient colour string, and a status bar
 * colour mode.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * 主题变换
 */
public class HomePageThemeModel extends BaseResponseModel {

    /**
     * These are the two values colorMode is compared against: "light" and "dark".
     */
    public static final String LIGHT_COLOR = "light";
    public static final String DARK_COLOR = "dark";
    /**
     * 背景渐变色开始值
     */
    public String gradientStartColor;
    /**
     * 背景渐变色结束值
     */
    public String gradientEndColor;
    /**
     * 状态栏顏色模式(light-浅色/dark-深色)
     */
    public String colorMode;

}

/*
 * Holds one variant string for each of four home page modules.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class HomePageABTestModel implements Serializable {

    /**
     * The expected variant values. The fields are plain strings, so any other value is kept as
     * well.
     */
    public static final String TYPE_A = "a";
    public static final String TYPE_B = "b";

    // 日更课程模块
    public String courseModule;

    // 目标列表模块
    public String targetModule;

    // 限免书 模块
    public String freeBooksModule;

    // 热榜频道模块
    public String rankModule;
}

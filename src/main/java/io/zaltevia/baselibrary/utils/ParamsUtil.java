package io.zaltevia.baselibrary.utils;

/**
 * 接口参数转换
 */
public class ParamsUtil {

    /**
     * 接口中用 1 表示 true
     */
    public static boolean getBoolean(int flag) {
        return flag == 1;
    }
}

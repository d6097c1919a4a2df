/*
 * Integer sort-order codes for SKU lists, where 1 and 3 are the ascending and descending
 * newest-listed orders. The source-retained Type annotation lets lint flag any other int.
 */
package io.zaltevia.lib.basic.skuhome;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface SkuFilterType {
    /**
     * 综合排序
     */
    int COMPOSITE = 0;
    /**
     * 最新上架正向排序（升序）
     */
    int NEWEST_REVERSE = 1;
    /**
     * 最热排序
     */
    int HOTEST = 2;
    /**
     * 最新上架排序（降序）
     */
    int NEWEST = 3;
    /**
     * 排序类型
     */
    @IntDef({COMPOSITE, HOTEST, NEWEST, NEWEST_REVERSE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}

/*
 * Defines the integer codes for the parts of a detail page, from ILLEGAL -1 through INTERACT 11,
 * plus a holder for one such code that is set with setType and read with getType.
 */
package io.zaltevia.valmeto.module.base.detail.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DetailComponentConfig {
    /**
     * SOURCE retention drops the annotation after compilation. It has no members or listed values,
     * so it checks nothing itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComponentType {
    }

    public static class ComponentTypeValue {
        /**
         * 非法 type
         */
        public static final int ILLEGAL = -1;

        public static final int TITLE = 0;
        public static final int GUIDE_BAR = 1;
        public static final int TEXT_TITLE = 2;
        public static final int AUDIO = 3;
        public static final int VIDEO = 4;
        /**
         * 单音
         */
        public static final int SINGLE_AUDIO = 5;
        public static final int MASK = 6;
        public static final int RELATION = 7;
        public static final int OPERATION = 8;
        public static final int INCLUDE_ALBUMS = 9;
        public static final int GRAPHICS_TEXT = 10;
        /**
         * 互动评论点赞那块  UI
         */
        public static final int INTERACT = 11;
    }

    /**
     * Starts at 0, which equals TITLE, until setType is called. setType accepts any int, not only
     * the listed codes.
     */
    private int mComponentType;

    public int getType() {
        return mComponentType;
    }

    public void setType(int componentType) {
        this.mComponentType = componentType;
    }
}

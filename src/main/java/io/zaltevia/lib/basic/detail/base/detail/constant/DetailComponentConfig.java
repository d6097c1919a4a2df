/*
 * Defines the detail-component type codes and holds one chosen code per instance. The
 * ComponentType annotation ties int values to the constants in ComponentTypeValue, so lint can
 * flag other ints wherever the annotation is applied.
 */
package io.zaltevia.lib.basic.detail.base.detail.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 详情组件类型配置
 */
public class DetailComponentConfig
{
    /**
     * SOURCE retention means the IntDef check runs only in lint and the IDE; nothing is kept at
     * runtime to reject other values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ComponentTypeValue.TITLE, ComponentTypeValue.GUIDE_BAR, ComponentTypeValue.TEXT_TITLE,
                     ComponentTypeValue.AUDIO, ComponentTypeValue.VIDEO, ComponentTypeValue.SINGLE_AUDIO,
                     ComponentTypeValue.MASK, ComponentTypeValue.RELATION,
                     ComponentTypeValue.OPERATION, ComponentTypeValue.INCLUDE_ALBUMS,
                     ComponentTypeValue.GRAPHICS_TEXT, ComponentTypeValue.INTERACT,
                     ComponentTypeValue.ILLEGAL})
    public @interface ComponentType{}

    /**
     * Codes 0 to 11 are contiguous, and ILLEGAL uses -1 so it cannot collide with a real type.
     */
    public static class ComponentTypeValue
    {
        public static final int TITLE            = 0;
        public static final int GUIDE_BAR        = 1;
        public static final int TEXT_TITLE       = 2;
        public static final int AUDIO            = 3;
        public static final int VIDEO            = 4;
        public static final int SINGLE_AUDIO     = 5;
        public static final int MASK             = 6;
        public static final int RELATION         = 7;
        public static final int OPERATION        = 8;
        public static final int INCLUDE_ALBUMS   = 9;
        public static final int GRAPHICS_TEXT    = 10;
        public static final int INTERACT         = 11;
        public static final int ILLEGAL          = -1;
    }

    @ComponentType private int mComponentType;

    public int getType()
    {
        return mComponentType;
    }

    /**
     * The parameter carries no ComponentType annotation, so any int is stored exactly as given.
     */
    public void setType(int type)
    {
        mComponentType = type;
    }
}

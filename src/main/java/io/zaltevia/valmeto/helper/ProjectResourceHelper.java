/*
 * Holds a project type and a resource type for one item and converts between the two int code
 * families. Their allowed values are listed in the nested constant classes and are checked only by
 * lint, through the IntDef annotations.
 */
package io.zaltevia.valmeto.helper;

import androidx.annotation.IntDef;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 项目资源类型助手类
 */
public class ProjectResourceHelper {

    /**
     * Defaults to 0, the BOOK_365 value, until setType is called.
     */
    private int mProjectType;

    public int getResourceType() {
        return mResourceType;
    }

    //我们项目共享的资源
    @ResourceType
    private int mResourceType;

    public int getType() {
        return mProjectType;
    }

    public void setType(@ProjectType int mProjectType) {
        this.mProjectType = mProjectType;
    }

    public void setResourceType(@ResourceType int mResourceType) {
        this.mResourceType = mResourceType;
    }

    /**
     * 根据对象判断反回项目类型
     */
    @ProjectType
    public static int getProjectType(ProjectResourceIdModel projectResourceIdModel){
        // Precedence: a non-empty resourceId means FIND; else a positive album or program id means
        // KNOWLEDGE; else a positive book or fragment id means BOOK_365; else ILLEGAL. Example:
        // empty resourceId, albumId 5 and bookId 7 give KNOWLEDGE (1). The model must not be null.
        int type = ProjectTypeValue.ILLEGAL;

        if (StringUtil.isNotEmpty(projectResourceIdModel.resourceId)){
            type = ProjectTypeValue.FIND;
        }else {
            if (projectResourceIdModel.albumId>0L||projectResourceIdModel.programId>0L){
                type = ProjectTypeValue.KNOWLEDGE;
            }else if (projectResourceIdModel.bookId>0L||projectResourceIdModel.fragmentId>0L){
                type = ProjectTypeValue.BOOK_365;
            }
        }

        return type;
    }

    /**
     *根据资源类型反回项目类型
     * Source 转 Type
     */
    @ProjectType
    public static int getProjectTypeBySource(int source) {
        // Source codes are project codes plus one, so BOOK (1) gives BOOK_365 (0), ALBUM (2) gives
        // KNOWLEDGE (1) and DEFAULT (0) gives ILLEGAL (-1). No range check is done.
        return source - 1;
    }

    /**
     *根据项目类型反回资源类型
     * Type 转 Source
     */
    @ResourceType
    public static int getSourceByProjectType(int projectType) {
        // Inverse of getProjectTypeBySource: KNOWLEDGE (1) gives 2 and ILLEGAL (-1) gives 0.
        return projectType + 1;
    }

    /**
     * 项目类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ProjectTypeValue.BOOK_365, ProjectTypeValue.KNOWLEDGE,
            ProjectTypeValue.FIND,ProjectTypeValue.FEIFAN,
            ProjectTypeValue.ILLEGAL
    })
    public @interface ProjectType {
    }

    /**
     * Values are plain ints; with SOURCE retention, nothing stops other ints at runtime.
     */
    public static class ProjectTypeValue {
        /**
         * 365我听
         */
        public static final int BOOK_365 = 0;
        /**
         * 随听
         */
        public static final int KNOWLEDGE = 1;
        /**
         * 发现
         */
        public static final int FIND = 2;

        /**
         * 诤言
         */
        public static final int FEIFAN = 3;

        /**
         * 非法的
         */
        public static final int ILLEGAL = -1;

    }

    /**
     * 资源类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ResourceTypeValue.BOOK, ResourceTypeValue.ALBUM,
            ResourceTypeValue.DAILY_RECOMMEND, ResourceTypeValue.BUY_BOOK,
            ResourceTypeValue.DEFAULT,ResourceTypeValue.ILLEGAL
    })
    public @interface ResourceType {
    }

    public static class ResourceTypeValue {
        /**
         * 图书
         */
        public static final int BOOK = 1;
        /**
         * 图精表
         */
        public static final int ALBUM = 2;
        /**
         * 每日推荐
         */
        public static final int DAILY_RECOMMEND = 3;
        /**
         * 我买的书
         */
        public static final int BUY_BOOK = 4;
        /**
         * 默认全部
         */
        public static final int DEFAULT = 0;
        /**
         * 非法的
         */
        public static final int ILLEGAL = -1;

    }
}

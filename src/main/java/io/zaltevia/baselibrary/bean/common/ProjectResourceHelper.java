/*
 * Classifies projects and maps them to and from a numeric source code. Instances hold a project
 * type and a resource type that only lint annotations check; the static methods work on
 * ProjectResourceIdModel and on plain ints.
 */
package io.zaltevia.baselibrary.bean.common;

import androidx.annotation.IntDef;

import io.zaltevia.baselibrary.utils.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProjectResourceHelper {
    private int mProjectType;
    private int mResourceType;

    @ProjectType
    public int getType() {
        return this.mProjectType;
    }

    public void setType(@ProjectType int projectType) {
        this.mProjectType = projectType;
    }

    /**
     * Checks in a fixed order and returns at the first match: a non-empty resourceId wins, then a
     * positive albumId or programId, then a positive bookId or fragmentId. For example, albumId 5
     * with fragmentId 9 gives KNOWLEDGE, and all ids zero with no resourceId gives ILLEGAL. A null
     * model throws NullPointerException.
     */
    public static int getProjectType(ProjectResourceIdModel model) {
        if (StringUtil.isNotEmpty(model.resourceId)) {
            return ProjectTypeValue.FIND;
        }
        if (model.albumId > 0 || model.programId > 0) {
            return ProjectTypeValue.KNOWLEDGE;
        }
        if (model.bookId > 0 || model.fragmentId > 0) {
            return ProjectTypeValue.BOOK_365;
        }
        return ProjectTypeValue.ILLEGAL;
    }


    @ResourceType
    public int getResourceType() {
        return this.mResourceType;
    }

    public void setResourceType(@ResourceType int resourceType) {
        this.mResourceType = resourceType;
    }

    /**
     * Shifts by one, so ILLEGAL -1 maps to 0, BOOK_365 0 to 1 and FEIFAN 3 to 4;
     * getProjectTypeBySource reverses this without any range check.
     */
    public static int getSourceByProjectType(@ProjectType int projectType) {
        return projectType + 1;
    }

    @ProjectType
    public static int getProjectTypeBySource(int source) {
        return source - 1;
    }

    /**
     * With source retention, lint checks arguments at compile time, but any int can still be
     * passed at runtime.
     */
    @IntDef({ProjectTypeValue.ILLEGAL, ProjectTypeValue.BOOK_365, ProjectTypeValue.KNOWLEDGE, ProjectTypeValue.FIND, ProjectTypeValue.FEIFAN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProjectType {
    }

    public static class ProjectTypeValue {

        public static final int BOOK_365 = 0;
        public static final int FEIFAN = 3;
        public static final int FIND = 2;
        public static final int ILLEGAL = -1;
        public static final int KNOWLEDGE = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ResourceTypeValue.ILLEGAL, ResourceTypeValue.DEFAULT, ResourceTypeValue.BOOK, ResourceTypeValue.ALBUM, ResourceTypeValue.DAILY_RECOMMEND, ResourceTypeValue.BUY_BOOK})
    public @interface ResourceType {
    }

    public static class ResourceTypeValue {

        public static final int ALBUM = 2;
        public static final int BOOK = 1;
        public static final int BUY_BOOK = 4;
        public static final int DAILY_RECOMMEND = 3;
        public static final int DEFAULT = 0;
        public static final int ILLEGAL = -1;
    }
}

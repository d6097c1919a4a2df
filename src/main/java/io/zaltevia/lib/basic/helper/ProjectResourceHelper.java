/*
 * Classifies a ProjectResourceIdModel into a project type constant and converts between project
 * types and source values. The empty annotations only mark int values: having no members and
 * SOURCE retention, they restrict nothing and vanish after compilation. Instances merely hold a
 * project type and a resource type set through setters, independent of the static methods.
 */
package io.zaltevia.lib.basic.helper;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.model.ProjectResourceIdModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Resolves project and resource types for ProjectResourceIdModel
 */
public class ProjectResourceHelper {

    private int mProjectType;
    private int mResourceType;


    /**
     * Checks run in a fixed order, so a non-empty resourceId yields FEIFAN even when albumId or
     * bookId is also positive; FIND is never returned, and a null model throws
     * NullPointerException.
     */
    @ProjectType
    public static int getProjectType(ProjectResourceIdModel model) {
        if (StringUtil.isNotEmpty(model.resourceId)) {
            return ProjectTypeValue.FEIFAN;
        } else if (model.albumId > 0 || model.programId > 0) {
            return ProjectTypeValue.KNOWLEDGE;
        } else if (model.bookId > 0 || model.fragmentId > 0) {
            return ProjectTypeValue.BOOK_365;
        } else {
            return ProjectTypeValue.ILLEGAL;
        }
    }

    @ResourceType
    public int getResourceType() {
        return mResourceType;
    }


    @ProjectType
    public int getType() {
        return mProjectType;
    }


    public void setResourceType(@ResourceType int resourceType) {
        mResourceType = resourceType;
    }

    public void setType(@ProjectType int type) {
        mProjectType = type;
    }

    /**
     * Offset by one: source 1 gives BOOK_365 (0), and getSourceByProjectType turns 0 back into 1.
     */
    public static int getProjectTypeBySource(int sourceType) {
        return sourceType - 1;
    }

    public static int getSourceByProjectType(int projectType) {
        return projectType + 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProjectType {

    }


    public static class ProjectTypeValue {
        public static final int ILLEGAL = -1;
        public static final int BOOK_365 = 0;
        public static final int KNOWLEDGE = 1;
        public static final int FIND = 2;
        public static final int FEIFAN = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResourceType {

    }

    public static class ResourceTypeValue {
        public static final int ILLEGAL = -1;
        public static final int DEFAULT = 0;
        public static final int BOOK = 1;
        public static final int ALBUM = 2;
        public static final int DAILY_RECOMMEND = 3;
        public static final int BUY_BOOK = 4;
    }
}

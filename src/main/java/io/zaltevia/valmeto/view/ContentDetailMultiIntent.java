/*
 * Builds the Intent that opens a content detail screen. A Builder collects settings into one
 * DetailMultiIntentModel. createIntent attaches that model under DETAIL_MULTI_INTENT_MODEL and
 * picks the target activity from the model's project type. The put*Param helpers set the project
 * type together with the ids that type uses, while the other setters fill single model fields, and
 * a few values also go straight onto the Intent as plain extras. The Builder mutates one Intent
 * and one model instance, so createIntent is meant to run after every setter.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.Intent;

import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.valmeto.module.feifan.ui.activity.FeifanDetailActivity;
import io.zaltevia.valmeto.module.find.ui.activity.FindDetailActivity;
import io.zaltevia.valmeto.module.knowledgemarket.ui.activity.ProgramDetailActivity;

/**
 * Subclass of Intent so the builder can return a typed instance; it adds only key constants and
 * nested helpers.
 */
public class ContentDetailMultiIntent extends Intent {

    /**
     * Extra key under which createIntent stores the whole model; receivers read the model back
     * with this key.
     */
    public static final String DETAIL_MULTI_INTENT_MODEL = "DETAIL_MULTI_INTENT_MODEL";

    /**
     * Extra key for the source string, which putSource writes both here and into the model.
     */
    public static final String SOURCE = "SOURCE";

    /**
     * String codes passed to putToDoTargetType and kept in the model's to-do target field; nothing
     * in this class reads them back.
     */
    public static class ToDoTargetType {
        /**
         * 分享面板
         */
        public static final String GO_TO_SHARE = "GO_TO_SHARE";
        /**
         * 专辑 书章节播放列表弹窗
         */
        public static final String GO_TO_PLAY_LIST_DIALOG = "GO_TO_PLAY_LIST_DIALOG";
        /**
         * 听书 书章节播放列表弹窗
         */
        public static final String GO_TO_BOOK_PLAY_LIST_DIALOG = "GO_TO_BOOK_PLAY_LIST_DIALOG";
        /**
         * 听书 飞帆播放列表弹窗
         */
        public static final String GO_TO_FEIFAN_PLAY_LIST_DIALOG = "GO_TO_FEIFAN_PLAY_LIST_DIALOG";
        /**
         * 章节评论列表
         */
        public static final String GO_TO_COMMENT_LIST = "GO_TO_COMMENT_LIST";
        /**
         * 购买飞帆
         */
        public static final String GO_TO_BUY_FEIFAN = "GO_TO_BUY_FEIFAN";
    }


    /**
     * Fluent builder where each put method changes shared state and returns this, so calls chain
     * and a later call for the same field replaces the earlier value.
     */
    public static class Builder {
        private final Context mContext;
        private ContentDetailMultiIntent mIntent;
        private DetailMultiIntentModel mDetailMultiIntentModel;
        /**
         * Sets an explicit target class up front; createIntent replaces it when the project type
         * matches one of its cases and keeps it otherwise.
         */
        public Builder(Context context, Class<?> cls) {
            mContext = context;
            mIntent = new ContentDetailMultiIntent();
            mDetailMultiIntentModel = new DetailMultiIntentModel();
            mIntent.setClass(context, cls);
        }

        /**
         * Leaves the Intent without a component, so the project type must match a case in
         * createIntent for the Intent to name an activity.
         */
        public Builder(Context context) {
            mContext = context;
            mIntent = new ContentDetailMultiIntent();
            mDetailMultiIntentModel = new DetailMultiIntentModel();
        }

        /**
         * Adds the model extra first, then chooses the activity; the same Intent object is
         * returned on every call, so calling twice re-adds the extra to one instance.
         */
        public ContentDetailMultiIntent createIntent() {
            mIntent.putExtra(DETAIL_MULTI_INTENT_MODEL, mDetailMultiIntentModel);
            // 0: book, 1: program, 2: find, 3: feifan
            switch (mDetailMultiIntentModel.getProjectType()) {
                case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                    mIntent.setClass(mContext, BookDetailActivity.class);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                    mIntent.setClass(mContext, ProgramDetailActivity.class);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FIND:
                    mIntent.setClass(mContext, FindDetailActivity.class);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                    mIntent.setClass(mContext, FeifanDetailActivity.class);
                    break;
                // An unmatched project type leaves whatever class the constructor set, or none, in
                // place.
                default:
                    break;
            }
            return mIntent;
        }

        /**
         * Marks the type as book and stores bookId through putFragmentId, so the id lands in the
         * model's fragment id field while its book id field stays untouched.
         */
        public Builder putBookParam(long bookId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                    .putFragmentId(bookId);
        }

        /**
         * The knowledge type takes all three ids; the order of the chained setters does not matter
         * since each writes a separate field.
         */
        public Builder putProgramParam(long albumId, long programId, long fragmentId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE)
                    .putAlbumId(albumId)
                    .putProgramId(programId)
                    .putFragmentId(fragmentId);
        }

        public Builder putFeifanParam(long fragmentId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                    .putFragmentId(fragmentId);
        }

        /**
         * The find type is the only one keyed by a String resource id instead of a long.
         */
        public Builder putFindParam(String resourceId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                    .putResourceId(resourceId);
        }

        /**
         * Decides the activity chosen in createIntent, where the switch compares it against the
         * ProjectTypeValue constants.
         */
        public Builder putProjectType(int projectType) {
            mDetailMultiIntentModel.setProjectType(projectType);
            return this;
        }

        /**
         * Writes straight onto the Intent rather than into the model, so the receiver reads the
         * value with getIntExtra, not from the model.
         */
        public Builder putExtra(String key, int value) {
            mIntent.putExtra(key, value);
            return this;
        }

        public Builder putGoToReadType(boolean isReadType) {
            mDetailMultiIntentModel.setReadType(isReadType);
            return this;
        }

        public Builder putPreName(String preName) {
            mDetailMultiIntentModel.setPreName(preName);
            return this;
        }

        public Builder putPreId(String preId) {
            mDetailMultiIntentModel.setPreId(preId);
            return this;
        }

        public Builder putAutoPlay(boolean isAutoPlay) {
            mDetailMultiIntentModel.setAutoPlay(isAutoPlay);
            return this;
        }

        /**
         * Stored twice so a receiver can read the source either from the SOURCE extra or from the
         * model.
         */
        public Builder putSource(String source) {
            mIntent.putExtra(SOURCE, source);
            mDetailMultiIntentModel.setSource(source);
            return this;
        }

        public Builder putToDoTargetType(String toDoTarget) {
            mDetailMultiIntentModel.setToDoTarget(toDoTarget);
            return this;
        }

        public Builder putMainBusinessTitle(String mainBusinessTitle) {
            mDetailMultiIntentModel.setMainBusinessTitle(mainBusinessTitle);
            return this;
        }

        public Builder putAlbumId(long albumId) {
            mDetailMultiIntentModel.setAlbumId(albumId);
            return this;
        }

        public Builder putBookId(long bookId) {
            mDetailMultiIntentModel.setBookId(bookId);
            return this;
        }

        public Builder putFragmentId(long fragmentId) {
            mDetailMultiIntentModel.setFragmentId(fragmentId);
            return this;
        }

        public Builder putProgramId(long programId) {
            mDetailMultiIntentModel.setProgramId(programId);
            return this;
        }

        public Builder putResourceId(String resourceId) {
            mDetailMultiIntentModel.setResourceId(resourceId);
            return this;
        }
    }
}

package io.zaltevia.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;

public class ContentDetailMultiplePostCard {

    /**
     * Extra key under which build stores the whole model; a reader of the extras looks it up by
     * this same key.
     */
    public static final String DETAIL_MULTI_INTENT_MODEL = "DETAIL_MULTI_INTENT_MODEL";
    /**
     * Extra key for the plain source string that putSource writes beside the copy kept inside the
     * model.
     */
    public static final String SOURCE = "SOURCE";

    public static class Builder {
        /**
         * Every put method changes this one model in place; it is serialized into the postcard
         * only at build time.
         */
        private DetailMultiIntentModel mDetailMultiIntentModel;
        private ARouter mRouter;
        /**
         * Stays null until putPath runs; every build overload returns without navigating while it
         * is null.
         */
        private Postcard mPostcard;


        public Builder(DetailMultiIntentModel detailMultiIntentModel) {
            // Substituting an empty model means the setters below never run on null.
            mDetailMultiIntentModel = detailMultiIntentModel != null ? detailMultiIntentModel : new DetailMultiIntentModel();
            mRouter = ARouter.getInstance();
        }

        /**
         * Ends in build(null, -1, null): with no activity the requestCode is ignored and plain
         * navigation() is used.
         */
        public void build() {
            build(null, -1);
        }

        public Builder putAlbumId(long albumId) {
            mDetailMultiIntentModel.setAlbumId(albumId);
            return this;
        }

        public Builder putAutoPlay(boolean autoPlay) {
            mDetailMultiIntentModel.setAutoPlay(autoPlay);
            return this;
        }

        public Builder putBookId(long bookId) {
            mDetailMultiIntentModel.setBookId(bookId);
            return this;
        }

        /**
         * Sets project type BOOK_365 and the fragment id in one call; a later putProjectType call
         * overwrites the type.
         */
        public Builder putBookParam(long fragmentId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).putFragmentId(fragmentId);
        }

        public Builder putFeifanParam(long fragmentId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN).putFragmentId(fragmentId);
        }

        public Builder putFindParam(String resourceId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).putResourceId(resourceId);
        }

        public Builder putFragmentId(long fragmentId) {
            mDetailMultiIntentModel.setFragmentId(fragmentId);
            return this;
        }

        public Builder putGoToReadType(boolean readType) {
            mDetailMultiIntentModel.setReadType(readType);
            return this;
        }

        public Builder putMainBusinessTitle(String mainBusinessTitle) {
            mDetailMultiIntentModel.setMainBusinessTitle(mainBusinessTitle);
            return this;
        }

        public Builder putPath(String path) {
            // Replaces any earlier postcard, so extras already written on it by putSource are
            // lost, while the model keeps its values.
            mPostcard = mRouter.build(path);
            return this;
        }

        public Builder putPath(Uri url) {
            mPostcard = mRouter.build(url);
            return this;
        }

        public Builder putPreId(String preId) {
            mDetailMultiIntentModel.setPreId(preId);
            return this;
        }

        public Builder putPreName(String preName) {
            mDetailMultiIntentModel.setPreName(preName);
            return this;
        }

        public Builder putProgramId(long programId) {
            mDetailMultiIntentModel.setProgramId(programId);
            return this;
        }

        /**
         * Sets project type KNOWLEDGE plus all three ids; putProgramParam(1, 2, 3) leaves albumId
         * 1, programId 2 and fragmentId 3 in the model.
         */
        public Builder putProgramParam(long albumId, long programId, long fragmentId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).putAlbumId(albumId).putProgramId(programId).putFragmentId(fragmentId);
        }

        public Builder putProjectType(int projectType) {
            mDetailMultiIntentModel.setProjectType(projectType);
            return this;
        }

        public Builder putResourceId(String resourceId) {
            mDetailMultiIntentModel.setResourceId(resourceId);
            return this;
        }

        public Builder putSource(String source) {
            // Writes to the postcard directly, so putPath must have been called first or mPostcard
            // is still null here.
            mPostcard.withString(ContentDetailMultiplePostCard.SOURCE, source);
            mDetailMultiIntentModel.setSource(source);
            return this;
        }

        public Builder putToDoTargetType(String toDoTarget) {
            mDetailMultiIntentModel.setToDoTarget(toDoTarget);
            return this;
        }


        public void build(Activity activity, int requestCode) {
            build(activity, requestCode, null);
        }

        public void build(Activity activity, int requestCode, NavigationCallback callback) {
            // With no route chosen, nothing is attached and no navigation happens, and no error is
            // raised.
            if (mPostcard == null) return;

            // Attaching here rather than in each setter means the extra reflects every put call
            // made up to now.
            mPostcard.withSerializable(ContentDetailMultiplePostCard.DETAIL_MULTI_INTENT_MODEL, mDetailMultiIntentModel);

            // With no activity no result is requested; an activity without a callback starts for a
            // result with requestCode; otherwise the callback is passed along as well.
            if (null == activity) {
                mPostcard.navigation();
            } else if (null == callback) {
                mPostcard.navigation(activity, requestCode);
            } else {
                mPostcard.navigation(activity, requestCode, callback);
            }
        }

        public void build(@NonNull Context context) {
            // A null context returns silently; build(Context, NavigationCallback) repeats the
            // check for callers that reach it directly.
            if (context == null) return;
            build(context, null);
        }

        public void build(@NonNull Context context, NavigationCallback callback) {
            if (context == null) return;
            if (mPostcard == null) return;

            mPostcard.withSerializable(ContentDetailMultiplePostCard.DETAIL_MULTI_INTENT_MODEL, mDetailMultiIntentModel);

            // Without a callback the context-only overload is used; this path never takes a
            // request code.
            if (callback == null) {
                mPostcard.navigation(context);
            } else {
                mPostcard.navigation(context, callback);
            }
        }
    }

    public static class ToDoTargetType {
        /**
         * 分享
         */
        public static final String GO_TO_SHARE = "GO_TO_SHARE";
        /**
         * 打开播放列表弹窗
         */
        public static final String GO_TO_PLAY_LIST_DIALOG = "GO_TO_PLAY_LIST_DIALOG";
        /**
         * 打开霸屏播放列表弹窗
         */
        public static final String GO_TO_BOOK_PLAY_LIST_DIALOG = "GO_TO_BOOK_PLAY_LIST_DIALOG";
        /**
         * 打开评论列表
         */
        public static final String GO_TO_COMMENT_LIST = "GO_TO_COMMENT_LIST";
        /**
         * 打开飞饭播放列表弹窗
         */
        public static final String GO_TO_FEIFAN_PLAY_LIST_DIALOG = "GO_TO_FEIFAN_PLAY_LIST_DIALOG";
        /**
         * 去购买飞饭
         */
        public static final String GO_TO_BUY_FEIFAN = "GO_TO_BUY_FEIFAN";
    }

}

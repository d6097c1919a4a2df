/*
 * Intent subclass whose builder collects detail-page arguments in a DetailMultiIntentModel, then
 * in createIntent stores that model as one extra and chooses the target screen from the project
 * type. Setters change only the model, except putSource, which also writes SOURCE onto the intent
 * directly. The put*Param helpers set the project type together with the id fields that kind of
 * detail screen uses. createIntent should come last, since it attaches the model and picks the
 * class from whatever project type is set at that moment.
 */
package io.zaltevia.lib.basic;

import android.content.Context;
import android.content.Intent;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;

public class ContentDetailMultiIntent extends Intent {

    /**
     * SOURCE is written both as a top-level extra and inside the model, so a receiver can read it
     * either way.
     */
    public static final String SOURCE = "SOURCE";
    public static final String DETAIL_MULTI_INTENT_MODEL = "DETAIL_MULTI_INTENT_MODEL";

    /**
     * 进入详情页面后对应进行处理的动作
     */
    public static class ToDoTargetType {
        /**
         * Plain strings passed through putToDoTargetType, so the receiving screen has to match
         * exactly these values.
         */
        public static final String GO_TO_COMMENT_LIST = "GO_TO_COMMENT_LIST";
        public static final String GO_TO_SHARE = "GO_TO_SHARE";
        public static final String GO_TO_BUY_FEIFAN = "GO_TO_BUY_FEIFAN";
    }

    public static class Builder {

        private ContentDetailMultiIntent mIntent;
        /**
         * Gathers every argument; it is attached to the intent only inside createIntent.
         */
        private DetailMultiIntentModel mDetailMultiIntentModel;
        /**
         * Kept so that createIntent has a Context for setClass after the constructor has returned.
         */
        private final Context mContext;

        /**
         * The class set here is replaced in createIntent when the project type is one of the four
         * handled types; for any other type it remains the target.
         */
        public Builder(Context context, Class<?> cls) {
            mContext = context;
            mIntent = new ContentDetailMultiIntent();
            mDetailMultiIntentModel = new DetailMultiIntentModel();
            mIntent.setClass(context, cls);
        }

        /**
         * With no class given, the intent has a target only if createIntent picks one; a project
         * type outside the four cases leaves it without a component.
         */
        public Builder(Context context) {
            mContext = context;
            mIntent = new ContentDetailMultiIntent();
            mDetailMultiIntentModel = new DetailMultiIntentModel();
        }

        public ContentDetailMultiIntent createIntent() {
            try {
                // The model goes in before the class is chosen, so a failed class lookup still
                // leaves the intent carrying its arguments.
                mIntent.putExtra(DETAIL_MULTI_INTENT_MODEL, mDetailMultiIntentModel);
                //根据项目类型设置对应的详情页面
                switch (mDetailMultiIntentModel.getProjectType()) {
                    case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                        // Looked up by name at runtime, so a renamed or absent class raises
                        // ClassNotFoundException here rather than failing at compile time.
                        mIntent.setClass(mContext, Class.forName("io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity"));
                        break;
                    case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                        mIntent.setClass(mContext, ProgramProviderManager.getprogramDataProvider().getProgramDetailActivityClass());
                        break;
                    case ProjectResourceHelper.ProjectTypeValue.FIND:
                        mIntent.setClass(mContext, Class.forName("io.zaltevia.valmeto.module.find.ui.activity.FindDetailActivity"));
                        break;
                    case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                        mIntent.setClass(mContext, FeifanProviderManager.getFeifanDataProvider().getFeifanDetailActivityData());
                        break;
                }
            } catch (ClassNotFoundException e) {
                // After a failed lookup the stack trace is printed and the intent is still
                // returned, with its extras but with whatever class was set before, possibly none.
                e.printStackTrace();
            }
            return mIntent;
        }


        /**
         * 一级页面 有批量操作需要设置的
         *
         * @param mainBusinessTitle
         * @return
         */
        public Builder putMainBusinessTitle(String mainBusinessTitle) {
            mDetailMultiIntentModel.setMainBusinessTitle(mainBusinessTitle);
            return this;
        }


        public Builder putProgramId(long programId) {
            mDetailMultiIntentModel.setProgramId(programId);
            return this;
        }

        public Builder putAlbumId(long AlbumId) {
            mDetailMultiIntentModel.setAlbumId(AlbumId);
            return this;
        }

        public Builder putFragmentId(long FragmentId) {
            mDetailMultiIntentModel.setFragmentId(FragmentId);
            return this;
        }

        public Builder putBookId(long BookId) {
            mDetailMultiIntentModel.setBookId(BookId);
            return this;
        }

        public Builder putGoToReadType(boolean GoToReadType) {
            mDetailMultiIntentModel.setReadType(GoToReadType);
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

        public Builder putProjectType(int projectType) {
            mDetailMultiIntentModel.setProjectType(projectType);
            return this;
        }

        public Builder putResourceId(String resourceId) {
            mDetailMultiIntentModel.setResourceId(resourceId);
            return this;
        }

        /**
         * Writes the source twice: as the SOURCE extra right away, and into the model that
         * createIntent attaches later.
         */
        public Builder putSource(String source) {
            mIntent.putExtra(SOURCE, source);
            mDetailMultiIntentModel.setSource(source);
            return this;
        }

        public Builder putToDoTargetType(String toDoTargetType) {
            mDetailMultiIntentModel.setToDoTarget(toDoTargetType);
            return this;
        }

        /**
         * 课程详情页面跳转
         *
         * @param albumId    专辑ID
         * @param programId  课程ID
         * @param fragmentId 片段ID
         * @return
         */
        public Builder putProgramParam(long albumId, long programId, long fragmentId) {
            // Knowledge jumps set all three ids; the book and Feifan helpers below reuse the
            // fragment id field for their own single id.
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE).putAlbumId(albumId).putProgramId(programId).putFragmentId(fragmentId);
        }

        /**
         * 书籍详情页面跳转
         *
         * @param bookId 书籍的ID
         * @return
         */
        public Builder putBookParam(long bookId) {
            // The book id goes into the fragment id field, not through setBookId, so the book
            // detail screen reads it from there.
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).putFragmentId(bookId);
        }


        /**
         * 发现详情页面跳转
         *
         * @param resourceId 一级资源ID
         * @return
         */
        public Builder putFindParam(String resourceId) {
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).putResourceId(resourceId);
        }


        /**
         * 非凡详情页面跳转
         *
         * @param albumId
         * @return
         */
        public Builder putFeifanParam(long albumId) {
            // As in putBookParam, the album id is stored as the fragment id.
            return putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN).putFragmentId(albumId);
        }


        /**
         * 是否自动播放
         *
         * @param autoPlay 是否自动播放
         * @return
         */
        public Builder putAutoPlay(boolean autoPlay) {
            // Stored only in the model, not as the Album.AUTO_PLAY extra that AppLauncher's album
            // jump uses.
            mDetailMultiIntentModel.setAutoPlay(autoPlay);
            return this;
        }
    }
}

package io.zaltevia.valmeto.book;

import android.view.View;

import butterknife.BindView;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.R2;
import io.zaltevia.valmeto.api.HomePageABTestModel;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.BookCategoryResponseModel;
import io.zaltevia.lib.basic.model.BookMainBusinessModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.BookRankingModel;
import io.zaltevia.lib.basic.model.BookTitleModel;
import io.zaltevia.lib.basic.model.CourseRecommendModel;
import io.zaltevia.lib.basic.model.EditorRecommendModel;
import io.zaltevia.lib.basic.model.ExposureBindModel;
import io.zaltevia.lib.basic.model.ModuleModel;
import io.zaltevia.lib.basic.model.NewBookModel;
import io.zaltevia.lib.basic.model.RankingModel;
import io.zaltevia.lib.basic.model.ThemeBookListModel;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment for the book recommendation tab. It turns the overview and guess-you-like responses
 * into one flat list of rows for the recycler, following the module order given in the overview's
 * moduleList.
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate,BaseTestView<List<ExperimentGroupVO>>,NewSmallTargetContract.IView{
    private int interfaceLoadCount;

    /**
     * Row view types, kept parallel to mOverviewList. Every add to one list is paired with an add
     * to the other, so index i in both describes the same row.
     */
    private final List<Integer> mViewTypes = new ArrayList<>();
    /**
     * Row payloads, parallel to mViewTypes. Some entries are deliberately null: footer and spacer
     * rows, and modules whose data may be absent.
     */
    private final List<Object> mOverviewList = new ArrayList<>();
    private BookOverviewResponseModel mOverviewModel;
    private BookRandomLikeResponseModel mRandomLikeModel;
    private boolean mActivityAdd = false;

    /**
     * Scroll offset in pixels. getOverviewList compares it with 90dp to set mIsNeedSend.
     */
    private float mScrolledDostance = 0;
    private boolean mIsNeedSend = true;

    private int mCurrentSecond;

    private Timer mTimer;
    private TimerTask mTask;

    private Timer mTaskCardTimer;
    private TimerTask mTaskCardTask;

    /**
     * Modules that actually had data in the last rebuild. Modules skipped for empty data or by an
     * A/B switch are left out.
     */
    private List<ModuleModel> newModuleList;

    private HomePageABTestModel mRankCourseABTestModel;

    @BindView(R2.id.refresh_book_base_status_view)
    public LoadFailedView mLoadFailedView;

    @BindView(2131429855)
    public PtrFrameLayout mPtrFrame;

    @BindView(2131429894)
    public ExposureRecycleView mRecycler;

    private String mTabName;
    private String mGuessLikeModuleName;
    private String mRankingModuleName;
    private String mCourseRecommendModuleName;



    /**
     * Rebuilds both row lists from scratch. Nothing changes unless both responses are present and
     * moduleList is non-empty, because likedBookGroup reads mRandomLikeModel while every other
     * module reads mOverviewModel.
     */
    private void getOverviewList() {
        if (mOverviewModel == null || mRandomLikeModel == null || mOverviewModel.moduleList == null || mOverviewModel.moduleList.size() == 0) {
            return;
        }

        // The two branches together cover every value. mIsNeedSend ends up true only while the
        // list is scrolled less than 90dp.
        if (mScrolledDostance >= DensityUtil.dpToPx(getActivityContext(), 90)) {
            mIsNeedSend = false;
        } else if (mScrolledDostance < DensityUtil.dpToPx(getActivityContext(), 90)) {
            mIsNeedSend = true;
        }
        interfaceLoadCount = 0;
        mActivityAdd = false;
        mOverviewList.clear();
        mViewTypes.clear();

        // Timers from the previous build are stopped. A cancelled java.util.Timer cannot schedule
        // tasks again, so any later countdown needs a new Timer and TimerTask.
        mCurrentSecond = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }

        if (mTaskCardTimer != null) {
            mTaskCardTimer.cancel();
        }
        if (mTaskCardTask != null) {
            mTaskCardTask.cancel();
        }

        // newModuleList must already exist before this runs. It is cleared here and refilled in
        // the same order as the rows.
        newModuleList.clear();
        // position is the index in the server's moduleList, counting null and skipped modules.
        // Exposure module positions can therefore have gaps: if module 1 is null, the next module
        // is still reported at position 2.
        for (int position = 0; position < mOverviewModel.moduleList.size(); position++) {
            ModuleModel moduleModel = mOverviewModel.moduleList.get(position);
            if (moduleModel == null) {
                continue;
            }
            String moduleName = moduleModel.name;
            String moduleType = moduleModel.keyWord;

            // keyWord must be non-null, because a switch on a null String throws
            // NullPointerException. An unknown keyWord falls to default and adds no rows.
            switch (moduleModel.keyWord) {
                case "banners": {
                    List<BannerResponseModel> bannerResponseModelList = mOverviewModel.banners;
                    if (bannerResponseModelList != null && bannerResponseModelList.size() != 0) {
                        mOverviewList.add(mOverviewModel.banners);
                        mViewTypes.add(0);
                        newModuleList.add(moduleModel);
                    }

                    break;
                }
                case "advertBanners": {
                    // The row is added even when advertBanners is null, so the type 22 row must
                    // cope with null data. Only newModuleList depends on the value being present.
                    mOverviewList.add(mOverviewModel.advertBanners);
                    mViewTypes.add(22);

                    if (mOverviewModel.advertBanners != null) {
                        newModuleList.add(moduleModel);
                    }
                    break;
                }

                case "mainBusiness": {
                    List<BookMainBusinessModel> bookMainBusinessModelList = mOverviewModel.mainBusiness;
                    if (bookMainBusinessModelList != null && bookMainBusinessModelList.size() != 0) {
                        mOverviewList.add(mOverviewModel.mainBusiness);
                        mViewTypes.add(1);
                        newModuleList.add(moduleModel);
                    }

                    break;
                }
                case "cardTaskInfoResp": {
                    // As with advertBanners, the type 19 row is added even for a null payload.
                    mOverviewList.add(mOverviewModel.cardTaskInfoResp);
                    mViewTypes.add(19);
                    // This writes 4 to the same per-user preference key that newUserBookList sets
                    // to 3. If both modules are present, whichever comes later in moduleList wins.
                    SharePreferencesUtil.getInstance().putInt(getActivityContext(), "zaltevia_normal",
                            "SP_32_" + getUserId(),
                            4);

                    if (mOverviewModel.cardTaskInfoResp != null) {
                        newModuleList.add(moduleModel);
                    }
                    break;
                }
                case "editorRecommend": {
                    List<EditorRecommendModel> editorRecommendModelList = mOverviewModel.editorRecommend;
                    if (editorRecommendModelList != null && !editorRecommendModelList.isEmpty()) {
                        newModuleList.add(moduleModel);
                        // A type 14 title row goes before the items. Its exposure data uses the
                        // module name and module position.
                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, "",
                                getExposureBindBookTitleModel(moduleModel.name, position)));
                        mViewTypes.add(14);
                        for (int index = 0; index < mOverviewModel.editorRecommend.size(); index++) {
                            EditorRecommendModel editorRecommendModel = mOverviewModel.editorRecommend.get(index);
                            // The first item has no divider line, and every later item shows one.
                            editorRecommendModel.setPosition(index);
                            editorRecommendModel.setShowLine(index != 0);
                            ExposureBindModel exposureBindModel = new ExposureBindModel();
                            exposureBindModel.setExposureCategory(mTabName);
                            exposureBindModel.setExposureResourceType(0);
                            exposureBindModel.setBookId(editorRecommendModel.getBookId());
                            exposureBindModel.setBookName(editorRecommendModel.getBookName());
                            exposureBindModel.setResourcePosition(index);

                            exposureBindModel.setModuleName(moduleModel.name);
                            exposureBindModel.setModulePosition(position);

                            editorRecommendModel.setExposureBindModel(exposureBindModel);

                            mOverviewList.add(editorRecommendModel);
                            mViewTypes.add(12);
                        }
                    }

                    break;
                }

                case "recentNewBooks": {
                    BookCategoryResponseModel recentNewBooks = mOverviewModel.recentNewBooks;
                    if (recentNewBooks != null) {
                        List<BookModel> categoryBooks = recentNewBooks.categoryBooks;
                        // The books are tagged one by one, but the whole list goes in as a single
                        // type 23 row. bookBeanPosition counts only non-null books, so null
                        // entries do not leave gaps in the positions.
                        if (categoryBooks != null && categoryBooks.size() != 0) {
                            newModuleList.add(moduleModel);
                            mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.play_all),
                                    getExposureBindBookTitleModel(moduleModel.name, position)));
                            mViewTypes.add(14);
                            int bookBeanPosition = 0;
                            for (BookModel bookBean : mOverviewModel.recentNewBooks.categoryBooks) {
                                if (bookBean != null) {
                                    bookBean.key = moduleType;
                                    bookBean.moduleName = moduleName;
                                    bookBean.position = bookBeanPosition;
                                    // type separates the sources that share this row layout: 1 for
                                    // recent new books, 2 for guess-you-like, 3 for free books.
                                    bookBean.type = 1;
                                    ExposureBindModel model = new ExposureBindModel();
                                    model.setExposureCategory(mTabName);
                                    model.setExposureResourceType(0);
                                    model.setBookId(bookBean.id);
                                    model.setBookName(bookBean.title);
                                    model.setResourcePosition(bookBeanPosition);

                                    model.setModuleName(moduleModel.name);
                                    model.setModulePosition(position);
                                    bookBean.exposureBindModel = model;
                                    bookBeanPosition++;
                                }
                            }
                            mOverviewList.add(mOverviewModel.recentNewBooks.categoryBooks);
                            mViewTypes.add(23);
                        }
                    }
                    break;
                }

                case "newBooks": {
                    NewBookModel newBookModel = mOverviewModel.newBooks;
                    if (newBookModel != null) {
                        List<BookModel> newBooks = newBookModel.newBooks;
                        if (newBooks != null && newBooks.size() != 0) {
                            newModuleList.add(moduleModel);
                            // Only the first new book is shown. If it is null, the module is still
                            // recorded in newModuleList but adds no rows at all.
                            BookModel item = mOverviewModel.newBooks.newBooks.get(0);
                            if (item != null) {
                                // The title's right-hand text is the subtitle from the response,
                                // not a fixed string.
                                mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, mOverviewModel.newBooks.subTitle,
                                        getExposureBindBookTitleModel(moduleModel.name, position)));
                                mViewTypes.add(14);
                                item.key = moduleType;
                                item.position = 0;
                                ExposureBindModel model = new ExposureBindModel();
                                model.setExposureCategory(mTabName);
                                model.setExposureResourceType(0);
                                model.setBookId(item.id);
                                model.setBookName(item.title);
                                model.setResourcePosition(0);

                                model.setModuleName(moduleModel.name);
                                model.setModulePosition(position);
                                item.exposureBindModel = model;
                                mOverviewList.add(item);
                                mViewTypes.add(8);
                            }
                        }
                    }

                    break;
                }
                case "freeBooks": {
                    List<BookModel> bookModelList = mOverviewModel.freeBooks;
                    if (bookModelList != null && bookModelList.size() != 0) {
                        newModuleList.add(moduleModel);
                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.play_all),
                                getExposureBindBookTitleModel(moduleModel.name, position)));
                        mViewTypes.add(14);
                        if (mOverviewModel.freeBooks != null && !mOverviewModel.freeBooks.isEmpty()) {
                            int bookBeanPosition = 0;
                            for (BookModel bookBean : mOverviewModel.freeBooks) {
                                if (bookBean != null) {
                                    bookBean.key = moduleType;
                                    bookBean.moduleName = moduleName;
                                    bookBean.type = 3;
                                    ExposureBindModel model = new ExposureBindModel();
                                    model.setExposureCategory(mTabName);
                                    model.setExposureResourceType(0);
                                    model.setBookId(bookBean.id);
                                    model.setBookName(bookBean.title);
                                    model.setResourcePosition(bookBeanPosition);

                                    model.setModuleName(moduleModel.name);
                                    model.setModulePosition(position);
                                    bookBean.exposureBindModel = model;
                                    bookBeanPosition++;
                                }
                            }
                            // As with recentNewBooks, the annotated list becomes one type 24 row.
                            mOverviewList.add(mOverviewModel.freeBooks);
                            mViewTypes.add(24);
                        }
                    }
                    break;
                }
                case "courseRecommend": {
                    // When the A/B test puts courseModule in group "b", the course module is
                    // hidden entirely. The break leaves the switch before any row is added.
                    if (mRankCourseABTestModel != null) {
                        String courseModule = mRankCourseABTestModel.courseModule;
                        if ("b".equals(courseModule))
                            break;
                    }

                    List<CourseRecommendModel> courseRecommendModelList = mOverviewModel.courseRecommend;
                    if (courseRecommendModelList != null && courseRecommendModelList.size() != 0) {
                        newModuleList.add(moduleModel);

                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.home_page_all),
                                getExposureBindBookTitleModel(moduleModel.name, position)));
                        mViewTypes.add(14);
                            int bookBeanPosition = 0;
                            for (CourseRecommendModel model : mOverviewModel.courseRecommend) {

                                if (model != null) {
                                    model.isShowLine = bookBeanPosition != 0;
                                    model.moduleName = moduleName;
                                    ExposureBindModel exposureBindModel = new ExposureBindModel();
                                    exposureBindModel.setExposureCategory(mTabName);
                                    exposureBindModel.setExposureResourceType(2);
                                    exposureBindModel.setModuleName(moduleName);
                                    exposureBindModel.setCourseId(model.id);
                                    exposureBindModel.setCourseName(model.name);
                                    exposureBindModel.setResourcePosition(bookBeanPosition);
                                    exposureBindModel.setModulePosition(position);

                                    model.exposureBindModel = exposureBindModel;
                                }
                                // The counter also advances for null entries, and null entries are
                                // still added as type 25 rows. Resource positions therefore match
                                // list indexes.
                                bookBeanPosition++;
                                mOverviewList.add(model);
                                mViewTypes.add(25);
                            }
                        // The name is remembered only when the course module was actually shown.
                        mCourseRecommendModuleName = moduleName;
                    }
                    break;
                }

                case "exclusiveBook": {
                    // The type 17 row is added even when exclusiveBook is null.
                    mOverviewList.add(mOverviewModel.exclusiveBook);
                    mViewTypes.add(17);
                    if (mOverviewModel.exclusiveBook != null) {
                        newModuleList.add(moduleModel);
                    }

                    break;
                }

                case "bookList": {
                    if (mOverviewModel.bookList == null) {
                        break;
                    }
                    // A non-null but empty bookList still gets its title row. The break that
                    // follows only skips the item rows.
                    newModuleList.add(moduleModel);
                    mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.home_page_all),
                            getExposureBindBookTitleModel(moduleModel.name, position)));
                    mViewTypes.add(14);
     
                    if (mOverviewModel.bookList.size() == 0) {
                        break;
                    }

                    int bookBeanPosition = 0;
                    // Each theme list becomes its own type 11 row, and every element must be
                    // non-null here.
                    for (ThemeBookListModel model : mOverviewModel.bookList) {
                        model.key = moduleType;
                        model.position = bookBeanPosition;
                        model.isShowLine = bookBeanPosition != 0;

                        ExposureBindModel exposureBindModel = new ExposureBindModel();
                        exposureBindModel.setExposureCategory(mTabName);
                        exposureBindModel.setExposureResourceType(1);
                        exposureBindModel.setBookListId(model.id);
                        exposureBindModel.setBookListName(model.resListTitle);
                        exposureBindModel.setResourcePosition(bookBeanPosition);

                        exposureBindModel.setModuleName(moduleModel.name);
                        exposureBindModel.setModulePosition(position);
                        model.exposureBindModel = exposureBindModel;
                        bookBeanPosition++;
                        mOverviewList.add(model);
                        mViewTypes.add(11);
                    }
                    break;
                }
                case "likedBookGroup": {
                    // Unlike the other modules, this one reads from the random-like response, not
                    // from the overview.
                    List<BookModel> bookModelList = mRandomLikeModel.books;
                    if (bookModelList != null && bookModelList.size() != 0) {
                        newModuleList.add(moduleModel);
                        //猜你喜欢
                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, getResources().getString(R.string.play_all),
                                getExposureBindBookTitleModel(moduleModel.name, position)));
                        mViewTypes.add(14);
                        int bookBeanPosition = 0;
                        for (BookModel bookBean : mRandomLikeModel.books) {
                            if (bookBean != null) {
                                bookBean.key = moduleType;
                                bookBean.moduleName = moduleName;
                                bookBean.position = bookBeanPosition;
                                bookBean.type = 2;
                                ExposureBindModel model = new ExposureBindModel();
                                model.setExposureCategory(mTabName);
                                model.setExposureResourceType(0);
                                model.setBookId(bookBean.id);
                                model.setBookName(bookBean.title);
                                model.setResourcePosition(bookBeanPosition);

                                model.setModuleName(moduleModel.name);
                                model.setModulePosition(position);
                                bookBean.exposureBindModel = model;
                                bookBeanPosition++;
                            }
                        }
                        mOverviewList.add(mRandomLikeModel.books);
                        mViewTypes.add(23);

                        // A type 6 row with no data follows the guess-you-like list.
                        mOverviewList.add(null);
                        mViewTypes.add(6);
                        mGuessLikeModuleName = moduleName;
                    }
                    break;
                }
                case "rankingGroups": {

                    List<BookRankingModel> bookRankingModelList = mOverviewModel.rankingGroups;
                    if (bookRankingModelList != null && bookRankingModelList.size() != 0) {

                        newModuleList.add(moduleModel);
                        if (mRankCourseABTestModel != null) {
                            String rankModule = mRankCourseABTestModel.rankModule;
                            if ("b".equals(rankModule)) {
                                // In A/B group "b", a two-group ranking is cut to its first group.
                                // This changes the response in place, so rebuilding from the same
                                // response keeps one group and nothing else is removed.
                                if (2 == mOverviewModel.rankingGroups.size()) {
                                    mOverviewModel.rankingGroups.remove(1);
                                }
                            }
                        }

                        //当只有一个榜单则文字显示为全部
                        String appendName = "";
                        // With exactly one ranking group the title gets the play-all text.
                        // Otherwise appendName stays an empty string.
                        if (1 == mOverviewModel.rankingGroups.size()) {
                            appendName = getResources().getString(R.string.play_all);
                        }
                        //榜单
                        mOverviewList.add(new BookTitleModel(moduleModel.name, moduleModel.keyWord, appendName,
                                getExposureBindBookTitleModel(moduleModel.name + "-樊登讲书", position)));
                        mViewTypes.add(14);

                        List<BookRankingModel> rankingGroups = mOverviewModel.rankingGroups;
                        for (BookRankingModel heatValBean : rankingGroups) {
                            if (heatValBean != null && heatValBean.rankList != null && heatValBean.rankList.size() != 0) {

                                for (int i = 0; i < heatValBean.rankList.size(); i++) {
                                    RankingModel item = heatValBean.rankList.get(i);
                                    if (item != null) {
                                        ExposureBindModel exposureBindModel = new ExposureBindModel();
                                        exposureBindModel.setExposureCategory(mTabName);
                                        // Groups whose rankType.type is 2 are reported as courses,
                                        // with resource type 2 and a "-课程" module suffix. All
                                        // other groups are reported as books, with a "-樊登讲书"
                                        // suffix.
                                        if (heatValBean.rankType != null && 2 == heatValBean.rankType.type) {
                                            exposureBindModel.setExposureResourceType(2);
                                            exposureBindModel.setModuleName(moduleName + "-课程");
                                        } else {
                                            exposureBindModel.setExposureResourceType(0);
                                            exposureBindModel.setModuleName(moduleName + "-樊登讲书");
                                        }


                                        exposureBindModel.setBookId(item.id);
                                        exposureBindModel.setBookName(item.name);
                                        // i is the index in rankList, including null items, so
                                        // skipped nulls leave gaps in the positions.
                                        exposureBindModel.setResourcePosition(i);

                                        exposureBindModel.setModulePosition(position);

                                        item.exposureBindModel = exposureBindModel;
                                        item.moduleName = moduleName;
                                    }
                                }
                            }
                        }

                        // All ranking groups are handed over as one type 16 row.
                        mOverviewList.add(rankingGroups);
                        mViewTypes.add(16);

                        // This size check runs after the A/B trim. A two-group ranking in group
                        // "b" therefore also gets the extra type 27 row.
                        if (1 == rankingGroups.size()) {
                            mOverviewList.add(null);
                            mViewTypes.add(27);
                        }
                        // Set only when the ranking module produced rows.
                        mRankingModuleName = moduleName;
                    }
                    break;
                }
                case "categories": {
                    List<BookCategoryResponseModel> bookCategoryResponseModelList = mOverviewModel.categories;
                    if (bookCategoryResponseModelList != null && bookCategoryResponseModelList.size() != 0) {
                        newModuleList.add(moduleModel);
                        int categoryPosition = 0;
                        BookTitleModel bookTitleModel;
                        // Each category gets its own type 13 title row, and its books get separate
                        // type 26 rows. Both category and category.categoryBooks must be non-null,
                        // because the for-each dereferences them.
                        for (BookCategoryResponseModel category : mOverviewModel.categories) {

                            //分类标题
                            mOverviewList.add(bookTitleModel = new BookTitleModel(category.name, moduleType, getResources().getString(R.string.home_page_all),
                                    moduleModel.name,
                                    category.descript,
                                    category.id,
                                    categoryPosition == 0,
                                    category.skuType,
                                    category.name + "-全部",
                                    getExposureBindBookTitleModel(category.name, position)));
                            // Only the first category's title is flagged with categoryPosition ==
                            // 0. bookBeanPosition restarts at 0 for each category.
                            mViewTypes.add(13);
                            int bookBeanPosition = 0;
                            for (BookModel bookBean : category.categoryBooks) {
                                if (bookBean != null) {
                                    bookBean.key = moduleType;
                                    bookBean.position = bookBeanPosition;
                                    bookBean.categoryName = category.name;
                                    bookBean.isShowLine = bookBeanPosition != 0;

                                    ExposureBindModel exposureBindModel = new ExposureBindModel();
                                    exposureBindModel.setExposureCategory(mTabName);
                                    exposureBindModel.setExposureResourceType(0);
                                    exposureBindModel.setBookId(bookBean.id);
                                    exposureBindModel.setBookName(bookBean.title);
                                    exposureBindModel.setResourcePosition(bookBeanPosition);
                                    // Exposure module names use the category, for example "分类推荐-"
                                    // + category.name, rather than the module's own name.
                                    exposureBindModel.setModuleName("分类推荐-" + category.name);
                                    exposureBindModel.setModulePosition(position);

                                    bookBean.exposureBindModel = exposureBindModel;
                                    mOverviewList.add(bookBean);
                                    mViewTypes.add(26);
                                    bookBeanPosition++;
                                }
                            }
                            categoryPosition++;
                        }
                    }

                    break;
                }
                case "newUserBookList": {

                    // The type 18 row is added even when newUserBookList is null.
                    mOverviewList.add(mOverviewModel.newUserBookList);
                    mViewTypes.add(18);   // newUserBookList
                    // This writes 3 to the same key the card-task module sets to 4, and the later
                    // module in moduleList wins.
                    SharePreferencesUtil.getInstance().putInt(getActivityContext(),
                            "zaltevia_normal",
                            "SP_32_" + getUserId(),
                            3);

                    if (mOverviewModel.newUserBookList != null) {
                        newModuleList.add(moduleModel);
                    }
                }
                break;
                default: {
                    break;
                }
            }
        }

        // A trailing type 7 row with no data is always added. After any rebuild that gets this
        // far, the list is never empty.
        mOverviewList.add(null);
        mViewTypes.add(7);

        // The failure view is hidden before the refreshed rows are posted. The refresh and
        // load-more indicators are stopped last.
        mLoadFailedView.setVisibility(View.GONE);
        postRefreshBook();

        // The views are null-checked before use, so this method does not fail if they are not
        // bound.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        if (mRecycler != null) {
            mRecycler.onLoadComplete();
        }
    }

}

/*
 * Shows search-as-you-type suggestions for a keyword. setKeyWord clears the list, stores the
 * keyword and, 100 ms later, asks the presenter for suggestions; the presenter answers through
 * onResponseSearchAssociation or onFailSearchAssociation. A response is flattened into one list of
 * SearchUnitItem rows, with a title row of type 0 before each non-empty category, in an order
 * chosen by mCurrentMode. The adapter uses each item's type both to pick a layout and to pick a
 * binder. A row click records history and notifies the listener when one is set, logs analytics,
 * opens the matching detail screen and reports the click. When there are no results, a panel
 * offering to search the keyword is shown, and clicking it passes the keyword back to the
 * listener.
 */
package io.zaltevia.app.search.fragment.searchassociation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.search.R;
import io.zaltevia.app.search.R2;
import io.zaltevia.app.search.activity.searchunit.SearchUnitActivity;
import io.zaltevia.app.search.model.SearchAssociationModel;
import io.zaltevia.app.search.model.SearchBookModel;
import io.zaltevia.app.search.model.SearchBookPackgeModel;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchEbookModel;
import io.zaltevia.app.search.model.SearchFindModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.app.search.model.SearchUnitItem;
import io.zaltevia.app.search.model.SearchUserModel;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * description:搜索联想界面
 */

@Route(path = "/search/SearchAssociationFragment")
public class SearchAssociationFragment extends SkeletonBaseFragment implements SearchAssociationContract.SearchAssociationView {


    /**
     * Created in onCreateView, after the views are bound; the delayed request in setKeyWord checks
     * it for null because setKeyWord can run before the view exists.
     */
    private SearchAssociationPresenter mPresenter;
    /**
     * Holds the flattened suggestion rows; built in initView, so it is null until onCreateView has
     * run.
     */
    private MultiQuickAdapter<SearchUnitItem> mAdapter;
    @BindView(R2.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R2.id.tv_no_data)
    public AppCompatTextView mTvNoData;


    @BindView(R2.id.cl_no_data)
    public ConstraintLayout mClNoData;

    /**
     * Filled from the "mode" argument by the generated injector. It picks the section order in
     * onResponseSearchAssociation and is passed to SearchUtil.getSource in every analytics call;
     * only 1, 3 and 4 have their own order, and any other value uses the default order.
     */
    @Autowired(name = "mode")
    public int mCurrentMode = 1;

    /**
     * The last keyword given to setKeyWord. It is used for the request, the analytics calls, the
     * detail intents and the no-data panel text.
     */
    private String mKeyWord;

    /**
     * Optional. When it is null, row clicks skip adding to search history and skip
     * onClickJumpContent, but they still navigate and log analytics.
     */
    private SearchUtil.OnEventListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_layout_search_association, null);
        // Binding has to happen before initView, because initView uses mRecycler.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initPresenter();
        return view;
    }

    private void initPresenter() {
        mPresenter = new SearchAssociationPresenter(this);
    }


    private void initView() {
        // The item type doubles as the view type. Types 1 to 5 and 7 share one row layout, 0 is a
        // section title and 8 is a user row; any other value, such as 6, falls back to empty_view.
        MultiItemTypeSupport multiItemTypeSupport = new MultiItemTypeSupport<SearchUnitItem>() {
            @Override
            public int getLayoutId(int itemViewType) {
                int layoutId = R.layout.empty_view;
                switch (itemViewType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        layoutId = R.layout.item_search_association;
                        break;
                    case 0:
                        layoutId = R.layout.item_search_association_title;
                        break;
                    case 8:
                        layoutId = R.layout.item_search_user;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, SearchUnitItem searchUnitItem) {
                return searchUnitItem.getType();
            }
        };
        // Rows from different categories share one recycled layout, so each binder below sets
        // every visibility it depends on explicitly.
        mAdapter = new MultiQuickAdapter<SearchUnitItem>(getActivityContext(), multiItemTypeSupport) {

            @Override
            public void convert(BaseAdapterHelper helper, SearchUnitItem item) {
                // Dispatches on the same type codes that getLayoutId uses. A type with no branch
                // here, such as 6, is left unbound.
                if (item.getType() == 0) {
                    initItemTitle(helper, item);
                } else if (item.getType() == 1) {
                    initBookView(helper, item);
                } else if (item.getType() == 5) {
                    //图文
                    initFindView(helper, item);
                } else if (item.getType() == 3) {
                    initAlbum(helper, item);
                } else if (item.getType() == 7) {
                    initCamp(helper, item);
                } else if (item.getType() == 4) {
                    initThemeBookList(helper, item);
                } else if (item.getType() == 2) {
                    initEBookList(helper, item);
                } else if (item.getType() == 8) {
                    initUserList(helper, item);
                }

            }

        };
        mAdapter.setLoadingLayoutShowStatus(1);
        // A vertical LinearLayoutManager shows the mixed title and content rows as a single list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(mAdapter);
    }


    /**
     * Adds nothing, not even the title, when the book list is null or empty. Otherwise it adds the
     * "听书" title, then one type-1 row per book, each with a 1-based position and the list size.
     * For example, 3 books give positions 1, 2 and 3, each with a count of 3, and these two
     * numbers are reported in the click analytics.
     */
    private void addBookList(@NonNull List<SearchUnitItem> list, @NonNull SearchAssociationModel mModel) {
        if (mModel != null) {
            if (mModel.getBooks() != null && mModel.getBooks().size() > 0) {
                list.add(new SearchUnitItem(0, "听书"));
                List<SearchBookModel> bookModelList = mModel.getBooks();
                for (int i = 0; i < bookModelList.size(); i++) {
                    SearchBookModel searchBookModel = bookModelList.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(1, searchBookModel);
                    searchUnitItem.setPositionInModel(i + 1);
                    searchUnitItem.setModelAllCount(bookModelList.size());
                    list.add(searchUnitItem);
                }
            }
        }
    }


    /**
     * Same pattern as addBookList for courses: a "课程" title, then type-3 rows with 1-based
     * positions and the total count.
     */
    private void addAlbumList(@NonNull List<SearchUnitItem> list, @NonNull SearchAssociationModel mModel) {
        if (mModel != null) {
            if (mModel.getKnowledgeRes() != null && mModel.getKnowledgeRes().size() > 0) {
                list.add(new SearchUnitItem(0, "课程"));
                List<SearchKnowledgeModel> knowledgeModelList = mModel.getKnowledgeRes();
                for (int i = 0; i < knowledgeModelList.size(); i++) {
                    SearchKnowledgeModel searchBookModel = knowledgeModelList.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(3, searchBookModel);
                    searchUnitItem.setPositionInModel(i + 1);
                    searchUnitItem.setModelAllCount(knowledgeModelList.size());
                    list.add(searchUnitItem);
                }
            }
        }
    }

    /**
     * Same pattern for camps: a "训练营" title, then type-7 rows carrying their position and total.
     */
    private void addCampList(@NonNull List<SearchUnitItem> list, @NonNull SearchAssociationModel mModel) {
        if (mModel.getCamps() != null && !mModel.getCamps().isEmpty()) {
            list.add(new SearchUnitItem(0, "训练营"));
            List<SearchCampModel> campList = mModel.getCamps();
            for (int i = 0; i < campList.size(); i++) {
                SearchCampModel campModel = campList.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(7, campModel);
                searchUnitItem.setPositionInModel(i + 1);
                searchUnitItem.setModelAllCount(campList.size());
                list.add(searchUnitItem);
            }
        }
    }


    /**
     * Same pattern for image-text content: a "图文" title, then type-5 rows.
     */
    private void addFindList(@NonNull List<SearchUnitItem> list, @NonNull SearchAssociationModel mModel) {
        if (mModel != null) {
            if (mModel.getDiscovers() != null && mModel.getDiscovers().size() > 0) {
                list.add(new SearchUnitItem(0, "图文"));
                List<SearchFindModel> findModelList = mModel.getDiscovers();
                for (int i = 0; i < findModelList.size(); i++) {
                    SearchFindModel searchFindModel = findModelList.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(5, searchFindModel);
                    searchUnitItem.setPositionInModel(i + 1);
                    searchUnitItem.setModelAllCount(findModelList.size());
                    list.add(searchUnitItem);
                }
            }
        }
    }


    /**
     * Same pattern for e-books: a "电子书" title, then type-2 rows.
     */
    private void addEBookList(@NonNull List<SearchUnitItem> list, @NonNull SearchAssociationModel mModel) {
        if (mModel != null) {
            if (mModel.geteBooks() != null && mModel.geteBooks().size() > 0) {
                list.add(new SearchUnitItem(0, "电子书"));
                List<SearchEbookModel> searchEbookModelList = mModel.geteBooks();
                for (int i = 0; i < searchEbookModelList.size(); i++) {
                    SearchEbookModel searchEbookModel = searchEbookModelList.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(2, searchEbookModel);
                    searchUnitItem.setPositionInModel(i + 1);
                    searchUnitItem.setModelAllCount(searchEbookModelList.size());
                    list.add(searchUnitItem);
                }
            }
        }
    }


    /**
     * Same pattern for book packages: a "书单" title, then type-4 rows. The package's own type
     * decides the click target in initThemeBookList.
     */
    private void addThemeBookList(@NonNull List<SearchUnitItem> list, @NonNull SearchAssociationModel mModel) {
        if (mModel != null) {
            if (mModel.getBookPackages() != null && mModel.getBookPackages().size() > 0) {
                list.add(new SearchUnitItem(0, "书单"));
                List<SearchBookPackgeModel> packgeModelList = mModel.getBookPackages();
                for (int i = 0; i < packgeModelList.size(); i++) {
                    SearchBookPackgeModel packgeModel = packgeModelList.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(4, packgeModel);
                    searchUnitItem.setPositionInModel(i + 1);
                    searchUnitItem.setModelAllCount(packgeModelList.size());
                    list.add(searchUnitItem);
                }
            }
        }
    }

    /**
     * Same pattern for users: a "用户" title, then type-8 rows, which use the separate user layout.
     */
    private void addUserList(@NonNull List<SearchUnitItem> list, @NonNull SearchAssociationModel mModel) {
        if (mModel != null) {
            if (mModel.getPgcUsers() != null && mModel.getPgcUsers().size() > 0) {
                list.add(new SearchUnitItem(0, "用户"));
                List<SearchUserModel> userModels = mModel.getPgcUsers();
                for (int i = 0; i < userModels.size(); i++) {
                    SearchUserModel userModel = userModels.get(i);
                    SearchUnitItem searchUnitItem = new SearchUnitItem(8, userModel);
                    searchUnitItem.setPositionInModel(i + 1);
                    searchUnitItem.setModelAllCount(userModels.size());
                    list.add(searchUnitItem);
                }
            }
        }
    }

    /**
     * Image-text rows show only the highlighted title. Play count, author and spacer are hidden,
     * and the title and author width balancing is not applied.
     */
    private void initFindView(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchFindModel searchBookModel = (SearchFindModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()))
                .setVisible(R.id.tv_play_count, false)
                .setVisible(R.id.tv_author, false)
                .setVisible(R.id.view_space, false);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // History is recorded only when a listener is set, together with the jump
                    // notification.
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                // The total count and 1-based position come from the add*List step, so the
                // analytics reflect the item's place within its own category and not its position
                // in the adapter.
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "发现",
                        SearchUtil.realName(searchBookModel.getTitle()),
                        StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())), StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));

                startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putSource("FROM_SEARCH")
                        .putPreName(mKeyWord)
                        .putResourceId(searchBookModel.getId())
                        .createIntent());
                // The first argument matches the item type, 5; the second is a sub-type, and -1
                // means the category has none.
                SearchUtil.uploadSearchClick(5, -1, StringUtil.makeSafe(searchBookModel.getId()));
            }
        });
    }

    /**
     * The author slot shows the speaker followed by "解读", or an empty string when there is no
     * speaker.
     */
    private void initBookView(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchBookModel searchBookModel = (SearchBookModel) item.getData();
        String action = StringUtil.isNotEmpty(searchBookModel.getSpeaker()) ? searchBookModel.getSpeaker() + "解读" : "";
        helper.setVisible(R.id.tv_author, true);
        // A read count of zero hides both the count and its spacer. Because the row is recycled,
        // both branches set visibility explicitly.
        if (searchBookModel.getReadCount() == 0) {
            helper.setVisible(R.id.tv_play_count, false);
            helper.setVisible(R.id.view_space, false);
        } else {
            helper.setVisible(R.id.tv_play_count, true)
                    .setVisible(R.id.view_space, true)
                    .setText(R.id.tv_play_count, SearchUnitActivity.getCountString(searchBookModel.getReadCount()) + "播放量");
        }
        // Lets the title and speaker share the row's width; see setNameAndTitleRelation.
        setNameAndTitleRelation(helper, item, action, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "听书",
                        SearchUtil.realName(searchBookModel.getTitle()),
                        StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())), StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                // Book type 2 opens the FEIFAN project type and reports sub-type 2. Every other
                // book type opens BOOK_365 and reports sub-type 1. Both open the reading view by
                // fragment id.
                if (searchBookModel.getBookType() == 2) {
                    startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                            .putFragmentId(searchBookModel.getFragmentId())
                            .putGoToReadType(true)
                            .putSource("FROM_SEARCH")
                            .putPreName(mKeyWord)
                            .createIntent());
                    SearchUtil.uploadSearchClick(1, 2, StringUtil.makeSafe(searchBookModel.getId()));
                } else {
                    startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                            .putFragmentId(searchBookModel.getFragmentId())
                            .putGoToReadType(true)
                            .putSource("FROM_SEARCH")
                            .putPreName(mKeyWord)
                            .createIntent());
                    SearchUtil.uploadSearchClick(1, 1, StringUtil.makeSafe(searchBookModel.getId()));
                }
            }
        });
    }


    /**
     * Course rows use the speaker as the author text and label a non-zero count with "用户在读".
     */
    private void initAlbum(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchKnowledgeModel searchBookModel = (SearchKnowledgeModel) item.getData();
        String speaker = searchBookModel.getSpeaker();
        helper.setVisible(R.id.tv_author, true);
        if (searchBookModel.getReadCount() == 0) {
            helper.setVisible(R.id.tv_play_count, false);
            helper.setVisible(R.id.view_space, false);
        } else {
            helper.setVisible(R.id.tv_play_count, true)
                    .setVisible(R.id.view_space, true)
                    .setText(R.id.tv_play_count, SearchUnitActivity.getCountString(Long.valueOf(searchBookModel.getReadCount())) + "用户在读");
        }
        setNameAndTitleRelation(helper, item, speaker, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "课程",
                        SearchUtil.realName(searchBookModel.getTitle()),
                        StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())), StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                // The course id is parsed from its string form with Long.valueOf, and the
                // application context is used for the launch.
                AppLauncher.albumDetailActivity(BaseLibApplication.getApplication(), Long.valueOf(searchBookModel.getId()), "FROM_SEARCH", null, mKeyWord);
                SearchUtil.uploadSearchClick(3, -1, StringUtil.makeSafe(searchBookModel.getId()));
            }
        });
    }


    /**
     * Reads the data through getTypedData, whereas the other binders cast getData.
     */
    private void initCamp(BaseAdapterHelper helper, final SearchUnitItem item) {
        final SearchCampModel mInfo = (SearchCampModel) item.getTypedData();
        helper.setVisible(R.id.tv_play_count, false)
                .setVisible(R.id.tv_author, false)
                .setVisible(R.id.view_space, false)
                .setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(mInfo.getTitle()));
        // The click logic lives in jumpToCampDetail instead of an anonymous listener.
        helper.getConvertView().setOnClickListener(v -> jumpToCampDetail(mInfo, item, v));
    }

    /**
     * Unlike the other rows, this reports the search click before navigating. The camp id is an
     * int and is boxed for the report.
     */
    private void jumpToCampDetail(SearchCampModel mInfo, SearchUnitItem item, View v) {
        if (mListener != null) {
            SearchUtil.addToSearchHistory(mInfo.getTitle());
            mListener.onClickJumpContent();
        }
        SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "训练营",
                SearchUtil.realName(mInfo.getTitle()),
                StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())), StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
        SearchUtil.uploadSearchClick(7, -1, StringUtil.makeSafe(Integer.valueOf(mInfo.getId())));
        CampCompManager.getCampJumpProvider().jumpCampDetailActivity(mInfo.getId(), "FROM_SEARCH", null, mKeyWord);
    }

    /**
     * E-book rows use the author as the author text and label a non-zero read count with "用户在读".
     */
    private void initEBookList(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchEbookModel searchBookModel = (SearchEbookModel) item.getData();
        String author = searchBookModel.getAuthor();
        helper.setVisible(R.id.tv_author, true);
        if (searchBookModel.getReadCount() == 0) {
            helper.setVisible(R.id.tv_play_count, false);
            helper.setVisible(R.id.view_space, false);
        } else {
            helper.setVisible(R.id.tv_play_count, true)
                    .setVisible(R.id.view_space, true)
                    .setText(R.id.tv_play_count, SearchUnitActivity.getCountString(searchBookModel.getReadCount()) + "用户在读");
        }
        setNameAndTitleRelation(helper, item, author, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "电子书",
                        SearchUtil.realName(searchBookModel.getTitle()),
                        StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())), StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                // Opens the e-book detail route with the book id and an empty page source;
                // mKeyWord is not passed along here.
                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                        .withString("EBOOK_ID", searchBookModel.getId())
                        .withString("PAGE_SOURCE", "")
                        .navigation();
                SearchUtil.uploadSearchClick(2, -1, StringUtil.makeSafe(searchBookModel.getId()));
            }
        });
    }


    /**
     * The author slot of a book package shows its book count followed by "本书"; the count slot
     * shows the attention count.
     */
    private void initThemeBookList(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchBookPackgeModel searchBookModel = (SearchBookPackgeModel) item.getData();
        String bookCount = SearchUnitActivity.getCountString(searchBookModel.getBookCount()) + "本书";
        helper.setVisible(R.id.tv_author, true);
        if (searchBookModel.getAttentionCount() == 0) {
            helper.setVisible(R.id.tv_play_count, false);
            helper.setVisible(R.id.view_space, false);
        } else {
            helper.setVisible(R.id.tv_play_count, true)
                    .setVisible(R.id.view_space, true)
                    .setText(R.id.tv_play_count, SearchUnitActivity.getCountString(Long.valueOf(searchBookModel.getAttentionCount())) + "用户在读");
        }
        // Type-2 packages always hide the count and spacer, overriding the attention-count branch
        // above.
        if (searchBookModel.getType() == 2) {
            helper.setVisible(R.id.tv_play_count, false)
                    .setVisible(R.id.view_space, false);
        }
        setNameAndTitleRelation(helper, item, bookCount, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "书单",
                        SearchUtil.realName(searchBookModel.getTitle()),
                        StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())), StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                // Package type 1 opens a book list, 2 opens an e-book theme library and 3 opens a
                // Feifan album. Any other type logs analytics but neither navigates nor reports a
                // click.
                switch (searchBookModel.getType()) {
                    //书单
                    case 1:
                        ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                                .withString("booklistid", "" + searchBookModel.getId())
                                .withString("FROM", "FROM_BOOK_REC_MAIN")
                                .navigation();
                        SearchUtil.uploadSearchClick(4, 1, StringUtil.makeSafe(searchBookModel.getId()));
                        break;
                    //电子书
                    case 2:
                        // Hides the count again on the row at click time, matching the type-2 rule
                        // applied during binding.
                        helper.setVisible(R.id.tv_play_count, false)
                                .setVisible(R.id.view_space, false);
                        ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity")
                                .withString("PACKAGE_TID", searchBookModel.getId())
                                .navigation();
                        SearchUtil.uploadSearchClick(4, 2, StringUtil.makeSafe(searchBookModel.getId()));
                        break;
                    //专辑  飞凡
                    case 3:
                        FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumDetailActivity(Long.valueOf(searchBookModel.getId()));
                        SearchUtil.uploadSearchClick(4, 3, StringUtil.makeSafe(searchBookModel.getId()));
                        break;
                }
            }
        });

    }

    /**
     * 初始化用户视图
     */
    private void initUserList(BaseAdapterHelper helper, SearchUnitItem item) {
        //用户
        SearchUserModel searchUserModel = (SearchUserModel) item.getData();
        // A null data object leaves the recycled row showing whatever it was last bound to.
        if (searchUserModel == null) {
            return;
        }

        helper.setVisible(R.id.view_line, true);
        String userName = searchUserModel.getTitle();
        helper.setText(R.id.tv_user_name, SearchUnitActivity.getSearchSpan(userName));
        AppCompatImageView avatar = helper.getView(R.id.iv_user_avatar);
        // A null or blank head image loads the default avatar. Otherwise the trimmed URL is
        // loaded, with the default avatar as both the placeholder and the error image.
        if (searchUserModel.getHeadImg() == null || "".equals(searchUserModel.getHeadImg().trim())) {
            FdImageLoader.with(getActivity()).
                    isCircle(true).
                    loadModel(R.mipmap.default_avatar).
                    into(avatar);
        } else {
            FdImageLoader.with(getActivity()).
                    isCircle(true).
                    loadModel(searchUserModel.getHeadImg().trim()).
                    errorPic(R.mipmap.default_avatar).
                    placeholder(R.mipmap.default_avatar).
                    into(avatar);
        }
        TextView tvUserTag = helper.getView(R.id.tv_user_tag);
        final int accountType = searchUserModel.getAccountType();
        // Account type 1 always gets a tag, and type 2 gets one only when it has authentication
        // text; every other type hides the tag.
        boolean isSpecialUser = (accountType == 1
                || (accountType == 2 && !TextUtils.isEmpty(searchUserModel.getAuthenInfo())));
        tvUserTag.setVisibility(isSpecialUser ? View.VISIBLE : View.GONE);
        // The tag shows only a drawable, so its text is cleared.
        tvUserTag.setText("");
        Drawable drawableAdmin = null;
        if (isSpecialUser) {
            // Type 1 gets the admin icon, and a qualifying type 2 gets the writer icon.
            drawableAdmin = getActivityContext().getResources().getDrawable(accountType == 1 ? R.mipmap.icon_find_admin : R.mipmap.icon_find_writer);
        }
        // Passing null clears any icon left over from a recycled row.
        tvUserTag.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableAdmin, null, null, null);
        helper.setText(R.id.tv_user_desc, searchUserModel.getIntroduce());
        helper.setVisible(R.id.tv_user_desc, !(StringUtil.isNullOrEmpty(searchUserModel.getIntroduce())));
        ConstraintLayout clAdmireBtn = helper.getView(R.id.cl_admire_btn);
        // The admire button is always hidden in suggestions.
        clAdmireBtn.setVisibility(View.GONE);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the register guide, and history, analytics,
                // navigation and the click report are all skipped.
                if (!UserService.getInstance().isLoggedIn()) {
                    if (null == getActivityContext()) {
                        return;
                    }
                    LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivityContext(), 0);
                } else {
                    if (mListener != null) {
                        SearchUtil.addToSearchHistory(searchUserModel.getTitle());
                        mListener.onClickJumpContent();
                    }
                    SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "用户",
                            SearchUtil.realName(searchUserModel.getTitle()),
                            StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())), StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                    // isSelf is true only when the logged-in user's uid is non-null and equals
                    // this result's userId.
                    boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid().longValue() == searchUserModel.getUserId();
                    ARouter.getInstance().build("/app/HomePageActivity").
                            withLong("KEY_USER_ID", searchUserModel.getUserId()).
                            withBoolean("KEY_SELF", isSelf).
                            navigation();
                    // The click report sends the account id, while navigation above uses the user
                    // id.
                    SearchUtil.uploadSearchClick(8, -1, StringUtil.makeSafe(searchUserModel.getAccountId()));
                }
            }
        });

    }

    /**
     * Title rows carry their section label string as data, set by the add*List methods.
     */
    private void initItemTitle(BaseAdapterHelper helper, SearchUnitItem item) {
        String title = (String) item.getData();
        helper.setText(R.id.tv_item_title, title);
    }

    @Override
    public void onResponseSearchAssociation(SearchAssociationModel mModel) {
        List<SearchUnitItem> searchUnitItemList = new ArrayList<>();
        if (mCurrentMode == 1) {
            addFindList(searchUnitItemList, mModel);
            addUserList(searchUnitItemList, mModel);
            addBookList(searchUnitItemList, mModel);
            addAlbumList(searchUnitItemList, mModel);
            addCampList(searchUnitItemList, mModel);
            addEBookList(searchUnitItemList, mModel);
            addThemeBookList(searchUnitItemList, mModel);
        } else if (mCurrentMode == 3) {
            addAlbumList(searchUnitItemList, mModel);
            addBookList(searchUnitItemList, mModel);
            addCampList(searchUnitItemList, mModel);
            addEBookList(searchUnitItemList, mModel);
            addThemeBookList(searchUnitItemList, mModel);
            addFindList(searchUnitItemList, mModel);
            addUserList(searchUnitItemList, mModel);
        } else if (mCurrentMode == 4) {
            addEBookList(searchUnitItemList, mModel);
            addBookList(searchUnitItemList, mModel);
            addAlbumList(searchUnitItemList, mModel);
            addCampList(searchUnitItemList, mModel);
            addThemeBookList(searchUnitItemList, mModel);
            addFindList(searchUnitItemList, mModel);
            addUserList(searchUnitItemList, mModel);
        } else {
            addBookList(searchUnitItemList, mModel);
            addAlbumList(searchUnitItemList, mModel);
            addCampList(searchUnitItemList, mModel);
            addEBookList(searchUnitItemList, mModel);
            addThemeBookList(searchUnitItemList, mModel);
            addFindList(searchUnitItemList, mModel);
            addUserList(searchUnitItemList, mModel);
        }
        // Non-empty results hide the no-data panel and replace the adapter's contents. Empty
        // results show the panel, turn off load-more and refresh the list.
        if (searchUnitItemList.size() > 0) {
            mClNoData.setVisibility(View.GONE);
            mAdapter.replaceAll(searchUnitItemList, false);
        } else {
            showNoData();
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onFailSearchAssociation(Throwable throwable) {
        // A failed request leads to the same no-data panel as an empty result.
        showNoData();
    }

    @OnClick(R2.id.cl_no_data)
    public void onNoDataClick() {
        if (mListener != null) {
            mListener.onClickSearchKeyWord(mKeyWord);
        }
    }


    /**
     * The first pass gives the title a width of 0, so it fills the space its constraints allow,
     * while the name wraps its content and is cut to 5 characters. After layout, if the title's
     * first line is not ellipsized, the title switches to wrap content and the name takes the rest
     * with no length limit. Otherwise the first-pass layout is restored. Image-text rows (type 5)
     * hide the author, so they return early.
     */
    private void setNameAndTitleRelation(final BaseAdapterHelper helper, final SearchUnitItem item, String
            name, Spanned title) {
        if (item.getType() == 5) {
            return;
        }
        final TextView tvName = helper.getTextView(R.id.tv_author);
        final TextView tvTitle = helper.getTextView(R.id.tv_book_name);
        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
        titleLayoutParams.width = 0;
        tvTitle.setLayoutParams(titleLayoutParams);
        ConstraintLayout.LayoutParams nameLayoutParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
        nameLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        tvName.setLayoutParams(nameLayoutParams);
        // InputFilters act when text is set, so the name's text is set after the filter.
        tvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        tvName.setText(name);
        tvTitle.setText(title);
        ViewTreeObserver vto = tvName.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first callback makes it run once per bind. Every
                // bind registers a new one.
                tvName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (null != tvTitle && null != tvTitle.getLayout()) {
                    // Only the first line is checked. A count of 0 means the whole title fits
                    // beside the name.
                    int ellipsisCount = tvTitle.getLayout().getEllipsisCount(0);
                    if (ellipsisCount == 0) {
                        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
                        titleLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        tvTitle.setLayoutParams(titleLayoutParams);
                        ConstraintLayout.LayoutParams nameLayoutParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
                        nameLayoutParams.width = 0;
                        tvName.setLayoutParams(nameLayoutParams);
                        // Removing the filter and setting the text again restores the full name
                        // once the title is known to fit.
                        tvName.setFilters(new InputFilter[]{});
                        tvName.setText(name);
                        tvTitle.setText(title);
                    } else {
                        ConstraintLayout.LayoutParams titleLayoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
                        // MATCH_CONSTRAINT equals 0, so this branch restores exactly the
                        // first-pass layout.
                        titleLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                        tvTitle.setLayoutParams(titleLayoutParams);
                        ConstraintLayout.LayoutParams nameLayoutParams = (ConstraintLayout.LayoutParams) tvName.getLayoutParams();
                        nameLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        tvName.setLayoutParams(nameLayoutParams);
                        tvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        tvName.setText(name);
                        tvTitle.setText(title);
                    }
                }
            }
        });

    }

    /**
     * Does nothing when the keyword is empty or the views or the adapter are not ready. Otherwise
     * it shows the panel, empties the list and shows the keyword inside "搜索<em>...</em>", passed
     * through the same getSearchSpan used for titles.
     */
    private void showNoData() {

        if (StringUtil.isNotEmpty(mKeyWord) && null != mClNoData && null != mAdapter && null != mTvNoData) {
            mClNoData.setVisibility(View.VISIBLE);
            mAdapter.clear();
            String noDataTitle = String.format("搜索<em>\"%s\"</em>", mKeyWord);
            mTvNoData.setText(SearchUnitActivity.getSearchSpan(noDataTitle));
        }

    }


    /**
     * Clears the list at once, then posts the request 100 ms later on a Handler bound to the
     * calling thread's looper. The runnable reads mKeyWord when it runs, so two calls within 100
     * ms both request the later keyword.
     */
    public void setKeyWord(String keyWord) {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
        mKeyWord = keyWord;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.onRequestSearchAssociation(mKeyWord);
                }
            }
        }, 100);
    }


    /**
     * Stores the listener used by row clicks and the no-data panel. It may be replaced or set to
     * null at any time.
     */
    public void setOnEventListener(SearchUtil.OnEventListener onEventListener) {
        mListener = onEventListener;
    }
}

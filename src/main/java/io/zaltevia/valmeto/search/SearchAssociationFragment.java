/*
 * Shows search suggestions for a keyword. setKeyWord stores the keyword and asks
 * SearchAssociationPresenter for suggestions, and onResponseSearchAssociation flattens the
 * returned model into one list of SearchUnitItem rows. Each section is led by a type 0 title row,
 * and mCurrentMode chooses the order of the sections. A MultiQuickAdapter maps item types to
 * layouts and binder methods, and each binder fills the shared row layout and attaches a click
 * handler. That handler records history and notifies mListener, sends an autoCompletionClick
 * analytics event, then opens the matching detail screen. On an empty result or a failure, a
 * no-data row offers the keyword itself, and tapping it hands the keyword back to mListener.
 */
package io.zaltevia.valmeto.search;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.feifan.FeifanAlbumDetailActivity;
import io.zaltevia.app.search.model.SearchAssociationModel;
import io.zaltevia.app.search.model.SearchBookModel;
import io.zaltevia.app.search.model.SearchBookPackgeModel;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchEbookModel;
import io.zaltevia.app.search.model.SearchFindModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.valmeto.base.SkeletonBaseFragment;
import io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity;
import io.zaltevia.valmeto.ebook.activity.ThemeLibraryDetailsActivity;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.training_camp.detail.CampDetailActivity;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchAssociationFragment extends SkeletonBaseFragment implements SearchAssociationContract.SearchAssociationView {

    /**
     * These three fields are filled by the generated injector in onCreateView and nulled again by
     * its reset.
     */
    @InjectView(R.id.tv_no_data)
    AppCompatTextView mTvNoData;
    @InjectView(R.id.cl_no_data)
    ConstraintLayout mClNoData;
    @InjectView(R.id.recycler)
    RecyclerView mRecycler;


    /**
     * One adapter for every row type. Its contents are replaced whole on each non-empty response
     * and cleared when the no-data state shows.
     */
    private MultiQuickAdapter<SearchUnitItem> mAdapter;
    /**
     * Last keyword given to setKeyWord. It is reused for analytics, as the pre-name in detail
     * intents, and in the no-data row text.
     */
    private String mKeyWord;
    /**
     * Search mode, read when a response arrives to order the sections and on each click for the
     * analytics source. The default of 1 puts the find section first.
     */
    private int mCurrentMode = 1;
    /**
     * Optional. When it is null, clicks still log analytics and open details but skip search
     * history and the listener callback.
     */
    private SearchUtil.OnEventListener mListener;
    /**
     * Created in onCreateView, so it is null before the view exists.
     */
    private SearchAssociationPresenter mPresenter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes from XML are not applied
        // here. Injection must run before initView because initView uses mRecycler.
        View view = inflater.inflate(R.layout.fragment_layout_search_association, null);
        ButterKnife.inject(this, view);
        initView();
        // The presenter only exists after this line, so setKeyWord must not be called before
        // onCreateView has run.
        initPresenter();
        return view;
    }


    private void initPresenter() {
        mPresenter = new SearchAssociationPresenter(this);
    }

    private void initView() {
        MultiItemTypeSupport<SearchUnitItem> support = new MultiItemTypeSupport<SearchUnitItem>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 0:
                        return R.layout.item_search_association_title;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        return R.layout.item_search_association;
                    default:
                        return R.layout.empty_view;
                }
            }

            @Override
            public int getItemViewType(int position, SearchUnitItem unit) {
                // The row type comes straight from the item, as set by the add*List methods.
                return unit.getType();
            }
        };
        mAdapter = new MultiQuickAdapter<SearchUnitItem>(getActivityContext(), support) {
            @Override
            protected void convert(BaseAdapterHelper helper, SearchUnitItem item) {
                if (item.getType() == 0) {
                    initItemTitle(helper, item);
                } else if (item.getType() == 1) {
                    initBookView(helper, item);
                } else if (item.getType() == 5) {
                    initFindView(helper, item);
                } else if (item.getType() == 3) {
                    initAlbum(helper, item);
                } else if (item.getType() == 7) {
                    initCamp(helper, item);
                } else if (item.getType() == 4){
                    initThemeBookList(helper,item);
                } else if (item.getType() == 2) {
                    initEBookList(helper, item);
                }
            }
        };
        mAdapter.setLoadingLayoutShowStatus(1);
        // A vertical linear list. Sections are not grouped separately; headers are ordinary rows.
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Binds an e-book row: author on the left, highlighted title, and a read count. All three side
     * views are made visible again because a recycled row may come from a find or camp row that
     * hid them.
     */
    private void initEBookList(BaseAdapterHelper helper, final SearchUnitItem item) {
        final SearchEbookModel searchBookModel = (SearchEbookModel) item.getData();
        String author = searchBookModel.getAuthor();
        helper.setVisible(R.id.tv_play_count, true);
        helper.setVisible(R.id.tv_author, true);
        helper.setVisible(R.id.view_space, true);
        // The count text comes from getCountString with a readers suffix appended.
        String readCount = SearchUnitActivity.getCountString(searchBookModel.getReadCount()) + "用户在读";
        helper.setText(R.id.tv_play_count, readCount);
        setNameAndTitleRelation(helper, item, author, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History and the listener callback happen only when a listener is set. Analytics
                // and navigation happen either way.
                if (mListener != null) {
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                // Reports the mode's source, the keyword, the section label, the title, the
                // section size and the 1-based position, the last two taken from the add*List
                // methods.
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "电子书",
                        searchBookModel.getTitle(), StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())),
                        StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                EBookDetailsActivity.showActivity(getActivityContext(), searchBookModel.getId(), "");
            }
        });
    }

    private void initItemTitle(BaseAdapterHelper helper, SearchUnitItem item) {
        // Header rows carry their section label String as data instead of a model.
        helper.setText(R.id.tv_item_title, (String) item.getData());
    }

    private void initBookView(BaseAdapterHelper helper, final SearchUnitItem item) {
        final SearchBookModel searchBookModel = (SearchBookModel) item.getData();
        String author = searchBookModel.getSpeaker();
        // A speaker that isNotEmpty rejects becomes an empty string. Any other speaker gets the
        // narrator suffix appended before it is shown in the author slot.
        if (StringUtil.isNotEmpty(author)) {
            author = author + "解读";
        } else {
            author = "";
        }

        helper.setVisible(R.id.tv_play_count, true);
        helper.setVisible(R.id.tv_author, true);
        helper.setVisible(R.id.view_space, true);
        // Same count helper as the other binders, with a play-count suffix.
        String playCount = SearchUnitActivity.getCountString(searchBookModel.getReadCount()) + "播放量";
        helper.setText(R.id.tv_play_count, playCount);
        setNameAndTitleRelation(helper, item, author, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "书籍解读",
                        searchBookModel.getTitle(), StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())),
                        StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                // Book type 2 opens the detail under the FEIFAN project type, and every other
                // value uses BOOK_365. Both intents carry the fragment id, FROM_SEARCH as source
                // and the keyword as pre-name.
                if (searchBookModel.getBookType() == 2) {
                    ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(getActivityContext())
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                            .putFragmentId(searchBookModel.getFragmentId())
                            .putGoToReadType(true)
                            .putSource("FROM_SEARCH")
                            .putPreName(mKeyWord)
                            .createIntent();
                    startActivity(intent);
                } else {
                    ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(getActivityContext())
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                            .putFragmentId(searchBookModel.getFragmentId())
                            .putGoToReadType(true)
                            .putSource("FROM_SEARCH")
                            .putPreName(mKeyWord)
                            .createIntent();
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Find rows show only the highlighted title: count, author and spacer are hidden, and the
     * two-pass width logic is not applied.
     */
    private void initFindView(BaseAdapterHelper helper, final SearchUnitItem item) {
        final SearchFindModel searchBookModel = (SearchFindModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()))
                .setVisible(R.id.tv_play_count, false)
                .setVisible(R.id.tv_author, false)
                .setVisible(R.id.view_space, false);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "发现",
                        searchBookModel.getTitle(), StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())),
                        StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                // Unlike book rows, the find detail is opened by resource id rather than fragment
                // id.
                ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(getActivityContext())
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putSource("FROM_SEARCH")
                        .putPreName(mKeyWord)
                        .putResourceId(searchBookModel.getId())
                        .createIntent();
                startActivity(intent);
            }
        });
    }

    /**
     * The author slot shows the book count, and the play-count slot shows how many readers follow
     * the list.
     */
    private void initThemeBookList(BaseAdapterHelper helper, final SearchUnitItem item) {
        final SearchBookPackgeModel searchBookModel = (SearchBookPackgeModel) item.getData();
        String bookCount = SearchUnitActivity.getCountString(searchBookModel.getBookCount()) + "本书";
        helper.setVisible(R.id.tv_play_count, true);
        helper.setVisible(R.id.tv_author, true);
        helper.setVisible(R.id.view_space, true);
        String attentionCount = SearchUnitActivity.getCountString(searchBookModel.getAttentionCount()) + "书友在读";
        helper.setText(R.id.tv_play_count, attentionCount);
        // For package type 2 the count and spacer are hidden right after being shown. This way
        // each bind ends in the right state no matter what the recycled row showed before.
        if (searchBookModel.getType() == 2){
            helper.setVisible(R.id.tv_play_count, false);
            helper.setVisible(R.id.view_space, false);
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
                        searchBookModel.getTitle(), StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())),
                        StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                // Type 1 opens the free-reading detail with the id turned into a String, type 2
                // the theme library, and type 3 the album detail with Long.valueOf of the id. Any
                // other type only records history and analytics.
                switch (searchBookModel.getType()) {
                    case 1: {
                        ReadingFreeDetailActivity.launch(getActivityContext(), searchBookModel.getId() + "", "FROM_BOOK_REC_MAIN", false);
                    }
                    break;
                    case 2: {
                        // Hides the same two views on the tapped row before leaving. The cast
                        // below requires the host activity to be an AppCompatActivity.
                        helper.setVisible(R.id.tv_play_count, false);
                        helper.setVisible(R.id.view_space, false);
                        ThemeLibraryDetailsActivity.showActivity((AppCompatActivity) getActivity(), searchBookModel.getId());
                    }
                    break;
                    case 3: {
                        FeifanAlbumDetailActivity.start(getActivityContext(), Long.valueOf(searchBookModel.getId()));
                    }
                    break;
                }
            }
        });
    }

    private void initCamp(BaseAdapterHelper helper, final SearchUnitItem item) {
        // Camp rows read their model through getTypedData rather than getData.
        final SearchCampModel searchBookModel = (SearchCampModel) item.getTypedData();
        // Like find rows, only the highlighted title is shown, so the author, count and spacer are
        // hidden.
        helper.setVisible(R.id.tv_play_count, false);
        helper.setVisible(R.id.tv_author, false);
        helper.setVisible(R.id.view_space, false);
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()));
        helper.getConvertView().setOnClickListener(view -> {
            if (mListener != null) {
                SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                mListener.onClickJumpContent();
            }
            SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "训练营",
                    searchBookModel.getTitle(), StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())),
                    StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
            // Uses the row view's context rather than the fragment's, with FROM_SEARCH as source
            // and the keyword as pre-name.
            CampDetailActivity.launch(helper.getConvertView().getContext(), searchBookModel.getId(), "FROM_SEARCH", null, mKeyWord);

        });
    }

    private void initAlbum(BaseAdapterHelper helper, final SearchUnitItem item) {
        final SearchKnowledgeModel searchBookModel = (SearchKnowledgeModel) item.getData();
        String author = searchBookModel.getSpeaker();
        // Course rows show the speaker as author and a readers count, laid out by the same
        // two-pass logic as books.
        helper.setVisible(R.id.tv_play_count, true);
        helper.setVisible(R.id.tv_author, true);
        helper.setVisible(R.id.view_space, true);
        String readCount = SearchUnitActivity.getCountString(searchBookModel.getReadCount()) + "用户在读";
        helper.setText(R.id.tv_play_count, readCount);
        setNameAndTitleRelation(helper, item, author, SearchUnitActivity.getSearchSpan(searchBookModel.getTitle()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    SearchUtil.addToSearchHistory(searchBookModel.getTitle());
                    mListener.onClickJumpContent();
                }
                SensorDataWrapper.autoCompletionClick(SearchUtil.getSource(mCurrentMode), mKeyWord, "课程",
                        searchBookModel.getTitle(), StringUtil.makeSafe(Long.valueOf(item.getModelAllCount())),
                        StringUtil.makeSafe(Long.valueOf(item.getPositionInModel())));
                // Launches through the application context, passing the id through Long.valueOf.
                AppLauncher.albumDetailActivity(MainApplication.getApplication(), Long.valueOf(searchBookModel.getId()), "FROM_SEARCH", null, mKeyWord);
            }
        });
    }

    /**
     * Lays out author and title side by side in two passes. The first pass gives the title width
     * 0, so its constraints size it, and gives the author wrap_content capped at 5 characters, so
     * a long author cannot squeeze the title. After the next layout, if the title's first line is
     * not ellipsized, the second pass lets the title wrap its content and gives the author the
     * remaining space with the cap removed. Otherwise the first-pass settings are applied again.
     */
    private void setNameAndTitleRelation(final BaseAdapterHelper helper, final SearchUnitItem item, final String authorWord, final Spanned bookNameString) {
        // An early return for find rows, which have no author beside the title.
        if (item.getType() == 5) {
            return;
        }
        final TextView author = helper.getTextView(R.id.tv_author);
        final TextView bookName = helper.getTextView(R.id.tv_book_name);
        // Width 0 in a ConstraintLayout means the constraints decide the size, so the title takes
        // what the author leaves.
        final ConstraintLayout.LayoutParams bookNameParams = (ConstraintLayout.LayoutParams) bookName.getLayoutParams();
        bookNameParams.width = 0;
        bookName.setLayoutParams(bookNameParams);
        final ConstraintLayout.LayoutParams authorParams = (ConstraintLayout.LayoutParams) author.getLayoutParams();
        authorParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        author.setLayoutParams(authorParams);
        // A LengthFilter only truncates text passed to setText, which is why the text is set after
        // it. For example, a 7-character author shows its first 5 characters.
        author.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        author.setText(authorWord);
        bookName.setText(bookNameString);
        // The listener is added to the author's tree observer, which the title shares because both
        // sit in the same row.
        author.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the check runs once per bind and not again on the layout that
                // the second pass itself triggers.
                author.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // getLayout stays null until the text has been laid out. In that case nothing
                // changes and the first-pass settings stay.
                if (bookName == null || bookName.getLayout() == null) {
                    return;
                }
                // Ellipsis count of the title's first line. A value of 0 means the whole title fit
                // in its width.
                int ellipsisCount = bookName.getLayout().getEllipsisCount(0);
                if (ellipsisCount == 0) {
                    final ConstraintLayout.LayoutParams bookNameParams = (ConstraintLayout.LayoutParams) bookName.getLayoutParams();
                    bookNameParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    bookName.setLayoutParams(bookNameParams);
                    final ConstraintLayout.LayoutParams authorParams = (ConstraintLayout.LayoutParams) author.getLayoutParams();
                    authorParams.width = 0;
                    author.setLayoutParams(authorParams);
                    // An empty filter array removes the cap. Setting the text again restores the
                    // characters the earlier filter cut, which setFilters alone would not bring
                    // back.
                    author.setFilters(new InputFilter[]{});
                    author.setText(authorWord);
                    bookName.setText(bookNameString);
                } else {
                    // The title is truncated even with the short author, so the author keeps its
                    // 5-character cap and the title keeps the remaining width.
                    final ConstraintLayout.LayoutParams bookNameParams = (ConstraintLayout.LayoutParams) bookName.getLayoutParams();
                    bookNameParams.width = 0;
                    bookName.setLayoutParams(bookNameParams);
                    final ConstraintLayout.LayoutParams authorParams = (ConstraintLayout.LayoutParams) author.getLayoutParams();
                    authorParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    author.setLayoutParams(authorParams);
                    author.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    author.setText(authorWord);
                    bookName.setText(bookNameString);
                }
            }
        });
    }

    @Override
    public void onResponseSearchAssociation(SearchAssociationModel responseModel) {
        // Builds the list in the section order for mCurrentMode. Mode 1 starts with find, 3 with
        // course and camp, 4 with e-book, and 2 and 5 with book reading in the same order. Any
        // other mode adds nothing and ends on the no-data path.
        List<SearchUnitItem> allList = new ArrayList<>();
        if (mCurrentMode == 2) {
            addBookList(allList, responseModel);//书籍解读
            addEBookList(allList, responseModel);//电子书
            addAlbumList(allList, responseModel);//专辑课程
            addCampList(allList, responseModel);//训练营
            addThemeBookList(allList, responseModel);//书单
            addFindList(allList, responseModel);//发现
        } else if (mCurrentMode == 1) {
            addFindList(allList, responseModel);//发现
            addBookList(allList, responseModel);//书籍解读
            addEBookList(allList, responseModel);//电子书
            addAlbumList(allList, responseModel);//专辑课程
            addCampList(allList, responseModel);//训练营
            addThemeBookList(allList, responseModel);//书单
        } else if (mCurrentMode == 3) {
            addAlbumList(allList, responseModel);//专辑课程
            addCampList(allList, responseModel);//训练营
            addBookList(allList, responseModel);//书籍解读
            addEBookList(allList, responseModel);//电子书
            addThemeBookList(allList, responseModel);//书单
            addFindList(allList, responseModel);//发现
        } else if (mCurrentMode == 4) {
            addEBookList(allList, responseModel);//电子书
            addBookList(allList, responseModel);//书籍解读
            addAlbumList(allList, responseModel);//专辑课程
            addCampList(allList, responseModel);//训练营
            addThemeBookList(allList, responseModel);//书单
            addFindList(allList, responseModel);//发现
        } else if (mCurrentMode == 5) {
            addBookList(allList, responseModel);//书籍解读
            addEBookList(allList, responseModel);//电子书
            addAlbumList(allList, responseModel);//专辑课程
            addCampList(allList, responseModel);//训练营
            addThemeBookList(allList, responseModel);//书单
            addFindList(allList, responseModel);//发现
        }
        // A non-empty list hides the no-data row and replaces the adapter contents. An empty list
        // shows the keyword row, turns off load-more and refreshes the adapter.
        if (allList.size() > 0) {
            mClNoData.setVisibility(View.GONE);
            mAdapter.replaceAll(allList, false);
        } else {
            showNoData();
            mAdapter.setLoadingMore(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a type 0 header, then one type 3 row per course, each with its 1-based position and the
     * section size. For example, 3 courses give a header plus rows at 1 of 3, 2 of 3 and 3 of 3. A
     * null or empty list adds nothing, not even the header.
     */
    private void addAlbumList(@NonNull List<SearchUnitItem> allList, @NonNull SearchAssociationModel responseModel) {
        if (responseModel != null && responseModel.getKnowledgeRes() != null && responseModel.getKnowledgeRes().size() > 0) {
            allList.add(new SearchUnitItem(0, "课程"));
            List<SearchKnowledgeModel> searchBookModels = responseModel.getKnowledgeRes();
            for (int i = 0; i < searchBookModels.size(); i++) {
                SearchKnowledgeModel searchBookModel = searchBookModels.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(3, searchBookModel);
                searchUnitItem.setPositionInModel(i + 1);
                searchUnitItem.setModelAllCount(searchBookModels.size());
                allList.add(searchUnitItem);
            }
        }
    }

    /**
     * Same pattern for camps with row type 7. This one reads responseModel without checking it for
     * null first.
     */
    private void addCampList(@NonNull List<SearchUnitItem> allList, @NonNull SearchAssociationModel responseModel) {
        if (responseModel.getCamps() != null && !responseModel.getCamps().isEmpty()) {
            allList.add(new SearchUnitItem(0, "训练营"));
            List<SearchCampModel> searchBookModels = responseModel.getCamps();
            for (int i = 0; i < searchBookModels.size(); i++) {
                SearchCampModel searchBookModel = searchBookModels.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(7, searchBookModel);
                searchUnitItem.setPositionInModel(i + 1);
                searchUnitItem.setModelAllCount(searchBookModels.size());
                allList.add(searchUnitItem);
            }
        }
    }

    /**
     * Same pattern for book reading with row type 1. The position and count feed the click
     * analytics.
     */
    private void addBookList(@NonNull List<SearchUnitItem> allList, @NonNull SearchAssociationModel responseModel) {
        if (responseModel != null && responseModel.getBooks() != null && responseModel.getBooks().size() > 0) {
            allList.add(new SearchUnitItem(0, "书籍解读"));
            List<SearchBookModel> searchBookModels = responseModel.getBooks();
            for (int i = 0; i < searchBookModels.size(); i++) {
                SearchBookModel searchBookModel = searchBookModels.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(1, searchBookModel);
                searchUnitItem.setPositionInModel(i + 1);
                searchUnitItem.setModelAllCount(searchBookModels.size());
                allList.add(searchUnitItem);
            }
        }
    }

    /**
     * Same pattern for e-books with row type 2.
     */
    private void addEBookList(@NonNull List<SearchUnitItem> allList, @NonNull SearchAssociationModel responseModel) {
        if (responseModel != null && responseModel.geteBooks() != null && responseModel.geteBooks().size() > 0) {
            allList.add(new SearchUnitItem(0, "电子书"));
            List<SearchEbookModel> searchEbookModels = responseModel.geteBooks();
            for (int i = 0; i < searchEbookModels.size(); i++) {
                SearchEbookModel searchBookModel = searchEbookModels.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(2, searchBookModel);
                searchUnitItem.setPositionInModel(i + 1);
                searchUnitItem.setModelAllCount(searchEbookModels.size());
                allList.add(searchUnitItem);
            }
        }
    }

    /**
     * Same pattern for book lists with row type 4. The row's own package type is checked later by
     * the binder and the click handler.
     */
    private void addThemeBookList(@NonNull List<SearchUnitItem> allList, @NonNull SearchAssociationModel responseModel) {
        if (responseModel != null && responseModel.getBookPackages() != null && responseModel.getBookPackages().size() > 0) {
            allList.add(new SearchUnitItem(0, "书单"));
            List<SearchBookPackgeModel> searchBookPackgeModels = responseModel.getBookPackages();
            for (int i = 0; i < searchBookPackgeModels.size(); i++) {
                SearchBookPackgeModel searchBookModel = searchBookPackgeModels.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(4, searchBookModel);
                searchUnitItem.setPositionInModel(i + 1);
                searchUnitItem.setModelAllCount(searchBookPackgeModels.size());
                allList.add(searchUnitItem);
            }

        }
    }

    /**
     * Same pattern for find items with row type 5.
     */
    private void addFindList(@NonNull List<SearchUnitItem> allList, @NonNull SearchAssociationModel responseModel) {
        if (responseModel != null && responseModel.getDiscovers() != null && responseModel.getDiscovers().size() > 0) {
            allList.add(new SearchUnitItem(0, "发现"));
            List<SearchFindModel> searchFindModels = responseModel.getDiscovers();
            for (int i = 0; i < searchFindModels.size(); i++) {
                SearchFindModel searchBookModel = searchFindModels.get(i);
                SearchUnitItem searchUnitItem = new SearchUnitItem(5, searchBookModel);
                searchUnitItem.setPositionInModel(i + 1);
                searchUnitItem.setModelAllCount(searchFindModels.size());
                allList.add(searchUnitItem);
            }
        }
    }

    @Override
    public void onFailSearchAssociation(Throwable e) {
        // A failed request takes the same no-data path as an empty result.
        showNoData();
    }

    @OnClick(R.id.cl_no_data)
    public void onNoDataClick() {
        // Tapping the no-data row hands the current keyword back to the listener. Nothing happens
        // when no listener is set.
        if (mListener != null) {
            mListener.onClickSearchKeyWord(mKeyWord);
        }
    }

    private void showNoData() {
        // When isNotEmpty rejects the keyword, nothing changes: the no-data row stays as it was
        // and the adapter keeps its rows.
        if (StringUtil.isNotEmpty(this.mKeyWord)) {
            mClNoData.setVisibility(View.VISIBLE);
            mAdapter.clear();
            // The keyword is wrapped in quotes inside em tags and converted by getSearchSpan, the
            // same helper the binders use for titles.
            String noDataStr = "搜索<em>\"" + this.mKeyWord + "\"</em>";
            mTvNoData.setText(SearchUnitActivity.getSearchSpan(noDataStr));
        }
    }

    /**
     * 搜索key
     */
    public void setKeyWord(String keyWord) {
        // Each call stores the keyword and sends a new request at once. Calling it before
        // onCreateView fails because mPresenter is still null.
        this.mKeyWord = keyWord;
        mPresenter.onRequestSearchAssociation(this.mKeyWord);
    }

    /**
     * 搜索类型
     */
    public void setCurrentMode(int currentMode) {
        // Only stores the mode. It takes effect at the next response and at the next click, and
        // rows already shown keep their order.
        this.mCurrentMode = currentMode;
    }

    public void setOnEventListener(SearchUtil.OnEventListener listener) {
        // May be null. Each click handler checks it before recording history.
        this.mListener = listener;
    }

}

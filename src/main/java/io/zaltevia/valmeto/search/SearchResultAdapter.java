/*
 * Binds a search result list in which each entry carries a numeric type that selects both its row
 * layout and the method that fills it. The static type support maps that type to a layout, and
 * convert sends the same type to one private init method. Each init method fills texts and covers
 * and installs a click listener. Each click listener except the "more" row's first notifies the
 * optional OnEventListener, then logs an analytics click and then opens a detail screen. The
 * keyword, event type and mode those handlers report are adapter state set by replaceAll (addAll
 * updates only the keyword) and read at click time, not at bind time.
 */
package io.zaltevia.valmeto.search;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.feifan.FeifanAlbumDetailActivity;
import io.zaltevia.app.search.model.SearchBookModel;
import io.zaltevia.app.search.model.SearchBookPackgeModel;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchEbookModel;
import io.zaltevia.app.search.model.SearchFindModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.valmeto.ebook.activity.EBookDetailsActivity;
import io.zaltevia.valmeto.ebook.activity.ThemeLibraryDetailsActivity;
import io.zaltevia.valmeto.find.readingfree.ReadingFreeDetailActivity;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.module.training_camp.detail.CampDetailActivity;
import io.zaltevia.app.search.model.SearchMoreModel;
import io.zaltevia.app.search.model.SearchTitleModel;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.valmeto.view.ContentDetailMultiIntent;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

public class SearchResultAdapter extends MultiQuickAdapter<SearchUnitItem> {

    /**
     * Host activity; used to start detail screens and as the Glide context for book list and
     * e-book rows, and its concrete class decides through isResultPage which analytics labels and
     * position numbering clicks report.
     */
    private AppCompatActivity mActivity;
    /**
     * Optional callback; every click handler null-checks it before calling, so passing null only
     * suppresses the notifications.
     */
    private SearchUtil.OnEventListener mListener;
    /**
     * Passed unchanged to onClickMore and, through SearchUtil.translateType, into analytics; set
     * only by replaceAll, so it stays 0 until the first replaceAll.
     */
    private int mEventType;
    /**
     * Converted by SearchUtil.getSource for analytics; like mEventType it is assigned only in
     * replaceAll.
     */
    private int mCurrentMode;
    /**
     * Sent with analytics and forwarded to detail screens as the previous name; both replaceAll
     * and addAll overwrite it, and it is null until one of them runs.
     */
    private String mCurrentKeyWord;

    /**
     * The static type support can be passed to super because an instance field could not be
     * referenced before the super constructor returns; the constructor is protected, so only this
     * package or subclasses create the adapter.
     */
    protected SearchResultAdapter(AppCompatActivity context,SearchUtil.OnEventListener listener){
        super(context, mMultiItemTypeSupport);
        mActivity = context;
        mListener = listener;
    }

    /**
     * Mapping from item type to row layout, with no state of its own; it must agree with the
     * dispatch in convert, since a type mapped here but not dispatched there, like 102, gets its
     * layout inflated with nothing bound.
     */
    public static MultiItemTypeSupport<SearchUnitItem> mMultiItemTypeSupport = new MultiItemTypeSupport<SearchUnitItem>() {
        @Override
        public int getItemViewType(int position, SearchUnitItem searchUnitItem) {
            return searchUnitItem.getType();
        }

        @Override
        public int getLayoutId(int itemType) {
            // Example: an item whose getType returns 4 is inflated from the book list layout and
            // later bound by initThemeBookList; any unlisted type falls back to the empty view
            // layout.
            switch (itemType) {
                case 1:
                    return R.layout.item_search_unit_result_book;
                case 0:
                    return R.layout.item_search_unit_result_title;
                case 3:
                    return R.layout.item_search_unit_result_knowledge;
                case 2:
                    return R.layout.item_search_unit_result_ebook_list;
                case 4:
                    return R.layout.item_search_unit_result_book_list;
                case 5:
                    return R.layout.item_search_unit_result_find;
                case 7:
                    return R.layout.item_search_unit_result_camp;
                case 101:
                    return R.layout.item_search_unit_result_more;
                case 102:
                    return R.layout.item_search_result_line;
                default:
                    return R.layout.empty_view;
            }
        }
    };

    /**
     * Hides the subtitle view when the subtitle is null or empty; unlike the other rows, title and
     * subtitle are set as plain strings without getSearchSpan highlighting.
     */
    private void initItemTitle(BaseAdapterHelper helper, SearchUnitItem item) {
        final SearchTitleModel data = (SearchTitleModel) item.getData();
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_subtitle, data.getSubTitle());
        helper.setVisible(R.id.tv_subtitle, StringUtil.isNotEmpty(data.getSubTitle()));
    }

    /**
     * Binds a book reading row with highlighted title, speaker and summary, publish time, play
     * count, an optional studied label and a cover; the click opens the content detail screen in
     * reading mode.
     */
    private void initBookView(BaseAdapterHelper helper, SearchUnitItem item) {
        final SearchBookModel data = (SearchBookModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(data.getTitle()));
        helper.setText(R.id.tv_author_name, SearchUnitActivity.getSearchSpan(data.getSpeaker()));
        helper.setText(R.id.tv_summary, SearchUnitActivity.getSearchSpan(data.getSummary()));

        helper.setText(R.id.tv_publish_time, SearchUtil.getSearchModelTimeTranslate(data.getPublishTime()) + " 上新");
        helper.setText(R.id.tv_play_count, "播放量" + SearchUnitActivity.getCountString(data.getReadCount()));

        // Long.valueOf must parse the id; if it fails the exception is printed and 0 is kept, so
        // the play-rate lookups run for book id 0 instead of aborting the bind.
        long longId = 0;
        try {
            longId = Long.valueOf(data.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         *显示播放百分比
         */
        String playPercentText = getPlayPercentText(data.getStudyDegree(), longId, data.getBookType());
        // An empty label hides both the divider and the learning count view; visibility is set in
        // both branches because a recycled row may still show the previous item's label.
        if (StringUtil.isNullOrEmpty(playPercentText)) {
            helper.setVisible(R.id.view_line_ver2, false);
            helper.setVisible(R.id.tv_learning_count, false);
        } else {
            helper.setVisible(R.id.view_line_ver2, true);
            helper.setVisible(R.id.tv_learning_count, true);
            helper.setText(R.id.tv_learning_count, playPercentText);
        }

        // Picasso rejects an empty path string, so the cover is only loaded when a URL is present.
        // Otherwise any pending request is cancelled and the placeholder colour is shown.
        if (StringUtil.isNotEmpty(data.getCoverImage())) {
            Picasso.get().load(data.getCoverImage()).placeholder(R.color.color_F5F6F7)
                    .error(R.color.color_F5F6F7)
                    .into(helper.getImageView(R.id.iv_cover));
        } else {
            Picasso.get().cancelRequest(helper.getImageView(R.id.iv_cover));
            helper.getImageView(R.id.iv_cover).setImageResource(R.color.color_F5F6F7);
        }
        // The listener is replaced on every bind, so it captures the data and item of the row
        // currently shown.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClickJumpContent();
                }
                // On the aggregate search page the reported position is the item's 1-based index
                // within its own result group, e.g. positionInModel 2 reports "3"; in this branch
                // the page label ternary always yields the aggregate page label.
                if (isResultPage()) {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "书籍解读列表页",
                            "书籍解读", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(item.getPositionInModel() + 1L),
                            StringUtil.makeSafe(item.getModelAllCount()));
                } else {
                    // Here isResultPage is false, so the ternary yields the list page label and
                    // the adapter position plus one is reported, e.g. row 0 reports "1".
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "书籍解读列表页",
                            "书籍解读", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(helper.getPosition() + 1),
                            StringUtil.makeSafe(item.getModelAllCount()));
                }
                // Book type 2 opens the detail screen under the FEIFAN project type and any other
                // value under BOOK_365, both with the fragment id, reading mode, FROM_SEARCH
                // source and the keyword as previous name.
                if (data.getBookType() == 2) {
                    mActivity.startActivity(new ContentDetailMultiIntent.Builder(mActivity)
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                            .putFragmentId(data.getFragmentId())
                            .putGoToReadType(true)
                            .putSource("FROM_SEARCH")
                            .putPreName(mCurrentKeyWord)
                            .createIntent());
                } else {
                    mActivity.startActivity(new ContentDetailMultiIntent.Builder(mActivity)
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                            .putFragmentId(data.getFragmentId())
                            .putGoToReadType(true)
                            .putSource("FROM_SEARCH")
                            .putPreName(mCurrentKeyWord)
                            .createIntent());
                }
            }
        });
    }

    /**
     * Binds a row logged as "课程" from the knowledge model with highlighted title, intro and
     * speaker, lesson count, price in coins, play count and a new tag; the click opens the album
     * detail screen.
     */
    private void initAlbum(BaseAdapterHelper helper, SearchUnitItem item) {
        final SearchKnowledgeModel data = (SearchKnowledgeModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(data.getTitle()));
        helper.setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(data.getIntro()));
        helper.setText(R.id.tv_author, SearchUnitActivity.getSearchSpan(data.getSpeaker()));
        helper.setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(data.getIntro()));
        helper.setText(R.id.tv_lesson_count, "共" + data.getProgramCount() + "讲");
        helper.setText(R.id.tv_coin_count, data.getPrice() + "币");
        helper.setText(R.id.tv_learning_count, "播放量" + SearchUnitActivity.getCountString((int) data.getReadCount()));
        // The new tag shows while fewer lessons are published than planned, e.g. 8 of 12 published
        // shows it, 12 of 12 hides it.
        helper.setVisible(R.id.tag_new, data.getPublishCount() < data.getProgramCount());

        // The cover is requested only for a non-empty URL; with no else branch, an empty URL
        // leaves the image view as it was.
        if (StringUtil.isNotEmpty(data.getCoverImage())) {
            Picasso.get().load(data.getCoverImage()).placeholder(R.color.color_F5F6F7)
                    .error(R.color.color_F5F6F7)
                    .into(helper.getImageView(R.id.iv_cover));
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClickJumpContent();
                }
                if (isResultPage()) {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "课程列表页",
                            "课程", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(item.getPositionInModel() + 1L),
                            StringUtil.makeSafe(item.getModelAllCount()));
                } else {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "课程列表页",
                            "课程", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(helper.getPosition() + 1),
                            StringUtil.makeSafe(item.getModelAllCount()));
                }
                // The id must parse as a long or Long.valueOf throws NumberFormatException, after
                // the listener and analytics calls have already run; the application context is
                // passed rather than the activity.
                AppLauncher.albumDetailActivity(MainApplication.getApplication(),Long.valueOf(data.getId()),
                        "FROM_SEARCH", null, mCurrentKeyWord);
            }
        });
    }

    /**
     * Binds a training camp row; its cover goes through Glide scoped to the image view, with the
     * same colour as placeholder and error image.
     */
    private void initCamp(BaseAdapterHelper helper, final SearchUnitItem item) {
        final SearchCampModel data = (SearchCampModel) item.getData();

        helper.setText(R.id.tv_camp_name, SearchUnitActivity.getSearchSpan(data.getTitle()));
        helper.setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(data.getSubTitle()));
        Glide.with(helper.getImageView(R.id.iv_cover))
                .load(data.getCoverThumbnailImg())
                .placeholder(R.color.color_F5F6F7)
                .error(R.color.color_F5F6F7).into(helper.getImageView(R.id.iv_cover));

        // Same click order as the other rows: notify the listener, log the analytics event, then
        // launch the camp detail screen with the row view's own context.
        helper.getConvertView().setOnClickListener((view) -> {
            if(mListener != null){
                mListener.onClickJumpContent();
            }

            if (isResultPage()) {
                SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        (isResultPage()) ? "搜索聚合页" : "课程列表页",
                        "训练营", SearchUtil.realName(data.getTitle()),
                        StringUtil.makeSafe(item.getPositionInModel() + 1L),
                        StringUtil.makeSafe(item.getModelAllCount()));
            } else {
                SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        (isResultPage()) ? "搜索聚合页" : "训练营列表页",
                        "训练营", SearchUtil.realName(data.getTitle()),
                        StringUtil.makeSafe(helper.getPosition() + 1),
                        StringUtil.makeSafe(item.getModelAllCount()));
            }
            CampDetailActivity.launch(helper.getConvertView().getContext(), data.getId(), "FROM_SEARCH", null, mCurrentKeyWord);
        });
    }

    /**
     * Binds a discovery article row with highlighted title and summary and a translated publish
     * time; no cover is loaded for this row.
     */
    private void initFindView(BaseAdapterHelper helper, SearchUnitItem item) {
        final SearchFindModel data = (SearchFindModel) item.getData();
        helper.setText(R.id.tv_name, SearchUnitActivity.getSearchSpan(data.getTitle()));
        helper.setText(R.id.tv_content, SearchUnitActivity.getSearchSpan(data.getSummary()));
        helper.setText(R.id.tv_publish_time,
                SearchUtil.getSearchModelTimeTranslate(data.getPublishTime()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClickJumpContent();
                }

                if (isResultPage()) {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "发现图文列表页",
                            "发现", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(item.getPositionInModel() + 1L),
                            StringUtil.makeSafe(item.getModelAllCount()));
                } else {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "发现图文列表页",
                            "发现", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(helper.getPosition() + 1),
                            StringUtil.makeSafe(item.getModelAllCount()));
                }
                // Opens under the FIND project type keyed by the id converted to a string resource
                // id, not by a fragment id.
                mActivity.startActivity(new ContentDetailMultiIntent.Builder(mActivity)
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(String.valueOf(data.getId()))
                        .putSource("FROM_SEARCH")
                        .putPreName(mCurrentKeyWord)
                        .createIntent());
            }
        });
    }

    /**
     * Binds a book list row; the list's content type chooses the tag text and whether the learner
     * count shows, and the cover area shows either one custom cover or up to three stacked book
     * covers.
     */
    private void initThemeBookList(final BaseAdapterHelper helper, final SearchUnitItem item) {
        final SearchBookPackgeModel data = (SearchBookPackgeModel) item.getData();

        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(data.getTitle()));
        helper.setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(data.getSubTitle()));
        helper.setText(R.id.tv_book_count, data.getBookCount() + "本");
        helper.setText(R.id.tv_learning_count, SearchUnitActivity.getCountString((int) data.getAttentionCount()) + "书友已学习");

        // Types 1 and 3 show the reading tag with the learner count, type 2 shows the e-book tag
        // and hides count and divider; any other type sets none of these and keeps what the
        // recycled view held.
        switch (data.getType()) {
            case 1:
                /**
                 *解读
                 */
                helper.setText(R.id.tv_tag, "书籍解读");
                helper.setVisible(R.id.view_line_ver, true);
                helper.setVisible(R.id.tv_learning_count, true);
                break;
            case 2:
                /**
                 *电子书
                 */
                helper.setText(R.id.tv_tag, "电子书");
                helper.setVisible(R.id.view_line_ver, false);
                helper.setVisible(R.id.tv_learning_count, false);
                break;
            case 3:
                /**
                 *飞饭
                 */
                helper.setText(R.id.tv_tag, "书籍解读");
                helper.setVisible(R.id.view_line_ver, true);
                helper.setVisible(R.id.tv_learning_count, true);
                break;
            default:
                break;
        }

        // All four cover views are hidden first so only the branch below decides which ones
        // appear.
        helper.setVisible(R.id.iv_custom, false);
        helper.setVisible(R.id.iv_book_left, false);
        helper.setVisible(R.id.iv_book_right, false);
        helper.setVisible(R.id.iv_book_middle, false);

        // A non-empty single cover URL wins; the stacked covers then stay hidden and are not
        // loaded.
        String coverUrl = data.getCoverImage();
        if (StringUtil.isNotEmpty(coverUrl)) {
            helper.setVisible(R.id.iv_custom, true);
            Glide.with(mActivity).load(coverUrl).placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4).into(helper.getImageView(R.id.iv_custom));
        } else {
            // Without a single cover all three stacked views are shown even when fewer than three
            // images exist, in which case the unused views get no new load.
            helper.setVisible(R.id.iv_book_left, true);
            helper.setVisible(R.id.iv_book_right, true);
            helper.setVisible(R.id.iv_book_middle, true);
            if (data.getCoverImages() != null) {
                // Index 0 fills the middle view, 1 the left and 2 the right; later images are
                // skipped because imageView stays null. Example: two URLs load middle and left
                // only.
                for (int i = 0; i < data.getCoverImages().length; i++) {
                    AppCompatImageView imageView = null;
                    if (i == 0) {
                        imageView = helper.getImageView(R.id.iv_book_middle);
                    } else if (i == 1) {
                        imageView = helper.getImageView(R.id.iv_book_left);
                    } else if (i == 2) {
                        imageView = helper.getImageView(R.id.iv_book_right);
                    }
                    if (imageView != null) {
                        Glide.with(mActivity).load(data.getCoverImages()[i]).placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4).into(imageView);
                    }
                }
            }
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClickJumpContent();
                }

                if (isResultPage()) {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "书单列表页",
                            "书单", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(item.getPositionInModel() + 1L),
                            StringUtil.makeSafe(item.getModelAllCount()));
                } else {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "书单列表页",
                            "书单", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(helper.getPosition() + 1),
                            StringUtil.makeSafe(item.getModelAllCount()));
                }

                // Type 1 opens the reading detail screen with its own source tag instead of
                // FROM_SEARCH, type 2 the theme library detail, type 3 the album detail after
                // parsing the id as a long; other types log the click but open nothing.
                switch (data.getType()) {
                    case 1:
                        ReadingFreeDetailActivity.launch(mActivity, data.getId(), "FROM_BOOK_REC_MAIN", false);
                        break;
                    case 2:
                        ThemeLibraryDetailsActivity.showActivity(mActivity, data.getId());
                        break;
                    case 3:
                        FeifanAlbumDetailActivity.start(mActivity, Long.valueOf(data.getId()));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Binds an e-book row with highlighted title, author and intro and the reader count; the cover
     * is loaded with Glide after the listener is set, without placeholder or error image.
     */
    private void initEBookList(BaseAdapterHelper helper, SearchUnitItem item) {
        final SearchEbookModel data = (SearchEbookModel) item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(data.getTitle()));
        helper.setText(R.id.tv_author_name, SearchUnitActivity.getSearchSpan(data.getAuthor()));
        helper.setText(R.id.tv_summary, SearchUnitActivity.getSearchSpan(data.getIntro()));
        helper.setText(R.id.tv_learning_count, SearchUnitActivity.getCountString((int) data.getReadCount()) + "用户在读");

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClickJumpContent();
                }

                if (isResultPage()) {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "电子书列表页",
                            "电子书", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(item.getPositionInModel() + 1L),
                            StringUtil.makeSafe(item.getModelAllCount()));
                } else {
                    SensorDataWrapper.searchResultClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                            (isResultPage()) ? "搜索聚合页" : "电子书列表页",
                            "电子书", SearchUtil.realName(data.getTitle()),
                            StringUtil.makeSafe(helper.getPosition() + 1),
                            StringUtil.makeSafe(item.getModelAllCount()));
                }

                // Unlike the other rows, the keyword is not forwarded; the third argument is an
                // empty string.
                EBookDetailsActivity.showActivity(mActivity, data.getId(), "");
            }
        });
        Glide.with(mActivity).load(data.getCoverImage()).into(helper.getImageView(R.id.iv_cover));
    }

    /**
     * Shows the group's total count and on click only forwards the group type, keyword, count and
     * event type to onClickMore; it logs no analytics and starts no activity itself.
     */
    private void initMore(BaseAdapterHelper helper,SearchUnitItem item){
        final SearchMoreModel searchMoreModel = (SearchMoreModel) item.getData();
        helper.setText(R.id.tv_text_more,"查看更多"+searchMoreModel.getCount()+"条");

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onClickMore(searchMoreModel.getType(),mCurrentKeyWord, searchMoreModel.getCount(),mEventType);
                }
            }
        });
    }

    /**
     * Replaces the whole list and stores the keyword, event type and mode that later clicks
     * report.
     */
    public void replaceAll(List<SearchUnitItem> newSearchItemModels, boolean hasMore, String currentKeyWord, int eventType, int currentMode) {
        super.replaceAll(newSearchItemModels, hasMore);
        mCurrentKeyWord = currentKeyWord;
        mEventType = eventType;
        mCurrentMode = currentMode;
    }

    /**
     * Appends results and updates only the keyword, so event type and mode keep the values from
     * the last replaceAll.
     */
    public void addAll(List<SearchUnitItem> newSearchItemModels, boolean hasMore, String currentKeyWord) {
        super.addAll(newSearchItemModels, hasMore);
        mCurrentKeyWord = currentKeyWord;
    }

    /**
     * Builds the "studied" label for a book; empty when logged out or nothing studied yet.
     */
    private String getPlayPercentText(int studyDegree, long bookId, long bookType) {
        // Logged-out users get an empty label without any database lookup.
        if (!UserService.getInstance().isLoggedIn()) {
            return "";
        }
        Long uid = UserService.getInstance().getUserBean().getUid();
        // Both lookups use query type 3 for book type 2 and 0 otherwise, and both run even when
        // studyDegree alone decides the result.
        int playRate = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(bookId, uid, (bookType == 2) ? 3 : 0);

        int pappPlayRate = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(bookId, uid, (bookType == 2) ? 3 : 0);

        // Precedence is the passed study count, then the local play count, then the local highest
        // percent. Example: 0, 0 and 45 give "已学45%"; a studyDegree of 2 gives "已学2遍" whatever the
        // local values.
        if (studyDegree > 0) {
            return "已学" + studyDegree + "遍";
        } else if (playRate > 0) {
            return "已学" + playRate + "遍";
        } else if (pappPlayRate > 0) {
            return "已学" + pappPlayRate + "%";
        } else {
            return "";
        }
    }

    /**
     * True only when the host activity is a SearchUnitActivity, including subclasses; this selects
     * the aggregate page label and per-group position numbering in analytics.
     */
    private boolean isResultPage() {
        return mActivity instanceof SearchUnitActivity;
    }

    /**
     * Dispatches on the same type values that choose the layout; type 102 and unknown types bind
     * nothing, so those rows show their layout as inflated.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, SearchUnitItem item) {
        if (item.getType() == 0) {
            initItemTitle(helper, item);
        }else if (item.getType() == 1) {
            initBookView(helper, item);
        } else if(item.getType() == 3) {
            initAlbum(helper, item);
        }else if (item.getType() == 2) {
            initEBookList(helper, item);
        } else if(item.getType() == 7) {
            initCamp(helper, item);
        } else if(item.getType() == 5) {
            initFindView(helper, item);
        }else if (item.getType() == 4) {
            initThemeBookList(helper, item);
        } else if(item.getType() == 101){
            initMore(helper,item);
        }
    }
}

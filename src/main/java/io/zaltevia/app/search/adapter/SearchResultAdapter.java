/*
 * Binds search results of many kinds into one multi-type list: section titles, books, e-books,
 * book lists, albums, discovery posts, camps, users, recommendation cards, more-links and
 * separator lines. Each SearchUnitItem's integer type picks both its layout, through the shared
 * static type support, and its binder in convert. Most binders fill text and images from the
 * item's model and set a row click. That click notifies the event listener, records a
 * search-result tracking event with the row's position, opens the matching screen and reports the
 * click through SearchUtil. The keyword, event type and mode used by those clicks are stored by
 * replaceAll and addAll and read only when a click happens, so replaceAll must run before rows can
 * be clicked. User rows also carry a throttled follow button whose follow and confirmed unfollow
 * requests go to an OnFocusChangeListener set by the host.
 */
package io.zaltevia.app.search.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.camp.expose.manager.CampCompManager;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.app.search.R;
import io.zaltevia.app.search.activity.searchunit.SearchUnitActivity;
import io.zaltevia.app.search.model.SearchBookModel;
import io.zaltevia.app.search.model.SearchBookPackgeModel;
import io.zaltevia.app.search.model.SearchCampModel;
import io.zaltevia.app.search.model.SearchEbookModel;
import io.zaltevia.app.search.model.SearchFindModel;
import io.zaltevia.app.search.model.SearchKnowledgeModel;
import io.zaltevia.app.search.model.SearchMoreModel;
import io.zaltevia.app.search.model.SearchRecommendModel;
import io.zaltevia.app.search.model.SearchTitleModel;
import io.zaltevia.app.search.model.SearchUnitItem;
import io.zaltevia.app.search.model.SearchUserModel;
import io.zaltevia.app.search.util.SearchUtil;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Adapter over SearchUnitItem rows. Image loading, resource lookups and dialogs use the inherited
 * context, while starting activities and Glide use the activity passed to the constructor.
 */
public class SearchResultAdapter extends MultiQuickAdapter<SearchUnitItem> {

    /**
     * Host callbacks for content jumps and more-links. It may be null, so every use checks it
     * first, and a null listener only removes those callbacks without blocking navigation or
     * tracking.
     */
    private SearchUtil.OnEventListener mListener;
    /**
     * Static, so every adapter instance shares it. It maps an item's type code to a layout, and
     * the view type is the item's own type, so the codes here must stay in step with the cases in
     * convert.
     */
    public static MultiItemTypeSupport<SearchUnitItem> mMultiItemTypeSupport = new MultiItemTypeSupport<SearchUnitItem>() {
        @Override
        public int getLayoutId(int type) {
            // Codes with no case, such as 6, keep this empty-view layout; convert has no case for
            // them either, so such rows stay unbound.
            int layoutId = R.layout.empty_view;
            switch (type) {
                case 0:
                    layoutId = R.layout.item_search_unit_result_title;
                    break;
                case 1:
                    layoutId = R.layout.item_search_unit_result_book;
                    break;
                case 2:
                    layoutId = R.layout.item_search_unit_result_ebook_list;
                    break;
                case 4:
                    layoutId = R.layout.item_search_unit_result_book_list;
                    break;
                case 3:
                    layoutId = R.layout.item_search_unit_result_knowledge;
                    break;
                case 5:
                    layoutId = R.layout.item_search_unit_result_find;
                    break;
                case 7:
                    layoutId = R.layout.item_search_unit_result_camp;
                    break;
                case 8:
                    layoutId = R.layout.item_search_user;
                    break;
                case 101:
                    layoutId = R.layout.item_search_unit_result_more;
                    break;
                case 9:
                    layoutId = R.layout.item_search_recommend_result_album;
                    break;
                // Type 102 has a layout but no case in convert, so these separator rows show the
                // layout exactly as inflated, with no data or click.
                case 102:
                    layoutId = R.layout.item_search_result_line;
                    break;
                default:
                    break;
            }

            return layoutId;
        }

        @Override
        public int getItemViewType(int position, SearchUnitItem searchUnitItem) {
            // Returning the raw type keeps view types and the convert dispatch in one numbering.
            // Items with equal type share recycled views, which is why binders reset visibility
            // and images on every bind.
            return searchUnitItem.getType();
        }
    };

    /**
     * Page type fixed at construction. It feeds the page-type field of every tracking event, and
     * the value 103 switches getClickItemPosition from adapter positions to the item's position
     * inside its model.
     */
    public int mCurrentType = 0;
    /**
     * Used to start detail screens, as the Glide request owner for e-book covers, and for
     * dp-to-pixel conversion of the book cover radius.
     */
    private AppCompatActivity mActivity;
    /**
     * Keyword reported by every click and passed to detail screens; addAll and replaceAll both
     * overwrite it, so it always holds the latest list's keyword.
     */
    private String mCurrentKeyWord;
    /**
     * Event type translated for tracking and forwarded to more-link requests; only replaceAll sets
     * it, so it stays 0 until the first replaceAll.
     */
    private int mEventType;
    /**
     * Search mode used to derive the tracking entry source; like the event type, it changes only
     * through replaceAll.
     */
    private int mCurrentMode;

    /**
     * Receives follow and unfollow requests from user rows. When it is null, a follow click still
     * checks login and records the follow tracking event but requests nothing and shows no dialog.
     */
    private OnFocusChangeListener mOnFocusChangeListener;

    public SearchResultAdapter(AppCompatActivity context, SearchUtil.OnEventListener listener, int type) {
        // The shared static type support goes to the superclass, which uses it to pick each row's
        // layout.
        super(context, mMultiItemTypeSupport);
        mActivity = context;
        mListener = listener;
        mCurrentType = type;
    }


    /**
     * Appends a page through the superclass and updates only the keyword; event type and mode keep
     * the values from the last replaceAll.
     */
    public void addAll(List<SearchUnitItem> data, boolean upFetch, String keyword) {
        super.addAll(data, upFetch);
        this.mCurrentKeyWord = keyword;
    }

    /**
     * Replaces the whole list and stores the keyword, event type and mode that later clicks report
     * and that more-link requests pass on to the listener.
     */
    public void replaceAll(List<SearchUnitItem> data, boolean upFetch, String keyworld, int type, int mode) {
        super.replaceAll(data, upFetch);
        this.mCurrentKeyWord = keyworld;
        this.mEventType = type;
        this.mCurrentMode = mode;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.mOnFocusChangeListener = listener;
    }


    @Override
    public void convert(BaseAdapterHelper helper, SearchUnitItem item) {
        // A null helper or item ends binding here, so no binder ever sees either as null.
        if (helper == null || item == null) {
            return;
        }
        // Dispatches on the same type code the layout lookup used. Codes without a case here, such
        // as 102, keep their inflated layout without any binding.
        switch (item.getType()) {
            case 3:
                initAlbum(helper, item);
                break;
            case 1:
                initBookView(helper, item);
                break;
            case 2:
                initEBookList(helper, item);
                break;
            case 4:
                initThemeBookList(helper, item);
                break;
            case 5:
                initFindView(helper, item);
                break;
            case 7:
                initCamp(helper, item);
                break;
            case 8:
                initUserList(helper, item);
                break;
            case 0:
                initItemTitle(helper, item);
                break;
            case 9:
                initRecommendView(helper, item);
                break;
            case 101:
                initMore(helper, item);
                break;
            default:
                break;
        }

    }


    /**
     * Binds a recommendation card. Unlike the other binders it checks for a null model and null
     * config data, and in either case it returns before touching any view or setting a click
     * listener.
     */
    private void initRecommendView(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchRecommendModel recommendModel = item.getData();
        if (recommendModel == null){
            return;
        }
        SearchRecommendModel.SearchRecommendItemModel configData = recommendModel.getConfigData();
        if (configData == null){
            return;
        }
        String objectImg = configData.getObjectImg();
        AppCompatImageView iv_cover = helper.getImageView(R.id.iv_cover);
        // A non-empty image URL is loaded with the placeholder colour as both placeholder and
        // error image. An empty one still goes through the loader with only the placeholder and
        // the same radius.
        if (StringUtil.isNotEmpty(objectImg)) {
            FdImageLoader.with(context).loadModel(objectImg).placeholder(R.color.color_F5F6F7).errorPic(R.color.color_F5F6F7).imageRadius(4).into(iv_cover);
        } else {
            FdImageLoader.with(context).placeholder(R.color.color_F5F6F7).imageRadius(4).into(iv_cover);
        }
        // Title and summary pass through getSearchSpan. The summary view is hidden when the
        // description is null or empty, and the author name becomes an empty string when there is
        // no author info.
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(configData.getTitle()))
                .setText(R.id.tv_tag, SearchUtil.SearchTypeEnum.KNOWLEDGERE.getTitle())
                .setText(R.id.tv_author_name, configData.getAuthorInfoVO() != null ? configData.getAuthorInfoVO().getName() : "")
                .setText(R.id.tv_summary, SearchUnitActivity.getSearchSpan(configData.getObjectDescr()))
                .setVisible(R.id.tv_summary, !StringUtil.isNullOrEmpty(configData.getObjectDescr()))
                .setText(R.id.tv_lesson_count, "共" + configData.getProgramCount() + "讲")
                .setText(R.id.tv_play_count, "播放量" + SearchUnitActivity.getCountString(configData.getReadCount()));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickJumpContent();
                }
                // The action label for this card differs from the one ordinary result rows send,
                // which lets tracking tell the two apart. The position is the adapter position
                // plus one: a card at adapter position 2 reports "3".
                searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        "关联卡片", SearchUtil.realName(configData.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));

                // The object id is parsed with Long.valueOf. A non-numeric id throws
                // NumberFormatException before the upload call, so neither navigation nor the
                // click upload happens, and the exception is only printed.
                try {
                    AppLauncher.albumDetailActivity(BaseLibApplication.getApplication(), Long.valueOf(configData.getObjectId()),
                            "FROM_SEARCH", null, mCurrentKeyWord);
                    // Unlike the other rows, the first upload argument comes from the config's
                    // object type rather than a fixed code, and the reported id is the config id
                    // rather than the object id.
                    SearchUtil.uploadSearchClick(configData.getObjectType(), 4, StringUtil.makeSafe(configData.getId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds a book row. It expects item.getData() to be a non-null SearchBookModel, because every
     * model call runs without a check.
     */
    private void initBookView(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchBookModel albumModel = item.getData();

        // The tag text depends on bookType: 2 gives one label and any other value the second. The
        // click handler below uses the same test to choose FEIFAN or BOOK_365.
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(albumModel.getTitle()))
                .setText(R.id.tv_author_name, SearchUnitActivity.getSearchSpan(albumModel.getSpeaker()))
                .setText(R.id.tv_summary, SearchUnitActivity.getSearchSpan(albumModel.getSummary()))
                .setText(R.id.tv_publish_time, "" + SearchUtil.getSearchModelTimeTranslate(albumModel.getPublishTime()) + " 上新")
                .setText(R.id.tv_play_count, "播放量" + SearchUnitActivity.getCountString(albumModel.getReadCount()))
                .setText(R.id.tv_tag, albumModel.getBookType() == 2 ? "非凡精读" : "名家讲书");

        // If the id cannot be parsed, the printed exception is the only trace and id stays 0, so
        // the play-record lookup below still runs with id 0.
        long id = 0L;
        try {
            id = Long.valueOf(albumModel.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty result, which happens when logged out or with no recorded progress, hides both
        // the learning label and its divider; otherwise both show with the text.
        String percend = getPlayPercentText(albumModel.getStudyDegree(),id,albumModel.getBookType());
        if (StringUtil.isNullOrEmpty(percend)) {
            helper.setVisible(R.id.view_line_ver2, false)
                    .setVisible(R.id.tv_learning_count, false);
        } else {
            helper.setVisible(R.id.view_line_ver2, true)
                    .setVisible(R.id.tv_learning_count, true)
                    .setText(R.id.tv_learning_count, percend);
        }

        // A cover URL loads through Picasso with a rounded-corner transform whose radius is 3 dp
        // converted to pixels for the activity's display.
        if (StringUtil.isNotEmpty(albumModel.getCoverImage())) {
            Picasso.get().load(albumModel.getCoverImage())
                    .placeholder(R.color.color_F5F6F7)
                    .error(R.color.color_F5F6F7)
                    .transform(new RoundTransform(DensityUtil.dpToPx(mActivity, 3)))
                    .into(helper.getImageView(R.id.iv_cover));
        } else {
            // Cancelling any pending Picasso request for this recycled image view keeps an earlier
            // load from later replacing the placeholder colour that is set next.
            Picasso.get().cancelRequest(helper.getImageView(R.id.iv_cover));
            helper.getImageView(R.id.iv_cover).setImageResource(R.color.color_F5F6F7);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickJumpContent();
                }
                searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        "搜索结果", SearchUtil.realName(albumModel.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));

                // Both branches build the same detail intent with the fragment id, read mode,
                // search source and keyword; they differ only in project type and in the upload's
                // second argument, 2 versus 1.
                if (albumModel.getBookType() == 2) {
                    ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(mActivity)
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN)
                            .putFragmentId(albumModel.getFragmentId())
                            .putGoToReadType(true)
                            .putSource("FROM_SEARCH")
                            .putPreName(mCurrentKeyWord)
                            .createIntent();
                    mActivity.startActivity(intent);
                    SearchUtil.uploadSearchClick(1, 2, StringUtil.makeSafe(albumModel.getId()));
                } else {
                    ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(mActivity)
                            .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                            .putFragmentId(albumModel.getFragmentId())
                            .putGoToReadType(true)
                            .putSource("FROM_SEARCH")
                            .putPreName(mCurrentKeyWord)
                            .createIntent();
                    mActivity.startActivity(intent);
                    SearchUtil.uploadSearchClick(1, 1, StringUtil.makeSafe(albumModel.getId()));
                }
            }
        });

    }

    /**
     * Binds an album row and expects a non-null SearchKnowledgeModel. The click opens the album
     * detail through the application context, not through the activity.
     */
    private void initAlbum(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchKnowledgeModel knowledgeModel = item.getData();

        // tag_new is visible while fewer programs are published than planned. With 8 of 10
        // published it shows; with 10 of 10 it is hidden.
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(knowledgeModel.getTitle()))
                .setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(knowledgeModel.getIntro()))
                .setVisible(R.id.tv_sub_title, !StringUtil.isNullOrEmpty(knowledgeModel.getIntro()))
                .setText(R.id.tv_author, SearchUnitActivity.getSearchSpan(knowledgeModel.getSpeaker()))
                .setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(knowledgeModel.getIntro()))
                .setText(R.id.tv_lesson_count, "共" + knowledgeModel.getProgramCount() + "讲")
                .setText(R.id.tv_coin_count, knowledgeModel.getPrice() + "币")
                .setText(R.id.tv_learning_count, "播放量" + SearchUnitActivity.getCountString(Long.valueOf(knowledgeModel.getReadCount())))
                .setText(R.id.tv_tag, SearchUtil.SearchTypeEnum.KNOWLEDGERE.getTitle())
                .setVisible(R.id.tag_new, knowledgeModel.getPublishCount() < knowledgeModel.getProgramCount());

        // The cover always goes through the loader, even for an empty URL, with the same colour as
        // placeholder and error image and a radius of 3.
        FdImageLoader.with(context)
                .imageRadius(3)
                .loadModel(knowledgeModel.getCoverImage())
                .errorPic(R.color.color_F5F6F7)
                .placeholder(R.color.color_F5F6F7)
                .into(helper.getImageView(R.id.iv_cover));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickJumpContent();
                }
                searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        "搜索结果", SearchUtil.realName(knowledgeModel.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));

                // The id is converted with Long.valueOf, and no exception handling wraps it here.
                // The upload sends 3 with -1 as its second argument.
                AppLauncher.albumDetailActivity(BaseLibApplication.getApplication(), Long.valueOf(knowledgeModel.getId()), "FROM_SEARCH", null, mCurrentKeyWord);
                SearchUtil.uploadSearchClick(3, -1, StringUtil.makeSafe(knowledgeModel.getId()));
            }
        });
    }

    /**
     * Binds a camp row with title, subtitle and a fixed tag from the search type enum, and hands
     * clicks to onCampItemClick.
     */
    private void initCamp(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchCampModel campModel = item.getData();

        helper.setText(R.id.tv_camp_name, SearchUnitActivity.getSearchSpan(campModel.getTitle()))
                .setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(campModel.getSubTitle()))
                .setText(R.id.tv_tag, SearchUtil.SearchTypeEnum.CAMP.getTitle());

        FdImageLoader.with(context)
                .imageRadius(3)
                .loadModel(campModel.getCoverThumbnailImg())
                .errorPic(R.color.color_F5F6F7)
                .placeholder(R.color.color_F5F6F7)
                .into(helper.getImageView(R.id.iv_cover));
        // The lambda only forwards; the helper's adapter position is read inside onCampItemClick,
        // so the position is taken at click time.
        helper.getConvertView().setOnClickListener(view -> {
            onCampItemClick(campModel, item, helper, view);
        });

    }

    /**
     * Runs the same sequence as the other rows: listener callback, tracking with a 1-based
     * position, then the camp provider's detail jump with the search source and keyword, then an
     * upload with 7 and -1.
     */
    private void onCampItemClick(SearchCampModel campModel, SearchUnitItem item, BaseAdapterHelper helper, View view) {
        if (mListener != null) {
            mListener.onClickJumpContent();
        }
        searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                "搜索结果", SearchUtil.realName(campModel.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));
        CampCompManager.getCampJumpProvider().jumpCampDetailActivity(campModel.getId(),"FROM_SEARCH", null, mCurrentKeyWord);
        SearchUtil.uploadSearchClick(7, -1, StringUtil.makeSafe(campModel.getId()));
    }

    /**
     * Binds an e-book row: title, author and intro pass through getSearchSpan, and the reader
     * count is formatted by getCountString.
     */
    private void initEBookList(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchEbookModel ebookModel = item.getData();

        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(ebookModel.getTitle()))
                .setText(R.id.tv_author_name, SearchUnitActivity.getSearchSpan(ebookModel.getAuthor()))
                .setText(R.id.tv_summary, SearchUnitActivity.getSearchSpan(ebookModel.getIntro()))
                .setText(R.id.tv_learning_count, SearchUnitActivity.getCountString(ebookModel.getReadCount()) + "用户在读");
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickJumpContent();
                }
                searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        "搜索结果", SearchUtil.realName(ebookModel.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));

                // Opens the e-book detail by route path with the e-book id and an empty page
                // source rather than by starting an intent directly.
                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                        .withString("EBOOK_ID", ebookModel.getId())
                        .withString("PAGE_SOURCE", "")
                        .navigation();
                SearchUtil.uploadSearchClick(2, -1, StringUtil.makeSafe(ebookModel.getId()));
            }
        });
        // The cover loads through Glide tied to the activity, with no placeholder or error image,
        // unlike the other rows.
        Glide.with(mActivity).load(ebookModel.getCoverImage()).into(helper.getImageView(R.id.iv_cover));
    }



    //主题书单
    private void initThemeBookList(BaseAdapterHelper helper, SearchUnitItem item) {
        // The book-list type selects the tag text, tag background and colour, and whether the
        // learner count and its divider show (hidden for type 2). The click handler uses the same
        // type to pick the destination.
        SearchBookPackgeModel bookPackageModel = item.getData();
        helper.setText(R.id.tv_book_name, SearchUnitActivity.getSearchSpan(bookPackageModel.getTitle()))
                .setText(R.id.tv_sub_title, SearchUnitActivity.getSearchSpan(bookPackageModel.getSubTitle()))
                .setText(R.id.tv_book_count, bookPackageModel.getBookCount() + "本")
                .setText(R.id.tv_learning_count, SearchUnitActivity.getCountString(Long.valueOf(bookPackageModel.getAttentionCount())) + "书友已学习");

        // Types other than 1, 2 and 3 match no case, so the tag views and learner count keep
        // whatever they showed when this view was last bound.
        switch (bookPackageModel.getType()) {
            case 1:
                helper.setText(R.id.tv_tag, "名家讲书")
                        .setBackgroundRes(R.id.tv_tag, R.drawable.shape_d9b372_rd2)
                        .setTextColor(R.id.tv_tag, context.getResources().getColor(R.color.color_d9b372))
                        .setVisible(R.id.view_line_ver, true)
                        .setVisible(R.id.tv_learning_count, true);
                break;
            case 2:
                //电子书
                helper.setText(R.id.tv_tag, "电子书")
                        .setBackgroundRes(R.id.tv_tag, R.drawable.shape_7fa3ff_rd2)
                        .setTextColor(R.id.tv_tag, context.getResources().getColor(R.color.color_7FA3FF))
                        .setVisible(R.id.view_line_ver, false)
                        .setVisible(R.id.tv_learning_count, false);
                break;
            case 3:
                helper.setText(R.id.tv_tag, "非凡精读")
                        .setBackgroundRes(R.id.tv_tag, R.drawable.shape_9f70cc_rd2)
                        .setTextColor(R.id.tv_tag, context.getResources().getColor(R.color.color_9F70CC))
                        .setVisible(R.id.view_line_ver, true)
                        .setVisible(R.id.tv_learning_count, true);
                break;
        }

        // Every cover view is hidden first because a recycled row may come from a list with the
        // other cover style. Whichever branch runs below then shows only the views it fills.
        helper.setVisible(R.id.iv_custom, false).setVisible(R.id.iv_book_left, false).setVisible(R.id.iv_book_right, false).setVisible(R.id.iv_book_middle, false)
                .setVisible(R.id.view_left, false).setVisible(R.id.view_right, false);
        String coverImage = bookPackageModel.getCoverImage();
        // A single custom cover takes precedence; the three stacked covers and their side views
        // are used only when it is empty.
        if (StringUtil.isNotEmpty(coverImage)) {
            helper.setVisible(R.id.iv_custom, true);
            FdImageLoader.with(context)
                    .imageRadius(3)
                    .loadModel(coverImage)
                    .errorPic(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .into(helper.getImageView(R.id.iv_custom));

        } else {
            helper.setVisible(R.id.iv_book_left, true).setVisible(R.id.iv_book_right, true).setVisible(R.id.iv_book_middle, true).setVisible(R.id.view_left, true).setVisible(R.id.view_right, true);
            // Each of the three slots is first sent through the loader with only the gradient
            // placeholder, so a slot with no matching image is still assigned that placeholder.
            for (int slotId : new int[]{R.id.iv_book_middle, R.id.iv_book_left, R.id.iv_book_right}) {
                FdImageLoader.with(context).placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4).imageRadius(3).into(helper.getImageView(slotId));
            }
            if (bookPackageModel.getCoverImages() != null) {
                // Images map index 0 to the middle slot, 1 to left and 2 to right. With two images
                // the right slot keeps only the placeholder, and any image past index 2 is skipped
                // because imageView stays null.
                for (int i = 0; i < bookPackageModel.getCoverImages().length; i++) {
                    AppCompatImageView imageView = null;
                    if (i == 0) {
                        imageView = helper.getImageView(R.id.iv_book_middle);
                    } else if (i == 1) {
                        imageView = helper.getImageView(R.id.iv_book_left);
                    } else if (i == 2) {
                        imageView = helper.getImageView(R.id.iv_book_right);
                    }
                    if (imageView != null) {
                        FdImageLoader.with(context)
                                .imageRadius(3)
                                .loadModel(bookPackageModel.getCoverImages()[i])
                                .errorPic(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                .into(imageView);
                    }
                }
            }
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickJumpContent();
                }
                searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        "搜索结果", SearchUtil.realName(bookPackageModel.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));
                // Destinations follow the same type codes as the tag switch, and the upload's
                // second argument is the type. Type 3 needs an id that Long.valueOf can parse, and
                // other types open nothing and upload nothing.
                switch (bookPackageModel.getType()) {
                    case 1:
                        // Type 1 sends FROM_BOOK_REC_MAIN as its source, not the FROM_SEARCH used
                        // by the other rows.
                        ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                                .withString("booklistid", bookPackageModel.getId())
                                .withString("FROM", "FROM_BOOK_REC_MAIN")
                                .navigation();
                        SearchUtil.uploadSearchClick(4, 1, StringUtil.makeSafe(bookPackageModel.getId()));
                        break;
                    case 2:
                        //电子书
                        ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity")
                                .withString("PACKAGE_TID", bookPackageModel.getId())
                                .navigation();
                        SearchUtil.uploadSearchClick(4, 2, StringUtil.makeSafe(bookPackageModel.getId()));
                        break;
                    case 3:
                        FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumDetailActivity(Long.valueOf(bookPackageModel.getId()));
                        SearchUtil.uploadSearchClick(4, 3, StringUtil.makeSafe(bookPackageModel.getId()));
                        break;
                }
            }
        });
    }


    /**
     * Binds a discovery post: title and summary pass through getSearchSpan, and the publish time
     * is formatted by SearchUtil.
     */
    private void initFindView(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchFindModel albumModel = item.getData();

        helper.setText(R.id.tv_name, SearchUnitActivity.getSearchSpan(albumModel.getTitle()))
                .setText(R.id.tv_content, SearchUnitActivity.getSearchSpan(albumModel.getSummary()))
                .setText(R.id.tv_publish_time, SearchUtil.getSearchModelTimeTranslate(albumModel.getPublishTime()));

        AppCompatImageView user_icon = helper.getImageView(R.id.iv_user_avatar);
        SearchUserModel authorVO = albumModel.getDiscoverAuthorVO();
        // Without author info the avatar and name are set directly to the default image and an
        // empty string, so a recycled row does not keep the previous author.
        if (authorVO != null) {
            helper.setText(R.id.tv_user_name, StringUtil.isNotEmpty(authorVO.getName()) ? authorVO.getName() : "");
            FdImageLoader.with(context)
                    .isCircle(true)
                    .loadModel(authorVO.getHeadImg())
                    .errorPic(R.mipmap.default_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .into(user_icon);
        } else {
            user_icon.setImageResource(R.mipmap.default_avatar);
            helper.setText(R.id.tv_user_name, "");
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickJumpContent();
                }
                searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        "搜索结果", SearchUtil.realName(albumModel.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));

                // The intent uses the FIND project type, with the post id converted to a String as
                // the resource id.
                ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(mActivity)
                        .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                        .putResourceId(String.valueOf(albumModel.getId()))
                        .putSource("FROM_SEARCH")
                        .putPreName(mCurrentKeyWord)
                        .createIntent();
                mActivity.startActivity(intent);
                SearchUtil.uploadSearchClick(5, -1, StringUtil.makeSafe(albumModel.getId()));
            }
        });
    }

    /**
     * Binds a user row. The row's divider is always hidden, and the display name comes from the
     * model's title through getSearchSpan.
     */
    private void initUserList(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchUserModel userModel = item.getData();

        helper.setVisible(R.id.view_line, false);
        helper.setText(R.id.tv_user_name, SearchUnitActivity.getSearchSpan(userModel.getTitle()));

        AppCompatImageView user_icon = (AppCompatImageView) helper.getView(R.id.iv_user_avatar);
        // A null or whitespace-only avatar URL counts as missing and loads the default avatar;
        // otherwise the URL is trimmed before loading.
        if (userModel.getHeadImg() != null && !"".equals(userModel.getHeadImg().trim())) {
            FdImageLoader.with(context)
                    .isCircle(true)
                    .loadModel(userModel.getHeadImg().trim())
                    .errorPic(R.mipmap.default_avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .into(user_icon);
        } else {
            FdImageLoader.with(context)
                    .isCircle(true)
                    .loadModel(R.mipmap.default_avatar)
                    .into(user_icon);
        }

        TextView tv_tag = (TextView) helper.getView(R.id.tv_user_tag);
        int accountType = userModel.getAccountType();//1管理员，2作者
        // The tag shows for accountType 1, or for 2 only when authentication info is non-empty;
        // type 2 without it, or any other type, hides it. The start icon is the admin icon for 1
        // and the writer icon otherwise.
        boolean visible = (accountType == 1 || (accountType == 2 && !TextUtils.isEmpty(userModel.getAuthenInfo())));
        tv_tag.setVisibility(visible ? View.VISIBLE : View.GONE);
        tv_tag.setCompoundDrawablesRelativeWithIntrinsicBounds(visible ?
                context.getResources().getDrawable(accountType == 1 ? R.mipmap.icon_find_admin : R.mipmap.icon_find_writer) : null, null, null, null);

        helper.setText(R.id.tv_user_desc, userModel.getIntroduce());
        // The introduction line is hidden when it is null or empty.
        helper.setVisible(R.id.tv_user_desc, !StringUtil.isNullOrEmpty(userModel.getIntroduce()));

        // isSelf stays false when logged out, so the follow button always shows then, and clicking
        // it sends the user to login.
        boolean isSelf = false;
        ConstraintLayout cl_admire_btn = (ConstraintLayout) helper.getView(R.id.cl_admire_btn);
        if (UserService.getInstance().isLoggedIn()) {
            isSelf = UserService.getUserId() == userModel.getUserId() ? true : false;
        }
        cl_admire_btn.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        if (!isSelf) {
            AppCompatTextView tv_admire = (AppCompatTextView) helper.getView(R.id.tv_admire);
            AppCompatImageView iv_admire_add = (AppCompatImageView) helper.getView(R.id.iv_admire_add);
            // followStatus is captured here and used by the click subscription below, so the
            // button acts on the status it had at bind time until the row is rebound.
            // throttleFirst passes only the first click in each 500 ms window.
            int followStatus = userModel.getFollowStatus();
            // Only status 1 is drawn as followed; 0 and any other value get the same not-followed
            // style and follow text.
            switch (followStatus) {
                case 0:
                    cl_admire_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_search_admire_focus));
                    iv_admire_add.setVisibility(View.VISIBLE);
                    tv_admire.setText("关注");
                    tv_admire.setTextColor(context.getResources().getColor(R.color.color_030303));
                    break;
                case 1:
                    cl_admire_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_admire_no_focus));
                    iv_admire_add.setVisibility(View.GONE);
                    tv_admire.setText("已关注");
                    tv_admire.setTextColor(context.getResources().getColor(R.color.color_999999));
                    break;
                default:
                    cl_admire_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_search_admire_focus));
                    iv_admire_add.setVisibility(View.VISIBLE);
                    tv_admire.setText("关注");
                    tv_admire.setTextColor(context.getResources().getColor(R.color.color_030303));
                    break;
            }
            //关注
            RxView.clicks(cl_admire_btn)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(unit -> onFollowButtonClick(followStatus, userModel, item, helper, unit));
        }


        // The row click needs a logged-in user. When logged out it opens login and skips the
        // listener, tracking and navigation.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserService.getInstance().isLoggedIn()) {
                    toLoginActivity();
                    return;
                }

                if (mListener != null) {
                    mListener.onClickJumpContent();
                }
                searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                        "搜索结果", SearchUtil.realName(userModel.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));

                //跳转个人主页
                boolean isSelf = UserService.getInstance().getUserBean().getUid() != null && UserService.getInstance().getUserBean().getUid() == userModel.getUserId();
                // isSelf is recomputed here from the stored user bean, and a null uid counts as
                // not self. The profile route receives the user id and this flag.
                ARouter.getInstance().build("/app/HomePageActivity")
                        .withLong("KEY_USER_ID", userModel.getUserId())
                        .withBoolean("KEY_SELF", isSelf)
                        .navigation();
                // The upload reports the account id, while navigation uses the user id.
                SearchUtil.uploadSearchClick(8, -1, StringUtil.makeSafe(userModel.getAccountId()));
            }
        });
    }


    /**
     * Returns an empty string when logged out. Otherwise the first positive value wins: the
     * server's studyDegree as a count, then the local play count, then the local maximum
     * percentage. For example, studyDegree 0 with play count 2 gives the count text for 2, and 0,
     * 0 and 40 give the text for 40%. All zeros give an empty string.
     */
    private String getPlayPercentText(int studyDegree, long id, long bookType) {
        if (UserService.getInstance().isLoggedIn()) {
            Long uid = UserService.getInstance().getUserBean().getUid();
            // bookType 2 maps to 3 and anything else to 0 as the lookup type. Both lookups run
            // before the checks, even when studyDegree already decides the text.
            int playPercentageById = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(id, uid, bookType == 2 ? 3 : 0);
            int maxPlayCount = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(id, uid, bookType == 2 ? 3 : 0);
            if (studyDegree > 0) {
                return "已学" + studyDegree + "遍";
            } else if (playPercentageById > 0) {
                return "已学" + playPercentageById + "遍";
            } else if (maxPlayCount > 0) {
                return "已学" + maxPlayCount + "%";
            }
        }

        return "";
    }

    /**
     * The label shows the model's count. A click records no tracking event and opens nothing
     * itself; it only hands type, keyword, count and the stored event type to the listener.
     */
    private void initMore(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchMoreModel searchMoreModel = item.getData();
        helper.setText(R.id.tv_text_more, "查看更多" + searchMoreModel.getCount() + "条");
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickMore(searchMoreModel.getType(), mCurrentKeyWord, searchMoreModel.getCount(), mEventType);
                }
            }
        });
    }


    /**
     * Binds a section title. The subtitle view is hidden when the subtitle is empty, and no click
     * listener is set.
     */
    private void initItemTitle(BaseAdapterHelper helper, SearchUnitItem item) {
        SearchTitleModel titleModel = item.getData();
        helper.setText(R.id.tv_title, titleModel.getTitle())
                .setText(R.id.tv_subtitle, titleModel.getSubTitle())
                .setVisible(R.id.tv_subtitle, StringUtil.isNotEmpty(titleModel.getSubTitle()));
    }

    /**
     * 关注按钮点击事件
     */
    private void onFollowButtonClick(int followStatus, SearchUserModel userModel, SearchUnitItem item, BaseAdapterHelper helper, Unit unit) throws Exception {
        // Logged-out users go to login before any tracking or follow request.
        if (!UserService.getInstance().isLoggedIn()) {
            toLoginActivity();
            return;
        }

        // focus is true when the user is already followed, so this click is an unfollow request.
        boolean focus = followStatus == 1;
        if (!focus) {
            // Only follow clicks are tracked here. An unfollow is tracked later, and only after
            // the user confirms the dialog.
            searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                    "关注", SearchUtil.realName(userModel.getTitle()), SearchUtil.translateTypeToPageType(mCurrentType), getClickItemPosition(item, helper.getAdapterPosition() + 1));
        }
        // The position is computed now and passed along, so the dialog callback can report the
        // same position later.
        handleFocusStatusChange(focus, userModel.getUserId(), userModel.getTitle(), getClickItemPosition(item, helper.getAdapterPosition() + 1));
    }

    /**
     * Turns a follow-button click into a listener request: a follow is sent at once, and an
     * unfollow only after confirmation.
     */
    private void handleFocusStatusChange(boolean focus, long userId, String name, String position) {
        // Without a listener nothing happens, not even the confirmation dialog.
        if (mOnFocusChangeListener == null) {
            return;
        }

        if (!focus) {
            // Following needs no confirmation; the listener receives true with the user id.
            mOnFocusChangeListener.onFocusChange(true, userId);//直接关注
        } else {
            //二级弹窗确认取消关注
            DialogUtils.showConfirmDialog(context, "确定不再关注该用户?",
                    "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The listener is checked again because it can be replaced or cleared
                            // while the dialog is open.
                            if (mOnFocusChangeListener != null) {
                                mOnFocusChangeListener.onFocusChange(false, userId);//取消关注
                            }
                            // Tracks the unfollow with the name and position captured when the
                            // button was clicked.
                            searchResultPositionClick(SearchUtil.getSource(mCurrentMode), mCurrentKeyWord, SearchUtil.translateType(mEventType),
                                    "取消关注", SearchUtil.realName(name), SearchUtil.translateTypeToPageType(mCurrentType), position);

                            // Dismissing is guarded against a null dialog interface; cancel below
                            // does the same and sends no request.
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Returns the 1-based position reported to tracking. For page type 103 it uses the item's
     * position inside its model: positionInModel 0 gives "1" at any adapter position. Otherwise it
     * returns the adapter position the caller already increased by one, so adapter position 4
     * arrives as 5 and gives "5".
     */
    private String getClickItemPosition(SearchUnitItem item, int adapterPosition) {
        if (mCurrentType == 103) {
            return item == null ? String.valueOf(adapterPosition) : StringUtil.makeSafe(item.getPositionInModel() + 1L);
        } else {
            return String.valueOf(adapterPosition);
        }
    }

    /**
     * Forwards the tracking fields unchanged and in the same order to SensorDataWrapper.
     */
    private void searchResultPositionClick(String entrySource, String keyword, String result, String action, String dest, String secondTab, String position) {
        SensorDataWrapper.searchResultPositionClick(entrySource, keyword, result, action, dest, secondTab, position);
    }

    /**
     * Implemented by the host to carry out follow changes: focusStatus true asks to follow the
     * user and false to unfollow.
     */
    public interface OnFocusChangeListener {
        void onFocusChange(boolean focusStatus, long userId);
    }


    /**
     * Opens the register guide only when the inherited context is an Activity; with any other
     * context nothing happens.
     */
    private void toLoginActivity() {
        if (context != null && context instanceof Activity) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity((Activity) context, 0);
        }
    }


}

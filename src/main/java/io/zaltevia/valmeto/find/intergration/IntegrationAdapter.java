/*
 * Binds a mixed feed of FocusListModel cards in a single-column or two-column mode chosen by
 * mDoubleLine. getTemType turns each item's string type into a view type; for moreContent items
 * that is the data's own template type. getLayoutId maps that value to a layout per mode, and
 * convert routes the same value to one binder per card family. Binders fill text, counts and
 * images, size pictures from their aspect ratio against the cached mScreenWidth, and send taps
 * either to detail screens or to the EventListener. Tap analytics go through performFindEvent, and
 * follow, profile and discussion actions first pass a login check.
 */
package io.zaltevia.valmeto.find.intergration;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hpplay.common.utils.ScreenUtil;
import com.jakewharton.rxbinding3.view.RxView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.ButtonUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.club.idea.ideadetail.IdeaDetailActivity;
import io.zaltevia.valmeto.find.dictionary.DictionaryVideoView;
import io.zaltevia.valmeto.find.topic.TopicDiscussActivity;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.homepage.HomePageActivity;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.model.FindInfoListModel;
import io.zaltevia.lib.basic.model.FindPublisherInfoModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.model.JavaImageModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IntegrationAdapter extends MultiQuickAdapter<FocusListModel> {

    /**
     * Values of FocusListModel.getType that getTemType and performFindEvent match against, each
     * selecting a card family. Matching uses equals, so it is exact and case-sensitive, and a
     * string not listed here ends as view type 0.
     */
    public static final String KEY_DICTIONARY = "dictionaryModule";
    public static final String KEY_MORE = "moreContent";
    public static final String KEY_ACTIVITY = "wonderfulActivity";
    public static final String KEY_DAILYCARD = "todayCard";
    public static final String KEY_NOTE = "chosenNote";
    public static final String KEY_PREVIEW = "preView";
    public static final String KEY_CONTENT_NOTE = "moreContentNote";
    public static final String KEY_TOPIC = "snsTopic";
    private EventListener listener;

    /**
     * View type codes returned by getTemType. They sit outside 1 to 5, the range that moreContent
     * items take from the data's template type and that getLayoutId and convert treat as news
     * templates.
     */
    public final static int DICTIONARY = 21;
    public final static int WONDERFULACT = 22;
    public final static int DAILYCARD = 23;
    public final static int IDEA = 24;
    public final static int TOPIC = 20;
    public final static int PREVIEW = 99;
    public final static int CONTENT_NOTE = 100;
    /**
     * Shares the DAILYCARD view type with todayCard items in getTemType. performFindEvent has no
     * case for it, so taps on these cards log no feed event.
     */
    public final static String KEY_KNOWLEDGECAPSULE = "knowledgeCapsule";

    /**
     * Host screen, used for resources, navigation and image loading, and also checked by type.
     * MainActivity enables feed analytics through inFindPage, and HomePageActivity hides follow
     * buttons and turns author taps into no-ops.
     */
    private final AppCompatActivity mActivity;

    //新闻高度列表

    public static int[] heightsArray = new int[]{
            314, 187, 241, 314, 248, 176
    };

    /**
     * URLs of images started by the daily card, two-column dictionary, two-column news and
     * wonderful activity binders. Because it is a set, rebinding the same card adds no second
     * entry. initNewsList keeps its own local set of the same name and does not use this one.
     */
    private final HashSet<String> imageList = new HashSet<>();
    /**
     * When true, two-column layouts and binders are used; the same flag decides the page label
     * sent with analytics.
     */
    private boolean mDoubleLine;
    /**
     * Screen width in pixels used to size card images; a binder queries it again whenever it is
     * still 0.
     */
    private int mScreenWidth = 0;


    /**
     * Captures the column mode and screen width up front, then installs the per-view-type layout
     * lookup. The base class gets 0 as its layout, and layouts are provided through the
     * MultiItemTypeSupport set below.
     */
    public IntegrationAdapter(AppCompatActivity context, boolean isDobuleLine) {
        super(context, 0);
        mDoubleLine = isDobuleLine;    //是否双排显示
        mActivity = context;
        mScreenWidth = ScreenUtil.getScreenWidth(context);
        // Both lookups read state at call time: getLayoutId reads the current mDoubleLine, and
        // getItemViewType derives the type from the item on every call.
        setMultiItemTypeSupport(new MultiItemTypeSupport<FocusListModel>() {
            @Override
            public int getLayoutId(int position) {
                if (mDoubleLine) {

                    // Two-column layouts, where the case values are the view types from
                    // getTemType. News templates 1, 2, 3 and 5, wonderful activities and daily
                    // cards all share the daily-card two-column layout, and convert tells them
                    // apart by view type.
                    switch (position) {
                        case 1:
                        case 2:
                        case 3:
                            return R.layout.item_fragment_daily_card_doubleline;
                        case WONDERFULACT:
                            return R.layout.item_fragment_daily_card_doubleline;
                        case DICTIONARY:
                            return R.layout.item_fragment_dictionary_doubleline;
                        case DAILYCARD:
                            return R.layout.item_fragment_daily_card_doubleline;

                        case IDEA:
                            return R.layout.item_fragment_find_idea_doubleline;
                        case TOPIC:
                            return R.layout.item_fragment_find_topic_doubleline;


                        case PREVIEW:
                            return R.layout.item_find_doubleline_preview;
                        case CONTENT_NOTE:
                            return R.layout.item_find_doubleline_content_note;
                        case 4:
                            return R.layout.item_fragment_find_item_only_word_doubleline;
                        case 5:
                            return R.layout.item_fragment_daily_card_doubleline;

                        // Any other value, including 0 for an unknown type, still gets the
                        // word-only layout in two-column mode, though convert binds nothing for
                        // it.
                        default:
                            return R.layout.item_fragment_find_item_only_word_doubleline;

                    }
                } else {
                    // Single-column layouts. PREVIEW has no case here and neither does an unknown
                    // type, so both fall through to the empty view below. DAILYCARD reuses the
                    // layout of news template 3.
                    switch (position) {
                        case 1:
                            return R.layout.item_find_integration_detail_multi_pic;
                        case 2:
                            return R.layout.item_find_integration_bigpic;
                        case 3:
                            return R.layout.item_find_integration_poiet;
                        case WONDERFULACT:
                            return R.layout.layout_find_integration_wonderful_activity_bigpic;
                        case 4:
                            return R.layout.item_find_integration_nopic;
                        case 5:
                            return R.layout.item_find_integration_single_small_pic;
                        case DICTIONARY:
                            return R.layout.item_find_integration_dictionary;
                        case DAILYCARD:
                            return R.layout.item_find_integration_poiet;
                        case IDEA:
                            return R.layout.layout_find_recommend_idea;
                        case TOPIC:
                            return R.layout.layout_find_recommend_topic;
                        case CONTENT_NOTE:
                            return R.layout.item_find_singleline_content_note;

                    }
                }
                // Fallback for any single-column view type not matched above.
                return R.layout.empty_view;
            }

            @Override
            public int getItemViewType(int position, FocusListModel focusListModel) {
                // The view type comes only from the item and never from its position; see
                // getTemType for the mapping.
                return getTemType(focusListModel);
            }
        });

    }

    public boolean isDoubleLine() {
        return mDoubleLine;
    }

    /**
     * Only stores the flag, and nothing in this method triggers a rebind. getLayoutId, convert and
     * the analytics page labels read the new value on their next call.
     */
    public void setDoubleLine(boolean doubleLine) {
        mDoubleLine = doubleLine;
    }

    /**
     * May be null. Each callback site checks it, and where the analytics call sits inside that
     * check, it is skipped too. With no listener, follow requests and confirmed unfollows are
     * dropped after the login check.
     */
    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for actions the adapter does not perform itself. Each card callback receives the
     * helper of the tapped card together with the item's model.
     */
    public interface EventListener {
        void onEventClickLike(BaseAdapterHelper helper, FocusListModel model);
        /**
         * Used by idea cards, in initIdea and initIdeaDL, in place of onEventClickLike.
         */
        void onEventClickIdeaLike(BaseAdapterHelper helper, FocusListModel model);

        void onEventClickComment(BaseAdapterHelper helper, FocusListModel model);

        void onEventClickShare(BaseAdapterHelper helper, FocusListModel model);

        /**
         * peopleLike is the requested state. true asks to follow userId right after the tap; false
         * arrives only after the user confirms the unfollow dialog.
         */
        void onFocusChange(boolean peopleLike, long userId);

        /**
         * Fired by a card tap on single-column dictionary cards and by a title tap on two-column
         * ones.
         */
        void onEventClickVideoName(BaseAdapterHelper helper, FocusListModel model);

        /**
         * Fired by a tap on the video view in single-column dictionary cards and on the cover
         * picture in two-column ones.
         */
        void onEventClickVideoBody(BaseAdapterHelper helper, FocusListModel model);
    }


    /**
     * Fills the shared author header and follow button used by the single-column binders. It binds
     * nothing when the helper, item or data is missing, and nothing when the layout has no
     * tv_admire view either, so a layout without a follow button gets no name, avatar or time from
     * here.
     */
    private void bindPublisherInfo(BaseAdapterHelper helper,  FocusListModel  item) {
        if (helper == null || item == null || item.getData() == null) {
            return;
        }
        FindInfoListModel   model = item.getData();
        FindPublisherInfoModel publisherView = model.getPublisherInfo();
        AppCompatTextView btnFollow = helper.getView(R.id.tv_admire);
        if (btnFollow == null) {
            return;
        }
        if (publisherView != null) {
            helper.setText(R.id.tv_user_name, publisherView.getUserName());
            FdImageLoader.with(mActivity)
                    .loadModel(publisherView.getUserImg())
                    .placeholder(R.mipmap.default_avatar)
                    .errorPic(R.mipmap.default_avatar)
                    .into(helper.getImageView(R.id.iv_avatar));
            // Publisher types 1 and 2 show their badge icons. Any other value clears the image
            // rather than leaving whatever the view showed before.
            int type = publisherView.getType();
            AppCompatImageView ivIconAccept = helper.getView(R.id.iv_icon_accept);
            switch (type) {
                case 1:
                    ivIconAccept.setImageResource(R.mipmap.icon_find_admin);
                    break;
                case 2:
                    ivIconAccept.setImageResource(R.mipmap.icon_find_writer);
                    break;
                default:
                    ivIconAccept.setImageBitmap(null);
            }
        }
        // Publish time and tv_idea_from are set even when the publisher is null. The source text
        // appears only for chosenNote items and is blanked for every other type.
        String publishTimeStr = TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(model.getPublishTime());
        helper.setText(R.id.tv_publish_time, publishTimeStr);
        helper.setText(R.id.tv_idea_from,TextUtils.equals(item.getType(),KEY_NOTE)?model.getSourceText():"");
        // -1 marks a missing publisher, and the follow click handler below treats it as nothing to
        // follow.
        final long userId = (publisherView == null ? -1 : publisherView.getUserId());
        final String userName = (publisherView == null ? "" : publisherView.getUserName());
        // On a profile screen the follow button is always hidden, and author taps go nowhere (see
        // jumpHomePage).
        final boolean isHomePage = mActivity instanceof HomePageActivity;
        // The user's own posts never show the follow button. A logged-out user sees it on every
        // card except on the profile screen.
        if (UserService.getInstance().isLoggedIn() && UserService.getUserId() == userId) {
            btnFollow.setVisibility(View.GONE);
        } else {
            btnFollow.setVisibility(isHomePage ? View.GONE : View.VISIBLE);
        }
        // For the user's own posts, styling and the click subscription are skipped, so the hidden
        // button keeps its earlier state. Otherwise the followed state selects the stroke
        // background, no icon and the text 已关注 (following), and the other state selects the filled
        // background, the add icon and 关注 (follow).
        if (!(UserService.getInstance().isLoggedIn() && UserService.getUserId() == userId)) {
            final boolean peopleLike = model.isPublisherLikeStatus();
            btnFollow.setBackgroundResource(peopleLike ? R.drawable.shape_stroke_eeeeee_radius_15dp : R.drawable.shape_fdd000_radius_15dp);
            btnFollow.setCompoundDrawablesWithIntrinsicBounds(peopleLike? 0: R.mipmap.find_content_title_admire_add, 0, 0, 0);
            btnFollow.setTextColor(mActivity.getResources().getColor(peopleLike ? R.color.color_999999 : R.color.color_030303));
            btnFollow.setText(peopleLike ? "已关注" : "关注");
            // throttleFirst passes the first tap and drops any others within the next 1000 ms, so
            // a quick double tap sends one follow change. Each bind subscribes again, and
            // RxBinding installs its own click listener on subscribe, replacing the earlier one.
            // peopleLike is captured at bind time.
            RxView.clicks(btnFollow)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(empty -> {
                        if (userId == -1) {
                            return;
                        }
                        handlePublisherRelatedSensor(helper, userId, userName, "关注按钮");
                        // Asks for the opposite of the bound state: follow when not followed, and
                        // unfollow, after confirmation, when followed.
                        handleFocusStatusChange(!peopleLike, userId);
                    });
        }
        // Avatar, name, publish time and badge all lead to handleAuthorHeadClick. publisherView
        // may be null and is passed on as it is.
        helper.getView(R.id.iv_avatar).setOnClickListener(v -> handleAvatarClick(helper, publisherView, v));
        helper.getView(R.id.tv_user_name).setOnClickListener(v -> handleUserNameClick(helper, publisherView, v));
        helper.getView(R.id.tv_publish_time).setOnClickListener(v -> handlePublishTimeClick(helper, publisherView, v));
        helper.getView(R.id.iv_icon_accept).setOnClickListener(v -> handleAcceptIconClick(helper, publisherView, v));
    }

    /**
     * Shared text and background for topic cards. doubleLine picks both the background lookup and
     * the view it is applied to: item_topic for two columns, iv_bg for one.
     */
    private void bindTopicData(BaseAdapterHelper helper,  FindInfoListModel  model, boolean doubleLine) {
        int styleType = model.getStyle();
        int bgRes = doubleLine? AppCommonUtils.getTopicItemBg(styleType): AppCommonUtils.getTopicItemBgForSingleLine(styleType);
        if (doubleLine) {
            helper.setBackgroundRes(R.id.item_topic, bgRes);
        } else {
            helper.setBackgroundRes(R.id.iv_bg, bgRes);
        }
        // Counts go through formatStandardCountText before the suffix is added; the suffixes read
        // as "discussions" and "views".
        final String discussText = String.format("%s个讨论", io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(model.getCommentCount()));
        final String viewText = String.format("%s次浏览", io.zaltevia.baselibrary.utils.TextUtils.formatStandardCountText(model.getPv()));
        helper.setText(R.id.tv_topic, model.getTitle());
        helper.setText(R.id.tv_discuss_num, discussText);
        helper.setText(R.id.tv_browse_num, viewText);
    }

    /**
     * All four header handlers give the same result as handleAuthorHeadClick.
     */
    private void handleAvatarClick( BaseAdapterHelper helper,  FindPublisherInfoModel publisherView,  View v) {
        handleAuthorHeadClick(helper, publisherView);
    }

    private void handleUserNameClick( BaseAdapterHelper helper,  FindPublisherInfoModel publisherView,  View v) {
        handleAuthorHeadClick(helper, publisherView);
    }

    private void handlePublishTimeClick( BaseAdapterHelper helper,  FindPublisherInfoModel publisherView,  View v) {
        handleAuthorHeadClick(helper, publisherView);
    }

    /**
     * Maps the item's type string to a view type. For example, todayCard and knowledgeCapsule give
     * 23, which binds through initDailyCard or initDailyCardDL. A moreContent item whose data has
     * template type 4 gives 4, which in single column uses the no-picture layout and initNewsList.
     * Any other string gives 0.
     */
    private int getTemType(FocusListModel model) {
        String type = model.getType();
        if (KEY_DAILYCARD.equals(type) || KEY_KNOWLEDGECAPSULE.equals(type)){
            return DAILYCARD;
        }else if (KEY_NOTE.equals(type)){
            return IDEA;
        }else if (KEY_DICTIONARY.equals(type)) {
            return DICTIONARY;
        } else if (KEY_MORE.equals(type)) {
            // moreContent passes the data's template type through, so this path requires getData()
            // to be non-null; values 1 to 5 select the news templates.
            return  model.getData().getTemplateType();
        } else if (KEY_ACTIVITY.equals(type))
            return WONDERFULACT;
        else if (KEY_PREVIEW.equals(type)) {
            return PREVIEW;
        } else if (KEY_CONTENT_NOTE.equals(type)) {
            return CONTENT_NOTE;
        }else if (KEY_TOPIC.equals(type)){
            return TOPIC;
        }
        // Unknown types end here with 0. convert has no case for 0, so such items are laid out but
        // left unbound.
        return 0;
    }


    /**
     * Common handler for a tap on an author. It logs a publisher analytics event, except on a
     * profile screen, and then calls jumpHomePage, which makes its own checks for login and a null
     * publisher.
     */
    private void handleAuthorHeadClick( BaseAdapterHelper helper,  FindPublisherInfoModel publisherView) {
        final long userId = (publisherView == null? -1: publisherView.getUserId());
        final String userName = (publisherView == null? "": publisherView.getUserName());
        if (!(mActivity instanceof HomePageActivity)) {
            handlePublisherRelatedSensor(helper, userId, userName, "作者头像");
        }
        jumpHomePage(publisherView);
    }


    /**
     * Order matters: login is checked before the listener, so a logged-out tap always opens the
     * login screen, even when no listener is set. focusStatus true follows at once; false first
     * asks for confirmation.
     */
    private void handleFocusStatusChange(boolean focusStatus, long userId) {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        if (listener == null) {
            return;
        }
        if (focusStatus) {
            listener.onFocusChange(true, userId);
        } else {
            // Unfollowing needs confirmation. context is the adapter's inherited field. The
            // confirm handler reads listener again because setListener could have changed it while
            // the dialog was open.
            DialogUtils.showConfirmDialog(
                    context,
                    "确定不再关注该用户?",
                    "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm and cancel each log a popup click with their own button
                            // label before dismissing the dialog.
                            SensorDataWrapper.appPopWindowClick("个人关注", "取关", "确认按钮");
                            if (listener != null) {
                                listener.onFocusChange(false, userId);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SensorDataWrapper.appPopWindowClick("个人关注", "取关", "取消按钮");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Chooses the analytics card name from the helper's view type: note, idea, video or topic.
     * Every other type gets image-text, including news templates, daily cards and activities. The
     * user id is turned into a string by StringUtil before sending.
     */
    private void handlePublisherRelatedSensor( BaseAdapterHelper helper, long userId,  String userName,  String btnText) {
        String feedCardName = "图文";
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case CONTENT_NOTE:
                feedCardName = "笔记";
                break;
            case IDEA:
                feedCardName = "想法";
                break;
            case DICTIONARY:
                feedCardName = "视频";
                break;
            case TOPIC:
                feedCardName = "话题";
                break;
        }
        // Page label for the event: double-column page or single-column page.
        String pageType = mDoubleLine ? "双排页" : "单排页";
        SensorDataWrapper.appFeedCardClick(feedCardName, pageType, btnText,
                StringUtil.makeSafe(userId), userName);
    }

    private void handleAcceptIconClick( BaseAdapterHelper helper,  FindPublisherInfoModel publisherView,  View v) {
        handleAuthorHeadClick(helper, publisherView);
    }

    /**
     * Feed analytics are sent only while hosted by MainActivity; performFindEvent returns early
     * for any other host.
     */
    private boolean inFindPage() {
        return mActivity != null && mActivity instanceof MainActivity;
    }

    /**
     * Click wiring for single-column news templates 1 to 5, run after initNewsList has filled the
     * views. The whole card opens content detail with the FROM_FIND_REC source. Comment, like and
     * share are hooked up only when the current layout contains those containers.
     */
    @SuppressLint("CheckResult")
    private void initClickEvent(final FocusListModel focusListModel, final  BaseAdapterHelper helper) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();

        // The author header is bound here because initNewsList does not bind it.
        bindPublisherInfo(helper, focusListModel);
        //详情
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                // Analytics are logged before the detail screen starts.
                mActivity.startActivity(
                        new ContentDetailMultiIntent
                                .Builder(mActivity)
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(item.getResourceId())
                                .putSource("FROM_FIND_REC")
                                .createIntent());
            }
        });

        //评论
        if (helper.getView(R.id.ll_comment) != null) {
            // Comment and like log analytics and call the listener only when a listener is set.
            // Share below calls the listener without an analytics event.
            helper.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        performFindEvent(focusListModel, "评论");
                        listener.onEventClickComment(helper, focusListModel);
                    }
                }
            });
        }
        //喜欢
        if (helper.getView(R.id.ll_like) != null) {
            helper.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        performFindEvent(focusListModel, "点赞");
                        listener.onEventClickLike(helper, focusListModel);
                    }
                }
            });
        }
        //分享
        if (helper.getView(R.id.ll_share) != null) {
            helper.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEventClickShare(helper, focusListModel);
                    }
                }
            });
        }


    }

    /**
     * Two-column note card. It sets its own header, with Glide for the avatar and no follow
     * button, puts the like toggle on iv_like, and opens the note detail route on a card tap.
     */
    private void initContentNoteDL( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        FindPublisherInfoModel publisherView = item.getPublisherInfo();

        if (publisherView != null) {
            helper.setText(R.id.tv_user_name, publisherView.getUserName());
            GlideLoadUtil.getInstance().loadImg(mActivity, publisherView.getUserImg(), helper.getImageView(R.id.user_avatar),
                    R.mipmap.default_avatar);
        }
        // The like label uses the find_string_like resource, and the icon reflects isLikeStatus at
        // bind time.
        helper.setText(R.id.tv_title, item.getInfoTitle())
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_like)))
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike)

                .setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            listener.onEventClickLike(helper, focusListModel);
                        }
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                // Note detail is opened by route, with the resource id under KEY_RESOURCE_ID,
                // rather than through ContentDetailMultiIntent like the other content cards.
                ARouter.getInstance().build("/find/NoteDetailActivity")
                        .withString("KEY_RESOURCE_ID", item.getResourceId())
                        .navigation();
            }
        });

        List<String> pictures = item.getNoteImages();
        // Only the first note image is shown. url is null for a missing or empty list, and the
        // loader call is still made, with shape_img_holder as the drawable passed in.
        String url = pictures == null || pictures.isEmpty() ? null : pictures.get(0);
        GlideLoadUtil.getInstance().loadImg(mActivity, url, helper.getImageView(R.id.img_pic),
                R.drawable.shape_img_holder);
    }

    /**
     * Single-column note card. It has the same header and action row as the daily card, but a card
     * tap opens the note detail route.
     */
    private void initContentNoteSingle( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        bindPublisherInfo(helper, focusListModel);
        // The action row is forced visible and relabelled on each bind; the like counter uses the
        // find_string_relate_article resource as its label.
        helper.setText(R.id.tv_title, item.getInfoTitle())
                .setText(R.id.tv_count_share, mActivity.getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getCommentCount(), mActivity.getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_relate_article)))
                .setVisible(R.id.iv_icon_share, true)
                .setVisible(R.id.iv_comment, true)
                .setVisible(R.id.iv_like, true)
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like)

                .setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Here the listener is called before the analytics event, whereas the
                            // two-column binders log first.
                            listener.onEventClickLike(helper, focusListModel);
                            performFindEvent(focusListModel, "点赞");
                        }
                    }
                })
                .setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventClickComment(helper, focusListModel);
                            performFindEvent(focusListModel, "评论");
                        }
                    }
                })
                .setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share is refused with a toast while offline, before the listener is
                        // consulted.
                        if (!NetWorkUtils.isNetConnect(mActivity)) {
                            ShowToast.Short(mActivity, R.string.is_not_network);
                            return;
                        }
                        if (listener != null) {
                            listener.onEventClickShare(helper, focusListModel);
                        }
                    }
                });

        // Same route and extra key as in initContentNoteDL.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                ARouter.getInstance().build("/find/NoteDetailActivity")
                        .withString("KEY_RESOURCE_ID", item.getResourceId())
                        .navigation();
            }
        });

        // The picture goes into the big-template image view rather than img_pic.
        List<String> pictures = item.getNoteImages();
        String url = pictures == null || pictures.isEmpty() ? null : pictures.get(0);
        GlideLoadUtil.getInstance().loadImg(mActivity, url, helper.getImageView(R.id.iv_big_pic_template_image),
                R.drawable.shape_img_holder);

    }

    /**
     * Single-column daily card. It binds the publisher header and the action row with counts,
     * opens content detail tagged FROM_FIND_DAILYCARD on a card tap, and shows one large image
     * sized from its aspect ratio.
     */
    @SuppressLint("CheckResult")
    private void initDailyCard(final BaseAdapterHelper helper, final FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();

        bindPublisherInfo(helper, focusListModel);
        helper.setText(R.id.tv_count_share, mActivity.getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getCommentCount(), mActivity.getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_relate_article)))
                .setVisible(R.id.iv_icon_share, true)
                .setVisible(R.id.iv_comment, true)
                .setVisible(R.id.iv_like, true)
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like)

                .setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventClickLike(helper, focusListModel);
                            performFindEvent(focusListModel, "点赞");
                        }
                    }
                })
                .setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventClickComment(helper, focusListModel);
                            performFindEvent(focusListModel, "评论");
                        }
                    }
                })
                .setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetWorkUtils.isNetConnect(mActivity)) {
                            ShowToast.Short(mActivity, R.string.is_not_network);
                            return;
                        }
                        if (listener != null) {
                            listener.onEventClickShare(helper, focusListModel);
                        }
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                mActivity.startActivity(
                        new ContentDetailMultiIntent
                                .Builder(mActivity)
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(item.getResourceId())
                                .putSource("FROM_FIND_DAILYCARD")
                                .createIntent());
            }
        });

        // Only the first image is used. A null or empty list leaves imageUrlModel null, and the
        // whole image block is skipped, so nothing is loaded or resized.
        JavaImageModel imageUrlModel = null;
        if (item.getImageUrl() != null && item.getImageUrl().size() > 0) {
            imageUrlModel = item.getImageUrl().get(0);
        }

        if (imageUrlModel != null && StringUtil.isNotEmpty(imageUrlModel.getUrl())) {
            // Resizing happens only when both sides are positive, which also keeps the division
            // below away from zero. Otherwise the current layout height stays.
            if (imageUrlModel.getWidth() > 0 && imageUrlModel.getHeight() > 0) {
                ImageView imageView = helper.getImageView(R.id.iv_big_pic_template_image);
                // The width is read again if the constructor got 0.
                if (0 == mScreenWidth) {
                    mScreenWidth = ScreenUtil.getScreenWidth(mActivity);
                }
                // Height = (screen width − 30 dp) × image height ÷ image width, multiplied before
                // dividing so integer division loses under one pixel. Example: a 1080 px screen
                // with 30 dp = 90 px gives 990, and a 750 × 1000 image then gives 990 × 1000 / 750
                // = 1320 px.
                int imageHeight = (mScreenWidth - DensityUtil.dpToPx(mActivity, 30)) * imageUrlModel.getHeight() / imageUrlModel.getWidth();
                final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = imageHeight;
                imageView.setLayoutParams(lp);
            }
            imageList.add(imageUrlModel.getUrl());
            Glide.with(mActivity).load(imageUrlModel.getUrl()).into(helper.getImageView(R.id.iv_big_pic_template_image));
        }
    }

    /**
     * Two-column daily card. The avatar loads through Picasso when a URL exists, otherwise the
     * default resource is set directly. Like is on iv_like, a card tap opens content detail tagged
     * FROM_FIND_DAILYCARD, and the first image is sized for half the screen.
     */
    private void initDailyCardDL( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        FindPublisherInfoModel publisherView = item.getPublisherInfo();

        if (publisherView != null) {
            helper.setText(R.id.tv_user_name, publisherView.getUserName());
            if (StringUtil.isNotEmpty(publisherView.getUserImg())) {
                PicassoHandler.getInstance().load(mActivity, publisherView.getUserImg(), R.mipmap.default_avatar).into(helper.getImageView(R.id.user_avatar));
            } else {
                helper.setImageResource(R.id.user_avatar, R.mipmap.default_avatar);
            }

        }
        helper.setText(R.id.tv_title, item.getInfoTitle())
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_like)))
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike)

                .setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            listener.onEventClickLike(helper, focusListModel);
                        }
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                mActivity.startActivity(
                        new ContentDetailMultiIntent
                                .Builder(mActivity)
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(item.getResourceId())
                                .putSource("FROM_FIND_DAILYCARD")
                                .createIntent());
            }
        });

        JavaImageModel imageUrlModel = null;
        if (item.getImageUrl() != null && item.getImageUrl().size() > 0) {
            imageUrlModel = item.getImageUrl().get(0);
        }

        if (imageUrlModel != null && StringUtil.isNotEmpty(imageUrlModel.getUrl())) {
            if (imageUrlModel.getWidth() > 0 && imageUrlModel.getHeight() > 0) {
                ImageView imageView = helper.getImageView(R.id.img_pic);
                if (0 == mScreenWidth) {
                    mScreenWidth = ScreenUtil.getScreenWidth(mActivity);
                }
                // Column width = (screen − 15 dp) / 2, truncated before scaling. Example: 1080 px
                // with 15 dp = 45 px gives 1035 / 2 = 517, and a 750 × 1000 image then gives 517 ×
                // 1000 / 750 = 689 px.
                int imageHeight = (mScreenWidth - DensityUtil.dpToPx(mActivity, 15)) / 2 * imageUrlModel.getHeight() / imageUrlModel.getWidth();
                final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = imageHeight;
                imageView.setLayoutParams(lp);
            }
            imageList.add(imageUrlModel.getUrl());
            Glide.with(mActivity).load(imageUrlModel.getUrl()).into(helper.getImageView(R.id.img_pic));
        }
    }


    /**
     * Single-column video card. It binds the publisher header, counts that fall back to a word
     * when zero and debounced action buttons, and initialises a DictionaryVideoView with the cover
     * and metadata.
     */
    @SuppressLint("CheckResult")
    private void initDictionary(final BaseAdapterHelper helper, final FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        bindPublisherInfo(helper, focusListModel);
        // A zero count shows the word 评论 (comment) or 点赞 (like) instead of a number; other counts
        // go through formatCountText.
        helper.setText(R.id.txt_name, item.getInfoTitle())
                .setText(R.id.txt_share_num, mActivity.getString(R.string.find_string_share))
                .setText(R.id.txt_comment_num, item.getCommentCount() == 0 ? "评论" : io.zaltevia.baselibrary.utils.TextUtils.formatCountText(item.getCommentCount()))
                .setText(R.id.txt_like_num, item.getLikeCount() == 0 ? "点赞" : io.zaltevia.baselibrary.utils.TextUtils.formatCountText(item.getLikeCount()))
                .setImageResource(R.id.img_like, item.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.dictionary_like_icon)

                .setOnClickListener(R.id.video_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The video view and the rest of the card report different callbacks: the
                        // body callback here, and the name callback for the card tap below.
                        if (listener != null) {
                            performFindEvent(focusListModel, "点击卡片内容");
                            listener.onEventClickVideoBody(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.lin_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ButtonUtil.isClickable, keyed by a view id, gates each of like, comment
                        // and share. A false result drops the tap with no analytics and no
                        // callback.
                        if (!ButtonUtil.isClickable(R.id.ll_like)) {
                            return;
                        }
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            listener.onEventClickLike(helper, focusListModel);

                        }
                    }
                })
                .setOnClickListener(R.id.lin_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ButtonUtil.isClickable(R.id.lin_comment)) {
                            return;
                        }
                        if (listener != null) {
                            performFindEvent(focusListModel, "评论");
                            listener.onEventClickComment(helper, focusListModel);

                        }
                    }
                })
                .setOnClickListener(R.id.lin_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ButtonUtil.isClickable(R.id.lin_share)) {
                            return;
                        }
                        if (listener != null) {
                            listener.onEventClickShare(helper, focusListModel);
                        }
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card tap sends a CustomEventSender click event whether or not a listener is
                // set. The feed analytics and onEventClickVideoName follow only when there is a
                // listener.
                CustomEventSender.findClickEvent("2", "", "",
                        "", "", item.getResourceId(), "5", item.getClassifyId(),"");
                if (listener != null) {
                    performFindEvent(focusListModel, "点击卡片内容");
                    listener.onEventClickVideoName(helper, focusListModel);
                }
            }
        });
        // The cast requires the layout's video_view to be a DictionaryVideoView.
        DictionaryVideoView videoView = (DictionaryVideoView) helper.getView(R.id.video_view);
        JavaImageModel imageUrlModel = null;
        if (item.getImageUrl() != null && item.getImageUrl().size() > 0) {
            imageUrlModel = item.getImageUrl().get(0);
        }
        // The player gets the first image's URL as its cover, or null when there are no images,
        // plus play count, media length, title and the DictionaryFragment tag.
        videoView.initPlayer(
                item.getResourceId()
                , imageUrlModel == null ? null : imageUrlModel.getUrl()
                , item.getPlayCount()
                , item.getInfoMediaLength()
                , item.getInfoTitle()
                , "DictionaryFragment");
    }

    /**
     * Two-column video card. It shows play count and duration as text and a static cover picture
     * instead of a player. Title and picture taps go to the listener, and view_clicker goes to the
     * author.
     */
    private void initDictionaryDL( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        final FindPublisherInfoModel publisherView = item.getPublisherInfo();

        if (publisherView != null) {
            helper.setText(R.id.tv_user_name, publisherView.getUserName());
            if (StringUtil.isNotEmpty(publisherView.getUserImg())) {
                PicassoHandler.getInstance().load(mActivity, publisherView.getUserImg(), R.mipmap.default_avatar).into(helper.getImageView(R.id.user_avatar));
            } else {
                helper.setImageResource(R.id.user_avatar, R.mipmap.default_avatar);
            }
        }
        // txt_time receives getInfoMediaLength() × 1000, so the length is taken as seconds for a
        // millisecond formatter; 95 becomes 95000 ms.
        helper.setText(R.id.tv_title, item.getInfoTitle())
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_like)))
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike)
                .setText(R.id.txt_count, io.zaltevia.baselibrary.utils.TextUtils.formatVideoTextWithSpace(item.getPlayCount()) + "次播放")
                .setText(R.id.txt_time, TimeUtils.millsecondsToStrNoZeroHead(item.getInfoMediaLength() * 1000))
                .setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            listener.onEventClickLike(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点击卡片内容");
                            listener.onEventClickVideoName(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.img_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点击卡片内容");
                            listener.onEventClickVideoBody(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.view_clicker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // publisherView may be null. handleAuthorHeadClick then logs user id -1,
                        // and jumpHomePage opens nothing for a logged-in user; a logged-out user
                        // still gets the login screen.
                        handleAuthorHeadClick(helper, publisherView);
                    }
                });

        JavaImageModel imageUrlModel = null;
        if (item.getImageUrl() != null && item.getImageUrl().size() > 0) {
            imageUrlModel = item.getImageUrl().get(0);
        }

        // The cover is loaded without resizing, so its height comes from the layout.
        if (imageUrlModel != null && StringUtil.isNotEmpty(imageUrlModel.getUrl())) {
            imageList.add(imageUrlModel.getUrl());
            Glide.with(mActivity).load(imageUrlModel.getUrl()).into(helper.getImageView(R.id.img_pic));
        }
    }

    /**
     * Single-column idea card. It shows the publisher header, book name, summary, cover and the
     * idea text. The content, the comment button and the card all open IdeaDetailActivity; only
     * like and share go to the listener.
     */
    private void initIdea(final FocusListModel focusListModel, final BaseAdapterHelper helper) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        bindPublisherInfo(helper, focusListModel);

        // The comment count comes from getRepliedCount rather than getCommentCount, and
        // tv_nickname is hidden through setInvisible when the name is null or empty.
        helper.setText(R.id.tv_count_share, mActivity.getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getRepliedCount(), mActivity.getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_relate_article)))
                .setText(R.id.tv_nickname, item.getUserName())
                .setInvisible(R.id.tv_nickname, StringUtil.isNullOrEmpty(item.getUserName()))
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_book_name, item.getBookName())
                .setText(R.id.tv_book_summary, item.getBookSummary())
                .setVisible(R.id.iv_icon_share, true).setVisible(R.id.iv_comment, true)
                .setVisible(R.id.iv_like, true)
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like)
                .setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performFindEvent(focusListModel, "点击卡片内容");
                        // navigation(activity, requestCode) starts the detail screen for a result,
                        // returning to mActivity under IdeaDetailActivity.TO_IDEA_DETAIL.
                        // commentid is passed as null, and resourceType is the item's source.
                        ARouter.getInstance().build("/app/IdeaDetailActivity")
                                .withString("from", "FROM_FIND_REC")
                                .withString("noteid", item.getNoteId())
                                .withString("commentid", null)
                                .withInt("resourceType", item.getSource())
                                .navigation(mActivity, IdeaDetailActivity.TO_IDEA_DETAIL);
                    }
                })
                .setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            // Idea likes use the dedicated onEventClickIdeaLike callback.
                            listener.onEventClickIdeaLike(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performFindEvent(focusListModel, "评论");
                        // The comment button opens the same detail screen as a content tap, but is
                        // logged with the comment label.
                        ARouter.getInstance().build("/app/IdeaDetailActivity")
                                .withString("from", "FROM_FIND_REC")
                                .withString("noteid", item.getNoteId())
                                .withString("commentid", null)
                                .withInt("resourceType", item.getSource())
                                .navigation(mActivity, IdeaDetailActivity.TO_IDEA_DETAIL);
                    }
                })
                .setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventClickShare(helper, focusListModel);
                        }
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                ARouter.getInstance().build("/app/IdeaDetailActivity")
                        .withString("from", "FROM_FIND_REC")
                        .withString("noteid", item.getNoteId())
                        .withString("commentid", null)
                        .withInt("resourceType", item.getSource())
                        .navigation(mActivity, IdeaDetailActivity.TO_IDEA_DETAIL);
            }
        });
        // The book cover is loaded with Glide with no placeholder and no size change.
        Glide.with(mActivity).load(item.getBookImg()).into(helper.getImageView(R.id.iv_book_cover));
    }

    /**
     * Two-column idea card. Its header uses Glide with the inherited context, the idea text is the
     * title, and the book name and summary follow. Tapping cv_root opens the idea detail.
     */
    private void initIdeaDL( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        FindPublisherInfoModel publisherView = item.getPublisherInfo();

        if (publisherView != null) {
            helper.setText(R.id.tv_user_name, publisherView.getUserName());
            GlideLoadUtil.getInstance().loadImg(context, publisherView.getUserImg(), helper.getImageView(R.id.user_avatar),
                    R.mipmap.default_avatar);
        }
        helper.setText(R.id.tv_title, item.getContent())
                .setText(R.id.tv_book_name, item.getBookName())
                .setText(R.id.tv_book_content, item.getBookSummary())
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_like)))
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike)

                .setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            listener.onEventClickIdeaLike(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.cv_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performFindEvent(focusListModel, "评论");
                        // This tap is logged with the comment label and opens the same idea detail
                        // as the single-column card tap.
                        ARouter.getInstance().build("/app/IdeaDetailActivity")
                                .withString("from", "FROM_FIND_REC")
                                .withString("noteid", item.getNoteId())
                                .withString("commentid", null)
                                .withInt("resourceType", item.getSource())
                                .navigation(mActivity, IdeaDetailActivity.TO_IDEA_DETAIL);
                    }
                })
                .setOnClickListener(R.id.view_clicker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null publisher this logs user id -1 and, for a logged-in user,
                        // opens nothing.
                        handleAuthorHeadClick(helper, publisherView);
                    }
                });
        // tv_book_name and tv_book_content share space. After layout, a book name that wraps to
        // two lines leaves one line for the summary; otherwise the summary gets two.
        final TextView tvContent = helper.getTextView(R.id.tv_book_name);
        final TextView tvContentNext = helper.getTextView(R.id.tv_book_content);
        // post defers the check until the view has been laid out, since getLineCount returns 0
        // before a layout exists.
        tvContent.post(() -> {
            if(tvContent==null||tvContentNext==null){
                return;
            }
            if (tvContent.getLineCount() == 2) {
                tvContentNext.setMaxLines(1);
            } else {
                tvContentNext.setMaxLines(2);
            }
        });
        GlideLoadUtil.getInstance().loadImg(context, item.getBookImg(), helper.getImageView(R.id.iv_book_cover),
                R.drawable.shape_img_holder);


    }

    /**
     * Two-column news card for templates 1, 2, 3 and 5. It binds the header, the like toggle, the
     * author area and a card tap to content detail, and sizes the first image for half the screen
     * width.
     */
    private void initNewsDL( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        FindPublisherInfoModel publisherView = item.getPublisherInfo();

        if (publisherView != null) {
            helper.setText(R.id.tv_user_name, publisherView.getUserName());
            // Same avatar rule as the other two-column binders, with the condition written
            // negated.
            if (!StringUtil.isNotEmpty(publisherView.getUserImg())) {
                helper.setImageResource(R.id.user_avatar, R.mipmap.default_avatar);
            } else {
                PicassoHandler.getInstance().load(mActivity, publisherView.getUserImg(), R.mipmap.default_avatar).into(helper.getImageView(R.id.user_avatar));
            }

        }
        helper.setText(R.id.tv_title, item.getInfoTitle())
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_like)))
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike)

                .setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            listener.onEventClickLike(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.view_clicker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAuthorHeadClick(helper, publisherView);
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                // Besides the feed analytics, a content click event is saved with the resource id;
                // its other fields are empty apart from the fixed "2" and "0".
                CustomEventSender.saveClickContentEvent(
                        "2",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "0",
                        item.getResourceId()
                );
                mActivity.startActivity(
                        new ContentDetailMultiIntent
                                .Builder(mActivity)
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(item.getResourceId())
                                .putSource("FROM_FIND_REC")
                                .createIntent());
            }
        });


        List<JavaImageModel> pictures = item.getImageUrl();
        // The list, its first element and that element's URL must all be present before anything
        // is loaded or resized; this binder also guards a null first element.
        if (pictures != null && !pictures.isEmpty() && pictures.get(0) != null && StringUtil.isNotEmpty(pictures.get(0).getUrl())) {
            JavaImageModel imageUrlModel = pictures.get(0);
            if (imageUrlModel.getWidth() > 0 && imageUrlModel.getHeight() > 0) {
                ImageView imageView = helper.getImageView(R.id.img_pic);
                if (0 == mScreenWidth) {
                    mScreenWidth = ScreenUtil.getScreenWidth(mActivity);
                }
                // Same half-width formula as initDailyCardDL: 1080 px and 45 px give 517, and a
                // 750 × 1000 image gives 689 px.
                int imageHeight = (mScreenWidth - DensityUtil.dpToPx(mActivity, 15)) / 2 * imageUrlModel.getHeight() / imageUrlModel.getWidth();
                final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = imageHeight;
                imageView.setLayoutParams(lp);
            }
            imageList.add(imageUrlModel.getUrl());
            Glide.with(mActivity).load(imageUrlModel.getUrl()).into(helper.getImageView(R.id.img_pic));
        }

    }

    /**
     * Two-column text-only card for template 4. It binds title, subtitle, the like toggle and the
     * author area, with no image.
     */
    private void initNewsOnlyWordDL( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }

        final FindInfoListModel item = focusListModel.getData();
        FindPublisherInfoModel publisherView = item.getPublisherInfo();

        if (publisherView != null) {
            helper.setText(R.id.tv_user_name, publisherView.getUserName());
            if (StringUtil.isNotEmpty(publisherView.getUserImg())) {
                PicassoHandler.getInstance().load(mActivity, publisherView.getUserImg(), R.mipmap.default_avatar).into(helper.getImageView(R.id.user_avatar));
            } else {
                helper.setImageResource(R.id.user_avatar, R.mipmap.default_avatar);
            }
        }
        helper.setText(R.id.tv_title, item.getInfoTitle())
                .setText(R.id.tv_subtitle, item.getInfoSubTitle())
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_like)))
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike)
                .setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            listener.onEventClickLike(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.view_clicker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAuthorHeadClick(helper, publisherView);
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                // The same content click event as in initNewsDL is sent before the detail screen
                // opens.
                CustomEventSender.saveClickContentEvent("2", "", "",
                        "", "", "", "",
                        "", "0", item.getResourceId());
                mActivity.startActivity(
                        new ContentDetailMultiIntent
                                .Builder(mActivity)
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(item.getResourceId())
                                .putSource("FROM_FIND_REC")
                                .createIntent());
            }
        });


    }

    /**
     * Preview cards only resize their image, with no text or taps bound.
     */
    private void initPreView( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        ImageView image = helper.getImageView(R.id.iv_image);
        final ViewGroup.LayoutParams lp = image.getLayoutParams();
        // The model's height is read as dp; for example, 120 dp at density 3 gives 360 px.
        lp.height = DensityUtil.dpToPx(mActivity, focusListModel.getHeight());
        image.setLayoutParams(lp);
    }


    /**
     * Single-column topic card. The background opens topic detail and the discuss button opens the
     * discussion screen.
     */
    @SuppressLint("CheckResult")
    private void initTopic(final FocusListModel item, final BaseAdapterHelper holder) {
        // Binding is skipped when the host activity is finishing, as well as for a missing item or
        // data.
        if (item == null || item.getData() == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final FindInfoListModel model = item.getData();

        bindTopicData(holder, model, false);
        holder.setOnClickListener(
                R.id.iv_bg,
                view -> {
                    // Topic analytics go straight to SensorDataWrapper with a fixed single-column
                    // label, the topic id and the title. They bypass performFindEvent, so they are
                    // sent on any host screen.
                    SensorDataWrapper.appFeedCardClick(
                            "话题",
                            "单排页",
                            "点击卡片内容",
                            StringUtil.makeSafe(model.getId()),
                            model.getTitle());
                    // TOPIC_ID carries the topic id, and FROM carries the fixed value 推荐
                    // (recommended).
                    ARouter.getInstance()
                            .build("/find/TopicDetailActivity")
                            .withLong("TOPIC_ID", model.getId())
                            .withString("FROM", "推荐")
                            .navigation();
                }
        );
        // The discuss button requires login; see openTopicDiscuss.
        holder.setOnClickListener(R.id.ll_discuss, view -> openTopicDiscuss(model, view));
    }

    /**
     * Two-column topic card. It uses the same data and route as initTopic, with item_topic as the
     * tap area and no discuss button.
     */
    @SuppressLint("CheckResult")
    private void initTopicDL( BaseAdapterHelper holder,  FocusListModel item) {
        if (item == null || item.getData() == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final FindInfoListModel model = item.getData();

        // With true, the two-column background lookup is applied to item_topic.
        bindTopicData(holder, model, true);
        holder.setOnClickListener(
                R.id.item_topic,
                view -> {
                    // Sent directly with the double-column label, whatever the host screen.
                    SensorDataWrapper.appFeedCardClick(
                            "话题",
                            "双排页",
                            "点击卡片内容",
                            StringUtil.makeSafe(model.getId()),
                            model.getTitle());
                    ARouter.getInstance()
                            .build("/find/TopicDetailActivity")
                            .withLong("TOPIC_ID", model.getId())
                            .withString("FROM", "推荐")
                            .navigation();
                }
        );
    }

    /**
     * Single-column activity card. It binds the header, title, subtitle and counts, opens content
     * detail tagged FROM_FIND_WONDERFUL_ACTIVITY on a card tap, and shows the first image as the
     * background.
     */
    @SuppressLint("CheckResult")
    private void initWonderAct( BaseAdapterHelper helper, final FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }

        final FindInfoListModel item = focusListModel.getData();

        bindPublisherInfo(helper, focusListModel);
        // The like, comment and share rows are made visible and their counts relabelled on each
        // bind.
        helper.setText(R.id.tv_count_comment, io.zaltevia.baselibrary.utils.TextUtils.getCountStringUnabled(item.getCommentCount()))
                .setText(R.id.tv_title, item.getInfoTitle())
                .setText(R.id.tv_subtitle, item.getInfoSubTitle())
                .setVisible(R.id.iv_comment, true)
                .setVisible(R.id.iv_like, true)
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_like_select : R.mipmap.find_like)
                .setVisible(R.id.iv_icon_share, true)
                .setText(R.id.tv_count_share, mActivity.getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getCommentCount(), mActivity.getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_relate_article)))
                .setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEventClickComment(helper, focusListModel);
                            performFindEvent(focusListModel, "评论");
                        }
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                mActivity.startActivity(
                        new ContentDetailMultiIntent
                                .Builder(mActivity)
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(item.getResourceId())
                                .putSource("FROM_FIND_WONDERFUL_ACTIVITY")
                                .createIntent());
            }
        });

        //喜欢
        if (helper.getView(R.id.ll_like) != null) {
            // Like and share are wired only if the layout has their containers. Like logs
            // analytics before calling the listener; share sends no analytics event.
            helper.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        performFindEvent(focusListModel, "点赞");
                        listener.onEventClickLike(helper, focusListModel);
                    }

                }
            });
        }
        //分享
        if (helper.getView(R.id.ll_share) != null) {
            helper.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEventClickShare(helper, focusListModel);
                    }
                }
            });
        }

        JavaImageModel imageUrlModel = null;
        if (item.getImageUrl() != null && item.getImageUrl().size() > 0) {
            imageUrlModel = item.getImageUrl().get(0);
        }
        // The image goes into iv_bg without resizing.
        if (imageUrlModel != null && StringUtil.isNotEmpty(imageUrlModel.getUrl())) {
            imageList.add(imageUrlModel.getUrl());
            Glide.with(mActivity).load(imageUrlModel.getUrl()).into(helper.getImageView(R.id.iv_bg));
        }
    }

    /**
     * Two-column activity card. It is bound like the two-column daily card, including the
     * FROM_FIND_DAILYCARD source tag on a card tap.
     */
    private void initWonderActDL( BaseAdapterHelper helper,  FocusListModel focusListModel) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return;
        }
        final FindInfoListModel item = focusListModel.getData();
        FindPublisherInfoModel publisherView = item.getPublisherInfo();

        if (publisherView != null) {
            helper.setText(R.id.tv_user_name, publisherView.getUserName());
            if (StringUtil.isNotEmpty(publisherView.getUserImg())) {
                PicassoHandler.getInstance().load(mActivity, publisherView.getUserImg(), R.mipmap.default_avatar).into(helper.getImageView(R.id.user_avatar));
            } else {
                helper.setImageResource(R.id.user_avatar, R.mipmap.default_avatar);
            }

        }
        helper.setText(R.id.tv_title, item.getInfoTitle())
                .setText(R.id.tv_count_like, io.zaltevia.baselibrary.utils.TextUtils.getCountString(item.getLikeCount(), mActivity.getString(R.string.find_string_like)))
                .setImageResource(R.id.iv_like, item.isLikeStatus() ? R.mipmap.icon_find_doubleline_like : R.mipmap.icon_find_doubleline_unlike)

                .setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            performFindEvent(focusListModel, "点赞");
                            listener.onEventClickLike(helper, focusListModel);
                        }
                    }
                })
                .setOnClickListener(R.id.view_clicker, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAuthorHeadClick(helper, publisherView);
                    }
                });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFindEvent(focusListModel, "点击卡片内容");
                mActivity.startActivity(
                        new ContentDetailMultiIntent
                                .Builder(mActivity)
                                .putProjectType(ProjectResourceHelper.ProjectTypeValue.FIND)
                                .putResourceId(item.getResourceId())
                                .putSource("FROM_FIND_DAILYCARD")
                                .createIntent());
            }
        });

        JavaImageModel imageUrlModel = null;
        if (item.getImageUrl() != null && item.getImageUrl().size() > 0) {
            imageUrlModel = item.getImageUrl().get(0);
        }

        if (imageUrlModel != null && StringUtil.isNotEmpty(imageUrlModel.getUrl())) {
            if (imageUrlModel.getWidth() > 0 && imageUrlModel.getHeight() > 0) {
                ImageView imageView = helper.getImageView(R.id.img_pic);
                if (0 == mScreenWidth) {
                    mScreenWidth = ScreenUtil.getScreenWidth(mActivity);
                }
                // Same half-width formula as initDailyCardDL.
                int imageHeight = (mScreenWidth - DensityUtil.dpToPx(mActivity, 15)) / 2 * imageUrlModel.getHeight() / imageUrlModel.getWidth();
                final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = imageHeight;
                imageView.setLayoutParams(lp);
            }
            imageList.add(imageUrlModel.getUrl());
            Glide.with(mActivity).load(imageUrlModel.getUrl()).into(helper.getImageView(R.id.img_pic));
        }
    }

    /**
     * Opens the publisher's profile. It does nothing on a profile screen, sends a logged-out user
     * to login, and does nothing for a logged-in user when there is no publisher.
     */
    private void jumpHomePage(FindPublisherInfoModel model) {
        if (mActivity instanceof HomePageActivity) {
            return;
        }
        if (UserService.getInstance().isLoggedIn()) {
            if (model == null) {
                return;
            }
            // KEY_SELF is true only when the stored uid is not null and equals the publisher id.
            boolean isSelf = UserService.getInstance().getUserBean().getUid() != null &&
                    UserService.getInstance().getUserBean().getUid() == model.getUserId();
            ARouter.getInstance()
                    .build("/app/HomePageActivity")
                    .withLong("KEY_USER_ID", model.getUserId())
                    .withBoolean("KEY_SELF", isSelf)
                    .navigation();
        } else {
            showLoginActivity();
        }
    }
    /**
     * Opening a topic discussion requires login; without it the login screen opens instead.
     */
    private void openTopicDiscuss( FindInfoListModel model,  View view) {
        if (!UserService.getInstance().isLoggedIn()) {
            showLoginActivity();
            return;
        }
        // Launches the discussion screen with the topic id and title; the last two arguments are
        // null and 0.
        TopicDiscussActivity.launch(mActivity, model.getId(), model.getTitle(), null, 0);
    }

    /**
     * Logs a feed card click with the card name, page label and button text. Nothing is sent
     * outside MainActivity or without data, and the string switch requires a non-null type.
     */
    private void performFindEvent( FocusListModel model,  String btnContent) {
        if (!inFindPage() || model == null || model.getData() == null) {
            return;
        }
        String pageType = mDoubleLine? "双排页": "单排页";
        FindInfoListModel clickModel = model.getData();
        String type = model.getType();
        // Types without a case, preView and knowledgeCapsule, send nothing.
        switch (type) {
            // Topics report their numeric id, turned into a string, and the topic title.
            case KEY_TOPIC:
                SensorDataWrapper.appFeedCardClick(
                        "话题",
                        pageType,
                        btnContent,
                        StringUtil.makeSafe(clickModel.getId()),
                        clickModel.getTitle());
                break;
            case KEY_DICTIONARY:
                SensorDataWrapper.appFeedCardClick("视频", pageType, btnContent, clickModel.getResourceId(), clickModel.getInfoTitle());
                break;
            case KEY_CONTENT_NOTE:
                SensorDataWrapper.appFeedCardClick("笔记", pageType, btnContent, clickModel.getResourceId(), clickModel.getInfoTitle());
                break;
            case KEY_MORE:
                // moreContent, activity and daily cards all report as image-text, with resource id
                // and info title.
                SensorDataWrapper.appFeedCardClick("图文", pageType, btnContent, clickModel.getResourceId(), clickModel.getInfoTitle());
                break;
            case KEY_ACTIVITY:
                SensorDataWrapper.appFeedCardClick("图文", pageType, btnContent, clickModel.getResourceId(), clickModel.getInfoTitle());
                break;
            case KEY_DAILYCARD:
                SensorDataWrapper.appFeedCardClick("图文", pageType, btnContent, clickModel.getResourceId(), clickModel.getInfoTitle());
                break;
            case KEY_NOTE:
                // Ideas report the note id and the book name in place of resource id and title.
                SensorDataWrapper.appFeedCardClick("想法", pageType, btnContent, clickModel.getNoteId(), clickModel.getBookName());
                break;
            default:
                break;
        }
    }

    /**
     * Binds the content of single-column news templates 1 to 5 and returns the set of image URLs
     * it started loading. It returns null when the item, activity or data is missing, and an empty
     * set for a card without a resource id. Click wiring is left to initClickEvent.
     */
    public HashSet<String> initNewsList( BaseAdapterHelper helper,  FocusListModel focusListModel
            ,  Picasso mPicasso) {
        if (focusListModel == null || mActivity == null || focusListModel.getData() == null) {
            return null;
        }
        final FindInfoListModel model = focusListModel.getData();
        // A local set; the imageList field is not touched here.
        HashSet<String> imageList = new HashSet<>();


        if (model == null) {
            return imageList;
        }
        // A card without a resource id gets only the template 3 image height of 194 dp, and no
        // text or pictures are bound.
        if (model.getResourceId() == null) {
            if (model.getTemplateType() == 3) {
                View bigPicCover = helper.getView(R.id.iv_big_pic_template_image);

                ViewGroup.LayoutParams lp = bigPicCover.getLayoutParams();

                lp.height = DensityUtil.dpToPx(mActivity,194);
                bigPicCover.setLayoutParams(lp);
            }
            return imageList;
        }

        List<JavaImageModel> pictures = model.getImageUrl();

        // For template 5, the subtitle is limited by the title's line count. After measuring and
        // before the first draw, a two-line title leaves one subtitle line; otherwise the subtitle
        // gets two.
        if (model.getTemplateType() == 5) {
            final TextView title = helper.getTextView(R.id.tv_title);
            final TextView subtitle = helper.getTextView(R.id.tv_subtitle);
            title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on its first call, so it runs once per bind, and
                    // returning true lets that frame draw.
                    title.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (title.getLineCount() == 2) {
                        subtitle.setMaxLines(1);
                    } else {
                        subtitle.setMaxLines(2);
                    }
                    return true;
                }
            });
        }

        // Templates 2 and 5 show the first picture in iv_image, decoded as RGB_565, which uses two
        // bytes per pixel instead of four.
        if (model.getTemplateType() == 2 || model.getTemplateType() == 5) {
            if (pictures != null && pictures.size() >= 1 && StringUtil.isNotEmpty(pictures.get(0).getUrl())) {
                JavaImageModel imageUrlModel = pictures.get(0);
                String url = imageUrlModel.getUrl();
                imageList.add(url);
                mPicasso.load(url)
                        .config(Bitmap.Config.RGB_565)
                        .into(helper.getImageView(R.id.iv_image));
            }
        } else if (model.getTemplateType() == 3) {

            // Template 3 shows one big picture whose height follows its aspect ratio.
            if (pictures != null && pictures.size() >= 1
                    && StringUtil.isNotEmpty(pictures.get(0).getUrl())) {
                JavaImageModel imageUrlModel = pictures.get(0);
                int bigImageWidth = imageUrlModel.getWidth();
                int bigImageHeight = imageUrlModel.getHeight();
                boolean isLongPic = false;
                if (bigImageHeight > 0) {
                    // A picture counts as long when width ÷ height ≤ 0.75. For example, 750 × 1000
                    // gives 0.75 and shows view_long_pic, while 800 × 1000 gives 0.8 and hides it.
                    // A height of 0 leaves the flag false.
                    isLongPic = (bigImageWidth * 1.0 / bigImageHeight) <= 0.75;
                }
                helper.setVisible(R.id.view_long_pic, isLongPic);
                // A fixed processing query is appended to the URL, and that suffixed URL is what
                // gets recorded and loaded.
                String url = imageUrlModel.getUrl() + "?imageMogr2/crop/!750x1000a0a0";
                imageList.add(url);
                ImageView screenImg = helper.getImageView(R.id.iv_big_pic_template_image);
                ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) screenImg.getLayoutParams();
                if (bigImageWidth > 0) {
                    // Height = (display width − 30 dp) × height ÷ width, with the width read from
                    // the display here rather than from mScreenWidth. A width of 0 keeps the
                    // current height. Example: 1080 − 90 = 990 px and a 1000 × 500 picture give
                    // 495 px.
                    layoutParam.height = (mActivity.getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dpToPx(mActivity, 30)) * bigImageHeight / bigImageWidth;
                }
                helper.getImageView(R.id.iv_big_pic_template_image).setLayoutParams(layoutParam);
                // NO_CACHE and NO_STORE make Picasso neither read this image from its memory cache
                // nor keep it there.
                mPicasso.load(url)
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(helper.getImageView(R.id.iv_big_pic_template_image));
            }
        } else if (model.getTemplateType() == 1) {
            // Template 1 fills up to three thumbnails in order. Extra pictures are ignored, and a
            // slot whose URL is empty is skipped without clearing it. Example: two pictures load
            // slots 0 and 1 and leave slot 2 as it was.
            ImageView[] imageView = new ImageView[3];
            imageView[0] = helper.getImageView(R.id.iv_img0);
            imageView[1] = helper.getImageView(R.id.iv_img1);
            imageView[2] = helper.getImageView(R.id.iv_img2);
            if (pictures != null && pictures.size() > 0) {
                // Both bounds are needed: the list may be shorter or longer than the three views.
                for (int i = 0; i < pictures.size() && i < imageView.length; i++) {
                    if (StringUtil.isNotEmpty(pictures.get(i).getUrl())) {
                        imageList.add(pictures.get(i).getUrl());
                        Glide.with(mActivity).load(pictures.get(i).getUrl()).into(imageView[i]);
                    }
                }
            }
        }


        // Text common to all templates: the share label and the comment and like counts.
        helper.setText(R.id.tv_count_share, mActivity.getString(R.string.find_string_share))
                .setText(R.id.tv_count_comment,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(model.getCommentCount(), mActivity.getString(R.string.find_string_comment)))
                .setText(R.id.tv_count_like,
                        io.zaltevia.baselibrary.utils.TextUtils.getCountString(model.getLikeCount(), mActivity.getString(R.string.find_string_relate_article)))
        ;
        // The like icon, subtitle and title are set only if the layout has those views, since the
        // templates differ.
        if (helper.getView(R.id.iv_like) != null) {
            if (model.isLikeStatus()) {
                helper.setImageResource(R.id.iv_like, R.mipmap.icon_like_select);
            } else {
                helper.setImageResource(R.id.iv_like, R.mipmap.find_like);
            }
        }
        if (helper.getTextView(R.id.tv_subtitle) != null) {
            helper.setText(R.id.tv_subtitle, model.getInfoSubTitle());
        }
        //标题
        if (helper.getTextView(R.id.tv_title) != null) {
            helper.setText(R.id.tv_title, model.getInfoTitle());
        }
        //内容
        TextView contentView = helper.getTextView(R.id.tv_content);
        // Prefers content and falls back to infoContent; the view is hidden only when both are
        // empty.
        if(contentView!=null) {
            String content = model.getContent();
            String infoContent = model.getInfoContent();
            contentView.setVisibility(TextUtils.isEmpty(content) && TextUtils.isEmpty(infoContent) ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_content, TextUtils.isEmpty(content) ? infoContent : content);
        }

        return imageList;
    }

    /**
     * Dispatches by column mode and view type. Single-column news templates 1 to 5 need two calls
     * in this order: initNewsList fills the views, then initClickEvent adds the author header and
     * taps. Types without a case, such as 0, and PREVIEW in single column, are left unbound.
     */
    @Override
    public void convert( BaseAdapterHelper helper, FocusListModel focusListModel) {
        if (mDoubleLine) {
            switch (helper.getItemViewType()) {
                case 1:
                case 2:
                case 3:
                    // Templates 1, 2, 3 and 5 share initNewsDL; template 4 has its own text-only
                    // binder.
                    initNewsDL(helper, focusListModel);
                    break;
                case WONDERFULACT:
                    initWonderActDL(helper, focusListModel);
                    break;
                case DICTIONARY:
                    initDictionaryDL(helper, focusListModel);
                    break;
                case DAILYCARD:
                    initDailyCardDL(helper, focusListModel);
                    break;
                case IDEA:
                    initIdeaDL(helper, focusListModel);
                    break;
                case TOPIC:
                    initTopicDL(helper, focusListModel);
                    break;
                case PREVIEW:
                    initPreView(helper, focusListModel);
                    break;
                case CONTENT_NOTE:
                    initContentNoteDL(helper, focusListModel);
                    break;
                case 4:
                    initNewsOnlyWordDL(helper, focusListModel);
                    break;
                case 5:
                    initNewsDL(helper, focusListModel);
                    break;

            }
        }else{
            switch (helper.getItemViewType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    // The returned URL set is not used here, and images load through
                    // PicassoHandler.getParamInstance().
                    initNewsList(helper, focusListModel, PicassoHandler.getParamInstance());
                    initClickEvent(focusListModel, helper);
                    break;
                case WONDERFULACT:
                    initWonderAct(helper, focusListModel);
                    break;
                case DICTIONARY:
                    initDictionary(helper, focusListModel);
                    break;
                case DAILYCARD:
                    initDailyCard(helper, focusListModel);
                    break;
                case CONTENT_NOTE:
                    initContentNoteSingle(helper, focusListModel);
                    break;
                case IDEA:
                    initIdea(focusListModel, helper);
                    break;
                case TOPIC:
                    initTopic(focusListModel, helper);
                    break;

            }

        }

    }

    /**
     * The login gate shared by follow, profile and topic-discussion actions; it passes mActivity
     * and request code 999 to the login provider.
     */
    public void showLoginActivity() {
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(mActivity, 999);
    }
}

package io.zaltevia.valmeto.book;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.GlideLoadGifUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.GradientDrawableUtils;
import io.zaltevia.valmeto.view.DZStickyNavLayouts;
import io.zaltevia.valmeto.view.OverScrollLayout;
import io.zaltevia.valmeto.view.business.ExposureTextView;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.manager.ActivitiesManager;
import io.zaltevia.lib.basic.model.BgModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRankingItemModel;
import io.zaltevia.lib.basic.model.ExposureBindModel;
import io.zaltevia.lib.basic.model.NewBookModel;
import io.zaltevia.lib.basic.model.NewTargetBookModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 介绍：书籍推荐
 */
public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate, BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {

    private TextSwitcher textSwitcher; //轮播文案
    private List<String> rollingTips; //轮播文案   --展示文字数据
    private int updateRollingTipsPosition; //更新轮播文案位置
    /**
     * When true, an empty tip list lets the VIP prompt be shown in place of the rolling tips.
     */
    private boolean updateRollingTipsAndVipViewVisibility; //更新轮播文案、到vip文本框显隐

    private BookPresenter mBookPresenter;
    private BookOverviewResponseModel mOverviewModel;
    private NewTargetBookModel newTargetBookModel;
    /**
     * Milliseconds left until the task ends. Zero or less is treated as ended.
     */
    private long mSmallTargetTaskSurplusTimeLength;//距活动结束的剩余时长（毫秒）
    private NewSmallTargetTipsPresenter mNewSmallTargetTipsPresenter;//小目标文案接口presenter
    private String mTabName;

    /**
     * Set on the first qualifying drag and cleared on finger release, so one drag opens the
     * small-target page at most once.
     */
    private boolean isJump;//滑动过度到小目标4.0页面，所需的标志

    /**
     * Binds the new-book card: title sizing, read count with its unit, play percentage, click
     * tracking, cover and card background.
     */
    private void initNewBook(final BookModel bookModel, BaseAdapterHelper helper) {

        String percentPlayback = getPlayPercentText(bookModel.playCompletedTimes, bookModel.id);

        ExposureTextView bookTitle = (ExposureTextView) helper.getTextView(R.id.item_book_fragment_new_tv_book_name);
        bindExposureData(bookTitle, bookModel.title, bookModel.exposureBindModel, helper.getAdapterPosition());
        // The title is measured with the paint of a separate test-length view. If it is wider than
        // the device width minus 140dp, it is shrunk to 16sp and ellipsized at the end, otherwise
        // shown at 18sp. At 1080px and density 3 the limit is 1080 - 420 = 660px.
        float bookTitleLength = helper.getTextView(R.id.item_book_fragment_new_tv_book_name_test_length).getPaint().measureText(bookModel.title);
        if (bookTitleLength > AndroidUtil.getDeviceWidth(BaseLibApplication.getApplication())
                - DensityUtil.dpToPx(BaseLibApplication.getApplication(), 140)) {
            bookTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
            bookTitle.setTextSize(16);
        } else {
            bookTitle.setTextSize(18);
        }
        TextView bookUnit = helper.getTextView(R.id.item_book_fragment_new_tv_unit);
        TextView playbackVolume = helper.getTextView(R.id.item_book_fragment_new_tv_playback_volume);

        String formatReadText = TextUtils.formatReadText(bookModel.readCount);
        if (StringUtil.isNotEmpty(formatReadText)) {
            // When the formatted count carries the ten-thousand unit, the unit is stripped from
            // the number and shown in its own view. INVISIBLE keeps the unit's space in the
            // layout.
            if (formatReadText.contains(getResources().getString(R.string.ten_thousand))) {
                String read = formatReadText.replace(getResources().getString(R.string.ten_thousand), "");
                playbackVolume.setText(read);
                bookUnit.setVisibility(View.VISIBLE);
            } else {
                playbackVolume.setText(formatReadText);
                bookUnit.setVisibility(View.INVISIBLE);
            }
        } else {
            playbackVolume.setText(formatReadText);
            bookUnit.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.item_book_fragment_new_tv_book_name, bookModel.title)
                .setText(R.id.item_book_fragment_new_tv_book_content, bookModel.summary)
                .setText(R.id.item_book_fragment_new_tv_play_percent, percentPlayback)
                .setVisible(R.id.item_book_fragment_new_tv_play_percent, !StringUtil.isNullOrEmpty(percentPlayback))
                .setOnClickListener(R.id.item_book_fragment_new_rl_new_book, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomEventSender.saveClickContentEvent(
                                "1",//相同内容归一化处理
                                "2",//模块一点击
                                "",//内容归一开关
                                String.valueOf(bookModel.position),//模块位置 从1开始
                                String.valueOf(bookModel.id),//内容id
                                String.valueOf(bookModel.fragmentId),//内容片段id
                                "",//内容名称
                                "",//模块名称
                                "",//模块位置 从0开始
                                "");//辅助数据
                        bookClickEvent(bookModel);
                    }
                });
        // With an empty cover URL no load starts, and the image view keeps its current image.
        if (StringUtil.isNotEmpty(bookModel.coverImage)) {
            Picasso.get()
                    .load(bookModel.coverImage)
                    .error(R.drawable.background_item_book_fragment_horizontal_img)
                    .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                    .into(helper.getImageView(R.id.item_book_fragment_new_iv_book));
        }

        LinearLayoutCompat llBg = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_book_fragment_new_ll_bg);
        // mOverviewModel must be non-null here. When newBooks or its background is missing, the
        // card keeps whatever background it already had.
        NewBookModel newBookModel = mOverviewModel.newBooks;
        if (newBookModel == null) {
            return;
        }
        BgModel bgModel = newBookModel.background;
        if (bgModel == null) {
            return;
        }
        llBg.setBackground(GradientDrawableUtils.getDrawable(bgModel, 10));
    }

    /**
     * 新的小目标入口
     */
    private void initNewSmallTarget(BaseAdapterHelper helper) {
        if (helper == null || mOverviewModel == null) {
            updateSmallTargetEntranceViewVisibility(helper, false);
            return;
        }

        // The end status is cleared before it is recomputed, so only the hidden branch below sets
        // it back to true.
        setSmallTargetEndStatus(false);

        // The row position is kept so later tip and VIP-prompt refreshes can target this row.
        updateRollingTipsPosition = helper.getAdapterPosition();//更新轮播文案等需要 索引位置

        newTargetBookModel = mOverviewModel.cardTaskInfoResp;

        // The entrance is hidden and marked both expired and ended when there is no task model,
        // its book list is null or empty, or the server flags it hidden.
        if (newTargetBookModel == null || newTargetBookModel.userBookList == null ||
                newTargetBookModel.userBookList.size() == 0 || newTargetBookModel.isHidden) {
            updateSmallTargetEntranceViewVisibility(helper, false);
            setSmallTargetExpireStatus(true);
            setSmallTargetEndStatus(true);
        } else {
            updateSmallTargetEntranceViewVisibility(helper, true);
            helper.setVisible(R.id.iv_small_target_to_vip, false);
            helper.setVisible(R.id.iv_new_small_target_close, false);

            helper.setVisible(R.id.text_switcher, false);

            helper.setOnClickListener(R.id.cl_root, view -> onSmallTargetEntranceClick(view));

            OverScrollLayout overScrollLayout = helper.getView(R.id.osl_small_target_book_data);
            overScrollLayout.setScrollListener(new DZStickyNavLayouts.ScrollListener() {
                @Override
                public void releaseFinger() {
                    super.releaseFinger();
                    // Cleared on release so the next drag can open the page again.
                    isJump = false;
                }

                @Override
                public void scrolling(int offX, int offY) {
                    super.scrolling(offX, offY);
                    // A single upward drag past 45dp opens the small-target page. With offY
                    // negative beyond 45dp (135px at density 3, so offY of -140 fires), isJump
                    // blocks repeat launches until the finger lifts.
                    if (!isJump && offY < 0 && Math.abs(offY) > DensityUtil.dpToPx(getActivityContext(), 45)) {
                        isJump = true;
                        toSmallTargetVersion4Activity();
                        SensorDataWrapper.smallTargetEntranceClick("滑动进入详情", mSmallTargetTaskSurplusTimeLength > 0 ? "你的新手任务-活动时间内" : "你的新手任务-活动结束后且≤18天", "", "");

                    }
                }
            });

            textSwitcher = helper.getView(R.id.text_switcher);
            if (newTargetBookModel.descriptorVo != null) {
                // If descriptorVo is null, the remaining time is not reassigned and keeps whatever
                // the field held from an earlier bind.
                mSmallTargetTaskSurplusTimeLength = getSmallTargetEndTime(newTargetBookModel.descriptorVo.taskEndTime);//距活动结束的剩余时长（毫秒）
            }

            // Zero or negative remaining time counts as ended.
            if (mSmallTargetTaskSurplusTimeLength <= 0) {//活动结束后，展示活动已结束
                stopSmallTargetTaskPromptAnimation();
                helper.setVisible(R.id.tv_small_target_date_prompt, false);
                helper.setVisible(R.id.tv_small_target_date, false);
                stopSmallTargetTaskTimePrompt();
                setSmallTargetExpireStatus(true);

                setSmallTargetTookDataViewSize(helper, 36);
                // Only official VIPs get the close button after the task ends. Trial and other
                // users get a VIP prompt instead, with different wording.
                if (UserService.getInstance().isOfficialVip()) {//会员，展示去除关闭按钮
                    helper.setVisible(R.id.iv_small_target_to_vip, false);
                    helper.setVisible(R.id.iv_new_small_target_close, true);
                    helper.setOnClickListener(R.id.iv_new_small_target_close, view -> onHideSmallTargetEntranceClick(view));

                } else if (UserService.getInstance().isTrialVip()) {
                    helper.setVisible(R.id.iv_new_small_target_close, false);

                    updateSmallTargetToVipView(helper, "开通知行听书VIP提前享受畅听权");
                } else {
                    helper.setVisible(R.id.iv_new_small_target_close, false);

                    updateSmallTargetToVipView(helper, "开通知行听书VIP继续畅听");
                }

                SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-活动结束后且≤18天");
            } else {
                //还在活动时间内，展示轮播文案
                stopSmallTargetTaskPromptAnimation();
                // The switcher was hidden above. It is shown again only while the update flag is
                // false and no tips have been loaded.
                if (!updateRollingTipsAndVipViewVisibility && rollingTips == null) {
                    textSwitcher.setVisibility(View.VISIBLE);
                }
                startSmallTargetTaskPrompt(textSwitcher, rollingTips);

                helper.setVisible(R.id.tv_small_target_date_prompt, true);
                helper.setVisible(R.id.tv_small_target_date, true);
                AppCompatTextView appCompatTextView = helper.getView(R.id.tv_small_target_date);
                appCompatTextView.setText(CalendarUtils.getNewFormatTimeByMillisecond(mSmallTargetTaskSurplusTimeLength));
                // Any running time prompt is stopped before a new one is started on this text
                // view.
                stopSmallTargetTaskTimePrompt();
                startSmallTargetTaskTimePrompt(helper, appCompatTextView);

                setSmallTargetExpireStatus(false);

                setSmallTargetTookDataViewSize(helper, 8);

                // The VIP prompt replaces the tips only after an update has been flagged and the
                // tip list is null or empty. Official VIPs get no prompt.
                if (updateRollingTipsAndVipViewVisibility && (rollingTips == null || rollingTips.isEmpty())) {
                    if (UserService.getInstance().isOfficialVip()) {
                        helper.setVisible(R.id.iv_small_target_to_vip, false);
                    } else if (UserService.getInstance().isTrialVip()) {
                        updateSmallTargetToVipView(helper, "开通知行听书VIP提前享受畅听权");
                    } else {
                        updateSmallTargetToVipView(helper, "开通知行听书VIP继续畅听");
                    }
                }

                SensorDataWrapper.smallTargetEntranceVisibility("你的新手任务-活动时间内");
            }

            initSmallTargetBookAdapter(helper, newTargetBookModel);
        }
    }

    /**
     * 未登录推荐位
     */
    private void initNotLoginView(BaseAdapterHelper helper) {

        ActivitiesManager instance = ActivitiesManager.getInstance();
        if (instance != null) {
            // During the pre-heating, official or encore activity periods the method returns
            // before the layout is made visible, leaving its visibility as it was.
            if (instance.duringPreHeatingActivities() ||
                    instance.duringOfficialActivities() ||
                    instance.duringEncoreActivities()) {
                return;
            }
        }

        helper.setVisible(R.id.item_book_fragment_login_rl_all_layout, true);

        View view = helper.getConvertView();

        AppCompatImageView ivGif = helper.getImageView(R.id.item_book_fragment_login_iv_gif);
        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_login_iv_click_get);
        //加载GIF动态图
        GlideLoadGifUtils.loadGif(getContext(), 4, R.mipmap.bg_not_login, ivGif, false);

        setSevenVipAnimator(helper, ivClickGet);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.appMainModuleClick(
                        "领取新会员VIP",
                        "",
                        "",
                        "",
                        UserService.getInstance().getUserStatus()
                );
                showLogin(999);
                // The SP_29 config flag is set to true only after the login prompt has been opened
                // from this card.
                AppConfigManager.getInstance().setConfig("SP_29", true);
            }
        });
    }

    /**
     * Compares today's yyyy-MM-dd string, in the device's default time zone, with the date stored
     * per uid under SP_35_. The first call on a new day writes true to SP_36_ and stores today,
     * and later calls that day write false. Logged-out users are skipped.
     */
    private void initOpenAppStatus() {
        if (UserService.getInstance().isLoggedIn()) {
            // 每日一次
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateDay = sdf.format(date);
            String spTime = SharePreferencesUtil.getInstance().getString(getActivityContext(), "zaltevia_normal", "SP_35_" + UserService.getInstance().getUserBean().getUid());
            if (StringUtil.isNotEmpty(spTime) && spTime.equals(dateDay)) {
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_36_" + UserService.getInstance().getUserBean(), false);
            } else {
                SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_36_" + UserService.getInstance().getUserBean(), true);
                SharePreferencesUtil.getInstance().putString(getActivityContext(), "zaltevia_normal", "SP_35_" + UserService.getInstance().getUserBean().getUid(), dateDay);
            }
        }
    }

    /**
     * 开通VIP推荐位
     */
    private void initOpenVipView(BaseAdapterHelper helper, String text) {
        helper.setVisible(R.id.item_book_fragment_open_vip_rl_all_layout, true);

        View view = helper.getConvertView();

        TextView tvText = helper.getTextView(R.id.item_book_fragment_open_vip_tv_text);
        AppCompatImageView ivClickGet = helper.getImageView(R.id.item_book_fragment_open_vip_iv_click_get);
        ImageView iVClose = helper.getImageView(R.id.item_book_fragment_open_vip_iv_close);

        tvText.setText(text);

        setSevenVipAnimator(helper, ivClickGet);


        iVClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideUserBookList(getResources().getString(R.string.after_hide_find_at_create_book_list));
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipPagerHelper.launchVipPayPage(getActivityContext(), "homepageSmallTarget");
            }
        });

        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
        // Only expired VIPs get the continue-opening image. Every other role gets the open-VIP
        // image.
        if (HDUserManager.UserRoleEnum.VIP_EXPIRE == userRole) {
            ivClickGet.setImageResource(R.mipmap.ic_continue_open_vip);
        } else {
            ivClickGet.setImageResource(R.mipmap.ic_open_vip);
        }
    }

    private void initPresenter() {
        // The host activity must be a BaseActivity or these casts throw. Both presenters take this
        // fragment as their view.
        mBookPresenter = new BookPresenter(this, (BaseActivity) getActivity());
        mNewSmallTargetTipsPresenter = new NewSmallTargetTipsPresenter(this, (BaseActivity) getActivity());
    }

    /**
     * Fills up to four ranking slots for one ranking card. listPos picks the ranking type and
     * feeds the exposure position.
     */
    private void initRanking(View view, List<BookRankingItemModel> bookRankingItemModels,
                             int listPos, int moduleIndex, int contentPos) {
        final String moduleName = getResources().getString(R.string.book_main_book_ranking);

        int[] ids;

        ids = new int[]{
                R.id.book_name_1,
                R.id.book_name_2,
                R.id.book_name_3,
                R.id.book_name_4};

        int[] stubIds = new int[]{
                R.id.stub_book_rank_1,
                R.id.stub_book_rank_2,
                R.id.stub_book_rank_3,
                R.id.stub_book_rank_4};

        int[] countIds = new int[]{
                R.id.book_user_read_count_1,
                R.id.book_user_read_count_2,
                R.id.book_user_read_count_3,
                R.id.book_user_read_count_4};

        int[] coverIds = new int[]{
                R.id.book_cover_1,
                R.id.book_cover_2,
                R.id.book_cover_3,
                R.id.book_cover_4};

        int[] conIds = new int[]{
                R.id.book_cover_container_1,
                R.id.book_cover_container_2,
                R.id.book_cover_container_3,
                R.id.book_cover_container_4};

        int[] boxIds = new int[]{
                R.id.stub_book_1,
                R.id.stub_book_2,
                R.id.stub_book_3,
                R.id.stub_book_4};

        int[] clickIds = new int[]{
                R.id.click_book_1,
                R.id.click_book_2,
                R.id.click_book_3,
                R.id.click_book_4};

        String[] source = new String[]{
                "FROM_RANKING_DETAIL_SOARING",//飙升榜
                "FROM_RANKING_DETAIL_WORDOFMOUSE",//口碑榜
                "FROM_RANKING_DETAIL_POPULARITY"//人气榜

        };

        // Only four slots exist in each id array, so extra items are ignored. Slots beyond a
        // shorter list are not touched here and keep their earlier state.
        for (int i = 0; i < Math.min(bookRankingItemModels.size(), 4); i++) {
            final BookRankingItemModel bookModel = bookRankingItemModels.get(i);
            String percentPlayText = getPlayPercentText(bookModel.getPlayCompletedNum(), bookModel.getBookId());

            View ranklistView = view.findViewById(ids[i]);
            View stubView = view.findViewById(stubIds[i]);
            View countView = view.findViewById(countIds[i]);

            // The same view is cast to ExposureTextView here and to AppCompatTextView below, so
            // the layout view must satisfy both casts.
            ExposureTextView tvName = (ExposureTextView) ranklistView;

            ranklistView.setVisibility(View.VISIBLE);
            stubView.setVisibility(View.VISIBLE);
            countView.setVisibility(StringUtil.isNullOrEmpty(percentPlayText) ? View.GONE : View.VISIBLE);
            view.findViewById(conIds[i]).setVisibility(View.VISIBLE);
            view.findViewById(boxIds[i]).setVisibility(View.VISIBLE);

            //曝光数据
            ExposureBindModel exposureBindModel = new ExposureBindModel();
            exposureBindModel.setExposureCategory(mTabName);
            exposureBindModel.setExposureResourceType(0);//书籍
            exposureBindModel.setBookId(bookModel.getBookId());
            exposureBindModel.setBookName(bookModel.getBookName());
            // Each ranking card holds four books, so the position runs across cards: listPos 2, i
            // 1 gives 9.
            exposureBindModel.setResourcePosition(listPos * 4 + i);//排行榜卡片为4本书
            exposureBindModel.setModuleName(moduleName);
            exposureBindModel.setModulePosition(moduleIndex);

            bindExposureData(tvName, bookModel.getBookName(), exposureBindModel, contentPos);

            AppCompatTextView mTvName = (AppCompatTextView) ranklistView;
            mTvName.setText(bookModel.getBookName());
            AppCompatTextView mTvCount = (AppCompatTextView) countView;
            mTvCount.setText(percentPlayText);

            view.findViewById(clickIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorDataWrapper.homepageContentClick(
                            "书籍",
                            String.valueOf(bookModel.getBookId()),
                            bookModel.getBookName(),
                            moduleName,
                            mTabName,
                            UserService.getInstance().getUserStatus()
                    );

                    // listPos indexes the three-entry source array (0 soaring, 1 word of mouth, 2
                    // popularity), so it must be 0 to 2 here.
                    startActivity(new ContentDetailMultiIntent.Builder(getActivity())
                            .putProjectType(0)
                            .putFragmentId(bookModel.getFragmentId())
                            .putGoToReadType(true)
                            .putSource(source[listPos])
                            .createIntent());
                }
            });

            if (StringUtil.isNotEmpty(bookModel.getBookIcon())) {
                Picasso.get()
                        .load(bookModel.getBookIcon())
                        .error(R.drawable.background_item_book_fragment_horizontal_img)
                        .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                        .into((AppCompatImageView) view.findViewById(coverIds[i]));
            } else {
                ((AppCompatImageView) view.findViewById(coverIds[i]))
                        .setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
            }
        }
    }

}

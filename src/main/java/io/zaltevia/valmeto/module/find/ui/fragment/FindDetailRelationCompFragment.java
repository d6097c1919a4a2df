/*
 * Shows the first related item of a find-detail article (a book, audio album, book list or member
 * content) and opens its page on tap. updateFragment stores the detail model and calls
 * updateDisplay. updateDisplay takes the first entry of the model's relation list, picks a layout
 * by the item's type, and loads its cover, title and counts. A ConstraintSet cloned from the root
 * in init is edited and reapplied on each display, so init must run before the first update. Taps
 * on the root row go through handleItemClick by type, and taps on the book-list card open a
 * reading page through ARouter.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.view.RoundRectLayout;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.lib.basic.model.FindRelationModel;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现详情本书或者书单
 */
public class FindDetailRelationCompFragment extends DetailModuleBaseFragment<FindDetailModel> {

    /**
     * The three cover slots are used only for type 6 items that have no single cover image.
     */
    @BindView(R.id.iv_feifan_book_left)
    public AppCompatImageView mIvFeifanBookLeft;
    @BindView(R.id.iv_feifan_book_right)
    public AppCompatImageView mIvFeifanBookRight;
    @BindView(R.id.iv_feifan_book_middle)
    public AppCompatImageView mIvFeifanBookMiddle;
    /**
     * Single cover for every type except book lists, and the left anchor of the info block in most
     * cases.
     */
    @BindView(R.id.iv_book)
    public AppCompatImageView mIvBook;
    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;
    @BindView(R.id.tv_author)
    public AppCompatTextView mTvAuthor;
    @BindView(R.id.tv_read_count)
    public AppCompatTextView mTvReadCount;
    /**
     * Info block whose left constraint updateDisplay moves between mIvBook and mIvFeifanBookRight.
     */
    @BindView(R.id.ll_book_info)
    public LinearLayoutCompat mLlBookInfo;
    /**
     * Root row, shown for every handled type except 4, which shows mClBookList instead.
     */
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    @BindView(R.id.iv_book_list)
    public AppCompatImageView mIvBookList;
    @BindView(R.id.rrl_book_list)
    public RoundRectLayout mRrlBookList;
    @BindView(R.id.tv_book_list_title)
    public AppCompatTextView mTvBookListTitle;
    @BindView(R.id.tv_book_list_sub_title)
    public AppCompatTextView mTvBookListSubTitle;
    @BindView(R.id.tv_book_list_count)
    public AppCompatTextView mTvBookListCount;
    @BindView(R.id.iv_book_list_arrow)
    public AppCompatImageView mIvBookListArrow;
    @BindView(R.id.cl_book_list)
    public ConstraintLayout mClBookList;
    /**
     * Holds the root's constraints and carries edits from one updateDisplay call into the next.
     */
    private ConstraintSet mConstraintSet;

    /**
     * 发现详情数据
     */
    private FindDetailModel mDetailModel;
    /**
     * 相关模块
     */
    private FindRelationModel mFindRelationModel;



    @Override
    public int bindLayout() {
        return R.layout.fragment_find_detail_config_comp;
    }

    public static FindDetailRelationCompFragment newInstance() {
        return new FindDetailRelationCompFragment();
    }

    @Override
    public void init(Bundle savedInstanceState, View view) {
        // Cloning records the layout's own constraints, so later connect and ratio changes start
        // from them.
        mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(mClRoot);
        // Both rows use this fragment as listener, and onWidgetClick routes their taps by view id.
        mClRoot.setOnClickListener(this);
        mClBookList.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        super.onWidgetClick(v);
        int id = v.getId();
        if (id == R.id.cl_root) {
            handleItemClick();
        } else if (id == R.id.cl_book_list) {
            skipReadingFreePage();
        }
    }

    private void handleItemClick() {
        // Nothing happens until a model passes isUnsafeOperate, or while no relation item has been
        // displayed.
        if (isUnsafeOperate(mDetailModel)) {
            return;
        }
        if (mFindRelationModel != null) {
            String relationId = mFindRelationModel.getRelationId();
            int type = mFindRelationModel.getType();
            String resourceId = mDetailModel.getResourceId();
            String infoTitle = mDetailModel.getInfoTitle();
            Activity activity = getActivity();
            // A missing or finishing activity stops the jump before any event is sent.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Stays -1 when relationId is not a number, and that -1 is then passed on as the
            // content id.
            long contentId = -1;
            try {
                contentId = Long.valueOf(relationId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The type picks the target: 1 and 5 open content detail, 2 and 3 open the album page,
            // 6 goes through the member provider, and 4 and any other value do nothing. Only types
            // 1, 2 and 3 send a click event.
            switch (type) {
                case 1:
                    // 图书
                    CustomEventSender.findClickEvent("2", "", relationId + "", "", "", "", "", "", resourceId);
                    // getProjectType gives 0 for type 1 here and 3 for type 5 below.
                    int projectType = getProjectType(type);
                    startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                            .putProjectType(projectType)
                            .putFragmentId(contentId)
                            .putSource("FROM_FIND_ARTICLE")
                            .putPreId(resourceId)
                            .putPreName(infoTitle)
                            .createIntent());
                    break;
                case 2:
                case 3:
                    // 音频/讲书
                    CustomEventSender.findClickEvent("2", "", "", "", "" + relationId, "", "", "", resourceId);
                    //跳转到专辑详情页面
                    AppLauncher.albumDetailActivity(activity, contentId,
                            "FROM_FIND_ARTICLE", resourceId, infoTitle);
                    break;
                case 4:
                    // 书单
                    //暂无样式
                    break;
                case 5:
                    // 会员图书
                    projectType = getProjectType(type);
                    startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                            .putProjectType(projectType)
                            .putFragmentId(contentId)
                            .putSource("FROM_FIND_ARTICLE")
                            .putPreId(resourceId)
                            .putPreName(infoTitle)
                            .createIntent());
                    break;
                case 6:
                    //会员音频
                    FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumDetailActivity(contentId);
                    break;
                default:
                    break;
            }
        }
    }

    private void skipReadingFreePage() {
        if (isUnsafeOperate(mDetailModel)) {
            return;
        }
        if (mFindRelationModel != null) {
            String relationId = mFindRelationModel.getRelationId();
            // Opens the route with the relation id as booklistid, whatever the item's type.
            ARouter.getInstance().build("/find/ReadingFreeDetailActivity")
                    .withString("booklistid", relationId)
                    .withString("FROM", "FROM_BOOK_REC_MAIN")
                    .navigation();
        }
    }

    @Override
    public void updateFragment(FindDetailModel model, DetailMultiIntentModel intentModel, int position) {
        // The model is stored before the check, so the click handlers see the latest model even
        // when the display is not refreshed.
        this.mDetailModel = model;
        if (isUnsafeOperate(model)) {
            return;
        }
        updateDisplay();
    }

    private void updateDisplay() {
        List<FindRelationModel> infoFindRelationModelResource = mDetailModel.getInfoFindRelationModelResource();
        // With no relation entries the views keep what they showed before, and mFindRelationModel
        // is left unchanged.
        if (infoFindRelationModelResource == null || infoFindRelationModelResource.isEmpty()) {
            return;
        }
        // Only the first entry is ever shown.
        mFindRelationModel = infoFindRelationModelResource.get(0);
        if (mFindRelationModel == null) {
            return;
        }
        // Resets to the single-cover state; case 6 below may change it again.
        mIvBook.setVisibility(View.VISIBLE);
        mIvFeifanBookLeft.setVisibility(View.GONE);
        mIvFeifanBookRight.setVisibility(View.GONE);
        mIvFeifanBookMiddle.setVisibility(View.GONE);
        int type = mFindRelationModel.getType();
        String imgUrl = mFindRelationModel.getHomePageImgUrl();
        String author = mFindRelationModel.getAuthor();
        //不带封面图的飞范音频
        if (type == 6 && StringUtil.isNullOrEmpty(imgUrl)) {
            mConstraintSet.clear(mLlBookInfo.getId(),ConstraintSet.LEFT);
            mConstraintSet.connect(mLlBookInfo.getId(),ConstraintSet.LEFT,mIvFeifanBookRight.getId(),ConstraintSet.RIGHT
                    ,DensityUtil.dpToPx(getActivityContext(),18));
        }else {
            mConstraintSet.connect(mLlBookInfo.getId(),ConstraintSet.LEFT,mIvBook.getId(),ConstraintSet.RIGHT
                    ,DensityUtil.dpToPx(getActivityContext(),20));
        }
        switch (type) {
            case 1:
            case 5:
                // Books take their ratio from a string resource and audio uses 1:1; applyTo must
                // follow the edits, or they stay only in the set.
                mConstraintSet.setDimensionRatio(R.id.iv_book, getString(R.string.book_image_ratio));
                mConstraintSet.applyTo(mClRoot);
                mTvAuthor.setVisibility(View.VISIBLE);
                // Type 1 shows the author as it is, and type 5 formats it with a pattern from the
                // member data provider.
                mTvAuthor.setText(type == 1 ? author
                        : String.format(getString(FeifanProviderManager.getFeifanDataProvider().getAuthorNameContentConfig()), author));
                mClRoot.setVisibility(View.VISIBLE);
                mClBookList.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                mConstraintSet.setDimensionRatio(R.id.iv_book, "1:1");
                mConstraintSet.applyTo(mClRoot);
                mTvAuthor.setVisibility(View.GONE);
                mClRoot.setVisibility(View.VISIBLE);
                mClBookList.setVisibility(View.GONE);
                break;
            case 4:
                // Applies the shared left constraint even though book lists keep the root row
                // hidden.
                mConstraintSet.applyTo(mClRoot);
                mClRoot.setVisibility(View.GONE);
                mClBookList.setVisibility(View.VISIBLE);
                break;
            case 6:
                mConstraintSet.applyTo(mClRoot);
                // All cover views start hidden here, so only the chosen style becomes visible.
                mIvBook.setVisibility(View.GONE);
                mIvFeifanBookLeft.setVisibility(View.GONE);
                mIvFeifanBookRight.setVisibility(View.GONE);
                mIvFeifanBookMiddle.setVisibility(View.GONE);
                mIvBook.setVisibility(View.GONE);
                //有封面图时显示单图，否则显示三张封面
                if(StringUtil.isNotEmpty(imgUrl)){
                    mIvBook.setVisibility(View.VISIBLE);
                }else {
                    mIvFeifanBookMiddle.setVisibility(View.VISIBLE);
                    mIvFeifanBookLeft.setVisibility(View.VISIBLE);
                    mIvFeifanBookRight.setVisibility(View.VISIBLE);

                    List<String> covers = mFindRelationModel.getCovers();//显示三张图片
                    // A null list becomes empty, which loads nothing while the three slots stay
                    // visible.
                    if (covers == null) {
                        covers = new ArrayList<>();
                    }
                    for (int i = 0; i < covers.size(); i++) {
                        AppCompatImageView appCompatImageView = null;
                        // Index 0 fills the middle slot, 1 the left and 2 the right; a fourth or
                        // later cover has no slot and is skipped.
                        switch (i) {
                            case 0:
                                appCompatImageView = mIvFeifanBookMiddle;
                                break;
                            case 1:
                                appCompatImageView = mIvFeifanBookLeft;
                                break;
                            case 2:
                                appCompatImageView = mIvFeifanBookRight;
                                break;
                            default:
                                break;
                        }
                        if (appCompatImageView != null) {
                            PicassoHandler.getInstance().load(getActivityContext(), covers.get(i)
                                    , R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                    .into(appCompatImageView);
                        }
                    }
                }
                mTvAuthor.setVisibility(View.GONE);
                mClRoot.setVisibility(View.VISIBLE);
                mClBookList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Runs for every type, including type 6 with three covers, where the target mIvBook is
        // hidden; type 4 loads into the book-list image instead. One drawable serves as default,
        // placeholder and error image.
        PicassoHandler.getInstance()
                .load(getActivity(), imgUrl, R.drawable.background_item_book_fragment_horizontal_img)
                .error(R.drawable.background_item_book_fragment_horizontal_img)
                .placeholder(R.drawable.background_item_book_fragment_horizontal_img)
                .into(type == 4 ? mIvBookList : mIvBook);
        String title = mFindRelationModel.getTitle();
        String subTitle = mFindRelationModel.getSubTitle();
        int totalBookCount = mFindRelationModel.getTotalCount();
        int totalReadCount = mFindRelationModel.getReadCountTotal();
        mTvTitle.setText(title);
        // Both title views get the same text, since only one of the two rows is visible at a time.
        mTvBookListTitle.setText(title);
        mTvBookListSubTitle.setText(subTitle);
        // 12 books, for example, gives 共12本书.
        mTvBookListCount.setText(String.format("共%s本书", totalBookCount));
        // Type 6 counts are formatted as play counts and the rest as read counts; both then get
        // the same 播放量 prefix.
        String readCount = type == 6 ? TextUtils.formatPlayCount(totalReadCount) :
                TextUtils.formatReadText(totalReadCount);
        mTvReadCount.setText(TextUtils.setNumSizeAndColor(getActivityContext(), "播放量" + readCount, 13, 0, true));
    }

    /**
     * Maps a relation type to a project type for ContentDetailMultiIntent: 2 and 3 give 1, 5 and 6
     * give 3, and every other value gives 0. handleItemClick calls it only for types 1 and 5, so
     * it returns 0 or 3 there.
     */
    private int getProjectType(int type) {
        int projectType = 0;
        switch (type) {
            case 2:
            case 3:
                projectType = 1;
                break;
            case 5:
            case 6:
                projectType = 3;
                break;
            default:
                break;
        }
        return projectType;
    }
}

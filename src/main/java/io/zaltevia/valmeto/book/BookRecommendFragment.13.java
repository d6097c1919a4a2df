package io.zaltevia.valmeto.book;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.squareup.picasso.Picasso;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.baselibrary.view.recycleview.ScrollSpeedLinearLayoutManger;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GridGroupModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.IFragmentDelegate;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.ExclusiveBookModel;
import io.zaltevia.lib.basic.model.ModuleModel;
import io.zaltevia.lib.basic.model.NewUserBookListModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.view.ExposureRecycleView;
import io.zaltevia.sensors.SensorDataWrapper;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class BookRecommendFragment extends SkeletonBaseFragment implements BookContract.BookView, IFragmentDelegate,
        BaseTestView<List<ExperimentGroupVO>>, NewSmallTargetContract.IView {

    private GroupABTestObserver mHomePageObserver;
    private boolean mNeedRefreshAll;
    @BindView(R.id.rv_book)
    public ExposureRecycleView mRecycler;
    @BindView(2131428360)
    public RelativeLayout mRlAirBubble;
    @BindView(2131428361)
    public RelativeLayout mRlAllLayout;
    @BindView(2131428362)
    public AppCompatTextView mTvAirBubbleHint;
    private int mLastSensorPointPosition = -1;
    private final List<Integer> mViewTypes = new ArrayList<>();
    private final List<Object> mOverviewList = new ArrayList<>();
    private BookOverviewResponseModel mOverviewModel;
    private List<ModuleModel> newModuleList;
    private long mSmallTargetTaskSurplusTimeLength; // 新手任务活动剩余时间

    /** 新手任务入口 */
    private View createSmallTargetEntranceView() {
        final AppCompatTextView entranceView = new AppCompatTextView(getActivityContext());
        entranceView.setTextColor(getResources().getColor(R.color.color_FF6D6D));
        entranceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        entranceView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_small_target_gift), null,
                getResources().getDrawable(R.mipmap.ic_small_target_arrow_right_red), null);
        entranceView.setCompoundDrawablePadding(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 3));
        entranceView.setMaxLines(1);
        entranceView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        entranceView.setLayoutParams(params);
        entranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported stage depends on whether task time remains; zero or less counts as
                // after the activity.
                SensorDataWrapper.smallTargetEntranceClick(entranceView.getText() != null ? entranceView.getText().toString() : "",
                        mSmallTargetTaskSurplusTimeLength > 0L ? "你的新手任务-活动时间内" : "你的新手任务-活动结束后且≤18天", "", "");
                toSmallTargetVersion4Activity();
            }
        });
        return entranceView;
    }

    /**
     * New experiments are requested before the parent reloads its data. The parent must be a
     * BookFragment or absent, or the cast fails.
     */
    private void refreshBookFragment() {
        mHomePageObserver.requestExperiments(getAbTestIdList());
        BookFragment parentFragment = (BookFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.refreshData();
        }
        mNeedRefreshAll = false;
    }

    /**
     * Removes duplicates from the given list in place and returns that same list, now in natural
     * string order; a null list returns null. Elements must be non-null, since a TreeSet with
     * natural ordering rejects null. Example: ["9", "10", "9"] becomes ["10", "9"], because
     * strings compare character by character.
     */
    public static List removeDuplicationByTreeSet(List<String> list) {
        if (list == null) return null;
        TreeSet<String> treeSet = new TreeSet<>(list);
        list.clear();
        list.addAll(treeSet);
        return list;
    }

    /**
     * Only userType picks the background: types 1 and 3 get the VIP variant, and every other value
     * gets the plain one.
     */
    private void setViewBasisSmallTargetNewCategory(BaseAdapterHelper helper, int upCategoryStatus, int userType, int bookReadStatus) {
        if (userType == 3 || userType == 1) {
            helper.setBackgroundRes(R.id.cl_read_complete, R.mipmap.img_target_new_world_completed_vip);
        } else {
            helper.setBackgroundRes(R.id.cl_read_complete, R.mipmap.img_target_new_world_completed);
        }
    }

    private void setViewBasisUserAndSmallTargetNewStatus(BaseAdapterHelper helper, int userType, int bookReadStatus, long readTime, long endTime, long sysTime, boolean expireTag) {
        if (bookReadStatus == 1) {
            // The open-VIP button is hidden for user types 1 and 3. Its text is set only for types
            // 4 and 2, so any other type keeps the text already bound.
            helper.setVisible(R.id.tv_complete_open_vip, !(userType == 3 || userType == 1));
            if (userType == 4) {
                helper.setText(R.id.tv_complete_open_vip, "续费VIP");
            } else if (userType == 2) {
                helper.setText(R.id.tv_complete_open_vip, "开通VIP");
            }
        }
        if (expireTag) {
            switch (userType) {
                case 1:
                    helper.setText(R.id.tv_expired_content, "继续你的学习之旅吧！")
                            .setText(R.id.tv_expired_open_vip, "继续学习");
                    break;
                case 2:
                    helper.setText(R.id.tv_expired_content, "开通VIP 学习更多").setText(R.id.tv_expired_open_vip, "开通VIP");
                    break;
                case 3:
                    helper.setText(R.id.tv_expired_content, "继续你的学习之旅吧！").setText(R.id.tv_expired_open_vip, "继续学习");
                    break;

                case 4:
                // Type 4 and any unrecognised type share the renewal texts.
                default:
                    helper.setText(R.id.tv_expired_content, "开通VIP 继续学习").setText(R.id.tv_expired_open_vip, "续费VIP");

            }
        }

        if (bookReadStatus == 2) {
            // The remaining time is measured from the start timestamp given by TimeUtils to
            // endTime.
            helper.setText(R.id.tv_vip_hint, TextUtils.setNumSizeAndColor(getActivityContext(), "距结束还剩" + CalendarUtils.distanceTimeAccurateDay(endTime,
                    TimeUtils.getStartTimestamp()), 14, R.color.color_4A4A4A, true));
            switch (userType) {
                // Types 1 and 3 leave the expired texts as they were already bound.
                case 1:
                    break;
                case 2:
                    helper.setText(R.id.tv_expired_content, "开通VIP 继续学习").setText(R.id.tv_expired_open_vip, "开通VIP");
                    break;
                case 3:
                    break;
                case 4:
                    helper.setText(R.id.tv_expired_content, "开通VIP 继续学习").setText(R.id.tv_expired_open_vip, "续费VIP");
                    break;
            }


        }

    }


    private void setSevenVipAnimator(BaseAdapterHelper helper, AppCompatImageView ivSmallFlower) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Seven linear keyframes over 3600 ms give three shrink-and-grow cycles, each 1.0 → 0.9 →
        // 1.0 in 1200 ms. The set plays once and does not repeat.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivSmallFlower, "scaleX", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setDuration(3600);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivSmallFlower, "scaleY", 1.0f, 0.9f, 1.0f, 0.9f, 1.0f, 0.9f, 1.0f);
        scaleY.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(3600);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /** 设置新手任务中所有书籍的样式 */
    private void setSmallTargetNewRecyclerView(RecyclerView crvSmallTarget, List<ExclusiveBookModel.LearningBook> learningBookList, int position) {
        // Each call installs a new layout manager and a new adapter, replacing any that were set
        // before.
        crvSmallTarget.setLayoutManager(new ScrollSpeedLinearLayoutManger(getActivity()));
        final BaseQuickAdapter<ExclusiveBookModel.LearningBook, BaseAdapterHelper> adapter = new QuickAdapter<ExclusiveBookModel.LearningBook>(getActivity(), R.layout.item_small_target_new) {
            @Override
            public void convert(final BaseAdapterHelper AdapterHelper, final ExclusiveBookModel.LearningBook model) {
                if (StringUtil.isNotEmpty(model.imgUrl)) {
                    Picasso.get().load(model.imgUrl).error(R.drawable.background_item_book_fragment_classify_img).placeholder(R.drawable.background_item_book_fragment_classify_img).into(AdapterHelper.getImageView(R.id.iv_book));
                } else {
                    AdapterHelper.getImageView(R.id.iv_book).setImageResource(R.drawable.background_item_book_fragment_classify_img);
                }
                switch (model.bookReadStatus) {
                    case 0:
                        AdapterHelper.setVisible(R.id.tv_learning_status, false);
                        break;
                    case 1:
                        AdapterHelper.setVisible(R.id.tv_learning_status, true).setText(R.id.tv_learning_status, "学习中").setBackgroundRes(R.id.tv_learning_status, R.drawable.shape_prefer_tags_learning);
                        break;
                    case 2:
                        AdapterHelper.setVisible(R.id.tv_learning_status, true).setText(R.id.tv_learning_status, "已学完").setBackgroundRes(R.id.tv_learning_status, R.drawable.shape_prefer_tags_learning_finished);
                }

                AdapterHelper.setText(R.id.tv_book_name, model.name).setText(R.id.tv_book_content, model.summary).setText(R.id.tv_play_count,
                        getPlayCountString(model.totalReadCount)).setText(R.id.tv_author, model.author).setOnClickListener(R.id.cl_item_small_target_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new ContentDetailMultiIntent.Builder(getActivityContext()).putProjectType(0).putFragmentId(model.fragmentId).putGoToReadType(true).createIntent());
                    }
                });
            }
        };
        crvSmallTarget.setAdapter(adapter);
        adapter.replaceAll(learningBookList);
        // Positions 0 and 9 scroll by adapter position. Every other position scrolls horizontally
        // by position × 139dp − 62dp. Example: position 3 scrolls 417dp − 62dp = 355dp worth of
        // pixels.
        if (position == 0 || position == 9) {
            crvSmallTarget.smoothScrollToPosition(position);
        } else {
            crvSmallTarget.smoothScrollBy(position * DensityUtil.dpToPx(getActivityContext(), 139) - DensityUtil.dpToPx(getActivityContext(), 62), 0);
        }

    }

    private void setBookListCache(List<NewUserBookListModel.CardInfo.Book> books) {
        // 存储已展示书籍的 id
        if (books != null && books.size() != 0) {
            List<String> cacheList = new ArrayList<>();
            for (NewUserBookListModel.CardInfo.Book book : books) {
                if (book != null) {
                    cacheList.add(book.bookId + "");
                }
            }
            // The cache key includes the uid when logged in, so each user keeps a separate list.
            // Logged-out sessions share the bare key.
            String loginTag = UserService.getInstance().isLoggedIn() ? "SP_52" + UserService.getInstance().getUserBean().getUid() : "SP_52";
            CacheHelper.setCache(cacheList, loginTag, "TYPE_BOOK_LIST");
        }
    }

    private void setSmallTargetExpireStatus(boolean b) {
        // A per-user flag in the "zaltevia_normal" preferences, keyed by the current user id.
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_60_" + getUserId(), b);
    }

    /** 设置新手任务结束标志位 */
    private void setSmallTargetEndStatus(boolean b) {
        SharePreferencesUtil.getInstance().putBoolean(getActivityContext(), "zaltevia_normal", "SP_61_" + getUserId(), b);
    }

    @Nullable
    private String returnGrowingPointInfo(int position) {
        // Returns null for the position reported last time, and for a position outside either
        // list. mViewTypes and mOverviewList are read at the same index, so they must stay
        // aligned.
        if (position != mLastSensorPointPosition && position >= 0 && position < mViewTypes.size() && position < mOverviewList.size()) {
            final int type = mViewTypes.get(position);
            final Object obj1 = mOverviewList.get(position);
            switch (type) {
                case 0:
                case 1:
                case 7:
                    // These types return an empty string without recording the position, so the
                    // same position can be asked about again.
                    return "";
                case 3:
                    mLastSensorPointPosition = position;
                    if (obj1 instanceof BookModel) {
                        BookModel bookModel = (BookModel) obj1;
                        final String key = bookModel.key;
                        String title;
                        switch (key) {
                            case "categories": // 分类
                                title = "分类-" + bookModel.categoryName;
                                break;
                            case "likedBookGroup":
                                title = "猜你喜欢";
                                break;
                            default:
                                title = "";
                        }
                        return title;
                    }
                    break;
                case 8: {
                    mLastSensorPointPosition = position;
                    return "本周新书";
                }
                case 11: {
                    mLastSensorPointPosition = position;
                    return "主题书单";
                }
                case 12: {
                    mLastSensorPointPosition = position;
                    return "主编力荐";
                }
                case 13:
                case 14:
                    // 此类型不上报，取下一个位置
                    return returnGrowingPointInfo(position + 1);
                case 15:
                    // Type 15, and type 3 when the item is not a BookModel, fall through to the
                    // shared tail below. That tail records the position and derives the label from
                    // the item itself.
                    break;
                case 16: {
                    mLastSensorPointPosition = position;
                    return "榜单";
                }
                default:
                    // Unknown types return null and do not record the position.
                    return null;
            }
            mLastSensorPointPosition = position;
            String detail;
            if (obj1 instanceof GridGroupModel) {
                final String gridGroupKey = ((GridGroupModel) obj1).getKey();
                if ("freeBooks".equals(gridGroupKey)) {
                    detail = "免费体验";
                } else if ("recentNewBooks".equals(gridGroupKey)) {
                    detail = "近期新书";
                } else {
                    detail = "";
                }
            } else {
                // Any item that is not a GridGroupModel is labelled "主题书单".
                detail = "主题书单";
            }
            return detail;
        }
        return null;
    }

    private void resetIndicator(int position, LinearLayoutCompat indicatorContainer) {
        // Every indicator child must be an AppCompatImageView. A position outside the child range
        // leaves all dots grey.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            AppCompatImageView view = (AppCompatImageView) indicatorContainer.getChildAt(i);
            if (position == i) {
                view.setBackgroundResource(R.drawable.shape_circle_fdd000);
            } else {
                view.setBackgroundResource(R.drawable.shape_circle_eeeeee);
            }
        }
    }

    private void setMaxLinesByLines(AppCompatTextView tvBookTitle, AppCompatTextView tvBookContent) {
        tvBookTitle.post(new Runnable() {
            @Override
            public void run() {
                int lines = tvBookTitle.getLineCount();
                // Posting defers the check until after layout, so getLineCount reflects the
                // wrapped title. A two-line title limits the content to one line; any other count
                // allows two.
                tvBookContent.setMaxLines(lines == 2 ? 1 : 2);
            }
        });
    }

    private void setSmallTargetTookDataViewSize(BaseAdapterHelper helper, int marginTop) {
        if (helper == null) {
            return;
        }
        // The cast requires the book-data view to sit directly inside a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.ll_small_target_book_data).getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(BaseLibApplication.getApplication(), marginTop);
        helper.getView(R.id.ll_small_target_book_data).setLayoutParams(layoutParams);
    }

    private boolean showReadCount(BookModel item) {
        // The read count is hidden only for the "likedBookGroup" group.
        return !"likedBookGroup".equals(item.key);
    }

    private void showAirBubble(NewUserBookListModel.CardInfo cardInfo) {
        // The bubble needs a non-empty book list, a loaded overview with modules, and an attached
        // fragment. Any one missing returns before any flag is read or written.
        if (cardInfo == null || cardInfo.bookList == null || cardInfo.bookList.size() == 0) {
            return;
        }
        if (mOverviewModel == null || mOverviewModel.moduleList == null || mOverviewModel.moduleList.isEmpty()) {
            return;
        }
        if (getContext() == null) return;
        // Converts the task's surplus time into whole days left. The bubble conditions below
        // compare that number against 0 to 5.
        Long taskSurplusTime = CalendarUtils.remainderDay(cardInfo.surplusTimeLength);
        List<NewUserBookListModel.CardInfo.Book> bookList = cardInfo.bookList;
        int completedCount = 0;
        final String completedText = BaseLibApplication.getApplication().getResources().getString(R.string.completed);
        for (NewUserBookListModel.CardInfo.Book book : bookList) {
            // A book counts as completed only when its progress text equals the localized
            // "completed" string.
            String text = getReadPercentText(book.bookReadStatus, book.bookId, book.fragmentId);
            if (android.text.TextUtils.equals(completedText, text)) {
                completedCount++;
            }
        }

        final BaseLibApplication application = BaseLibApplication.getApplication();
        final boolean bubbleShowFirst = SharePreferencesUtil.getInstance().getBoolean(application, "zaltevia_normal", "SP_33_" + getUserId());
        final boolean bubbleShowSecond = SharePreferencesUtil.getInstance().getBoolean(application, "zaltevia_normal", "SP_34_" + getUserId());

        boolean isToday = SharePreferencesUtil.getInstance().getBoolean(application, "zaltevia_normal", "SP_36_" + UserService.getInstance().getUserBean());

        // pos stays 0 when no "newUserBookList" module exists, which makes the bubble offset below
        // 32dp above the list top. newModuleList must already be set, because it is not
        // null-checked here.
        int pos = 0;
        for (int i = 0; i < newModuleList.size(); i++) {
            ModuleModel moduleModel = newModuleList.get(i);
            if ("newUserBookList".equals(moduleModel.keyWord)) {
                pos = i;
                break;
            }
        }

        ExposureRecycleView recyclerView = mRecycler;
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int topBarHeight = 0;
        // Only rows currently laid out add height. Rows scrolled off screen count as 0.
        for (int i = 0; i < pos; i++) {
            final View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                topBarHeight += view.getHeight();
            }
        }

        // The bubble starts at half the screen width, 32dp above the module. Example: rows of
        // 200px and 300px above it at density 3 give a top padding of 500 − 96 = 404px.
        mRlAirBubble.setPadding(AndroidUtil.getDeviceWidth(application) / 2, topBarHeight - DensityUtil.dpToPx(application, 32), 0, 0);

        boolean isShow = false;
        // The first bubble appears once per user, with 0 to 5 days left, the day flag set, and no
        // book completed. Showing it marks it as shown and clears the day flag.
        if (!bubbleShowFirst && taskSurplusTime >= 0 && taskSurplusTime <= 5 && isToday && completedCount == 0) {

            mRlAllLayout.setVisibility(View.VISIBLE);
            mTvAirBubbleHint.setText(cardInfo.bubble1Text);
            SharePreferencesUtil.getInstance().putBoolean(application, "zaltevia_normal", "SP_33_" + getUserId(), true);
            SharePreferencesUtil.getInstance().putBoolean(application, "zaltevia_normal", "SP_36_" + UserService.getInstance().getUserBean(), false);
            isShow = true;
        }

        // The second bubble needs exactly one completed book, so it never shows in the same call
        // as the first. It does not clear the day flag.
        if (!bubbleShowSecond && taskSurplusTime >= 0 && taskSurplusTime <= 5 && isToday && 1 == completedCount) {

            mRlAllLayout.setVisibility(View.VISIBLE);
            mTvAirBubbleHint.setText(cardInfo.bubble2Text);
            SharePreferencesUtil.getInstance().putBoolean(application, "zaltevia_normal", "SP_34_" + getUserId(), true);

            isShow = true;
        }

        Context context = getContext();
        // The entrance animation runs only when one of the bubbles was made visible in this call.
        if (isShow && context != null) {
            Animator alphaInAnimator = AnimatorInflater.loadAnimator(context, R.animator.air_bubble_translate_animator_top);
            alphaInAnimator.setTarget(mRlAirBubble);
            alphaInAnimator.start();
        }
    }
}

/*
 * Runs a satisfaction survey screen: on creation it asks the presenter for the survey detail, and
 * the presenter answers through the IView callbacks, which switch between the content, load-failed
 * and empty views. A successful load stores the model, restores any earlier feedback and lets the
 * star rating pick which level's title and tag options are shown. The user toggles tags, types a
 * remark of up to 50 characters and toggles the contact permission, which is sent at once. The
 * commit button sends the level, tags and remark, and success opens the success screen and closes
 * this one.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.helper.SoftKeyboardStateHelper;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.RatingBarView;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.learnmanager.LastFeedBackInfoModel;
import io.zaltevia.valmeto.api.learnmanager.LearnManagerSatisfactionSurveyModel;
import io.zaltevia.valmeto.api.learnmanager.StarLevelModel;
import io.zaltevia.valmeto.api.learnmanager.StarTagModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@Route(path = "/app/LearnManagerSatisfactionSurveyActivity")
public class LearnManagerSatisfactionSurveyActivity extends SkeletonBaseActivity implements LearnManagerSatisfactionSurveyContract.IView {

    @BindView(R.id.title_view)
    public TitleView                       mTitleView;             //标题栏
    @BindView(R.id.tv_satisfaction_result)
    public AppCompatTextView               mTvSatisfactionResult;  //满意度结果展示
    @BindView(R.id.rv_tag)
    public RecyclerView                    mRvTag;                 //标签列表
    @BindView(R.id.et_other_feedback)
    public AppCompatEditText               mEtOtherFeedback;       //其他建议编辑框
    @BindView(R.id.tv_content_count)
    public AppCompatTextView               mTvContentCount;        //输入内容长度
    @BindView(R.id.tv_allow_contact)
    public AppCompatTextView               mTvAllowContact;        //允许您随时联系问题反馈
    @BindView(R.id.tv_commit)
    public AppCompatTextView               mTvCommit;              //提交按钮
    @BindView(R.id.scroll_view)
    public NestedScrollView                mScrollView;            //滚动控件
    @BindView(R.id.rating_bar)
    public RatingBarView                   mRatingBar;             //评价星级
    @BindView(R.id.ll_commit)
    public LinearLayoutCompat              mLlCommit;              //提交按钮容器
    @BindView(R.id.root_layout)
    public LinearLayoutCompat              mRootLayout;            //根控件
    @BindView(R.id.iv_allow_contact)
    public ImageView                       mIvAllowContact;        //是否允许随时联系
    @BindView(R.id.cl_content)
    public ConstraintLayout                mClContent;             //内容容器
    @BindView(R.id.load_failed_view)
    public LoadFailedView                  mLoadFailedView;        //加载失败界面
    @BindView(R.id.empty_view)
    public EmptyView                       mEmptyView;             //空界面

    private LearnManagerSatisfactionSurveyPresenter mPresenter;    //Presenter
    /**
     * Holds the tag items; clicks flip their selected flags in place and the commit handler reads
     * them back.
     */
    private MultiQuickAdapter<StarTagModel>         mAdapter;      //适配器
    /**
     * Null until the first non-null survey detail arrives; the commit handler and
     * setViewWithStarRating return early while it is null.
     */
    private LearnManagerSatisfactionSurveyModel     mModel;        //数据
    /**
     * One-based star level last passed to setViewWithStarRating, 0 before any rating; it is sent
     * as the level on commit.
     */
    private int                                     mSelectLevelId;//选中的id

    /**
     * 判断EditText是否可以垂直滚动
     */
    private boolean canVerticalScroll(EditText mEtOtherFeedback) {
        int scrollY = mEtOtherFeedback.getScrollY();
        // Scroll range is the text layout's full height minus the visible text area (view height
        // less top and bottom compound padding); for example a 300px layout in a 120px view with
        // 10px padding on each side gives 300 - 100 = 200.
        int scrollRange = mEtOtherFeedback.getLayout().getHeight()
                - (mEtOtherFeedback.getHeight() - mEtOtherFeedback.getCompoundPaddingTop() - mEtOtherFeedback.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            // With a range of 200, scrollY 0 gives 0 < 199 and so true; a negative range, when the
            // text is shorter than the box, makes both tests false at scrollY 0.
            return scrollY > 0 || scrollY < scrollRange - 1;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_manager_satisfaction_survey);
        // Binding must come before initView and initListener, since both use the bound view fields
        // right away.
        unbinder = ButterKnife.bind(this);

        initView();
        initListener();
        initPresenter();

        // The presenter must exist before this first request, so initPresenter runs first; the
        // result comes back through one of the three SatisfactionSurveyDetail callbacks.
        mPresenter.onRequestSatisfactionSurveyDetail();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTitleView.setTitleText("书童满意度调查");
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        setAdapter();
    }

    /**
     * 初始化监听
     */
    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    private void initListener() {
        //触摸事件监听
        mEtOtherFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == mEtOtherFeedback.getId()) {
                    if (canVerticalScroll(mEtOtherFeedback)) {
                        // While the text can still scroll, the ancestors are told not to intercept
                        // the gesture so the drag scrolls the text itself; the ban is lifted again
                        // on ACTION_UP.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the EditText's normal touch handling (cursor, focus,
                // scrolling) in place.
                return false;
            }
        });

        //软键盘显示监听
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mRootLayout);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // With the keyboard open, the contact row and commit bar are hidden and 15dp of
                // bottom padding is added so the remark box has room.
                mIvAllowContact.setVisibility(View.GONE);
                mTvAllowContact.setVisibility(View.GONE);
                mLlCommit.setVisibility(View.GONE);
                mClContent.setPadding(0, 0, 0, DensityUtil.dpToPx(getActivityContext(), 15));
                // Posted so the scroll runs after the visibility and padding changes have been
                // laid out; scrolling to the content height aims at its bottom edge.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, mClContent.getHeight());
                    }
                });
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSoftKeyboardClosed() {
                // Reverses the keyboard-open changes and again scrolls toward the content's bottom
                // after layout.
                mIvAllowContact.setVisibility(View.VISIBLE);
                mTvAllowContact.setVisibility(View.VISIBLE);
                mLlCommit.setVisibility(View.VISIBLE);
                mClContent.setPadding(0, 0, 0, 0);
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, mClContent.getHeight());
                    }
                });
            }
        });

        //输入监听
        mEtOtherFeedback.addTextChangedListener(new TextWatcher() {
            // Character limit for the remark, also shown as the counter value once it is reached.
            private final int maxNumber = 50;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter colour: grey when empty, red at exactly 50, the default text colour from
                // 1 to 49.
                if (editable.length() == 0) {
                    mTvContentCount.setTextColor(getActivityContext().getResources().getColor(R.color.color_999999));
                    mTvContentCount.setText(String.valueOf(editable.length()));
                } else if (editable.length() == maxNumber) {
                    mTvContentCount.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                    mTvContentCount.setText(String.valueOf(maxNumber));
                } else if (editable.length() > maxNumber) {
                    mTvContentCount.setTextColor(getActivityContext().getResources().getColor(R.color.red));
                    mTvContentCount.setText(String.valueOf(maxNumber));
                    // Over the limit, the characters from one before the selection start up to the
                    // selection end are removed; typing a 51st character with the cursor at 51
                    // deletes the range 50..51 and leaves 50.
                    editable.delete(mEtOtherFeedback.getSelectionStart() - 1, mEtOtherFeedback.getSelectionEnd());
                    // Setting the text again runs this watcher once more, now taking the length-50
                    // branch, and the cursor is then put at the end.
                    mEtOtherFeedback.setText(editable);
                    mEtOtherFeedback.setSelection(editable.length());
                } else {
                    mTvContentCount.setTextColor(getActivityContext().getResources().getColor(R.color.sub_default_text));
                    mTvContentCount.setText(String.valueOf(editable.length()));
                }
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retries the same detail request; its callbacks switch the views again.
                mPresenter.onRequestSatisfactionSurveyDetail();
            }
        });

        mRatingBar.setOnRatingBarChangeListener(new RatingBarView.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBarView ratingBar, float rating, boolean fromUser) {
                // The rating is truncated to an int before it picks a level.
                setViewWithStarRating((int) rating);
            }
        });

        // Clicks on the icon and on its label are merged so both toggle the same state.
        RxView.clicks(mIvAllowContact).mergeWith((RxView.clicks(mTvAllowContact))).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The selection is flipped before the request is sent, and the new flag is
                // mirrored into app config as 1 or 0; onErrorAllowContact flips both back if the
                // request fails.
                mIvAllowContact.setSelected(!mIvAllowContact.isSelected());
                mPresenter.onRequestAllowContact(mIvAllowContact.isSelected());
                AppConfigManager.getInstance().setConfig("BOOK_SERVANT_DIALOG_SHOW", mIvAllowContact.isSelected() ? 1 : 0);
            }
        });

        RxView.clicks(mTvCommit).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Commits are ignored until a survey detail has loaded.
                if (mModel == null) {
                    return;
                }

                List<StarTagModel> dataList = mAdapter.getDataList();
                // One entry per tag in adapter order: the tag content when selected, an empty
                // string otherwise, so positions stay aligned with the displayed tags; two tags
                // with only the second selected give ["", second].
                List<String> tagIdList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    StarTagModel starTagModel = dataList.get(i);
                    if (starTagModel.isTagSelected()) {
                        tagIdList.add(starTagModel.getTagContent());
                    } else {
                        tagIdList.add("");
                    }
                }

                // Sends mSelectLevelId as set by the last rating change, the tag list and the
                // remark text as typed.
                mPresenter.onRequestCommitFeedBack(mSelectLevelId, tagIdList, mEtOtherFeedback.getText().toString());
            }
        });
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        mPresenter = new LearnManagerSatisfactionSurveyPresenter(this, this);
    }

    /**
     * 设置Adapter
     */
    private void setAdapter() {
        // Two-column grid; TagItemDecoration adds the spacing between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivityContext(), 2);
        mRvTag.setLayoutManager(layoutManager);
        mRvTag.addItemDecoration(new TagItemDecoration());
        (mAdapter = new MultiQuickAdapter<StarTagModel>(getActivityContext(), R.layout.item_learning_manager_satisfaction_survey_tag) {
            @Override
            public void convert(BaseAdapterHelper helper, StarTagModel item) {
                // Null items bind nothing, leaving the recycled view as it was.
                if (item == null) {
                    return;
                }

                AppCompatTextView tvTag = helper.getTextView(R.id.tv_tag);
                tvTag.setText(item.getTagContent());
                tvTag.setActivated(item.isTagSelected());

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click flips the model's selected flag and the text view's activated
                        // state directly, without an adapter refresh; the commit handler reads
                        // these flags.
                        item.setTagSelected(!item.isTagSelected());
                        tvTag.setActivated(item.isTagSelected());
                    }
                });
            }
        }).showLoadingView(false);
        mRvTag.setAdapter(mAdapter);
    }

    /**
     * 根据星级设置对应的展示
     */
    private void setViewWithStarRating(int rating) {
        if (mModel == null) {
            return;
        }

        // The level is recorded before the range check, so a rating with no matching level still
        // updates mSelectLevelId while the title and tags keep their previous contents.
        mSelectLevelId = rating;
        List<StarLevelModel> starLevels = mModel.getStarLevels();
        // Ratings are one-based: with five levels, a rating of 3 reads starLevels.get(2); 0 or a
        // rating above the list size skips the update.
        if (mSelectLevelId != 0 && starLevels.size() >= mSelectLevelId) {
            StarLevelModel starLevelModel = starLevels.get(mSelectLevelId - 1);
            // Fresh tag models are built from the level's option strings, so every rating change
            // clears earlier tag selections.
            List<StarTagModel> dataList = new ArrayList<>();
            List<String> tagModelList = starLevelModel.getOptions();
            for (int i = 0; i < tagModelList.size(); i++) {
                StarTagModel starTagModel = new StarTagModel();
                starTagModel.setTagContent(tagModelList.get(i));
                dataList.add(starTagModel);
            }

            mTvSatisfactionResult.setText(starLevelModel.getTitle());
            mAdapter.replaceAll(dataList, false);
        }
    }

    /**
     * 更新界面的展示效果
     */
    private void updateDisplay() {
        // Called only after mModel has been set, since it reads it without a null check.
        LastFeedBackInfoModel lastFeedBackInfo = mModel.getLastFeedBackInfo();

        // A previous feedback with a positive level restores its stars and remark; otherwise the
        // bar is set to its getStarNum value.
        if (lastFeedBackInfo != null && lastFeedBackInfo.getLevelId() > 0) {
            mRatingBar.setStarRating(lastFeedBackInfo.getLevelId());
            mEtOtherFeedback.setText(lastFeedBackInfo.getOthersRemark());
        } else {
            mRatingBar.setStarRating(mRatingBar.getStarNum());
        }

        // The label and tags are then rebuilt from whatever rating the bar now holds, and the
        // contact icon takes the model's contact flag.
        setViewWithStarRating((int) mRatingBar.getStarRating());
        //是否允许联系
        mIvAllowContact.setSelected(mModel.isContactFlag());
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onResponseSatisfactionSurveyDetail(LearnManagerSatisfactionSurveyModel model) {
        // A null model changes nothing, leaving the views in their current state.
        if (model == null) {
            return;
        }

        // In each detail callback exactly one of the content, load-failed and empty views is left
        // visible.
        mScrollView.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        // The model must be stored before updateDisplay, which reads it.
        mModel = model;
        updateDisplay();
    }

    @Override
    public void onErrorSatisfactionSurveyDetail(Throwable throwable) {
        // Shows the error message, then swaps the content for the load-failed view, whose reload
        // sends the same request again.
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        mScrollView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onEmptySatisfactionSurveyDetail() {
        mScrollView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseAllowContact(String msg) {
        ShowToast.Short(getActivityContext(), msg);
    }

    @Override
    public void onErrorAllowContact(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
        // Reverts the optimistic toggle made on click, and the stored config value with it.
        mIvAllowContact.setSelected(!mIvAllowContact.isSelected());
        AppConfigManager.getInstance().setConfig("BOOK_SERVANT_DIALOG_SHOW", mIvAllowContact.isSelected() ? 1 : 0);
    }

    @Override
    public void onResponseCommitFeedBack(String msg) {
        ShowToast.Short(getActivityContext(), msg);
        // The success screen gets the chosen rating and the level title currently shown; finish()
        // removes this survey from the back stack.
        startActivity(LearningManagerSatisfactionSurveySuccessActivity.createIntent(getActivityContext(),
                mRatingBar.getStarRating(), mTvSatisfactionResult.getText().toString()));
        finish();
    }

    @Override
    public void onErrorCommitFeedBack(Throwable throwable) {
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    /**
     * 标签间距
     */
    public class TagItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // 10dp below each tag and 7.5dp on each side, so two neighbouring columns end up 15dp
            // apart.
            outRect.bottom = DensityUtil.dpToPx(getActivityContext(), 10);
            outRect.left = DensityUtil.dpToPx(getActivityContext(), 7.5f);
            outRect.right = DensityUtil.dpToPx(getActivityContext(), 7.5f);
        }
    }
}

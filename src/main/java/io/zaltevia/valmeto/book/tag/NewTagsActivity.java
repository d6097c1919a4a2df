/*
 * Shows a pool of interest tags that the user toggles, then asks the presenter to build a book
 * list from the chosen tag ids. onCreate binds the views, starts the cover animations, creates the
 * presenter and requests both the "layer_11" experiment and the tag list; the presenter replies
 * through the NewTagsView callbacks. mTagList holds the TagModel objects whose isChoose flags the
 * tag clicks flip, and mChooseCount caches how many are chosen for the buttons. Every finish()
 * call is routed through skipMainActivity. The experiment's targetModule decides which book-list
 * request is made and which page opens next.
 */
package io.zaltevia.valmeto.book.tag;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.TagModel;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.SmallTargetABTestModel;
import io.zaltevia.valmeto.view.NewTagFlowLayout;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.event.RefreshBookFragmentEvent;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新兴趣标签页
 * 支持多选
 */
@Route(path = "/app/NewTagsActivity")
public class NewTagsActivity extends SkeletonUMBaseActivity implements NewTagsContract.NewTagsView {

    /**
     * 动画时间
     */
    public final static int PLAY_TIME = 10000;
    /**
     * 移动距离
     */
    public final static int MOVE_DISTANCE = 500;

    /**
     * Intent extra key that fills mSource; it is also the key used to pass FROM to the next page.
     */
    public final static String SOURCE = "SOURCE";

    /**
     * 来源
     */
    @Autowired(name = SOURCE)
    public String mSource;

    /**
     * 跳转下一页时传递的来源
     */
    public static final String FROM = "createTags";
    //去开通VIP
    @BindView(R.id.activity_new_tags_ll_get_vip)
    public LinearLayoutCompat mLlGetVip;
    //底部关闭图标
    @BindView(R.id.activity_new_tags_iv_bottom_close_icon)
    public AppCompatImageView mIvBottomCloseIcon;
    //关闭图标点击
    @BindView(R.id.activity_new_tags_iv_close_icon)
    public AppCompatImageView mIvCloseIcon;
    //生成书单
    @BindView(R.id.activity_new_tags_tv_create_book_list)
    public AppCompatTextView mTvCreateBookList;
    //标签区域
    @BindView(R.id.activity_new_tags_fl_tag)
    public NewTagFlowLayout mFlTag;
    //跳过
    @BindView(R.id.activity_new_tags_tv_go)
    public AppCompatTextView mTvGo;
    /**
     * Six decorative cover images; initData scrolls the odd-numbered ones bottom-to-top and the
     * even-numbered ones top-to-bottom.
     */
    @BindView(R.id.activity_new_tags_iv_book1)
    public AppCompatImageView mIvBook1;
    @BindView(R.id.activity_new_tags_iv_book2)
    public AppCompatImageView mIvBook2;
    @BindView(R.id.activity_new_tags_iv_book3)
    public AppCompatImageView mIvBook3;
    @BindView(R.id.activity_new_tags_iv_book4)
    public AppCompatImageView mIvBook4;
    @BindView(R.id.activity_new_tags_iv_book5)
    public AppCompatImageView mIvBook5;
    @BindView(R.id.activity_new_tags_iv_book6)
    public AppCompatImageView mIvBook6;

    /**
     * Created in initPresenter; requestData and createBookList return early while it is null.
     */
    private NewTagsPresenter mNewTagsPresenter;

    //标签列表
    private List<TagModel> mTagList = new ArrayList<>();
    //已选择标签数量
    private int mChooseCount = 0;

    /**
     * Order matters here: ButterKnife.bind needs the content view already set, initData touches
     * bound views, and requestData does nothing unless initPresenter has already run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tags);
        unbinder = ButterKnife.bind(this);
        initData();
        initPresenter();
        requestData();
        setClickListener();
    }

    private void initData() {
        // Per-user one-shot flag stored as "SP_38_<uid>" in "zaltevia_normal". When it is true,
        // the VIP panel is shown and the flag is reset to false, so the panel shows again only if
        // something sets the flag again.
        boolean mGetVip = SharePreferencesUtil.getInstance().getBoolean(this, "zaltevia_normal", "SP_38_" + UserService.getInstance().getUserBean().getUid());
        if (mGetVip) {
            mLlGetVip.setVisibility(View.VISIBLE);
            SharePreferencesUtil.getInstance().putBoolean(this, "zaltevia_normal", "SP_38_" + UserService.getInstance().getUserBean().getUid(), false);
        }
        // The cover animations start only on API 21 and above; on older devices the images stay
        // where the layout places them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimationUtils.scrollBottomToTop(mIvBook1, MOVE_DISTANCE, PLAY_TIME);
            AnimationUtils.scrollTopToBottom(mIvBook2, MOVE_DISTANCE, PLAY_TIME);
            AnimationUtils.scrollBottomToTop(mIvBook3, MOVE_DISTANCE, PLAY_TIME);
            AnimationUtils.scrollTopToBottom(mIvBook4, MOVE_DISTANCE, PLAY_TIME);
            AnimationUtils.scrollBottomToTop(mIvBook5, MOVE_DISTANCE, PLAY_TIME);
            AnimationUtils.scrollTopToBottom(mIvBook6, MOVE_DISTANCE, PLAY_TIME);
        }
    }

    private void initPresenter() {
        mNewTagsPresenter = new NewTagsPresenter(this, this);
    }

    private void requestData() {
        if (mNewTagsPresenter == null) {
            return;
        }
        // The experiment result is not handled in onExperimentRequestComplete. It is read later
        // through getExperiment(), so a request made before it arrives sees null and takes the
        // plain book-list path.
        mNewTagsPresenter.requestExperiment("layer_11");
        mNewTagsPresenter.onRequestTagsList();
    }

    private void setClickListener() {
        mTvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.appLabelPageClick("跳过", null, mSource);
                // With no tags chosen, skip leaves at once. Otherwise a SkipTagPopupWindow is
                // built whose helpCreate builds the list from the current choice and whose noCare
                // leaves without building it.
                if (mChooseCount == 0) {
                    skipMainActivity();
                } else {
                    new SkipTagPopupWindow(NewTagsActivity.this).setListener(new SkipTagPopupWindow.SkipTagListener() {
                        @Override
                        public void helpCreate() {
                            super.helpCreate();
                            createBookList();
                        }

                        @Override
                        public void noCare() {
                            super.noCare();
                            skipMainActivity();
                        }
                    });
                }
            }
        });

        mTvCreateBookList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseCount != 0) {
                    // The tracking label joins the chosen tag names with '#' in list order;
                    // choosing A and C out of A, B, C gives "A#C". Nothing is tracked when no tag
                    // is chosen.
                    StringBuilder tags = new StringBuilder();
                    for (int i = 0; i < mTagList.size(); i++) {
                        TagModel tagModel = mTagList.get(i);
                        if (tagModel.isChoose) {
                            if (tags.length() == 0) {
                                tags.append(tagModel.tag);
                            } else {
                                tags.append("#" + tagModel.tag);
                            }
                        }
                    }
                    SensorDataWrapper.appLabelPageClick("生成书单", tags.toString(), mSource);
                }
                // Runs even with no tags chosen, so that createBookList can show its please-choose
                // toast.
                createBookList();
            }
        });

        mFlTag.setClickListener(new NewTagFlowLayout.ClickListener() {
            @Override
            public void click(String view) {
                super.click(view);
                // Clicks that arrive before the tag list has loaded are ignored.
                if (mTagList.size() == 0) {
                    return;
                }
                //选中标签
                for (int i = 0; i < mTagList.size(); i++) {
                    TagModel tagModel = mTagList.get(i);
                    // The layout reports the clicked tag's tagId, and each TagModel with that id
                    // flips isChoose, so a second click deselects it. An empty id matches nothing.
                    if (StringUtil.isNotEmpty(view) && view.equals(tagModel.tagId)) {
                        tagModel.isChoose = !tagModel.isChoose;
                    }
                }
                //更新标签已选择数量
                mChooseCount = mFlTag.getChooseCount(mTagList);
                if (mChooseCount == 0) {
                    mTvCreateBookList.setBackgroundResource(R.drawable.bg_fff0f0f0_radius_22);
                    mTvCreateBookList.setTextColor(getResources().getColor(R.color.color_858585));
                } else {
                    mTvCreateBookList.setBackgroundResource(R.drawable.bg_fffdd000_round_22);
                    mTvCreateBookList.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                }
            }
        });

        mIvCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlGetVip.setVisibility(View.GONE);
            }
        });

        mIvBottomCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlGetVip.setVisibility(View.GONE);
            }
        });

        // The empty listener makes the VIP panel clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        mLlGetVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 生成书单
     */
    private void createBookList() {
        // With zero tags chosen, only a toast is shown and the presenter is not called.
        if (mChooseCount == 0) {
            ShowToast.Short(getApplicationContext(), getResources().getString(R.string.please_choose_one_tag));
        } else {
            List<TagModel> models = new ArrayList<>();
            for (int i = 0; i < mTagList.size(); i++) {
                TagModel tagModel = mTagList.get(i);
                if (tagModel.isChoose) {
                    models.add(tagModel);
                }
            }
            int size = models.size();
            if (size == 0) {
                return;
            }
            // Tag ids keep list order; choosing B and D out of A to D gives {B.tagId, D.tagId}.
            String[] tagIds = new String[size];
            for (int i = 0; i < size; i++) {
                tagIds[i] = models.get(i).tagId;
            }
            if (mNewTagsPresenter == null) {
                return;
            }
            SmallTargetABTestModel experiment = mNewTagsPresenter.getExperiment();
            // Only targetModule "a" selects the small-target list. A null experiment or any other
            // value falls back to onCreateNewBookList.
            if (experiment != null && "a".equals(experiment.targetModule)) {
                mNewTagsPresenter.onCreateNewSmallTargetBookList(tagIds);
            } else {
                mNewTagsPresenter.onCreateNewBookList(tagIds);
            }
        }
    }

    /**
     * 更新小目标过期状态
     *
     * @param isExpire true 过期 false 未过期
     */
    private void setSmallTargetExpireStatus(boolean isExpire) {
        // Stored per user as "SP_60_<userId>" in "zaltevia_normal"; the success path writes false
        // before opening the small-target page.
        SharePreferencesUtil.getInstance().putBoolean(
                getActivityContext(),
                "zaltevia_normal",
                "SP_60_" + UserService.getUserId(),
                isExpire);
    }

    /**
     * Routes every finish() on this activity through skipMainActivity, including the calls in
     * onResponseCreateNewBookListSuccess.
     */
    @Override
    public void finish() {
        skipMainActivity();
    }

    /**
     * 退出页面，主页未加载时先启动主页
     */
    private void skipMainActivity() {
        if (!MainActivity.mMainPageLoaded) {
            AppLauncher.mainActivity(this);
        }
        // This must call super.finish(), because calling this class's finish() would re-enter
        // skipMainActivity without end. mMainPageLoaded is a static flag on MainActivity.
        super.finish();
    }

    /***************************************************View*****************************************************/

    @Override
    public void onResponseTagsListSuccess(List<TagModel> tagModels) {
        // A null or empty response is ignored and any earlier tags stay. The page-load event is
        // tracked only when tags arrive.
        if (tagModels == null || tagModels.size() == 0) {
            return;
        }
        SensorDataWrapper.appLabelPageLoad(mSource);
        // The response list itself becomes mTagList, so isChoose toggles change those same
        // TagModel objects. The layout is cleared first so that repeated responses do not stack
        // tag views.
        mTagList = tagModels;
        mFlTag.removeAllViews();
        mFlTag.setTagView(tagModels, R.layout.item_new_tag, R.id.item_new_tag_tv_tag);
    }

    @Override
    public void onResponseTagsListFailed(Throwable t) {
        ShowToast.Short(getActivityContext(), "标签加载失败");
    }

    @Override
    public void onResponseCreateNewBookListSuccess() {
        EventBus.getDefault().post(new RefreshBookFragmentEvent());
        // The refresh event is posted in every case. If the main page never loaded, finish() opens
        // it in place of any next page.
        if (!MainActivity.mMainPageLoaded) {
            finish();
        } else {
            // ab测试为小目标需要跳入小目标
            if (mNewTagsPresenter != null
                    && mNewTagsPresenter.getExperiment() != null
                    && "a".equals(mNewTagsPresenter.getExperiment().targetModule)) {
                // Marks the small target as not expired before opening the small-target page.
                setSmallTargetExpireStatus(false);
                ARouter.getInstance().build("/app/SmallTargetVersion4Actvity")
                        .withString(NewTagsActivity.SOURCE, FROM)
                        .navigation();
            } else {
                ARouter.getInstance().build("/app/ExclusiveBookListActivity")
                        .withString(NewTagsActivity.SOURCE, FROM)
                        .navigation();
            }
            // Both branches pass FROM as the source extra and then close this page.
            finish();
        }
    }

    @Override
    public void onResponseCreateNewBookListFailed(Throwable t) {
        // The toast shows the throwable's own message.
        ShowToast.Short(getActivityContext(), t.getMessage());
    }

    /**
     * Left empty because the experiment is read on demand through the presenter's getExperiment().
     */
    @Override
    public void onExperimentRequestComplete(SmallTargetABTestModel expModel) {
    }

    /**
     * The activity itself serves as the context for the view contract.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns false to the base activity's float-view hook.
     */
    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}

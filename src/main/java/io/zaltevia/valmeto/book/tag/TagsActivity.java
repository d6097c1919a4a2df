/*
 * Shows a grid of interest tags grouped under category headings, lets the user choose between
 * three and six, and submits their ids through TagsPresenter. onCreate binds the views, builds the
 * grid and adapter in initView, then asks the presenter for tags. The presenter answers through
 * the TagsView callbacks: onResponseTags flattens the categories into one list of TagsItemModel
 * rows, and onResponseSubmitTags reports the choice, posts a refresh event and leaves. The checked
 * flags on the rows in mAdapter are the shared state; the click handler edits them, and both
 * commit paths read them back. changeSize is set once by a text-fit check and steers item text
 * sizes and margins in convert, while a scroll listener fades the list header and reveals a title
 * bar.
 */
package io.zaltevia.valmeto.book.tag;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.api.PreTagsModel;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.RefreshBookFragmentEvent;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagsActivity extends SkeletonBaseActivity implements TagsContract.TagsView {

    /**
     * One row of the grid: the list header (TYPE_LIST_TITLE), a category heading (TYPE_CATEGORY)
     * or a selectable tag (TYPE_ITEM). onResponseTags builds header and category rows with
     * isParent true and id 0, so the span lookup gives them a full row and the click handler
     * ignores them.
     */
    public class TagsItemModel{

        //标题
        public final static int TYPE_LIST_TITLE = 1;
        //分类
        public final static int TYPE_CATEGORY = 2;
        //标签
        public final static int TYPE_ITEM =3;
        //标签名称
        private String name;

        /**
         * Server tag id for tag rows; header and category rows keep 0, and only ids of checked
         * rows are ever sent.
         */
        private long id;

        //类型
        private int type;


        /**
         * Selection flag, flipped by the tag click handler and read when counting, submitting and
         * reporting chosen names.
         */
        private boolean isChecked = false;

        /**
         * True for header and category rows: they span all 4 columns, get the bold heading style
         * in convert and return early on click.
         */
        private boolean isParent = false;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isChecked(){
            return isChecked;
        }

        public boolean isParent(){
            return isParent;
        }

        public void setChecked(boolean checked){
            isChecked = checked;
        }

        public void setId(long id) {
            this.id = id;
        }


        public void setName(String name) {
            this.name = name;
        }

        public void setParent(boolean parent) {
            isParent = parent;
        }

        public void setType(int type) {
            this.type = type;
        }

        public TagsItemModel(String name, long id, int type,boolean isParent) {
            this.name = name;
            this.id = id;
            this.type = type;
            this.isParent = isParent;
        }
    }

    @BindView(R.id.rv_recycler)
    public RecyclerView mRvRecycler;
    @BindView(R.id.tv_commit)
    public AppCompatTextView mTvCommit;
    @BindView(R.id.tv_title_discription)
    public AppCompatTextView mTvTitleDiscription;
    @BindView(R.id.ll_title)
    public LinearLayoutCompat mLlTitle;

    /**
     * Measured in onResponseTags: if the last line of mTvTest1 is ellipsized, all four views
     * shrink to changeSize.
     */
    @BindView(R.id.tvTest1)
    public AppCompatTextView mTvTest1;
    @BindView(R.id.tvTest2)
    public AppCompatTextView mTvTest2;
    @BindView(R.id.tvTest3)
    public AppCompatTextView mTvTest3;
    @BindView(R.id.tvTest4)
    public AppCompatTextView mTvTest4;

    //展示会员弹窗
    public static final String NEEDPOPUPSEVENVIP = "NEEDPOPUPSEVENVIP";

    /**
     * 文案显示不全count
     */
    public int ellipsisCount = 0;

    /**
     * -1 means the sample text fit. onResponseTags sets it to 11 when the text did not fit, and
     * convert then uses 11sp tags, 13sp headings and itemSpace3dp margins instead of 14sp, 16sp
     * and itemSpace5dp.
     */
    public int changeSize = -1;

    /**
     * Left and right margins in dp for tag cells, converted with DensityUtil.dpToPx in convert;
     * itemSpace5dp (7) is used at normal size and itemSpace3dp (3) when changeSize is set.
     */
    public int itemSpace5dp = 7;
    public int itemSpace3dp = 3;

    /**
     * Loading 头部移动距离
     */
    public int mHeaderMoveHeight = 0;

    /**
     * Running scroll offset built in onScrolled by subtracting each dy, so scrolling down makes it
     * negative; only its absolute value is used.
     */
    private int mMovedLength = 0;

    /**
     * Back behaves like the skip button, so leaving always goes through onClickPass and its
     * main-screen check.
     */
    @Override
    public void onBackPressed() {
        onClickPass();
    }

    @OnClick(R.id.tv_commit)
    public void onClickCommit() {
        // Collects the ids of checked rows in list order and submits only when at least three are
        // checked; with fewer it does nothing, the same minimum the click handler uses to enable
        // this button.
        if (mAdapter != null && mAdapter.getDataListSize() > 0) {
            List<Long> tagIds = new ArrayList<>();
            for (int i = 0; i < mAdapter.getDataListSize(); i++) {
               TagsItemModel tagsItemModel =  mAdapter.getItem(i);
                if (tagsItemModel.isChecked()){
                    tagIds.add(tagsItemModel.getId());
                }
            }
            // Copied into a Long array because onRequestSubmitTags takes Long[].
            Long[] ints = new Long[tagIds.size()];
            tagIds.toArray(ints);
            if (tagIds.size() >= 3) {
                mPresenter.onRequestSubmitTags(ints);
            }
        }
    }

    @OnClick(R.id.title_pass)
    public void onClickPass() {
        // Records the skip event, then closes; when MainActivity.mMainPageLoaded is false the main
        // screen is started first, so it is opened before this one finishes.
        SensorDataWrapper.appLablePageClick("跳过",null);
        if (MainActivity.mMainPageLoaded){
            finish();
        } else {
            AppLauncher.mainActivity(TagsActivity.this);
            finish();
        }
    }

    @Override
    public void onFailSubmitTags(Throwable throwable) {

    }

    @Override
    public void onFailTags(Throwable throwable) {
        // Only a toast is shown; the grid keeps whatever rows it already had.
        ShowToast.Short(getActivityContext(), "标签加载失败");
    }

    @Override
    public void onResponseSubmitTags() {
        // Joins checked tag names with '#' for the analytics event; the first name goes in bare,
        // so checked A, C and D give "A#C#D" with no leading '#'.
        if (mAdapter != null && mAdapter.getDataListSize() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                TagsItemModel tagsItemModel =  mAdapter.getItem(i);
                if (tagsItemModel.isChecked()){
                    if (sb.length() == 0){
                        sb.append(tagsItemModel.name);
                    }else {
                        sb.append("#"+tagsItemModel.name);
                    }
                }

            }
            SensorDataWrapper.appLablePageClick("生成书单",sb.toString());
        }
        // After reporting, asks listeners of RefreshBookFragmentEvent to refresh, opens the
        // /app/SmallTargetNewActivity route with this class name as "from", and closes this
        // screen.
        EventBus.getDefault().post(new RefreshBookFragmentEvent());
        ARouter.getInstance().build("/app/SmallTargetNewActivity")
                .withString("from", TagsActivity.class.getName()).navigation();
        finish();
    }

    @Override
    public void onResponseTags(List<PreTagsModel> preTagsModels) {
        // getLayout() is null until mTvTest1 has been laid out; then the check is skipped and
        // changeSize stays -1, so default sizes are used.
        if (mTvTest1.getLayout() != null) {
            ellipsisCount = mTvTest1.getLayout().getEllipsisCount(mTvTest1.getLineCount() - 1);
            if (ellipsisCount > 0){
                changeSize = 11;
                mTvTest1.setTextSize(TypedValue.COMPLEX_UNIT_SP, changeSize);
                mTvTest2.setTextSize(TypedValue.COMPLEX_UNIT_SP, changeSize);
                mTvTest3.setTextSize(TypedValue.COMPLEX_UNIT_SP, changeSize);
                mTvTest4.setTextSize(TypedValue.COMPLEX_UNIT_SP, changeSize);
            }
        }
        SensorDataWrapper.appLablePageLoad();

        // Flattens the response into one header row, then for each non-null category a heading row
        // followed by its non-null tags; for example, two categories with 3 and 2 tags give 1 + 2
        // + 5 = 8 rows. Null entries are skipped rather than failing the whole list.
        List<TagsItemModel> itemModelList = new ArrayList<>();
        itemModelList.add(new TagsItemModel(null, 0,1,true));
        for (PreTagsModel preTagsModel : preTagsModels) {
            if(preTagsModel==null){
                continue;
            }
            itemModelList.add(new TagsItemModel(preTagsModel.getCategory(), 0,2,true));
            if(preTagsModel.getTags()!=null && preTagsModel.getTags().size()>0) {
                for (PreTagsModel.Tag tag : preTagsModel.getTags()) {
                    if(tag==null){
                        continue;
                    }
                    itemModelList.add(new TagsItemModel(tag.getTag(),tag.getTagId(), 3,false));
                }
            }
        }
        mAdapter.replaceAll(itemModelList, false);
    }

    private TagsPresenter mPresenter;
    /**
     * Created in initView before the presenter is asked for tags, so the callbacks, the span
     * lookup and the click handler that read it find it set.
     */
    public MultiQuickAdapter<TagsItemModel> mAdapter;

    /**
     * Starts this screen; initView reads needPopupSevenVip to decide whether the ll_get_vip panel
     * is shown.
     */
    public static void launch(AppCompatActivity activity, boolean needPopupSevenVip) {
        Intent intent = new Intent(activity, TagsActivity.class);
        intent.putExtra(NEEDPOPUPSEVENVIP, needPopupSevenVip);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must be bound before initView uses them, and initView must
        // create mAdapter before initPresenter requests tags, because onResponseTags writes into
        // mAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefer_tags);
        unbinder = ButterKnife.bind(this);
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new TagsPresenter(this, this);
        mPresenter.onRequestTags();
    }

    private void initView() {
        // Four columns per line; the span lookup decides how many of them each row takes.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivityContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Parent rows take all 4 spans, so each heading sits on its own line, and tag rows
                // take 1, so four fit per line; a position outside the data list also gets the
                // full width.
                if (mAdapter.getDataListSize() > 0 && position < mAdapter.getDataListSize()){
                    boolean isParent = mAdapter.getItem(position).isParent();
                    if (isParent) {
                        return 4;
                    } else {
                        return 1;
                    }
                }else {
                    return 4;
                }
            }
        });
        mRvRecycler.setLayoutManager(gridLayoutManager);
        MultiItemTypeSupport<TagsItemModel> multiItemTypeSupport  =new MultiItemTypeSupport<TagsItemModel>() {
            @Override
            public int getLayoutId(int position) {
                // Maps the item type constants to layouts: the header has its own layout, while
                // categories and tags share one and are told apart in convert; any other value
                // falls back to the header layout.
                int layoutId = -1;
                switch (position) {
                    case TagsItemModel.TYPE_LIST_TITLE:
                        layoutId = R.layout.item_prefer_tags_header;
                        break;
                    case TagsItemModel.TYPE_CATEGORY:
                    case TagsItemModel.TYPE_ITEM:
                        layoutId = R.layout.item_user_interest_setting;
                        break;
                    default:
                        layoutId = R.layout.item_prefer_tags_header;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, TagsItemModel itemBean) {
                // The row's type constant is its view type, so recycled views are reused only for
                // rows of the same kind.
                return itemBean.type;
            }
        };
        (mAdapter = new MultiQuickAdapter<TagsItemModel>(this.getActivityContext(),multiItemTypeSupport) {
            @Override
            public void convert(BaseAdapterHelper helper, TagsItemModel item) {
                // Header rows need no binding, so they return before any tvName lookup.
                if (helper == null || item == null) { return; }
                if(helper.getItemViewType()==TagsItemModel.TYPE_LIST_TITLE){
                    return;
                }
                helper.setText(R.id.tvName,item.getName());

                // Both params objects are edited in place and set back at the end of convert, so
                // the views are laid out again with the new gravity and margins.
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)helper.getView(R.id.tvName).getLayoutParams();
                final RecyclerView.LayoutParams flRootLayoutParams = (RecyclerView.LayoutParams)helper.getView(R.id.flRoot).getLayoutParams();
                if(item.isParent()){
                    helper.setBackgroundRes(R.id.flRoot, R.drawable.interest_item_parent_shape);
                    layoutParams.gravity = Gravity.LEFT| Gravity.CENTER_VERTICAL;
                    flRootLayoutParams.topMargin = DensityUtil.dpToPx(getActivityContext(),30);
                    helper.setTextColor(R.id.tvName, getResources().getColor(R.color.color_4C4948));
                    helper.getTextView(R.id.tvName).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD ));
                    // 13sp when changeSize was set in onResponseTags, otherwise 16sp.
                    if (changeSize != -1) {
                        ((AppCompatTextView) helper.getView(R.id.tvName)).setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                    } else {
                        ((AppCompatTextView) helper.getView(R.id.tvName)).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    }
                }else{
                    layoutParams.gravity = Gravity.CENTER;
                    flRootLayoutParams.topMargin = DensityUtil.dpToPx(getActivityContext(),10);
                    flRootLayoutParams.bottomMargin = DensityUtil.dpToPx(getActivityContext(),10);
                    // At a density of 2, the normal 7dp margin becomes 14px on each side, and the
                    // reduced 3dp margin becomes 6px.
                    if (changeSize != -1) {
                        ((AppCompatTextView) helper.getView(R.id.tvName)).setTextSize(TypedValue.COMPLEX_UNIT_SP,changeSize);
                        flRootLayoutParams.leftMargin = DensityUtil.dpToPx(getActivityContext(),itemSpace3dp);
                        flRootLayoutParams.rightMargin = DensityUtil.dpToPx(getActivityContext(),itemSpace3dp);
                    } else {
                        ((AppCompatTextView) helper.getView(R.id.tvName)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        flRootLayoutParams.leftMargin = DensityUtil.dpToPx(getActivityContext(),itemSpace5dp);
                        flRootLayoutParams.rightMargin = DensityUtil.dpToPx(getActivityContext(),itemSpace5dp);
                    }
                    // Checked tags get black text on the checked shape, and unchecked tags grey
                    // text on the normal shape.
                    if(item.isChecked()){
                        helper.setTextColor(R.id.tvName, getResources().getColor(R.color.black));
                        helper.setBackgroundRes(R.id.flRoot, R.drawable.interest_item_checked_shape);
                    }else{
                        helper.setTextColor(R.id.tvName, getResources().getColor(R.color.color_8F8F8F));
                        helper.setBackgroundRes(R.id.flRoot, R.drawable.interest_item_normal_shape);
                    }
                }
                helper.getView(R.id.tvName).setLayoutParams(layoutParams);
                helper.getView(R.id.flRoot).setLayoutParams(flRootLayoutParams);
                helper.setOnClickListener(R.id.flRoot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Counts the selected tags before this tap, then applies it: unchecking
                        // lowers the count, while checking is refused with a toast once 6 are
                        // selected. The count after the tap sets the commit button; 2 selected
                        // plus this tap gives 3 and enables it, and 3 minus one gives 2 and
                        // disables it.
                        if(item.isParent()){
                            return;
                        }else{
                            int checkedNum = 0;
                            for (int i = 0; i < mAdapter.getDataListSize(); i++) {
                                TagsItemModel bean =  mAdapter.getItem(i);
                                if(!bean.isParent()&&bean.isChecked()) {
                                    checkedNum++;
                                }
                            }
                            if(item.isChecked()){
                                item.setChecked(!item.isChecked());
                                // notifyDataSetChanged rebinds every row, so this cell's colour
                                // and background follow the new flag.
                                mAdapter.notifyDataSetChanged();
                                checkedNum--;
                            }else{
                                if(checkedNum>=6){
                                    ShowToast.Short(getActivityContext(),"最多只能选6个");
                                }else{
                                    item.setChecked(!item.isChecked());
                                    mAdapter.notifyDataSetChanged();
                                    checkedNum++;
                                }
                            }

                            // More than two means at least three, the same minimum onClickCommit
                            // requires.
                            if(checkedNum>2){
                                mTvCommit.setEnabled(true);
                                mTvCommit.setBackgroundResource(LoginCompManager.getLoginDataProvider().getShapeLoginRegisterGuideLoginDrawable());
                                mTvCommit.setTextColor(getResources().getColor(R.color.color_4A4A4A));
                            }else {
                                mTvCommit.setEnabled(false);
                                mTvCommit.setBackgroundResource(R.drawable.shape_bg_prefer_tags_commit_unable);
                                mTvCommit.setTextColor(getResources().getColor(R.color.color_919191));
                            }
                        }
                    }
                });
            }
        }).setLoadingMore(false);
        mAdapter.setLoadingLayoutShowStatus(1);
        mRvRecycler.setAdapter(mAdapter);
        mRvRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mMovedLength = mMovedLength - dy;
                // Only the first attached child is examined; once the header row has scrolled
                // away, tv_header_title is not found, and the else branch keeps the title bar
                // shown on white.
                View firstItemView = recyclerView.getChildAt(0);
                if (firstItemView == null) { return; }
                AppCompatTextView mTvHeaderTitle = (AppCompatTextView)firstItemView.findViewById(R.id.tv_header_title);
                AppCompatTextView mTvHeaderContent = (AppCompatTextView)firstItemView.findViewById(R.id.tv_header_content);
                if (mTvHeaderTitle != null) {
                    // Computed once, on the first scroll with the header present, with 0 meaning
                    // not measured yet: header title height plus 8dp plus 44dp minus half the
                    // description height. At density 2, with a 60px title and a 40px description,
                    // it is 60 + 16 + (88 - 20) = 144px.
                    if (0 == mHeaderMoveHeight){
                        mHeaderMoveHeight = mTvHeaderTitle.getHeight() + DensityUtil.dpToPx(getActivityContext(),8) + (DensityUtil.dpToPx(getActivityContext(),44) - mTvTitleDiscription.getHeight()/2);
                    }
                    int absMovedLengt = Math.abs(mMovedLength);
                    if (absMovedLengt > mHeaderMoveHeight){
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    }else{
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                    // Progress goes from 0 to 1 over mHeaderMoveHeight and is capped at 1; with
                    // 144px, moving 72px gives 0.5 and a half-faded header title.
                    float headerProgress = absMovedLengt * 1.0f / mHeaderMoveHeight ;
                    headerProgress = headerProgress >1f?1f:headerProgress;
                    mTvHeaderTitle.setAlpha(1f - headerProgress);

                    //文字缩放
                    float headerScale = headerProgress * 0.15384616f + 1;
                    // Scale grows from 1 at progress 0 to 1 + 0.15384616 at progress 1; 0.5 gives
                    // about 1.077. The pivot at the top-left corner makes the text grow right and
                    // down.
                    mTvHeaderContent.setScaleX(headerScale);
                    mTvHeaderContent.setScaleY(headerScale);
                    mTvHeaderContent.setPivotX(0);
                    mTvHeaderContent.setPivotY(0);
                    // At full progress the small title shows on a white bar; before that it is
                    // INVISIBLE, so it keeps its space in the layout.
                    if (headerProgress>=1f){
                        mTvTitleDiscription.setVisibility(View.VISIBLE);
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    }else{
                        mTvTitleDiscription.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mLlTitle.setAlpha(1f);
                    mTvTitleDiscription.setVisibility(View.VISIBLE);
                    mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Shows the panel only when launch passed true; otherwise its visibility is left
        // unchanged.
        if(getIntent().getBooleanExtra(NEEDPOPUPSEVENVIP,false)){
            ll_get_vip.setVisibility(View.VISIBLE);
        }

        // Both close icons hide the panel with GONE, so it no longer takes up space.
        iv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_get_vip.setVisibility(View.GONE);
            }
        });
        iv_bottom_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_get_vip.setVisibility(View.GONE);
            }
        });
        // The empty listener makes the panel clickable, so taps on it are consumed and do not
        // reach views beneath it.
        ll_get_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Panel and close icons used by initView, bound by id like the fields above.
     */
    @BindView(R.id.fragment_question_leader_ll_get_vip)
    public LinearLayoutCompat ll_get_vip;

    @BindView(R.id.fragment_question_leader_iv_bottom_close_icon)
    public AppCompatImageView iv_bottom_close_icon;
    @BindView(R.id.fragment_question_leader_iv_close_icon)
    public AppCompatImageView iv_close_icon;

}

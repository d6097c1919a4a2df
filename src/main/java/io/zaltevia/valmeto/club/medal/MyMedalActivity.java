/*
 * Shows the user's medals on one scrolling page. On each resume with a network connection, the
 * presenter is asked for medal data and popup medals, and its callbacks fill each section. The
 * medal list is read by position: entry 0 fills the personal grid, 1 the learning grid, 2 is split
 * across two horizontal recommend rows, 3 feeds the team pager, and any entry from 4 on becomes an
 * inflated group page appended to the scroll container. Every item cell goes through
 * parseAdapterView. The vertical scroll offset is recorded between resume and stop and restored
 * after each load, so a refresh keeps the user's place.
 */
package io.zaltevia.valmeto.club.medal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.progressbar.MedalProgressBar;
import io.zaltevia.baselibrary.view.recycleview.ScrollSpeedLinearLayoutManger;
import io.zaltevia.baselibrary.view.scrollview.ObservableScrollView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.MedalInfoModel;
import io.zaltevia.valmeto.api.MedalModel;
import io.zaltevia.valmeto.club.MedalListModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.text.MessageFormat;
import java.util.List;

public class MyMedalActivity extends SkeletonUMBaseActivity implements IMyMedalView {

    @BindView(R.id.activity_my_medal_ll_read_team_indicator)
    public LinearLayoutCompat mLlReadTeamIndicator;
    @BindView(R.id.activity_my_medal_vp_view_pager)
    public ViewPager mVpViewPager;
    @BindView(R.id.activity_my_medal_tv_team_count)
    public AppCompatTextView mTvTeamCount;
    @BindView(R.id.title_view)
    public TitleView mTitleView;
    @BindView(R.id.txt_personal_count)
    public AppCompatTextView mTxtPersonalCount;
    @BindView(R.id.personal_recycler)
    public RecyclerView mPersonalRecycler;
    @BindView(R.id.txt_learn_count)
    public AppCompatTextView mTxtLearnCount;
    @BindView(R.id.txt_recommend_count)
    public AppCompatTextView mTxtRecommendCount;
    @BindView(R.id.learn_recycler)
    public RecyclerView mLearnRecycler;
    @BindView(R.id.recommend_register_recycler)
    public RecyclerView mRecommendRegisterRecycler;
    @BindView(R.id.recommend_vip_recycler)
    public RecyclerView mRecommendVipRecycler;
    @BindView(R.id.index_register)
    public LinearLayoutCompat mIndexRegister;
    @BindView(R.id.index_vip)
    public LinearLayoutCompat mIndexVip;
    @BindView(R.id.scroll)
    public ObservableScrollView mScroll;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    private ReadTeamPagerAdapter mReadTeamPagerAdapter;
    private QuickAdapter<MedalInfoModel> mPersonalAdapter;
    private QuickAdapter<MedalInfoModel> mRecommendRegisterAdapter;
    private QuickAdapter<MedalInfoModel> mRecommendVipAdapter;
    private QuickAdapter<MedalInfoModel> mLearnAdapter;
    private MyMedalPresenterImpl mPresenter;
    /**
     * True from onResume until onStop. While false, scroll callbacks leave mScrollPosition alone,
     * so the offset recorded before the page was hidden survives layout changes while it is
     * stopped.
     */
    private boolean mScrollEnable;
    /**
     * 滚动距离
     */
    private int mScrollPosition = 0;
    /**
     * Number of children the container has straight from the XML layout. It is read in onCreate,
     * before any data has arrived, so it excludes every group page that initOtherMedals adds
     * later.
     */
    private int mContainerChildCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medal);
        // Binding must come before every init step below, because they all dereference the bound
        // views. The returned Unbinder is kept in the base-class field.
        unbinder = ButterKnife.bind(this);
        initView();
        initPersonalRecycler();
        initLearnRecycler();
        initRecommendRecycler();
        initViewPage();
        initPresenter();
        initScrollListener();
        // Runs in onCreate, and data first arrives from the requests made in onResume, so the
        // count is taken while the container still holds only its layout children.
        initXmlViewCount();
    }

    private void initXmlViewCount() {
        LinearLayoutCompat container = mScroll.findViewById(R.id.container);
        mContainerChildCount = container.getChildCount();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyMedalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onResultFailed(Throwable throwable) {
        // Only a short toast of the error message; the sections keep whatever they showed before.
        ShowToast.Short(getActivityContext(), throwable.getMessage());
    }

    private void parsePersonalMedal(MedalModel.MedalListModel medalListModel) {
        // Empty text when nothing has been awarded, otherwise the count inside the label, e.g. 3
        // awarded gives the label with 3 in it.
        mTxtPersonalCount.setText(medalListModel.getAwardMedalCount() == 0 ? "" : "（已获得" + medalListModel.getAwardMedalCount() + "枚）");
        // replaceAll swaps the whole grid, so repeated loads from onResume do not pile up items.
        mPersonalAdapter.replaceAll(medalListModel.getSubMedals());
    }


    @Override
    public void onResultMyMedal(MedalModel medalModel) {
        // An empty list leaves all sections and the scroll position as they were. A non-empty list
        // must hold at least four entries, because positions 0 to 3 are read unconditionally
        // below.
        if(medalModel.getMedalListModels().size()==0){
            return;
        }
        parsePersonalMedal(medalModel.getMedalListModels().get(0));
        parseLearnMedal(medalModel.getMedalListModels().get(1));
        parseRecommendMedal(medalModel.getMedalListModels().get(2));
        mReadTeamPagerAdapter.setData(medalModel.getMedalListModels().get(3));
        mTvTeamCount.setText(medalModel.getMedalListModels().get(3).getAwardMedalCount() == 0 ? "" :
                "（" + getResources().getString(R.string.acquire) + medalModel.getMedalListModels().get(3).getAwardMedalCount() + getResources().getString(R.string.trunk) + "）");
        // Each indicator gets two dots with the first selected. initDots clears first, so reloads
        // do not add extra dots.
        initDots(2, mIndexRegister);
        initDots(2, mIndexVip);
        initDots(2, mLlReadTeamIndicator);
        // setOnScrollListener replaces the previous listener, so calling this on every load leaves
        // one snapping listener per row.
        initCommendRegisterScroll(mRecommendRegisterRecycler, mIndexRegister);
        initCommendRegisterScroll(mRecommendVipRecycler, mIndexVip);
        initOtherMedals(medalModel.getMedalListModels(), 4);
        // Restores the offset recorded by the scroll callback, once all sections have been rebuilt
        // for this load.
        mScroll.scrollTo(0, mScrollPosition);
    }

    @Override
    public void onResultPopupMedal(List<MedalListModel> data) {
        for (MedalListModel medalModel : data) {
            // One fragment is shown per entry, so three popup medals open three fragments in turn.
            ReceiveMedalFragment.showFragment(this, medalModel.medalIUrl, medalModel.medalName);
        }
    }

    /**
     * Entries from index i to the end each become one generic group page; i is 4 here, after the
     * four fixed sections.
     */
    private void initOtherMedals(List<MedalModel.MedalListModel> medalListModels, int i) {
        LinearLayoutCompat container = mScroll.findViewById(R.id.container);
        // On a reload the pages added last time are removed first. The count removed is the number
        // added last time, starting at mContainerChildCount.
        if (container.getChildCount() > mContainerChildCount) {
            container.removeViews(mContainerChildCount, container.getChildCount() - mContainerChildCount);
        }
        if (i >= medalListModels.size()) {
            return;
        }
        for (int j = i; j < medalListModels.size(); j++) {
            MedalModel.MedalListModel medalListModel = medalListModels.get(j);
            View singleMedalPage = LayoutInflater.from(this).inflate(R.layout.view_medal_group_normal, null, false);
            initSingleMedalPage(medalListModel, singleMedalPage);
            container.addView(singleMedalPage);
        }
    }

    private void initSingleMedalPage(MedalModel.MedalListModel medalListModel, View singleMedalPage) {
        AppCompatTextView itemMedalTitle = singleMedalPage.findViewById(R.id.item_medal_title);
        AppCompatTextView itemMedalCount = singleMedalPage.findViewById(R.id.item_medal_receive_count);
        itemMedalTitle.setText(medalListModel.getMedalName());
        itemMedalCount.setText(medalListModel.getAwardMedalCount() == 0 ? "" : MessageFormat.format("（已获得{0}枚）", medalListModel.getAwardMedalCount()));

        LinearLayoutCompat itemDot = singleMedalPage.findViewById(R.id.item_dot);
        // A page holds six sub-medals, so dots appear only past six. For example, 13 sub-medals
        // give ceil(13/6) = 3 dots, while 6 give none and the dot row is hidden.
        boolean isMultiplePages = medalListModel.getSubMedals().size() > 6;
        itemDot.setVisibility(isMultiplePages ? View.VISIBLE : View.GONE);
        if (isMultiplePages) {
            for (int i = 0; i < Math.ceil((float) medalListModel.getSubMedals().size() / 6); i++) {
                itemDot.addView(initDot());
            }
        }

        final MedalGroupAdapter adapter = new MedalGroupAdapter(this);
        // The pager's pages are built from the sub-medals by MedalGroupPage.convert.
        adapter.addAll(MedalGroupAdapter.MedalGroupPage.convert(medalListModel.getSubMedals()));
        ViewPager2 itemMedalContainer = singleMedalPage.findViewById(R.id.item_medal_container);
        itemMedalContainer.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        itemMedalContainer.setAdapter(adapter);
        if (isMultiplePages) {
            // The callback is registered only when dots exist; it selects dot i exactly when i
            // equals the shown page.
            itemMedalContainer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < itemDot.getChildCount(); i++) {
                        itemDot.getChildAt(i).setSelected(i == position);
                    }
                }
            });
        }
    }

    private void parseLearnMedal(MedalModel.MedalListModel medalListModel) {
        mTxtLearnCount.setText(medalListModel.getAwardMedalCount() == 0 ? "" : "（已获得" + medalListModel.getAwardMedalCount() + "枚）");
        mLearnAdapter.replaceAll(medalListModel.getSubMedals());
    }

    private void parseRecommendMedal(MedalModel.MedalListModel medalListModel) {
        // Both rows are cleared first because the items below are appended one by one with add.
        mRecommendRegisterAdapter.clear();
        mRecommendVipAdapter.clear();
        mTxtRecommendCount.setText(medalListModel.getAwardMedalCount() == 0 ? "" : "（已获得" + medalListModel.getAwardMedalCount() + "枚）");
        for (int i = 0; i < medalListModel.getSubMedals().size(); i++) {
            final MedalInfoModel item = medalListModel.getSubMedals().get(i);
            // The first five sub-medals go to the register row and the rest to the VIP row, e.g. 8
            // sub-medals give 5 and 3.
            if (i < 5) {
                mRecommendRegisterAdapter.add(item);
            } else {
                mRecommendVipAdapter.add(item);
            }
        }
        // Each row ends with a null, which the row adapters draw as an invisible cell of the same
        // width. The register row then has six cells, two screens of three; a VIP row of 3 items
        // gets 4 cells.
        mRecommendVipAdapter.add(null);
        mRecommendRegisterAdapter.add(null);
    }

    private View initDot() {
        // Inflated without a parent, so the dot's size comes from the container's defaults when it
        // is added.
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_medal_dot, null);
    }

    private void initRecommendRecycler() {
        mRecommendRegisterRecycler.setLayoutManager(new ScrollSpeedLinearLayoutManger(this));
        mRecommendVipRecycler.setLayoutManager(new ScrollSpeedLinearLayoutManger(this));
        mRecommendRegisterAdapter = new QuickAdapter<MedalInfoModel>(getActivityContext(), R.layout.item_my_medal) {
            // Three cells fill the screen width less 30dp. For example, 1080px wide at density 3
            // gives (1080 − 90) / 3 = 330px per cell.
            private final int width = ((getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context, 30)) / 3);

            @Override
            public void convert(BaseAdapterHelper helper, MedalInfoModel item) {
                LinearLayoutCompat rel = (LinearLayoutCompat) helper.getView(R.id.rel);
                rel.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                // INVISIBLE keeps the placeholder's width in the row, so paging by three cells
                // still lines up.
                if (item == null) {
                    rel.setVisibility(View.INVISIBLE);
                } else {
                    rel.setVisibility(View.VISIBLE);
                    parseAdapterView(helper, item);
                }
            }
        };
        mRecommendVipAdapter = new QuickAdapter<MedalInfoModel>(getActivityContext(), R.layout.item_my_medal) {
            private final int width = ((getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(context, 30)) / 3);

            @Override
            public void convert(BaseAdapterHelper helper, MedalInfoModel item) {
                LinearLayoutCompat rel = (LinearLayoutCompat) helper.getView(R.id.rel);
                rel.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
                if (item == null) {
                    rel.setVisibility(View.INVISIBLE);
                } else {
                    rel.setVisibility(View.VISIBLE);
                    parseAdapterView(helper, item);
                }
            }
        };
        mRecommendRegisterRecycler.setAdapter(mRecommendRegisterAdapter);
        mRecommendVipRecycler.setAdapter(mRecommendVipAdapter);
    }


    private void parseAdapterView(BaseAdapterHelper helper, final MedalInfoModel item) {
        // The points text is set but always hidden. The description shows unless status is 1, and
        // the progress bar shows only when status is 1.
        helper.setText(R.id.txt_integral, "+" + item.getSharePoint())
                .setVisible(R.id.txt_integral, false)
                .setText(R.id.txt_title, item.getName())
                .setText(R.id.txt_detail, item.getMedalDescription())
                .setVisible(R.id.txt_detail, item.getStatus() != 1)
                .setVisible(R.id.pb_learn, item.getStatus() == 1);
        // With no logo URL, any pending Picasso load on this recycled view is cancelled first, so
        // an older request cannot replace the fallback image.
        if (StringUtil.isNotEmpty(item.getLogoUrl())) {
            Picasso.get().load(item.getLogoUrl()).into(helper.getImageView(R.id.img_medal));
        } else {
            Picasso.get().cancelRequest(helper.getImageView(R.id.img_medal));
            helper.setImageResource(R.id.img_medal, R.mipmap.medal_share_obtained);
        }
        ((MedalProgressBar) helper.getView(R.id.pb_learn)).setProgress((float) item.getCurrentConditionCount() / (float) item.getMedalConditionCount());
        helper.setOnClickListener(R.id.rel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UBT.medalsDetailClick();
                // The detail receives status == 2 as its boolean flag, plus the shared state and
                // the texts of the item.
                MedalDetailFragment.launch(MyMedalActivity.this, item.getId(), item.getDetailLogoUrl(), item.getMedalDescription(), item.getStatus() == 2, item.isShared(), item.getName());
            }
        });

    }

    /**
     * Count must be at least 1, because child 0 is selected after the rebuild.
     */
    private void initDots(int count, LinearLayoutCompat linearLayoutCompat) {
        linearLayoutCompat.removeAllViews();
        for (int i = 0; i < count; i++) {
            linearLayoutCompat.addView(initDot());
        }
        linearLayoutCompat.getChildAt(0).setSelected(true);
    }

    private void initCommendRegisterScroll(RecyclerView recyclerView, LinearLayoutCompat linearLayoutCompat) {
        // The cast needs the recycler's layout manager to be a LinearLayoutManager.
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollLeft = true;

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // Snapping happens only once scrolling settles to idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int position;
                // The direction comes from the last onScrolled dx. Moving back snaps to the start
                // of the page of three: first visible 4 goes to 3. Moving forward snaps to the
                // page's last cell: last visible 4 goes to 4/3*3+2 = 5. In both cases dot 4/3 = 1
                // is selected.
                if (scrollLeft) {
                    position = manager.findFirstVisibleItemPosition();
                    recyclerView.smoothScrollToPosition(position / 3 * 3);
                } else {
                    position = manager.findLastVisibleItemPosition();
                    recyclerView.smoothScrollToPosition(position / 3 * 3 + 2);
                }
                for (int i = 0; i < linearLayoutCompat.getChildCount(); i++) {
                    linearLayoutCompat.getChildAt(i).setSelected(i == position / 3);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // A dx of zero counts as moving left, so an unmoved row snaps to page starts.
                scrollLeft = dx <= 0;
            }
        });
    }

    private void initLearnRecycler() {
        mLearnRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mLearnAdapter = new QuickAdapter<MedalInfoModel>(getActivityContext(), R.layout.item_my_medal) {
            @Override
            public void convert(BaseAdapterHelper helper, MedalInfoModel item) {
                // In the three-column grid, the line view is shown only in the first row,
                // positions 0 to 2.
                helper.setVisible(R.id.line, helper.getPosition() < 3);
                parseAdapterView(helper, item);
            }
        };
        mLearnRecycler.setAdapter(mLearnAdapter);
    }

    private void initPersonalRecycler() {
        mPersonalRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mPersonalAdapter = new QuickAdapter<MedalInfoModel>(getActivityContext(), R.layout.item_my_medal) {
            @Override
            public void convert(BaseAdapterHelper helper, MedalInfoModel item) {
                helper.setVisible(R.id.line, helper.getPosition() < 3);
                parseAdapterView(helper, item);
            }
        };
        mPersonalRecycler.setAdapter(mPersonalAdapter);
    }

    private void initViewPage() {
        mReadTeamPagerAdapter = new ReadTeamPagerAdapter(getSupportFragmentManager());
        mVpViewPager.setAdapter(mReadTeamPagerAdapter);
        mVpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Selection follows the page index reported while scrolling, so the dot changes
                // during the drag rather than only after the page settles.
                for (int i = 0; i < mLlReadTeamIndicator.getChildCount(); i++) {
                    mLlReadTeamIndicator.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initView() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("我的勋章");
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A reload reruns the resume path, which checks the network again and re-requests
                // both data sets.
                onResume();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new MyMedalPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mScrollEnable = true;
        // Offline, only the load-failed button is shown and no request is made. Online, both
        // requests are sent and the failed view is hidden.
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        } else {
            mPresenter.onRequestMyMedal(this);
            mPresenter.onRequestPopupMedal();
            mLoadFailedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops recording scroll offsets until the next resume.
        mScrollEnable = false;
    }

    private void initScrollListener() {
        mScroll.setOnScrollChangedCallback(new ObservableScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // t is the vertical offset that onResultMyMedal restores.
                if (mScrollEnable){
                    mScrollPosition = t;
                }
            }
        });
    }
}

/*
 * Shows one book ranking list. A presenter fetches the list for the type in mType. The success
 * callback wraps the books with empty header and footer entries, fills a multi-type RecyclerView
 * adapter, blurs the first book's cover into the header on an IO thread, and enables sharing. The
 * bottom button's text and action depend on the user's role; initView rebuilds them on creation
 * and again after login, and also installs the scroll listener that fades in the title bar.
 * Titles, subtitles and tracking sources come from parallel arrays indexed by mType minus one, and
 * tapping a book or the play-all button opens the content detail screen.
 */
package io.zaltevia.valmeto.activity;

import android.widget.ImageView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.RankingDetailResponseModel;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.read.ranking.RankingDetailContract;
import io.zaltevia.valmeto.read.ranking.RankingDetailPresenter;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.model.BookRankingItemModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.popup.SharePanelPopupWindow;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Route(path = "/app/RankingDetailActivity")
public class RankingDetailActivity extends SkeletonUMBaseActivity implements RankingDetailContract.IView {

    @BindView(R.id.bg_title)
    public View mBgTitle;

    @BindView(R.id.text_title)
    public AppCompatTextView mTextTitle;

    @BindView(R.id.func_back)
    public AppCompatImageView mFuncBack;

    @BindView(R.id.func_share)
    public AppCompatImageView mFuncShare;

    @BindView(R.id.ranking_detail_content)
    public RecyclerView mRankingDetailContent;

    @BindView(R.id.func_next)
    public AppCompatTextView mFuncNext;

    @BindView(R.id.ranking_detail_header_img)
    public AppCompatImageView mRankingDetailHeaderImg;

    @BindView(R.id.stub_header)
    public View mStubHeader;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    /**
     * Intent extra key for the ranking type; the injector reads the same key into mType.
     */
    public static final String RANKING_TYPE = "ranking_type";

    /**
     * Used one-based: values 1, 2 and 4 select entries in the arrays below, and the third array
     * slot holds empty strings.
     */
    @RankingDetailContract.Type
    @Autowired(name = RANKING_TYPE)
    public int mType;

    /**
     * Last successful response; null until the first load succeeds, which listenAllBooks checks
     * and which sharing relies on.
     */
    private RankingDetailResponseModel mModel;

    /**
     * Parallel to mSubtitleGroup and mPointGroup, all indexed by mType - 1; the header shows the
     * title and subtitle, and the title also forms the title bar text.
     */
    private String[] mTitleGroup = {"人气榜", "飙升榜", "", "口碑榜"};
    private String[] mSubtitleGroup = {"按当周播放量从高到低推荐", "按一周播放量增速从高到低推荐", "", "按用户推荐数从高到低推荐"};

    /**
     * Source key passed with every detail intent opened from this screen, chosen by mType - 1.
     */
    private String[] mPointGroup = {"FROM_RANKING_DETAIL_POPULARITY",
            "FROM_RANKING_DETAIL_SOARING",
            "",
            "FROM_RANKING_DETAIL_WORDOFMOUSE"};

    private RankingDetailPresenter mPresenter;

    private MultiQuickAdapter<BookRankingItemModel> mAdapter;

    /**
     * Accumulated vertical scroll in pixels that drives the title bar alpha; reset whenever
     * initView installs a new scroll listener.
     */
    private float mScrolledDistance;

    @Override
    public void onRequestRankingDetailSuccess(RankingDetailResponseModel mModel) {

        // Stored first so that sharing and play-all can read the response later.
        this.mModel = mModel;

        // Pads the books with blank placeholder entries, so that for example 30 books become 32
        // entries: position 0 is the header, 1 to 30 are the books and 31 is the footer. The
        // adapter, initContent and listenAllBooks all depend on this layout.
        final List<BookRankingItemModel> modelList = mModel.getList();

        //添加Header
        modelList.add(0, new BookRankingItemModel());

        //添加Footer
        modelList.add(new BookRankingItemModel());

        mAdapter.replaceAll(modelList, false);

        //开始处理模糊背景
        Schedulers.io().scheduleDirect(
                new Runnable() {
                    @Override
                    public void run() {
                        // Index 1 is the first ranked book. The blocking image load in
                        // setBlurImage must stay off the main thread, hence the IO scheduler.
                        RankingDetailActivity.this.setBlurImage(modelList.get(1).getBookIcon());
                    }
                });

        // The share button appears only when the response has a share URL, and its listener is
        // attached here, after mModel is set.
        resetShareFunc(mModel.getShareUrl());
    }

    /**
     * Runs on an IO thread: Picasso's get() loads the bitmap synchronously, BlurUtil blurs it with
     * radius 10, and the result is posted to the UI thread. An empty URL leaves the header image
     * unchanged, and any load or blur exception is only printed.
     */
    private void setBlurImage(String url) {
        if (StringUtil.isNullOrEmpty(url)) {
            return;
        }

        try {
            final Bitmap blur = BlurUtil.fastblur(this, Picasso.get().load(url).get(), 10);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The binding's unbind nulls this field, so a result that arrives after
                    // unbinding is dropped.
                    if (mRankingDetailHeaderImg == null) {
                        return;
                    }
                    mRankingDetailHeaderImg.setImageBitmap(blur);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestRankingDetailFailure(String error) {
        // Only a toast is shown; the list keeps whatever it showed before.
        ShowToast.Short(this, error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the init steps because each of them touches bound fields.
        // initPresenter starts the request for mType, so mType must already hold the ranking type
        // at this point.
        setContentView(R.layout.activity_ranking_detail);

        unbinder = ButterKnife.bind(this);

        initEmptyView();
        initPresenter();
        initAdapter();
        initClick();
        initView();
    }

    private void initEmptyView() {
        // Tapping the empty view closes the screen.
        mEmptyView.setJumpType(8);
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                finish();
            }
        });
    }

    @Override
    public void loginSuccess(int currentRole) {
        // Logging in changes the user role, so the bottom button and the list setup are rebuilt.
        super.loginSuccess(currentRole);
        initView();
    }

    private void initView() {
        // Offline: show the empty view. The button and the list are still set up below.
        if (!NetWorkUtils.isNetConnect(this)) {
            //无网络情况
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            HDUserManager.UserRoleEnum currentRole = UserService.getInstance().getUserRole();
            if (HDUserManager.UserRoleEnum.NO_ADMISSION.equals(currentRole)) {
                // 未领取 免费听全部好书
                SpannableStringBuilder builder = new SpannableStringBuilder("领取7天VIP 免费听全部好书");
                // Enlarges the leading '领取7天VIP' part to 17 dp; the rest keeps the layout's text
                // size.
                builder.setSpan(new AbsoluteSizeSpan(17, true), 0, "领取7天VIP".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFuncNext.setText(builder);
                mFuncNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shows the success toast and opens the first book without autoplay.
                        ShowToast.Short(getActivityContext(), "7天VIP领取成功");
                        listenAllBooks(false);
                    }
                });
            } else if (HDUserManager.UserRoleEnum.NO_LOGIN.equals(currentRole)) {
                // 未登录 登录 立即听全部好书
                SpannableStringBuilder builder = new SpannableStringBuilder("登录 立即听全部好书");
                builder.setSpan(new AbsoluteSizeSpan(17, true), 0, "登录".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFuncNext.setText(builder);
                mFuncNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-checks the login state at click time, so the login screen opens only
                        // if the user is still logged out.
                        if (!UserService.getInstance().isLoggedIn()) {
                            RankingDetailActivity.this.showLoginActivity();
                        }
                    }
                });
            } else if (HDUserManager.UserRoleEnum.IS_VIP.equals(currentRole) || HDUserManager.UserRoleEnum.IS_TRIAL.equals(currentRole)) {
                // 是vip 或者 试用vip 立即听全部好书
                SpannableStringBuilder builder = new SpannableStringBuilder("立即听全部好书");
                // The span covers the whole text, so all of it is shown at 17 dp.
                builder.setSpan(new AbsoluteSizeSpan(17, true), 0, "立即听全部好书".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFuncNext.setText(builder);
                mFuncNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listenAllBooks(true);
                    }
                });
            } else {
                // 开通付费VIP 立即听全部好书
                SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.fd_vip_open_fd_teach_vip) + " 立即听全部好书");
                // The span covers a fixed nine characters from the start of the combined text,
                // whatever the length of the resource string.
                builder.setSpan(new AbsoluteSizeSpan(17, true), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFuncNext.setText(builder);
                mFuncNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the VIP pay page and reports a pay-view event with the current
                        // ranking title.
                        VipPagerHelper.launchVipPayPage(getActivityContext(),
                                "RankingDetailActivity",
                                RankingDetailActivity.class.getName()
                                , "billboardDetail",
                                0);
                        SensorDataWrapper.vipPayView("书籍榜单详情", mTitleGroup[mType - 1], null);

                    }
                });
            }
        }

        // The adapter and layout manager are set on every initView call, including the call after
        // login.
        mRankingDetailContent.setAdapter(mAdapter);
        final RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        mRankingDetailContent.setLayoutManager(manager);

        mTextTitle.setText(mTitleGroup[mType - 1] + " TOP 30");

        // Scroll distance over which the title bar fades in: 65 dp converted to pixels, for
        // example 195 px at 3x density.
        final int topLength = DensityUtil.dpToPx(getActivityContext(), 65);

        // initView can run more than once, so old listeners are removed and the distance is reset.
        // Otherwise every stacked listener would add dy again and the bar would fade in too fast.
        mRankingDetailContent.clearOnScrollListeners();
        mScrolledDistance = 0;
        mRankingDetailContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //计算滑动距离
                mScrolledDistance += dy;

                // With topLength 195, for example, 97.5 px of scroll gives alpha 0.5; from 195 px
                // on, the alpha is capped at 1 and the title text shows.
                final float percent = mScrolledDistance / topLength;
                final float min = Math.min(percent, 1f);
                mBgTitle.setAlpha(min);

                // The title text appears only once the bar is fully opaque and hides again as soon
                // as the user scrolls back up.
                if (min == 1f) {
                    mTextTitle.setVisibility(View.VISIBLE);
                } else {
                    mTextTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initClick() {

        mFuncBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initPresenter() {
        // The presenter reports back through onRequestRankingDetailSuccess or
        // onRequestRankingDetailFailure.
        mPresenter = new RankingDetailPresenter(this);
        mPresenter.onRequestRankingDetail(mType);
    }

    private void openShareDialog() {
        // Reports the share click and marks a popup as open; the dismiss listener clears that mark
        // again.
        SensorDataWrapper.appShareClick("榜单", null, mTitleGroup[mType - 1]);
        OtherPopStatusUtils.setPopStatusTrue();
        new SharePanelPopupWindow.Builder(RankingDetailActivity.this)
                .setGeneratePosterShow(false)
                .showAtLocation(mRankingDetailContent, Gravity.BOTTOM, 0, 0)
                .setSharePanelClickListener(new SharePanelPopupWindow.SharePanelClickListener() {

                    @Override
                    public boolean onUmengSocialShare(SharePanelPopupWindow popupWindow, SHARE_MEDIA shareMedia) {
                        // Shares to the chosen platform, then closes the panel.
                        umengShare(shareMedia);
                        popupWindow.dismiss();
                        return true;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        OtherPopStatusUtils.setPopStatusFalse();
                    }
                })
                .setShareGuideContent("GraphicPic")
                .create().show();
    }

    private void umengShare(SHARE_MEDIA shareMedia) {

        // Shares the response's title, subtitle, cover and share URL as a web link, together with
        // the launcher icon resource. mModel is set here because the share button only acts after
        // a successful load.
        UmengSocialManager.getInstance().open(getActivityContext())
                .setShareWeb(mModel.getResListTitle(), mModel.getResListSubtitle(), mModel.getResListCoverImg(), R.mipmap.ic_launcher, mModel.getShareUrl(), shareMedia)
                .click(new UmengSocialManager.ShareClick() {
                    @Override
                    public void onClick(SHARE_MEDIA share_media) {
                        // Reports the platform from the outer shareMedia argument rather than from
                        // the callback's argument.
                        SensorDataWrapper.appSharePlatformClick("榜单", null, mTitleGroup[mType - 1], UmengSocialManager.convertToSharePlatformName(shareMedia), null);
                    }
                }).result(new UmengSocialManager.ShareResult() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }
        }).cancel(new UmengSocialManager.ShareCancel() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }

    private void resetShareFunc(final String url) {
        // Hidden when the URL is null or empty; the click listener repeats the same test.
        mFuncShare.setVisibility(StringUtil.isNullOrEmpty(url) ? View.GONE : View.VISIBLE);
        mFuncShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isNullOrEmpty(url)) {
                    openShareDialog();
                }
            }
        });
    }

    /**
     * Distinct view-type ids (1024, 2048 and 4096) for the header, the book rows and the footer.
     */
    private static final int VIEW_TYPE_HEADER = 1 << 10;
    private static final int VIEW_TYPE_NORMAL = 1 << 11;
    private static final int VIEW_TYPE_FOOTER = 1 << 12;

    private void initAdapter() {
        mAdapter = new MultiQuickAdapter<BookRankingItemModel>(this, new MultiItemTypeSupport<BookRankingItemModel>() {
            @Override
            public int getLayoutId(int viewType) {
                // The header and the footer get their own layouts; every other type, including
                // VIEW_TYPE_NORMAL, uses the row layout.
                switch (viewType) {
                    case VIEW_TYPE_HEADER:
                        return R.layout.item_ranking_detail_top;
                    case VIEW_TYPE_FOOTER:
                        return R.layout.item_ranking_detail_footer;
                }
                return R.layout.item_ranking_detail;
            }

            @Override
            public int getItemViewType(int position, BookRankingItemModel bookRankingItemModel) {

                // Position decides the type: 0 is the header placeholder, the last data position
                // is the footer, and every other position is a book row.
                if (position == 0) {
                    //添加Header
                    return VIEW_TYPE_HEADER;
                } else if (position == mAdapter.getDataCount() - 1) {
                    //添加Footer
                    return VIEW_TYPE_FOOTER;
                }
                return VIEW_TYPE_NORMAL;
            }
        }) {
            @Override
            public void convert(BaseAdapterHelper helper, BookRankingItemModel item) {
                // Uses the same position rule as getItemViewType, so each holder is filled to
                // match its layout.
                if (helper.getAdapterPosition() == 0) {
                    initHeader(helper);
                } else if (helper.getAdapterPosition() == mAdapter.getDataCount() - 1) {
                    initFooter(helper);
                } else {
                    initContent(helper, item);
                }
            }
        };
        mAdapter.inVisibleLoadingText(false);
    }

    private void initContent(BaseAdapterHelper helper, final BookRankingItemModel item) {
        // Binds one book row. The rank offset is shown as its absolute value with an up, down or
        // flat icon and is hidden when zero; for example, offset -3 shows '3' with the down icon
        // in color_4CD964. stub_top shows only at position 1, where stub_bg_top hides, and
        // stub_bottom shows only on the row just before the footer, for example position 30 of 32
        // entries.
        helper.setText(R.id.text_ranking, "" + item.getRanking())
                .setText(R.id.text_ranking_diff, "" + Math.abs(item.getRankingOffset()))
                .setVisible(R.id.text_ranking_diff, item.getRankingOffset() != 0)
                .setTextColor(R.id.text_ranking_diff, getDiffTextColor(item))
                .setImageResource(R.id.stub_ic_ranking, getOffsetImageRes(item.getRankingOffset()))
                .setText(R.id.book_title, item.getBookName())
                .setText(R.id.book_summary, item.getBookSummary())
                .setVisible(R.id.stub_bg_top, helper.getAdapterPosition() != 1)
                .setVisible(R.id.stub_top, helper.getAdapterPosition() == 1)
                .setVisible(R.id.stub_bottom, helper.getAdapterPosition() == mAdapter.getDataCount() - 2)
                .setOnClickListener(R.id.stub_center, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        routeToBook(item);
                    }
                });

        // The cover is loaded only when the icon URL is non-empty.
        if (StringUtil.isNotEmpty(item.getBookIcon())) {
            Picasso.get().load(item.getBookIcon())
                    .into(helper.<ImageView>getImageView(R.id.book_cover));
        }
    }

    private void routeToBook(BookRankingItemModel model) {
        // Opens the book's detail screen, tagged with the ranking's source key and with the type
        // as preId.
        final Intent intent = new ContentDetailMultiIntent.Builder(getActivityContext())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(model.getFragmentId())
                .putSource(mPointGroup[mType - 1])
                .putPreId(StringUtil.makeSafe(mType)).createIntent();

        startActivity(intent);
    }

    private void listenAllBooks(boolean isAutoPlay) {
        //列表不为空
        if (mModel == null || mModel.getList().isEmpty() || mModel.getList().size() <= 2) {
            return;
        }

        // subList(1, size - 1) drops the header and footer positions before the entries are
        // converted to playlist models.
        List<AggregateBookPlayListItemModel> listItemModels = ModelUtils.convertListA2ListB(mModel.getList().subList(1, mModel.getList().size() - 1), AggregateBookPlayListItemModel.class);

        PlayListCreator<AggregateBookPlayListItemModel> mPlayListCreator = new PlayListCreator<AggregateBookPlayListItemModel>();
        // The playlist is named after the title bar text, for example '人气榜 TOP 30' for type 1.
        mPlayListCreator.add(5, "", mTextTitle.getText().toString(), listItemModels);
        // Playback starts at the first ranked book. The callers in initView pass true for VIP and
        // trial users and false after the trial is claimed.
        final BookRankingItemModel model = mModel.getList().get(1);
        final Intent intent = new ContentDetailMultiIntent.Builder(getActivityContext())
                .putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .putFragmentId(model.getFragmentId())
                .putAutoPlay(isAutoPlay)
                .putSource(mPointGroup[mType - 1])
                .putPreId(StringUtil.makeSafe(mType)).createIntent();

        startActivity(intent);
    }

    private void initHeader(BaseAdapterHelper helper) {
        // Fills the header with the ranking title and the subtitle for the current type.
        helper.setText(R.id.text_ranking_title, mTitleGroup[mType - 1]);
        helper.setText(R.id.stub_text_ranking_desc, mSubtitleGroup[mType - 1]);
    }

    private void initFooter(BaseAdapterHelper helper) {

    }

    private int getOffsetImageRes(int offset) {
        if (offset > 0) {
            return R.mipmap.ic_ranking_up;
        } else if (offset < 0) {
            return R.mipmap.ic_ranking_down;
        }
        return R.mipmap.ic_ranking_draw;
    }

    private int getDiffTextColor(BookRankingItemModel item) {
        // Rises use color_E02020; zero and falls both use color_4CD964, although a zero offset
        // hides the text anyway.
        if (item.getRankingOffset() > 0) {
            return getResources().getColor(R.color.color_E02020);
        }
        return getResources().getColor(R.color.color_4CD964);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

}

/*
 * Shows a paged, pull-to-refresh list of recommended e-books for the module named in the launching
 * intent. onCreate reads that name, sets up the title, reload button, refresh handler and item
 * adapter, creates the presenter and requests the first page; the presenter answers through the
 * two onResponse callbacks. mPageNo is the shared paging cursor: refresh resets it to 1, load-more
 * raises it, a failed later page lowers it, and a success clears the list only on page 1. Each row
 * shows title, reason, cover, watermark and a price block chosen by purchase state and user role.
 */
package io.zaltevia.app.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.ebook.bean.HotRecommend;
import io.zaltevia.app.ebook.contract.HotRecommendListContract;
import io.zaltevia.app.ebook.presenter.HotRecommendListPresenter;
import io.zaltevia.app.ebook.utils.XORUtils;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.ebook.app.R;
import io.zaltevia.ebook.app.R2;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

/**
 * 热门推荐列表页
 */
public class HotRecommendListActivity extends EbookBaseActivity implements HotRecommendListContract.HotRecommendListView {

    /**
     * Intent extra key under which showActivity stores the module name and getIntentData reads it
     * back.
     */
    public final static String MODULE_NAME = "MODULE_NAME";

    public @BindView(R2.id.activity_hot_recommend_list_load_failed_view)
    LoadFailedView mLoadFailedView;

    public @BindView(R2.id.activity_hot_recommend_list_recycler)
    RecyclerView mRecycler;

    public @BindView(R2.id.activity_hot_recommend_list_ptr_frame)
    PtrFrameLayout mPtrFrame;

    public @BindView(R2.id.activity_hot_recommend_list_tv_title_view)
    TitleView mTvTitleView;


    /**
     * Created in initAdapter, then filled, cleared or told to stop loading more by the response
     * callbacks, so it must exist before any response arrives.
     */
    private MultiQuickAdapter<HotRecommend.EBookInfo> mHotRecommendAdapter;
    private HotRecommendListPresenter mHotRecommendListPresenter;

    //模块名称
    private String mModuleName;

    //分页
    private int mPageNo = 1;
    /**
     * Sent with every request and also the test for more pages: a reply with at least this many
     * items (10) keeps load-more on.
     */
    private int mPageSize = 10;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_recommend_list);
        // Binding happens after the layout is set so the four annotated fields resolve; the
        // returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this);
        // Order matters: the intent is read before initTitleView uses mModuleName, and the
        // presenter is created before loadFromServer calls it, which would otherwise throw a
        // NullPointerException.
        getIntentData();
        initTitleView();
        initListener();
        initAdapter();
        getPresenter();
        loadFromServer(true);
    }

    private void initTitleView() {
        mTvTitleView.setTitleText(mModuleName);
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    private void initListener() {
        // The reload button starts a programmatic pull-to-refresh instead of requesting directly,
        // so it takes the same reset-to-page-1 path as a manual pull.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                //刷新接口
                autoRefresh();
            }
        });
    }

    private void initAdapter() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the recycler itself is scrolled to its top, checked
                // on mRecycler rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling stays off until a success or failure callback turns it back on, so a
                // second refresh cannot start while one request is pending; page 1 makes the
                // success callback replace the rows instead of appending.
                mPtrFrame.setEnabled(false);
                mPageNo = 1;
                loadFromServer();
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mHotRecommendAdapter = new MultiQuickAdapter<HotRecommend.EBookInfo>(getApplicationContext(), R.layout.item_ebook_children_hot_recommend) {
            @Override
            public void convert(BaseAdapterHelper helper, HotRecommend.EBookInfo item) {
                // A null entry leaves the reused row showing whatever it showed before.
                if (item == null) {
                    return;
                }
                //更改item的边距
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_ll_content);
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) linearLayoutCompat.getLayoutParams();
                // Margins are reset on every bind because row views are reused: 0 dp top, 30 dp
                // bottom, 20 dp on each side, converted to pixels for the screen density.
                layoutParams.topMargin = DensityUtil.dpToPx(context, 0);
                layoutParams.bottomMargin = DensityUtil.dpToPx(context, 30);
                layoutParams.leftMargin = DensityUtil.dpToPx(context, 20);
                layoutParams.rightMargin = DensityUtil.dpToPx(context, 20);
                linearLayoutCompat.setLayoutParams(layoutParams);

                helper.setText(R.id.item_ebook_children_hot_recommend_tv_title, item.title)
                        .setText(R.id.item_ebook_children_hot_recommend_tv_author, item.author)
                        .setText(R.id.item_ebook_children_hot_recommend_tv_recommend_reason, item.recommendReason)
                        .setOnClickListener(R.id.item_ebook_children_hot_recommend_ll_all_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //热门推荐列表页_书籍点击
                                SensorDataWrapper.ebookHomePageBookClick(mModuleName,"列表页",item.tid,item.title);
                                //路由到书籍详情
                                ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                        .withString("EBOOK_ID", item.tid)
                                        .withString("PAGE_SOURCE", "")
                                        .navigation();
                            }
                        });

                //获取文案的行数,自动调整显示的最大行数
                final AppCompatTextView tvTitle = (AppCompatTextView) helper.getTextView(R.id.item_ebook_children_hot_recommend_tv_title);

                final AppCompatTextView tvRecommendReason = (AppCompatTextView) helper.getTextView(R.id.item_ebook_children_hot_recommend_tv_recommend_reason);

                // The line count is known only after layout, so the check waits for the title's
                // next pre-draw pass.
                ViewTreeObserver vto = tvTitle.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int lineHeight = tvTitle.getLineHeight();
                        //如果tvTitle是文案是占用两行的话,tvTitle最大显示两行,tvRecommendReason最大显示一行;~反之,tvTitle最大显示一行,tvRecommendReason最大显示两行
                        tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Example: a title wrapping to 3 lines is capped at 2 and the reason at 1;
                        // a 1-line title keeps its limit and the reason may use 2 lines. Returning
                        // true lets the current draw proceed.
                        if(tvTitle.getLineCount()>1){
                            tvTitle.setMaxLines(2);
                            tvRecommendReason.setMaxLines(1);
                        }else{
                            tvRecommendReason.setMaxLines(2);
                        }
                        return true;
                    }
                });


                // Picasso shows the empty-book drawable while loading and again if the load fails.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img));
                } else {
                    // Any pending request for this reused image view is cancelled first, so an
                    // earlier row's cover cannot land here after the empty drawable is set.
                    Picasso.get().cancelRequest(helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img));
                    helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img).setImageResource(R.drawable.bg_ebook_empty_img);
                }

                //显示水印/隐藏水印
                ImageView imageView = helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_watermark);
                // The watermark is shown only for a non-empty URL; otherwise the view is removed
                // from layout.
                if (StringUtil.isNotEmpty(item.watermark)) {
                    Picasso.get().load(item.watermark).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                RelativeLayout rl_all_price = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_rl_all_price);
                TextView tvBought = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_bought);

                // A purchased book shows only the bought label; an unpurchased one without a price
                // object shows neither; otherwise the price area is shown and filled by user role
                // below.
                if (item.purchased == true) {
                    rl_all_price.setVisibility(View.GONE);
                    tvBought.setVisibility(View.VISIBLE);
                } else {
                    tvBought.setVisibility(View.GONE);
                    //判断是否有价格
                    if (item.price == null) {
                        rl_all_price.setVisibility(View.GONE);
                    } else {
                        rl_all_price.setVisibility(View.VISIBLE);
                        //显示一个/两个价格
                        RelativeLayout rl_original_price = (RelativeLayout) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_rl_original_price);
                        TextView tvOriginalPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_original_price);
                        View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_view_original_price);
                        ImageView ivVipIcon = (AppCompatImageView) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_iv_vip_icon);
                        TextView tvRealPrice = (AppCompatTextView) helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_real_price_or_discont_price);
                        HotRecommend.EBookInfo.PriceTarget price1 = item.price;

                        // Each amount shown is the string returned by XORUtils.decrypt, prefixed
                        // with "¥ ". For a VIP user a non-empty vipPreferentialPrice wins: main
                        // price, VIP icon, sales price beside it, viewOriginalPrice hidden; else a
                        // non-empty preferentialPrice is the main price with the sales price and
                        // viewOriginalPrice; else only the sales price. A non-VIP user never sees
                        // the icon and gets the preferential-or-sales rule.
                        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                        if (HDUserManager.UserRoleEnum.IS_VIP == userRole) {
                            if (StringUtil.isNotEmpty(price1.preferentialPrice)) {
                                if (StringUtil.isNotEmpty(price1.vipPreferentialPrice)) {
                                    rl_original_price.setVisibility(View.VISIBLE);
                                    ivVipIcon.setVisibility(View.VISIBLE);
                                    viewOriginalPrice.setVisibility(View.GONE);
                                    tvRealPrice.setText("¥ " + XORUtils.decrypt(price1.vipPreferentialPrice));
                                    tvOriginalPrice.setText("¥ " + XORUtils.decrypt(price1.salesPrice));
                                } else {
                                    rl_original_price.setVisibility(View.VISIBLE);
                                    ivVipIcon.setVisibility(View.GONE);
                                    viewOriginalPrice.setVisibility(View.VISIBLE);
                                    tvRealPrice.setText("¥ " + XORUtils.decrypt(price1.preferentialPrice));
                                    tvOriginalPrice.setText("¥ " + XORUtils.decrypt(price1.salesPrice));
                                }
                            } else {
                                // Renders exactly like the branch above, so for VIP users
                                // preferentialPrice has no effect once vipPreferentialPrice is
                                // set.
                                if (StringUtil.isNotEmpty(price1.vipPreferentialPrice)) {
                                    rl_original_price.setVisibility(View.VISIBLE);
                                    ivVipIcon.setVisibility(View.VISIBLE);
                                    viewOriginalPrice.setVisibility(View.GONE);
                                    tvRealPrice.setText("¥ " + XORUtils.decrypt(price1.vipPreferentialPrice));
                                    tvOriginalPrice.setText("¥ " + XORUtils.decrypt(price1.salesPrice));
                                } else {
                                    rl_original_price.setVisibility(View.GONE);
                                    ivVipIcon.setVisibility(View.GONE);
                                    tvRealPrice.setText("¥ " + XORUtils.decrypt(price1.salesPrice));
                                }
                            }
                        } else {
                            ivVipIcon.setVisibility(View.GONE);
                            if (StringUtil.isNotEmpty(price1.preferentialPrice)) {
                                rl_original_price.setVisibility(View.VISIBLE);
                                viewOriginalPrice.setVisibility(View.VISIBLE);
                                tvRealPrice.setText("¥ " + XORUtils.decrypt(price1.preferentialPrice));
                                tvOriginalPrice.setText("¥ " + XORUtils.decrypt(price1.salesPrice));
                            } else {
                                rl_original_price.setVisibility(View.GONE);
                                tvRealPrice.setText("¥ " + XORUtils.decrypt(price1.salesPrice));
                            }
                        }
                    }
                }
            }
        };

        // Fired when the list reaches its end; the page number is advanced before the request, and
        // the failure callback steps it back if that page fails.
        mHotRecommendAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadingMore) {
                if (isLoadingMore) {
                    mPageNo++;
                    loadFromServer();
                }
            }
        });


        mRecycler.setAdapter(mHotRecommendAdapter);

    }

    private void getPresenter() {
        mHotRecommendListPresenter = new HotRecommendListPresenter(this,this);
        setSubscribePresenter(mHotRecommendListPresenter);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mModuleName = intent.getStringExtra(MODULE_NAME);
    }

    /**
     * 从服务器拉取数据
     */
    @Override
    public void loadFromServer(boolean isLoadingMore) {
        // Asks the presenter for the current mPageNo and mPageSize after the base class has
        // handled the flag.
        super.loadFromServer(isLoadingMore);
        mHotRecommendListPresenter.onRequestHotRecommendPage(mPageNo, mPageSize,isLoadingMore);
    }




    @Override
    public void onResponseHotRecommendPageSuccess(List<HotRecommend.EBookInfo> list) {
        // A null list ends load-more and redraws the adapter while the rows already shown stay.
        if (list != null) {
            mLoadFailedView.setVisibility(View.GONE);
            // Page 1 replaces the rows; later pages append. The second argument says whether more
            // may follow: with a page size of 10, a reply of 10 items keeps load-more on, a reply
            // of 7 turns it off.
            if (mPageNo == 1) {
                mHotRecommendAdapter.clear();
            }
            mHotRecommendAdapter.addAll(list, list.size() >= mPageSize);
        } else {
            mHotRecommendAdapter.setLoadingMore(false);
            mHotRecommendAdapter.notifyDataSetChanged();
        }
        // The frame is null once unbind has run, so a late reply then skips this; otherwise the
        // refresh indicator ends and pulling, disabled in onRefreshBegin, is enabled again.
        if(null != mPtrFrame){
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    @Override
    public void onResponseHotRecommendPageFailed(Throwable e) {
        // On failure the failure view's button is shown, a failed later page is stepped back so
        // the next load-more asks for it again, and pulling is allowed again.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        // Example: a failed load-more for page 3 returns mPageNo to 2; a failed page 1 stays at 1.
        if (mPageNo > 1) {
            mPageNo--;
        }
        if(null != mPtrFrame){
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }




    /**
     * 跳转到当前页面
     * @param activity 来源页面
     */
    public static void showActivity(AppCompatActivity activity, String moduleName) {
        // The module name passed here becomes the list title and the tracking label.
        Intent intent = new Intent(activity, HotRecommendListActivity.class);
        intent.putExtra(HotRecommendListActivity.MODULE_NAME, moduleName);
        activity.startActivity(intent);
    }

    public void autoRefresh() {
        if(null == mPtrFrame){
            return;
        }
        // The refresh starts 150 ms later, and mPtrFrame is checked again when it runs because
        // unbind may have cleared it in the meantime.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(null != mPtrFrame){
                    mPtrFrame.autoRefresh();
                }
            }
        },150);
    }
}

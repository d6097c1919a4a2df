/*
 * Shows a paged list of recommended e-books for one module, whose name arrives as an intent extra
 * and serves as both the screen title and an analytics label. onCreate binds the views, builds the
 * pull-to-refresh handler and the row adapter, creates the presenter and asks for the first page;
 * the presenter answers through the two onResponse callbacks. mPageNo is state shared by all
 * paths: a refresh resets it to 1, load-more raises it, a failed page lowers it, and the success
 * callback clears the adapter only when it is 1. The pull frame is disabled while a refresh
 * request runs and is enabled again by either callback.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.ebook.bean.HotRecommend;
import io.zaltevia.valmeto.ebook.contract.HotRecommendListContract;
import io.zaltevia.valmeto.ebook.presenter.HotRecommendListPresenter;
import io.zaltevia.valmeto.ebook.utils.XORUtils;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

public class HotRecommendListActivity extends EbookBaseActivity implements HotRecommendListContract.HotRecommendListView {
    /**
     * Intent extra key under which showActivity stores the module name and getIntentData reads it
     * back.
     */
    public static final String MODULE_NAME = "MODULE_NAME";

    @BindView(R.id.activity_hot_recommend_list_load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.activity_hot_recommend_list_recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.activity_hot_recommend_list_ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R.id.activity_hot_recommend_list_tv_title_view)
    public TitleView mTvTitleView;

    private String mModuleName;
    private MultiQuickAdapter<HotRecommend.EBookInfo> mHotRecommendAdapter;
    private HotRecommendListPresenter mHotRecommendListPresenter;

    /**
     * Counts from 1; the success callback compares it with 1 to decide between replacing and
     * appending rows.
     */
    private int mPageNo = 1;//上拉加载页码，默认值是1
    /**
     * Also the threshold for more data: a returned page with at least this many rows keeps
     * load-more on, and a shorter one turns it off.
     */
    private int mPageSize = 10;//一页显示的数据条目数

    private void getIntentData(){
        // Null when the activity is started without this extra, and that null then reaches the
        // title and the click analytics.
        mModuleName = getIntent().getStringExtra(MODULE_NAME);
    }

    private void getPresenter(){
        // Must exist before any loadFromServer call, because the override dereferences this field.
        mHotRecommendListPresenter = new HotRecommendListPresenter(this,this);
        setSubscribePresenter(mHotRecommendListPresenter);
    }

    private void initAdapter() {
        //下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top; the check uses
                // mRecycler rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Disabled so a second pull cannot start while this request runs; both response
                // callbacks enable it again.
                mPtrFrame.setEnabled(false);
                // Back to page 1 so the success callback drops the old rows instead of appending
                // to them.
                mPageNo = 1;
                loadFromServer();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Binds each row. Every visibility and text is set on each branch because RecyclerView
        // reuses row views, and state left from a previous item would otherwise stay visible.
        mHotRecommendAdapter = new MultiQuickAdapter<HotRecommend.EBookInfo>(getApplicationContext(),R.layout.item_ebook_children_hot_recommend){
            @Override
            public void convert(BaseAdapterHelper helper, final HotRecommend.EBookInfo item) {
                // A null item leaves the reused row showing whatever it held before.
                if(item == null){
                    return;
                }
                ViewGroup.MarginLayoutParams params;
                //内容布局
                LinearLayoutCompat llContent = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_ll_content);
                params = (LinearLayoutCompat.LayoutParams) llContent.getLayoutParams();
                // Margins are reapplied on every bind: 0 dp top, 30 dp bottom and 20 dp on each
                // side, converted to pixels for the device density.
                params.topMargin = DensityUtil.dpToPx(context,0);
                params.bottomMargin = DensityUtil.dpToPx(context,30);
                params.leftMargin = DensityUtil.dpToPx(context,20);
                params.rightMargin = DensityUtil.dpToPx(context,20);
                llContent.setLayoutParams(params);

                //标题、作者、推荐理由
                helper.setText(R.id.item_ebook_children_hot_recommend_tv_title,item.title)
                .setText(R.id.item_ebook_children_hot_recommend_tv_author,item.author)
                .setText(R.id.item_ebook_children_hot_recommend_tv_recommend_reason,item.recommendReason);
                //图书详情
                helper.setOnClickListener(R.id.item_ebook_children_hot_recommend_ll_all_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the click with the module name, a fixed list-page label, the
                        // book id and the title, then opens the details route with the book id.
                        SensorDataWrapper.ebookHomePageBookClick(mModuleName,"列表页",item.tid,item.title);
                        ARouter.getInstance().build("/ebook/EBookDetailsActivity")
                                .withString("EBOOK_ID", item.tid)
                                .withString("PAGE_SOURCE","")
                                .navigation();
                    }
                });
                final AppCompatTextView tvTitle = helper.getTextView(R.id.item_ebook_children_hot_recommend_tv_title);
                final AppCompatTextView tvRecommendReason = helper.getTextView(R.id.item_ebook_children_hot_recommend_tv_recommend_reason);

                ViewTreeObserver viewTreeObserver = tvTitle.getViewTreeObserver();
                // The line count is only known after layout, so it is read just before the first
                // draw; the listener removes itself, so it runs once per bind.
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        tvTitle.getLineHeight();
                        tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);

                        int lineCount = tvTitle.getLineCount();

                        //标题多行时推荐理由只显示一行
                        if (lineCount > 1) {
                            tvTitle.setMaxLines(2);
                            tvRecommendReason.setMaxLines(1);
                        } else {
                            tvRecommendReason.setMaxLines(2);
                        }
                        return true;
                    }
                });

                //图书封面
                if(StringUtil.isNotEmpty(item.coverUrl)){
                    Picasso.get()
                            .load(item.coverUrl)
                            .error(R.drawable.bg_ebook_empty_img)
                            .placeholder(R.drawable.bg_ebook_empty_img)
                            .into(helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img));
                }else{
                    // Cancels any pending load, so an earlier item's cover cannot land in this
                    // reused view after the placeholder is set.
                    Picasso.get().cancelRequest(helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img));
                    helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_img)
                            .setImageResource(R.drawable.bg_ebook_empty_img);
                }
                //角标
                ImageView ivWaterMark = helper.getImageView(R.id.item_ebook_children_hot_recommend_iv_watermark);
                // The corner badge shows only when a watermark URL is present and is removed from
                // layout otherwise.
                if(StringUtil.isNotEmpty(item.watermark)){
                    Picasso.get()
                            .load(item.watermark)
                            .into(ivWaterMark);
                    ivWaterMark.setVisibility(View.VISIBLE);
                }else{
                    ivWaterMark.setVisibility(View.GONE);
                }

                RelativeLayout rlAllPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_rl_all_price);
                AppCompatTextView tvBought = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_bought);

                // Purchased books hide the whole price block and show the bought label instead;
                // unpurchased books with no price object show neither.
                if(item.purchased){
                    //已购买
                    rlAllPrice.setVisibility(View.GONE);
                    tvBought.setVisibility(View.VISIBLE);
                }else{
                    //未购买
                    tvBought.setVisibility(View.GONE);
                    //价格
                    if(item.price == null){
                        rlAllPrice.setVisibility(View.GONE);
                    }else{
                        rlAllPrice.setVisibility(View.VISIBLE);
                        //原价
                        RelativeLayout rlOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_rl_original_price);
                        TextView tvOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_original_price);
                        View viewOriginalPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_view_original_price);
                        //vip图标
                        ImageView ivVipIcon = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_iv_vip_icon);
                        //最终价格
                        TextView tvRealPriceOrDiscontPrice = helper.getConvertView().findViewById(R.id.item_ebook_children_hot_recommend_tv_real_price_or_discont_price);
                        HotRecommend.EBookInfo.PriceTarget priceTarget = item.price;
                        //设置价格
                        HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                        // For a VIP user, a VIP price wins whether or not a preferential price
                        // exists, and it is shown with the icon over the sales price. A
                        // preferential price alone is shown without the icon over the sales price,
                        // and with neither only the sales price appears.
                        if(HDUserManager.UserRoleEnum.IS_VIP == userRole){
                            //vip价格
                            if(StringUtil.isNotEmpty(priceTarget.preferentialPrice)){
                                if(StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)){
                                    //有vip价格和特惠价格
                                    rlOriginalPrice.setVisibility(View.VISIBLE);
                                    ivVipIcon.setVisibility(View.VISIBLE);
                                    viewOriginalPrice.setVisibility(View.GONE);
                                    // Every price string goes through XORUtils.decrypt and gets
                                    // the ¥ sign and a space in front before display.
                                    tvRealPriceOrDiscontPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.vipPreferentialPrice));
                                    tvOriginalPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.salesPrice));
                                }else{
                                    //没有vip价格，但有特惠价格
                                    rlOriginalPrice.setVisibility(View.VISIBLE);
                                    ivVipIcon.setVisibility(View.GONE);
                                    viewOriginalPrice.setVisibility(View.VISIBLE);
                                    tvRealPriceOrDiscontPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.preferentialPrice));
                                    tvOriginalPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.salesPrice));

                                }
                            }else if(StringUtil.isNotEmpty(priceTarget.vipPreferentialPrice)){
                                //没有特惠价，但有vip价格
                                rlOriginalPrice.setVisibility(View.VISIBLE);
                                ivVipIcon.setVisibility(View.VISIBLE);
                                viewOriginalPrice.setVisibility(View.GONE);
                                tvRealPriceOrDiscontPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.vipPreferentialPrice));
                                tvOriginalPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.salesPrice));
                            }else{
                                //vip、特惠价格都没有
                                rlOriginalPrice.setVisibility(View.GONE);
                                ivVipIcon.setVisibility(View.GONE);
                                tvRealPriceOrDiscontPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.salesPrice));
                            }
                        }else{
                            //普通价格
                            ivVipIcon.setVisibility(View.GONE);
                            if(StringUtil.isNotEmpty(priceTarget.preferentialPrice)){
                                //特惠价格不为空
                                rlOriginalPrice.setVisibility(View.VISIBLE);
                                viewOriginalPrice.setVisibility(View.VISIBLE);
                                tvRealPriceOrDiscontPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.preferentialPrice));
                                tvOriginalPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.salesPrice));
                            }else{
                                //特惠价格为空，只显示原价
                                rlOriginalPrice.setVisibility(View.GONE);
                                tvRealPriceOrDiscontPrice.setText("\u00a5 " + XORUtils.decrypt(priceTarget.salesPrice));
                            }
                        }
                    }
                }
            }
        };
        // Moves to the next page and requests it only when the adapter reports that more data
        // exists; a failure moves mPageNo back by one.
        mHotRecommendAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            //上拉加载
            @Override
            public void loadingMore(boolean isHasMoreData) {
                if(isHasMoreData){
                    mPageNo++;
                    loadFromServer();
                }
            }
        });
        mRecycler.setAdapter(mHotRecommendAdapter);
    }

    private void initListener(){
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry goes through the pull frame's automatic refresh, which reaches
                // onRefreshBegin and so reloads from page 1.
                autoRefresh();
            }
        });
    }

    private void initTitleView(){
        mTvTitleView.setTitleText(mModuleName);
        mTvTitleView.showBackButton();
        mTvTitleView.showBottomLine(false);
    }

    /**
     * Launch helper: moduleName becomes the screen title and the module label sent with book
     * clicks.
     */
    public static void showActivity(AppCompatActivity activity,String moduleName) {
        Intent intent = new Intent(activity, HotRecommendListActivity.class);
        intent.putExtra(HotRecommendListActivity.MODULE_NAME,moduleName);
        activity.startActivity(intent);
    }

    public void autoRefresh() {
        // mPtrFrame is null before binding and after the view binding's unbind clears it, so both
        // this method and the delayed task check it.
        if(mPtrFrame == null){
            return;
        }

        // Runs 150 ms later from the frame's message queue, by which time the views may already
        // have been unbound.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPtrFrame != null){
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean isShowLoadingDialog) {
        // Lets the base activity handle the flag first, then asks the presenter for page mPageNo
        // with mPageSize rows.
        super.loadFromServer(isShowLoadingDialog);
        mHotRecommendListPresenter.onRequestHotRecommendPage(mPageNo,mPageSize,isShowLoadingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_recommend_list);
        // Binding must come before the init steps, because each of them uses the bound views.
        unbinder = ButterKnife.bind(this);
        getIntentData();
        initTitleView();
        initListener();
        initAdapter();
        // The presenter is created after the adapter but before the first request, since the
        // loadFromServer override dereferences it.
        getPresenter();
        // The first load asks for page 1 with the loading-dialog flag set; later refreshes and
        // load-mores go through the no-argument loadFromServer.
        loadFromServer(true);
    }

    /**
     * 翻页失败
     */
    @Override
    public void onResponseHotRecommendPageFailed(Throwable e) {
        // Toggles the failure view's see-more button. Rows already shown are kept, and a failed
        // page is asked for again on the next load-more.
        mLoadFailedView.setSeeMoreBtnVisible(true);
        // For example, a failure on page 3 sets mPageNo to 2, while a failure on page 1 leaves it
        // at 1.
        if (mPageNo > 1) {
            mPageNo--;
        }
        if (null != mPtrFrame) {
            // Ends the pull animation and re-enables pulling, as the success path does.
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }

    /**
     * 翻页成功
     */
    @Override
    public void onResponseHotRecommendPageSuccess(List<HotRecommend.EBookInfo> eBookInfoList) {
        if(eBookInfoList != null){
            mLoadFailedView.setVisibility(View.GONE);
            // Page 1 comes from the first load, a refresh or a retry, so the old rows are dropped
            // before the new ones are added.
            if(mPageNo == 1){
                //清空数据
                mHotRecommendAdapter.clear();
            }
            // With mPageSize 10, a full page of 10 keeps load-more on and 7 rows mark the end; an
            // empty list adds nothing and also marks the end.
            boolean isHasMoreData = eBookInfoList.size() >= mPageSize;
            mHotRecommendAdapter.addAll(eBookInfoList,isHasMoreData);

        }else{
            // A null list only switches off load-more and redraws; the existing rows and the
            // failure view are left as they are.
            mHotRecommendAdapter.setLoadingMore(false);
            mHotRecommendAdapter.notifyDataSetChanged();
        }

        if (null != mPtrFrame) {
            mPtrFrame.refreshComplete();
            mPtrFrame.setEnabled(true);
        }
    }
}

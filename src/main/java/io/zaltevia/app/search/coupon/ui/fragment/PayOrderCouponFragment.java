/*
 * Shows a dialog with two coupon tabs, usable and not usable, for paying an order. onCreateView
 * binds the views and builds the two-page adapter. It then either asks the presenter for the
 * coupons of the given goods type, id and price, or, when the static cache already holds them,
 * hands the cached model to the adapter after the pager's first layout. onResponseMyCoupon fills
 * both the cache and the pages. preLoadCoupon can fill the same cache without any fragment, and
 * clearData empties it. Pages are created through the coupon component's jump provider and receive
 * their lists through its method provider.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.R2;
import io.zaltevia.app.search.coupon.api.CouponApiService;
import io.zaltevia.app.search.coupon.contract.CouponPayOrderContract;
import io.zaltevia.app.search.coupon.presenter.CouponPayOrderPresenter;
import io.zaltevia.app.search.expose.jump.ICouponJumpProvider;
import io.zaltevia.app.search.expose.listener.listeners.ClickButtonListener;
import io.zaltevia.app.search.expose.listener.listeners.PreLoadCouponListener;
import io.zaltevia.app.search.expose.listener.listeners.SelectCouponListener;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.app.search.expose.model.OrderMyCouponModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单支付使用优惠券
 */
@Route(path = "/coupon/PayOrderCouponFragment")
public class PayOrderCouponFragment extends SkeletonBaseDialogFragment implements CouponPayOrderContract.CouponPayOrderView, ClickButtonListener {

    @BindView(R2.id.tabs)
    public PagerSlidingTabStrip tabs;

    @BindView(R2.id.viewPager)
    public ViewPager mViewPager;

    @BindView(R2.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    @BindView(R2.id.bg_white)
    public ConstraintLayout mBgWhite;

    @BindView(R2.id.root_layout)
    public ConstraintLayout mRootLayout;

    /**
     * This field and the next three are filled from the arguments Bundle under GOODSID, GOODSTYPE,
     * PRICE and SELECTEDCOUPON. The first three go into the coupon request, and the selected
     * coupon goes to the usable page.
     */
    @Autowired(name = "GOODSID")
    public String productId;

    @Autowired(name = "GOODSTYPE")
    public int productType;

    @Autowired(name = "PRICE")
    public String mPrice;

    @Autowired(name = "SELECTEDCOUPON")
    public CouponModel selectedModel;

    private Unbinder unbinder;

    private CouponPagerAdapter mAdapter;

    /**
     * Created only when the cache is empty, so it stays null when the view was filled from cached
     * data.
     */
    private CouponPayOrderPresenter mPresenter;

    // 缓存的优惠券数据
    private static OrderMyCouponModel mOrderMyCouponModel;
    // 选择优惠券监听
    private SelectCouponListener mListener;

    /**
     * Empties the static cache shared by every instance and by preLoadCoupon, so the next
     * onCreateView requests the coupons again.
     */
    public static void clearData() {
        mOrderMyCouponModel = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_ attributes are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_pay_order_coupon, null);
        // Views must be bound before initView uses them. initView must also create mAdapter before
        // initPresenter runs, because its cached path calls mAdapter.setData.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initPresenter();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initPresenter() {
        // 没有缓存数据时才请求
        if (mOrderMyCouponModel == null) {
            mPresenter = new CouponPayOrderPresenter(this, this);
            mPresenter.onRequestMyCoupon(productType, productId, mPrice);
        } else {
            // 等布局完成后再填充缓存数据
            mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 防止多次回调
                    mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 处理两个fragment
                    mAdapter.setData(mOrderMyCouponModel);
                }
            });

        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The child fragment manager ties the two page fragments to this dialog rather than to the
        // activity.
        mAdapter = new CouponPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // 绑定切换栏
        tabs.attachToViewPager(mViewPager);
        // 加载失败后重试
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                mLoadFailedView.setVisibility(View.GONE);
                // Repeats the same request that initPresenter made, with the same goods type, id
                // and price.
                mPresenter.onRequestMyCoupon(productType, productId, mPrice);
            }
        });

        // 拦截点击，防止事件穿透
        mBgWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 关闭事件
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only taps outside mBgWhite reach here, since mBgWhite's empty listener consumes
                // its own clicks.
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. Unbinding sets tabs to null, which makes
        // later setData calls return early.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResponseMyCoupon(OrderMyCouponModel resultEntity) {
        // The static cache is reused by later instances until clearData, whatever goods they are
        // opened for.
        PayOrderCouponFragment.mOrderMyCouponModel = resultEntity;
        mAdapter.setData(resultEntity);
    }

    @Override
    public void onFailMyCoupon(Throwable throwable) {
        // The reload click set up in initView hides this view and repeats the request.
        mLoadFailedView.setSeeMoreBtnVisible(throwable);
    }

    /**
     * Must be set before the usable page is created, because getItem passes mListener to it only
     * once.
     */
    public void setOnSelectCouponListener(SelectCouponListener listener) {
        this.mListener = listener;
    }

    /**
     * getItem hands this fragment to the usable page as its ClickButtonListener; the callback
     * closes the dialog.
     */
    @Override
    public void onClickButton() {
        dismiss();
    }

    /**
     * Viewpager适配器
     */
    public class CouponPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Usable coupon count shown in the first tab title; it is 0 until setData runs.
         */
        private int totalCount;

        /**
         * Kept so setData can push lists into the pages; instantiateItem overwrites them with the
         * fragments actually attached.
         */
        private Fragment payOrderCanUseCouponFragment;
        private Fragment payOrderCanNotCouponFragment;

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the usable page and any other position the unusable one. Each is built
            // only while its field is still null.
            if (position == 0) {
                if(payOrderCanUseCouponFragment == null){
                    ICouponJumpProvider couponJumpProvider = CouponCompManager.getCouponJumpProvider();
                    payOrderCanUseCouponFragment = couponJumpProvider.jumpPayOrderCanUseCouponFragment(mListener,PayOrderCouponFragment.this,selectedModel);
                }
                return payOrderCanUseCouponFragment;
            } else {
                if(payOrderCanNotCouponFragment == null){
                    payOrderCanNotCouponFragment =  CouponCompManager.getCouponJumpProvider().jumpPayOrderCanNotCouponFragment();
                }
                return payOrderCanNotCouponFragment;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Restored pages come back without getItem, so keep whatever page is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // This way setData reaches a restored fragment, not one built by getItem but never
            // attached.
            if (position == 0) {
                payOrderCanUseCouponFragment = fragment;
            } else {
                payOrderCanNotCouponFragment = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Matches the two branches of getItem and getPageTitle.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // For example, after setData with three usable coupons the first title reads 可用优惠券(3).
            return position == 0 ? "可用优惠券(" + totalCount + ")" : "不可用优惠券";
        }

        public void setData(OrderMyCouponModel entity) {
            // The page fields must already be set, which is why the cached path waits for the
            // pager's first global layout before calling this.
            if (tabs == null) {
                return;
            }
            // A null usable list resets the count to 0 and leaves the usable page untouched. The
            // tab strip is refreshed either way, so the title shows the new count.
            if (entity.getUsableList() != null) {
                // 设置到可用券fragment里
                CouponCompManager.getCouponMethodProvider().addDataToUseCouponMethod(payOrderCanUseCouponFragment,entity.getUsableList());
                totalCount = entity.getUsableList().size();
            } else {
                totalCount = 0;
            }
            tabs.notifyDataSetChanged();
            // The unusable page is only updated when its list is present; its title carries no
            // count.
            if (entity.getUnusableList() != null) {
                CouponCompManager.getCouponMethodProvider().addDataToCanNotCouponMethod(payOrderCanNotCouponFragment,entity.getUnusableList());
            }
        }
    }

    /**
     * 预加载数据
     */
    public static void preLoadCoupon(int productType, String productId, String price, PreLoadCouponListener listener) {
        // just(1) only starts the chain: the request runs on the io scheduler and the result is
        // delivered on the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<OrderMyCouponModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<OrderMyCouponModel>> apply(Integer integer) throws Exception {
                        return CouponApiService.getOrderMyCoupon(productType,productId,price);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<OrderMyCouponModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<OrderMyCouponModel> modelBaseJavaResponseModel) throws Exception {
                        // Only a response with data and a non-null listener fills the cache, so a
                        // preload without a listener caches nothing. Once filled, a dialog opened
                        // afterwards skips its request.
                        if (modelBaseJavaResponseModel != null && modelBaseJavaResponseModel.getData() != null && listener != null) {
                            mOrderMyCouponModel = modelBaseJavaResponseModel.getData();
                            // 传递数据
                            listener.onPreloadCoupon(modelBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 预加载错误不处理
                    }
                });
    }
}

/*
 * Shows one status tab of the user's coupons as a paged RecyclerView. initData resets paging and
 * either shows the load-failed view when offline or asks MyCouponPresenter for page 1. The
 * presenter answers through the MyCouponView callbacks, which replace or append rows, advance
 * mCurrentPage and switch the empty view and load-more footer. Pull-to-refresh, the retry view,
 * EventBus payment events and autoRefresh all lead back to initData, while the adapter's load-more
 * listener requests mCurrentPage. Each row is painted by displayItemData and its helpers from the
 * coupon's own status, and tapping an unused coupon asks the presenter for an address that
 * JumpManager then opens. Views must be bound in onCreateView before onViewCreated runs initView,
 * initPresenter and initData in that order.
 */
package io.zaltevia.app.search.coupon.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hpplay.common.utils.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.coupon.presenter.MyCouponPresenter;
import io.zaltevia.app.search.coupon.ui.activity.MyCouponActivity;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.event.EBookPaySuccessEvent;
import io.zaltevia.lib.basic.event.PayStatusEvent;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/coupon/MyCouponFragment")
public class MyCouponFragment extends SkeletonBaseFragment implements CouponContract.MyCouponView {

    /**
     * Same key that the ARouter injector reads into status, so callers must put the tab's status
     * under this name.
     */
    public static final String COUPON_STATUS = "couponStatus";

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    /**
     * Created in initView; every presenter callback uses it, so initView must run before the first
     * response arrives.
     */
    private MultiQuickAdapter<CouponModel> mAdapter;
    private MyCouponPresenter mPresenter;
    private int mPageSize = 20;
    /**
     * Next page to request, starting at 1; it is reset by initData and advanced only after a page
     * that returned items.
     */
    private int mCurrentPage = 1;
    /**
     * Total from the last PageModel, handed back to the presenter on every request.
     */
    private int totalCount;

    private Unbinder unbinder;

    /**
     * Tab filter sent to the server; the click handler reads 1, 2 and 3 as unused, used and
     * expired, and 0 is the default when nothing is injected.
     */
    @Autowired(name = COUPON_STATUS)
    public int status = 0;

    private void initPresenter() {
        // The host activity must be a BaseActivity or this cast throws ClassCastException.
        mPresenter = new MyCouponPresenter(this, (BaseActivity) getActivity());
        setSubscribePresenter(mPresenter);
    }

    private void initData() {
        initData(false);
    }

    /**
     * statisticsEvent is forwarded to the presenter; only the first load from onViewCreated passes
     * getUserVisibleHint(), every other reload passes false.
     */
    private void initData(boolean statisticsEvent) {
        // Resetting to page 1 makes the success callback replace the list instead of appending to
        // it.
        mCurrentPage = 1;
        totalCount = 0;
        //在用户无网络时，进入 "我的优惠券" tab，直接显示网络加载失败的检查网络提示
        if (!NetWorkUtils.isNetConnect(getActivityContext())) {
            mLoadFailedView.setVisibility(View.VISIBLE);
            // Also ends a pull-to-refresh started while offline, otherwise its header would stay
            // in the refreshing state.
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        } else {
            mLoadFailedView.setVisibility(View.GONE);
            loadFromServer(status, mCurrentPage, mPageSize, totalCount, statisticsEvent);
        }
    }

    /**
     * The status parameter shadows the field; callers pass the field's value.
     */
    private void loadFromServer(int status, int currentPageNumber, int pageSize, int totalCount, boolean statisticsEvent) {
        mPresenter.onRequestMyCoupon(status, currentPageNumber, pageSize, totalCount, statisticsEvent);
    }

    private void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // convert runs on every bind, so listeners are reattached to recycled views each time with
        // the current model.
        mAdapter = new MultiQuickAdapter<CouponModel>(getActivityContext(), R.layout.item_get_coupon_list) {
            @Override
            public void convert(BaseAdapterHelper helper, final CouponModel model) {
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == model) {
                            return;
                        }
                        //1、根据couponUserId请求使用优惠券的地址
                        //2、跳转到返回的地址
                        if (StringUtil.isNotEmpty(model.getCouponUserId())) {
                            //只有未使用的优惠券请求该接口
                            if (model.getStatus() != null && model.getStatus() == 1) {
                                // The address comes back asynchronously in
                                // onResponseCouponUseAddrSuccess or onResponseCouponUseAddrFailed;
                                // used and expired rows skip the request.
                                mPresenter.onRequestCouponUseAddress(model.getCouponUserId());
                            }
                        }
                        // Labels the click by the fragment's tab status, not the row's own status:
                        // tab 3 gives the expired label, and any value outside 1 to 3 gives an
                        // empty string.
                        int status = MyCouponFragment.this.status;
                        String couponStatusName = status == 1 ? "未使用" : (status == 2 ? "已使用" : (status == 3 ? "已过期" : ""));
                        SensorDataWrapper.myCouponClick(couponStatusName, model.getId(), model.getName());
                    }
                });
                helper.setOnClickListener(R.id.cl_user_desc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded flag lives on the model, so it survives view recycling;
                        // notifyItemChanged rebinds the row so setDescUI shows or hides the
                        // description and flips the arrow.
                        if (!model.displayCouponDescribe) {
                            model.displayCouponDescribe = true;
                            notifyItemChanged(helper.getAdapterPosition());
                        } else {
                            model.displayCouponDescribe = false;
                            notifyItemChanged(helper.getAdapterPosition());
                        }
                    }
                });
                displayItemData(helper, model);
            }
        };
        // Requests mCurrentPage, which the success callback has already advanced: after page 1
        // succeeds it is 2, so the next load-more asks for page 2.
        mAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isLoadMore) {
                if (isLoadMore) {
                    loadFromServer(status, mCurrentPage, mPageSize, totalCount,false);
                }
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                initData();
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecycler, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });
        // The footer's loading text starts out of view; the response callbacks switch it
        // afterwards.
        mAdapter.inVisibleLoadingText(false);
        mRecycler.setAdapter(mAdapter);
    }

    private void showEmptyView(boolean show) {
        // Skipped while the fragment is not visible, so a response arriving then leaves the empty
        // view as it was.
        if (!isVisible()) return;
        if (mEmptyView == null) return;
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows are recycled, so every view this method touches must be set in each branch or it keeps
     * the previous coupon's state.
     */
    private void displayItemData(BaseAdapterHelper helper, CouponModel model) {
        if (null == helper) return;
        if (null == model) return;
        helper.setText(R.id.tv_coupon_content, StringUtil.isNotEmpty(model.getName()) ? model.getName() : "");
        TextView coupon_content = helper.getTextView(R.id.tv_coupon_content);
        coupon_content.getPaint().setFakeBoldText(true);

        // Cleared first so a row with missing dates or an unknown termType shows no time rather
        // than a recycled one.
        helper.setText(R.id.tv_coupon_time, "");
        if (model.getTermBegin() != null && model.getTermEnd() != null) {
            String termBegin = CalendarUtils.getFormatTime(model.getTermBegin(), "yyyy/MM/dd  HH:mm");
            String termEnd = CalendarUtils.getFormatTime(model.getTermEnd(), "yyyy/MM/dd  HH:mm");
            //termType 期限类型：1、3 显示起止时间，2 只显示结束时间
            if (model.getTermType() != null && (model.getTermType() == 1 || model.getTermType() == 3)) {
                helper.setText(R.id.tv_coupon_time, String.format(getString(R.string.begintime_to_endtime), termBegin, termEnd));
            } else if (model.getTermType() != null && model.getTermType() == 2) {
                // For termType 2 only the formatted end time is placed into the coupon_begintime
                // string.
                helper.setText(R.id.tv_coupon_time, String.format(getString(R.string.coupon_begintime), termEnd));
            }
        }
        // Status 1 gets the normal backgrounds and the text button; 2 and 3 get the unavailable
        // backgrounds and a used or expired stamp; any other value or null hides both the stamp
        // and the button.
        Integer couponStatus = model.getStatus();
        if (couponStatus != null) {
            if (couponStatus == 1) {
                //未使用
                helper.setBackgroundRes(R.id.cl_coupon_type, R.mipmap.ic_item_head_coupon_list);
                helper.setBackgroundRes(R.id.cl_coupon_content, R.mipmap.ic_item_body_coupon_list);
                helper.setVisible(R.id.iv_get_coupon, false);
                helper.setVisible(R.id.tv_get_coupon, true);
            } else if (couponStatus == 2) {
                //已使用
                helper.setBackgroundRes(R.id.cl_coupon_type, R.mipmap.ic_item_head_unavailable_coupon_list);
                helper.setBackgroundRes(R.id.cl_coupon_content, R.mipmap.ic_item_body_unavailable_coupon_list);
                helper.setImageResource(R.id.iv_get_coupon, R.mipmap.ic_coupon_used);
                helper.setVisible(R.id.iv_get_coupon, true);
                helper.setVisible(R.id.tv_get_coupon, false);
            } else if (couponStatus == 3) {
                //已过期
                helper.setBackgroundRes(R.id.cl_coupon_type, R.mipmap.ic_item_head_unavailable_coupon_list);
                helper.setBackgroundRes(R.id.cl_coupon_content, R.mipmap.ic_item_body_unavailable_coupon_list);
                helper.setImageResource(R.id.iv_get_coupon, R.mipmap.ic_coupon_expired);
                helper.setVisible(R.id.iv_get_coupon, true);
                helper.setVisible(R.id.tv_get_coupon, false);
            } else {
                helper.setVisible(R.id.iv_get_coupon, false);
                helper.setVisible(R.id.tv_get_coupon, false);
            }
        } else {
            helper.setVisible(R.id.iv_get_coupon, false);
            helper.setVisible(R.id.tv_get_coupon, false);
        }
        if (couponStatus != null && couponStatus == 1) {
            // Only unused coupons get the button label and a 52dp width; other statuses hide the
            // button.
            helper.setText(R.id.tv_get_coupon, getString(R.string.go_used));
            ViewGroup.LayoutParams layoutParams = helper.getTextView(R.id.tv_get_coupon).getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(getActivity(), 52.0F);
            helper.getTextView(R.id.tv_get_coupon).setLayoutParams(layoutParams);
        }
        //amountLimit Number 是否限制订单金额
        Integer amountLimit = model.getAmountLimit();
        // amountLimit 1 shows the no-threshold text, 2 formats amountValue into over_can_use, and
        // null or any other value clears the field.
        if (amountLimit != null && amountLimit == 1) {//无限制
            helper.setText(R.id.tv_coupon_usable_range, getString(R.string.no_threshold));
        } else if (amountLimit != null && amountLimit == 2) {
            helper.setText(R.id.tv_coupon_usable_range, String.format(getString(R.string.over_can_use), model.getAmountValue()));
        } else {
            helper.setText(R.id.tv_coupon_usable_range, "");
        }
        //设置优惠券信息
        setCouponType(getActivity(), helper, model);
        //设置用户说明UI
        setDescUI(helper, model);
        //设置文字颜色
        setTextStyle(helper, model);
    }

    /**
     * Builds the large value badge. When the amount is empty it clears tv_coupon_type and
     * returns.
     */
    private void setCouponType(Context context, BaseAdapterHelper helper, CouponModel model) {
        if (null == model) return;
        String showText = model.getAmount();
        if (StringUtil.isNullOrEmpty(showText)) {
            helper.setText(R.id.tv_coupon_type, "");
            return;
        }
        // Type 1 builds a discount badge and type 2 a cash badge, both at a 12sp unit size; any
        // other or null type shows the raw amount with no sizing.
        Integer type = model.getType();
        SpannableString content = null;
        if (type != null && type == 1) {
            //折扣
            content = getSizeSpanUsePxFromDiscount(context, CouponUtils.subZeroAndDot(showText), 12);
        } else if (type != null && type == 2) {
            //立减
            content = getSizeSpanUsePxFromCashIn(context, CouponUtils.subZeroAndDot(showText), 12);
        } else {
            content = new SpannableString(showText);
        }
        helper.setText(R.id.tv_coupon_type, content);
    }

    /**
     * Only status 1 gets the gold text colours and the normal description background; used,
     * expired, unknown and null statuses all get grey.
     */
    private void setTextStyle(BaseAdapterHelper helper, CouponModel model) {
        if (model == null) return;
        if (model.getStatus() != null && model.getStatus() == 1) {
            //未使用
            helper.setTextColor(R.id.tv_coupon_content, getContext().getResources().getColor(R.color.color_FFA8672A));
            helper.setTextColor(R.id.tv_coupon_time, getContext().getResources().getColor(R.color.color_FFA8672A));
            helper.setTextColor(R.id.tv_user_desc, getContext().getResources().getColor(R.color.color_FFA8672A));
            helper.setTextColor(R.id.tv_coupon_desc, getContext().getResources().getColor(R.color.color_4C4948));
            helper.setBackgroundRes(R.id.tv_coupon_desc, R.mipmap.ic_item_coupon_desc);
            helper.setTextColor(R.id.tv_coupon_type, getContext().getResources().getColor(R.color.color_FFA8672A));
            helper.setTextColor(R.id.tv_coupon_usable_range, getContext().getResources().getColor(R.color.color_FFA8672A));
        } else {
            helper.setTextColor(R.id.tv_coupon_content, getContext().getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_coupon_time, getContext().getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_user_desc, getContext().getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_coupon_desc, getContext().getResources().getColor(R.color.color_999999));
            helper.setBackgroundRes(R.id.tv_coupon_desc, R.mipmap.ic_item_body_coupon_list_enable);
            helper.setTextColor(R.id.tv_coupon_type, getContext().getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_coupon_usable_range, getContext().getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * An empty description hides the toggle header, arrow and body; otherwise the header and arrow
     * show, and the body shows only while displayCouponDescribe is true.
     */
    private void setDescUI(BaseAdapterHelper helper, CouponModel model) {
        if (model == null) return;
        if (StringUtil.isNullOrEmpty(model.getDesc())) {//设置说明描述内容
            helper.setVisible(R.id.tv_coupon_desc, false);
            helper.setVisible(R.id.tv_user_desc, false);
            helper.setVisible(R.id.iv_coupon_desc, false);
        } else {
            helper.setVisible(R.id.tv_user_desc, true);
            helper.setVisible(R.id.iv_coupon_desc, true);
            helper.setVisible(R.id.tv_coupon_desc, model.displayCouponDescribe);
            if (model.displayCouponDescribe) {
                // Text is set only when expanded, so a collapsed row's hidden body may keep older
                // text until it is expanded.
                helper.setText(R.id.tv_coupon_desc, StringUtil.isNotEmpty(model.getDesc()) ? model.getDesc() : "");
            }
            if (!model.displayCouponDescribe) {//下箭头
                // The arrow picks up or down from the expanded flag and the normal or grey variant
                // from status 1.
                if (model.getStatus() != null && model.getStatus() == 1) {
                    helper.setImageResource(R.id.iv_coupon_desc, R.mipmap.ic_coupon_desc_arrow_down);
                } else {
                    helper.setImageResource(R.id.iv_coupon_desc, R.mipmap.ic_coupon_desc_arrow_down_enable);
                }
            } else {//上箭头
                if (model.getStatus() != null && model.getStatus() == 1) {
                    helper.setImageResource(R.id.iv_coupon_desc, R.mipmap.ic_coupon_desc_arrow_up);
                } else {
                    helper.setImageResource(R.id.iv_coupon_desc, R.mipmap.ic_coupon_desc_arrow_up_enable);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupons, null);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the pair must stay matched.
        EventBus.getDefault().register(this);
        // Fills the @BindView fields through MyCouponFragment_ViewBinding; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mCurrentPage = 1;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates mAdapter and the listeners, initPresenter must precede initData because
        // loadFromServer calls mPresenter.
        initView();
        initPresenter();
        initData(getUserVisibleHint());
    }

    @Override
    public void onResponseMyCouponSuccess(List<CouponModel> couponModels, PageModel pageModel) {
        // Drops responses that arrive after the host activity is gone or finishing.
        if (null == getActivity() || getActivity().isFinishing()) return;
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // An empty page 1 clears the list and shows the empty view; an empty later page only stops
        // load-more and keeps the rows.
        if (couponModels == null || couponModels.isEmpty()) {
            if (mCurrentPage == 1) {
                totalCount = 0;
                mAdapter.replaceAll(new ArrayList<CouponModel>(), false);
                showEmptyView(true);
                mAdapter.inVisibleLoadingText(false);
            } else {
                mAdapter.inVisibleLoadingText(true);
            }
            mAdapter.setLoadingMoreWithNotify(false);
        } else {
            mAdapter.inVisibleLoadingText(true);
            if (mCurrentPage != 1) {
                // The second argument is true only for a full page: 20 items gives true, 13 gives
                // false, so a short page ends load-more.
                mAdapter.addAll(couponModels, couponModels.size() == mPageSize ? true : false);
            } else {
                mAdapter.replaceAll(couponModels, couponModels.size() == mPageSize ? true : false);
            }
            showEmptyView(false);
            // Advanced only here, after items arrived, so the next load-more asks for the
            // following page.
            mCurrentPage++;

            totalCount = pageModel.getTotalCount();
        }

        //未使用 tab 更新标题中的数量
        if (status == 1) {//未使用
            updateUnUsedTabTitle(pageModel);
        }
    }

    @Override
    public void onResponseMyCouponFailed(Throwable e) {
        if (null == getActivity() || getActivity().isFinishing()) return;
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        e.printStackTrace();
        // mCurrentPage is not changed on failure, so the next load-more or retry asks for the same
        // page again.
        if (mCurrentPage == 1) {
            showEmptyView(true);
            mAdapter.inVisibleLoadingText(false);
        } else {
            mAdapter.setLoadingMoreWithNotify(false);
            mAdapter.inVisibleLoadingText(true);
        }
    }

    @Override
    public void onResponseCouponUseAddrSuccess(String url) {

        // A null or empty address is ignored and no navigation happens.
        if (StringUtil.isNullOrEmpty(url)) return;

        //跳转到页面
        JumpManager.getInstance().jump((AppCompatActivity) getActivity(), url);
    }

    @Override
    public void onResponseCouponUseAddrFailed(Throwable e) {
        // Shows the error's message as a short toast.
        if (null == e) return;
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding sets the bound view fields to null, which is why later callbacks check
        // mPtrFrame, mEmptyView and mLoadFailedView for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 自动下拉刷新
     */
    public void autoRefresh() {
        if (mPtrFrame == null) return;
        // Runs after 150 ms; the null checks inside matter because the view may be destroyed and
        // unbound before it fires.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mLoadFailedView) {
                    mLoadFailedView.setVisibility(View.GONE);
                }
                if (null != mPtrFrame) {
                    // Starts the pull-to-refresh animation, whose onRefreshBegin calls initData to
                    // reload page 1.
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * Prefixes the yen sign at unitTextSizeSp and sizes the digits by total length: "50" gives
     * "¥50", length 3, so 34sp; "1000" gives "¥1000", length 5, so 24sp. Only the digits are bold.
     */
    public SpannableString getSizeSpanUsePxFromCashIn(Context context, String price, int unitTextSizeSp) {
        SpannableString sp1 = new SpannableString("¥" + price);

        //货币符号字号
        sp1.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, unitTextSizeSp)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sp1.length() < 5) {
            sp1.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 34.0F)), 1, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp1.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 24.0F)), 1, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sp1.setSpan(new StyleSpan(Typeface.BOLD), 1, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp1;
    }

    /**
     * Appends the discount character at unitTextSizeSp and sizes the number by total length: "8.5"
     * gives length 4, so 34sp; "8.55" gives length 5, so 24sp. Only the number is bold.
     */
    public SpannableString getSizeSpanUsePxFromDiscount(Context context, String price, int unitTextSizeSp) {
        SpannableString sp1 = new SpannableString(price + "折");
        //单位字号
        sp1.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, unitTextSizeSp)), sp1.length() - 1, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sp1.length() < 5) {
            sp1.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 34.0F)), 0, sp1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp1.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(context, 24.0F)), 0, sp1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sp1.setSpan(new StyleSpan(Typeface.BOLD), 0, sp1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccess(PayStatusEvent event) {
        // Only a successful payment reloads; null events and failed payments are ignored.
        if (event == null) return;
        if (!event.isPaySuccess()) return;
        //支付成功以后刷新优惠券列表
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySuccess(EBookPaySuccessEvent event) {
        // Any e-book payment success reloads page 1 with no further check.
        initData();
    }

    private void updateUnUsedTabTitle(PageModel pageModel) {
        // With no PageModel the title drops to 0 only while mCurrentPage is still 1, that is,
        // before any page has loaded items.
        if (pageModel != null) {
            updateTitle(pageModel.getTotalCount());
        } else {
            if (mCurrentPage == 1) {
                updateTitle(0);
            }
        }
    }

    private void updateTitle(int number) {
        // Assumes the host is a MyCouponActivity; any other host makes this cast throw
        // ClassCastException.
        MyCouponActivity activity = (MyCouponActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.updateTitle(number);
        }
    }
}

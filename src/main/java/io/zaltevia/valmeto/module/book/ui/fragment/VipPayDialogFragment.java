/*
 * Shows a dimmed dialog with a user card, an optional banner, a payment panel and grouped rights
 * in one vertical RecyclerView, and starts a one-year VIP purchase from its bottom button. On view
 * creation it registers for events, reads the entry source, builds the adapter, creates the
 * presenter and asks it whether union pay is enabled. That answer triggers the detail request.
 * parseData flattens the response into two index-aligned lists, mViewTypes and mOverviewList,
 * which the adapter reads by position. Binding the pay-panel row sets mPayPanelView, which the
 * open button needs. An OpenVipEvent closes this dialog and opens the success dialog.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.view.ShapeBuilder;
import io.zaltevia.baselibrary.view.picasso.CircleTransform;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentVipPayDialogBinding;
import io.zaltevia.valmeto.helper.FDUserStatusHelper;
import io.zaltevia.valmeto.module.book.contract.VipPayDialogContract;
import io.zaltevia.valmeto.module.book.presenter.VipPayDialogPresenter;
import io.zaltevia.valmeto.module.book.user.FDVipStatusModel;
import io.zaltevia.valmeto.module.pay.model.PayModeModel;
import io.zaltevia.valmeto.module.pay.model.VipPayDialogDetailModel;
import io.zaltevia.valmeto.module.pay.model.VipRightDetailModel;
import io.zaltevia.valmeto.module.pay.model.VipRightGroupModel;
import io.zaltevia.valmeto.module.pay.model.VipRightsGroupTitleModel;
import io.zaltevia.valmeto.module.pay.view.PayPanelView;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.pay.model.UnionPayActivityModel;
import io.zaltevia.lib.basic.pay.model.UnionPayOrderModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP开通浮层
 */

public class VipPayDialogFragment extends SkeletonBaseDialogFragment implements
        VipPayDialogContract.IView {
    /**
     * Argument key for the entry source; launch writes it and onCreateView reads it back into
     * mEnter.
     */
    private static final String ENTER = "enter";
    // 产品类型
    private static final int PRODUCT_TYPE = 1;
    // 购买年限
    private static final int YEAR_COUNT = 1;
    //365原价
    private static final int PRODUCT_365_PRICE = 365;

    /**
     * Row view types, index-aligned with mOverviewList: the payload at position i is bound with
     * the type at position i.
     */
    private List<Integer> mViewTypes = new ArrayList<>();
    /**
     * Row payloads whose runtime class depends on the paired type: a plain Object for user info
     * and footer, a String for the banner URL and rights header, a List of PayModeModel for the
     * pay panel, and a VipRightsGroupTitleModel or a List of VipRightDetailModel for each group.
     */
    private List<Object> mOverviewList = new ArrayList<>();
    private QuickAdapter<Object> mAdapter;
    /**
     * Assigned only when the pay-panel row is bound, so it stays null when the detail has no pay
     * types.
     */
    private PayPanelView mPayPanelView;

    private UnionPayActivityModel mUnionPayActivityModel;
    private VipPayDialogPresenter mPresenter;

    private FragmentVipPayDialogBinding mBinding;
    /**
     * Entry source passed to every analytics call and to the screens opened from here; null if the
     * dialog has no arguments.
     */
    private String mEnter;

    /**
     * Adapter view-type codes; they only need to be distinct, because row order comes from
     * parseData, not from these values.
     */
    public static class ViewType {
        public static final int USER_INFO = 0;
        public static final int BANNER = 1;
        public static final int PAY_PANEL = 2;
        public static final int RIGHTS_HEADER = 3;
        public static final int RIGHTS_GROUP_TITLE = 4;
        public static final int RIGHTS_GROUP_LIST = 5;
        public static final int RIGHTS_FOOTER = 6;
    }

    private void onPayClick(View view) {
        // Clicks that come before the pay-panel row is bound, or when the detail has no pay types,
        // are ignored.
        if (mPayPanelView == null) return;

        SensorDataWrapper.appPopWindowClick(mEnter, "VIP付费弹框", "开通会员");
        // Requests YEAR_COUNT (1) year of PRODUCT_TYPE 1 at the 365 list price through the panel,
        // which applies its own selected pay mode.
        mPayPanelView.onClickPay(YEAR_COUNT, PRODUCT_TYPE, VipPayDialogFragment.PRODUCT_365_PRICE, true);
    }

    private void onRightsDetailClick(View view) {
        SensorDataWrapper.appPopWindowClick(mEnter, "VIP付费弹框", "查看权益详情");

        // The cast requires the host to be an AppCompatActivity; every optional argument is passed
        // as null or 0.
        VipPagerHelper.launchWebPayment((AppCompatActivity) getActivity(), null, null, null, 0);
    }

    private void onMeetRecordClick(View view) {
        SensorDataWrapper.appPopWindowClick(mEnter, "VIP付费弹框", "会期记录");

        ARouter.getInstance().build("/app/MeetDateChangeRecordActivity").navigation();
    }

    /**
     * Called from the pay panel listener; the value it receives as payTimes is forwarded under the
     * productType key, together with the entry source and the pop-up flag.
     */
    private void handleUnionPay(@NonNull UnionPayOrderModel model, int payType) {
        ARouter.getInstance().build("/app/UnionPayTransitionActivity")
                .withSerializable("UnionPayOrderModel", model)
                .withInt("productType", payType)
                .withString("enter", mEnter)
                .withBoolean("payByPop", true) //判断是否是浮层支付
                .navigation();
    }

    /********************************点击事件***************************************************/

    private void initClickListener() {
        // Only the open button is wired here; the row click handlers are attached when each row is
        // bound.
        mBinding.llOpenVip.setOnClickListener(this::onPayClick);
    }

    /******************************初始化和数据加载*********************************************/
    private void initPresenter() {
        // The presenter needs the host as an AppCompatActivity and is handed to the base class
        // through setSubscribePresenter.
        mPresenter = new VipPayDialogPresenter(this, (AppCompatActivity) getActivity());
        setSubscribePresenter(mPresenter);
    }

    /**
     * The entry source travels in the fragment arguments, and the dialog is shown under a fixed
     * tag.
     */
    public static void launch(AppCompatActivity activity, String enter) {
        VipPayDialogFragment fragment = new VipPayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ENTER, enter);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "VipPayDialogFragment");
    }

    private void loadFromServer() {
        // Only the union-pay check starts here; onUnionPayEnable then issues the detail request,
        // so the two requests always run in that order.
        mPresenter.getUnionPayEnable();
    }

    /**
     * Appends rows in a fixed order: user info, banner, pay panel, rights header, a title and list
     * pair per non-empty group, then footer. Example: a banner, two pay types, empty header text,
     * group A with 3 rights and group B with none give types 0,1,2,4,5,6. getPayTypeInfo,
     * getRightGroup and each getRightList must be non-null because isEmpty is called on them.
     */
    private void parseData(VipPayDialogDetailModel model) {
        //user info
        mViewTypes.add(ViewType.USER_INFO);
        // Non-null placeholder: convert skips null payloads, and setUserInfo reads its data from
        // the user service instead.
        mOverviewList.add(new Object());

        //banner
        if (StringUtil.isNotEmpty(model.getBannerImg())) {
            mViewTypes.add(ViewType.BANNER);
            mOverviewList.add(model.getBannerImg());
        }

        //pay panel
        if (!model.getPayTypeInfo().isEmpty()) {
            mViewTypes.add(ViewType.PAY_PANEL);
            mOverviewList.add(model.getPayTypeInfo());
        }

        //right header
        if (StringUtil.isNotEmpty(model.getRightTopTxt())) {
            mViewTypes.add(ViewType.RIGHTS_HEADER);
            mOverviewList.add(model.getRightTopTxt());
        }

        //right group list
        if (!model.getRightGroup().isEmpty()) {
            for (VipRightGroupModel group : model.getRightGroup()) {
                // A group without rights adds neither a title row nor a list row.
                if (group.getRightList().isEmpty()) continue;

                //group title
                mViewTypes.add(ViewType.RIGHTS_GROUP_TITLE);
                // The group's name and text are copied into a title model, so the title row and
                // the list row get separate payloads.
                VipRightsGroupTitleModel group_title = new VipRightsGroupTitleModel();
                group_title.setName(group.getTypeName());
                group_title.setHint(group.getTypeText());
                mOverviewList.add(group_title);

                //group list
                mViewTypes.add(ViewType.RIGHTS_GROUP_LIST);
                mOverviewList.add(group.getRightList());
            }
        }

        //footer
        mViewTypes.add(ViewType.RIGHTS_FOOTER);
        mOverviewList.add(new Object());
    }


    /**
     * Loads the image as a bitmap and sizes the view to the screen width while keeping the aspect
     * ratio. Example: a 750x300 image on a 1080-pixel-wide screen gives a ratio of 1.44 and a
     * 1080x432 view.
     */
    private void setBanner(BaseAdapterHelper helper, String imageUrl) {
        Glide.with(getActivity()).asBitmap()
                .load(imageUrl).centerInside()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The load finishes asynchronously, so the row is left untouched once the
                        // dialog has closed or was never shown.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        AppCompatImageView imageView = helper.getImageView(R.id.iv_img);
                        imageView.setImageBitmap(resource);
                        float ratio = (float) SystemUtil.getScreenWidth(getActivity()) / resource.getWidth();
                        int width = (int) (resource.getWidth() * ratio);
                        int height = (int) (resource.getHeight() * ratio);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        imageView.setLayoutParams(layoutParams);
                    }
                });
    }

    private void setPayPanel(BaseAdapterHelper helper, List<PayModeModel> payTypeInfo) {
        // Each bind points mPayPanelView at this row's view, and the open button then pays through
        // that same panel.
        mPayPanelView = helper.getView(R.id.pay_panel_view);
        mPayPanelView.bindLifeCycle(getActivity());
        // Sorts in place by PayModeModel's natural order, which sets the channel order and also
        // reorders the payload list held in mOverviewList.
        Collections.sort(payTypeInfo);
        List<Integer> payChannels = new ArrayList<>();
        int payTypeSelected = 0;
        for (PayModeModel model : payTypeInfo) {
            payChannels.add(model.getPayModeType()); //初始化支付渠道
            // When several modes are flagged as default, the last one in sorted order wins; when
            // none is flagged, 0 is passed as the selection.
            if (model.isSelectDefault()) payTypeSelected = model.getPayModeType();//设置默认的选中
        }
        mPayPanelView.setCustomPayMode(payChannels, payTypeSelected);
        mPayPanelView.setOnPayPanelListener(new PayPanelView.OnPayPanelListener() {
            @Override
            public void onClickPayMode(int payModeType) {
                // Pay mode codes other than 1, 2 and 3 are reported with an empty label.
                String payModeTypeStr = "";
                switch (payModeType) {
                    case 1:
                        payModeTypeStr = "微信支付";
                        break;
                    case 2:
                        payModeTypeStr = "支付宝支付";
                        break;
                    case 3:
                        payModeTypeStr = "智慧币支付";
                        break;
                }
                SensorDataWrapper.appPopWindowClick(mEnter, "VIP付费弹框", payModeTypeStr);

            }

            @Override
            public void onRequestUnionPay(UnionPayOrderModel model, int payTimes) {
                handleUnionPay(model, payTimes);
            }
        });
    }

    private void setRightsFooter(BaseAdapterHelper helper) {
        helper.setOnClickListener(R.id.root, this::onRightsDetailClick);
    }

    private void setRightsGroupList(BaseAdapterHelper helper, List<VipRightDetailModel> rightsList) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // The nested list scrolls horizontally inside a vertical row and shows no overscroll glow.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is built on every bind, so a recycled row shows only the rights of the
        // group it is bound to.
        BaseQuickAdapter<VipRightDetailModel, BaseAdapterHelper> adapter = new QuickAdapter<VipRightDetailModel>(getActivity(), R.layout.item_vip_pay_dialog_rights_group_detail) {
            @Override
            public void convert(BaseAdapterHelper helper, VipRightDetailModel model) {
                // Null entries in the rights list leave their cell unfilled.
                if (model == null) return;

                helper.setText(R.id.tv_vip_rights_title, model.getName())
                        .setText(R.id.tv_vip_rights_hint, model.getIntroduct());
                FdImageLoader.with(getActivity())
                        .loadModel(model.getIcon())
                        .isCenterCrop(true)
                        .placeholder(R.color.color_F5F6F7)
                        .errorPic(R.color.color_F5F6F7)
                        .into((ImageView) helper.getView(R.id.iv_vip_rights));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.replaceAll(rightsList);
    }

    private void setRightsGroupTitle(BaseAdapterHelper helper, VipRightsGroupTitleModel title) {
        ShapeBuilder.builder()
                .type(1)
                .solid(getResources().getColor(R.color.color_77594F))
                .into(helper.getView(R.id.view_dot));
        // A full-width bar is appended to the group name to separate it from the intro text.
        helper.setText(R.id.tv_title, title.getName() + "｜")
                .setText(R.id.tv_intro, title.getHint());
    }

    private void setRightsHeader(BaseAdapterHelper helper, String title) {
        helper.setText(R.id.tv_title, title);
    }

    private void setUserInfo(BaseAdapterHelper helper) {
        // Assumes a current user exists; the user bean is used without a null check.
        UserBean userBean = UserService.getInstance().getUserBean();
        PicassoHandler.getInstance()
                .load(getActivity(), userBean.getAvatarUrl(), R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .transform(new CircleTransform())
                .into(helper.<ImageView>getImageView(R.id.iv_user_avatar));

        FDVipStatusModel vipStatusModel = FDUserStatusHelper.getVipStatusModel(getActivity());
        // The VIP badge is visible only when the user service reports VIP.
        helper.setText(R.id.tv_user_name, userBean.getUsername())
                .setText(R.id.tv_vip_status, vipStatusModel.getVipTimeText())
                .setVisible(R.id.iv_vip_hint, UserService.getInstance().isVip());

        // Tapping the VIP status text opens the date-change record page.
        helper.setOnClickListener(R.id.tv_vip_status, this::onMeetRecordClick);
    }

    /********************************初始化视图控制器***************************************/

    public void initView() {
        // Gives the open button a solid background with 30 dp rounded corners.
        ShapeBuilder
                .builder()
                .type(0)
                .solid(getResources().getColor(R.color.color_D3751F))
                .radius(DensityUtil.dpToPx(getActivity(), 30))
                .into(mBinding.llOpenVip);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mBinding.recyclerView.setLayoutManager(layoutManager);

        MultiItemTypeSupport<Object> multiItemTypeSupport = new MultiItemTypeSupport<Object>() {
            @Override
            public int getItemViewType(int position, Object o) {
                // Positions past the end of mViewTypes return -1; getLayoutId and convert both
                // fall back to the user-info row for it.
                if (position < mViewTypes.size()) {
                    return mViewTypes.get(position);
                } else {
                    return -1;
                }
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case ViewType.BANNER:
                        return R.layout.layout_imageview;
                    case ViewType.USER_INFO:
                        return R.layout.item_vip_pay_dialog_user_info;
                    case ViewType.PAY_PANEL:
                        return R.layout.item_vip_pay_dialog_pay_panel;
                    case ViewType.RIGHTS_HEADER:
                        return R.layout.item_vip_pay_dialog_rights_header;
                    case ViewType.RIGHTS_FOOTER:
                        return R.layout.item_vip_pay_dialog_rights_footer;
                    case ViewType.RIGHTS_GROUP_TITLE:
                        return R.layout.item_vip_pay_dialog_rights_group_title;
                    case ViewType.RIGHTS_GROUP_LIST:
                        return R.layout.item_vip_pay_dialog_rights_group_list;
                }

                // Unknown types, including -1, use the user-info layout.
                return R.layout.item_vip_pay_dialog_user_info;
            }
        };
        mAdapter = new QuickAdapter<Object>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(BaseAdapterHelper helper, Object model) {
                if (model == null) return;

                // Each branch casts the payload to the class parseData stored for that type, so
                // the two lists must stay index-aligned or the cast throws ClassCastException.
                int itemViewType = helper.getItemViewType();
                switch (itemViewType) {
                    case ViewType.BANNER:
                        setBanner(helper, (String) model);
                        break;
                    case ViewType.USER_INFO:
                    // The default branch also binds unknown types as user info, matching the
                    // layout fallback.
                    default:
                        setUserInfo(helper);
                        break;
                    case ViewType.PAY_PANEL:
                        setPayPanel(helper, (List<PayModeModel>) model);
                        break;
                    case ViewType.RIGHTS_HEADER:
                        setRightsHeader(helper, (String) model);
                        break;
                    case ViewType.RIGHTS_FOOTER:
                        setRightsFooter(helper);
                        break;
                    case ViewType.RIGHTS_GROUP_TITLE:
                        setRightsGroupTitle(helper, (VipRightsGroupTitleModel) model);
                        break;
                    case ViewType.RIGHTS_GROUP_LIST:
                        setRightsGroupList(helper, (List<VipRightDetailModel>) model);
                        break;
                }

            }
        };

        mBinding.recyclerView.setAdapter(mAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip_pay_dialog, container, false);
        // Registered before any request starts; onDestroy unregisters, and the pair is needed for
        // onOpenVipEventEvent to be delivered.
        EventBus.getDefault().register(this);
        if (getArguments() != null) mEnter = getArguments().getString(ENTER);
        // The adapter must exist before the detail response arrives, and the presenter before
        // loadFromServer uses it, which fixes this call order.
        initView();
        initPresenter();
        initClickListener();
        loadFromServer();
        SensorDataWrapper.appPopWindowShow(mEnter, "VIP付费弹框");
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration follows super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the panel's subscriptions before the view is destroyed; the panel is null if
        // the pay row was never bound.
        if (mPayPanelView != null) {
            mPayPanelView.unSubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.5f;
    }

    @Override
    public int onSetDialogHeight() {
        // Two thirds of the screen height; a 2400-pixel screen gives 1600.
        return SystemUtil.getScreenHeight(getActivity()) * 2 / 3;
    }

    @Override
    public void onErrorDetail(Throwable error) {
        // Shows the error's message as a short toast; the dialog itself stays open.
        ShowToast.Short(getActivity(), error.getMessage());
    }

    @Override
    public void onUnionPayEnable(boolean enable) {
        // The union-pay flag from the first request is passed into the detail request for
        // PRODUCT_TYPE.
        mPresenter.onRequestDetail(PRODUCT_TYPE, enable);
    }

    @Override
    public void onResponseDetail(VipPayDialogDetailModel model) {
        FDVipStatusModel vipStatusModel = FDUserStatusHelper.getVipStatusModel(getActivity());
        // The button label comes from the local VIP status and is set before the rows are built.
        mBinding.tvOpenVipHint.setText(vipStatusModel.getOpenVipBtnText());
        parseData(model);
        // Shows the rows that parseData appended in this call.
        mAdapter.replaceAll(mOverviewList);
    }

    /**
     * Delivered on the main thread, so dismissing and opening the next dialog here happen on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVipEventEvent(OpenVipEvent event) {
        // Dismissed first, and state loss is allowed, so this also works after the host has saved
        // its state.
        dismissAllowingStateLoss();
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // The success dialog gets the same entry source for its analytics.
        VipPaySuccessDialogFragment.launch(activity, mEnter);
        // Both flags are written to the "zaltevia_normal" store only after a successful open.
        SharePreferencesUtil.getInstance().putBoolean(activity, "zaltevia_normal", "SP_51", true);
        SharePreferencesUtil.getInstance().putBoolean(activity, "zaltevia_normal", "SP_53", true);
    }
}

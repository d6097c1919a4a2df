/*
 * Shows one gift's shipping details: product, source order, delivery address and courier tracking.
 * It also lets the user copy the tracking number or pick an address. onCreate binds views, builds
 * both presenters, wires listeners and loads the gift by id, and the info presenter answers
 * through onResponseGiftInfo, which fills the screen. A picked address returns through
 * onActivityResult, which asks the bind presenter to attach it, and a successful bind reloads the
 * details.
 */
package io.zaltevia.valmeto.club.gift;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GiftInfoModel;
import io.zaltevia.lib.basic.address.MyAddressActivity;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 礼物信息
 */
@Route(path = "/app/GiftInfoActivity")
public class GiftInfoActivity extends SkeletonBaseActivity implements
        GiftInfoContract.GiftInfoView,
        GiftInfoContract.GiftBindView{

    /**
     * Intent extra keys; they match the names the autowired injector reads.
     */
    public static final String GIFT_ID = "gift_id";

    public static final String GIFT_SOURCE = "gift_source";

    @BindView(R.id.title_view)
    public TitleView mTitleView;

    /**
     * Hidden together with the address section when the gift's status is 3.
     */
    @BindView(R.id.line_1)
    public View mLine1;

    /**
     * Visible only when the gift's status is 3.
     */
    @BindView(R.id.tv_order_disable)
    public TextView mTvOrderDisable;

    @BindView(R.id.tv_product_name)
    public AppCompatTextView mTvProductName;
    @BindView(R.id.tv_count)
    public AppCompatTextView mTvCount;
    @BindView(R.id.tv_source)

    public AppCompatTextView mTvSource;
    @BindView(R.id.tv_order_number)
    public AppCompatTextView mTvOrderNumber;

    @BindView(R.id.tv_location_user_name)
    public AppCompatTextView mTvLocationUserName;

    @BindView(R.id.tv_location_phone_num)
    public AppCompatTextView mTvLocationPhoneNum;

    @BindView(R.id.tv_location_real_address)

    public AppCompatTextView mTvLocationRealAddress;
    /**
     * Shown when the gift has an address, with mRlNoLoc hidden; when there is no address the two
     * swap.
     */
    @BindView(R.id.ll_has_loc)

    public LinearLayoutCompat mLlHasLoc;

    @BindView(R.id.tv_add_location)
    public AppCompatTextView mTvAddLocation;
    @BindView(R.id.rl_no_loc)
    public RelativeLayout mRlNoLoc;

    @BindView(R.id.tv_logistics_name)
    public AppCompatTextView mTvLogisticsName;

    @BindView(R.id.tv_logistics_number)
    public AppCompatTextView mTvLogisticsNumber;

    @BindView(R.id.tv_copy_clipboard)
    public AppCompatTextView mTvCopyClipboard;
    /**
     * Shown when a courier number exists; otherwise mRlNoLogistics takes its place.
     */
    @BindView(R.id.rl_logistics_info)
    public RelativeLayout mRlLogisticsInfo;
    @BindView(R.id.rl_no_logistics)
    public RelativeLayout mRlNoLogistics;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;
    /**
     * Hidden when the source order id is empty.
     */
    @BindView(R.id.order_number_container)
    public RelativeLayout mOrderNumberContainer;
    @BindView(R.id.ll_location)
    public LinearLayoutCompat mLlLocation;

    /**
     * id
     */
    @Autowired(name = GIFT_ID)
    public long mGiftId = -1;
    /**
     * Decides the label of the detail-view analytics event in onResponseGiftInfo.
     */
    @Autowired(name = GIFT_SOURCE)
    public String mGiftSource;
    private GiftInfoPresenter mPresenter;
    private GiftBindPresenter mBindPresenter;
    /**
     * Set on the first successful load, so the view event is sent once per activity instance and
     * not again on reloads after a bind.
     */
    private boolean mDataLoaded = false;

    /**
     * 绑定数据
     * @param giftId
     * @param addressId
     */
    private void bindData(long giftId, int addressId) {
        // The result arrives in onResponseBindAddress or onFailBindAddress.
        mBindPresenter.onRequestBindAddress(giftId, addressId);
    }

    private void initData(GiftInfoModel information) {
        // Status 3 shows the disabled notice and hides the address section and its divider; any
        // other status reverses that. For example, status 3 with an empty courier number shows the
        // notice, hides the address section and shows the no-logistics row.
        if(information.getStatus() == 3 ){
            //补充地址的那一段不见吧
            mTvOrderDisable.setVisibility(View.VISIBLE);
            mLlLocation.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
        }else{
            mTvOrderDisable.setVisibility(View.GONE);
            mLine1.setVisibility(View.VISIBLE);
            mLlLocation.setVisibility(View.VISIBLE);
        }

        //地址
        if(information.isHasAddress()){ //已填地址
            mLlHasLoc.setVisibility(View.VISIBLE);
            mRlNoLoc.setVisibility(View.GONE);
        }else{
            mLlHasLoc.setVisibility(View.GONE);
            mRlNoLoc.setVisibility(View.VISIBLE);
        }

        //物流
        if(StringUtil.isNotEmpty(information.getExpressNo())){ //已有物流单号
            mRlLogisticsInfo.setVisibility(View.VISIBLE);
            mRlNoLogistics.setVisibility(View.GONE);
        }else{
            mRlLogisticsInfo.setVisibility(View.GONE);
            mRlNoLogistics.setVisibility(View.VISIBLE);
        }

        // Texts are set in every case, so hidden panels still hold the latest values; the quantity
        // goes through makeSafe before display.
        mTvProductName.setText(information.getName());
        mTvCount.setText(StringUtil.makeSafe(information.getQuantity()));
        mTvSource.setText(information.getSourceName());
        mTvOrderNumber.setText(information.getSourceId());
        mTvLocationUserName.setText(information.getContactName());
        mTvLocationPhoneNum.setText(information.getContactPhone());
        mTvLocationRealAddress.setText(information.getDetailedAddress());

        // A full-width colon follows the courier brand, so brand "X" is shown as "X：".
        mTvLogisticsName.setText(information.getExpressBrand() + "：");
        mTvLogisticsNumber.setText(information.getExpressNo());
        mOrderNumberContainer.setVisibility(StringUtil.isNotEmpty(information.getSourceId()) ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        // throttleFirst keeps the first tap in each one-second window and drops the rest, so a
        // quick double tap copies only once.
        RxView.clicks(mTvCopyClipboard)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit Unit) throws Exception {
                        // Copies whatever the tracking-number view shows at tap time, then
                        // confirms with a toast.
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(mTvLogisticsNumber.getText().toString());
                        ShowToast.Short(getActivityContext(), "已复制到剪贴板");
                    }
                });
        RxView.clicks(mTvAddLocation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // The analytics event is logged before the address picker opens; the
                        // picker's choice comes back in onActivityResult.
                        SensorDataWrapper.appDeliveryDetailClick();
                        MyAddressActivity.launchForSelection(getActivityContext(), false, "发货单详情页", true);
                    }
                });
    }

    private void initPresenter() {
        // Each presenter gets this activity twice: as the view for its callbacks and as the host
        // whose loading dialog it shows.
        mPresenter = new GiftInfoPresenter(this, this);
        mBindPresenter = new GiftBindPresenter(this, this);
    }

    private void initTitle() {
        mTitleView.showBackButton();
        mTitleView.setTitleText("发货单详情页");
        // Retrying after a failure runs the same load as onCreate.
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                loadData();
            }
        });
    }

    private void loadData() {
        // The failure view is hidden before each request; onFailGiftInfo hands it the next error.
        mLoadFailedView.setVisibility(View.GONE);
        mPresenter.onRequestGiftInfo(mGiftId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a bind, whatever the request code, and the OK result is passed on
        // to this activity's caller. data must carry a UserAddressModel under
        // "SelectionModeResult".
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            UserAddressModel addressModel = (UserAddressModel) data.getSerializableExtra("SelectionModeResult");
            bindData(mGiftId, addressModel.getAddressId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before views are bound, and mPresenter must
        // exist before loadData uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_info);
        ButterKnife.bind(this);
        initTitle();
        initPresenter();
        initListener();
        loadData();
    }

    /**
     * 请求绑定地址失败
     * @param e
     */
    @Override
    public void onFailBindAddress(Throwable e) {
        //显示错误信息
        ShowToast.Short(getActivityContext(), e.getMessage());
    }

    /**
     * 请求礼物信息失败
     */
    @Override
    public void onFailGiftInfo(Throwable e) {
        // GiftInfoPresenter already toasts the message; here the error only goes to the failure
        // view.
        mLoadFailedView.setSeeMoreBtnVisible(e);
    }

    /**
     * 请求绑定地址成功
     */
    @Override
    public void onResponseBindAddress() {
        //将数据刷新一下
        loadData();
    }

    /**
     * 请求礼物信息成功
     */
    @Override
    public void onResponseGiftInfo(GiftInfoModel information) {
        if(!mDataLoaded) {
            mDataLoaded = true;
            String source = null;
            // Maps the launch source to an analytics label. An unknown or missing source leaves it
            // null, and no event is sent.
            if ("FROM_GIFT_LIST".equals(mGiftSource)) {
                source = "发货单列表";
            } else if ("FROM_NOTIFI_LIST".equals(mGiftSource)) {
                source = "站内信";
            }
            if (StringUtil.isNotEmpty(source)) {
                SensorDataWrapper.appDeliveryDetailView(source);
            }
        }
        // The screen is refreshed on every response, including reloads after an address bind.
        initData(information);
    }

}

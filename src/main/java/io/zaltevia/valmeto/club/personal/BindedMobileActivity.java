/*
 * Shows the user's bound mobile number in masked form, with a replace button. onCreate reads the
 * number from UserService and then asks BindedMobilePresenter whether it may be changed. The
 * answer sets mIsCanChangeMobile. That flag decides what a tap on replace does: open
 * CheckVerifyCodeActivity, or show a confirm dialog that leads to a call-customer-service dialog.
 * The activity stays registered on EventBus from onCreate to onDestroy. An UpdateMobileEventBus
 * event shows the new number and resets the flag.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.UpdateMobileEventBus;
import io.zaltevia.lib.basic.model.VerifyMobileModel;
import io.zaltevia.lib.basic.service.UserService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/BindedMobileActivity")
public class BindedMobileActivity extends SkeletonBaseActivity implements BindedMobileContract.BindedMobileView {

    @BindView(R.id.activity_binded_mobile_tv_replace)
    public AppCompatTextView tv_replace;
    @BindView(R.id.activity_binded_mobile_tv_mobile)
    public AppCompatTextView tv_mobile;
    @BindView(R.id.activity_binded_mobile_tv_title_view)
    public TitleView tv_title_view;
    private String mMoblie;
    /**
     * Fixed value 1, sent as the type argument of every verify request this screen makes.
     */
    private final int mType = 1;
    /**
     * Stays false until the verify response says true, and is set back to false by an
     * UpdateMobileEventBus event. While false, replace leads to the customer-service dialogs.
     */
    private boolean mIsCanChangeMobile = false;
    private BindedMobilePresenter mBindedMobilePresenter;

    /**
     * The request uses mMoblie, so this must run after initData has read the number; onCreate
     * keeps that order.
     */
    private void getPresenter() {
        mBindedMobilePresenter = new BindedMobilePresenter(this, this);
        final String areaCode = UserService.getInstance().getUserBean().getAreaCode();
        mBindedMobilePresenter.onRequestVerifyMobile(areaCode, mMoblie, mType);
    }


    private void initData() {
        //获取绑定的手机
        mMoblie = UserService.getInstance().getUserBean().getMoblie();
        // The text view always shows the number through NumberUtil.hideBetweenFourNumber, never
        // the raw value.
        tv_mobile.setText(NumberUtil.hideBetweenFourNumber(mMoblie));
    }

    private void initTitleView() {
        tv_title_view.setTitleText(getResources().getString(R.string.binded_mobile));
        tv_title_view.showBackButton();
    }


    private void setClickListenter() {
        tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag set, the verification screen opens with the current area code and
                // number and false as its second argument.
                if (mIsCanChangeMobile) {
                    //跳转到验证页面
                    CheckVerifyCodeActivity.showActivity(getActivityContext(),false,
                            UserService.getInstance().getUserBean().getAreaCode() ,
                            mMoblie);
                } else {
                    // The positive button leads on to showCallMobileDialog; the cancel button only
                    // closes the dialog.
                    DialogUtils.showConfirmDialog(
                            getActivityContext(),
                            getString(R.string.for_ensure_account_safe),
                            getString(R.string.account_safe_hint),
                            getResources().getString(R.string.contact_customer_service), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showCallMobileDialog();
                                }
                            }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }

            }
        });
    }

    /**
     * reloadUserBean refreshes userBean before tag1 is read. A tag1 of exactly "true" selects the
     * no_land_phone_number resource, and anything else, including null, selects
     * main_land_phone_number. "true".equals(...) is null-tolerant.
     */
    private void showCallMobileDialog() {
        final String mainLandPhone = getResources().getString(R.string.main_land_phone_number);
        reloadUserBean();
        final String mServicePhone;
        if (null != userBean && "true".equals(userBean.getTag1())) {
            mServicePhone = getResources().getString(R.string.no_land_phone_number);
        }else{
            mServicePhone = mainLandPhone;
        }
        DialogUtils.showPhoneDialog(getActivityContext(), mServicePhone, getResources().getString(R.string.custom_service_worktime), getResources().getString(R.string.call), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dialing starts only when no permission was denied and the chosen number is
                // non-empty. ACTION_DIAL with a tel: URI opens the dialer with the number filled
                // in. If any permission was denied, the denied ones are requested again with
                // request code 100.
                List<String> deniedPermission = PermissionUtils.requestCallPhonePermissions(getActivityContext());
                if (deniedPermission.size() == 0) {
                    if (TextUtils.isEmpty(mServicePhone)) {
                        return;
                    }
                    startActivity(new Intent(
                            Intent.ACTION_DIAL)
                            .setData(Uri.parse("tel:" + mServicePhone)));
                } else {
                    ActivityCompat.requestPermissions(getActivityContext(),
                            deniedPermission.toArray(new String[0]),
                            100);
                }
            }
        }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * setContentView must come before ButterKnife.bind, because the binding looks up views in the
     * content. initData must come before getPresenter so that mMoblie is set when the verify
     * request is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binded_mobile);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitleView();
        initData();
        setClickListenter();
        getPresenter();
    }

    /**
     * Unregisters the subscriber that onCreate registered with EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * A null result is ignored. A true result switches the button to the highlighted drawable,
     * while false leaves the background unchanged.
     */
    @Override
    public void onResultVerifyMobileSuccess(VerifyMobileModel result) {
        if (null == result) {
            return;
        }
        mIsCanChangeMobile = result.result;
        if (mIsCanChangeMobile) {
            tv_replace.setBackgroundResource(R.drawable.background_fdd000_round_15);
        }
    }

    /**
     * Delivered on the main thread, so it can update views directly. It shows the new number and
     * turns the button grey again. Because the flag is reset, further taps reach the
     * customer-service dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMobileEvent(UpdateMobileEventBus event) {
        tv_mobile.setText(NumberUtil.hideBetweenFourNumber(event.getMobile()));
        mIsCanChangeMobile = false;
        tv_replace.setBackgroundResource(R.drawable.background_eeeeee_ffffff_round_15);
    }
}

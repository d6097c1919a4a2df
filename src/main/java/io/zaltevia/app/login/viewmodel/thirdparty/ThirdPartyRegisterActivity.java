/*
 * A screen where a user signing in through a third-party account enters a phone number to get a
 * verification code. init injects dependencies first, then sets up the view, click streams and
 * listeners. The chosen region and the typed number are written into the presenter's phone info,
 * which later supplies the full number. A get-code tap asks the presenter for a code. The result
 * callback either runs the presenter's custom verify step or opens the verify-code screen with the
 * OAuth data from mVerifyCodeInfoEntity. When that screen returns OK with data, this screen hands
 * the data back as its own result and closes.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.zaltevia.app.login.LoginRouterPath.RequestCodes;
import io.zaltevia.app.login.R;
import io.zaltevia.app.login.base.BaseActivity;
import io.zaltevia.app.login.databinding.ActivityThirdPartyRegisterBinding;
import io.zaltevia.app.login.entity.VerifyCodeInfoEntity;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.lib.basic.model.RegionModel;
import io.zaltevia.lib.basic.util.RegionUtil;
import io.zaltevia.lib.basic.util.RxViewUtils;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * @describe 第三方登录
 */
@Route(path = "/login/ThirdPartyRegisterActivity")
public class ThirdPartyRegisterActivity extends BaseActivity<ThirdPartyPresenter, ActivityThirdPartyRegisterBinding> implements ThirdPartyContract.View {

    /**
     * Passed as the last argument when opening the verify-code screen, to mark this screen as the
     * caller.
     */
    public static final String FROM_THIRD_PARTY_REGISTER = "ThirdPartyRegister";

    /**
     * Set by the injector inside init; initClick needs it for the service-phone permission
     * request.
     */
    @Inject
    public RxPermissions mPermissions;
    /**
     * Filled from the extra of this name. Its OAuth provider, access token, openId and unionId are
     * forwarded to the verify-code screen.
     */
    @Autowired(name = "VerifyCodeInfoEntity")
    public VerifyCodeInfoEntity mVerifyCodeInfoEntity;
    /**
     * Used to open the region list, the agreement page and the verify-code screen.
     */
    @Autowired(name = "/login/ILoginJumpProvider")
    public ILoginJumpProvider mLoginJumpProvider;


    @SuppressLint("CheckResult")
    private void initClick() {
        RxViewUtils
                .click(this, mDataBinding.acIvBack)
                .subscribe(this::onBackClick);
        RxViewUtils
                .click(this, mDataBinding.acTvRegion)
                .subscribe(this::onRegionClick);
        RxViewUtils
                .click(this, mDataBinding.acIvClear)
                .subscribe(this::clearPhoneNumber);
        // Clicks pass through a request for the call and phone-state permissions, and the handler
        // receives whether they were granted.
        RxViewUtils
                .click(this, mDataBinding.acTvServicePhone)
                .compose(mPermissions.ensure(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE))
                .subscribe(this::dialServicePhone);
        RxViewUtils
                .click(this, mDataBinding.acTvService)
                .subscribe(this::onEulaClick);
    }


    private void initListener() {
        mDataBinding.spEvPhoneNumber.setListener(this::onPhoneNumberChanged);
        mDataBinding.btnGetCode.setOnClickListener(this::onGetCodeClick);
    }

    private void initView() {
        mDataBinding.btnGetCode.setHintShow(getString(R.string.title_get_verify_code));
        String serviceString = getResources().getString(R.string.register_service);
        SpannableString serviceText = new SpannableString(serviceString);
        // Underlines the text from the first occurrence of the given phrase through to the end of
        // the string.
        serviceText.setSpan(new UnderlineSpan(),
                serviceString.indexOf("用户服务协议和隐私政策"), serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mDataBinding.acTvService.setText(serviceText);
        // Starts from the stored default region, so the area code and service phone are shown
        // before the user picks anything.
        RegionModel model = RegionUtil.getDefaultSelectedRegion();
        updateRegion(model);

    }

    /**
     * The chosen region comes back through onActivityResult, which rereads the stored default
     * region.
     */
    private void onRegionClick(Unit unit) throws Exception {
        mLoginJumpProvider.jumpRegionListActivity(this);
    }

    private void onGetCodeClick() {
        try {
            // A blank or whitespace-only number shows the hint and sends no request. Otherwise the
            // presenter is called with three nulls, and its answer arrives through
            // onResultGetCodeSuccess or onResultRegisterError.
            if (TextUtils.isEmpty(mDataBinding.spEvPhoneNumber.getText().toString().trim())) {
                RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
                mDataBinding.acTvErrorHint.setText(R.string.hint_input_phone);
            } else {
                mPresenter.requestVerificationCode(null, null, null);
                SensorDataWrapper.appNumberPageClick("获取验证码");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the presenter's mPhone in step with the field on every change. For "" the button gets
     * the normal background and the clear icon hides; for "138" it gets the other background and
     * the icon shows. Any earlier error hint is always hidden and emptied.
     */
    private void onPhoneNumberChanged(String s) {
        try {
            mPresenter.getPhoneNumInfo().mPhone = s;
            boolean isEmpty = s.length() == 0;
            mDataBinding.btnGetCode.setBackGround(isEmpty ? R.drawable.selector_normal_radius_button : R.drawable.selector_radius_button);
            RxView.visibility(mDataBinding.acIvClear).accept(!isEmpty);
            RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
            mDataBinding.acTvErrorHint.setText(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(Unit unit) throws Exception {
        finish();
    }


    private void clearPhoneNumber(Unit unit) throws Exception {
        mDataBinding.spEvPhoneNumber.setText(null);
    }

    private void dialServicePhone(Boolean granted) throws Exception {
        // The click event is sent, and the dialer opened (it needs no permission), whether or not
        // permission was granted.
        CustomEventSender.ClickEvent("1", "u132");
        String servicePhone = mDataBinding.acTvServicePhone.getText().toString().trim();
        if (TextUtils.isEmpty(servicePhone)) return;
        // Hyphens are removed, so "021-12345678" becomes "tel:02112345678".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone.replace("-", "")));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void onEulaClick(Unit unit) throws Exception {
        mLoginJumpProvider.jumpEulaActivity();
        SensorDataWrapper.appNumberPageClick("隐私协议");
    }

    private void updateRegion(RegionModel model) {
        // A null model, or one without an area code, leaves the presenter state and all views
        // unchanged.
        if (model != null && !TextUtils.isEmpty(model.areaCode)) {
            mPresenter.getPhoneNumInfo().mDomesticRegion = model.isDomestic;
            // The area code is stored in the phone info and shown on the region label in one step.
            String regionCode = mPresenter.getPhoneNumInfo().areaCode = model.areaCode;
            mDataBinding.acTvRegion.setText(regionCode);
            // The domestic flag picks both the number separator style and which service phone is
            // shown.
            mDataBinding.spEvPhoneNumber.setPhoneSeparator(model.isDomestic);
            mDataBinding.acTvServicePhone.setText(model.isDomestic ? Html.fromHtml("<u>4001234567</u>") : Html.fromHtml("<u>021-12345678</u>"));
        }
    }

    @Override
    public void init() {
        // Must come first: initView reaches mPresenter through updateRegion, and initClick uses
        // mPermissions, both of which are set here.
        getActivityComponent().inject(this);
        initView();
        initClick();
        initListener();
        SensorDataWrapper.appNumberPageLoad("第三方绑定");
    }

    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder().setContentView(R.layout.activity_third_party_register).build();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A region-list result makes the screen reread the stored
        // default region rather than read the returned data. A verify-code result with data is
        // passed on as this screen's result, and the screen closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == LoginCompManager.getLoginDataProvider().getRegionListRequestCodeData() && data != null) {
                updateRegion(RegionUtil.getDefaultSelectedRegion());
            }
            if (requestCode == RequestCodes.REQUEST_VERIFY_CODE && data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onResultGetCodeSuccess(boolean isSuccess) {
        // On true, the presenter's custom verify step runs. On false, the button is reset and the
        // verify-code screen opens with the full phone number, the OAuth fields and "oauth".
        if (isSuccess) {
            mPresenter.customVerity();
        } else {
            mDataBinding.btnGetCode.clickEnd(getString(R.string.title_get_verify_code));
            mLoginJumpProvider.jumpVerifyCodeActivity(this, mPresenter.getPhoneNumInfo().getFullPhoneNum(),
                    "", mVerifyCodeInfoEntity.oauthProvider, mVerifyCodeInfoEntity.accessToken,
                    mVerifyCodeInfoEntity.openId, mVerifyCodeInfoEntity.unionId,
                    "oauth", "", mPresenter.getPhoneNumInfo().mDomesticRegion ? "+86" : mDataBinding.acTvRegion.getText().toString(),
                    FROM_THIRD_PARTY_REGISTER);
        }
    }

    @Override
    public void onResultRegisterError(Throwable throwable) {
        try {
            mDataBinding.btnGetCode.clickEnd(getString(R.string.title_get_verify_code));
            RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
            mDataBinding.acTvErrorHint.setText(throwable.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

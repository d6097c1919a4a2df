/*
 * Shows the login and registration guide screen. Its three click handlers start WeChat login,
 * start phone login, or open the agreement. Both login buttons require the agreement checkbox,
 * whose state is held in LoginCheckBoxHolder's static flag. Phone login takes the one-key path
 * when the device supports it and otherwise opens the password login page. Presenter results
 * arrive through the contract's View callbacks. Successful logins post the UserInfoModel on
 * EventBus, and this fragment's own subscriber then persists the agreement consent.
 */
package io.zaltevia.app.login.viewmodel.loginguide;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.app.login.R;
import io.zaltevia.app.login.base.BaseFragment;
import io.zaltevia.app.login.databinding.FragmentRegisterGuideLoginBinding;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;
import io.zaltevia.app.login.viewmodel.oneLogin.OneKeyManager;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.util.RxViewUtils;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function : 登录注册引导fragment
 */
@Route(path = "/login/LoginGuideFragment")
public class LoginGuideFragment extends BaseFragment<LoginGuidePresenter, FragmentRegisterGuideLoginBinding> implements LoginGuideContract.View {
    /**
     * Set by the ARouter Autowired class from the provider at this path; it is null until that
     * injection runs, and every jump below depends on it.
     */
    @Autowired(name = "/login/ILoginJumpProvider")
    public ILoginJumpProvider mLoginJumpProvider;

    public LoginRegisterListener mLoginRegisterListener;

    /**
     * Shared by the one-key button path (mode 0, blank third-party fields, page "login") and the
     * unregistered third-party path (mode 1, page "oauth").
     */
    private void loginIxreNix(int loginMode, String type, String nickName, String avatar, String token, String pageName) {
        mPresenter.loginIxreNix(loginMode, type, nickName, avatar, token, (AppCompatActivity) getActivityContext(), pageName);
    }

    public boolean getCurrCheckState() {
        return LoginCheckBoxHolder.isAgreeChecked;
    }

    /**
     * 获取上一次的复选框选择状态
     */
    public boolean getLastCheckState(){
        // A stored true from an earlier successful login wins and is copied back into the static
        // flag; without it the current in-memory flag is returned unchanged, false on a fresh
        // process.
        if(SharePreferencesUtil.getInstance().getBoolean(BaseLibApplication.getApplication().getApplicationContext(),
                "SP_LOGIN", "SP_LOGIN_AGREE",false)){
            LoginCheckBoxHolder.isAgreeChecked = true;
            return true;
        }else {
            return LoginCheckBoxHolder.isAgreeChecked;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // Must run first so mPresenter and the other injected members exist before the click
        // handlers can use them.
        getFragmentComponent().inject(this);
        mBinding.setHolder(LoginCheckBoxHolder.getInstance());
        // Restores the box from stored consent, so a user who agreed and logged in before sees it
        // already ticked.
        mBinding.cbAgree.setChecked(getLastCheckState());
        // Registers for onUserInfoEvent; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        RxViewUtils.click(this, mBinding.loginRegisterGuideWeixin).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Consent is read from the static flag, not from the checkbox view.
                if(!getCurrCheckState()){
                    ToastUtils.showShort(getResources().getText(R.string.tip_agree));
                    return;
                }
                CustomEventSender.bindAccountEvent("1", "1", "0");
                CustomEventSender.LoginTypeClickEvent("1", "1");
                SensorDataWrapper.appRegisterPageClick("微信登录");
                // "2" is the type code this screen sends with WeChat third-party login.
                mPresenter.requestThirdParty(String.valueOf(2), SHARE_MEDIA.WEIXIN);
            }
        });
        RxViewUtils.click(this, mBinding.loginRegisterGuideLogin).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if(!getCurrCheckState()){
                    ToastUtils.showShort(getResources().getText(R.string.tip_agree));
                    return;
                }
                // A null context counts as not available, so a detached fragment falls through to
                // the password login page.
                Boolean isCheckSuccess =getContext() != null &&  OneKeyManager.getInstance().checkCanOneLogin(getContext().getApplicationContext());
                //手机登录是否可用
                if (isCheckSuccess) {
                    //一键登录
                    loginIxreNix(0, "", "", "", "", "login");
                } else {
                    //手机号输入密码登录
                    SensorDataWrapper.appRegisterPageClick("手机号登录");
                    CustomEventSender.LoginTypeClickEvent("1", "2");
                    mLoginJumpProvider.jumpLoginActivity(getActivityContext());
                }
            }
        });
        //jumpEulaActivity
        RxViewUtils.click(this, mBinding.actLlLoginAggreement).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Opening the agreement needs no consent check, so the user can read it before
                // ticking the box.
                mLoginJumpProvider.jumpEulaActivity();
                SensorDataWrapper.appNumberPageClick("隐私协议");
            }
        });
    }

    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder()
                .setContentView(R.layout.fragment_register_guide_login)
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in init so no UserInfoModel events reach this fragment after its
        // view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void setOnLoginRegisterListener(LoginRegisterListener loginRegisterListener) {
        mLoginRegisterListener = loginRegisterListener;
    }


    @Override
    public void onResponseRegisterSuccess(UserInfoModel userInfoModel) {
        // The posted model also reaches onUserInfoEvent below, which stores the agreement consent.
        EventBus.getDefault().post(userInfoModel);
    }

    @Override
    public void onResponseRegisterFailed(Throwable t) {
        ShowToast.Short(getContext(), t.getMessage());
    }

    @Override
    public void onJumpLoginActivity() {
        mLoginJumpProvider.jumpLoginActivity(getActivity());
    }

    @Override
    public void onJumpThirdPartyRegisterActivity(String type, String nickName, String avatar, String token) {
        mLoginJumpProvider.jumpThirdPartyRegisterActivity(getActivityContext(), type, nickName, avatar, token);
    }

    @Override
    public void onOneLoginSuccess(UserInfoModel userInfoModel) {
        EventBus.getDefault().post(userInfoModel);
    }

    @Override
    public void onOneLoginFail(Throwable e) {
        ShowToast.Short(getContext(), e.getMessage());
        // Closes the one-key authorization page after the error toast, since that login attempt
        // has ended.
        AuthHelper.closeLoginActivity();
    }

    @Override
    public void onThirdPartyNotRegister(String type, String nickName, String avatar, String token) {
        shortShow(R.string.hint_no_register_please_register);
        //验证本机号码是否可用
        if (getActivity() == null) return;
        // One-key login is used only if the check succeeds and the operator is neither UNKNOW nor
        // NOSIM; otherwise the user is sent to third-party registration.
        Boolean isCheckSuccess = getContext() != null &&  OneKeyManager.getInstance().checkCanOneLogin(getContext().getApplicationContext());
        //验证手机网络是否可用：OperatorType.UNKNOW 未知运营商，OperatorType.NOSIM 无卡/飞行模式
        OperatorType oType = NetworkInfo.getOperatorType();
        //手机号码可用
        if (oType != OperatorType.UNKNOW && oType != OperatorType.NOSIM && isCheckSuccess) {
            // Mode 1 passes the third-party identity along, so the phone login can be tied to it.
            loginIxreNix(1, type, nickName, avatar, token, "oauth");
        } else {
            ShowToast.Short(getActivity(), "您的用户尚未注册，请注册");
            mLoginJumpProvider.jumpThirdPartyRegisterActivity(getActivityContext(), type, nickName, avatar, token);
        }
    }

    @Override
    public void onThirdPartySuccess(UserInfoModel userInfoModel) {
        // The listener is optional; when none is set, success still persists the consent below.
        if (mLoginRegisterListener != null) {
            mLoginRegisterListener.onLoginSuccess(userInfoModel);
        }
        LoginCheckBoxHolder.loginSuccessChangeCheckState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoModel userInfoModel) {
        // Handles every UserInfoModel posted on EventBus, including this fragment's own login
        // success posts, so consent is stored after any successful login while the fragment is
        // registered.
        LoginCheckBoxHolder.loginSuccessChangeCheckState();
    }
}

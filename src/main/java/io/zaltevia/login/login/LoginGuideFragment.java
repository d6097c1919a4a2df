/*
 * Hosts the login/register guide screen, where a WEIXIN button starts third-party authorization
 * and a login button either opens the one-key login page or falls back to LoginActivity for a
 * result. The one-key page's token callback branches on mType: type 0 sends a one-key login
 * through OneKeyLoginPresenter, and type 1 sends a third-party registration through
 * ThirdPartyRegisterPresenter using credentials stored by onResultThirdPartyNotRegister.
 * Third-party login success goes to the attached LoginRegisterListener, while one-key login and
 * registration success are posted on the default EventBus. Their failures show a toast and close
 * the one-key page.
 */
package io.zaltevia.login.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.login.LoginRegisterListener;
import io.zaltevia.login.R;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.login.register.ThirdPartyRegisterActivity;
import io.zaltevia.login.ixrenix.ConfigUI;
import io.zaltevia.login.ixrenix.OneKeyLoginContract;
import io.zaltevia.login.ixrenix.OneKeyLoginPresenter;
import io.zaltevia.login.ixrenix.SkipProviderClauseEvent;
import io.zaltevia.login.ixrenix.ThirdPartyRegisterContract;
import io.zaltevia.login.ixrenix.ThirdPartyRegisterPresenter;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginGuideFragment extends Fragment implements LoginContract.ThirdPartyView,
        OneKeyLoginContract.OneKeyLoginView, ThirdPartyRegisterContract.ThirdPartyRegisterView{
    /**
     * Shared request code for every startActivityForResult call in this fragment, whether it opens
     * LoginActivity or ThirdPartyRegisterActivity.
     */
    public static final int REQUEST_REGISTER_CODE = 10098;
    /**
     * Assigned in onAttach by casting the host Context, so a host that does not implement
     * LoginRegisterListener makes attach throw ClassCastException.
     */
    public LoginRegisterListener mLoginRegisterListener;
    /**
     * Created in initPresenter with this fragment as its ThirdPartyView; every social login button
     * on this screen and on the one-key page goes through it.
     */
    private LoginContract.ThirdPartyPresenter mPresenter;
    private OneKeyLoginPresenter mOneKeyLoginPresenter;
    /**
     * Mode of the one-key page last opened by loginIxreNix: 0 sends a plain one-key login and 1
     * finishes a third-party registration; any other value makes the token callback send nothing.
     */
    private int mType = 0;
    /**
     * Filled in onResultThirdPartyNotRegister before loginIxreNix(1), and read back when the
     * one-key token arrives.
     */
    private String mProvider;
    private String mAccessToken;
    private String mOpenId;
    private String mUnionId;
    /**
     * Used only by the type-1 branch of the one-key token callback; its outcome returns through
     * onResultRegisterSuccess or onResultRegisterFailure.
     */
    private ThirdPartyRegisterPresenter mThirdPartyRegisterPresenter;

    /**
     * 添加微信登录按钮和登录按钮的点击监听器
     */
    private void initClickListener(View view) {
        // throttleFirst(3, SECONDS) passes the first click and drops further clicks for three
        // seconds, so a burst of taps starts one authorization; the analytics events are sent
        // before the request.
        RxView.clicks(view.findViewById(R.id.login_register_guide_weixin))
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        CustomEventSender.bindAccountEvent("1","1","0");
                        CustomEventSender.LoginTypeClickEvent("1","1");
                        SensorDataWrapper.appRegisterPageClick("微信登录");
                        // Provider code "2" is paired with SHARE_MEDIA.WEIXIN, following the
                        // provider list documented on ThirdPartyView.
                        mPresenter.onRequestThirdParty(String.valueOf(2), SHARE_MEDIA.WEIXIN);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // The login button is throttled to one click per second.
        RxView.clicks(view.findViewById(R.id.login_register_guide_login))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //先判断是否初始化过。
                        SharePreferencesUtil sharePreferencesUtil = SharePreferencesUtil.getInstance();
                        // The one-key path needs both the stored flag under APP_CONFIG and an
                        // active mobile data connection; if either is false, phone-number login in
                        // LoginActivity starts instead and the click events are sent.
                        boolean isIxrenixInit = sharePreferencesUtil.getBoolean(getContext(), "APP_CONFIG", "IS_XUAN_WU_INIT_SUCCESS");
                        if (isIxrenixInit && NetWorkUtils.getMobileDataState(getContext())) {
                            loginIxreNix(0);
                        } else {
                            SensorDataWrapper.appRegisterPageClick("手机号登录");
                            CustomEventSender.LoginTypeClickEvent("1","2");
                            startActivityForResult(LoginActivity.createIntent(getActivity()), REQUEST_REGISTER_CODE);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Each presenter gets this fragment as its view along with the current Activity; click
     * handlers read these fields only when a click arrives, which is why creating them after the
     * listeners are attached works.
     */
    private void initPresenter() {
        mPresenter = new LoginWithThirdPartyPresenter(this, getActivity());
        mOneKeyLoginPresenter = new OneKeyLoginPresenter(this, getActivity());
        mThirdPartyRegisterPresenter = new ThirdPartyRegisterPresenter(this,getActivity());
    }

    /**
     * mType is set before the page starts because the completion callback reads it later, once the
     * user taps the login button on that page.
     */
    private void loginIxreNix(int type) {
        mType = type;
        ConfigUI.configPortraitFullscreen(getContext(), type);
        // Buttons on the one-key page reuse this screen's routes: switching account opens
        // LoginActivity for a result, and the three social buttons start authorization with
        // provider codes 2, 3 and 1. Clause links are passed on as a SkipProviderClauseEvent on
        // the EventBus.
        ConfigUI.setListener(new ConfigUI.ClickEventListener() {
            @Override
            public void switchAccount() {
                super.switchAccount();
                startActivityForResult(LoginActivity.createIntent(getActivity()), REQUEST_REGISTER_CODE);
            }

            @Override
            public void weixinLogin() {
                super.weixinLogin();
                mPresenter.onRequestThirdParty(String.valueOf(2), SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void qqLogin() {
                super.qqLogin();
                mPresenter.onRequestThirdParty(String.valueOf(3), SHARE_MEDIA.QQ);
            }

            @Override
            public void weiboLogin() {
                super.weiboLogin();
                mPresenter.onRequestThirdParty(String.valueOf(1), SHARE_MEDIA.SINA);
            }

            @Override
            public void providerClause(String providerClauseUrl) {
                super.providerClause(providerClauseUrl);
                SkipProviderClauseEvent skipProviderClauseEvent = new SkipProviderClauseEvent();
                skipProviderClauseEvent.providerClauseUrl = providerClauseUrl;
                EventBus.getDefault().post(skipProviderClauseEvent);
            }

            @Override
            public void fandengAgreement() {
                super.fandengAgreement();
                // Only an AppCompatActivity host can open the agreement page; with any other host
                // the tap does nothing.
                if (getActivity() instanceof AppCompatActivity) {
                    AppLauncher.regionEulaActivity((AppCompatActivity) getActivity());
                }
            }
        });
        //拉起一键登录页面。
        AuthHelper.startLoginActivity(getActivity(), null, new LoginActivityCallback() {
            /**
             * 点击登录按钮的回调
             * @param und 一键登录的token
             */
            @Override
            public void oneClickLoginCompletion(final String und) {
                LUtils.e("Demo", "你的token：" + und);
                String chinaMobileToken = "";
                // With an unknown operator or no SIM, the token is dropped and no request is sent;
                // the page is not closed here.
                OperatorType operatorType = NetworkInfo.getOperatorType();
                if (operatorType == OperatorType.UNKNOW || operatorType == OperatorType.NOSIM) {
                    return;
                }
                // An extra auth code is read from GlobalAuthInfo only for CTCC; for other
                // operators authCode stays an empty string.
                if (operatorType == OperatorType.CTCC) {
                    chinaMobileToken = GlobalAuthInfo.getAuthCode();
                }
                final String authCode = chinaMobileToken;
                // The operator is read again here and converted to its string name for the
                // request.
                final String operator = OperatorType.getString(NetworkInfo.getOperatorType());
                //获取经纬度
                String city = "";
                String latitudeLongitude = "";
                // City and coordinates stay empty strings when LocationHelper returns no instance.
                LocationHelper locationHelper = LocationHelper.getInstance();
                if (locationHelper != null) {
                    city = locationHelper.getLocation(getContext());
                    latitudeLongitude = locationHelper.getLocationLatitudeLongitude(getContext());
                }
                //发起一键登录请求  或是 第三方的注册
                switch (mType) {
                    case 0:
                        //发起一键登录的请求。
                        mOneKeyLoginPresenter.onRequestOneKeyLogin(und,
                                chinaMobileToken,
                                operator,
                                "1",
                                city,
                                latitudeLongitude,
                                AppInfoUtils.getChannel(getContext()));
                        break;
                    case 1:
                        // Sends the credentials stored before loginIxreNix(1) together with the
                        // one-key token.
                        mThirdPartyRegisterPresenter.onRequestThirdPartyRegister(mProvider, mAccessToken, mOpenId,
                                mUnionId,"", "", city, latitudeLongitude, und, authCode,operator);
                        break;
                }
            }

            /**
             * 点击切换账号的时候回调
             */
            @Override
            public void clickedSwitchAccountButton() {
                LUtils.e("Demo", "你点击切换账号按钮");
            }

            /**
             * 点击关闭/回退按钮的回调
             */
            @Override
            public void clickedCloseButton() {
                LUtils.e("Demo", "你点击了关闭/回退按钮");
            }

            /**
             *  发生异常的时候回调
             */
            @Override
            public void aExceptionOccurred(JiYanException exception) {
                LUtils.e("Demo", exception.getDetail());
                // Error code "90002" falls back to phone-number login in LoginActivity; for every
                // exception the one-key page is then closed.
                if (exception != null && "90002".equals(exception.getCode())) {
                    startActivityForResult(LoginActivity.createIntent(getActivity()), REQUEST_REGISTER_CODE);
                }
                AuthHelper.closeLoginActivity();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLoginRegisterListener = (LoginRegisterListener) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_register_guide_login, container, false);
        initClickListener(view);
        initPresenter();
        return view;
    }

    @Override
    public void onRequestOneKeyLoginFailure(Throwable e) {
        // Failure shows the error message and closes the one-key page.
        ShowToast.Short(getContext(),e.getMessage());
        AuthHelper.closeLoginActivity();
    }

    @Override
    public void onRequestOneKeyLoginSuccess(UserInfoModel userInfo) {
        // Success is posted as the UserInfoModel itself on the default EventBus, not sent through
        // mLoginRegisterListener as third-party success is.
        EventBus.getDefault().post(userInfo);
    }

    @Override
    public void onResultThirdPartySuccess(UserInfoModel userInfo) {
        if (mLoginRegisterListener != null) {
            mLoginRegisterListener.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void onResultThirdPartyNotRegister(String provider, String accessToken, String openId, String unionId) {
        // Returns early once detached, because both routes below need an Activity.
        if (getActivity() == null) return;
        //要先判断本机支不支持悬武一键登录，如果支持悬武一键登录，就通过悬武一键登录。
        //check SIM卡信息
        boolean isRegisterSuccess = false;
        SharePreferencesUtil sharePreferencesUtil = SharePreferencesUtil.getInstance();
        boolean isIxrenixInit = sharePreferencesUtil.getBoolean(getContext(), "APP_CONFIG", "IS_XUAN_WU_INIT_SUCCESS");
        // The one-key registration route needs the init flag, a known operator with a SIM, and
        // active mobile data; if any check fails, isRegisterSuccess stays false.
        if (isIxrenixInit) {
            OperatorType operatorType = NetworkInfo.getOperatorType();
            if (operatorType != OperatorType.UNKNOW && operatorType != OperatorType.NOSIM &&
                    NetWorkUtils.getMobileDataState(getContext())) {
                // Stored before loginIxreNix(1) because its completion callback reads these fields.
                this.mProvider = provider;
                this.mAccessToken = accessToken;
                this.mOpenId = openId;
                this.mUnionId = unionId;
                isRegisterSuccess = true;
                loginIxreNix(1);
            }
        }
        // In the fallback, ThirdPartyRegisterActivity opens with the same four credentials, so
        // registration is finished there instead of through the one-key page.
        if (!isRegisterSuccess) {
            ShowToast.Short(getActivity(),"您的用户尚未注册，请注册");
            startActivityForResult(ThirdPartyRegisterActivity.createIntent(getActivity(), provider, accessToken, openId, unionId), REQUEST_REGISTER_CODE);
        }

    }

    @Override
    public void onResultRegisterFailure(Throwable e) {
        // A type-1 registration failure is handled the same way as a one-key login failure: the
        // message is shown and the page is closed.
        ShowToast.Short(getContext(),e.getMessage());
        AuthHelper.closeLoginActivity();
    }

    @Override
    public void onResultRegisterSuccess(UserInfoModel userInfo) {
        // Registration success is posted on the EventBus, the same as one-key login success.
        EventBus.getDefault().post(userInfo);
    }
}

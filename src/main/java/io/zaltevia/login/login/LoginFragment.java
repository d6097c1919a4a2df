/*
 * A full-screen login dialog whose body is either a code-login or a password-login child fragment
 * placed in R.id.layout_content; around it sit close, register and three third-party login
 * buttons. The static show overloads put a request code and a phone number into the arguments, and
 * onCreateView reads them back before wiring views, clicks and presenters. Any successful login
 * ends the same way: UBTUtil.onLogin is called, the host activity's RegisterCallback gets the user
 * model with the stored request code, and the dialog dismisses. Third-party sign-up and other
 * started activities report back through onActivityResult.
 */
package io.zaltevia.login.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.baselibrary.base.BaseActivity;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.UBTUtil;
import io.zaltevia.login.R;
import io.zaltevia.login.RegisterCallback;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.login.register.RegisterFragment;
import io.zaltevia.login.register.ThirdPartyRegisterActivity;
import io.valmeto.sdk.ubt.collect.FragmentCollector;
import io.valmeto.sdk.ubt.utils.LogUtil;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginFragment extends RxDialogFragment implements LoginContract.LoginView {

    private ImageView closeImage;
    private TextView registerText;
    private ImageView weiboLogin;
    private ImageView weixinLogin;
    private ImageView qqLogin;

    private LoginWithPassWordFragment passWordFragment;
    private LoginWithCodeFragment codeFragment;
    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * RegisterCallback fails with ClassCastException at attach time.
     */
    public RegisterCallback listener;

    /**
     * Filled only by setPresenter; initPresenter keeps no reference to the LoginPresenter it
     * creates, so the third-party click handlers depend on that call having happened.
     */
    private LoginContract.Presenter presenter;

    /**
     * The REQUEST_* values are request codes for activities started from here, and the RESULT_*
     * values are the result codes that onActivityResult matches.
     */
    public static final int REQUEST_LOGIN = 10001;
    public static final int REQUEST_REGISTER = 10002;
    public static final int RESULT_REGISTER = 10003;
    public static final int RESULT_LOGIN = 10004;
    public static final int REQUEST_THIRD_PARTY = 10005;
    public static final int RESULT_THIRD_PARTY = 10006;
    /**
     * Keys shared by the fragment arguments and the result intent extras.
     */
    public static final String USER_INFO_MODEL_KEY = "USER_INFO_MODEL";
    public static final String REQUEST_CODE_KEY = "REQUEST_CODE";
    public static final String INPUTTED_NUMBER_KEY = "INPUTTED_NUMBER";

    /**
     * The caller's own code, taken from the arguments and handed back unchanged in onLoginSuccess;
     * onActivityResult has a parameter of the same name, hence this.requestCode there.
     */
    private int requestCode;
    private String inputtedNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (RegisterCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both window calls run before the inflated view is returned, so the dialog is set up
        // before it gets content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        View convertView = inflater.inflate(R.layout.login_activity_login, container, false);
        // getArguments() is non-null only when the fragment was built through show(); an instance
        // made any other way fails here.
        requestCode = getArguments().getInt(REQUEST_CODE_KEY);
        inputtedNumber = getArguments().getString(INPUTTED_NUMBER_KEY);
        bindViews(convertView);
        bindClicks();
        initPresenter();
        // The code-login page is the default each time the view is created.
        showCodeFragment();
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            // Sizing is done in onStart, once the dialog window exists, so MATCH_PARENT overrides
            // the default dialog size; the transparent background removes the default dialog frame
            // and 0.8 darkens what lies behind.
            WindowManager.LayoutParams params = window.getAttributes();
            // 调整大小
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.8f;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.CustomWindowAnimation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reported to FragmentCollector on both resume and pause.
        FragmentCollector.collectPage(this);
        LogUtil.log("event", "LoginFragment-->onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentCollector.collectPage(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentCollector.collectHiddenChanged(this, hidden);
    }

    public static void show(FragmentActivity fragmentActivity) {
        // Defaults: request code 0 and an empty phone number.
        show(fragmentActivity, 0);
    }

    public static void show(FragmentActivity fragmentActivity, int requestCode) {
        show(fragmentActivity,requestCode,"");
    }

    public static void show(FragmentActivity fragmentActivity, int requestCode, String inputtedNumber) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE_KEY, requestCode);
        bundle.putString(INPUTTED_NUMBER_KEY, inputtedNumber);
        // Fragment.instantiate attaches the bundle as arguments, which onCreateView later reads.
        LoginFragment registerFragment = (LoginFragment) Fragment.instantiate(fragmentActivity, LoginFragment.class.getName(), bundle);
        registerFragment.show(fm, "LoginFragment");
        VdsAgent.showDialogFragment(registerFragment, fm, "LoginFragment");
    }

    private void initPresenter() {
        new LoginPresenter(this, (BaseActivity) getActivity());
    }

    private void bindClicks() {
        // throttleFirst passes the first click and drops any further click within the next 2
        // seconds, so a quick double tap cannot dismiss twice or start two third-party logins.
        RxView.clicks(closeImage).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                dismiss();
            }
        });

        RxView.clicks(registerText).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The register dialog gets the same request code, so a login that finishes there
                // is still reported under the caller's code.
                RegisterFragment.show(getActivity(), requestCode);
                dismiss();
            }
        });

        RxView.clicks(weiboLogin).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Each platform button passes a string code ("1", "2" or "3") and its SHARE_MEDIA
                // value together; the code and the media must stay paired.
                presenter.thirdPartyLogin(String.valueOf(1), SHARE_MEDIA.SINA);
            }
        });

        RxView.clicks(weixinLogin).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.thirdPartyLogin(String.valueOf(2), SHARE_MEDIA.WEIXIN);
            }
        });

        RxView.clicks(qqLogin).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.thirdPartyLogin(String.valueOf(3), SHARE_MEDIA.QQ);
            }
        });
    }

    /**
     * The child fragment and its PassWordPresenter are created once and reused; replace swaps out
     * whatever page currently fills layout_content.
     */
    public void showPassWordFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (passWordFragment == null) {
            passWordFragment = LoginWithPassWordFragment.newInstance();
            new PassWordPresenter(passWordFragment, (BaseActivity) getActivity());
        }
        // replace runs while the arguments are evaluated, so VdsAgent is notified with the
        // transaction that already holds the replacement, and commit follows.
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.layout_content, passWordFragment,
                fragmentTransaction.replace(R.id.layout_content, passWordFragment));
        fragmentTransaction.commit();
    }

    /**
     * Same lazy create-and-replace pattern as showPassWordFragment, for the code-login page and
     * its CodePresenter.
     */
    public void showCodeFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (codeFragment == null) {
            codeFragment = new LoginWithCodeFragment();
            new CodePresenter(codeFragment, (BaseActivity) getActivity());
        }
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.layout_content, codeFragment,
                fragmentTransaction.replace(R.id.layout_content, codeFragment));
        fragmentTransaction.commit();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {
        UBTUtil.onLogin(getContext());
        listener.onLoginSuccess(userInfoModel, requestCode);
        dismiss();
    }

    @Override
    public void onThirdPartyNotRegistered(String platformCode, String platformSpecialId, String platformUserName, String platformHeadUrl) {
        ToastUtils.show(getActivity(), "您的用户尚未注册，请注册");
        // Started from the fragment, so the result returns to this onActivityResult under
        // REQUEST_THIRD_PARTY.
        startActivityForResult(ThirdPartyRegisterActivity.createIntent(this, platformCode, platformSpecialId, platformUserName, platformHeadUrl), REQUEST_THIRD_PARTY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are checked in order, and matched branches read data without a null check.
        // RESULT_REGISTER is accepted whatever the request code, so it wins even for a third-party
        // request. Any other pair, such as a cancelled activity, matches nothing and the dialog
        // stays open.
        if (requestCode == REQUEST_LOGIN &&  resultCode==RESULT_LOGIN){
            UserInfoModel userInfoModel = (UserInfoModel) data.getSerializableExtra(USER_INFO_MODEL_KEY);
            UBTUtil.onLogin(getContext());
            listener.onLoginSuccess(userInfoModel, this.requestCode);
            dismiss();
        }else if (resultCode == RESULT_REGISTER) {
            RegisterFragment.show(getActivity(), this.requestCode,data.getStringExtra(INPUTTED_NUMBER_KEY));
            dismiss();
        }else if (requestCode == REQUEST_THIRD_PARTY && resultCode == RESULT_THIRD_PARTY){
            UserInfoModel userInfoModel = (UserInfoModel) data.getSerializableExtra(USER_INFO_MODEL_KEY);
            UBTUtil.onLogin(getContext());
            listener.onLoginSuccess(userInfoModel, this.requestCode);
            dismiss();
        }
    }

    private void bindViews(View convertView) {
        closeImage = (ImageView) convertView.findViewById(R.id.img_close);
        registerText = (TextView) convertView.findViewById(R.id.txt_register);
        weiboLogin = (ImageView) convertView.findViewById(R.id.login_weibo);
        weixinLogin = (ImageView) convertView.findViewById(R.id.login_weixin);
        qqLogin = (ImageView) convertView.findViewById(R.id.login_qq);
    }

    /**
     * The request code and phone number are exposed for other code; this class itself never reads
     * inputtedNumber after storing it.
     */
    public int getRequestCode() {
        return requestCode;
    }

    public void setInputtedNumber(String inputtedNumber) {
        this.inputtedNumber = inputtedNumber;
    }

    public String getInputtedNumber() {
        return inputtedNumber;
    }
}

/*
 * Runs the phone-and-password login screen inside a LoginFragment parent, with the same keyboard
 * handling as the code-login screen. Taps go to a PasswordLoginPresenter, which calls back into
 * this view to show the region, finish a login or open other screens. The presenter must be
 * injected through setPresenter before onResume, where it is subscribed; it is unsubscribed in
 * onPause. The forgot-password and code-login screens are started from the parent fragment, so
 * their results arrive at the parent rather than here.
 */
package io.zaltevia.login.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.zaltevia.baselibrary.BaseFragment;
import io.zaltevia.baselibrary.utils.UBTUtil;
import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.login.R;
import io.zaltevia.login.login.resetPWD.ResetPasswordActivity;
import io.zaltevia.login.login.validate.LoginValidateActivity;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.valmeto.sdk.ubt.collect.Collector;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginWithPassWordFragment extends BaseFragment implements LoginContract.PasswordLoginView {

    /**
     * Shared, lazily created input method manager used by the three keyboard helpers.
     */
    InputMethodManager imm;
    private TextView regionText;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private DialogButton loginButton;
    private CheckBox passwordVisibleCheck;

    private LoginFragment loginFragment;
    private LoginContract.PasswordLoginPresenter presenter;

    public static LoginWithPassWordFragment newInstance() {
        return new LoginWithPassWordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Excludes this fragment from automatic analytics page tracking.
        GrowingIO.getInstance().ignoreFragment(getActivity(), this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the parent to be a LoginFragment; bindViews reads its stored number, which
        // works because onAttach runs before onCreateView.
        loginFragment = (LoginFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_login_with_password, container, false);
        bindViews(view);
        bindClicks(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSoftInputDelayed(getActivity(),phoneEdit);

    }

    private void bindViews(View view) {
        regionText = (TextView) view.findViewById(R.id.txt_region);
        phoneEdit = (EditText) view.findViewById(R.id.edit_number);
        pwdEdit = (EditText) view.findViewById(R.id.edit_pwd);
        regionText = (TextView) view.findViewById(R.id.txt_region);
        passwordVisibleCheck = (CheckBox) view.findViewById(R.id.cb_pwd_visible);
        loginButton = (DialogButton) view.findViewById(R.id.btn_login);
        loginButton.setHintShow("登录");
        // Prefills the number the parent remembers and places the caret after its last character.
        String phoneNumber = loginFragment.getInputtedNumber();
        phoneEdit.setText(phoneNumber);
        Editable b = phoneEdit.getText();
        Selection.setSelection(b, b.length());
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        // Hiding then showing on focus makes the keyboard attach to the newly focused field.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    hideSoftInput(getActivity(),phoneEdit);
                    showSoftInput(getActivity(),phoneEdit);
                }
            }
        });
        // Returns false so the EditText still receives the touch for focus and cursor handling.
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(getActivity(),phoneEdit);
                return false;
            }
        });
        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    hideSoftInput(getActivity(),pwdEdit);
                    showSoftInput(getActivity(),pwdEdit);
                }
            }
        });
        pwdEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(getActivity(),pwdEdit);
                return false;
            }
        });

        // Hides the keyboard, passes the trimmed number and password to the presenter, then shows
        // loading, which ends in onLoginSuccess or onLoginError. Because both values are trimmed,
        // spaces at either end of the password are not sent.
        loginButton.setOnClickListener(new DialogButton.OnButtonClickListener() {
            @Override
            public void onClick() {
                hideSoftInput(getActivity(),phoneEdit);
                presenter.login(phoneEdit.getText().toString().trim(), pwdEdit.getText().toString().trim());
                loginButton.showLoading("登录中...");
            }
        });
    }
    /**
     * Runs 200 ms later on the calling thread's looper, which is the main thread from
     * onViewCreated, after the field has been laid out and focused.
     */
    public void showSoftInputDelayed(final Context context , final EditText editText){
        new Handler().postDelayed(new Runnable() {
            public void run() {
            if(imm == null){
                imm = (InputMethodManager)
                        context.getSystemService(context.INPUT_METHOD_SERVICE);
            }
            imm.showSoftInput(editText,0);
             }
        }, 200);
    }
    public void showSoftInput(Context context,EditText editText){
        if(imm == null){
            imm = (InputMethodManager)
                    context.getSystemService(context.INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(editText,0);
    }
    /**
     * Skips the hide when the input method reports no active view; the field's window token
     * selects the window.
     */
    public void  hideSoftInput(Context context,EditText editText){
        if(imm == null){
            imm = (InputMethodManager)
                    context.getSystemService(context.INPUT_METHOD_SERVICE);
        }
        if(imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    private void bindClicks(View view) {
        // throttleFirst(2, SECONDS) lets the first tap through and drops any further tap in the
        // next 2 seconds.
        RxView.clicks(view.findViewById(R.id.btn_choose_region)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.chooseRegion();
            }
        });

        RxView.clicks(view.findViewById(R.id.txt_login_with_code)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.loginWithCode();
            }
        });

        RxView.clicks(view.findViewById(R.id.txt_login_forget_pwd)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.forgetPassword();
            }
        });

        // checkedChanges emits the current checked state on subscription, so the input type is set
        // once at bind time and again on each toggle. Checked shows the text as a visible
        // password; unchecked masks it.
        RxCompoundButton.checkedChanges(passwordVisibleCheck).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean show) throws Exception {
                if (show) {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter must already have been set through setPresenter.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }


    @Override
    public void setPresenter(LoginContract.PasswordLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRegion(String region) {
        regionText.setText(region);
    }

    @Override
    public void onPasswordLoginRequested() {
        if (loginFragment != null) {
            // Saves the trimmed number on the parent before asking it to switch screens.
            loginFragment.setInputtedNumber(phoneEdit.getText().toString().trim());
            loginFragment.showPassWordFragment();
        }
    }

    @Override
    public void onForgetPasswordClicked() {
        // Started from the parent, so the result with request code 10002 is delivered to
        // LoginFragment's onActivityResult.
        loginFragment.startActivityForResult(ResetPasswordActivity.createIntent(loginFragment), 10002);
    }

    @Override
    public void onLoginSuccess(UserInfoModel user) {
        // Records this as a password login ("2"), reports the user with the parent's request code
        // and closes the parent. Only after that does it set the button's success label.
        Collector.setLoginType("2");
        UBTUtil.onLogin(getContext());
        loginFragment.listener.onLoginSuccess(user, loginFragment.getRequestCode());
        loginFragment.close();
        loginButton.stopLoading("登录成功");
    }

    @Override
    public void onCodeLoginClicked() {
        // Passes the trimmed number to the validation screen; the parent receives its result under
        // request code 10001.
        loginFragment.startActivityForResult(LoginValidateActivity.createIntent(loginFragment,phoneEdit.getText().toString().trim()), 10001);

    }

    @Override
    public void onLoginError(Throwable e) {
        // Returns the button from loading to its idle label; the throwable itself is not shown
        // here.
        loginButton.stopLoading("登录");
    }

}

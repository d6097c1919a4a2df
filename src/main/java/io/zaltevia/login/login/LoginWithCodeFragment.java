/*
 * Runs the phone-and-verification-code login screen, which sits inside a LoginFragment parent. It
 * reads the number the parent remembers, passes taps and typed text to a CodeLoginPresenter, and
 * shows whatever the presenter reports back. The presenter is injected through setPresenter and
 * subscribed between onResume and onPause, so it must be set before the fragment resumes. A
 * successful code or voice-code request starts a 60-second countdown that locks both request
 * controls. The canUseVoice flag delivered with the region decides whether the voice option comes
 * back afterwards, while success, a missing account or a switch of screen are handed to the
 * parent.
 */
package io.zaltevia.login.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.zaltevia.baselibrary.BaseFragment;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.UBTUtil;
import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.login.R;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.login.register.RegisterFragment;
import io.valmeto.sdk.ubt.collect.Collector;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginWithCodeFragment extends BaseFragment implements LoginContract.CodeLoginView {


    /**
     * Input method manager fetched lazily by whichever keyboard helper runs first, then reused by
     * all three helpers.
     */
    InputMethodManager imm;
    private LoginContract.CodeLoginPresenter presenter;
    private TextView regionText;
    private Button getCodeButton;
    private LinearLayout getCodeByPhoneLayout;
    private DialogButton loginButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private boolean canUseVoice;
    /**
     * Parent fragment captured in onAttach; it holds the shared phone number, the request code and
     * the success listener used throughout.
     */
    private LoginFragment loginFragment;

    public static LoginWithCodeFragment newInstance() {
        return new LoginWithCodeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the parent to be a LoginFragment, otherwise a ClassCastException is
        // thrown here.
        loginFragment = (LoginFragment) getParentFragment();
        // Excludes this fragment from the analytics SDK's automatic page tracking.
        GrowingIO.getInstance().ignoreFragment(getActivity(), this);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_login_with_code, container, false);
        // Views are bound before click streams because bindClicks subscribes to
        // getCodeByPhoneLayout, which only bindViews assigns.
        bindViews(view);
        bindClicks(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks for the keyboard on the phone field once the view exists; the request itself is
        // deferred inside showSoftInputDelayed.
        showSoftInputDelayed(getActivity(),phoneEdit);
    }

    private void bindViews(View view) {
        getCodeButton = (Button) view.findViewById(R.id.btn_get_code);
        regionText = (TextView) view.findViewById(R.id.txt_region);
        regionText = (TextView) view.findViewById(R.id.txt_region);
        phoneEdit = (EditText) view.findViewById(R.id.edit_number);
        codeEdit = (EditText) view.findViewById(R.id.edit_code);
        loginButton = (DialogButton) view.findViewById(R.id.btn_login);
        loginButton.setHintShow("登录");
        getCodeByPhoneLayout = (LinearLayout) view.findViewById(R.id.layout_get_code_by_phone);
        // Prefills the number kept by the parent, then puts the caret at its end, so for an
        // 11-digit number the cursor sits at index 11.
        phoneEdit.setText(loginFragment.getInputtedNumber());
        Editable b = phoneEdit.getText();
        Selection.setSelection(b, b.length());
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        // On gaining focus the keyboard is hidden and shown again, so it is redirected to the
        // field that now has focus.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    hideSoftInput(getActivity(),phoneEdit);
                    showSoftInput(getActivity(),phoneEdit);
                }
            }
        });
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor after the keyboard is hidden.
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(getActivity(),phoneEdit);
                return false;
            }
        });

        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    hideSoftInput(getActivity(),codeEdit);
                    showSoftInput(getActivity(),codeEdit);
                }
            }
        });
        codeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(getActivity(),codeEdit);
                return false;
            }
        });

        // Hides the keyboard, enters the loading state and sends the trimmed number and code to
        // the presenter; loading ends only when onLoginSuccess or onLoginError is called.
        loginButton.setOnClickListener(new DialogButton.OnButtonClickListener() {
            @Override
            public void onClick() {
                hideSoftInput(getActivity(),phoneEdit);
                loginButton.showLoading("登录中...");
                presenter.login(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
            }
        });
        RxView.clicks(view.findViewById(R.id.btn_get_code)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.getCode(phoneEdit.getText().toString().trim());
            }
        });

    }
    /**
     * The runnable runs 200 ms later on the calling thread's looper, which from onViewCreated is
     * the main thread, giving the field time to be laid out and focused first.
     */
    public void showSoftInputDelayed(final Context context ,final EditText editText){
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
     * isActive() with no argument is true only when some view is active in the input method, so
     * the hide is skipped otherwise; the field's window token selects the window to hide from.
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

        // Each stream uses throttleFirst, so the first tap goes through and any tap within the
        // next 2 seconds is dropped.
        RxView.clicks(view.findViewById(R.id.btn_get_code)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.getCode(phoneEdit.getText().toString().trim());
            }
        });

        RxView.clicks(view.findViewById(R.id.btn_choose_region)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.chooseRegion();
            }
        });

        RxView.clicks(view.findViewById(R.id.txt_login_with_pwd)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.loginWithPassword();
            }
        });

        // The voice-code row asks the presenter for a spoken code on the same trimmed number.
        RxView.clicks(getCodeByPhoneLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.getVoiceCode(phoneEdit.getText().toString().trim());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter work is tied to the resumed state, subscribed here and unsubscribed in
        // onPause; setPresenter must already have run.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(LoginContract.CodeLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRegion(String region, boolean canUseVoice) {
        regionText.setText(region);
        // Stored for startCountdown's completion, where it decides whether the voice-code row is
        // shown again.
        this.canUseVoice = canUseVoice;

    }



    @Override
    public void onLoginSuccess(UserInfoModel user) {
        // Marks the session as a code login ("1"); the password screen records "2".
        Collector.setLoginType("1");
        UBTUtil.onLogin(getContext());
        // Reports the user with the parent's request code and closes the parent, and only then
        // sets the button's success label.
        loginFragment.listener.onLoginSuccess(user, loginFragment.getRequestCode());
        loginFragment.close();
        loginButton.stopLoading("登录成功");
    }

    @Override
    public void onLoginError(Throwable e) {
        loginButton.stopLoading("登录");
    }
    @Override
    public void onCodeRequested() {
        // Stores the trimmed number on the parent before it switches screens, so the next screen
        // can prefill it.
        if (loginFragment != null) {
            loginFragment.setInputtedNumber(phoneEdit.getText().toString().trim());
            loginFragment.showCodeFragment();
        }
    }

    @Override
    public void onCodeSent() {
        ToastUtils.show(loginFragment.getActivity(), "验证码已发送");
        startCountdown();
    }
    @Override
    public void onVoiceCodeRequested() {
        ToastUtils.show(loginFragment.getActivity(), "您将收到随机固定电话播报的语音验证码，请注意接听");
        // A voice request hides the voice row during the countdown; it returns at the end only if
        // canUseVoice is true.
        disableGetCodeLayout();
        startCountdown();
    }

    private void disableGetCodeLayout() {
        try {
            // With false, RxBinding's visibility consumer sets the view to GONE; accept declares
            // Exception, hence the catch.
            RxView.visibility(getCodeByPhoneLayout).accept(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置倒计时
     */
    private void startCountdown() {
        // Moves focus to the code field so the user can type the code while waiting.
        codeEdit.requestFocus();
        // interval(0, 1s) emits 0, 1, 2 … starting at once, and take(60) completes after 59, so
        // the label reads 60 for tick 0 down to 1 for tick 59.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Both request controls are disabled on each tick, before subscribe
                        // updates the label.
                        RxView.enabled(getCodeButton).accept(false);
                        RxView.enabled(getCodeByPhoneLayout).accept(false);
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long number) throws Exception {
                        RxTextView.text(getCodeButton).accept("重新发送(" + (60 - number) + ")秒");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtils.show(loginFragment.getActivity(), throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the button is relabelled for a new request, both controls
                        // are re-enabled, and the voice row is shown or set GONE according to
                        // canUseVoice.
                        RxTextView.text(getCodeButton).accept("重新获取");
                        RxView.enabled(getCodeButton).accept(true);
                        RxView.enabled(getCodeByPhoneLayout).accept(true);
                        RxView.visibility(getCodeByPhoneLayout).accept(canUseVoice);
                    }
                });
    }

    @Override
    public void onAccountNotExist() {
        // Offers registration for an unknown number. Confirming opens the register screen with the
        // parent's request code and the trimmed number, then closes the login flow; cancelling
        // only dismisses the dialog.
        DialogUtils.showConfirmDialog(loginFragment.getActivity(),
                null,
                "该账号不存在,是否进行注册?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RegisterFragment.show(loginFragment.getActivity(), loginFragment.getRequestCode(), phoneEdit.getText().toString().trim());
                loginFragment.close();

            }

        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

}

/*
 * Runs a full-screen registration dialog: the user enters a phone number, a verification code and
 * a password, a RegisterPresenter does the work, and results come back through the
 * RegisterContract.View2 callbacks. The static show methods put a request code and an optional
 * prefilled number into arguments. onCreateView reads them before it builds views, wires clicks
 * and creates the presenter. A location lookup started there fills address and coordinates for the
 * register call. Sending a code starts a countdown that locks the code buttons, and the request
 * code is passed on to the host callback or to LoginFragment.
 */
package io.zaltevia.login.register;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.zaltevia.baselibrary.ActivityNavigator;
import io.zaltevia.baselibrary.base.BaseActivity;
import io.zaltevia.baselibrary.location.LocationHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.utils.UBTUtil;
import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.valmeto.growingIO.GrowingIOTracker;
import io.zaltevia.login.R;
import io.zaltevia.login.RegisterCallback;
import io.zaltevia.login.login.LoginFragment;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.e;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends RxDialogFragment so that bindToLifecycle can tie the countdown stream to this fragment's
 * lifecycle.
 */
public class RegisterFragment extends RxDialogFragment implements RegisterContract.View2 {

    /**
     * Request code for the location permission prompt; onRequestPermissionsResult acts only on
     * this value.
     */
    public static final int REQUEST_CODE_PERMISSION = 990;
    /**
     * Argument keys written by show and read back in onCreateView; both sides must use the same
     * constants.
     */
    public static final String REQUEST_CODE_KEY = "REQUEST_CODE";
    public static final String INPUTTED_NUMBER_KEY = "INPUTTED_NUMBER";


    /**
     * Created by initPresenter during onCreateView, or replaced through setPresenter. onResume and
     * the register, region and code click handlers call it, so it must exist before the fragment
     * resumes.
     */
    private RegisterPresenter presenter;

    private TextView regionText;
    private Button getCodeButton;
    private LinearLayout voiceCodeLayout;
    private EditText numberEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private TextView servicePhoneText;
    private CheckBox pwdVisibleCheckBox;
    private TextView serviceText;
    /**
     * Last flag passed to showRegion; the countdown's completion uses it to decide whether the
     * voice-code row is shown again.
     */
    private boolean voiceCodeEnabled;
    private DialogButton registerButton;
    /**
     * Read from the arguments and passed unchanged to the host callback on success and to
     * LoginFragment when switching to login.
     */
    private int requestCode;

    private RegisterCallback callback;

    /**
     * Number handed to show, written into numberEdit by initViews.
     */
    private String inputNumber;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity does not implement RegisterCallback, so
        // only such activities can host this dialog.
        callback = (RegisterCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestWindowFeature must run before the dialog's content is set, which is why it comes
        // ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        View root = inflater.inflate(R.layout.login_activity_register, container, false);

        // getArguments() is filled only when the fragment is built through show; created any other
        // way it is null and these reads fail.
        requestCode = getArguments().getInt(REQUEST_CODE_KEY);
        inputNumber = getArguments().getString(INPUTTED_NUMBER_KEY);

        // Order matters: initViews assigns the views that bindClicks subscribes to, and the click
        // handlers need the presenter from initPresenter before any tap.
        initViews(root);
        bindClicks(root);
        initPresenter();

        // If location permission is already held, the lookup starts at once; otherwise the system
        // prompt opens and onRequestPermissionsResult starts the lookup after a grant.
        if (!PermissionUtils.lacksPermissions(getActivity(), PermissionUtils.LOCATION_PERMISSIONS)) {
            requestLocation();
        } else {
            ActivityCompat.requestPermissions(getActivity(), PermissionUtils.LOCATION_PERMISSIONS, REQUEST_CODE_PERMISSION);
        }

        return root;
    }

    /**
     * Filled asynchronously by requestLocation; until a fix arrives both stay null, and the
     * register click then falls back to the stored values.
     */
    private String address;
    private String coordinates;

    /**
     * Starts a lookup through LocationHelper. Results arrive later through the listener and only
     * overwrite the two fields, so registering before a fix simply uses the fallback.
     */
    private void requestLocation() {
        LocationHelper.getInstance().startLocation(getActivity(), new LocationHelper.LocationListener() {
            @Override
            public void onLocated(double lng, double lat, String city, String region, String area, String address) {
                LogUtils.d("--->", lng + "\n" + lat + "\n" + city + "\n" + region + "\n" + area + "\n");
                // Drops the city when it equals the region: city "A", region "A", address "X"
                // gives "A-X", while city "A", region "B" gives "A-B-X".
                RegisterFragment.this.address = city.equals(region) ? region + "-" + address : city + "-" + region + '-' + address;
                // Latitude comes first, then longitude: lat 31.2 and lng 121.5 give "31.2,121.5".
                RegisterFragment.this.coordinates = lat + "," + lng;
            }

            @Override
            public void onLocationFailed() {
                // A failed lookup leaves both fields as they were.
                LogUtils.d("--->", "location error");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for REQUEST_CODE_PERMISSION are handled. The permissions are checked again
        // instead of reading grantResults, and the lookup starts only when none of them is still
        // missing.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (!PermissionUtils.lacksPermissions(getActivity(), permissions)) {
                requestLocation();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, once the dialog window exists, to stretch it to full screen with a
        // transparent background and a 0.8 dim behind it.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.8f;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.CustomWindowAnimation);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not just the first, so the presenter's start logic repeats
        // whenever the dialog returns to the foreground.
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the dialog with request code 0 and no prefilled number.
     */
    public static void show(FragmentActivity activity) {
        show(activity, 0);
    }

    public static void show(FragmentActivity activity, int requestCode) {
        show(activity, requestCode, "");
    }

    /**
     * Bundles the arguments and builds the fragment through Fragment.instantiate so they are
     * attached. It then shows the dialog under the tag "RegisterFragment".
     */
    public static void show(FragmentActivity activity, int requestCode, String inputNumber) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Bundle args = new Bundle();
        args.putInt(REQUEST_CODE_KEY, requestCode);
        args.putString(INPUTTED_NUMBER_KEY, inputNumber);

        RegisterFragment fragment = (RegisterFragment) Fragment.instantiate(
                activity,
                RegisterFragment.class.getName(), args);
        fragment.show(fragmentManager, "RegisterFragment");
        // Passes the same fragment, manager and tag to the VdsAgent hook after the real show call.
        VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "RegisterFragment");
    }

    private void initPresenter() {
        // The hosting activity must be a BaseActivity, or this cast throws.
        presenter = new RegisterPresenter(this, (BaseActivity) getActivity());
    }

    /**
     * Looks up and casts every view, prefills the number, underlines the agreement text and
     * installs the show and register-button listeners. Each id must exist in
     * login_activity_register with the matching view type.
     */
    private void initViews(View view) {
        regionText = (TextView) view.findViewById(R.id.txt_region);
        getCodeButton = (Button) view.findViewById(R.id.btn_get_code);
        numberEdit = (EditText) view.findViewById(R.id.edit_number);
        codeEdit = (EditText) view.findViewById(R.id.edit_code);
        pwdEdit = (EditText) view.findViewById(R.id.edit_pwd);
        servicePhoneText = (TextView) view.findViewById(R.id.txt_service_phone);
        pwdVisibleCheckBox = (CheckBox) view.findViewById(R.id.cb_pwd_visible);
        serviceText = (TextView) view.findViewById(R.id.txt_service);
        voiceCodeLayout = (LinearLayout) view.findViewById(R.id.layout_get_voice_code);
        registerButton = (DialogButton) view.findViewById(R.id.btn_register);

        registerButton.setHintShow("注册");

        numberEdit.setText(inputNumber);

        Editable ett = numberEdit.getText();
        // Moves the cursor to the end of the prefilled number so typing appends to it.
        Selection.setSelection(ett, ett.length());

        String text = getResources().getString(R.string.register_service);
        String target = "用户服务协议";

        SpannableString spannableString = new SpannableString(text);

        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines from the first occurrence of the target words to the end of the text. The
        // string resource must contain them, since indexOf returns -1 otherwise and setSpan
        // rejects a negative start.
        spannableString.setSpan(underlineSpan, text.indexOf(target), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            // accept declares a checked Exception, hence the try block around setting the text.
            RxTextView.text(serviceText).accept(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Focus and touch listeners are attached only once the dialog is shown; the number field
        // is then focused and the keyboard opened after a short delay.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                numberEdit.setFocusable(true);
                numberEdit.setFocusableInTouchMode(true);
                numberEdit.requestFocus();
                numberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    @Instrumented
                    public void onFocusChange(View view, boolean focus) {
                        VdsAgent.onFocusChange(this, view, focus);
                        // Hiding and then showing the keyboard on gaining focus requests the soft
                        // input again for the newly focused field.
                        if (focus){
                            hideKeyboard(getActivity(),numberEdit);
                            showKeyboard(getActivity(),numberEdit);
                        }
                    }
                });
                numberEdit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        hideKeyboard(getActivity(),numberEdit);
                        // Returning false leaves the touch unconsumed, so the field still takes
                        // focus and places its cursor.
                        return false;
                    }
                });
                codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    @Instrumented
                    public void onFocusChange(View view, boolean focus) {
                        VdsAgent.onFocusChange(this, view, focus);
                        if (focus){
                            hideKeyboard(getActivity(),codeEdit);
                            showKeyboard(getActivity(),codeEdit);
                        }
                    }
                });
                codeEdit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        hideKeyboard(getActivity(),codeEdit);
                        return false;
                    }
                });
                pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    @Instrumented
                    public void onFocusChange(View view, boolean focus) {
                        VdsAgent.onFocusChange(this, view, focus);
                        if (focus){
                            hideKeyboard(getActivity(),pwdEdit);
                            showKeyboard(getActivity(),pwdEdit);
                        }
                    }
                });
                pwdEdit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        hideKeyboard(getActivity(),pwdEdit);
                        return false;
                    }
                });
                showKeyboardDelayed(getActivity(), numberEdit);
            }
        });

        registerButton.setOnClickListener(new DialogButton.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                hideKeyboard(getActivity(), numberEdit);
                // startLoading puts the button into its loading state; it leaves that state only
                // when onRegisterSuccess or onRegisterError calls stopLoading.
                registerButton.startLoading("注册中...");
                // Fall back to the last known location when no fresh fix has arrived yet
                presenter.register(numberEdit.getText().toString()
                                .trim(),
                        codeEdit.getText().toString().trim(),
                        pwdEdit.getText().toString().trim(),
                        StringUtils.isNotEmpty(address) ? address
                                : LocationHelper.getInstance().getLastAddress(getContext()),
                        StringUtils.isNotEmpty(coordinates) ? coordinates
                                : LocationHelper.getInstance().getLastCoordinates(getContext()));
            }
        });


    }
    /**
     * Fetched once from the first context given to any keyboard helper and reused by all three.
     */
    InputMethodManager inputMethodManager;
    /**
     * Waits 200 ms before showing the keyboard, giving the just-shown dialog time to settle focus
     * on the field.
     */
    public void showKeyboardDelayed(final Context context, final EditText editText) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(editText, 0);
            }
        }, 200);
    }
    public void showKeyboard(Context context, EditText editText){
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(editText, 0);
    }
    public void hideKeyboard(Context context, EditText editText){
        if (inputMethodManager == null){
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // isActive guards the hide call, so nothing is sent when no input method is active.
        if (inputMethodManager.isActive()){
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * Each click stream uses throttleFirst, so after one tap any further taps within the next two
     * seconds are dropped. This keeps a double tap from sending two code requests or opening two
     * screens.
     */
    private void bindClicks(View root) {
        com.jakewharton.rxbinding2.view.RxView.clicks(root.findViewById(R.id.img_close))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@e Object o) throws Exception {
                        dismiss();
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(root.findViewById(R.id.txt_login))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@e Object o) throws Exception {
                        // Opens login with the same request code before this dialog closes, so the
                        // host still learns which flow started it.
                        LoginFragment.show(getActivity(), requestCode);
                        dismiss();
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(root.findViewById(R.id.btn_choose_region))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@e Object o) throws Exception {
                        presenter.chooseRegion();
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(getCodeButton)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@e Object o) throws Exception {
                        // Sends the trimmed number; when the presenter reports success through
                        // onCodeSent, the countdown starts.
                        presenter.sendCode(numberEdit.getText().toString().trim());
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(root.findViewById(R.id.txt_get_voice_code))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@e Object o) throws Exception {
                        presenter.sendVoiceCode(numberEdit.getText().toString().trim());
                    }
                });
        // checkedChanges emits the current checked state on subscribe, so the password field gets
        // its input type at once, not only after the first toggle.
        RxCompoundButton.checkedChanges(pwdVisibleCheckBox).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@e Boolean checked) throws Exception {
                if (checked) {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(serviceText)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@e Object o) throws Exception {
                        ActivityNavigator.openUserAgreement(getActivity());
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(root.findViewById(R.id.txt_service_phone))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@e Object o) throws Exception {
                        // Dialing needs both phone permissions. If either is missing, the prompt
                        // opens with request code 100 and this tap dials nothing;
                        // onRequestPermissionsResult ignores that code, so the user taps again
                        // after granting.
                        List<String> missingPermissions = getMissingPermissions();

                        if (missingPermissions.size() != 0) {
                            ActivityCompat.requestPermissions(getActivity(), missingPermissions.toArray(new String[0]), 100);
                        } else {
                            String serviceTelephone = servicePhoneText.getText().toString().trim();
                            if (!TextUtils.isEmpty(serviceTelephone)) {
                                // ACTION_DIAL opens the dialer with the number filled in; an empty
                                // label skips this step.
                                startActivity(new Intent(Intent.ACTION_DIAL)
                                        .setData(Uri.parse("tel:" + serviceTelephone)));
                            }
                        }

                    }
                });
    }

    /**
     * Checks the call and phone-state permissions in that order and returns those not yet granted;
     * an empty list means both are held.
     */
    private List<String> getMissingPermissions() {

        String[] permissions = new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE
        };

        List<String> missingPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        return missingPermissions;
    }

    @Override
    public void onRegisterSuccess(UserInfoModel user) {
        // The host is told first, with the request code from the arguments. The trackers then
        // refresh their user before the button settles and the dialog closes.
        callback.onLoginSuccess(user, requestCode);
        UbtCollector.refreshUser();

        GrowingIOTracker.refreshUser();
        UBTUtil.refreshUser(getContext());
        registerButton.stopLoading("注册成功");
        dismiss();
    }

    @Override
    public void onRegisterError(Throwable error) {
        // Only resets the button label; the error itself is not shown here.
        registerButton.stopLoading("注册");
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        // Because of the cast, only a RegisterPresenter can be injected; any other Presenter
        // implementation throws ClassCastException.
        this.presenter = (RegisterPresenter) presenter;
    }

    @Override
    public void showRegion(String region, boolean voiceCodeEnabled) {

        // Stored for the countdown's completion, which uses it to restore the voice-code row's
        // visibility.
        this.voiceCodeEnabled = voiceCodeEnabled;

        regionText.setText(region);

        // The flag also picks which underlined service number is shown; a tap on that label dials
        // whatever text it holds.
        servicePhoneText.setText(voiceCodeEnabled ? Html.fromHtml("<u>4000000000</u>") : Html.fromHtml("<u>010-00000000</u>"));
    }

    @Override
    public void onCodeSent() {
        ToastUtils.show(getActivity(), "验证码已发送");
        // The countdown disables both code buttons until it completes.
        startCountdown();
    }

    @Override
    public void onVoiceCodeSent() {
        ToastUtils.show(getActivity(), "您将收到随机固定电话播报的语音验证码，请注意接听");
        // The voice row is hidden at once and stays hidden until the countdown finishes and
        // restores it from voiceCodeEnabled.
        disableVoiceButton();
        startCountdown();
    }

    private void disableVoiceButton() {
        try {
            com.jakewharton.rxbinding2.view.RxView.visibility(voiceCodeLayout).accept(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccountExists() {
        // Offers a switch to login. Confirming carries the typed number and request code into
        // LoginFragment and closes this dialog; cancelling only closes the prompt.
        DialogUtils.showConfirmDialog(getActivity(),
                null,
                "该账号已存在,是否进行登录?",
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                        LoginFragment.show(getActivity(), requestCode, numberEdit.getText().toString().trim());
                        dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                });
    }

    // 60-second resend countdown; the code buttons stay disabled until it completes
    private void startCountdown() {
        // Moves focus to the code field, whose focus listener then raises the keyboard there.
        codeEdit.requestFocus();
        // interval with no initial delay emits 0 through 59, one value per second, and take(60)
        // completes on the 60th value, about 59 seconds in. bindToLifecycle disposes the stream
        // when the fragment's lifecycle ends, and in that case the completion action does not run.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(60)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@e Long aLong) throws Exception {
                        // Runs on every tick after observeOn, so the views change on the main
                        // thread and both controls are disabled again on each second.
                        com.jakewharton.rxbinding2.view.RxView.enabled(getCodeButton).accept(false);
                        com.jakewharton.rxbinding2.view.RxView.enabled(voiceCodeLayout).accept(false);
                    }
                })
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(@e Long aLong) throws Exception {
                                   // The label counts down from 60 - 0 = 60 at the first tick to
                                   // 60 - 59 = 1 at the last.
                                   RxTextView.text(getCodeButton).accept(("重新发送(" + (60 - aLong) + ")秒"));
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@e Throwable throwable) throws Exception {
                                // An error ends the stream without running the completion action,
                                // so the buttons keep the state the ticks left them in.
                                ToastUtils.show(getActivity(), throwable.getMessage());
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // On completion the button shows the retry label again and both
                                // controls are enabled. The voice row's visibility then follows
                                // voiceCodeEnabled from the latest showRegion.
                                RxTextView.text(getCodeButton).accept("重新获取");
                                com.jakewharton.rxbinding2.view.RxView.enabled(getCodeButton).accept(true);
                                com.jakewharton.rxbinding2.view.RxView.enabled(voiceCodeLayout).accept(true);
                                com.jakewharton.rxbinding2.view.RxView.visibility(voiceCodeLayout).accept(voiceCodeEnabled);
                            }
                        });
    }
}

/*
 * Sends a verification code to a phone number passed in the intent and lets the user type it in.
 * Once the presenter confirms the code, the screen either saves that number as the user's mobile
 * or moves on to ReplaceMobileActivity, depending on the IS_FROM_NEW_MOBILE extra. The activity
 * acts as the presenter's view: it calls the onRequest methods, and the onResult callbacks below
 * report each outcome. A 60-second countdown disables the resend button. When it ends, the button
 * is re-enabled and the voice-code option appears. onCreate must read the intent and build the
 * presenter before the first send request.
 */
package io.zaltevia.valmeto.club.personal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rxjava.rxlife.RxLife;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.UpdateMobileEventBus;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.edittext.VerityCodeViewLayout;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码配置页面
 * <p>
 * 该配置页面是手机号相关页面共用的验证码页面，
 * IS_FROM_NEW_MOBILE --- true 为从修改手机号进入此页面   false 为从设置页面进入此页面
 */
public class CheckVerifyCodeActivity extends SkeletonBaseActivity implements CheckVerifyCodeContract.CheckVerifyCodeView {
    //true 修改手机号 false 设置中替换掉手机号
    public static final String IS_FROM_NEW_MOBILE = "IS_FROM_NEW_MOBILE";
    public static final String AREA_CODE = "AREA_CODE";
    public static final String MOBILE = "MOBILE";
    @BindView(R.id.activity_check_verify_code_ll_voice_code)
    public LinearLayoutCompat mLlVoiceCode;
    @BindView(R.id.activity_check_verify_code_tv_error_hint)
    public AppCompatTextView mTvErrorHint;
    @BindView(R.id.activity_check_verify_code_vcv_verify_code)
    public VerityCodeViewLayout mVcvVerifyCode;
    @BindView(R.id.activity_check_verify_code_tv_get_code)
    public AppCompatTextView mTvGetCode;
    @BindView(R.id.activity_check_verify_code_tv_mobile)
    public AppCompatTextView mTvMobile;
    @BindView(R.id.activity_check_verify_code_iv_back)
    public AppCompatImageView mIvBack;
    /**
     * Passed as the source argument with every send and voice-code request.
     */
    private String SOURCE = "changePhoneNumber";
    /**
     * Defaults to false when the extra is absent, which sends a verified user down the
     * unbind-and-replace path.
     */
    private boolean mIsFromNewMobile;
    private String mAreaCode;
    private String mMobile;
    /**
     * Created in getPresenter during onCreate. Every request goes through it, so it must exist
     * before any listener fires.
     */
    private CheckVerifyCodePresenter mCheckVerifyCodePresenter;
    /**
     * Holds the running countdown so a restart can dispose the old one first.
     */
    private Disposable mCountDownDisposable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_verify_code);
        unbinder = ButterKnife.bind(this);
        // Order matters: initData and the listeners read mAreaCode and mMobile, and the send
        // request below needs the presenter.
        getIntentData();
        initData();
        setClickListenter();
        getPresenter();
        //初始化进入页面直接发送验证码
        mCheckVerifyCodePresenter.onRequestSendVerifyCode(mAreaCode + mMobile, SOURCE);
    }

    /**
     * Restarts the resend countdown. interval(0, 1s).take(60) emits 0 to 59, so the label reads
     * 60s at once and 1s after 59 seconds. take completes right after that last tick, and the
     * completion Action re-enables the button, restores its style and reveals the voice-code row.
     * The countdown is tied to the activity lifecycle through bindToLifecycle and RxLife, and
     * errors are ignored.
     */
    private void getCodeTimeCountDown() {
        // Disposing the previous timer first keeps two countdowns from writing to the same label.
        // This method runs from setClickListenter and again after each successful send or voice
        // request.
        if (mCountDownDisposable != null) {
            mCountDownDisposable.dispose();
        }
        mTvGetCode.setBackground(getResources().getDrawable(R.drawable.inline_button));
        mTvGetCode.setTextColor(getResources().getColor(R.color.color_999999));
        mCountDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Each tick re-disables the button, so it stays disabled for the whole
                        // count.
                        mTvGetCode.setEnabled(false);
                    }
                })
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        mTvGetCode.setText(getString(R.string.again_get) + "  " + (60 - aLong) + "s");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mTvGetCode.setText(getString(R.string.again_get));
                        mTvGetCode.setEnabled(true);
                        mLlVoiceCode.setVisibility(View.VISIBLE);
                        mTvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_button));
                        mTvGetCode.setTextColor(getResources().getColor(R.color.default_text));
                    }
                });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mIsFromNewMobile = intent.getBooleanExtra(IS_FROM_NEW_MOBILE, false);
        mAreaCode = intent.getStringExtra(AREA_CODE);
        mMobile = intent.getStringExtra(MOBILE);
    }

    private void getPresenter() {
        mCheckVerifyCodePresenter = new CheckVerifyCodePresenter(this, this);
    }

    private void initData() {
        // Shows the number as masked by NumberUtil.
        mTvMobile.setText(getString(R.string.send_at) + NumberUtil.hideBetweenFourNumber(mMobile));
    }

    private void setClickListenter() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVcvVerifyCode.setOnInputVerityCompleteListener(new VerityCodeViewLayout.OnInputVerityCompleteListener() {
            @Override
            public void onCompleted(String content) {
                //验证验证码
                mCheckVerifyCodePresenter.onRequestVerifyCode(mAreaCode, mMobile, content, mIsFromNewMobile);
            }
        });
        // The countdown starts at once because onCreate sends the first code without a click.
        getCodeTimeCountDown();
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error and voice row before resending. The countdown restarts only when
                // the presenter reports that the send succeeded.
                mTvErrorHint.setVisibility(View.GONE);
                mLlVoiceCode.setVisibility(View.GONE);
                //重新发送验证码
                mCheckVerifyCodePresenter.onRequestSendVerifyCode(mAreaCode + mMobile, SOURCE);
            }
        });
        mLlVoiceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A voice code is requested only when the area code is non-empty and equals the
                // provider's Chinese area code. Any other value, including null, shows a toast
                // instead.
                if (!StringUtil.isNullOrEmpty(mAreaCode) && LoginCompManager.getLoginDataProvider().getChineseAreaCode().equals(mAreaCode)) {
                    mTvErrorHint.setVisibility(View.GONE);
                    mCheckVerifyCodePresenter.onRequestVoiceCode(mMobile, SOURCE);
                }else {
                    ToastUtils.showShort("仅支持中国大陆地区");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts this screen with the three extras that getIntentData reads back; the given activity
     * is used only to build and start the intent.
     */
    public static void showActivity(AppCompatActivity activity, boolean isFromEditMobile, String areaCode, String mobile) {
        Intent intent = new Intent(activity, CheckVerifyCodeActivity.class);
        intent.putExtra(IS_FROM_NEW_MOBILE, isFromEditMobile);
        intent.putExtra(AREA_CODE, areaCode);
        intent.putExtra(MOBILE, mobile);
        activity.startActivity(intent);
    }

    @Override
    public void onResultSendVerifyCodeSuccess() {
        //发送验证码成功
        ShowToast.Short(this, getString(R.string.get_code_success_hint));
        // Each successful send restarts the countdown from 60s.
        getCodeTimeCountDown();
    }

    @Override
    public void onResultSendVerifyCodeFailure(Throwable throwable) {
        //重置输入框
        mVcvVerifyCode.reset(true);
        //发送验证码失败，显示错误
        mTvErrorHint.setText(throwable.getMessage());
        mTvErrorHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultGetVoiceCodeSuccess() {

        ShowToast.Short(this, getString(R.string.get_voice_code_success_hint));
        // A successful voice request also restarts the countdown, which shows the voice row again
        // when it ends.
        getCodeTimeCountDown();
        mLlVoiceCode.setVisibility(View.GONE);
    }

    @Override
    public void onResultGetVoiceCodeFailure(Throwable throwable) {
        // On failure the voice row stays visible so the user can try again.
        mLlVoiceCode.setVisibility(View.VISIBLE);
        //获取语音验证失败，显示错误信息
        mTvErrorHint.setText(throwable.getMessage());
        mTvErrorHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultVerifyCodeSuccess() {
        //验证验证码成功
        //如果是从修改手机号界面进入，直接对已验证的成功的手机号重新赋值
        if (mIsFromNewMobile) {
            // The number is stored locally only after the server accepts the update, in
            // onResultUpdateMobileSuccess.
            mCheckVerifyCodePresenter.onRequestUpdateMobile(mAreaCode, mMobile);
        } else {//解绑  跳转到绑定手机号页面
            // On the unbind path this screen closes before ReplaceMobileActivity opens.
            finish();
            ReplaceMobileActivity.showActivity(getActivityContext());
        }
    }

    @Override
    public void onResultVerifyCodeFailure(Throwable throwable) {
        //重置输入框
        mVcvVerifyCode.reset(true);
        //验证验证码失败，显示错误
        mTvErrorHint.setText(throwable.getMessage());
        mTvErrorHint.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view has a window
     * token; otherwise it does nothing.
     */
    public void closeKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && null != getCurrentFocus()) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    @Override
    public void onResultUpdateMobileSuccess() {
        ShowToast.Short(this, R.string.change_success);
        // Updates the cached user bean with the verified area code and number. It then posts an
        // UpdateMobileEventBus carrying the number so EventBus subscribers can refresh.
        UserService.getInstance().getUserBean().setAreaCode(mAreaCode);
        UserService.getInstance().getUserBean().setMoblie(mMobile);
        UpdateMobileEventBus eventBus = new UpdateMobileEventBus();
        eventBus.setMobile(mMobile);
        EventBus.getDefault().post(eventBus);
        //更新手机号成功
        finish();
    }

    @Override
    public void onResultUpdateMobileFailure(Throwable throwable) {
        mTvErrorHint.setText(throwable.getMessage());
        mTvErrorHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        closeKeyBoard(this);
        // Back asks for confirmation instead of closing. Confirming calls the superclass finish,
        // and the cancel listener does nothing.
        DialogUtils.showConfirmDialog(getActivityContext(),
                getString(R.string.changed_message_nosave),
                getString(R.string.ensure_back_or_no),
                getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CheckVerifyCodeActivity.super.finish();
                    }
                }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

}

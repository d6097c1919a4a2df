/*
 * Shows a privacy-policy dialog with two panels: a policy card with refuse and agree, and a tip
 * panel, reached by refusing, with acknowledge and refuse-and-exit. currentView records which
 * panel is visible and drives the back key. Back on the tip panel returns to the card. Back on the
 * card must be pressed twice within two seconds to save config and exit. The policy text comes
 * from server config, falling back to mPrivacy, and segments wrapped in angle brackets become
 * clickable spans. Agreeing or acknowledging dismisses the dialog and calls onAgree.
 */
package io.zaltevia.valmeto.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Config;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.AppLauncher;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.sensors.SensorDataWrapper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私政策提示弹窗
 */

public class PrivacyPolicyFragment extends SkeletonBaseDialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.tv_policy)
    public TextView mTvPolicy;


    @BindView(R.id.tv_refuse)
    public AppCompatTextView mTvRefuse;
    @BindView(R.id.tv_agree)
    public AppCompatTextView mTvAgree;

    @BindView(R.id.cl_card)
    public ConstraintLayout clCard;
    @BindView(R.id.cl_iknown)
    public ConstraintLayout clIknown;

    @BindView(R.id.tv_known)
    public AppCompatTextView mTvKnown;
    @BindView(R.id.tv_outside_tip)
    public AppCompatTextView mTvOutsideTip;
    @BindView(R.id.tv_insight_tip)
    public AppCompatTextView mTvInsightTip;


    /**
     * Values for currentView: 1 while the policy card is shown, 2 while the tip panel replaces it.
     */
    private static final int VIEW_TYPE_PILICY = 1;
    private static final int VIEW_TYPE_PILICY_TIP = 2;

    public int currentView = VIEW_TYPE_PILICY;

    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long exitTime;

    /**
     * Fallback text used when server config has no "privacy.newpolicy". It has no angle brackets,
     * so it is shown with no link spans.
     */
    public String mPrivacy = "感谢您信任并使用晨星阅读服务，您的一切个人信息仅用于为您提供服务，晨星阅读将会全力保护您的信息安全。";
    /**
     * setPolicyInfo uses fixed offsets into this text: 9–13 and 14–18 cover its two four-character
     * terms. Editing this string means moving those offsets.
     */
    public String mTips = "请您仔细阅读完整版服务协议和隐私政策";
    /**
     * Set through launch or setOnSelectListener. When it is null, agree, acknowledge and the
     * empty-text path leave the dialog open.
     */
    public OnSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContainer = inflater.inflate(R.layout.fragment_limit_layout, null);
        unbinder = ButterKnife.bind(this, viewContainer);
        // initView must run after binding because it writes to the bound views and installs a key
        // listener on getDialog().
        initView();
        SensorDataWrapper.appPopWindowShow("隐私", "隐私政策");
        return viewContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView() {
        setPolicyInfo();
        mTvPolicy.setMovementMethod(new ScrollingMovementMethod());
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onKey fires for both key-down and key-up, so matching only ACTION_DOWN handles
                // each press once. Returning true consumes the key, so the dialog's default back
                // handling does not close it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (currentView == VIEW_TYPE_PILICY_TIP) {
                        showPrivacyPolicy();
                        return true;
                    } else if (currentView == VIEW_TYPE_PILICY) {
                        // Example: presses at t=0 and t=1500 ms exit the app. Presses at t=0 and
                        // t=2500 ms each show the toast and reset exitTime.
                        if (System.currentTimeMillis() - exitTime > 2000) {
                            ShowToast.Short(getActivity(), getString(R.string.exit_message));
                            exitTime = System.currentTimeMillis();
                            return true;
                        } else {
                            // Before exiting, the stored config is saved with service off and the
                            // audio id reset to 0.
                            Config configSetting = BaseLibApplication.getConfig();
                            configSetting.setService(false);
                            configSetting.setAudio_id(0L);
                            BaseLibApplication.getConfigDaoHelper().addData(configSetting);
                            BaseLibApplication.getApplication().exit();
                            TimePowerOffAudioManager.getInstance().cancelTimePowerOff(getActivity());
                            return true;
                        }

                    }
                }
                // Other keys, and key-up events, return false so the dialog's default handling
                // applies.
                return false;
            }
        });
    }

    /**
     * The listener is set before show, so it is in place when onCreateView runs setPolicyInfo,
     * whose empty-text path needs it.
     */
    public static void launch(FragmentActivity fragmentActivity, OnSelectListener listener) {
        PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
        privacyPolicyFragment.setOnSelectListener(listener);
        privacyPolicyFragment.show(fragmentActivity.getSupportFragmentManager(), "PrivacyPolicyFragment");
    }

    private void requestConfig(final String token) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<String>>) integer -> ApiService.requestAppConfig(token))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<String>) appConfig -> {
                    if (!TextUtils.isEmpty(appConfig)) {
                        Config configSetting = BaseLibApplication.getConfig();
                        configSetting.setAppconfig(appConfig);
                        BaseLibApplication.getConfigDaoHelper().addData(configSetting);
                        setPolicyInfo();
                    }
                })
                .subscribe(Functions.emptyConsumer(), (Consumer<Throwable>) throwable -> Log.e("appConfig", throwable.getMessage(),throwable));
    }


    private void setPolicyInfo() {
        final String newPrivacy = ServerSideConfigManager.getInstance().loadConfig().getString("privacy.newpolicy");
        String privacyPolicy = StringUtil.isNullOrEmpty(newPrivacy) ? mPrivacy : newPrivacy;
        // Records the index of every '<' and '>' in the original string, in order. Each pair marks
        // one clickable segment, so brackets must appear as open/close pairs.
        List<Integer> filterList = new ArrayList<>();
        if (StringUtil.isNotEmpty(privacyPolicy)) {
            for (int index = 0; index < privacyPolicy.length(); index++) {
                String strChar = privacyPolicy.substring(index, index + 1);
                if ("<".equals(strChar) || ">".equals(strChar)) {
                    filterList.add(index);
                }
            }
            // All brackets are removed, so the recorded indices refer to the original string and
            // are shifted in the loop below.
            privacyPolicy = privacyPolicy.replace("<", "").replace(">", "");

            mTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(privacyPolicy);
            int arrLength = 0;
            // Pair k has 2k brackets before its '<' and 2k+1 before its '>', which gives the start
            // and end adjustments by arrLength. Example: "ab<cd>e<fg>" records [2,5,7,10] and
            // becomes "abcdefg". The spans are then 2–4 ("cd") and, with arrLength 2, 5–7 ("fg").
            for (int index = 0; index < filterList.size(); index += 2) {
                spBuilder.setSpan(new TestSpanClick(getActivity()), filterList.get(index) - arrLength,
                        filterList.get(index + 1) - (arrLength + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                arrLength += 2;
            }
            mTvPolicy.setText(spBuilder);

            // The same spanned tip text is set on both tip TextViews.
            SpannableStringBuilder spBuilderTip = new SpannableStringBuilder(mTips);
            spBuilderTip.setSpan(new TestSpanTipsClick(getActivity()), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilderTip.setSpan(new TestSpanTipsClick(getActivity()), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvOutsideTip.setMovementMethod(LinkMovementMethod.getInstance());
            mTvInsightTip.setMovementMethod(LinkMovementMethod.getInstance());
            mTvOutsideTip.setText(spBuilderTip);
            mTvInsightTip.setText(spBuilderTip);
        } else {
            if (listener != null) {
                dismissAllowingStateLoss();
                listener.onError();
            }
        }

    }

    private void showPrivacyPolicy() {
        clCard.setVisibility(View.VISIBLE);
        clIknown.setVisibility(View.GONE);
        // currentView must change together with the visibility, because the back-key handler reads
        // it to decide what back does.
        currentView = VIEW_TYPE_PILICY;
    }

    private void showPrivacyPolicyTip() {
        clCard.setVisibility(View.GONE);
        clIknown.setVisibility(View.VISIBLE);
        // A show event is reported each time the tip panel appears.
        SensorDataWrapper.appPopWindowShow("隐私", "隐私提示");
        currentView = VIEW_TYPE_PILICY_TIP;
    }

    @OnClick(R.id.tv_refuse)
    public void OnClickRefuse() {
        // Refusing does not close the dialog; it swaps to the tip panel.
        showPrivacyPolicyTip();
        SensorDataWrapper.appPopWindowClick("隐私", "隐私政策", "取消按钮");
    }

    @OnClick(R.id.tv_agree)
    public void OnClickAgree() {

        if (listener != null) {
            dismissAllowingStateLoss();
            listener.onAgree();
        }
        SensorDataWrapper.appPopWindowClick("隐私", "隐私政策", "确认按钮");

        // Sets flag SP_29 from config key SP_28. It is false when the Base64-decoded text contains
        // "op=jump". It is true otherwise, including when SP_28 is empty or decoding throws. This
        // runs even when no listener is set.
        String sp28 = AppConfigManager.getInstance().getString("SP_28");

        try {
            if (StringUtil.isNotEmpty(sp28)) {
                String sp28Decode = new String(Base64.decode(sp28.getBytes(), Base64.DEFAULT));
                if (sp28Decode.contains("op=jump")) {
                    AppConfigManager.getInstance().setConfig("SP_29", false);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConfigManager.getInstance().setConfig("SP_29", true);
    }

    @OnClick(R.id.tv_known)
    public void OnClickKnown() {
        // Acknowledging the tip counts as agreement and calls the same onAgree, but SP_29 is not
        // updated here.
        if (listener != null) {
            dismissAllowingStateLoss();
            listener.onAgree();
        }
        SensorDataWrapper.appPopWindowClick("隐私", "隐私提示", "确认按钮");
    }

    @OnClick(R.id.tv_refuse_and_exit)
    public void OnClickRefuseAndExit() {
        SensorDataWrapper.appPopWindowClick("隐私", "隐私提示", "取消按钮");
        // Exits directly, without the config save that the double back press performs.
        BaseLibApplication.getApplication().exit();
    }


    /**
     * onAgree follows agree or acknowledge. onError follows finding no policy text to show.
     */
    public interface OnSelectListener {
        void onAgree();

        void onError();
    }

    /**
     * Span for bracketed policy segments. A click calls AppLauncher.regionEulaActivity, which
     * needs the host to be an AppCompatActivity, or the cast throws. As an inner class, it uses
     * the fragment's getResources() for its color.
     */
    public class TestSpanClick extends ClickableSpan {

        private FragmentActivity mContext;

        public TestSpanClick(FragmentActivity mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onClick(View widget) {
            AppLauncher.regionEulaActivity((AppCompatActivity) mContext);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(getResources().getColor(R.color.color_FCCF2F));    //设置文字颜色
            paint.setUnderlineText(false);      //去掉下划线
            paint.clearShadowLayer();
        }
    }


    /**
     * Same click action as TestSpanClick but draws its text underlined. It is used for the two
     * terms in mTips.
     */
    public class TestSpanTipsClick extends ClickableSpan {

        private FragmentActivity mContext;

        public TestSpanTipsClick(FragmentActivity mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onClick(View widget) {
            AppLauncher.regionEulaActivity((AppCompatActivity) mContext);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(getResources().getColor(R.color.color_FCCF2F));    //设置文字颜色
            paint.setUnderlineText(true);      //显示下划线
            paint.clearShadowLayer();
        }
    }


    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}

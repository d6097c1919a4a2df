/*
 * A popup card introducing a study companion, with different text for new and returning users.
 * launch() shows it with a WeChat id and a new-user flag, and returns an Observable that turns the
 * result posted for this fragment's key on ActivityResultBus into a boolean. onCreateView() binds
 * the views, marks the popup as showing both in a static flag and in OtherPopStatusUtils, and
 * builds the card. Closing, adding or tapping the card logs analytics and dismisses the dialog.
 * onDismiss() clears the flags and posts a RequestIsFirstGetEvent so others can react to the popup
 * closing.
 */
package io.zaltevia.valmeto.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.ActivityResultBus;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.event.RequestIsFirstGetEvent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

/**
 * 学习书童
 */
public class LearningManagerPopupFragment extends SkeletonBaseDialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.btn_close)
    public AppCompatImageView mBtnClose;
    @BindView(R.id.btn_add)
    public AppCompatTextView mBtnAdd;
    @BindView(R.id.iv_newUser)
    public AppCompatImageView mIvNewUser;
    @BindView(R.id.iv_oldUser)
    public AppCompatImageView mIvOldUser;
    @BindView(R.id.tv_txtfir)
    public AppCompatTextView mTvTxtfir;
    @BindView(R.id.tv_txtsec)
    public AppCompatTextView mTvTxtsec;
    @BindView(R.id.tv_txtthd)
    public AppCompatTextView mTvTxtthd;
    @BindView(R.id.tv_txtfou)
    public AppCompatTextView mTvTxtfou;
    @BindView(R.id.tv_txtfif)
    public AppCompatTextView mTvTxtfif;
    @BindView(R.id.rllayout)
    public RelativeLayout mRllayout;
    @BindView(R.id.rllayoutRel)
    public RelativeLayout mRllayoutRel;


    /**
     * Both are read from the arguments in initView(); mWxCode is later handed to the host activity
     * when the add button is tapped.
     */
    private String mWxCode;
    private boolean newUser;

    public static final String WECHATNUM = "wechatNumber";
    public static final String ISNEWUSER = "isNewUser";
    /**
     * Static, so other code can see whether this popup is on screen; true from onCreateView until
     * onDismiss.
     */
    public static boolean mIsShowLearning = false;

    private void initView() {
        mWxCode = getArguments().getString(WECHATNUM);
        newUser = getArguments().getBoolean(ISNEWUSER);
        // The card is the screen width less 90dp wide and 4/3 of that tall.
        int exhibitionWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(getContext(), 90);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRllayoutRel.getLayoutParams();
        layoutParams.width = exhibitionWidth;
        // The division comes first, so the remainder is dropped: 810px wide gives 270*4 = 1080px,
        // and 811px wide gives the same 1080px.
        layoutParams.height = exhibitionWidth / 3 * 4;
        mRllayoutRel.setLayoutParams(layoutParams);
        // New users get five lines of text and the new-user image; returning users get two, and
        // the other three text views keep what the layout gives them.
        if (newUser) {
            mIvNewUser.setVisibility(View.VISIBLE);
            mTvTxtfir.setText("为了感谢您的加入");
            mTvTxtsec.setText("7天VIP已经送给您");
            mTvTxtthd.setText("我是您的书童");
            mTvTxtfou.setText("点击下方“添加书童”");
            mTvTxtfif.setText("可添加我的微信号");
        } else {
            mIvOldUser.setVisibility(View.VISIBLE);
            mTvTxtfir.setText("很高兴与您见面");
            mTvTxtsec.setText("我是您的书童");
        }
        // Tapping the card, not just the add button, also dismisses the dialog and opens the
        // companion page through ARouter.
        mRllayoutRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomEventSender.saveCustomEvent("3");
                dismissAllowingStateLoss();
                SensorDataWrapper.appPopupBannerClick("学习书童", "点击卡片");
                ARouter.getInstance().build("/app/LearningManagerActivity").navigation();
            }
        });
    }

    /**
     * The cast assumes the host is an AppCompatActivity and fails otherwise. The emitted value is
     * true for a non-empty result string and false for null or empty.
     */
    public static Observable<Boolean> launch(FragmentActivity activity, String wechatNum, boolean isNewUser) {
        LearningManagerPopupFragment fragment = new LearningManagerPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WECHATNUM, wechatNum);
        bundle.putBoolean(ISNEWUSER, isNewUser);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "LearningManagerPopupFragment");
        return ActivityResultBus.subscribe((AppCompatActivity) activity, "LearningManagerPopupFragment")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return !TextUtils.isEmpty(s);
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        CustomEventSender.saveCustomEvent("2");
        SensorDataWrapper.appPopupBannerClick("学习书童", "点击关闭");
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_add)
    public void onClickAdd() {
        // The WeChat id is only passed on when the host is MainActivity; under any other host the
        // tap just logs and closes.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onClickAddManager(mWxCode);
        }
        SensorDataWrapper.appPopupBannerClick("学习书童", "点击按钮");
        dismissAllowingStateLoss();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_learningmanager_popup, null);
        unbinder = ButterKnife.bind(this, view);
        // Both flags are set before the view is returned, and both are reset in onDismiss.
        mIsShowLearning = true;
        OtherPopStatusUtils.setPopStatusTrue();
        initView();
        SensorDataWrapper.appPopupBannerView("学习书童");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // While MainActivity shows its tutorial, the shared popup status is left set so that
        // status still reports a popup.
        if (!MainActivity.mIsShowMyTutorial) {
            OtherPopStatusUtils.setPopStatusFalse();
        }
        mIsShowLearning = false;
        // Posted on every dismissal, whichever way the dialog was closed.
        EventBus.getDefault().post(new RequestIsFirstGetEvent());
    }
}

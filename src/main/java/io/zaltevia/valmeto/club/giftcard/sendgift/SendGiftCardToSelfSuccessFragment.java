/*
 * Shows the dialog that confirms a gift card was sent to oneself, with the card image, a VIP line
 * and a validity range. launch packs the values into a Bundle and adds the fragment through a
 * transaction. onCreateView binds the views, reads the arguments back into fields, notifies the
 * host listener, fills the views and wires the click handlers, in that order. A listener is set
 * only when the hosting activity is a WebDetailActivity.
 */
package io.zaltevia.valmeto.club.giftcard.sendgift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.WebDetailActivity;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

/**
 * 赠送成功展示页
 */
public class SendGiftCardToSelfSuccessFragment extends SkeletonBaseDialogFragment {
    /**
     * Bundle keys written by launch and read back in onCreateView; the two must stay in step.
     */
    public static final String GIFT_CARD_ID = "GIFT_CARD_ID";
    public static final String GIFT_CARD_IMG = "GIFT_CARD_IMG";
    public static final String VIP_EXPIRE_DATE="VIP_EXPIRE_DATE";
    public static final String START_DATE="START_DATE";
    public static final String EXPIRE_DATE="EXPIRE_DATE";

    @BindView(R.id.iv_gift_card)
    public AppCompatImageView mIvGiftCard;
    @BindView(R.id.tv_vip_years)
    public AppCompatTextView mTvVipYears;
    @BindView(R.id.tv_expire_date)
    public AppCompatTextView mTvExpireDate;
    @BindView(R.id.tv_look_now)
    public AppCompatTextView  mTvLookNow;
    @BindView(R.id.fl_root)
    public FrameLayout mFlRoot;


    /**
     * 礼品卡id
     */
    private long mGiftCardId;
    /**
     * 礼品卡图片
     */
    private String mGiftCardImg;
    private String mVipExpireDate;
    /**
     * 开始时间
     */
    private long mStartDate;
    /**
     * 结束时间
     */
    private long mExpireDate;

    private Unbinder unbinder;

    @SuppressLint("CheckResult")
    private void initClickListen() {
        // A tap on the root layout records a close event and then dismisses the dialog.
        RxView.clicks(mFlRoot)
                .subscribe(o -> {
                    CustomEventSender.closeDialog("9","");
                    dismiss();
                });

        // A tap on the look-now text records an event, opens the route below through ARouter and
        // dismisses the dialog.
        RxView.clicks(mTvLookNow)
                .subscribe(o -> {
                    CustomEventSender.saveCustomEvent("30");
                    ARouter.getInstance().build("/app/MeetDateChangeRecordActivity")
                            .navigation();
                    dismiss();
                });

    }

    /**
     * Needs the fields read from the arguments and the views bound, so it is called only after
     * both steps in onCreateView.
     */
    private void initView() {
        mTvVipYears.setText(mVipExpireDate + "VIP已到账");
        // Both timestamps are formatted with the pattern yyyy.MM.dd and joined by a hyphen after
        // the label.
        mTvExpireDate.setText("VIP有效期  "+CalendarUtils.getFormatTime(mStartDate, "yyyy.MM.dd")+"-"+CalendarUtils.getFormatTime(mExpireDate, "yyyy.MM.dd"));
        PicassoHandler.getInstance().load(getActivity(), mGiftCardImg, R.color.color_F5F6F7)
                .into(mIvGiftCard);
    }

    /**
     * The dates are carried as longs and the VIP value as a string; all five values travel in the
     * fragment arguments, so they are available again when the fragment is recreated.
     */
    public static void launch(FragmentActivity activity, long receiveCardId, String receiveCardImg,String vipExpireDate,long startDate,long expireDate) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong(GIFT_CARD_ID, receiveCardId);
        bundle.putString(GIFT_CARD_IMG, receiveCardImg);
        bundle.putString(VIP_EXPIRE_DATE, vipExpireDate);
        bundle.putLong(START_DATE, startDate);
        bundle.putLong(EXPIRE_DATE, expireDate);
        SendGiftCardToSelfSuccessFragment sendGiftCardToSelfSuccessFragment =
                (SendGiftCardToSelfSuccessFragment) Fragment.instantiate(activity, SendGiftCardToSelfSuccessFragment.class.getName(), bundle);
        // The fragment is added by tag with no container view; commitAllowingStateLoss avoids the
        // exception a plain commit throws after the activity has saved its state.
        fragmentManager.beginTransaction().add(sendGiftCardToSelfSuccessFragment, "SendGiftCardToSelfSuccessFragment").commitAllowingStateLoss();

    }

    @Override
    public boolean onShowDialogWindowAnimations() {
        return false;
    }

    /**
     * Stays null unless onAttach found a WebDetailActivity host.
     */
    private SendCardGiftSuccessListener mSendCardGiftSuccessListener;
    public interface SendCardGiftSuccessListener{
        void onSendCardGiftSelfSuccess(long giftCardId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks for WebDetailActivity but casts to the listener interface, so that activity must
        // implement SendCardGiftSuccessListener.
        if (context instanceof WebDetailActivity) {
            mSendCardGiftSuccessListener = (SendCardGiftSuccessListener) context;
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_gift_card_to_self_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With no arguments the fields keep their defaults of 0 and null, no listener call is
        // made, and initView still runs.
        if (getArguments() != null) {
            mGiftCardId = getArguments().getLong(GIFT_CARD_ID);
            mGiftCardImg = getArguments().getString(GIFT_CARD_IMG);
            mVipExpireDate = getArguments().getString(VIP_EXPIRE_DATE);
            mStartDate = getArguments().getLong(START_DATE);
            mExpireDate = getArguments().getLong(EXPIRE_DATE);

            // Runs on every view creation, so the host is notified again whenever the view is
            // rebuilt.
            if (mSendCardGiftSuccessListener!=null){
                mSendCardGiftSuccessListener.onSendCardGiftSelfSuccess(mGiftCardId);
            }

        }

        initView();
        initClickListen();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because unbind throws IllegalStateException if the bindings were already
        // cleared.
        if (unbinder != null) unbinder.unbind();
    }
}

/*
 * Shows a VIP prompt that either invites the user to open a membership, or shows the member's
 * avatar, nickname and expiry with a renew button. The constructor reads the layout variant and
 * background flag from XML attributes, and handleDif then adjusts margins and background to match.
 * Nothing is clickable until refresh or updateMsg runs with an activity. That call picks the
 * content and wires the action button and avatar to a throttled handler. The handler notifies the
 * VipTipListener, then opens the membership page or, for guests, the registration guide.
 */
package io.zaltevia.app.feifan.vip;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.databinding.ViewVipSimpleBinding;
import io.zaltevia.app.feifan.user.FeifanUserHelper;
import io.zaltevia.app.feifan.utils.FeifanVipPagerHelper;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class VipSimpleTipView extends ConstraintLayout {
    //首页布局
    private static final int TYPE_HOME_NORMAL = 1;
    private static final int TYPE_HOME_SIMPLE = 2;
    private static final int TYPE_DETAIL = 3;
    /**
     * Set from the vipSimpleType attribute in the constructor; TYPE_DETAIL is used when the
     * attribute is absent.
     */
    private int viewType = TYPE_DETAIL;

    /**
     * Throttle window in milliseconds: clicks within 100 ms of the last accepted one are dropped.
     */
    private static final long DEFAULT_TIME = 100;

    private static final int ACTION_RENEW_VIP = 1;

    /**
     * Any action other than ACTION_BUY_VIP is treated as renew when notifying the listener.
     */
    private static final int ACTION_BUY_VIP = 2;


    private ViewVipSimpleBinding mDataBinding;

    private VipTipListener mVipTipListener;

    public VipSimpleTipView(Context context) {
        this(context, null);
    }

    public VipSimpleTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipSimpleTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VipSimpleTipView, defStyleAttr, 0);
        boolean isShowBg = typedArray.getBoolean(R.styleable.VipSimpleTipView_isShowBg, false);
        // Only primitives are read, so recycling the array after init and handleDif is enough.
        viewType = typedArray.getInt(R.styleable.VipSimpleTipView_vipSimpleType, TYPE_DETAIL);
        init(context);
        // Must follow init, because handleDif reads views from the binding.
        handleDif(isShowBg);
        typedArray.recycle();
    }

    /**
     * Filled from a string resource on every updateMsg call.
     */
    private String mDesText = "";

    private void onVipActionClick(int action, AppCompatActivity activity, Unit unit) throws Exception {
        // The listener is notified before the login check, so it fires for guests as well.
        if (mVipTipListener != null) {
            if (action == ACTION_BUY_VIP) {
                mVipTipListener.onOpenVipClick();
            } else {
                mVipTipListener.onRenewClick();
            }
        }
        if (UserService.getInstance().isLoggedIn()) {
            // TYPE_DETAIL sends enter code "2" and both home types send "1"; for example,
            // TYPE_HOME_SIMPLE gives "1". Request code 0 means no result is awaited.
            FeifanVipPagerHelper.jumpFeifanVipWebActivity(activity, "", (viewType == TYPE_DETAIL || viewType == TYPE_HOME_NORMAL) ? (viewType == TYPE_DETAIL ? "2" : "1") : "1", 0);
        } else {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(activity, 0);
        }
    }

    private void handleDif(boolean isShowBg) {
        if (viewType == TYPE_HOME_NORMAL) {
            // LayoutParams here is ConstraintLayout.LayoutParams, so clStatus must sit directly in
            // a ConstraintLayout. TYPE_HOME_NORMAL gets 17 dp vertical margins, while TYPE_DETAIL
            // keeps the layout defaults.
            ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) mDataBinding.clStatus.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 17);
            layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), 17);
            mDataBinding.clStatus.setLayoutParams(layoutParams);
        } else if (viewType == TYPE_HOME_SIMPLE) {
            // TYPE_HOME_SIMPLE swaps the background image and uses 20 dp vertical margins.
            mDataBinding.ivBg.setImageResource(R.mipmap.vip_tip_simple_bg);
            ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) mDataBinding.clStatus.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 20);
            layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), 20);
            mDataBinding.clStatus.setLayoutParams(layoutParams);
        }
        // Runs after the type-specific branch, so a false isShowBg also clears the
        // TYPE_HOME_SIMPLE image; resource 0 removes the drawable.
        if (!isShowBg) {
            mDataBinding.ivBg.setImageResource(0);
        }
    }

    private void init(Context context) {
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_vip_simple, this, true);
    }


    /**
     * 统一点击处理
     */

    private void rxClick(View view, Consumer<Unit> consumer) {
        if (view == null) {
            return;
        }
        // RxView.clicks installs the view's click listener, so each later call puts a new handler
        // on the same view.
        RxView.clicks(view)
                .throttleFirst(DEFAULT_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    private void updateVipActionBt(AppCompatActivity activity, int action) {
        if (getContext() != null) {
            int screenWidth = AndroidUtil.getDeviceWidth(getContext());
            // Screens 1080 px wide or narrower get 10 sp status text; the size is never set back
            // to a larger value.
            if (screenWidth <= 1080) {
                mDataBinding.tvVipStatus.setTextSize(10);
            }
        }
        // The button and the avatar share one consumer, so both trigger the same action.
        Consumer<Unit> consumer = unit -> onVipActionClick(action, activity, unit);
        rxClick(mDataBinding.tvVipAction, consumer);
        rxClick(mDataBinding.ivAvatar, consumer);
    }

    /**
     * 刷新
     */
    public void refresh(AppCompatActivity activity) {
        updateMsg(activity);
    }


    /**
     * vip点击监听通知
     */
    public void setVipTipListener(VipTipListener vipTipListener) {
        this.mVipTipListener = vipTipListener;
    }


    public void updateMsg(AppCompatActivity activity) {
        // Button labels come from the activity's resources, while the description is read through
        // the view's own context.
        Resources resources = activity.getResources();
        mDesText = getContext().getResources().getString(R.string.ff_detail_guide);
        // True for both current and expired members.
        boolean show = FeifanUserHelper.isUserVip() || FeifanUserHelper.isVipExpired();
        // Only the home types show the member group. A member on TYPE_DETAIL falls through to the
        // open group, but with the renew label and action.
        if (show && viewType != TYPE_DETAIL) {
            mDataBinding.groupOpen.setVisibility(GONE);
            mDataBinding.groupRenew.setVisibility(VISIBLE);
            mDataBinding.tvVipAction.setText(resources.getString(R.string.fd_vip_now_renew));
            UserBean mUserBean = UserService.getInstance().getUserBean();
            updateVipActionBt(activity, ACTION_RENEW_VIP);
            // Without a user bean, the avatar, nickname and status keep whatever they showed
            // before.
            if (mUserBean != null) {
                FdImageLoader.with(getContext())
                        .loadModel(mUserBean.getAvatarUrl())
                        .isCircle(true)
                        .placeholder(R.mipmap.default_avatar)
                        .errorPic(R.mipmap.default_avatar)
                        .into(mDataBinding.ivAvatar);
                mDataBinding.tvNick.setText(mUserBean.getUsername());
                mDataBinding.tvVipStatus.setText(FeifanUserHelper.getVipExpiredStr(activity));
                // An expired member keeps the avatar, but its frame is hidden (still holding its
                // space) and the VIP badge is removed.
                if (FeifanUserHelper.isVipExpired()) {
                    mDataBinding.ivAvatarFrame.setVisibility(INVISIBLE);
                    mDataBinding.ivAvatarVip.setVisibility(GONE);
                } else {
                    mDataBinding.ivAvatarFrame.setVisibility(VISIBLE);
                    mDataBinding.ivAvatarVip.setVisibility(VISIBLE);
                }
            }
        } else {
            // Example: a member on TYPE_DETAIL gets the renew text and ACTION_RENEW_VIP, while a
            // non-member on any type gets the open text and ACTION_BUY_VIP.
            if (viewType == TYPE_DETAIL && (show)) {
                updateVipActionBt(activity, ACTION_RENEW_VIP);
                mDataBinding.tvVipAction.setText(resources.getString(R.string.fd_vip_now_renew));
            } else {
                mDataBinding.tvVipAction.setText(resources.getString(R.string.fd_vip_now_open));
                updateVipActionBt(activity, ACTION_BUY_VIP);
            }
            mDataBinding.groupOpen.setVisibility(VISIBLE);
            mDataBinding.groupRenew.setVisibility(GONE);
            mDataBinding.tvTipDes.setText(TextUtils.isNullOrEmpty(mDesText) ? "" : mDesText);
        }
    }

}
